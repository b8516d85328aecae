/*
 * Base for one-dealer reports built on Report_List_Activity. onCreate sets up the shared layout
 * and calls readCustomer to fill Cust_Id and Cust_Name, then binds the title, count and total
 * views and shows the dealer's name. Subclasses call makeJsonReport(url) after super.onCreate,
 * when Cust_Id is already set. Screens started without extras override readCustomer.
 */
package com.solnevo.flyct.gnpagro;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * A report of one dealer: the report's name, the dealer's name, its counts and totals, the column
 * headings and the list, from one script that is sent the dealer's cust_id.
 */
public abstract class Customer_Report_Activity extends Report_List_Activity {

    TextView tv_tittle, tv_count, tv_tamount;
    String Cust_Id, Cust_Name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpList(R.layout.activity_customer_report);
        readCustomer();

        tv_tittle = (TextView) findViewById(R.id.tv_tittle);
        tv_count = (TextView) findViewById(R.id.tv_count);
        tv_tamount = (TextView) findViewById(R.id.tv_tamount);
        // "" + turns a null name into the text "null".
        tv_tittle.setText("" + Cust_Name);
    }

    /** The dealer: the cust_id and cust_name extras the screen is started with. */
    void readCustomer() {
        Intent i = getIntent();
        // getExtras() is null when the intent has no extras, and this line would then throw, so
        // such screens must override readCustomer.
        Cust_Id = i.getExtras().getString("cust_id");
        Cust_Name = i.getExtras().getString("cust_name");
    }

    /** The column headings, from the first. */
    void setHeadings(String... heads) {
        // Only five heading views exist: passing more than five headings throws, and fewer leave
        // the rest as the layout defines them.
        int[] ids = {R.id.tv_head1, R.id.tv_head2, R.id.tv_head3, R.id.tv_head4, R.id.tv_head5};
        for (int i = 0; i < heads.length; i++) {
            ((TextView) findViewById(ids[i])).setText(heads[i]);
        }
    }

    /**
     * Wraps Cust_Id as the only parameter, cust_id, and hands it to the base request.
     */
    void makeJsonReport(String url) {
        Map<String, String> params = new HashMap<>();
        params.put("cust_id", Cust_Id);
        makeJsonReport(url, params);
    }
}
