/*
 * Loads an unfiltered sales report once, on creation. getReport sends a plain GET to the sales
 * script, and getRow formats each product row with its packing and quantity.
 */
package com.solnevo.flyct.gnpagro;

import android.os.Bundle;

import config.ProjectConfig;

import org.json.JSONObject;

/**
 * Quantities ordered of each product packing.
 */
public class Director_Sales_Report extends Director_Report_Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpReport(R.layout.activity_director__report, "Sales Report");
        // This is the only load; the class itself gives no way to reload.
        new reportList().execute();
    }

    @Override
    String getReport() throws Exception
    {
        return networkUtils.getResponce(ProjectConfig.DIRECTORSALESREPORT);
    }

    @Override
    String[] getRow(JSONObject jobj) throws Exception
    {
        return new String[]{jobj.getString("product_name"), "Packing: " + jobj.getString("packing"), "Quantity: " + jobj.getString("product_qty")};
    }
}
