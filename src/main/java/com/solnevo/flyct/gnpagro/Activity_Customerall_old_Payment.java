package com.solnevo.flyct.gnpagro;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import config.CustomRequest;
import config.ProjectConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The dealer's old payments (drawer "Payment Report" - "Old Payment"); a row shows that payment's
 * details in a dialog.
 */
public class Activity_Customerall_old_Payment extends AppCompatActivity {

    Toolbar toolbar;
    TextView txt_name, tv_tittle, tv_count, tv_tamount;
    ListView listView;
    String Cust_Id, Cust_Name, payID;
    String Name, amt, company, pay_date, pay_by, bank_name, branch_name, acc_no, remark;
    NetworkUtils networkUtils;
    private ProgressDialog pDialog;
    ArrayList<HashMap<String, String>> Payment_List = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_report);
        toolbar = (Toolbar) findViewById(R.id.app_action_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent i = getIntent();
        Cust_Id = i.getExtras().getString("cust_id");
        Cust_Name = i.getExtras().getString("cust_name");
        networkUtils = new NetworkUtils();

        txt_name = (TextView) findViewById(R.id.txt_name);
        tv_tittle = (TextView) findViewById(R.id.tv_tittle);
        tv_count = (TextView) findViewById(R.id.tv_count);
        tv_tamount = (TextView) findViewById(R.id.tv_tamount);
        listView = (ListView) findViewById(R.id.mixlistview);
        txt_name.setText("Old Payment");
        tv_tittle.setText("" + Cust_Name);
        ((TextView) findViewById(R.id.tv_head1)).setText("Pay No.");
        ((TextView) findViewById(R.id.tv_head2)).setText("Date");
        ((TextView) findViewById(R.id.tv_head3)).setText("Pay By");
        ((TextView) findViewById(R.id.tv_head4)).setText("Amount");
        ((TextView) findViewById(R.id.tv_head5)).setText("Status");

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                payID = Payment_List.get(position).get("pay_id");
                new paymentDetail().execute();
            }
        });

        makeJsonOldPayment();
    }

    private void makeJsonOldPayment() {
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        Map<String, String> params = new HashMap<>();
        params.put("cust_id", Cust_Id);
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, ProjectConfig.old_payment_customer, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        pDialog.dismiss();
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
                                amount += Double.parseDouble(row.get("amt"));
                            }
                        } catch (Exception e) {
                            System.out.println("Error in http connection " + e.toString());
                        }
                        tv_count.setText("Total Payment: " + Payment_List.size());
                        tv_tamount.setText("Total Amount: " + String.format("%.2f", amount) + " Rs.");
                        listView.setAdapter(new SimpleAdapter(Activity_Customerall_old_Payment.this, Payment_List, R.layout.customer_report_row,
                                new String[]{"pay_id", "pay_date", "pay_by", "amt", "status"},
                                new int[]{R.id.TextView01, R.id.TextView02, R.id.TextView03, R.id.TextView04, R.id.TextView05}));
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pDialog.dismiss();
                        Log.i("##", "#ERROR#" + error.toString());
                    }
                });
        requestQueue.add(jsObjRequest);
    }

    // Loads the details of the selected payment and shows them in a dialog
    public class paymentDetail extends AsyncTask<String, Void, Void> {
        JSONObject data;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(Activity_Customerall_old_Payment.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(String... params) {
            List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
            nameValuePair.add(new BasicNameValuePair("pay_id", payID));
            try {
                String strResponse = networkUtils.getNormalResponce(ProjectConfig.old_payment_customer_detail, nameValuePair);
                data = new JSONObject(strResponse);
                JSONArray data1 = data.getJSONArray("payment_details");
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
            Button btn_ok = (Button) dialog.findViewById(R.id.Btn_ok);
            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
