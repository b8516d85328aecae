/*
 * Lists the company's bank accounts as one block of text. Unlike the screens built on
 * Report_List_Activity, it sets up its own toolbar, progress dialog and Volley queue, and posts an
 * empty parameter map to company_bank_detail. The success listener builds the text, and the error
 * listener shows the same empty-result message.
 */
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
 * "Company Bank Details": each of the company's bank accounts from company_bank_detail.
 */
public class Activity_Company_details extends AppCompatActivity {
    TextView tv_bank_details;
    private ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_details);

        Toolbar toolbar = (Toolbar) findViewById(R.id.app_action_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView txt_name = (TextView) findViewById(R.id.txt_name);
        txt_name.setText("Company Bank Details");

        tv_bank_details = (TextView) findViewById(R.id.tv_bank_details);

        // The dialog cannot be cancelled and is shown before the request is queued, so the screen
        // stays blocked until one of the two listeners dismisses it.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        Map<String, String> params = new HashMap<>();
        // A new queue is made each time the screen is created, and it is built on the application
        // context rather than the activity.
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(new CustomRequest(Request.Method.POST, ProjectConfig.company_bank_detail, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The dialog is dismissed only if it is still showing; both listeners use
                        // the same check.
                        if (pDialog.isShowing())
                            pDialog.dismiss();
                        String details = "";
                        try {
                            JSONArray data1 = response.getJSONArray("bank_details");
                            for (int i = 0; i < data1.length(); i++) {
                                JSONObject jobj = data1.getJSONObject(i);
                                // Each account adds five labelled lines and a blank line, so two
                                // accounts give two blocks separated by an empty line; trim()
                                // later drops the trailing "\n\n".
                                details += "Bank: " + jobj.getString("bank_name")
                                        + "\nBranch: " + jobj.getString("branch_name")
                                        + "\nA/c Name: " + jobj.getString("acc_name")
                                        + "\nA/c No: " + jobj.getString("acc_no")
                                        + "\nIFSC: " + jobj.getString("ifsc_code") + "\n\n";
                            }
                        } catch (Exception e) {
                            System.out.println("Error in http connection " + e.toString());
                        }
                        // details stays "" when the array is empty or the first account fails to
                        // parse, so the placeholder shows. If a later account fails, the accounts
                        // built before it are still shown.
                        tv_bank_details.setText(details.equals("") ? "No Record Found.!" : details.trim());
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (pDialog.isShowing())
                            pDialog.dismiss();
                        tv_bank_details.setText("No Record Found.!");
                        Log.i("##", "##" + error.toString());
                    }
                }));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow, enabled in onCreate, closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
