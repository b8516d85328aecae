/*
 * Loads every dealer record from a remote endpoint and shows it in a searchable list with a
 * total-count label. onCreate sets up the views and starts the allDealers task. That task fetches
 * and parses the JSON on a worker thread into thirteen parallel field lists, then builds the list
 * adapter on the UI thread. A TextWatcher on the search box rebuilds the adapter from rows whose
 * name starts with the typed text, and pick copies the matching rows from every other column.
 * makeJsonGETCustomer runs the same load through a Volley POST, with the parsing done inside its
 * response listener.
 */
package com.solnevo.flyct.gnpagro;

import adapters.Director_Alldealer_Adapter;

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

/*
this is director all dealer list
 */

public class Director_All_Dealer extends AppCompatActivity {
    Toolbar toolbar;
    SQLiteAdapter dbhandle;
    Director_Alldealer_Adapter adapter;
    NetworkUtils networkUtils;
    private ProgressDialog pDialog;
    EditText Edt_Search;
    android.widget.ListView listView;
    private Typeface tf;
    TextView tv_tittle,Count;
    JSONObject jobj = null;
    /**
     * Names that matched the current search prefix, rebuilt from scratch on every text change.
     */
    ArrayList<String> search_medicine_list = new ArrayList<>();
    /**
     * Row indices of the matched names, in the same order as search_medicine_list; pick reads them
     * to pull the same rows from the other columns.
     */
    ArrayList<Integer> search_index_list = new ArrayList<>();
    /**
     * This list and the twelve below are parallel columns: index i in each belongs to the same
     * dealer row, so they must always grow together and be reset together.
     */
    ArrayList<String> Customer_Id_List = new ArrayList<>();
    ArrayList<String> Customer_Name_List = new ArrayList<>();
    ArrayList<String> Customer_Address_List = new ArrayList<>();
    ArrayList<String> Customer_Mobileno_List = new ArrayList<>();
    ArrayList<String> Customer_Email_List = new ArrayList<>();
    ArrayList<String> Employee_Id_List = new ArrayList<>();
    ArrayList<String> Employee_Name_List = new ArrayList<>();
    ArrayList<String> Employee_Designation_List = new ArrayList<>();
    ArrayList<String> Customer_ct_List = new ArrayList<>();
    ArrayList<String> Customer_order_List = new ArrayList<>();
    ArrayList<String> Customer_payment_List = new ArrayList<>();
    ArrayList<String> Customer_Username_List = new ArrayList<>();
    ArrayList<String> Customer_Password_List = new ArrayList<>();
    /**
     * Raw Total_dealer string from the last response, shown in the count label.
     */
    String tDealer;

    /**
     * Binds the toolbar, list, search box and labels, applies the asset font, then starts the
     * background load; the views must be bound first because the task's onPostExecute writes to
     * them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_director__all__dealer);

        toolbar = (Toolbar) findViewById(R.id.app_action_bar);
        setSupportActionBar(toolbar);
        // Shows the toolbar's up arrow, whose android.R.id.home click onOptionsItemSelected
        // handles by finishing the activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        networkUtils = new NetworkUtils();
        dbhandle = new SQLiteAdapter(getApplicationContext());
        // Font loaded once from the app's assets and reused for the title and search box.
        tf = Typeface.createFromAsset(getAssets(), "Calibri.ttf");

        listView= (android.widget.ListView) findViewById(R.id.mixlistview);
        Edt_Search= (EditText) findViewById(R.id.Edt_Search);

        tv_tittle= (TextView) findViewById(R.id.tv_tittle);
        Count= (TextView) findViewById(R.id.tv_count);
        tv_tittle.setText("Dealer List");
        tv_tittle.setTypeface(tf);

        Edt_Search.setTypeface(tf);
        // AsyncTask runs onPreExecute and onPostExecute on the UI thread and doInBackground on a
        // worker thread, so the network call stays off the UI thread.
        new allDealers().execute();//call async task
    }

    /**
     * Volley route for the same dealer load: shows a blocking progress dialog, clears all columns
     * and queues a POST whose listeners below parse the result and fill the list.
     */
    private void makeJsonGETCustomer() {
        pDialog = new ProgressDialog(Director_All_Dealer.this);
        // Showing progress dialog before making http request
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        // Every column gets a new empty list so rows from an earlier load cannot mix with the new
        // ones.
        search_medicine_list = new ArrayList<>();
        Customer_Id_List = new ArrayList<>();
        Customer_Name_List = new ArrayList<>();
        Customer_Address_List = new ArrayList<>();
        Customer_Mobileno_List = new ArrayList<>();
        Customer_Email_List = new ArrayList<>();
        Employee_Id_List = new ArrayList<>();
        Employee_Name_List = new ArrayList<>();
        Employee_Designation_List = new ArrayList<>();
        Customer_ct_List = new ArrayList<>();
        Customer_Username_List = new ArrayList<>();
        Customer_Password_List = new ArrayList<>();
        Customer_order_List = new ArrayList<>();
        Customer_payment_List = new ArrayList<>();

        // Empty form body; the request sends no filter, so the whole dealer list comes back.
        Map<String,String> params = new HashMap<String, String>();

        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST,
                "https://dealers.example/web_services/director/director_view_all_dealer.php", params, createRequestSuccessListenerCustomer(),
                createRequestErrorListenerCustomer());

        requestQueue.add(jsObjRequest);

    }

    /**
     * On a network or HTTP error, closes the progress dialog and logs the error; the list and
     * count keep their earlier contents.
     */
    private Response.ErrorListener createRequestErrorListenerCustomer() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {

                if(pDialog.isShowing())
                    pDialog.dismiss();
                Log.i("##", "##"+error.toString());

            }
        };
    }

    /**
     * Volley hands the parsed JSON to this listener on the main thread, so it can touch views
     * directly.
     */
    private Response.Listener<JSONObject> createRequestSuccessListenerCustomer() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if(pDialog.isShowing())
                    pDialog.dismiss();

                try {


                    // Both keys are required; if either is missing, getJSONArray or getString
                    // throws, the catch logs it and no rows are added.
                    JSONArray data1 = response.getJSONArray("cust_details");
                    tDealer = response.getString("Total_dealer");

                    for (int i = 0; i < data1.length(); i++) {

                        JSONObject jobj = data1.getJSONObject(i);

                        // All thirteen reads come before any add, so a row that lacks a key throws
                        // before any column grows, and the columns stay equal in length.
                        String cust_id = jobj.getString("cust_id");
                        String cust_name = jobj.getString("cust_name");
                        String emp_id = jobj.getString("et_id");
                        String emp_name = jobj.getString("et_name");
                        String emp_design= jobj.getString("et_designation");
                        String cust_address = jobj.getString("cust_addr");
                        String cust_mobileno= jobj.getString("cust_mob_no");
                        String cust_email = jobj.getString("cust_email");
                        String cust_ctid= jobj.getString("ct_id");
                        String cust_username= jobj.getString("user");
                        String cust_password= jobj.getString("pass");
                        String tot_order= jobj.getString("total_order_count");
                        String tot_payment= jobj.getString("total_payment_count");

                        Customer_Id_List.add(cust_id);
                        Customer_Name_List.add(cust_name);
                        Customer_Address_List.add(cust_address);
                        Customer_Mobileno_List.add(cust_mobileno);
                        Customer_Email_List.add(cust_email);
                        Employee_Id_List.add(emp_id);
                        Employee_Name_List.add(emp_name);
                        Employee_Designation_List.add(emp_design);
                        Customer_ct_List.add(cust_ctid);
                        Customer_Username_List.add(cust_username);
                        Customer_Password_List.add(cust_password);
                        Customer_order_List.add(tot_order);
                        Customer_payment_List.add(tot_payment);

                        // Sets the raw total without brackets, and only when at least one row
                        // exists, because it sits inside the row loop.
                        Count.setText(tDealer);

                    }

                } catch (Exception e) {
                    System.out.println("Error in http connection "+e.toString());
                }
                // The response carries dealer credentials, so only its size is logged
                Log.i("##", "##"+response.length());

                // Runs even after a parse exception and shows whatever rows were added before it.
                adapter = new Director_Alldealer_Adapter(Director_All_Dealer.this, Customer_Id_List,Customer_Name_List,Customer_Address_List,
                        Customer_Mobileno_List, Customer_Email_List, Employee_Name_List, Employee_Designation_List,
                        Customer_ct_List, Customer_Username_List, Customer_Password_List,Customer_order_List,Customer_payment_List);

                listView.setAdapter(adapter);

                // Attaches prefix filtering to the search box once the first data has arrived.
                Edt_Search.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // An empty box goes to the else branch, which restores the full list.
                        String ss = s + "";
                        search_medicine_list = new ArrayList<>();

                        if (!ss.equals("")) {
                            for (int i = 0; i < Customer_Name_List.size(); i++) {

                                // Case-insensitive prefix test: with names "Ram Traders", "rajesh"
                                // and "Sun Agro" and the text "RA", rows 0 and 1 match and row 2
                                // does not.
                                boolean b = Customer_Name_List.get(i).toLowerCase().startsWith(ss.toLowerCase());
                                if (b == true) {
                                    search_medicine_list.add(Customer_Name_List.get(i));
                                } else {
                                    // The adapter set after the loop replaces whatever this branch
                                    // sets.
                                    adapter = new Director_Alldealer_Adapter(Director_All_Dealer.this, Customer_Id_List,Customer_Name_List,Customer_Address_List,
                                            Customer_Mobileno_List, Customer_Email_List, Employee_Name_List, Employee_Designation_List,
                                            Customer_ct_List, Customer_Username_List, Customer_Password_List,Customer_order_List,Customer_payment_List);

                                    listView.setAdapter(adapter);
                                }
                            }
                            // Puts the matching names in the name column.
                            adapter = new Director_Alldealer_Adapter(Director_All_Dealer.this, Customer_Id_List,search_medicine_list,Customer_Address_List,
                                    Customer_Mobileno_List, Customer_Email_List, Employee_Name_List, Employee_Designation_List,
                                    Customer_ct_List, Customer_Username_List, Customer_Password_List,Customer_order_List,Customer_payment_List);

                            listView.setAdapter(adapter);
                        } else {
                            // Empty search text shows every row again.
                            adapter = new Director_Alldealer_Adapter(Director_All_Dealer.this, Customer_Id_List,Customer_Name_List,Customer_Address_List,
                                    Customer_Mobileno_List, Customer_Email_List, Employee_Name_List, Employee_Designation_List,
                                    Customer_ct_List, Customer_Username_List, Customer_Password_List,Customer_order_List,Customer_payment_List);

                            listView.setAdapter(adapter);
                        }

                    }

                    // Android calls this before the edit with the old text, then calls
                    // onTextChanged with the new text, so the adapter from onTextChanged is the
                    // one left on screen.
                    @Override
                    public void beforeTextChanged(CharSequence s, int start,
                                                  int count, int after) {
                        String ss = s + "";
                        search_medicine_list = new ArrayList<>();

                        if (!ss.equals("")) {
                            for (int i = 0; i < Customer_Name_List.size(); i++) {

                                boolean b = Customer_Name_List.get(i).toLowerCase().startsWith(ss.toLowerCase());
                                if (b == true) {
                                    search_medicine_list.add(Customer_Name_List.get(i));
                                } else {
                                    adapter = new Director_Alldealer_Adapter(Director_All_Dealer.this, Customer_Id_List,Customer_Name_List,Customer_Address_List,
                                            Customer_Mobileno_List, Customer_Email_List, Employee_Name_List, Employee_Designation_List,
                                            Customer_ct_List, Customer_Username_List, Customer_Password_List,Customer_order_List,Customer_payment_List);

                                    listView.setAdapter(adapter);
                                }
                            }
                            adapter = new Director_Alldealer_Adapter(Director_All_Dealer.this, Customer_Id_List,search_medicine_list,Customer_Address_List,
                                    Customer_Mobileno_List, Customer_Email_List, Employee_Name_List, Employee_Designation_List,
                                    Customer_ct_List, Customer_Username_List, Customer_Password_List,Customer_order_List,Customer_payment_List);

                            listView.setAdapter(adapter);
                        } else {
                            adapter = new Director_Alldealer_Adapter(Director_All_Dealer.this, Customer_Id_List,Customer_Name_List,Customer_Address_List,
                                    Customer_Mobileno_List, Customer_Email_List, Employee_Name_List, Employee_Designation_List,
                                    Customer_ct_List, Customer_Username_List, Customer_Password_List,Customer_order_List,Customer_payment_List);

                            listView.setAdapter(adapter);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
            }
        };
    }

    // Loads the dealer list in the background and fills the list view
    public class allDealers extends AsyncTask<String, Void, Void> {

        String success;
        JSONObject data;
        /**
         * Set on the worker thread when fetching or parsing throws, and read by onPostExecute to
         * choose between an error toast and showing the list.
         */
        boolean failed;

        /**
         * Runs on the UI thread before the fetch; the non-cancelable dialog blocks interaction
         * until onPostExecute dismisses it.
         */
        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            {
                pDialog = new ProgressDialog(Director_All_Dealer.this);
                // Showing progress dialog before making http request
                pDialog.setMessage("Please wait...");
                pDialog.setCancelable(false);
                pDialog.show();

            }
        }

        /**
         * Fills the parallel columns off the UI thread and never touches views; onPostExecute runs
         * after it returns, so the fields it wrote can be read there.
         */
        @Override
        protected Void doInBackground(String... params) {
            // Fresh lists for every column, so a second run starts from zero rows.
            search_medicine_list = new ArrayList<>();
            Customer_Id_List = new ArrayList<>();
            Customer_Name_List = new ArrayList<>();
            Customer_Address_List = new ArrayList<>();
            Customer_Mobileno_List = new ArrayList<>();
            Customer_Email_List = new ArrayList<>();
            Employee_Id_List = new ArrayList<>();
            Employee_Name_List = new ArrayList<>();
            Employee_Designation_List = new ArrayList<>();
            Customer_ct_List = new ArrayList<>();
            Customer_Username_List = new ArrayList<>();
            Customer_Password_List = new ArrayList<>();
            Customer_order_List = new ArrayList<>();
            Customer_payment_List = new ArrayList<>();



            try {
                String url = "https://dealers.example/web_services/director/director_view_all_dealer.php";
                // Blocking fetch of the response body as a string; this is why it must run inside
                // doInBackground.
                String strResponse = networkUtils.getResponce(url);

                // The response carries dealer credentials, so only its size is logged
                Log.i("##", "#"+"strResponse length: " + (strResponse == null ? 0 : strResponse.length()));
                // A null or non-JSON body makes the constructor throw, which sets failed.
                data = new JSONObject(strResponse);
                // The total is read before the array, so a response without cust_details still
                // sets tDealer, but the exception still marks the load as failed.
                tDealer = data.getString("Total_dealer");

                JSONArray data1 = data.getJSONArray("cust_details");

                for (int i = 0; i < data1.length(); i++) {

                    JSONObject jobj = data1.getJSONObject(i);

                    // Each getString throws if its key is missing; since the adds come after all
                    // the reads, a bad row leaves every column at the same length.
                    String cust_id = jobj.getString("cust_id");
                    String cust_name = jobj.getString("cust_name");
                    String emp_id = jobj.getString("et_id");
                    String emp_name = jobj.getString("et_name");
                    String emp_design= jobj.getString("et_designation");
                    String cust_address = jobj.getString("cust_addr");
                    String cust_mobileno= jobj.getString("cust_mob_no");
                    String cust_email = jobj.getString("cust_email");
                    String cust_ctid= jobj.getString("ct_id");
                    String cust_username= jobj.getString("user");
                    String cust_password= jobj.getString("pass");
                    String tot_order= jobj.getString("total_order_count");
                    String tot_payment= jobj.getString("total_payment_count");



                    Customer_Id_List.add(cust_id);
                    Customer_Name_List.add(cust_name);
                    Customer_Address_List.add(cust_address);
                    Customer_Mobileno_List.add(cust_mobileno);
                    Customer_Email_List.add(cust_email);
                    Employee_Id_List.add(emp_id);
                    Employee_Name_List.add(emp_name);
                    Employee_Designation_List.add(emp_design);
                    Customer_ct_List.add(cust_ctid);
                    Customer_Username_List.add(cust_username);
                    Customer_Password_List.add(cust_password);
                    Customer_order_List.add(tot_order);
                    Customer_payment_List.add(tot_payment);

                }
            } catch (Exception e) {
                System.out.println("Error in http connection "+e.toString());
                // Rows added before the failure stay in the lists, but onPostExecute returns
                // before showing them.
                failed = true;
            }
            return null;
        }

        /**
         * Back on the UI thread: closes the dialog, then either reports failure or shows the count
         * and list and wires up the search box.
         */
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
            // On failure, the list keeps any earlier adapter and no search listener is attached.
            if (failed) {
                Toast.makeText(getApplicationContext(), "Loading Failed,Try again.!", Toast.LENGTH_SHORT).show();
                return;
            }
            // The total is shown in brackets, for example Total_dealer "12" becomes "(12)".
            Count.setText("("+tDealer+")");
            adapter = new Director_Alldealer_Adapter(Director_All_Dealer.this, Customer_Id_List,Customer_Name_List,Customer_Address_List,
                    Customer_Mobileno_List, Customer_Email_List, Employee_Name_List, Employee_Designation_List,
                    Customer_ct_List, Customer_Username_List, Customer_Password_List,Customer_order_List,Customer_payment_List);

            listView.setAdapter(adapter);

            // Search listener for this route; unlike the Volley route it also records matching row
            // indices, so every column shown stays aligned with the filtered names.
            Edt_Search.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    String ss = s + "";
                    search_medicine_list = new ArrayList<>();
                    // Cleared together with the name matches so both lists describe the same
                    // search.
                    search_index_list = new ArrayList<>();

                    if (!ss.equals("")) {
                        for (int i = 0; i < Customer_Name_List.size(); i++) {

                            // Example: names "Ram Traders", "rajesh", "Sun Agro" with the text
                            // "ra" give search_medicine_list ["Ram Traders", "rajesh"] and
                            // search_index_list [0, 1].
                            boolean b = Customer_Name_List.get(i).toLowerCase().startsWith(ss.toLowerCase());
                            if (b == true) {
                                search_medicine_list.add(Customer_Name_List.get(i));
                                // Stores the row position so pick can fetch this dealer's id,
                                // address, contact and counts.
                                search_index_list.add(i);
                            } else {
                                // The adapter set after the loop replaces whatever this branch
                                // sets.
                                adapter = new Director_Alldealer_Adapter(Director_All_Dealer.this, Customer_Id_List,Customer_Name_List,Customer_Address_List,
                                        Customer_Mobileno_List, Customer_Email_List, Employee_Name_List, Employee_Designation_List,
                                        Customer_ct_List, Customer_Username_List, Customer_Password_List,Customer_order_List,Customer_payment_List);

                                listView.setAdapter(adapter);
                            }
                        }
                        // Every column except names goes through pick, so row k of each list shown
                        // is the k-th match; with no matches, every list is empty.
                        adapter = new Director_Alldealer_Adapter(Director_All_Dealer.this, pick(Customer_Id_List),search_medicine_list,pick(Customer_Address_List),
                                pick(Customer_Mobileno_List), pick(Customer_Email_List), pick(Employee_Name_List), pick(Employee_Designation_List),
                                pick(Customer_ct_List), pick(Customer_Username_List), pick(Customer_Password_List),pick(Customer_order_List),pick(Customer_payment_List));

                        listView.setAdapter(adapter);
                    } else {
                        // Empty search text shows all rows in their original order.
                        adapter = new Director_Alldealer_Adapter(Director_All_Dealer.this, Customer_Id_List,Customer_Name_List,Customer_Address_List,
                                Customer_Mobileno_List, Customer_Email_List, Employee_Name_List, Employee_Designation_List,
                                Customer_ct_List, Customer_Username_List, Customer_Password_List,Customer_order_List,Customer_payment_List);

                        listView.setAdapter(adapter);
                    }

                }

                // Same filtering on the text before the edit; onTextChanged runs next and sets the
                // adapter that stays.
                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                    String ss = s + "";
                    search_medicine_list = new ArrayList<>();
                    search_index_list = new ArrayList<>();

                    if (!ss.equals("")) {
                        for (int i = 0; i < Customer_Name_List.size(); i++) {

                            boolean b = Customer_Name_List.get(i).toLowerCase().startsWith(ss.toLowerCase());
                            if (b == true) {
                                search_medicine_list.add(Customer_Name_List.get(i));
                                search_index_list.add(i);
                            } else {
                                adapter = new Director_Alldealer_Adapter(Director_All_Dealer.this, Customer_Id_List,Customer_Name_List,Customer_Address_List,
                                        Customer_Mobileno_List, Customer_Email_List, Employee_Name_List, Employee_Designation_List,
                                        Customer_ct_List, Customer_Username_List, Customer_Password_List,Customer_order_List,Customer_payment_List);

                                listView.setAdapter(adapter);
                            }
                        }
                        adapter = new Director_Alldealer_Adapter(Director_All_Dealer.this, pick(Customer_Id_List),search_medicine_list,pick(Customer_Address_List),
                                pick(Customer_Mobileno_List), pick(Customer_Email_List), pick(Employee_Name_List), pick(Employee_Designation_List),
                                pick(Customer_ct_List), pick(Customer_Username_List), pick(Customer_Password_List),pick(Customer_order_List),pick(Customer_payment_List));

                        listView.setAdapter(adapter);
                    } else {
                        adapter = new Director_Alldealer_Adapter(Director_All_Dealer.this, Customer_Id_List,Customer_Name_List,Customer_Address_List,
                                Customer_Mobileno_List, Customer_Email_List, Employee_Name_List, Employee_Designation_List,
                                Customer_ct_List, Customer_Username_List, Customer_Password_List,Customer_order_List,Customer_payment_List);

                        listView.setAdapter(adapter);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
    }

    // The values of the given column at the rows the name search matched
    private ArrayList<String> pick(ArrayList<String> list) {
        // Builds a new list, so the full column is never changed by a search.
        ArrayList<String> picked = new ArrayList<>();
        // Takes the given column's values at the matched row indices in match order; for indices
        // [0, 2] and column ["a", "b", "c"] it returns ["a", "c"]. Every index must be within the
        // column's size.
        for (int i : search_index_list) picked.add(list.get(i));
        return picked;
    }

    //Back Navigation
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the toolbar up arrow is handled; other items fall through to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;

            default:
                break;
        }
        // Still passes the item to the superclass, even after finish() handles home.
        return super.onOptionsItemSelected(item);
    }

}
