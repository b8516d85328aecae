/*
 * Binds NewOrderDetails lines to rows of serial number, product with packing, quantity and rate.
 * add and remove change noticeList and the parent's list together, and getCount and getItem read
 * only noticeList. Rows have no holder, so the views are looked up again on every bind.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import classes.NewOrderDetails;

import com.solnevo.flyct.gnpagro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The lines of an order waiting for a godown: product, packing, quantity and rate.
 */
public class NewOrderdetails_Adaptor extends ArrayAdapter {
	private List noticeList = new ArrayList();

	public NewOrderdetails_Adaptor(Context context, int iResourceId, String ordId) {
		super(context, iResourceId);
	}

	public void add(NewOrderDetails message) {
		noticeList.add(message);
		super.add(message);
	}

	/**
	 * Removal uses NewOrderDetails equality, and that class defines no equals, so only the same
	 * instance is removed.
	 */
	public void remove(NewOrderDetails message) {
		noticeList.remove(message);
		super.remove(message);
	}

	@Override
	public int getCount() {
		return noticeList.size();
	}

	@Override
	public NewOrderDetails getItem(int index) {
		return (NewOrderDetails) noticeList.get(index);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		// A recycled row keeps its old header state, which is why the header's visibility is set
		// on every bind.
		if (row == null) {
			LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			row = inflater.inflate(R.layout.neworderdetails_item, parent, false);
		}
		// Row 0 also shows the header.
		((LinearLayout) row.findViewById(R.id.r7)).setVisibility(position == 0 ? View.VISIBLE : View.GONE);
		// The serial number is position + 1, and the product cell joins name and packing with a
		// space, so "Seed" and "1 kg" show as "Seed 1 kg".
		NewOrderDetails notification = getItem(position);
		((TextView) row.findViewById(R.id.TextView01)).setText("" + (position + 1));
		((TextView) row.findViewById(R.id.TextView02)).setText(notification.getProduct_name() + " " + notification.getPacking());
		((TextView) row.findViewById(R.id.TextView03)).setText("" + notification.getProduct_qty());
		((TextView) row.findViewById(R.id.TextView04)).setText("" + notification.getProduct_rate());
		return row;
	}
}
