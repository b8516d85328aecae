/*
 * Lists new orders by customer name and order date, with the header block only on the first row. A
 * button shows only for orders whose employee status is "1", and it opens Activity_SetGodawon with
 * the order id as the "id" extra. add and remove keep a private list in step with the
 * ArrayAdapter's storage, and getCount and getItem read only the private list.
 */
package adapters;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import classes.NewOrder;

import com.solnevo.flyct.gnpagro.Activity_SetGodawon;
import com.solnevo.flyct.gnpagro.R;

import java.util.ArrayList;
import java.util.List;

public class NewOrder_Adaptor extends ArrayAdapter {

	private List noticeList = new ArrayList();
	private Context activity;
	ProgressDialog progressDialog;

	public NewOrder_Adaptor(Context context, int iResourceId) {
		super(context, iResourceId);
		this.activity = context;

	}

	public void add(NewOrder message) {
		noticeList.add(message);
		super.add(message);

	}

	/**
	 * Removes from both lists; an item that is not present leaves both unchanged.
	 */
	public void remove(NewOrder message) {
		noticeList.remove(message);
		super.remove(message);

	}

	public int getCount() {
		return this.noticeList.size();
	}

	public NewOrder getItem(int index) {
		return (NewOrder) noticeList.get(index);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		MessageViewHolder viewHolder;

		if (row == null) {

			LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			row = inflater.inflate(R.layout.neworder_item, parent, false);

			viewHolder = new MessageViewHolder();

			viewHolder.txtsrno = (TextView) row.findViewById(R.id.TextView01);
			viewHolder.txtproductname = (TextView) row.findViewById(R.id.TextView02);
			viewHolder.txtqty = (TextView) row.findViewById(R.id.TextView03);
			viewHolder.TextView04= (Button) row.findViewById(R.id.TextView04);
		
			
			viewHolder.l7 = (LinearLayout) row.findViewById(R.id.r7);
			viewHolder.l5 = (LinearLayout) row.findViewById(R.id.r5);

			
			row.setTag(viewHolder);
		} else {
			viewHolder = (MessageViewHolder) row.getTag();
		}

		// Header l5 shows only on row 0. Both branches set it because rows are recycled.
		if (position == 0) {
			viewHolder.l5.setVisibility(View.VISIBLE);
			
		} else {
			viewHolder.l5.setVisibility(View.GONE);
			
		}
		final NewOrder notification = getItem(position);
		
	
		// Serial numbers start at 0, so the first row shows 0.
		viewHolder.txtsrno.setText(""+position);
		viewHolder.txtproductname.setText(""+notification.getCust_name());
		viewHolder.txtqty.setText(""+notification.getOrd_date());
		
		// Exact match on "1"; a null status throws here. Both branches set visibility so a
		// recycled row does not keep the button shown.
		if(notification.getOrd_emp_staus().equals("1"))
		{
			viewHolder.TextView04.setVisibility(View.VISIBLE);
		}else
		{
			viewHolder.TextView04.setVisibility(View.GONE);
		}
		
		
		viewHolder.TextView04.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				
					
					Intent i = new Intent(activity, Activity_SetGodawon.class);
					
			        // This flag is needed to start an activity from a Context that is not an
			        // Activity. The stored context is whatever the constructor received.
			        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			        i.putExtra("id",notification.getOrd_id());
			        activity.startActivity(i);

			      
				
				
				
			}
		});
		return row;
	}

	static class MessageViewHolder {

		TextView txtsrno;
		TextView txtproductname;
		TextView txtqty,txt_total;
		Button TextView04;

		RelativeLayout myLayout;

		LinearLayout l7, l5;

	}

}
