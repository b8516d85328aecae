/*
 * Fetches the employee's dealers from ProjectConfig.ALL_CUST as soon as the screen opens. It keeps
 * them in three parallel lists of serial number, id and name, and shows them through
 * Customer_ListAdaptor. The employee id is the last user row's id in the local database. Tapping a
 * row uses its position as an index into the id and name lists and passes both as cust_id and
 * cust_name extras to Activity_CustomerPayment_report. On a request error the dialog is only
 * dismissed and the error logged, so no adapter is set and the list stays empty.
 */
package com.solnevo.flyct.gnpagro;

import adapters.Customer_ListAdaptor;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import config.CustomRequest;
import config.ProjectConfig;

import database.SQLiteAdapter;
import database.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The employee's dealers; a dealer opens that dealer's account statement.
 */
public class CustomerList_PaymentDetail extends AppCompatActivity {
    /**
     * The three lists are filled in one loop, so index i in each refers to the same dealer; the
     * click listener relies on a row's position equalling that index.
     */
    ArrayList<String> sr_id_list = new ArrayList<>();
    ArrayList<String> cust_idlist = new ArrayList<>();
    ArrayList<String> cust_namelist = new ArrayList<>();
    Customer_ListAdaptor adapter;
    private ProgressDialog pDialog;
    ListView list;
    SQLiteAdapter dbhandle;
    /**
     * Stays null when there is no user row, and is then put into the request as et_id.
     */
    String emp_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customerlist_paymentdetail);

        Toolbar toolbar = (Toolbar) findViewById(R.id.app_action_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView txt_name = (TextView) findViewById(R.id.txt_name);
        txt_name.setText("Payment Detail");

        dbhandle = new SQLiteAdapter(getApplicationContext());
        dbhandle.openToRead();
        ArrayList<User> userdata = dbhandle.retrieveAllUser();
        for (int i = 0; i < userdata.size(); i++) {
            emp_id = userdata.get(i).getCust_id();
        }
        dbhandle.close();

        list = (ListView) findViewById(R.id.listView);
        // The listener is set before any data arrives; until an adapter is set there are no rows
        // to tap.
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                Intent i = new Intent(CustomerList_PaymentDetail.this, Activity_CustomerPayment_report.class);
                i.putExtra("cust_id", cust_idlist.get(arg2));
                i.putExtra("cust_name", cust_namelist.get(arg2));
                startActivity(i);
            }
        });

        // Shown before the request is queued, so the screen is blocked from the start of loading.
        pDialog = new ProgressDialog(CustomerList_PaymentDetail.this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        Map<String, String> params = new HashMap<>();
        params.put("et_id", emp_id);

        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, ProjectConfig.ALL_CUST, params,
                createRequestSuccessListenerCustomer(), createRequestErrorListenerCustomer());
        requestQueue.add(jsObjRequest);
    }

    private Response.ErrorListener createRequestErrorListenerCustomer() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // No popup is shown on error, so a failed load just leaves an empty list.
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                Log.i("##", "##" + error.toString());
            }
        };
    }

    private Response.Listener<JSONObject> createRequestSuccessListenerCustomer() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                // A missing key stops the loop, but entries added before it are kept and still
                // shown.
                try {
                    JSONArray data1 = response.getJSONArray("cust_details");
                    for (int i = 0; i < data1.length(); i++) {
                        JSONObject jobj = data1.getJSONObject(i);
                        // Serial numbers are 1-based text: the dealer at index 0 gets "1" and the
                        // one at index 4 gets "5".
                        sr_id_list.add(i + 1 + "");
                        cust_idlist.add(jobj.getString("cust_id"));
                        cust_namelist.add(jobj.getString("cust_name"));
                    }
                } catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                }
                // Built after the try block, so an adapter is attached even when parsing failed
                // partway.
                adapter = new Customer_ListAdaptor(CustomerList_PaymentDetail.this, sr_id_list, cust_namelist, cust_idlist);
                list.setAdapter(adapter);
            }
        };
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow just finishes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
