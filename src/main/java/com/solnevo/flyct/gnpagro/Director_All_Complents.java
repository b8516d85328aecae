/*
 * A director report of all complaints, built on Director_Report_Activity. Its reportList task
 * calls getReport for the raw reply, a parameterless getResponce on DIRECTOR_ALLCOMPLENTS, and
 * turns each element into three strings through getRow.
 */
package com.solnevo.flyct.gnpagro;

import android.os.Bundle;

import config.ProjectConfig;

import org.json.JSONObject;

/**
 * All complaints raised by employees and dealers: who raised it, when, and the complaint.
 */
public class Director_All_Complents extends Director_Report_Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpReport(R.layout.activity_director__report, "Complaint List");
        // Started after setUpReport so the report views exist when rows arrive.
        new reportList().execute();
    }

    @Override
    String getReport() throws Exception
    {
        return networkUtils.getResponce(ProjectConfig.DIRECTOR_ALLCOMPLENTS);
    }

    @Override
    String[] getRow(JSONObject jobj) throws Exception
    {
        // A missing key throws and is passed up to the caller, which decides what happens to the
        // row.
        return new String[]{jobj.getString("name"), "Date: " + jobj.getString("comp_date"), jobj.getString("complaint")};
    }
}
