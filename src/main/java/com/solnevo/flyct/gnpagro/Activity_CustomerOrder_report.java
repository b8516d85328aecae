/*
 * Builds the dealer's order report. onCreate sets the title and four column headings and starts
 * the order_report request. showReport turns the reply's report array into list rows, counting
 * statuses and summing amounts for the two summary lines.
 */
package com.solnevo.flyct.gnpagro;

import android.os.Bundle;
import android.widget.SimpleAdapter;

import config.ProjectConfig;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Order report of one dealer (drawer "Order Report"): every order with its date, status and amount,
 * and the counts and total over them.
 */
public class Activity_CustomerOrder_report extends Customer_Report_Activity {

    ArrayList<HashMap<String, String>> Order_List = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        txt_name.setText("Order Report");
        setHeadings("Order No.", "Date", "Status", "Amount");

        makeJsonReport(ProjectConfig.order_report);
    }

    @Override
    void showReport(JSONObject response) {
        int dispatch = 0, pending = 0;
        double amount = 0;
        // The list is replaced rather than appended to, so a repeated reply does not add to the
        // earlier rows.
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
                // Only the exact, case-sensitive status "Dispatch" counts as dispatched; any other
                // status counts as pending. For example, "Dispatch", "Pending" and "Cancelled"
                // give Dispatch 1, Pending 2.
                if (row.get("ord_status").equals("Dispatch")) {
                    dispatch++;
                } else {
                    pending++;
                }
                // A row is added before its total is parsed. A non-numeric total therefore leaves
                // that row listed and counted but outside the amount, and drops all later rows.
                amount += Double.parseDouble(row.get("total"));
            }
        } catch (Exception e) {
            System.out.println("Error in http connection " + e.toString());
        }
        tv_count.setText("Total Order: " + Order_List.size() + "  Dispatch: " + dispatch + "  Pending: " + pending);
        // The amount is shown with two decimals: totals 1200.5 and 300 show as "1500.50".
        tv_tamount.setText("Total Amount: " + String.format("%.2f", amount) + " Rs.");
        listView.setAdapter(new SimpleAdapter(this, Order_List, R.layout.customer_report_row,
                new String[]{"ord_id", "ord_date", "ord_status", "total"},
                new int[]{R.id.TextView01, R.id.TextView02, R.id.TextView03, R.id.TextView04}));
    }
}
