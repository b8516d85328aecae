/*
 * Binds MyOffer items to the same notice row layout the alert list uses, filling in text and date.
 * Items appear only when added through add(MyOffer), which writes noticeList and the parent's list
 * together.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import classes.MyOffer;

import com.solnevo.flyct.gnpagro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the stored offers: the notice and its date per row.
 */
public class Offer_Adaptor extends ArrayAdapter {

	private List noticeList = new ArrayList();

	public Offer_Adaptor(Context context, int iResourceId) {
		super(context, iResourceId);
	}

	public void add(MyOffer message) {
		noticeList.add(message);
		super.add(message);
	}

	public int getCount() {
		return this.noticeList.size();
	}

	public MyOffer getItem(int index) {
		return (MyOffer) noticeList.get(index);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		// Shares notice_list_item with Notification_Adaptor; the offer's text goes into the notice
		// field.
		if (row == null) {
			LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			row = inflater.inflate(R.layout.notice_list_item, parent, false);
		}
		MyOffer offer = getItem(position);
		((TextView) row.findViewById(R.id.tv_notice)).setText(offer.getNotice());
		((TextView) row.findViewById(R.id.tv_date)).setText(offer.getDate());
		return row;
	}
}
