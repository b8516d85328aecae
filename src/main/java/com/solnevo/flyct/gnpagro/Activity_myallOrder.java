package com.solnevo.flyct.gnpagro;

import adapters.Myall_Order_Adaptor;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import config.CustomRequest;
import config.ProjectConfig;

import database.MyOrder;
import database.SQLiteAdapter;
import database.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The stored customer's orders (drawer "My Orders"); a row's action opens the order's lines.
 */
public class Activity_myallOrder extends AppCompatActivity {

    Toolbar toolbar;
    TextView txt_name, tv_tittle, tv_count;
    ListView listView;
    SQLiteAdapter dbhandle;
    Myall_Order_Adaptor adapter;
    String Cust_Id, Cust_Name;
    private ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_report);
        toolbar = (Toolbar) findViewById(R.id.app_action_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The drawer starts this screen without extras: the id is the stored user's, as the drawer reads it.
        dbhandle = new SQLiteAdapter(getApplicationContext());
        dbhandle.openToRead();
        ArrayList<User> userlist = dbhandle.retrieveAllUser();
        for (int i = 0; i < userlist.size(); i++) {
            Cust_Id = userlist.get(i).getCust_id();
            Cust_Name = userlist.get(i).getCust_name();
        }
        dbhandle.close();

        txt_name = (TextView) findViewById(R.id.txt_name);
        tv_tittle = (TextView) findViewById(R.id.tv_tittle);
        tv_count = (TextView) findViewById(R.id.tv_count);
        listView = (ListView) findViewById(R.id.mixlistview);
        findViewById(R.id.ll_head).setVisibility(View.GONE);
        txt_name.setText("My Orders");
        tv_tittle.setText("" + Cust_Name);

        makeJsonMyOrder();
    }

    private void makeJsonMyOrder() {
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        Map<String, String> params = new HashMap<>();
        params.put("cust_id", Cust_Id);
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, ProjectConfig.ORDER, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        pDialog.dismiss();
                        adapter = new Myall_Order_Adaptor(Activity_myallOrder.this, R.layout.myallorder_list_item);
                        try {
                            JSONArray data1 = response.getJSONArray("report");
                            for (int i = 0; i < data1.length(); i++) {
                                JSONObject jobj = data1.getJSONObject(i);
                                adapter.add(new MyOrder(jobj.getString("ord_id"), jobj.getString("ord_date"),
                                        jobj.getString("ord_status"), jobj.getString("ord_by"), jobj.getString("ord_id")));
                            }
                        } catch (Exception e) {
                            System.out.println("Error in http connection " + e.toString());
                        }
                        tv_count.setText("Total Order: " + adapter.getCount());
                        listView.setAdapter(adapter);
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
