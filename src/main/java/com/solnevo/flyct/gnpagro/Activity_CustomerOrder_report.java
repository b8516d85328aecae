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
 * Order report of one dealer (drawer "Order Report"): every order with its date, status and amount,
 * and the counts and total over them.
 */
public class Activity_CustomerOrder_report extends AppCompatActivity {

    Toolbar toolbar;
    TextView txt_name, tv_tittle, tv_count, tv_tamount;
    ListView listView;
    String Cust_Id, Cust_Name;
    private ProgressDialog pDialog;
    ArrayList<HashMap<String, String>> Order_List = new ArrayList<>();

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
        txt_name.setText("Order Report");
        tv_tittle.setText("" + Cust_Name);
        ((TextView) findViewById(R.id.tv_head1)).setText("Order No.");
        ((TextView) findViewById(R.id.tv_head2)).setText("Date");
        ((TextView) findViewById(R.id.tv_head3)).setText("Status");
        ((TextView) findViewById(R.id.tv_head4)).setText("Amount");

        makeJsonOrderReport();
    }

    private void makeJsonOrderReport() {
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        Map<String, String> params = new HashMap<>();
        params.put("cust_id", Cust_Id);
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, ProjectConfig.order_report, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        pDialog.dismiss();
                        int dispatch = 0, pending = 0;
                        double amount = 0;
                        Order_List = new ArrayList<>();
                        try {
                            JSONArray data1 = response.getJSONArray("report");
                            for (int i = 0; i < data1.length(); i++) {
                                JSONObject jobj = data1.getJSONObject(i);
                                HashMap<String, String> row = new HashMap<>();
                                row.put("ord_id", jobj.getString("ord_id"));
                                row.put("ord_date", jobj.getString("ord_date"));
                                row.put("ord_status", jobj.getString("ord_status"));
                                row.put("total", jobj.getString("total"));
                                Order_List.add(row);
                                if (row.get("ord_status").equals("Dispatch")) {
                                    dispatch++;
                                } else {
                                    pending++;
                                }
                                amount += Double.parseDouble(row.get("total"));
                            }
                        } catch (Exception e) {
                            System.out.println("Error in http connection " + e.toString());
                        }
                        tv_count.setText("Total Order: " + Order_List.size() + "  Dispatch: " + dispatch + "  Pending: " + pending);
                        tv_tamount.setText("Total Amount: " + String.format("%.2f", amount) + " Rs.");
                        listView.setAdapter(new SimpleAdapter(Activity_CustomerOrder_report.this, Order_List, R.layout.customer_report_row,
                                new String[]{"ord_id", "ord_date", "ord_status", "total"},
                                new int[]{R.id.TextView01, R.id.TextView02, R.id.TextView03, R.id.TextView04}));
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
