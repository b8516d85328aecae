/*
 * Collects a dealer's details in six fields, checks that the name, mobile, username and password
 * fields are filled, and then posts all six trimmed values as a form to ProjectConfig.SIGNUP
 * through a Volley CustomRequest. A non-cancelable progress dialog covers the request. Both the
 * success callback and the error callback dismiss it and report through the same popup. Only a
 * reply whose "Sucess" text matches the server's insert message passes close=true, and only then
 * does the popup's button also finish the activity.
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

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * A dealer's registration, reached from the login screen's sign-up link and posted to SIGNUP.
 */
public class Activity_SignUp extends AppCompatActivity {
    /**
     * Email and address are never checked before register(), so they may be sent as empty strings.
     */
    EditText edt_name, edt_mobile, edt_email, edt_address, edt_username, edt_password;
    Button btn_signup;
    /**
     * A new dialog is created on every register() call, and the callbacks dismiss whichever dialog
     * this field holds when they run.
     */
    private ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);

        Toolbar toolbar = (Toolbar) findViewById(R.id.app_action_bar);
        setSupportActionBar(toolbar);
        // getSupportActionBar() is non-null here only because setSupportActionBar ran just before;
        // the up arrow it enables is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView txt_name = (TextView) findViewById(R.id.txt_name);
        txt_name.setText("Dealer Registration");

        edt_name = (EditText) findViewById(R.id.edt_name);
        edt_mobile = (EditText) findViewById(R.id.edt_mobile);
        edt_email = (EditText) findViewById(R.id.edt_email);
        edt_address = (EditText) findViewById(R.id.edt_address);
        edt_username = (EditText) findViewById(R.id.edt_username);
        edt_password = (EditText) findViewById(R.id.edt_password);
        btn_signup = (Button) findViewById(R.id.btn_signup);
        btn_signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order and stop at the first empty field, so only one message
                // shows per click; trim() makes a field of only spaces count as empty.
                if (edt_name.getText().toString().trim().equals("")) {
                    alertMessage("Please Enter Dealer Name.", false);
                } else if (edt_mobile.getText().toString().trim().equals("")) {
                    alertMessage("Please Enter Mobile No.", false);
                } else if (edt_username.getText().toString().trim().equals("")) {
                    alertMessage("Please Enter UserName.", false);
                } else if (edt_password.getText().toString().trim().equals("")) {
                    alertMessage("Please Enter Password.", false);
                } else {
                    register();
                }
            }
        });
    }

    /**
     * Sends the registration; it is only reached after the four required fields passed the click
     * handler's checks.
     */
    private void register() {
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        // Not cancelable, so the back key cannot remove it; only the response or error callback
        // dismisses it.
        pDialog.setCancelable(false);
        pDialog.show();

        // Values are trimmed just as in the validation, so a mobile typed as " 98 " is sent as
        // "98"; the keys are the form field names posted to the server.
        Map<String, String> params = new HashMap<>();
        params.put("cust_name", edt_name.getText().toString().trim());
        params.put("cust_mob_no", edt_mobile.getText().toString().trim());
        params.put("cust_email", edt_email.getText().toString().trim());
        params.put("cust_addr", edt_address.getText().toString().trim());
        params.put("user", edt_username.getText().toString().trim());
        params.put("pass", edt_password.getText().toString().trim());

        // A fresh queue is built for each registration rather than shared.
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(new CustomRequest(Request.Method.POST, ProjectConfig.SIGNUP, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The guard avoids dismissing a dialog that is no longer showing.
                        if (pDialog.isShowing())
                            pDialog.dismiss();
                        // optString returns "" when the key is absent, so a reply without "Sucess"
                        // falls to the failure branch instead of throwing; the comparison is
                        // exact, including the key's and message's spelling.
                        if (response.optString("Sucess").equals("One Record sucessfully insereted.")) {
                            alertMessage("Registration Successfully..!!", true);
                        } else {
                            alertMessage("Registration Failed,Try again.!", false);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (pDialog.isShowing())
                            pDialog.dismiss();
                        // Network and HTTP errors are only logged; the user sees the same message
                        // as a rejected registration.
                        Log.i("##", "##" + error.toString());
                        alertMessage("Registration Failed,Try again.!", false);
                    }
                }));
    }

    /**
     * After a registration the close button also leaves the screen, back to the login.
     */
    void alertMessage(String msg, final boolean close) {
        // The popup uses the popup_window layout; close is final so the click listener can read
        // it.
        final Dialog dialog = new Dialog(this);
        dialog.setTitle("Welcome");
        // Not cancelable, so the close button is the only way out and finish() cannot be skipped
        // after a success.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.popup_window);
        TextView text = (TextView) dialog.findViewById(R.id.tv_popup);
        text.setText("" + msg);
        Button dialogButton = (Button) dialog.findViewById(R.id.close);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Only the success path passes true, so after a failure the user stays on the form
                // with their input intact.
                if (close)
                    finish();
            }
        });
        dialog.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow just finishes this screen; the super call still supplies the
        // return value.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
