/*
 * Binds three parallel string lists to rows of serial number and name. getItem returns the
 * customer id at the row, so a click handler can get the id from the adapter. The lists are kept
 * as given, not copied, so the owner's changes show after notifyDataSetChanged.
 */
package adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solnevo.flyct.gnpagro.R;

import java.util.ArrayList;

/**
 * Rows of an employee's dealers: serial number and dealer name. The count follows the name list,
 * which a search may shorten.
 */
public class Customer_ListAdaptor extends BaseAdapter {
    private Activity activity;
    /**
     * Static, so all instances share one inflater, and each constructor call replaces it.
     */
    private static LayoutInflater inflater = null;
    private ArrayList<String> sr_id_list, cust_name_list, cust_id_list;

    public Customer_ListAdaptor(Activity a, ArrayList<String> sr_id_list, ArrayList<String> cust_name_list, ArrayList<String> cust_id_list) {
        activity = a;
        this.sr_id_list = sr_id_list;
        this.cust_name_list = cust_name_list;
        this.cust_id_list = cust_id_list;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return cust_name_list.size();
    }

    @Override
    public Object getItem(int position) {
        return cust_id_list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        if (convertView == null)
            vi = inflater.inflate(R.layout.customer_list_item, null);

        TextView txt_srno = (TextView) vi.findViewById(R.id.txt_srno);
        TextView txt_cust_name = (TextView) vi.findViewById(R.id.txt_cust_name);

        // sr_id_list and cust_id_list must be at least as long as cust_name_list, because each is
        // read at the same position.
        txt_srno.setText(sr_id_list.get(position));
        txt_cust_name.setText(cust_name_list.get(position));
        return vi;
    }
}
