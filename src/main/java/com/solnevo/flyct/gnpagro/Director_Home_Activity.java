/*
 * Loads a list of employees from a web service and shows it in a ListView, with a search box that
 * narrows the list by name prefix. onCreate finds the views and starts an allEmployees task. Its
 * background step fetches the response text through NetworkUtils and parses each row of
 * employee_table into twelve index-aligned lists held in fields. onPostExecute then builds a
 * Director_Adaptor from those lists and attaches a TextWatcher that rebuilds the adapter on every
 * edit. makeJsonGETCustomer fills the same lists through a Volley POST and its two listeners. Both
 * paths, and onDestroy, share the pDialog field.
 */
package com.solnevo.flyct.gnpagro;

import adapters.Director_Adaptor;

import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import config.CustomRequest;

import database.SQLiteAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Employee data lives in parallel lists rather than row objects: position j in each
 * Employee_*_List describes the same employee, so every add, filter and adapter call must keep the
 * lists in step.
 */
public class Director_Home_Activity extends AppCompatActivity {
    EditText Edt_Search;
    TextView Count, tv_tittle;
    private Typeface tf;
    Director_Adaptor adapter;
    JSONObject jobj = null;
    /**
     * Names of the employees that match the current search text, rebuilt as a new list on each
     * watcher callback; search_Id_List holds their ids in the same order.
     */
    ArrayList<String> search_medicine_list = new ArrayList<>();
    ArrayList<String> search_Id_List = new ArrayList<>();
    /**
     * Each fetch path assigns fresh list objects to these fields instead of clearing them, so an
     * adapter built earlier still points at the old lists until a new adapter is set.
     */
    ArrayList<String> Employee_Id_List = new ArrayList<>();
    ArrayList<String> Employee_Name_List = new ArrayList<>();
    ArrayList<String> Employee_Designation_List = new ArrayList<>();
    ArrayList<String> Employee_Address_List = new ArrayList<>();
    ArrayList<String> Employee_Email_List = new ArrayList<>();
    ArrayList<String> Employee_Contact_List = new ArrayList<>();
    ArrayList<String> Employee_Location_List = new ArrayList<>();
    ArrayList<String> Employee_Headquator_List = new ArrayList<>();
    ArrayList<String> Employee_order_List = new ArrayList<>();
    ArrayList<String> Employee_payment_List = new ArrayList<>();
    ArrayList<String> Employee_expences_List = new ArrayList<>();
    ArrayList<String> Employee_dealer_List = new ArrayList<>();
    /**
     * A single dialog slot shared by onPreExecute, makeJsonGETCustomer and onDestroy; whichever
     * created it last is the one later code dismisses, and every dismiss first checks isShowing.
     */
    private ProgressDialog pDialog;

    SQLiteAdapter dbhandle;
    ListView listView;
    /**
     * Called from allEmployees.doInBackground, so its fetch runs off the UI thread.
     */
    NetworkUtils networkUtils;
    Toolbar toolbar;
    /**
     * Value of total_emp from the last successful background fetch. It stays null until
     * allEmployees reads it.
     */
    String tEmployee;
    /**
     * Kept in a field so onDestroy can cancel the running fetch.
     */
    allEmployees task;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_director__home_);
        toolbar = (Toolbar) findViewById(R.id.app_action_bar);
        setSupportActionBar(toolbar);
        // Shows the toolbar's up arrow; onOptionsItemSelected answers it by closing the screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        networkUtils = new NetworkUtils();
        dbhandle = new SQLiteAdapter(getApplicationContext());
        tf = Typeface.createFromAsset(getAssets(), "Calibri.ttf");


        listView = (ListView) findViewById(R.id.mixlistview);
        Edt_Search = (EditText) findViewById(R.id.Edt_Search);
        tv_tittle = (TextView) findViewById(R.id.tv_tittle);
        Count = (TextView) findViewById(R.id.tv_count);
        tv_tittle.setText("Employee List");
        Edt_Search.setTypeface(tf);
        tv_tittle.setTypeface(tf);
        // Started only after every view is found, because onPostExecute writes to Count, listView
        // and Edt_Search. An AsyncTask instance can run once, so each new fetch needs a new
        // allEmployees.
        task = new allEmployees();
        task.execute();
    }

    @Override
    protected void onDestroy() {
        // task is always set in onCreate, so this is never null here. cancel(true) interrupts the
        // background thread, and a cancelled AsyncTask does not go on to onPostExecute.
        task.cancel(true);
        // A dialog still showing when the activity is destroyed leaks its window, so it is closed
        // before super.onDestroy.
        if (pDialog != null && pDialog.isShowing())
            pDialog.dismiss();
        super.onDestroy();
    }

    /**
     * Starts a fetch through Volley instead of allEmployees: it shows the dialog, resets the lists
     * and queues one POST, and the listeners it passes do all the parsing and display. Each call
     * creates a new RequestQueue.
     */
    private void makeJsonGETCustomer() {

        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        // Fresh lists so a later response starts from zero rows rather than appending to rows from
        // an earlier one.
        Employee_Id_List=new ArrayList<>();
        Employee_Name_List = new ArrayList<>();
        Employee_Designation_List = new ArrayList<>();
        Employee_Address_List = new ArrayList<>();
        Employee_Email_List = new ArrayList<>();
        Employee_Contact_List = new ArrayList<>();
        Employee_Location_List = new ArrayList<>();
        Employee_Headquator_List = new ArrayList<>();
        Employee_order_List = new ArrayList<>();
        Employee_payment_List = new ArrayList<>();
        Employee_expences_List = new ArrayList<>();
        Employee_dealer_List = new ArrayList<>();
        // An empty map, so the POST carries no parameters.
        Map<String, String> params = new HashMap<>();
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());

        // Volley delivers both the success and the error callback on the main thread, so they can
        // touch views directly.
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, "https://api.example/web_services/director/director_employee_list.php", params, createRequestSuccessListenerCustomer(),
                createRequestErrorListenerCustomer());


        requestQueue.add(jsObjRequest);
    }

    /**
     * On a failed request the dialog is closed and the error is logged; no adapter is set and no
     * message is shown to the user, so the list keeps whatever it showed before.
     */
    private Response.ErrorListener createRequestErrorListenerCustomer() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // pDialog is not null here because makeJsonGETCustomer creates it before the
                // request is queued.
                if (pDialog.isShowing())
                    pDialog.dismiss();

                Log.i("##", "##" + error.toString());

            }
        };
    }

    /**
     * Parses the response into the shared lists, then shows them and attaches a search watcher.
     */
    private Response.Listener<JSONObject> createRequestSuccessListenerCustomer() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                if (pDialog.isShowing())
                    pDialog.dismiss();

                // Every key is read with getString, so a row missing any of them throws and
                // parsing stops there. The rows before it stay in the lists, and the code below
                // still shows them.
                try {
                    JSONArray data1 = response.getJSONArray("employee_table");
                    for (int i = 0; i < data1.length(); i++) {
                        JSONObject jobj = data1.getJSONObject(i);

                        String emp_id = jobj.getString("et_id");
                        String emp_name = jobj.getString("et_name");
                        String emp_design = jobj.getString("et_designation");
                        String emp_address = jobj.getString("et_add");
                        String emp_email = jobj.getString("et_email");
                        String emp_contact = jobj.getString("et_contact");
                        String emp_location = jobj.getString("et_location");
                        String emp_headquotor = jobj.getString("et_head_quar");
                        String emp_order = jobj.getString("total_order_count");
                        String emp_payment = jobj.getString("total_payment_count");
                        String emp_expences = jobj.getString("total_expance_count");
                        String emp_dealer = jobj.getString("num_dealer");


                        Log.i("#First#", "#EMPID# " + emp_id);
                        System.out.println("####design" + emp_design);

                        Employee_Id_List.add(emp_id);
                        Employee_Name_List.add(emp_name);
                        Employee_Designation_List.add(emp_design);
                        Employee_Address_List.add(emp_address);
                        Employee_Email_List.add(emp_email);
                        Employee_Contact_List.add(emp_contact);
                        Employee_Location_List.add(emp_location);
                        Employee_Headquator_List.add(emp_headquotor);
                        Employee_order_List.add(emp_order);
                        Employee_payment_List.add(emp_payment);
                        Employee_expences_List.add(emp_expences);
                        Employee_dealer_List.add(emp_dealer);

                        // Shows tEmployee as last set by allEmployees, without the parentheses
                        // onPostExecute adds. This response's own total_emp is not read.
                        Count.setText(tEmployee);

                    }
                } catch (final Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                }

                Log.i("##", "##" + response.toString());
                // Built whether or not parsing finished, so the list shows however many rows were
                // added, possibly zero.
                adapter = new Director_Adaptor(Director_Home_Activity.this, Employee_Id_List, Employee_Name_List,
                        Employee_Designation_List, Employee_Address_List, Employee_Email_List, Employee_Contact_List,
                        Employee_Location_List, Employee_Headquator_List, Employee_order_List, Employee_payment_List,
                        Employee_expences_List, Employee_dealer_List);
                listView.setAdapter(adapter);

                // addTextChangedListener adds to the box's listeners rather than replacing them,
                // so each response adds one more watcher and all of them run on every edit.
                Edt_Search.addTextChangedListener(new TextWatcher() {
                    // Android calls this with the text as it was before the edit, so the filter
                    // built here uses the old text. onTextChanged runs next with the new text and
                    // sets the adapter that stays. For example, typing b after a filters on a here
                    // and on ab there.
                    @Override
                    public void beforeTextChanged(CharSequence cs, int i, int i1, int i2) {
                        String ss = cs + "";

                        search_medicine_list = new ArrayList<>();
                        search_Id_List = new ArrayList<>();
                        // Empty text restores the full list.
                        if (!ss.equals("")) {
                            // Prefix match on the lower-cased name, e.g. ra matches Rahul and Ravi
                            // but not Tara. The adapter set for a non-matching name inside the
                            // loop is replaced by the one set after the loop, so only the last
                            // setAdapter decides what shows.
                            for (int j = 0; j < Employee_Name_List.size(); j++) {
                                boolean b = Employee_Name_List.get(j).toLowerCase().startsWith(ss.toLowerCase());               // Make Case Insensitive

                                if (b) {
                                    search_medicine_list.add(Employee_Name_List.get(j));
                                    search_Id_List.add(Employee_Id_List.get(j));

                                } else {
                                    adapter = new Director_Adaptor(Director_Home_Activity.this, Employee_Id_List, Employee_Name_List,
                                            Employee_Designation_List, Employee_Address_List, Employee_Email_List, Employee_Contact_List,
                                            Employee_Location_List, Employee_Headquator_List, Employee_order_List, Employee_payment_List,
                                            Employee_expences_List, Employee_dealer_List);
                                    listView.setAdapter(adapter);
                                }

                            }
                            // When no name matches, both search lists are empty and the list shows
                            // no rows.
                            adapter = new Director_Adaptor(Director_Home_Activity.this, search_Id_List, search_medicine_list,
                                    Employee_Designation_List, Employee_Address_List, Employee_Email_List, Employee_Contact_List,
                                    Employee_Location_List, Employee_Headquator_List, Employee_order_List, Employee_payment_List,
                                    Employee_expences_List, Employee_dealer_List);
                            listView.setAdapter(adapter);


                        } else {
                            adapter = new Director_Adaptor(Director_Home_Activity.this, Employee_Id_List, Employee_Name_List,
                                    Employee_Designation_List, Employee_Address_List, Employee_Email_List, Employee_Contact_List,
                                    Employee_Location_List, Employee_Headquator_List, Employee_order_List, Employee_payment_List,
                                    Employee_expences_List, Employee_dealer_List);
                            listView.setAdapter(adapter);
                        }
                    }

                    // Same filter as beforeTextChanged but on the text after the edit; this is the
                    // last callback to set an adapter for an edit.
                    @Override
                    public void onTextChanged(CharSequence cs, int i, int i1, int i2) {
                        String ss = cs + "";

                        search_medicine_list = new ArrayList<>();
                        search_Id_List = new ArrayList<>();
                        if (!ss.equals("")) {
                            for (int j = 0; j < Employee_Name_List.size(); j++) {
                                boolean b = Employee_Name_List.get(j).toLowerCase().startsWith(ss.toLowerCase());               // Make Case Insensitive

                                if (b) {
                                    search_medicine_list.add(Employee_Name_List.get(j));
                                    search_Id_List.add(Employee_Id_List.get(j));

                                } else {
                                    adapter = new Director_Adaptor(Director_Home_Activity.this, Employee_Id_List, Employee_Name_List,
                                            Employee_Designation_List, Employee_Address_List, Employee_Email_List, Employee_Contact_List,
                                            Employee_Location_List, Employee_Headquator_List, Employee_order_List, Employee_payment_List,
                                            Employee_expences_List, Employee_dealer_List);
                                    listView.setAdapter(adapter);

                                }

                            }
                            adapter = new Director_Adaptor(Director_Home_Activity.this, search_Id_List, search_medicine_list,
                                    Employee_Designation_List, Employee_Address_List, Employee_Email_List, Employee_Contact_List,
                                    Employee_Location_List, Employee_Headquator_List, Employee_order_List, Employee_payment_List,
                                    Employee_expences_List, Employee_dealer_List);
                            listView.setAdapter(adapter);


                        } else {
                            adapter = new Director_Adaptor(Director_Home_Activity.this, Employee_Id_List, Employee_Name_List,
                                    Employee_Designation_List, Employee_Address_List, Employee_Email_List, Employee_Contact_List,
                                    Employee_Location_List, Employee_Headquator_List, Employee_order_List, Employee_payment_List,
                                    Employee_expences_List, Employee_dealer_List);
                            listView.setAdapter(adapter);
                        }
                    }

                    // Left empty; the two callbacks above do all the filtering.
                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });

            }
        };
    }

    // The given column of the employees whose name starts with the search text, in the order of
    // search_medicine_list, so each filtered row keeps its own details and counts
    private ArrayList<String> matched(ArrayList<String> column, String ss) {
        ArrayList<String> rows = new ArrayList<>();
        // Runs the same case-insensitive prefix test as the watchers, so the result has the same
        // length and order as search_medicine_list. column must be index-aligned with
        // Employee_Name_List and at least as long, or get(j) throws. For example, names Ravi,
        // Anil, Rahul with ss ra match indices 0 and 2, so entries 0 and 2 of column are returned.
        for (int j = 0; j < Employee_Name_List.size(); j++)
            if (Employee_Name_List.get(j).toLowerCase().startsWith(ss.toLowerCase()))
                rows.add(column.get(j));
        return rows;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the up arrow is handled; every item still goes on to the superclass.
        int Id = item.getItemId();

        switch (Id) {
            // The toolbar's up arrow arrives as android.R.id.home and closes this screen.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Hands its results back through the activity's fields instead of a return value:
     * doInBackground fills the lists and tEmployee, and onPostExecute reads them on the UI thread.
     */
    public class allEmployees extends AsyncTask<String, Void, Void> {
        String success;
        /**
         * Set when any exception escapes the fetch or parse; onPostExecute reads it to decide
         * whether to show the failure toast.
         */
        boolean failed;

        /**
         * The parsed top-level response object, holding total_emp and employee_table.
         */
        JSONObject data;


        /**
         * Runs on the UI thread before doInBackground. The dialog cannot be cancelled, so it stays
         * until onPostExecute dismisses it, or onDestroy when the screen goes first.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pDialog = new ProgressDialog(Director_Home_Activity.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(String... strings) {
            // These lists are replaced on the background thread; the adapter is only built from
            // them in onPostExecute, after this method returns.
            Employee_Id_List=new ArrayList<>();
            Employee_Name_List = new ArrayList<>();
            Employee_Designation_List = new ArrayList<>();
            Employee_Address_List = new ArrayList<>();
            Employee_Email_List = new ArrayList<>();
            Employee_Contact_List = new ArrayList<>();
            Employee_Location_List = new ArrayList<>();
            Employee_Headquator_List = new ArrayList<>();
            Employee_order_List = new ArrayList<>();
            Employee_payment_List = new ArrayList<>();
            Employee_expences_List = new ArrayList<>();
            Employee_dealer_List = new ArrayList<>();

            try {

                // Blocking call, allowed here because doInBackground runs off the UI thread.
                String strResponse = networkUtils.getResponce("https://api.example/web_services/director/director_employee_list.php");
                Log.i("##", "#strResponse: " + strResponse);

                // Text that is not a JSON object throws here; the catch below sets failed, and no
                // rows are added.
                data = new JSONObject(strResponse);
                // total_emp is read before employee_table, so a response without total_emp throws
                // here and no rows are parsed; tEmployee then stays null.
                tEmployee = data.getString("total_emp");

                // A row missing any key throws partway through the table; rows already added stay
                // in the lists, so onPostExecute shows that partial list together with the failure
                // toast.
                JSONArray data1 = data.getJSONArray("employee_table");
                for (int i = 0; i < data1.length(); i++) {
                    JSONObject jobj = data1.getJSONObject(i);

                    String emp_id = jobj.getString("et_id");
                    String emp_name = jobj.getString("et_name");
                    String emp_design = jobj.getString("et_designation");
                    String emp_address = jobj.getString("et_add");
                    String emp_email = jobj.getString("et_email");
                    String emp_contact = jobj.getString("et_contact");
                    String emp_location = jobj.getString("et_location");
                    String emp_headquotor = jobj.getString("et_head_quar");
                    String emp_order = jobj.getString("total_order_count");
                    String emp_payment = jobj.getString("total_payment_count");
                    String emp_expences = jobj.getString("total_expance_count");
                    String emp_dealer = jobj.getString("num_dealer");

                    Log.i("#First#", "#emp_name# " + emp_name);
                    Log.i("#First#", "#emp_design# " + emp_design);
                    System.out.println("####design" + emp_design);

                    Employee_Id_List.add(emp_id);
                    Employee_Name_List.add(emp_name);
                    Employee_Designation_List.add(emp_design);
                    Employee_Address_List.add(emp_address);
                    Employee_Email_List.add(emp_email);
                    Employee_Contact_List.add(emp_contact);
                    Employee_Location_List.add(emp_location);
                    Employee_Headquator_List.add(emp_headquotor);
                    Employee_order_List.add(emp_order);
                    Employee_payment_List.add(emp_payment);
                    Employee_expences_List.add(emp_expences);
                    Employee_dealer_List.add(emp_dealer);
                }

            } catch (Exception e) {
                // The error is only printed and flagged; the method returns null either way
                // because the task's result type is Void.
                System.out.println("Error in http connection " + e.toString());
                failed = true;
            }
            return null;
        }

        /**
         * Runs on the UI thread after doInBackground returns, so it is the first point where the
         * parsed lists and tEmployee are safe to put on screen.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // This is the dialog created in onPreExecute, unless makeJsonGETCustomer replaced the
            // field in between.
            if (pDialog.isShowing())
                pDialog.dismiss();

            // Wraps the total in parentheses, e.g. a total_emp of "12" shows as "(12)". If tEmployee
            // was never set, string concatenation shows "(null)".
            Count.setText("(" + tEmployee + ")");
            // Built even after a failure, so the list shows whatever rows were parsed before the
            // error, possibly none.
            adapter = new Director_Adaptor(Director_Home_Activity.this, Employee_Id_List, Employee_Name_List,
                    Employee_Designation_List, Employee_Address_List, Employee_Email_List, Employee_Contact_List,
                    Employee_Location_List, Employee_Headquator_List, Employee_order_List, Employee_payment_List,
                    Employee_expences_List, Employee_dealer_List);
            listView.setAdapter(adapter);
            // The toast depends only on failed: a valid but empty employee_table shows an empty
            // list with no message.
            if (failed)
                Toast.makeText(getApplicationContext(), "Loading Failed,Try again.!", Toast.LENGTH_SHORT).show();

            // Adds one watcher per completed task; each watcher reads the list fields at the time
            // of every callback, so it always filters the latest lists.
            Edt_Search.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence cs, int i, int i1, int i2) {
                    String ss = cs + "";

                    search_medicine_list = new ArrayList<>();
                    search_Id_List = new ArrayList<>();
                    // Any non-empty text filters; clearing the box falls to the else branch and
                    // shows every row.
                    if (!ss.equals("")) {
                        for (int j = 0; j < Employee_Name_List.size(); j++) {
                            boolean b = Employee_Name_List.get(j).toLowerCase().startsWith(ss.toLowerCase());               // Make Case Insensitive

                            if (b) {
                                search_medicine_list.add(Employee_Name_List.get(j));
                                search_Id_List.add(Employee_Id_List.get(j));

                            } else {
                                adapter = new Director_Adaptor(Director_Home_Activity.this, Employee_Id_List, Employee_Name_List,
                                        Employee_Designation_List, Employee_Address_List, Employee_Email_List, Employee_Contact_List,
                                        Employee_Location_List, Employee_Headquator_List, Employee_order_List, Employee_payment_List,
                                        Employee_expences_List, Employee_dealer_List);
                                listView.setAdapter(adapter);
                            }

                        }
                        // Unlike the watcher in makeJsonGETCustomer, each detail column goes
                        // through matched, so filtered row k keeps the details of the k-th
                        // matching employee. Every matched call rescans all names, so one callback
                        // walks Employee_Name_List 11 times: the loop above plus ten columns.
                        adapter = new Director_Adaptor(Director_Home_Activity.this, search_Id_List, search_medicine_list,
                                matched(Employee_Designation_List, ss), matched(Employee_Address_List, ss), matched(Employee_Email_List, ss), matched(Employee_Contact_List, ss),
                                matched(Employee_Location_List, ss), matched(Employee_Headquator_List, ss), matched(Employee_order_List, ss), matched(Employee_payment_List, ss),
                                matched(Employee_expences_List, ss), matched(Employee_dealer_List, ss));
                        listView.setAdapter(adapter);


                    } else {
                        // Empty text rebuilds the adapter over the full lists.
                        adapter = new Director_Adaptor(Director_Home_Activity.this, Employee_Id_List, Employee_Name_List,
                                Employee_Designation_List, Employee_Address_List, Employee_Email_List, Employee_Contact_List,
                                Employee_Location_List, Employee_Headquator_List, Employee_order_List, Employee_payment_List,
                                Employee_expences_List, Employee_dealer_List);
                        listView.setAdapter(adapter);
                    }
                }

                // Gets the text after the edit, so the adapter it sets is the one left on screen
                // after each keystroke.
                @Override
                public void onTextChanged(CharSequence cs, int i, int i1, int i2) {
                    String ss = cs + "";

                    search_medicine_list = new ArrayList<>();
                    search_Id_List = new ArrayList<>();
                    if (!ss.equals("")) {
                        for (int j = 0; j < Employee_Name_List.size(); j++) {
                            boolean b = Employee_Name_List.get(j).toLowerCase().startsWith(ss.toLowerCase());               // Make Case Insensitive

                            if (b) {
                                search_medicine_list.add(Employee_Name_List.get(j));
                                search_Id_List.add(Employee_Id_List.get(j));

                            } else {
                                adapter = new Director_Adaptor(Director_Home_Activity.this, Employee_Id_List, Employee_Name_List,
                                        Employee_Designation_List, Employee_Address_List, Employee_Email_List, Employee_Contact_List,
                                        Employee_Location_List, Employee_Headquator_List, Employee_order_List, Employee_payment_List,
                                        Employee_expences_List, Employee_dealer_List);
                                listView.setAdapter(adapter);

                            }

                        }
                        // Same pairing as in beforeTextChanged; with the new text, for example ab,
                        // only names starting with ab remain, each with its own designation,
                        // counts and contact details.
                        adapter = new Director_Adaptor(Director_Home_Activity.this, search_Id_List, search_medicine_list,
                                matched(Employee_Designation_List, ss), matched(Employee_Address_List, ss), matched(Employee_Email_List, ss), matched(Employee_Contact_List, ss),
                                matched(Employee_Location_List, ss), matched(Employee_Headquator_List, ss), matched(Employee_order_List, ss), matched(Employee_payment_List, ss),
                                matched(Employee_expences_List, ss), matched(Employee_dealer_List, ss));
                        listView.setAdapter(adapter);


                    } else {
                        // Clearing the box brings back every row, in the order the server sent
                        // them.
                        adapter = new Director_Adaptor(Director_Home_Activity.this, Employee_Id_List, Employee_Name_List,
                                Employee_Designation_List, Employee_Address_List, Employee_Email_List, Employee_Contact_List,
                                Employee_Location_List, Employee_Headquator_List, Employee_order_List, Employee_payment_List,
                                Employee_expences_List, Employee_dealer_List);
                        listView.setAdapter(adapter);
                    }
                }

                // Left empty; filtering is done in the two callbacks above.
                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
        }
    }
}
