/*
 * Shows the company name and profile text. onCreate sets up the shared list layout and starts a
 * request to company_detail with no parameters. showReport then copies fields from the reply's
 * company_details array into two text views.
 */
package com.solnevo.flyct.gnpagro;

import android.os.Bundle;
import android.widget.TextView;

import config.ProjectConfig;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * "Company Profile": the company's name and profile text from company_detail.
 */
public class Activity_About extends Report_List_Activity {
    TextView tv_comp_name, tv_profile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpList(R.layout.activity_about);
        txt_name.setText("Company Profile");

        tv_comp_name = (TextView) findViewById(R.id.tv_comp_name);
        tv_profile = (TextView) findViewById(R.id.tv_profile);

        makeJsonReport(ProjectConfig.company_detail, new HashMap<String, String>());
    }

    @Override
    void showReport(JSONObject response) {
        try {
            JSONArray data1 = response.getJSONArray("company_details");
            // Each element overwrites the same two views, so the last one is what stays; an empty
            // array leaves the layout's own text.
            for (int i = 0; i < data1.length(); i++) {
                JSONObject jobj = data1.getJSONObject(i);
                tv_comp_name.setText(jobj.getString("comp_name"));
                tv_profile.setText(jobj.getString("comp_profile"));
            }
        } catch (Exception e) {
            // A missing key or array lands here. Views already set keep their values, and nothing
            // else is shown to the user.
            System.out.println("Error in http connection " + e.toString());
        }
    }
}
