/*
 * Lists orders as rows of ID, date, employee, customer name and status, drawn from five parallel
 * string lists, and lets the user tap a row's view control to open a dialog with that order's
 * product lines. The click handler fills the dialog header from the same lists, stores the order
 * ID in a shared field and starts GetAll_Order. GetAll_Order fetches the products over HTTP on a
 * background thread, then feeds them into the dialog's list adapter through addToMix. The order of
 * steps matters: the click must set Order_id and selectMix_Adaptor before the task runs, because
 * the task reads both.
 */
package adapters;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solnevo.flyct.gnpagro.NetworkUtils;

import com.solnevo.flyct.gnpagro.R;

import database.Packages;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class Director_Allorder_Adapter extends BaseAdapter {
    private Activity activity;
    private static LayoutInflater inflater = null;
    TextView Txt_Orderid, Txt_date, Txt_Empname, Txt_Dealername,Txt_vieworder,Txt_orderstatus,Txt_Empname1,Txt_Dealername1;
    private ArrayList<String> Order_Id_List,Order_Date_List,Cust_name_List,Emp_name_List,Order_Status_List;
    private Typeface tf;
    NetworkUtils networkUtils;
    private ProgressDialog pDialog;
    /**
     * Product lines parsed by the most recent GetAll_Order run; doInBackground replaces it with a
     * fresh list each time, so rows from an earlier order are not added again.
     */
    ArrayList<Packages> mixList = new ArrayList<Packages>();
    ListView listview_mix;
    /**
     * Order ID of the last tapped row, written by the click handler just before GetAll_Order
     * starts and read as the request parameter in doInBackground.
     */
    String Order_id;
    /**
     * Adapter of the most recently opened order dialog; addToMix writes into it, so fetched
     * products land in whichever dialog was opened last.
     */
    Director_Vieworder_Adapter selectMix_Adaptor;
    /**
     * The five lists share one index, so each must hold at least as many entries as
     * Order_Date_List, which sets the row count.
     */
    public Director_Allorder_Adapter(Activity a, ArrayList<String> Order_Id_List, ArrayList<String> Order_Date_List, ArrayList<String> Cust_name_List,
                                     ArrayList<String> Emp_name_List, ArrayList<String> Order_Status_List) {
        activity = a;
        this.Order_Id_List = Order_Id_List;
        this.Order_Date_List = Order_Date_List;
        this.Cust_name_List = Cust_name_List;
        this.Emp_name_List = Emp_name_List;
        this.Order_Status_List = Order_Status_List;


        tf = Typeface.createFromAsset(activity.getAssets(), "Calibri.ttf");
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return Order_Date_List.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View vi = convertView;
        // Inflates only when the list gives no recycled row; a reused row keeps its old views, and
        // every text and listener below is rebound so it shows the new position.
        if (convertView == null)
            vi = inflater.inflate(R.layout.director_allorder, null);

        // Recreated on every bind; GetAll_Order uses whichever instance the field holds when its
        // background step runs.
        networkUtils = new NetworkUtils();

        Txt_Orderid = (TextView) vi.findViewById(R.id.Txt_Orderid);
        Txt_date = (TextView) vi.findViewById(R.id.txt_date);
        Txt_Empname = (TextView) vi.findViewById(R.id.txt_employeename);
        Txt_Dealername = (TextView) vi.findViewById(R.id.txt_dealername1);
        Txt_vieworder = (TextView) vi.findViewById(R.id.txt_vieworder);
        Txt_orderstatus = (TextView) vi.findViewById(R.id.txt_status);
        Txt_Empname1 = (TextView) vi.findViewById(R.id.txt_Empname);
        Txt_Dealername1 = (TextView) vi.findViewById(R.id.txt_dealername);

        Txt_Orderid.setText(Order_Id_List.get(position));
        Txt_date.setText(Order_Date_List.get(position));
        Txt_orderstatus.setText(Order_Status_List.get(position));
        Txt_Empname.setText(Emp_name_List.get(position));
        Txt_Dealername.setText(Cust_name_List.get(position));
        Txt_Orderid.setTypeface(tf);
        Txt_date.setTypeface(tf);
        Txt_Empname.setTypeface(tf);
        Txt_Dealername.setTypeface(tf);
        Txt_vieworder.setTypeface(tf);
        Txt_orderstatus.setTypeface(tf);
        Txt_Empname1.setTypeface(tf);
        Txt_Dealername1.setTypeface(tf);

        Txt_vieworder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The dialog is shown at once with an empty product list; the products arrive
                // later, when GetAll_Order finishes and adds them one by one.
                final Dialog dialog = new Dialog(activity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.director_vieworder);
                listview_mix = (ListView) dialog.findViewById(R.id.mixlistview);
                selectMix_Adaptor = new Director_Vieworder_Adapter(activity, R.layout.notification_row);
                listview_mix.setAdapter(selectMix_Adaptor);
                selectMix_Adaptor.setNotifyOnChange(true);
                selectMix_Adaptor.notifyDataSetChanged();
                dialog.show();
                final TextView tv_Empname = (TextView) dialog.findViewById(R.id.text1);
                final TextView tv_Dealer = (TextView) dialog.findViewById(R.id.text2);
                final TextView tv_Date = (TextView) dialog.findViewById(R.id.text3);
                final TextView tv_Status = (TextView) dialog.findViewById(R.id.text4);
                tv_Empname.setText(Emp_name_List.get(position));
                tv_Dealer.setText(Cust_name_List.get(position));
                tv_Date.setText(Order_Date_List.get(position));
                tv_Status.setText(Order_Status_List.get(position));
                Button btn_ok = (Button) dialog.findViewById(R.id.btn_ok);
                btn_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                // Must be set before execute so that doInBackground sends this row's ID; for
                // position 3 the request carries Order_Id_List.get(3).
                Order_id = Order_Id_List.get(position);
                new GetAll_Order().execute();
            }
        });

        return vi;
    }

    /**
     * Called only from onPostExecute on the UI thread, once per parsed product, to append to the
     * open dialog's adapter.
     */
    private void addToMix(Packages Packages) {
        selectMix_Adaptor.add(Packages);
    }

    // Loads the products of the selected order
    public class GetAll_Order extends AsyncTask<String, Void, Void> {
        String success = "";
        String studId = "", status = "";
        boolean failed;
        JSONObject sendData, data;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Showing progress dialog
            pDialog = new ProgressDialog(activity);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override
        protected Void doInBackground(String... params) {

            // Reset here so that a repeated run never carries over products from an earlier call.
            mixList = new ArrayList<Packages>();
            List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
            try {
                nameValuePair.add(new BasicNameValuePair("ord_id", Order_id));
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            try {
                Log.i("", "##" + nameValuePair.toString());
                String strResponse = networkUtils.getNormalResponce("https://service.example/web_services/order_product.php?", nameValuePair);
                Log.i("##", "##" + strResponse);
                data = new JSONObject(strResponse);
                // Expects a JSON object whose report array holds one object per product; a missing
                // key or a non-JSON response throws and is caught below.
                JSONArray data1 = data.getJSONArray("report");
                for (int i = 0; i < data1.length(); i++) {
                    JSONObject jobj = data1.getJSONObject(i);
                    String product_title = jobj.getString("product_title");
                    String product_qty = jobj.getString("product_qty");
                    String product_rate = jobj.getString("product_rate");
                    // The loop index becomes the first argument, so products are numbered 0, 1, 2
                    // in response order; the third and fifth arguments are fixed values.
                    mixList.add(new Packages(i, product_title, "Mix", product_rate, "", product_qty));
                }
            } catch (Exception e) {
                // Products parsed before the exception stay in mixList and are still added in
                // onPostExecute.
                failed = true;
                System.out.println("Error in http connection " + e.toString());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Runs on the UI thread after doInBackground; the spinner is closed first, whether or
            // not loading worked.
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
            // On failure the toast is shown but the method does not return, so any rows parsed
            // before the error are still added to the dialog.
            if (failed) {
                Toast.makeText(activity, "Loading Failed,Try again.!", Toast.LENGTH_SHORT).show();
            }
            System.out.println("## mixList:"+mixList);
            for (int j = 0; j < mixList.size(); j++) {
                addToMix(mixList.get(j));
            }
        }

    }


}
