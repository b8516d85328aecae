/*
 * Shows one row per customer name with underlined Order and Payment links, and opens a detail
 * screen for the tapped customer. Each link builds an Intent that carries the customer ID, the
 * name from cust_empname_list and the fixed STATUS value "Dealer", then starts either
 * Director_Employee_Order or Director_Employee_Payment. The row count comes from cust_name_list;
 * the constructor stores nine parallel lists, and getView reads three of them.
 */
package adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solnevo.flyct.gnpagro.Director_Employee_Order;
import com.solnevo.flyct.gnpagro.Director_Employee_Payment;
import com.solnevo.flyct.gnpagro.R;

import java.util.ArrayList;

public class Director_Customer_List_adapter extends BaseAdapter {
    private Activity activity;
    /**
     * Static, so all instances share one inflater, and each constructor call reassigns it.
     */
    private static LayoutInflater inflater = null;
    TextView Txt_Empname, Txt_info,Txt_call,Txt_order,Txt_payment;
    /**
     * The lists share one index; cust_id_list and cust_empname_list must be at least as long as
     * cust_name_list, because the click handlers read them at the row's position.
     */
    private ArrayList<String> sr_id_list,cust_id_list, cust_name_list,cust_address_list,cust_mobileno_list,cust_email_list,cust_empid_list,cust_passward_list,cust_empname_list;
    private Typeface tf;

    public Director_Customer_List_adapter(Activity a, ArrayList<String> sr_id_list, ArrayList<String> cust_id_list,ArrayList<String> cust_name_list, ArrayList<String> cust_address_list, ArrayList<String> cust_mobileno_list,
                                          ArrayList<String> cust_email_list, ArrayList<String> cust_empid_list, ArrayList<String> cust_passward_list, ArrayList<String> cust_empname_list) {
        activity = a;
        this.sr_id_list = sr_id_list;
        this.cust_id_list = cust_id_list;
        this.cust_name_list = cust_name_list;
        this.cust_address_list = cust_address_list;
        this.cust_mobileno_list = cust_mobileno_list;
        this.cust_email_list = cust_email_list;
        this.cust_empid_list = cust_empid_list;
        this.cust_passward_list = cust_passward_list;
        this.cust_empname_list = cust_empname_list;

        tf = Typeface.createFromAsset(activity.getAssets(), "Calibri.ttf");
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return cust_name_list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than customer data.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View vi = convertView;
        // Inflates only when the list gives no recycled row; reused rows are fully rebound below,
        // including new listeners tied to the current position.
        if (convertView == null)
            vi = inflater.inflate(R.layout.director_customer_list, null);

        // The underline span covers the whole label, from index 0 to its length (7 for Payment, 5
        // for Order); new spannable strings are built on every bind.
        SpannableString Payment = new SpannableString("Payment");
        Payment.setSpan(new UnderlineSpan(), 0, Payment.length(),
                Spanned.SPAN_PARAGRAPH);

        SpannableString Order = new SpannableString("Order");
        Order.setSpan(new UnderlineSpan(), 0, Order.length(),
                Spanned.SPAN_PARAGRAPH);

        Txt_Empname = (TextView) vi.findViewById(R.id.Txt_Employeename);
        Txt_info = (TextView) vi.findViewById(R.id.txt_info);
        Txt_call = (TextView) vi.findViewById(R.id.txt_call);
        Txt_order = (TextView) vi.findViewById(R.id.txt_order);
        Txt_payment = (TextView) vi.findViewById(R.id.txt_payment);
        
        Txt_Empname.setText(cust_name_list.get(position));
        Txt_payment.setText(Payment);
        Txt_order.setText(Order);

        Txt_Empname.setTypeface(tf);
        Txt_info.setTypeface(tf);
        Txt_call.setTypeface(tf);
        Txt_order.setTypeface(tf);
        Txt_payment.setTypeface(tf);

        Txt_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent(activity, Director_Employee_Order.class);

                // The target screen receives the customer ID under the key id and the value from
                // cust_empname_list under the key name, both read at this row's position.
                i.putExtra("id", cust_id_list.get(position));
                i.putExtra("name", cust_empname_list.get(position));
                i.putExtra("STATUS", "Dealer");
                activity.startActivity(i);

            }
        });

        Txt_payment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                Intent i = new Intent(activity, Director_Employee_Payment.class);

                // Sends the same three extras as the order link, so both screens open with
                // matching keys for the same customer.
                i.putExtra("id", cust_id_list.get(position));
                i.putExtra("name", cust_empname_list.get(position));
                i.putExtra("STATUS","Dealer");
                activity.startActivity(i);
            }
        });

        return vi;
    }


}
