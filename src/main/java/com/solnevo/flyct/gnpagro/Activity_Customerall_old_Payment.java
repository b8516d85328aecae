/*
 * Lists the dealer's old payments and opens one payment's details on tap. onCreate sets the
 * headings, hooks the row click and starts the old_payment_customer request, and showReport fills
 * Payment_List and the totals. A tap copies that row's pay_id into payID and runs paymentDetail.
 * paymentDetail posts payID to old_payment_customer_detail on a background thread, stores the
 * reply in the activity's fields, then builds and shows a dialog from them. payID and the detail
 * fields are the state shared by the click, the task and the dialog.
 */
package com.solnevo.flyct.gnpagro;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import config.ProjectConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The dealer's old payments (drawer "Payment Report" - "Old Payment"); a row shows that payment's
 * details in a dialog.
 */
public class Activity_Customerall_old_Payment extends Customer_Report_Activity {

    String payID;
    /**
     * paymentDetail writes these in the background and onPostExecute reads them. They keep the
     * previous tap's values until a new reply overwrites them, and are null before the first.
     */
    String Name, amt, company, pay_date, pay_by, bank_name, branch_name, acc_no, remark;
    NetworkUtils networkUtils;
    ArrayList<HashMap<String, String>> Payment_List = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the click listener is set, so the task always finds it.
        networkUtils = new NetworkUtils();
        txt_name.setText("Old Payment");
        setHeadings("Pay No.", "Date", "Pay By", "Amount", "Status");

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes Payment_List directly. This lines up because the adapter is
                // built on the same list, and showReport replaces the list and the adapter
                // together.
                payID = Payment_List.get(position).get("pay_id");
                new paymentDetail().execute();
            }
        });

        makeJsonReport(ProjectConfig.old_payment_customer);
    }

    @Override
    void showReport(JSONObject response) {
        double amount = 0;
        Payment_List = new ArrayList<>();
        try {
            JSONArray data1 = response.getJSONArray("report");
            for (int i = 0; i < data1.length(); i++) {
                JSONObject jobj = data1.getJSONObject(i);
                HashMap<String, String> row = new HashMap<>();
                row.put("pay_id", jobj.getString("pay_id"));
                row.put("pay_date", jobj.getString("pay_date"));
                row.put("pay_by", jobj.getString("pay_by"));
                row.put("amt", jobj.getString("amt"));
                row.put("status", jobj.getString("status"));
                Payment_List.add(row);
                // A non-numeric amt leaves its row listed but outside the total and stops the rows
                // after it. For amounts 500 and 250.5 the total line shows "750.50".
                amount += Double.parseDouble(row.get("amt"));
            }
        } catch (Exception e) {
            System.out.println("Error in http connection " + e.toString());
        }
        // The count is the number of rows parsed, not a figure from the reply.
        tv_count.setText("Total Payment: " + Payment_List.size());
        tv_tamount.setText("Total Amount: " + String.format("%.2f", amount) + " Rs.");
        listView.setAdapter(new SimpleAdapter(this, Payment_List, R.layout.customer_report_row,
                new String[]{"pay_id", "pay_date", "pay_by", "amt", "status"},
                new int[]{R.id.TextView01, R.id.TextView02, R.id.TextView03, R.id.TextView04, R.id.TextView05}));
    }

    // Loads the details of the selected payment and shows them in a dialog
    public class paymentDetail extends AsyncTask<String, Void, Void> {
        JSONObject data;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A new dialog replaces the activity's pDialog on each tap. It cannot be cancelled, so
            // the list is blocked until onPostExecute dismisses it.
            pDialog = new ProgressDialog(Activity_Customerall_old_Payment.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(String... params) {
            // execute() is called with no arguments, so params is empty; the request carries only
            // the pay_id taken from the tapped row.
            List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
            nameValuePair.add(new BasicNameValuePair("pay_id", payID));
            try {
                String strResponse = networkUtils.getNormalResponce(ProjectConfig.old_payment_customer_detail, nameValuePair);
                data = new JSONObject(strResponse);
                JSONArray data1 = data.getJSONArray("payment_details");
                // With several entries in payment_details, the last one's values are the ones
                // shown.
                for (int i = 0; i < data1.length(); i++) {
                    JSONObject jobj = data1.getJSONObject(i);
                    Name = jobj.getString("cust_name");
                    company = jobj.getString("comp_name");
                    amt = jobj.getString("amt");
                    pay_date = jobj.getString("pay_date");
                    pay_by = jobj.getString("pay_by");
                    bank_name = jobj.getString("bank_name");
                    branch_name = jobj.getString("branch_name");
                    acc_no = jobj.getString("acc_no");
                    remark = jobj.getString("pay_remark");
                }
            } catch (Exception e) {
                // On any failure the fields keep earlier values, and the dialog still opens with
                // them.
                System.out.println("Error in http connection " + e.toString());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
            // The dialog is built on the main thread after doInBackground has finished, so the
            // fields it reads are the ones just written.
            final Dialog dialog = new Dialog(Activity_Customerall_old_Payment.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.director_paymentdetails);
            ((TextView) dialog.findViewById(R.id.txtname)).setText(Name);
            ((TextView) dialog.findViewById(R.id.txtamount)).setText(amt);
            ((TextView) dialog.findViewById(R.id.txtcompname)).setText(company);
            ((TextView) dialog.findViewById(R.id.txt_paydate)).setText(pay_date);
            ((TextView) dialog.findViewById(R.id.txtpayby)).setText(pay_by);
            ((TextView) dialog.findViewById(R.id.txtbankname)).setText(bank_name);
            ((TextView) dialog.findViewById(R.id.txtbranchname)).setText(branch_name);
            ((TextView) dialog.findViewById(R.id.txtaccountnumber)).setText(acc_no);
            ((TextView) dialog.findViewById(R.id.txtremark)).setText(remark);
            dialog.show();
            // The OK button is looked up on the dialog's own view, because it lives in the
            // director_paymentdetails layout.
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
