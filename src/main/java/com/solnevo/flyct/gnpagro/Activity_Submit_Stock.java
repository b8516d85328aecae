/*
 * Lists the locally stored cart lines and, on submit, sends them as a stock submission on an
 * AsyncTask. onCreate reads the cart and user tables once into mixList and custid, closes the
 * database and fills the adapter. SubmitStock builds one JSON object per line with item id,
 * quantity and rate, wraps the array with the user id, and posts the whole text as a single
 * jsondata form field. The reply's "Sucess" value selects the outcome: a success deletes the cart
 * and offers a return to home, a "not inserted" reply shows the server's statement, and anything
 * else shows a generic failure.
 */
package com.solnevo.flyct.gnpagro;

import adapters.Select_Stock_Adaptor;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import config.ProjectConfig;

import database.Cart;
import database.Packages;
import database.SQLiteAdapter;
import database.User;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The employee's available stock: the cart's lines, sent to the server as a stock submission.
 */
public class Activity_Submit_Stock extends ActionBarActivity {

    ListView listview_mix;
    Select_Stock_Adaptor select_Stock_Adaptor;
    SQLiteAdapter dbhandle;
    /**
     * Built once in onCreate and read later by the background task; the adapter is given the same
     * Packages objects.
     */
    ArrayList<Packages> mixList = new ArrayList<>();
    Button btn_submit;
    NetworkUtils networkUtils;
    /**
     * Stays "" when the user table has no rows, and is then sent as et_id "".
     */
    String custid = "";
    private ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_stock);
        Toolbar toolbar = (Toolbar) findViewById(R.id.app_action_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView txt_name = (TextView) findViewById(R.id.txt_name);
        txt_name.setText("Submit Stock");
        networkUtils = new NetworkUtils();

        dbhandle = new SQLiteAdapter(getApplicationContext());
        // The database is opened for reading, used and closed before any view is set up;
        // onPostExecute reopens it for writing.
        dbhandle.openToRead();
        ArrayList<Cart> cartlist = dbhandle.retrieveAllCart();
        for (int i = 0; i < cartlist.size(); i++) {
            // The cart's product id is parsed to int here, so a cart row whose id is not a decimal
            // integer throws and the screen fails to open.
            mixList.add(new Packages(Integer.parseInt(cartlist.get(i).getP_id()), cartlist.get(i).getPname(),
                    cartlist.get(i).getPtotal(), cartlist.get(i).getPprize(), cartlist.get(i).getPdisc(),
                    cartlist.get(i).getPqty()));
        }
        ArrayList<User> userdata = dbhandle.retrieveAllUser();
        // Every row overwrites custid, so with several user rows the last one is used.
        for (int i = 0; i < userdata.size(); i++) {
            custid = userdata.get(i).getCust_id();
        }
        dbhandle.close();

        listview_mix = (ListView) findViewById(R.id.mixlistview);
        select_Stock_Adaptor = new Select_Stock_Adaptor(this, R.layout.notification_row);
        listview_mix.setAdapter(select_Stock_Adaptor);
        // With notify-on-change on, each add below refreshes the list.
        select_Stock_Adaptor.setNotifyOnChange(true);
        for (int j = 0; j < mixList.size(); j++) {
            select_Stock_Adaptor.add(mixList.get(j));
        }

        btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new task is created per click because an AsyncTask instance can be executed
                // only once; repeated clicks each send the cart again.
                new SubmitStock().execute();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * success and statement are written in doInBackground and read in onPostExecute, which
     * AsyncTask runs after the background work on the UI thread.
     */
    public class SubmitStock extends AsyncTask<String, Void, Void> {
        /**
         * Stays "" when any step of the request or parse throws, which leads onPostExecute to the
         * generic failure message.
         */
        String success = "";
        String statement = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(Activity_Submit_Stock.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                JSONArray jsonArrayMix = new JSONArray();
                for (int j = 0; j < mixList.size(); j++) {
                    JSONObject jsonObjectMix = new JSONObject();
                    // Concatenating "" sends item_id as a JSON string, while qty and rate keep
                    // whatever type their getters return.
                    jsonObjectMix.put("item_id", mixList.get(j).getPk_id() + "");
                    jsonObjectMix.put("qty", mixList.get(j).getQty());
                    jsonObjectMix.put("rate", mixList.get(j).getPk_price());
                    jsonArrayMix.put(jsonObjectMix);
                }
                JSONObject sendData = new JSONObject();
                sendData.put("result", "success");
                sendData.put("et_id", custid);
                sendData.put("orderdata", jsonArrayMix);

                List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
                // The whole JSON document travels as the text of one form field, not as a JSON
                // request body.
                nameValuePair.add(new BasicNameValuePair("jsondata", sendData.toString()));
                String strResponse = networkUtils.getNormalResponce(ProjectConfig.SUBMIT_STOCK, nameValuePair);
                Log.i("##", "##" + strResponse);
                // A reply that is not a JSON object throws here; the catch leaves success as "".
                JSONObject data = new JSONObject(strResponse);
                success = data.getString("Sucess");
                // statement is only read for this reply, so a success reply need not carry it.
                if (success.equals("Record Not insereted.")) {
                    statement = data.getString("statement");
                }
            } catch (Exception e) {
                // Failures are printed and swallowed; the task still returns normally and
                // onPostExecute runs.
                System.out.println("Error in http connection " + e.toString());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (pDialog.isShowing())
                pDialog.dismiss();
            // Only on a confirmed insert are all cart rows deleted, so after any failure the cart
            // stays stored for another attempt.
            if (success.equals("One Record sucessfully insereted.")) {
                dbhandle.openToWrite();
                dbhandle.deleteCart();
                dbhandle.close();
                alertMessage("Stock Submitted sucessfully.", true);
            } else if (success.equals("Record Not insereted.")) {
                // The server's own statement is shown as-is; "" + turns a missing value into the
                // text "null".
                alertMessage("" + statement, false);
            } else {
                alertMessage("Stock Submit Failed.", false);
            }
        }
    }

    void alertMessage(String msg, final boolean done) {
        final Dialog dialog = new Dialog(Activity_Submit_Stock.this);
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
                // On success the screen finishes and opens Activity_Home; on failure the popup
                // only closes and the list remains.
                if (done) {
                    finish();
                    startActivity(new Intent(Activity_Submit_Stock.this, Activity_Home.class));
                }
            }
        });
        dialog.show();
    }
}
