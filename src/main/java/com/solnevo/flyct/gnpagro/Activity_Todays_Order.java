package com.solnevo.flyct.gnpagro;

import adapters.Myall_Order_Adaptor;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The employee's orders of today. A row's action opens the order's lines.
 */
public class Activity_Todays_Order extends ActionBarActivity {

    ListView listview_order;
    Myall_Order_Adaptor myall_Order_Adaptor;
    SQLiteAdapter dbhandle;
    String custid = "";
    private ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_todays_order);
        Toolbar toolbar = (Toolbar) findViewById(R.id.app_action_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView txt_name = (TextView) findViewById(R.id.txt_name);
        txt_name.setText("Today's Order");

        dbhandle = new SQLiteAdapter(getApplicationContext());
        dbhandle.openToRead();
        ArrayList<User> userdata = dbhandle.retrieveAllUser();
        for (int i = 0; i < userdata.size(); i++) {
            custid = userdata.get(i).getCust_id();
        }
        dbhandle.close();

        listview_order = (ListView) findViewById(R.id.mixlistview);
        myall_Order_Adaptor = new Myall_Order_Adaptor(this, R.layout.notification_row);
        listview_order.setAdapter(myall_Order_Adaptor);
        myall_Order_Adaptor.setNotifyOnChange(true);

        makeJsonGETOrder();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void makeJsonGETOrder() {
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        Map<String, String> params = new HashMap<>();
        params.put("et_id", custid);
        params.put("fdate", today);
        params.put("tdate", today);

        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, ProjectConfig.order_report, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (pDialog.isShowing())
                            pDialog.dismiss();
                        try {
                            JSONArray data = response.getJSONArray("report");
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject jobj = data.getJSONObject(i);
                                String ord_id = jobj.getString("ord_id");
                                myall_Order_Adaptor.add(new MyOrder(ord_id, jobj.getString("ord_date"),
                                        jobj.getString("ord_status"), "Employee", ord_id));
                            }
                        } catch (Exception e) {
                            System.out.println("Error in http connection " + e.toString());
                        }
                        Log.i("##", "##" + response.toString());
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (pDialog.isShowing())
                            pDialog.dismiss();
                        Log.i("##", "##" + error.toString());
                    }
                });
        requestQueue.add(jsObjRequest);
    }
}
