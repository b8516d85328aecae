/*
 * Backs a list of employee payment rows built from parallel string lists, with one employee name
 * shown on every row. Tapping a row's view label stores that row's id in the shared Order_id field
 * and posts it as pay_id through a Volley request. The success listener parses the payment_details
 * array into the adapter's string fields and shows them in a details dialog. The request and both
 * listeners share pDialog, which is shown before the request and dismissed by whichever listener
 * runs. The inner GetOrderDetails task reads Order_id and networkUtils, which getView and the row
 * click set, and hands its parsed rows to selectMix_Adaptor.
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

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.solnevo.flyct.gnpagro.R;

import config.CustomRequest;

import database.Packages;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class Director_EmpPayment_Adapter extends BaseAdapter {
    /**
     * Context for font assets, the inflater, dialogs, toasts and the lazily created request queue.
     */
    private Activity activity;
    /**
     * Parallel lists indexed by row position; getCount uses Order_Date_List, so every list read in
     * getView must be at least that long or get throws.
     */
    private ArrayList<String>Order_Id_List,Order_Title_List,Order_Date_List,Order_Status_List,Order_Payby_List,Order_Discount_List,
            Cust_Id_List;
    /**
     * Overwritten for each element of payment_details, so after the loop they hold the last
     * element's values; with two elements the dialog shows only the second.
     */
    String pay_id,cust_name,emp_id,amount,paydate,payby,bankname,branchname,accountno,companyname,payremark;
    /**
     * Static, so each new adapter's constructor replaces the inflater used by every instance.
     */
    private static LayoutInflater inflater = null;
    /**
     * Reassigned on every getView call, so they refer to the most recently bound row's views;
     * click handling relies on the captured position instead.
     */
    TextView Txt_OrderId,Txt_date,Txt_vieworder,Txt_orderstatus,Txt_Empname,Txt_Dealername,Txt_Employee1,Txt_Empname1,Txt_Dealername1;
    TextView Txt_Employee;
    ArrayList<Packages> mixList = new ArrayList<>();
    Director_Vieworder_Adapter selectMix_Adaptor;
    ListView listview_mix;
    /**
     * Order_id is written by the row click and read by makeJsonGETCustomer and GetOrderDetails.
     */
    String status, Emp_Name,Order_id;
    NetworkUtils networkUtils;
    private Typeface tf;
    /**
     * Shared by makeJsonGETCustomer, both Volley listeners and GetOrderDetails; each new request
     * replaces it.
     */
    private ProgressDialog pDialog;
    /**
     * Created on the first tap and reused for later requests.
     */
    private RequestQueue requestQueue;

    /**
     * Views of the payment details dialog, rebound on every successful response.
     */
    TextView txtname,txtamount,txt_paydate,txtpayby,txtbankname,txtbranchname,txtaccountnumber,txtremark,txtcompname;

    /**
     * The lists are kept as the same references, so changes the caller makes appear once the list
     * view refreshes.
     */
    public Director_EmpPayment_Adapter(Activity activity, ArrayList<String> Order_Id_List, ArrayList<String> Order_Title_List,
                                       ArrayList<String> Order_Date_List, ArrayList<String> Order_Status_List,
                                     ArrayList<String>Order_Payby_List, ArrayList<String>Order_Discount_List,
                                       ArrayList<String>Cust_Id_List,String Emp_Name) {
        this.activity = activity;
        this.Order_Id_List = Order_Id_List;
        this.Order_Title_List = Order_Title_List;
        this.Order_Date_List = Order_Date_List;
        this.Order_Status_List = Order_Status_List;
        this.Order_Payby_List =Order_Payby_List;
        this.Order_Discount_List=Order_Discount_List;
        this.Cust_Id_List=Cust_Id_List;
        this.Emp_Name =Emp_Name;

 // The font is loaded once here and applied to every bound row.
 tf = Typeface.createFromAsset(activity.getAssets(), "Calibri.ttf");
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // Row count comes from the date list alone.
        return Order_Date_List.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an Integer rather than row data.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        // Inflates only when there is no recycled view, so existing rows are rebound rather than
        // rebuilt.
        if (convertView == null)
            vi = inflater.inflate(R.layout.director_emppayment, null);

        networkUtils = new NetworkUtils();
        Txt_OrderId = (TextView) vi.findViewById(R.id.Txt_Orderid);
        Txt_date = (TextView) vi.findViewById(R.id.txt_date);
        Txt_Empname = (TextView) vi.findViewById(R.id.txt_employeename);
        Txt_vieworder = (TextView) vi.findViewById(R.id.txt_vieworder);
        Txt_orderstatus = (TextView) vi.findViewById(R.id.txt_status);
        Txt_Empname1=(TextView)vi.findViewById(R.id.txt_Empname);
        Txt_Dealername=(TextView)vi.findViewById(R.id.txt_dealername1);
        Txt_Employee1=(TextView)vi.findViewById(R.id.txt_empname1);
        Txt_Employee=(TextView)vi.findViewById(R.id.txt_empname);
        Txt_Dealername1=(TextView)vi.findViewById(R.id.txt_dealername);


        // Pay-by goes into Txt_Empname and the customer id into Txt_Dealername; Txt_Employee gets
        // the same Emp_Name on every row.
        Txt_OrderId.setText(Order_Id_List.get(position));
        Txt_date.setText(Order_Date_List.get(position));
        Txt_orderstatus.setText(Order_Status_List.get(position));
        Txt_Empname.setText(Order_Payby_List.get(position));
        Txt_Dealername.setText(Cust_Id_List.get(position));
        Txt_Employee.setText(Emp_Name);

        Txt_OrderId.setTypeface(tf);
        Txt_date.setTypeface(tf);
        Txt_Empname.setTypeface(tf);
        Txt_Employee1.setTypeface(tf);
        Txt_Dealername.setTypeface(tf);
        Txt_vieworder.setTypeface(tf);
        Txt_orderstatus.setTypeface(tf);
        Txt_Empname1.setTypeface(tf);
        Txt_Dealername1.setTypeface(tf);

        // The listener is set again on every bind, so a recycled view always acts on its current
        // position.
        Txt_vieworder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Must be set before the call because makeJsonGETCustomer reads the field, not a
                // parameter.
                Order_id = Order_Id_List.get(position);
                makeJsonGETCustomer();
            }
        });

        return vi;
    }

    private void makeJsonGETCustomer() {
        // Non-cancelable, so the user waits until one of the listeners dismisses it.
        pDialog = new ProgressDialog(activity);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        Map<String, String> params = new HashMap<String, String>();
        // The row's id is sent under the pay_id key.
        params.put("pay_id",Order_id);
        Log.i("###Order_id" ,""+ Order_id);

        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(activity);
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST,
               "https://orders.example/web_services/director/director_emp_pay_detail.php?", params,
                createRequestSuccessListenerCustomer(),
                createRequestErrorListenerCustomer());
        requestQueue.add(jsObjRequest);
    }

    private Response.ErrorListener createRequestErrorListenerCustomer() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Dismissed first so a failed request never leaves the screen blocked.
                pDialog.dismiss();
                Log.i("##","##"+error.toString());
                Toast.makeText(activity, "Loading Failed,Try again.!", Toast.LENGTH_SHORT).show();
            }
        };
    }

    private Response.Listener<JSONObject> createRequestSuccessListenerCustomer() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Dismissed before parsing so the dialog closes even when the body cannot be read.
                pDialog.dismiss();
                try{

                    // Throws if the key is missing; an empty array throws nothing, so the dialog
                    // still opens showing values left from an earlier response.
                    JSONArray data1 = response.getJSONArray("payment_details");
                    for (int i = 0; i < data1.length(); i++){
                        JSONObject jobj = data1.getJSONObject(i);

                        // getString throws when any key is absent, which sends control to the
                        // catch block before the dialog is built.
                        pay_id = jobj.getString("pay_id");
                        cust_name = jobj.getString("cust_name");
                        emp_id = jobj.getString("emp_id");
                        amount = jobj.getString("amt");
                        paydate = jobj.getString("pay_date");
                        payby = jobj.getString("pay_by");
                        bankname = jobj.getString("bank_name");
                        branchname = jobj.getString("branch_name");
                        accountno = jobj.getString("acc_no");
                        companyname = jobj.getString("comp_name");
                        payremark = jobj.getString("pay_remark");

                        Log.i("##pay_id#", "" + pay_id);
                        Log.i("##cust_name#", "" + cust_name);
                        Log.i("##amount#", "" + amount);
                        Log.i("##companyname#", "" + companyname);
                        Log.i("##payremark#", "" + payremark);
                        Log.i("##bankname#", "" + bankname);
                        Log.i("##branchname#", "" + branchname);

                    }
                } catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                    // Returning here means no details dialog appears for a malformed response.
                    Toast.makeText(activity, "Loading Failed,Try again.!", Toast.LENGTH_SHORT).show();
                    return;
                }

                // A fresh untitled dialog per response, filled from the fields the loop just set.
                final Dialog dialog = new Dialog(activity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.director_emppaymentdetails);

                txtname=(TextView)dialog.findViewById(R.id.txtname);
                txtamount=(TextView)dialog.findViewById(R.id.txtamount);
                txtcompname=(TextView)dialog.findViewById(R.id.txtcompname);
                txt_paydate=(TextView)dialog.findViewById(R.id.txt_paydate);
                txtpayby=(TextView)dialog.findViewById(R.id.txtpayby);
                txtbankname=(TextView)dialog.findViewById(R.id.txtbankname);
                txtbranchname=(TextView)dialog.findViewById(R.id.txtbranchname);
                txtaccountnumber=(TextView)dialog.findViewById(R.id.txtaccountnumber);
                txtremark=(TextView)dialog.findViewById(R.id.txtremark);


                txtname.setText(cust_name);
                txtcompname.setText(companyname);
                txtamount.setText(amount);
                txt_paydate.setText(paydate);
                txtpayby.setText(payby);
                txtbankname.setText(bankname);
                txtbranchname.setText(branchname);
                txtaccountnumber.setText(accountno);
                txtremark.setText(payremark);

                // The OK button only closes the dialog; nothing else depends on it.
                dialog.show();
                Button btn_ok=(Button)dialog.findViewById(R.id.Btn_ok);
                btn_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        dialog.dismiss();
                    }
                });
            }
        };
    }

    /**
     * Forwards one parsed row to the nested list adapter.
     */
    private void addToMix(Packages packages){

        selectMix_Adaptor.add(packages);
    }

    /**
     * Runs onPreExecute and onPostExecute on the UI thread around a blocking request in
     * doInBackground, so the progress dialog and row adds happen on the UI thread.
     */
    public class GetOrderDetails extends AsyncTask<String, Void, Void> {
        JSONObject data,sendData;
        String success = "", studId = "", status = "";

        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(activity);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        protected Void doInBackground(String... args) {
            // A new list per run, so rows from an earlier run are never added again.
            mixList = new ArrayList<Packages>();
            List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
            try {

                nameValuePair.add(new BasicNameValuePair("ord_id", Order_id));
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            try {
                Log.i("","##"+ nameValuePair.toString());
                // Sends ord_id and expects product_name, product_qty and product_rate in each
                // payment_details element.
                String strResponse = networkUtils.getNormalResponce("https://orders.example/web_services/director/director_emp_pay_detail.php?", nameValuePair);
                Log.i("##","##"+strResponse);
                data = new JSONObject(strResponse);

                JSONArray data1 = data.getJSONArray("payment_details");
                for (int i = 0; i < data1.length(); i++){
                    JSONObject jobj = data1.getJSONObject(i);

                    String product_title = jobj.getString("product_name");
                    String product_qty = jobj.getString("product_qty");
                    String product_rate = jobj.getString("product_rate");

                    // Each product becomes a Packages built from its index, title, the literal
                    // "Mix", rate, an empty string and quantity.
                    mixList.add(new Packages(i, product_title, "Mix", product_rate , "", product_qty));
                }

            } catch (Exception e) {
                // Errors are only printed, so rows parsed before the failure are still added in
                // onPostExecute.
                System.out.println("Error in http connection " + e.toString());
            }
            return null;
        }

        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Checked because the dialog may already be gone when the task finishes.
            if (pDialog.isShowing())
                pDialog.dismiss();
            System.out.println("## mixList:" + mixList);
            for (int j = 0; j < mixList.size(); j++) {
                addToMix(mixList.get(j));
            }
        }

    }
}
