/*
 * A director report of godown stock. Director_Report_Activity's reportList task takes the raw
 * reply from getReport, a parameterless getResponce on DIRECTORGODOWNREPORT, and turns each
 * element into three strings with getRow.
 */
package com.solnevo.flyct.gnpagro;

import android.os.Bundle;

import config.ProjectConfig;

import org.json.JSONObject;

/**
 * Stock held in each godown, per product packing.
 */
public class Director_Godown_Report extends Director_Report_Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpReport(R.layout.activity_director__report, "Godown Stock");
        // Executed after setUpReport so the views it fills are in place.
        new reportList().execute();
    }

    @Override
    String getReport() throws Exception
    {
        return networkUtils.getResponce(ProjectConfig.DIRECTORGODOWNREPORT);
    }

    @Override
    String[] getRow(JSONObject jobj) throws Exception
    {
        // The godown name comes first, then product and packing joined by " - ", then the stock;
        // any missing key throws to the caller.
        return new String[]{jobj.getString("dg_name"), jobj.getString("product_name") + " - " + jobj.getString("packing"), "Stock: " + jobj.getString("stock")};
    }
}
