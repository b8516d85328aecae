/*
 * Downloads crop, dealer and district lists into the local SQLite database for offline use.
 * onCreate loads the stored user to get Emp_Id, reads the row counts of the three tables and
 * recolors the button of every table that already has rows. Each button checks connectivity,
 * refuses when its count is above zero, and otherwise starts a download: crops and districts
 * through AsyncTasks using networkUtils, dealers through a Volley POST carrying et_id. Every
 * download empties its table before inserting, and on success shows a dialog whose button restarts
 * this activity so the counts are read again.
 */
package com.solnevo.flyct.gnpagro;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import config.CustomRequest;

import database.SQLiteAdapter;
import database.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import network.NetworkUtil;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class Offline_Database_Activity extends AppCompatActivity {

    /**
     * Filled from the last row returned by retrieveAllUser; Emp_Id is sent as et_id and stays null
     * when no user is stored.
     */
    String Emp_Id,address,name,mobilenumber;
    String flag_Amount,flag_name,custid;
    NetworkUtils networkUtils;

    Toolbar toolbar;
    Button Btn_Cropdata,Btn_Companydetails,Btn_Downloadofflinedatabase;
    Button Btn_Dealerdata,Btn_Addressdata,Btn_Paymentreport,Btn_Dealerreport;
    /**
     * Shared by all three downloads; each one replaces it with a new dialog when it starts.
     */
    private ProgressDialog pDialog;
    String cust_id;
    TextView txt_name;

    SQLiteAdapter dbhandle;

    /**
     * Crop, Dealer and District hold row counts read once in onCreate; nothing here updates them
     * after a download, which is why the success dialog restarts the activity.
     */
    int account,customer,company,bank,payment,Dealer,Place,product,Crop,District,dealerbank,companybank,Taluka;

    JSONObject jobj=null;
    ArrayList<String> Customer_Id_List = new ArrayList<String>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline__database_);

        toolbar = (Toolbar) findViewById(R.id.app_action_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        txt_name=(TextView)findViewById(R.id.txt_name);
        txt_name.setText("Offline Database");


        dbhandle=new SQLiteAdapter(getApplicationContext());
        //make Object of NetworkUtils class
        networkUtils=new NetworkUtils();

        dbhandle.openToRead();
        ArrayList<User> userdata =dbhandle.retrieveAllUser();
        System.out.println("## userdata size:"+userdata.size());

        // Each pass overwrites the fields, so with two users stored the second one's values are
        // kept.
        for(int i=0; i<userdata.size();i++)
        {
            Emp_Id=userdata.get(i).getCust_id();
            mobilenumber=userdata.get(i).getCust_contact();
            address=userdata.get(i).getCust_addr();
            name=userdata.get(i).getCust_name();
            System.out.println("## Emp_Id:"+Emp_Id);


        }
        dbhandle.close();

        // These counts drive both the button colors and the "already stored" refusal for the life
        // of this instance.
        dbhandle.openToRead();
        Crop=dbhandle.Get_Total_Crop();
        Dealer=dbhandle.Get_Total_Delear();
        District=dbhandle.Get_Total_District();

        dbhandle.close();



        Btn_Cropdata=(Button)findViewById(R.id.Btn_cropdata);
        Btn_Dealerdata=(Button)findViewById(R.id.Btn_dealerdata);
        Btn_Addressdata=(Button)findViewById(R.id.Btn_addressdata);
        Btn_Downloadofflinedatabase=(Button)findViewById(R.id.Btn_Downloadofflinedatabase);
        Btn_Paymentreport=(Button)findViewById(R.id.Btn_Paymentreport);

        Btn_Cropdata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The status string is compared by exact text; any other value is treated as
                // online.
                String counitstatus = NetworkUtil.getConnectivityStatusString(Offline_Database_Activity.this.getApplicationContext());
                if (counitstatus.equals("Not connected to Internet")) {

                    Toast.makeText(getApplicationContext(),"No Internet Connection Offline data is not downloaded...! ",Toast.LENGTH_SHORT).show();

                } else {


                    // A table that already has rows is never downloaded again from this instance.
                    if (Crop > 0) {

                        alertData("Data Is Already Stored...!!!");

                    } else {


                        new Get_Daily_Report_Cropdata().execute();


                    }
                }
            }
        });
        Btn_Dealerdata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String counitstatus = NetworkUtil.getConnectivityStatusString(Offline_Database_Activity.this.getApplicationContext());
                if (counitstatus.equals("Not connected to Internet")) {

                    Toast.makeText(getApplicationContext(),"No Internet Connection Offline data is not downloaded...! ",Toast.LENGTH_SHORT).show();

                } else {


                    if (Dealer > 0) {

                        alertData("Data Is Already Stored...!!!");

                    } else
                        {

                        // Dealers are fetched through Volley instead of an AsyncTask; see
                        // makeJsonGETCustomer.
                        makeJsonGETCustomer();

                    }
                }
            }
        });
        Btn_Addressdata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String counitstatus = NetworkUtil.getConnectivityStatusString(Offline_Database_Activity.this.getApplicationContext());
                if (counitstatus.equals("Not connected to Internet")) {
                    Toast.makeText(getApplicationContext(),"No Internet Connection Offline data is not downloaded...! ",Toast.LENGTH_SHORT).show();

                } else {


                    if (District > 0) {

                        alertData("Data Is Already Stored...!!!");

                    } else {


                        new Get_Daily_Report_Addressdata().execute();


                    }
                }
            }
        });


        // Recolors only tables that already hold rows; empty tables keep the layout's color.
        if (Crop > 0) {

            Btn_Cropdata.setBackgroundColor(Color.parseColor("#00cc00"));

        }
        if (District > 0) {

            Btn_Addressdata.setBackgroundColor(Color.parseColor("#00cc00"));
        }
        if (Dealer > 0) {

            Btn_Dealerdata.setBackgroundColor(Color.parseColor("#00cc00"));
        }

    }
    /**
     * Success dialog with the cancel button hidden; closing finishes this instance and starts a
     * new one, whose onCreate rereads the counts so the table just filled is recolored and
     * blocked.
     */
    void alertNotLogin(String msg) {
        final Dialog dialog = new Dialog(Offline_Database_Activity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setCancelable(false);
        dialog.setContentView(R.layout.popup_window1);

        TextView text = (TextView)dialog.findViewById(R.id.tv_popup);
        text.setText("" + msg);

        final Button dialogButton = (Button)dialog.findViewById(R.id.close);

        final Button dialogButton1 = (Button)dialog.findViewById(R.id.cancel);
        dialogButton1.setVisibility(View.GONE);


        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Offline_Database_Activity.this.finish();

                Intent i = new Intent(Offline_Database_Activity.this,Offline_Database_Activity.class);
                startActivity(i);
                dialog.dismiss();

            }
        });



        dialog.show();

    }

    /**
     * Informational dialog whose button only dismisses it.
     */
    void alertData(String msg) {
        final Dialog dialog = new Dialog(Offline_Database_Activity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setCancelable(false);
        dialog.setContentView(R.layout.data);

        TextView text = (TextView)dialog.findViewById(R.id.tv_popup);
        text.setText("" + msg);

        final Button dialogButton = (Button)dialog.findViewById(R.id.close);



        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                dialog.dismiss();

            }
        });

        dialog.show();

    }
    /**
     * Runs on the UI thread: shows the progress dialog, empties the dealer table, then queues the
     * POST; the listeners dismiss the dialog. After an error the table holds no dealers, so Dealer
     * reads zero in the next instance and the button allows a retry.
     */
    private void makeJsonGETCustomer() {

        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        dbhandle.openToRead();
        dbhandle.delete_Dealer();
        dbhandle.close();


        Map<String, String> params = new HashMap<String, String>();

        params.put("et_id",Emp_Id);


        // A new request queue is created on every call.
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, "https://service.example/web_services/customer_list.php", params, createRequestSuccessListenerCustomer(), createRequestErrorListenerCustomer());
        requestQueue.add(jsObjRequest);

    }
    /**
     * Dismisses the progress dialog and logs the error without telling the user, and skips the
     * success dialog, so the activity is not restarted.
     */
    private Response.ErrorListener createRequestErrorListenerCustomer() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if (pDialog.isShowing())
                    pDialog.dismiss();

                Log.i("##", "##" + error.toString());
            }
        };
    }
    /**
     * Volley delivers this on the main thread, so the inserts run there. Each cust_details entry
     * must carry cust_id, cust_name, cust_addr, cust_mob_no and cust_email, though only id, name
     * and mobile are stored. If the fourth entry lacks a key, three rows stay inserted, the
     * failure toast shows and the method returns before the success dialog.
     */
    private Response.Listener<JSONObject> createRequestSuccessListenerCustomer() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                if (pDialog.isShowing())
                    pDialog.dismiss();

                try {
                    JSONArray data1 = response.getJSONArray("cust_details");

                    for (int i = 0; i < data1.length(); i++) {
                        JSONObject jobj = data1.getJSONObject(i);
                        String cust_id = jobj.getString("cust_id");
                        String cust_name = jobj.getString("cust_name");
                        String cust_addr = jobj.getString("cust_addr");
                        String cust_mob_no = jobj.getString("cust_mob_no");
                        String cust_email = jobj.getString("cust_email");

                        System.out.println("####Customer name==="+cust_name);


                        // The connection is opened and closed around every single insert.
                        dbhandle.openToRead();

                        dbhandle.insertDealer(cust_id,cust_name,cust_mob_no);
                        dbhandle.close();


                    }


                } catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                    Toast.makeText(getApplicationContext(), "Loading Failed,Try again.!", Toast.LENGTH_SHORT).show();
                    return;
                }


                Log.i("##", "##" + response.toString());

                alertNotLogin("Store Offline Data Successfully...!!!");
            }
        };
    }
    /**
     * Fetches the crop list off the UI thread, replacing the crop table's contents with the rows
     * of the latest response.
     */
    private class Get_Daily_Report_Cropdata extends AsyncTask<Void,Void,Void> {
        JSONObject data,data2;
        boolean failed;


        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            // Indeterminate and not cancelable; it is stored in the shared pDialog so
            // onPostExecute can dismiss it.
            pDialog=ProgressDialog.show(Offline_Database_Activity.this,"","Please Wait  offline data is downloading...!!!",true,false);







        }

        @Override
        protected Void doInBackground(Void... params) {

            // Emptied on the background thread before the fetch, so after a failure midway the
            // table holds only the rows inserted before the error.
            dbhandle.openToWrite();
            dbhandle.delete_Crop();
            dbhandle.close();


            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            try
            {


                nameValuePairs.add(new BasicNameValuePair("et_id",Emp_Id));




            }
            catch(Exception e1)
            {
                e1.printStackTrace();
            }

            try
            {

                Log.i("","##"+nameValuePairs.toString());
                String strResponse= networkUtils.getResponce("https://service.example/web_services/crop_list.php?");

                Log.i("##","##"+strResponse);
                data=new JSONObject(strResponse);
                JSONArray data1 = data.getJSONArray("crop_list");

                // Each entry needs crop_id and crop_name; an error at entry k keeps the k earlier
                // rows and sets failed.
                for (int i = 0; i < data1.length(); i++) {
                    JSONObject jobj = data1.getJSONObject(i);
                    String Crop_id = jobj.getString("crop_id");
                    String Crop_name = jobj.getString("crop_name");


                    System.out.println("####talukaname12==" + Crop_name);



                    dbhandle.openToWrite();

                    dbhandle.insertCrop(Crop_id,Crop_name);

                    dbhandle.close();



                }


            } catch (Exception e) {
                System.out.println("Error in http connection " + e.toString());
                failed = true;
            }



            return null;
        }


        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Dismissed unconditionally, since onPreExecute always created it.
            pDialog.dismiss();
            // Returning here skips the success dialog, so the activity is not restarted.
            if (failed) {
                Toast.makeText(getApplicationContext(), "Loading Failed,Try again.!", Toast.LENGTH_SHORT).show();
                return;
            }

            alertNotLogin("Store Offline Data Successfully...!!!");




        }

    }

    /**
     * Same flow as Get_Daily_Report_Cropdata, for the district table: it reads the district_table
     * array and stores dt_id and dt_district through insertDistrict.
     */
    private class Get_Daily_Report_Addressdata extends AsyncTask<Void,Void,Void> {
        JSONObject data,data2;
        boolean failed;

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            pDialog=ProgressDialog.show(Offline_Database_Activity.this,"","Please Wait  offline data is downloading...!!!",true,false);


        }

        @Override
        protected Void doInBackground(Void... params) {

            // Cleared before the fetch, so a failed download leaves only the districts inserted
            // before the error.
            dbhandle.openToWrite();
            dbhandle.delete_District();
            dbhandle.close();


            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            try
            {


                nameValuePairs.add(new BasicNameValuePair("et_id",Emp_Id));




            }
            catch(Exception e1)
            {
                e1.printStackTrace();
            }

            try
            {

                Log.i("","##"+nameValuePairs.toString());
                String strResponse= networkUtils.getResponce("https://service.example/web_services/district_list.php?");

                Log.i("##","##"+strResponse);

                data=new JSONObject(strResponse);
                JSONArray data1 = data.getJSONArray("district_table");

                // A missing dt_id or dt_district at entry k keeps the k earlier rows and sets
                // failed.
                for (int i = 0; i < data1.length(); i++) {
                    JSONObject jobj = data1.getJSONObject(i);
                    String District_id = jobj.getString("dt_id");
                    String District_name = jobj.getString("dt_district");


                    System.out.println("###Distname==" + District_name);



                    dbhandle.openToWrite();

                    dbhandle.insertDistrict(District_id,District_name);

                    dbhandle.close();



                }


            } catch (Exception e) {
                System.out.println("Error in http connection " + e.toString());
                failed = true;
            }



            return null;
        }


        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            pDialog.dismiss();
            // On failure only a toast is shown; the success dialog, which restarts the activity,
            // is skipped.
            if (failed) {
                Toast.makeText(getApplicationContext(), "Loading Failed,Try again.!", Toast.LENGTH_SHORT).show();
                return;
            }


            alertNotLogin("Store Offline Data Successfully...!!!");

        }

    }
}
