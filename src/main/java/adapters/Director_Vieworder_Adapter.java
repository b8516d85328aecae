/*
 * Binds Packages entries to rows of product name, quantity and rate. Each row caches its three
 * views in a holder stored in its tag, so the lookups run only when a row is first inflated.
 * add(Packages) writes noticeList and the parent's list together.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.solnevo.flyct.gnpagro.R;

import database.Packages;

import java.util.ArrayList;
import java.util.List;

/**
 * The products of one order in the director's view-order dialog: product, quantity and rate of
 * each order line. Like SelectMix_Adaptor it counts only the items given to add(Packages).
 */
public class Director_Vieworder_Adapter extends ArrayAdapter {
	private List noticeList = new ArrayList();

	public Director_Vieworder_Adapter(Context context, int iResourceId) {
		super(context, iResourceId);
	}

	/**
	 * The parent's add also notifies observers, so the dialog's list redraws after each line is
	 * added.
	 */
	public void add(Packages message) {
		noticeList.add(message);
		super.add(message);
	}

	@Override
	public int getCount() {
		return noticeList.size();
	}

	@Override
	public Packages getItem(int index) {
		return (Packages) noticeList.get(index);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		MessageViewHolder viewHolder;
		if (row == null) {
			LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			row = inflater.inflate(R.layout.director_vieworder_row, parent, false);
			viewHolder = new MessageViewHolder();
			viewHolder.txtproductname = (TextView) row.findViewById(R.id.txt_productname);
			viewHolder.txtqty = (TextView) row.findViewById(R.id.txt_qty);
			viewHolder.txt_prize = (TextView) row.findViewById(R.id.txt_rate);
			row.setTag(viewHolder);
		} else {
			viewHolder = (MessageViewHolder) row.getTag();
		}
		Packages notification = getItem(position);
		viewHolder.txtproductname.setText("" + notification.getPk_name());
		viewHolder.txtqty.setText("" + notification.getQty());
		// The price gets a " Rs." suffix, so 120 shows as "120 Rs.".
		viewHolder.txt_prize.setText("" + notification.getPk_price() + " Rs.");
		return row;
	}

	static class MessageViewHolder {
		TextView txtproductname, txtqty, txt_prize;
	}
}
