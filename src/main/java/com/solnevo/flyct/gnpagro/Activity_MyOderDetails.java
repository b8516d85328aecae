package com.solnevo.flyct.gnpagro;

import adapters.My_Order_Details_Adaptor1;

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

import database.Packages;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The lines of one order (extra "id" = order id). A line's quantity can be changed from its row.
 */
public class Activity_MyOderDetails extends ActionBarActivity {

    ListView listview_order;
    My_Order_Details_Adaptor1 my_Order_Details_Adaptor;
    String id;
    private ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_oder_details);
        Toolbar toolbar = (Toolbar) findViewById(R.id.app_action_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        id = getIntent().getExtras().getString("id");
        TextView txt_name = (TextView) findViewById(R.id.txt_name);
        txt_name.setText("Order No. " + id);

        listview_order = (ListView) findViewById(R.id.mixlistview);
        my_Order_Details_Adaptor = new My_Order_Details_Adaptor1(this, R.layout.notification_row);
        listview_order.setAdapter(my_Order_Details_Adaptor);
        my_Order_Details_Adaptor.setNotifyOnChange(true);

        makeJsonGETOrderDetails();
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

    private void makeJsonGETOrderDetails() {
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        Map<String, String> params = new HashMap<>();
        params.put("ord_id", id);

        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, ProjectConfig.ORDERDETAILS, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (pDialog.isShowing())
                            pDialog.dismiss();
                        try {
                            JSONArray data = response.getJSONArray("report");
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject jobj = data.getJSONObject(i);
                                // the line's id goes in pk_id: the row sends it as ord_pro_id
                                my_Order_Details_Adaptor.add(new Packages(Integer.parseInt(jobj.getString("ord_pro_id")),
                                        jobj.getString("product_title"), "", jobj.getString("product_rate"), "0",
                                        jobj.getString("product_qty")));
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
