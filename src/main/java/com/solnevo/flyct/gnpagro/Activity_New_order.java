/*
 * Lists orders awaiting a godown. onCreate reads the designation and the stored user's cust_id,
 * binds NewOrder_Adaptor to the list and calls makeJsonGETNewOrder, which picks the URL by
 * designation. showReport adds one NewOrder per element of the reply's report array.
 */
package com.solnevo.flyct.gnpagro;

import adapters.NewOrder_Adaptor;

import android.content.Context;
import android.os.Bundle;

import classes.NewOrder;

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
public class Activity_New_order extends Report_List_Activity {

    NewOrder_Adaptor newOrder_Adaptor;
    SQLiteAdapter dbhandle;
    String custid = "", Designation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpList(R.layout.activity_new_order);
        txt_name.setText("New Order");

        Designation = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getString("DESIG", "");
        dbhandle = new SQLiteAdapter(getApplicationContext());
        dbhandle.openToRead();
        ArrayList<User> userdata = dbhandle.retrieveAllUser();
        // The loop keeps the last stored user's id. With no users, custid stays "" and that is
        // what is sent as et_id.
        for (int i = 0; i < userdata.size(); i++) {
            custid = userdata.get(i).getCust_id();
        }
        dbhandle.close();

        newOrder_Adaptor = new NewOrder_Adaptor(this, R.layout.notification_row);
        listView.setAdapter(newOrder_Adaptor);
        newOrder_Adaptor.setNotifyOnChange(true);

        makeJsonGETNewOrder();
    }

    private void makeJsonGETNewOrder() {
        Map<String, String> params = new HashMap<>();
        params.put("et_id", custid);
        String url = ProjectConfig.new_order;
        // Both URLs get the same et_id parameter; only an exact "Area Sale Manager" designation
        // switches to AMNEWORDER.
        if (Designation.equals("Area Sale Manager")) {
            url = ProjectConfig.AMNEWORDER;
        }
        makeJsonReport(url, params);
    }

    @Override
    void showReport(JSONObject response) {
        try {
            JSONArray data = response.getJSONArray("report");
            // Rows are added to whatever the adapter already holds; nothing here clears it first.
            for (int i = 0; i < data.length(); i++) {
                JSONObject jobj = data.getJSONObject(i);
                newOrder_Adaptor.add(new NewOrder(jobj.getString("ord_id"), jobj.getString("cust_name"),
                        jobj.getString("ord_date"), jobj.getString("ord_emp_staus")));
            }
        } catch (Exception e) {
            // A missing key ends the loop, and orders added before it stay in the list.
            System.out.println("Error in http connection " + e.toString());
        }
    }
}
