package com.solnevo.flyct.gnpagro;

import adapters.NewOrder_Adaptor;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;

import classes.NewOrder;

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
 * Orders waiting for a godown: the employee's own, or for an Area Sale Manager those of his
 * employees. A row's button opens Activity_SetGodawon.
 */
public class Activity_New_order extends ActionBarActivity {

    ListView listview_order;
    NewOrder_Adaptor newOrder_Adaptor;
    SQLiteAdapter dbhandle;
    String custid = "", Designation;
    private ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_order);
        Toolbar toolbar = (Toolbar) findViewById(R.id.app_action_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView txt_name = (TextView) findViewById(R.id.txt_name);
        txt_name.setText("New Order");

        Designation = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getString("DESIG", "");
        dbhandle = new SQLiteAdapter(getApplicationContext());
        dbhandle.openToRead();
        ArrayList<User> userdata = dbhandle.retrieveAllUser();
        for (int i = 0; i < userdata.size(); i++) {
            custid = userdata.get(i).getCust_id();
        }
        dbhandle.close();

        listview_order = (ListView) findViewById(R.id.mixlistview);
        newOrder_Adaptor = new NewOrder_Adaptor(this, R.layout.notification_row);
        listview_order.setAdapter(newOrder_Adaptor);
        newOrder_Adaptor.setNotifyOnChange(true);

        makeJsonGETNewOrder();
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

    private void makeJsonGETNewOrder() {
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        Map<String, String> params = new HashMap<>();
        params.put("et_id", custid);
        String url = ProjectConfig.new_order;
        if (Designation.equals("Area Sale Manager")) {
            url = ProjectConfig.AMNEWORDER;
        }

        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, url, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (pDialog.isShowing())
                            pDialog.dismiss();
                        try {
                            JSONArray data = response.getJSONArray("report");
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject jobj = data.getJSONObject(i);
                                newOrder_Adaptor.add(new NewOrder(jobj.getString("ord_id"), jobj.getString("cust_name"),
                                        jobj.getString("ord_date"), jobj.getString("ord_emp_staus")));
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
