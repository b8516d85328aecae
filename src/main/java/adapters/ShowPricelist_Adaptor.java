/*
 * Shows a price list with one row per ShowPrice item. Each row gives the product name, packing,
 * units per case, NDP per litre or kg, MRP per litre or kg, and MRP per unit. The rows are
 * display-only: there are no click handlers and no database access.
 */
package adapters;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import classes.ShowPrice;

import com.solnevo.flyct.gnpagro.R;

import java.util.ArrayList;
import java.util.List;

public class ShowPricelist_Adaptor  extends ArrayAdapter {
	ProgressDialog progressDialog;
	/**
	 * Read by getCount and getItem; add and remove keep it in step with the ArrayAdapter's own
	 * list.
	 */
	private List noticeList = new ArrayList();
	private Context activity;
	
	public ShowPricelist_Adaptor(Context context, int iResourceId) {
		super(context, iResourceId);
		activity=context;

	}

	public void add(ShowPrice message) {

		noticeList.add(message);
		super.add(message);
	}

	public void remove(ShowPrice message) {
		noticeList.remove(message);
		super.remove(message);
	}

	@Override
	public int getCount() {
		return noticeList.size();
	}

	@Override
	public ShowPrice getItem(int index) {
		return (ShowPrice) noticeList.get(index);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		MessageViewHolder viewHolder;

		// Child views are looked up only when a row is first inflated and then reused through the
		// holder tag.
		if (row == null)
		{
			LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			row = inflater.inflate(R.layout.showpricelist_item, parent, false);
			viewHolder = new MessageViewHolder();

			viewHolder.txtproductname= (TextView) row.findViewById(R.id.TextView02);	
			viewHolder.txtqty= (TextView) row.findViewById(R.id.TextView03);	
			viewHolder.txtunitsincase= (TextView) row.findViewById(R.id.TextView05);	
			viewHolder.txtndpperkg= (TextView) row.findViewById(R.id.TextView04);	
			viewHolder.txtmrpperkg= (TextView) row.findViewById(R.id.TextView07);	
			viewHolder.txtmrpperunit= (TextView) row.findViewById(R.id.TextView06);
			viewHolder.firstRow = (LinearLayout)row.findViewById(R.id.r7);

			row.setTag(viewHolder);
		}
		else{
			viewHolder = (MessageViewHolder)row.getTag();
		}


		final ShowPrice notification = getItem(position);

		// Name and packing are joined to an empty string, so a null value is shown as the text
		// "null". The other four values are passed to setText as returned.
		viewHolder.txtproductname.setText(""+notification.getProduct_name());
		viewHolder.txtqty.setText(""+notification.getPacking());
		viewHolder.txtunitsincase.setText(notification.getNo_of_units_in_a_case());
		viewHolder.txtndpperkg.setText(notification.getNdp_per_ltr_kg());
		viewHolder.txtmrpperkg.setText(notification.getMrp_per_ltr_kg());
		viewHolder.txtmrpperunit.setText(notification.getMrp_per_unit());
		return row;
	}

	static class MessageViewHolder {
		TextView txtproductname,txtqty,
		txtunitsincase,
		txtndpperkg,
		txtmrpperkg,
		txtmrpperunit;
		RelativeLayout myLayout;
		TextView txt_total;
		LinearLayout spareRow;
		LinearLayout firstRow;
	}
}
