package com.solnevo.flyct.gnpagro;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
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
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Account statement of one dealer: its orders (debit) and payments (credit) in date order with the
 * running balance, and the totals and outstanding balance. Opened from the drawer ("Account
 * Statement"), the director's dealer row ("A/c statement") and the employee's Payment Detail.
 */
public class Activity_CustomerPayment_report extends AppCompatActivity {

    Toolbar toolbar;
    TextView txt_name, tv_tittle, tv_count, tv_tamount;
    ListView listView;
    String Cust_Id, Cust_Name;
    private ProgressDialog pDialog;
    ArrayList<HashMap<String, String>> Statement_List = new ArrayList<>();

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

        txt_name = (TextView) findViewById(R.id.txt_name);
        tv_tittle = (TextView) findViewById(R.id.tv_tittle);
        tv_count = (TextView) findViewById(R.id.tv_count);
        tv_tamount = (TextView) findViewById(R.id.tv_tamount);
        listView = (ListView) findViewById(R.id.mixlistview);
        txt_name.setText("Account Statement");
        tv_tittle.setText("" + Cust_Name);
        ((TextView) findViewById(R.id.tv_head1)).setText("Date");
        ((TextView) findViewById(R.id.tv_head2)).setText("Particular");
        ((TextView) findViewById(R.id.tv_head3)).setText("Debit");
        ((TextView) findViewById(R.id.tv_head4)).setText("Credit");
        ((TextView) findViewById(R.id.tv_head5)).setText("Balance");

        makeJsonStatement();
    }

    private void makeJsonStatement() {
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        Map<String, String> params = new HashMap<>();
        params.put("cust_id", Cust_Id);
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, ProjectConfig.payment_report, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        pDialog.dismiss();
                        Statement_List = new ArrayList<>();
                        try {
                            tv_count.setText("Total Debit: " + response.getString("total_debit") + " Rs.  Total Credit: " + response.getString("total_credit") + " Rs.");
                            tv_tamount.setText("Balance: " + response.getString("balance") + " Rs.");
                            JSONArray data1 = response.getJSONArray("report");
                            for (int i = 0; i < data1.length(); i++) {
                                JSONObject jobj = data1.getJSONObject(i);
                                HashMap<String, String> row = new HashMap<>();
                                row.put("date", jobj.getString("date"));
                                row.put("particular", jobj.getString("particular"));
                                row.put("debit", jobj.getString("debit"));
                                row.put("credit", jobj.getString("credit"));
                                row.put("balance", jobj.getString("balance"));
                                Statement_List.add(row);
                            }
                        } catch (Exception e) {
                            System.out.println("Error in http connection " + e.toString());
                        }
                        listView.setAdapter(new SimpleAdapter(Activity_CustomerPayment_report.this, Statement_List, R.layout.customer_report_row,
                                new String[]{"date", "particular", "debit", "credit", "balance"},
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
