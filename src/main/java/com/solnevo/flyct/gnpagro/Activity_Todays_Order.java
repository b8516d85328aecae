/*
 * Lists the current employee's orders dated today, using the list, request and callback plumbing
 * of Report_List_Activity. onCreate lays out the list, reads the employee id from the local user
 * table and attaches an empty adapter before requesting the report. showReport then fills that
 * adapter from the reply's report array.
 */
package com.solnevo.flyct.gnpagro;

import adapters.Myall_Order_Adaptor;

import android.os.Bundle;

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
public class Activity_Todays_Order extends Report_List_Activity {

    Myall_Order_Adaptor myall_Order_Adaptor;
    SQLiteAdapter dbhandle;
    String custid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpList(R.layout.activity_todays_order);
        txt_name.setText("Today's Order");

        dbhandle = new SQLiteAdapter(getApplicationContext());
        dbhandle.openToRead();
        // The last user row's id wins; with no rows custid stays "".
        ArrayList<User> userdata = dbhandle.retrieveAllUser();
        for (int i = 0; i < userdata.size(); i++) {
            custid = userdata.get(i).getCust_id();
        }
        dbhandle.close();

        myall_Order_Adaptor = new Myall_Order_Adaptor(this, R.layout.notification_row);
        listView.setAdapter(myall_Order_Adaptor);
        // Rows added in showReport refresh the list one by one.
        myall_Order_Adaptor.setNotifyOnChange(true);

        makeJsonGETOrder();
    }

    private void makeJsonGETOrder() {
        // The device's local date formatted as yyyy-MM-dd is sent as both fdate and tdate, which
        // asks for a one-day range.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        Map<String, String> params = new HashMap<>();
        params.put("et_id", custid);
        params.put("fdate", today);
        params.put("tdate", today);
        makeJsonReport(ProjectConfig.order_report, params);
    }

    @Override
    void showReport(JSONObject response) {
        try {
            JSONArray data = response.getJSONArray("report");
            for (int i = 0; i < data.length(); i++) {
                JSONObject jobj = data.getJSONObject(i);
                String ord_id = jobj.getString("ord_id");
                // ord_id fills both the first and last constructor arguments; a missing key
                // throws, and the rows added before the failing element stay in the list.
                myall_Order_Adaptor.add(new MyOrder(ord_id, jobj.getString("ord_date"),
                        jobj.getString("ord_status"), jobj.getString("ord_by"), ord_id));
            }
        } catch (Exception e) {
            System.out.println("Error in http connection " + e.toString());
        }
    }
}
