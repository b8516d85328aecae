/*
 * Shows every order of the stored customer, reusing Customer_Report_Activity's layout with its
 * heading row hidden. readCustomer is replaced so that the id comes from the local user table
 * instead of intent extras. makeJsonReport then sends that id as cust_id to ProjectConfig.ORDER.
 * showReport builds a new adapter from the reply's report array, shows the order count and
 * attaches the adapter to the list.
 */
package com.solnevo.flyct.gnpagro;

import adapters.Myall_Order_Adaptor;

import android.os.Bundle;
import android.view.View;

import config.ProjectConfig;

import database.MyOrder;
import database.SQLiteAdapter;
import database.User;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The stored customer's orders (drawer "My Orders"); a row's action opens the order's lines.
 */
public class Activity_myallOrder extends Customer_Report_Activity {

    SQLiteAdapter dbhandle;
    Myall_Order_Adaptor adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The heading row is hidden because this screen never calls setHeadings.
        findViewById(R.id.ll_head).setVisibility(View.GONE);
        txt_name.setText("My Orders");

        makeJsonReport(ProjectConfig.ORDER);
    }

    // The drawer starts this screen without extras: the id is the stored user's, as the drawer reads it.
    @Override
    void readCustomer() {
        dbhandle = new SQLiteAdapter(getApplicationContext());
        dbhandle.openToRead();
        ArrayList<User> userlist = dbhandle.retrieveAllUser();
        for (int i = 0; i < userlist.size(); i++) {
            // The last user row wins; with no rows both fields stay null and the title shows
            // "null".
            Cust_Id = userlist.get(i).getCust_id();
            Cust_Name = userlist.get(i).getCust_name();
        }
        dbhandle.close();
    }

    @Override
    void showReport(JSONObject response) {
        // A new adapter per reply means a later reply replaces the list rather than appending to
        // it.
        adapter = new Myall_Order_Adaptor(this, R.layout.myallorder_list_item);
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
        // The count is taken after parsing, so if the fourth element is missing a key, the three
        // rows added before it give "Total Order: 3".
        tv_count.setText("Total Order: " + adapter.getCount());
        listView.setAdapter(adapter);
    }
}
