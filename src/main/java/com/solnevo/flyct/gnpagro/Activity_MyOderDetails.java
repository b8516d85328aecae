/*
 * Shows the lines of one order. onCreate reads the order id from the "id" extra, puts it in the
 * title and sends it as the ord_id parameter of the ORDERDETAILS request. showReport then adds one
 * Packages entry per line of the reply's report array to My_Order_Details_Adaptor1.
 */
package com.solnevo.flyct.gnpagro;

import adapters.My_Order_Details_Adaptor1;

import android.os.Bundle;

import config.ProjectConfig;

import database.Packages;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The lines of one order (extra "id" = order id). A line's quantity can be changed from its row.
 */
public class Activity_MyOderDetails extends Report_List_Activity {

    My_Order_Details_Adaptor1 my_Order_Details_Adaptor;
    String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpList(R.layout.activity_my_oder_details);
        // getExtras() returns null when the screen is started without extras, and this line then
        // throws.
        id = getIntent().getExtras().getString("id");
        txt_name.setText("Order No. " + id);

        my_Order_Details_Adaptor = new My_Order_Details_Adaptor1(this, R.layout.notification_row);
        listView.setAdapter(my_Order_Details_Adaptor);
        // With notify-on-change, each add refreshes the list, so rows appear as showReport adds
        // them.
        my_Order_Details_Adaptor.setNotifyOnChange(true);

        Map<String, String> params = new HashMap<>();
        params.put("ord_id", id);
        makeJsonReport(ProjectConfig.ORDERDETAILS, params);
    }

    @Override
    void showReport(JSONObject response) {
        try {
            JSONArray data = response.getJSONArray("report");
            for (int i = 0; i < data.length(); i++) {
                // Integer.parseInt throws on a non-numeric ord_pro_id. The catch then drops that
                // line and every later one, while the lines added before it stay.
                JSONObject jobj = data.getJSONObject(i);
                // the line's id goes in pk_id: the row sends it as ord_pro_id
                my_Order_Details_Adaptor.add(new Packages(Integer.parseInt(jobj.getString("ord_pro_id")),
                        jobj.getString("product_title"), "", jobj.getString("product_rate"), "0",
                        jobj.getString("product_qty")));
            }
        } catch (Exception e) {
            System.out.println("Error in http connection " + e.toString());
        }
    }
}
