/*
 * Lists a user's orders with serial number, order id, date and status. Rows are striped and a
 * header shows only on the first row. Tapping a row's action cell opens the order detail screen,
 * passing the order's action value as the "id" extra. add keeps a private list in step with the
 * ArrayAdapter's storage, and getCount and getItem read only the private list.
 */
package adapters;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnevo.flyct.gnpagro.Activity_MyOderDetails;
import com.solnevo.flyct.gnpagro.R;

import database.MyOrder;

import java.util.ArrayList;
import java.util.List;

import lazyload.ImageLoader;

public class Myall_Order_Adaptor extends ArrayAdapter {

	private List noticeList = new ArrayList();
	private Context activity;
	ProgressDialog progressDialog;
	public ImageLoader imageLoader;

	public Myall_Order_Adaptor(Context context, int iResourceId) {
		super(context, iResourceId);
		imageLoader = new ImageLoader(context);

	}

	public void add(MyOrder message) {
		noticeList.add(message);
		super.add(message);

	}

	public int getCount() {
		return this.noticeList.size();
	}

	public MyOrder getItem(int index) {
		return (MyOrder) noticeList.get(index);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		MessageViewHolder viewHolder;

		if (row == null) {

			LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			row = inflater.inflate(R.layout.myallorder_list_item, parent, false);

			viewHolder = new MessageViewHolder();

			viewHolder.txtsrno = (TextView) row.findViewById(R.id.TextView01);
			viewHolder.txtorderid = (TextView) row.findViewById(R.id.TextView02);
			viewHolder.txtdate = (TextView) row.findViewById(R.id.TextView03);
			viewHolder.txttotal = (TextView) row.findViewById(R.id.TextView04);
			viewHolder.txtstatus = (TextView) row.findViewById(R.id.TextView05);
			viewHolder.txtaction = (TextView) row.findViewById(R.id.TextView06);
			viewHolder.TextView07= (TextView) row.findViewById(R.id.TextView07);

			viewHolder.l7 = (LinearLayout) row.findViewById(R.id.r7);
			viewHolder.l5 = (LinearLayout) row.findViewById(R.id.r5);

			
			row.setTag(viewHolder);
		} else {
			viewHolder = (MessageViewHolder) row.getTag();
		}

		// Row 0 shows the header and uses colour 2; after that, even positions use colour 2 and
		// odd ones colour 1, so rows 0,1,2,3 get 2,1,2,1. Every branch sets each property because
		// recycled rows keep earlier settings.
		if (position == 0) {
			viewHolder.l7.setVisibility(View.VISIBLE);
			viewHolder.l5.setBackgroundResource(R.color.timetableheadercolor2);
		} else {
			viewHolder.l7.setVisibility(View.GONE);
			if (position % 2 == 0) {
				viewHolder.l5.setBackgroundResource(R.color.timetableheadercolor2);
			} else {
				viewHolder.l5.setBackgroundResource(R.color.timetableheadercolor1);
			}
		}
		final MyOrder notification = getItem(position);
		
	
		viewHolder.txtsrno.setText(""+(position+1));
		viewHolder.txtorderid.setText(""+notification.getOrderid());
		viewHolder.txtdate.setText(""+notification.getDate());
		viewHolder.txtstatus.setText(""+notification.getStatus());
		// getStatus must not be null here or equals throws. Only the exact string "Dispatch" gives
		// dark green; any other status is red.
		if(notification.getStatus().equals("Dispatch"))
		{
			viewHolder.txtstatus.setTextColor(Color.rgb(3, 82, 3));
		}else
		{
			viewHolder.txtstatus.setTextColor(Color.RED);
		}
		// TextView07 turns green only when getTotal equals "Employee" and red otherwise; getTotal
		// must also be non-null.
		if(notification.getTotal().equals("Employee"))
		{
			viewHolder.TextView07.setTextColor(Color.GREEN);
		}else
		{
			viewHolder.TextView07.setTextColor(Color.RED);
		}
		
		
		
		
		
		// Rebound in every getView call so the captured order matches the row now shown.
		viewHolder.txtaction.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {

				
				Intent i = new Intent(getContext(),
						Activity_MyOderDetails.class);
			
				i.putExtra("id",notification.getAction());
				getContext().startActivity(i);
			
			
				
				
			}
		});
		return row;
	}

	static class MessageViewHolder {

		TextView  txtsrno;
		TextView txtorderid;
		TextView TextView07;
		TextView txtdate;
		TextView txttotal;
		TextView txtstatus;
		TextView txtaction;

		RelativeLayout myLayout;

		LinearLayout l7, l5, l4;

	}

}
