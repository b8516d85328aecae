/*
 * Shows a list of alerts fetched from a web service. onCreate starts the allNotification task and
 * then attaches a new static adapter to the list. The task parses the JSON response into mixList
 * on a background thread, and onPostExecute, back on the main thread, copies each item into that
 * adapter. A failed fetch, or an adapter still empty afterwards, opens a dialog whose only button
 * closes the activity.
 */
package com.solnevo.flyct.gnpagro;

import adapters.Notification_Adaptor;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import classes.myAllNotification;

import database.SQLiteAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Notification_Activity extends ActionBarActivity  {



    SQLiteAdapter dbhelper;
    NetworkUtils networkUtils;

    private ProgressDialog pDialog;


    ListView listView1;

    /**
     * Filled by the background task and read in onPostExecute; doInBackground replaces it with a
     * new list, so the clear in onPreExecute only empties the previous instance.
     */
    ArrayList<myAllNotification> mixList = new ArrayList<myAllNotification>();
    /**
     * Static so that addToallproduct reaches it through the class; it is assigned after the task
     * is started, which works because onPostExecute is delivered on the main thread only after
     * onCreate has returned.
     */
    public static Notification_Adaptor NotificationAdapter;

    /**
     * Bound to the main looper, so a runnable posted through runOnUI runs on the UI thread
     * whichever thread calls it.
     */
    public static Handler UIHandler = new Handler(Looper.getMainLooper());

        static {
            System.out.println("in Ui Handler");
        }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_notification);

        Toolbar toolbar = (Toolbar) findViewById(R.id.app_action_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);



        listView1 = (ListView) findViewById(R.id.listView1);


        networkUtils = new NetworkUtils();


        // execute runs onPreExecute synchronously on this thread, so the progress dialog is up
        // before the adapter exists.
        new allNotification().execute();

        NotificationAdapter = new Notification_Adaptor(this, R.layout.notification_row);
        listView1.setAdapter(NotificationAdapter);
        NotificationAdapter.setNotifyOnChange(true);
        NotificationAdapter.notifyDataSetChanged();


    }


     /**
      * setCancelable(false) blocks back and outside taps, so the close button is the only way out,
      * and it finishes the activity as well as dismissing.
      */
     void alertMessage(String msg) {
        final Dialog dialog = new Dialog(Notification_Activity.this);
        dialog.setTitle("Welcome");
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.popup_window);

        TextView text = (TextView) dialog.findViewById(R.id.tv_popup);
        text.setText("" + msg);


        final Button dialogButton = (Button) dialog.findViewById(R.id.close);


        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Notification_Activity.this.finish();


                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * With setNotifyOnChange(true), each add refreshes the list.
     */
    private void addToallproduct(myAllNotification NotObj) {
        Notification_Activity.NotificationAdapter.add(NotObj);

    }

    public class allNotification extends AsyncTask<String, Void, Void> {
        String success;
        boolean failed;
        JSONObject data;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mixList.clear();

            pDialog = new ProgressDialog(Notification_Activity.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(String... params) {

            mixList = new ArrayList<myAllNotification>();
            try {

                String strResponse= networkUtils.getResponce("https://service.example/web_services/comp_alert.php?");

                Log.i("##","##"+strResponse);
                data=new JSONObject(strResponse);

                JSONArray jsArr = data.getJSONArray("alert");

                // Every alert needs ca_id, ca_desc, ca_date and ca_img; a missing key throws into
                // the catch, sets failed and keeps the earlier items, so if the third of five
                // lacks ca_img, two rows show and the failure dialog opens too.
                for (int i = 0; i < jsArr.length(); i++) {
                    JSONObject obj = jsArr.getJSONObject(i);


                    // Read as an int and widened to long for myAllNotification.
                    long ca_Id = obj.getInt("ca_id");
                    String Notification = obj.getString("ca_desc");
                    String product_insert_date = obj.getString("ca_date");
                    String image = obj.getString("ca_img");

                    System.out.println("Notification = " + Notification);

                    mixList.add(new myAllNotification(ca_Id, Notification, product_insert_date, image));
                }

            } catch (Exception e) {
                System.out.println("Error in http connection " + e.toString());
                // Covers network errors, unparsable text and missing keys alike.
                failed = true;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            if (pDialog.isShowing())
                pDialog.dismiss();



            for (int j = 0; j < mixList.size(); j++) {

                addToallproduct(mixList.get(j));
            }

            // failed wins over the empty check, so "No Record Found" appears only after a
            // successful fetch that yielded no rows.
            if(failed)
            {
                alertMessage("Loading Failed,Try again.!");
            }
            else if(listView1.getAdapter().getCount()<1)
            {
                alertMessage("No Record Found.!");
            }


        }

    }


    public static void runOnUI(Runnable runnable) {
        UIHandler.post(runnable);
    }



}
