/*
 * Shows a dealer's account statement. onCreate sets five column headings and starts the
 * payment_report request. showReport fills the two summary lines from the reply's top-level totals
 * and the rows from its report array.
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
 * Account statement of one dealer: its orders (debit) and payments (credit) in date order with the
 * running balance, and the totals and outstanding balance. Opened from the drawer ("Account
 * Statement"), the director's dealer row ("A/c statement") and the employee's Payment Detail.
 */
public class Activity_CustomerPayment_report extends Customer_Report_Activity {

    ArrayList<HashMap<String, String>> Statement_List = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        txt_name.setText("Account Statement");
        setHeadings("Date", "Particular", "Debit", "Credit", "Balance");

        makeJsonReport(ProjectConfig.payment_report);
    }

    @Override
    void showReport(JSONObject response) {
        Statement_List = new ArrayList<>();
        try {
            // Totals and balance are the reply's own strings, not sums of the rows. They are read
            // first, so if any of the three keys is missing the list stays empty.
            tv_count.setText("Total Debit: " + response.getString("total_debit") + " Rs.  Total Credit: " + response.getString("total_credit") + " Rs.");
            tv_tamount.setText("Balance: " + response.getString("balance") + " Rs.");
            JSONArray data1 = response.getJSONArray("report");
            // Rows keep the reply's order and values; nothing here sorts them or recomputes the
            // running balance.
            for (int i = 0; i < data1.length(); i++) {
                JSONObject jobj = data1.getJSONObject(i);
                HashMap<String, String> row = new HashMap<>();
                row.put("date", jobj.getString("date"));
                row.put("particular", jobj.getString("particular"));
                row.put("debit", jobj.getString("debit"));
                row.put("credit", jobj.getString("credit"));
                row.put("balance", jobj.getString("balance"));
                Statement_List.add(row);
            }
        } catch (Exception e) {
            System.out.println("Error in http connection " + e.toString());
        }
        // The adapter is set even after a failure, so a partial reply shows just the rows parsed
        // before it.
        listView.setAdapter(new SimpleAdapter(this, Statement_List, R.layout.customer_report_row,
                new String[]{"date", "particular", "debit", "credit", "balance"},
                new int[]{R.id.TextView01, R.id.TextView02, R.id.TextView03, R.id.TextView04, R.id.TextView05}));
    }
}
