package com.solnevo.flyct.gnpagro;

import android.os.Bundle;
import android.widget.TextView;

import config.ProjectConfig;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * "Contact Us": the company's address, phone, e-mail and web site from company_detail.
 */
public class Activity_Contact extends Report_List_Activity {
    TextView tv_comp_name, tv_address, tv_contact, tv_email, tv_website;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpList(R.layout.activity_contact);
        txt_name.setText("Contact Us");

        tv_comp_name = (TextView) findViewById(R.id.tv_comp_name);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_contact = (TextView) findViewById(R.id.tv_contact);
        tv_email = (TextView) findViewById(R.id.tv_email);
        tv_website = (TextView) findViewById(R.id.tv_website);

        // An empty map is passed, so the request carries no filter; Activity_About sends the same
        // request.
        makeJsonReport(ProjectConfig.company_detail, new HashMap<String, String>());
    }

    @Override
    void showReport(JSONObject response) {
        try {
            JSONArray data1 = response.getJSONArray("company_details");
            // Every element rewrites all five views, so with several companies the last one is
            // shown; with none, the layout's text stays.
            for (int i = 0; i < data1.length(); i++) {
                JSONObject jobj = data1.getJSONObject(i);
                tv_comp_name.setText(jobj.getString("comp_name"));
                tv_address.setText(jobj.getString("comp_addr"));
                tv_contact.setText(jobj.getString("comp_contact"));
                tv_email.setText(jobj.getString("comp_email"));
                tv_website.setText(jobj.getString("comp_website"));
            }
        } catch (Exception e) {
            // A missing key stops the loop at that field: views set before it keep the new values,
            // and later ones keep the old text.
            System.out.println("Error in http connection " + e.toString());
        }
    }
}
