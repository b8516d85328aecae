package com.solnevo.flyct.gnpagro;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import config.CustomRequest;
import config.ProjectConfig;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * "Contact Us": the company's address, phone, e-mail and web site from company_detail.
 */
public class Activity_Contact extends AppCompatActivity {
    TextView tv_comp_name, tv_address, tv_contact, tv_email, tv_website;
    private ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);

        Toolbar toolbar = (Toolbar) findViewById(R.id.app_action_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView txt_name = (TextView) findViewById(R.id.txt_name);
        txt_name.setText("Contact Us");

        tv_comp_name = (TextView) findViewById(R.id.tv_comp_name);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_contact = (TextView) findViewById(R.id.tv_contact);
        tv_email = (TextView) findViewById(R.id.tv_email);
        tv_website = (TextView) findViewById(R.id.tv_website);

        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        Map<String, String> params = new HashMap<>();
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(new CustomRequest(Request.Method.POST, ProjectConfig.company_detail, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (pDialog.isShowing())
                            pDialog.dismiss();
                        try {
                            JSONArray data1 = response.getJSONArray("company_details");
                            for (int i = 0; i < data1.length(); i++) {
                                JSONObject jobj = data1.getJSONObject(i);
                                tv_comp_name.setText(jobj.getString("comp_name"));
                                tv_address.setText(jobj.getString("comp_addr"));
                                tv_contact.setText(jobj.getString("comp_contact"));
                                tv_email.setText(jobj.getString("comp_email"));
                                tv_website.setText(jobj.getString("comp_website"));
                            }
                        } catch (Exception e) {
                            System.out.println("Error in http connection " + e.toString());
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (pDialog.isShowing())
                            pDialog.dismiss();
                        Log.i("##", "##" + error.toString());
                    }
                }));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
