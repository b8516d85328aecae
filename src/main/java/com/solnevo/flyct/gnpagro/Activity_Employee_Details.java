/*
 * Lists the employees returned for the current user's customer id. onCreate reads stored user rows
 * through SQLiteAdapter, keeps the cust_id of the last row, and starts the empDetails task. The
 * task posts that id as et_id and rebuilds two parallel lists of employee ids and names from the
 * reply. onPostExecute hands both lists to Emp_Details_Adapter for the ListView. onDestroy cancels
 * the task and closes the dialog so neither outlives the screen.
 */
package com.solnevo.flyct.gnpagro;

import adapters.Emp_Details_Adapter;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toast;

import database.SQLiteAdapter;
import database.User;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class Activity_Employee_Details extends AppCompatActivity {

    private ListView lv_Emp;
    JSONObject JObj1 = null;
    /**
     * These lists run in parallel: index i in both describes the same employee. doInBackground
     * replaces them with fresh lists before each load.
     */
    ArrayList<String> emp_id_list = new ArrayList<>();
    ArrayList<String> emp_name_list = new ArrayList<>();
    Emp_Details_Adapter emp_Adapter;
    String empId,empName;
    SQLiteAdapter dbhandle;
    NetworkUtils networkUtils;
    String USERID,id;
    private ProgressDialog pDialog;
    empDetails task;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__employee__details);


        Toolbar toolbar = (Toolbar) findViewById(R.id.app_action_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        networkUtils = new NetworkUtils();
        lv_Emp=(ListView)findViewById(R.id.lv_view_dealer);

        dbhandle = new SQLiteAdapter(getApplicationContext());

        // Each database read is bracketed by openToRead and close.
        dbhandle.openToRead();
        USERID = dbhandle.getUSerID();
        dbhandle.close();

        dbhandle.openToRead();
        ArrayList<User> userdata = dbhandle.retrieveAllUser();
        // The loop keeps only the last user's cust_id; with no rows, id stays null and that null
        // is sent as et_id.
        for (int i = 0; i < userdata.size(); i++) {
            id = userdata.get(i).getCust_id();
        }
        dbhandle.close();

        task = new empDetails();
        // Kept in a field so onDestroy can cancel it.
        task.execute();
    }

    @Override
    protected void onDestroy() {
        // Once cancelled, AsyncTask skips onPostExecute, so the adapter is never set on a
        // destroyed activity; the dialog is dismissed here instead.
        task.cancel(true);
        if (pDialog != null && pDialog.isShowing())
            pDialog.dismiss();
        super.onDestroy();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        finish();
    }

    public class empDetails extends AsyncTask<String,Void,Void>
    {
        JSONObject data,sendData;
        boolean failed;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pDialog = new ProgressDialog(Activity_Employee_Details.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(String... strings) {
            // Fresh lists are created on every run, so a repeat execute never appends to earlier
            // results.
            emp_id_list = new ArrayList<String>();
            emp_name_list = new ArrayList<String>();

            List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();

                     try {
                nameValuePair.add(new BasicNameValuePair("et_id", id));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                String strResponse= networkUtils.getNormalResponce("https://service.example/web_services/area_manager/am_under_emp_list.php?", nameValuePair);

                Log.i("##","##"+strResponse);
                data= new JSONObject(strResponse);
                // Employees arrive in a cust_details array. A missing key, or a missing et_id or
                // et_name in any element, sets failed, but entries added before that stay in the
                // lists.
                JSONArray data1=data.getJSONArray("cust_details");
                for(int i=0;i<data1.length();i++)
                {
                    JSONObject jobj=data1.getJSONObject(i);
                    empId = jobj.getString("et_id");
                    empName = jobj.getString("et_name");

                    emp_id_list.add(empId);
                    emp_name_list.add(empName);



                }
            }
            catch (Exception e) {
                System.out.println("Error in http connection "+e.toString());
                failed = true;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            pDialog.dismiss();

             // The adapter is built even when failed is set, so the list shows whatever entries
             // were parsed before the error, possibly none, and the toast follows.
             emp_Adapter=new Emp_Details_Adapter(Activity_Employee_Details.this,emp_id_list,emp_name_list);
            lv_Emp.setAdapter(emp_Adapter);
            if (failed)
                Toast.makeText(getApplicationContext(), "Loading Failed,Try again.!", Toast.LENGTH_SHORT).show();

        }
    }
}
