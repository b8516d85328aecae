/*
 * Lists payments as rows of ID, pay date, customer name, employee name, payment method and status,
 * drawn from six parallel string lists, and lets the user tap a row's info control to see the full
 * payment record. The click stores the row's payment ID in the shared payID field and starts
 * paymentDetails. paymentDetails fetches the record over HTTP in the background, copies its values
 * into adapter fields, and then builds and shows a dialog from them on the UI thread. The dialog
 * is built only after a successful load, so a failure shows a toast and no dialog.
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
import android.widget.TextView;
import android.widget.Toast;

import com.solnevo.flyct.gnpagro.NetworkUtils;

import com.solnevo.flyct.gnpagro.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class Director_Allpayment_Adapter extends BaseAdapter {
    private Activity activity;
    private static LayoutInflater inflater = null;
    TextView Txt_payid, Txt_date,Txt_dealername,Txt_empname,Txt_Payby,Txt_nft,Txt_viewpaymemt,Txt_payid1,Txt_date1,Txt_dealername1,Txt_empname1,txtname,
            txtamount,txtcompname,txt_paydate,txtpayby,txtbankname,txtbranchname,txtaccountnumber,txtremark;

    /**
     * The lists share one index; Payment_paydate_List sets the row count, so every other list must
     * be at least that long.
     */
    private ArrayList<String> Payment_Id_List,Customer_Name_List,Employee_Name_List,Payment_paydate_List,Payment_payby_List,Payment_status_List;
    private Typeface tf;
    NetworkUtils networkUtils;
    /**
     * Written by paymentDetails.doInBackground and read by onPostExecute to fill the dialog; they
     * keep their values between clicks until the next load overwrites them.
     */
    String Emp_name,amt,company,remark,bank_name,pay_by,pay_date,acc_no,payID,branch_name,Pay_id,Pay_date;
    private ProgressDialog pDialog;

    public Director_Allpayment_Adapter(Activity a, ArrayList<String> Payment_Id_List, ArrayList<String> Customer_Name_List, ArrayList<String> Employee_Name_List,
                                       ArrayList<String> Payment_paydate_List, ArrayList<String> Payment_payby_List, ArrayList<String> Payment_status_List ) {
        activity = a;
        this.Payment_Id_List = Payment_Id_List;
        this.Customer_Name_List = Customer_Name_List;
        this.Employee_Name_List = Employee_Name_List;
        this.Payment_paydate_List = Payment_paydate_List;
        this.Payment_payby_List = Payment_payby_List;
        this.Payment_status_List = Payment_status_List;
        tf = Typeface.createFromAsset(activity.getAssets(), "Calibri.ttf");
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return Payment_paydate_List.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than payment data.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        // Inflates only when no recycled row is given; on a reused row the texts and click
        // listener are rebound below, so a tap always uses the current position.
        if (convertView == null)
            vi = inflater.inflate(R.layout.director_all_payment, null);

        // Recreated on every bind; paymentDetails uses whichever instance the field holds when its
        // background step runs.
        networkUtils = new NetworkUtils();

        Txt_payid = (TextView) vi.findViewById(R.id.Txt_payid1);
        Txt_date = (TextView) vi.findViewById(R.id.txt_date);
        Txt_dealername = (TextView) vi.findViewById(R.id.Txt_delarname1);
        Txt_empname = (TextView) vi.findViewById(R.id.txt_employeename);
        Txt_nft = (TextView) vi.findViewById(R.id.txt_status);
        Txt_Payby = (TextView) vi.findViewById(R.id.txt_payby);
        Txt_viewpaymemt = (TextView) vi.findViewById(R.id.txt_info);

        Txt_payid.setText(Payment_Id_List.get(position));
        Txt_date.setText(Payment_paydate_List.get(position));
        Txt_dealername.setText(Customer_Name_List.get(position));
        Txt_empname.setText(Employee_Name_List.get(position));
        Txt_Payby.setText(Payment_payby_List.get(position));
        Txt_nft.setText(Payment_status_List.get(position));

        Txt_payid.setTypeface(tf);
        Txt_date.setTypeface(tf);
        Txt_empname.setTypeface(tf);
        Txt_Payby.setTypeface(tf);
        Txt_dealername.setTypeface(tf);
        Txt_nft.setTypeface(tf);

        Txt_viewpaymemt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

               // Must be written before execute, because doInBackground reads payID as the pay_id
               // request parameter.
               payID = Payment_Id_List.get(position).toString();
                new paymentDetails().execute();

            }
        });

        return vi;
    }

    // Loads the details of the selected payment and shows them in a dialog
    public class paymentDetails extends AsyncTask<String, Void, Void> {
        String success;
        /**
         * False for each new task; set when the request or the parsing throws, which makes
         * onPostExecute return early.
         */
        boolean failed;
        JSONObject data;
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
            List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
            // Built outside the try, so the request always carries the ID set by the last click.
            nameValuePair.add(new BasicNameValuePair("pay_id", payID));
            try {
                String strResponse = networkUtils.getNormalResponce("https://service.example/web_services/director/old_payment_customer_detail.php?", nameValuePair);
                Log.i("##", "#strResponse: " + strResponse);
                data = new JSONObject(strResponse);
                // Expects a payment_details array in which every element overwrites the same
                // fields: with three entries the dialog shows the third, and with none the fields
                // keep the values of the previous load, or null on the first.
                JSONArray data1 = data.getJSONArray("payment_details");
                for (int i = 0; i < data1.length(); i++) {
                    JSONObject jobj = data1.getJSONObject(i);

                    Pay_id = jobj.getString("pay_id");
                    company = jobj.getString("comp_name");
                    Emp_name = jobj.getString("cust_name");
                    Pay_date = jobj.getString("emp_id");
                    amt = jobj.getString("amt");
                    pay_date = jobj.getString("pay_date");
                    remark = jobj.getString("pay_remark");
                    pay_by = jobj.getString("pay_by");

                    bank_name = jobj.getString("bank_name");
                    branch_name = jobj.getString("branch_name");
                    acc_no = jobj.getString("acc_no");


                }
            } catch (Exception e) {
                failed = true;
                System.out.println("Error in http connection " + e.toString());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Dismiss the progress dialog
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
            // Returning here avoids building a dialog from fields that may be stale or null after
            // a failed load.
            if (failed) {
                Toast.makeText(activity, "Loading Failed,Try again.!", Toast.LENGTH_SHORT).show();
                return;
            }
            // The views are looked up in the dialog's own layout, not in a list row, and this runs
            // after the fetch, so the values it reads are final.
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.director_paymentdetails);

            txtname = (TextView) dialog.findViewById(R.id.txtname);
            txtamount = (TextView) dialog.findViewById(R.id.txtamount);
            txtcompname = (TextView) dialog.findViewById(R.id.txtcompname);
            txt_paydate = (TextView) dialog.findViewById(R.id.txt_paydate);
            txtpayby = (TextView) dialog.findViewById(R.id.txtpayby);
            txtbankname = (TextView) dialog.findViewById(R.id.txtbankname);
            txtbranchname = (TextView) dialog.findViewById(R.id.txtbranchname);
            txtaccountnumber = (TextView) dialog.findViewById(R.id.txtaccountnumber);
            txtremark = (TextView) dialog.findViewById(R.id.txtremark);

            txtname.setText(Emp_name);
            txtamount.setText(amt);
            txtcompname.setText(company);
            txt_paydate.setText(pay_date);
            txtpayby.setText(pay_by);
            txtbankname.setText(bank_name);
            txtbranchname.setText(branch_name);
            txtaccountnumber.setText(acc_no);
            txtremark.setText(remark);
            // The OK listener is attached after show; it only dismisses the dialog and leaves the
            // fields as they are until the next load.
            dialog.show();
            Button btn_ok = (Button) dialog.findViewById(R.id.Btn_ok);
            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
    }


}
