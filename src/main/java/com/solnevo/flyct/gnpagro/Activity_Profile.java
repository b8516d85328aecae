/*
 * Shows the stored customer's profile. onCreate takes the stored user's cust_id, binds ten text
 * views and starts custInfo. custInfo posts that id to ProjectConfig.EMPLIST on a background
 * thread and copies the fields of the reply's cust_details entries into the activity's String
 * fields. onPostExecute then writes those fields into the views, so the String fields are the only
 * link between the background step and the display step.
 */
package com.solnevo.flyct.gnpagro;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import config.ProjectConfig;

import database.SQLiteAdapter;
import database.User;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The stored customer's own details (drawer "My Profile" for a non-employee user).
 */
public class Activity_Profile extends AppCompatActivity {
    /**
     * txt_name is the toolbar title view, not a profile field.
     */
    TextView txt_name, cName, cContact, cAddress, cEmail, cFirm, cUser, cState, cPincode, cCreditlimit, cCreditdays;
    String custId;
    NetworkUtils networkUtils;
    SQLiteAdapter dbhandle;
    private ProgressDialog pDialog;

    /**
     * The field User shares its name with the database.User type. Java tells them apart by
     * context, so ArrayList<User> in onCreate still means the type.
     */
    String Name, Contact, Address, Email, Firm, User, State, Pincode, Creditlimit, Creditdays;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        Toolbar toolbar = (Toolbar) findViewById(R.id.app_action_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        txt_name = (TextView) findViewById(R.id.txt_name);
        txt_name.setText("My Profile");

        // The drawer starts this screen without extras: the id is the stored user's, as the drawer reads it.
        dbhandle = new SQLiteAdapter(getApplicationContext());
        dbhandle.openToRead();
        ArrayList<User> userlist = dbhandle.retrieveAllUser();
        // The loop keeps the last stored user's id; with no users, custId stays null and the task
        // sends that as the cust_id value.
        for (int i = 0; i < userlist.size(); i++) {
            custId = userlist.get(i).getCust_id();
        }
        dbhandle.close();

        // Created before execute() below, because doInBackground uses it.
        networkUtils = new NetworkUtils();

        cName = (TextView) findViewById(R.id.tv_name);
        cContact = (TextView) findViewById(R.id.tv_contact);
        cAddress = (TextView) findViewById(R.id.tv_address);
        cEmail = (TextView) findViewById(R.id.tv_email);
        cFirm = (TextView) findViewById(R.id.tv_firm);
        cUser = (TextView) findViewById(R.id.tv_user);
        cState = (TextView) findViewById(R.id.tv_state);
        cPincode = (TextView) findViewById(R.id.tv_pincode);
        cCreditlimit = (TextView) findViewById(R.id.tv_creditlimit);
        cCreditdays = (TextView) findViewById(R.id.tv_creditdays);

        // Started last, after the id and all views are ready: the task reads the id and
        // onPostExecute writes the views.
        new custInfo().execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow closes the screen.
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public class custInfo extends AsyncTask<String, Void, Void> {

        JSONObject data;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled, so the screen waits for onPostExecute, which
            // dismisses it.
            pDialog = new ProgressDialog(Activity_Profile.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        /**
         * Runs off the main thread, so it only writes fields; the views are touched in
         * onPostExecute.
         */
        @Override
        protected Void doInBackground(String... strings) {
            List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
            nameValuePair.add(new BasicNameValuePair("cust_id", custId));
            try {
                String strResponse = networkUtils.getNormalResponce(ProjectConfig.EMPLIST, nameValuePair);
                data = new JSONObject(strResponse);
                JSONArray data1 = data.getJSONArray("cust_details");
                // With several entries, the last one's values win; an empty array leaves every
                // field null.
                for (int i = 0; i < data1.length(); i++) {
                    JSONObject jobj = data1.getJSONObject(i);
                    Name = jobj.getString("cust_name");
                    Contact = jobj.getString("cust_mob_no");
                    Address = jobj.getString("cust_addr");
                    Email = jobj.getString("cust_email");
                    Firm = jobj.getString("firm_name");
                    User = jobj.getString("user");
                    State = jobj.getString("state_name");
                    Pincode = jobj.getString("pincode");
                    Creditlimit = jobj.getString("credit_limit");
                    Creditdays = jobj.getString("credit_days");
                }
            } catch (Exception e) {
                // On failure the fields keep whatever was set before the error, which may be
                // nothing.
                System.out.println("Error in http connection " + e.toString());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            pDialog.dismiss();
            // Concatenating with "" turns a null field into the text "null", so a failed or empty
            // reply shows "null" in each view.
            cName.setText("" + Name);
            cContact.setText("" + Contact);
            cAddress.setText("" + Address);
            cEmail.setText("" + Email);
            cFirm.setText("" + Firm);
            cUser.setText("" + User);
            cState.setText("" + State);
            cPincode.setText("" + Pincode);
            cCreditlimit.setText("" + Creditlimit);
            cCreditdays.setText("" + Creditdays);
        }
    }
}
