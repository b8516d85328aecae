/*
 * Lets the stored user type a complaint and posts it to ProjectConfig.add_complaint through
 * Volley. The post carries their id and name from the local user table and the user type from
 * getUSerTYPE. An empty-text check guards the send, and a non-cancelable progress dialog covers
 * the request. Both callbacks dismiss the dialog and show a popup that only closes itself, so the
 * user stays on this screen after any outcome.
 */
package com.solnevo.flyct.gnpagro;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import config.CustomRequest;
import config.ProjectConfig;

import database.SQLiteAdapter;
import database.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * "Complaint": the stored user writes a complaint, posted to add_complaint for the director.
 */
public class Activity_complaint_part extends AppCompatActivity {
    EditText edt_complaint;
    Button btn_submit_complaint;
    /**
     * Filled once in onCreate from the database; the submit reads these copies, not the database.
     */
    String cust_id, cust_name, Usertype;
    SQLiteAdapter dbhelper;
    private ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint_part);

        Toolbar toolbar = (Toolbar) findViewById(R.id.app_action_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView txt_name = (TextView) findViewById(R.id.txt_name);
        txt_name.setText("Complaint");

        dbhelper = new SQLiteAdapter(getApplicationContext());
        dbhelper.openToRead();
        // Each row overwrites the fields, so the last user row is used; with no rows cust_id and
        // cust_name remain null.
        ArrayList<User> userdata = dbhelper.retrieveAllUser();
        for (int i = 0; i < userdata.size(); i++) {
            cust_id = userdata.get(i).getCust_id();
            cust_name = userdata.get(i).getCust_name();
        }
        // Read before close(), while the adapter is still open.
        Usertype = dbhelper.getUSerTYPE();
        dbhelper.close();

        edt_complaint = (EditText) findViewById(R.id.edt_complaint);
        btn_submit_complaint = (Button) findViewById(R.id.btn_submit_complaint);
        btn_submit_complaint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text of only spaces is rejected, since it is trimmed before the check.
                if (edt_complaint.getText().toString().trim().equals("")) {
                    alertMessage("Please Enter Complaint.");
                } else {
                    submitComplaint();
                }
            }
        });
    }

    private void submitComplaint() {
        // Not cancelable, so only one of the two callbacks below removes it.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        Map<String, String> params = new HashMap<>();
        // "" + null yields the text "null", so with no stored user the server receives "null" for
        // the id and name.
        params.put("cust_id", "" + cust_id);
        params.put("cust_name", "" + cust_name);
        // Unlike the two fields above, the type is put without the "" prefix.
        params.put("type", Usertype);
        params.put("complaint", edt_complaint.getText().toString().trim());

        // A new request queue is created for every submission.
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(new CustomRequest(Request.Method.POST, ProjectConfig.add_complaint, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (pDialog.isShowing())
                            pDialog.dismiss();
                        // optString gives "" for a missing key, so such a reply counts as not
                        // submitted.
                        if (response.optString("Sucess").equals("One Record sucessfully insereted.")) {
                            // The box is cleared only after a confirmed insert; on failure the
                            // typed text stays for a retry.
                            edt_complaint.setText("");
                            alertMessage("Complaint Submitted Successfully..!!");
                        } else {
                            alertMessage("Complaint Not Submitted! Please Try Again..!!");
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (pDialog.isShowing())
                            pDialog.dismiss();
                        // Errors are logged and shown with the same message as a rejected
                        // submission.
                        Log.i("##", "##" + error.toString());
                        alertMessage("Complaint Not Submitted! Please Try Again..!!");
                    }
                }));
    }

    /**
     * Unlike the other screens' popups, this one never finishes the activity.
     */
    void alertMessage(String msg) {
        final Dialog dialog = new Dialog(this);
        dialog.setTitle("Welcome");
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.popup_window);
        TextView text = (TextView) dialog.findViewById(R.id.tv_popup);
        text.setText("" + msg);
        Button dialogButton = (Button) dialog.findViewById(R.id.close);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow leaves the screen; the super call decides the return value.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
