/*
 * Binds matching product names to the all-products row layout, reusing a recycled row when one is
 * given. The description cell is cleared on every bind, so a recycled row never keeps older text.
 * The button passes the row's id and name to AllProduct_Adaptor.addToCart, which runs the packing
 * and quantity dialogs.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.solnevo.flyct.gnpagro.R;

import java.util.ArrayList;

/**
 * The products whose names match the search; ids[i] is the product id of names[i]. A row's
 * "Add to Cart" works as in AllProduct_Adaptor.
 */
public class SearchproductAdaptor extends BaseAdapter {
	Context context;
	ArrayList<String> names;
	ArrayList<String> ids;

	public SearchproductAdaptor(Context context, ArrayList<String> names, ArrayList<String> ids) {
		this.context = context;
		this.names = names;
		this.ids = ids;
	}

	@Override
	public int getCount() {
		// ids is read at the same position, so it must be at least as long as names.
		return names.size();
	}

	@Override
	public Object getItem(int position) {
		return names.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			row = inflater.inflate(R.layout.allproduct_list_item, parent, false);
		}
		((TextView) row.findViewById(R.id.TextView01)).setText("" + (position + 1));
		((TextView) row.findViewById(R.id.TextView02)).setText(names.get(position));
		((TextView) row.findViewById(R.id.TextView03)).setText("");
		// Set again on every bind and capturing the final position, so a recycled button adds the
		// product its row shows now.
		row.findViewById(R.id.btn_add).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AllProduct_Adaptor.addToCart(context, ids.get(position), names.get(position));
			}
		});
		return row;
	}
}
