/*
 * Shows the payments of one person, loaded from a web service and filterable by date. onCreate
 * reads the person's id, name and a STATUS extra from the launching Intent, sets up the views, and
 * calls makeJsonGETCustomer. That method posts either an employee id or a customer id, depending
 * on whether STATUS is "Employee". The success listener fills several parallel column lists, one
 * entry per payment row at the same index, hands them to Director_EmpPayment_Adapter, and only
 * then attaches the search watcher. The search field is filled from a date picker, and each text
 * change rebuilds the adapter from the rows whose date starts with the text.
 */
package com.solnevo.flyct.gnpagro;

import adapters.Director_EmpPayment_Adapter;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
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

import database.Packages;
import database.SQLiteAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Index i of Order_Id_List, Cust_Id_List, Order_Title_List, Order_Date_List, Order_Payby_List and
 * Order_Status_List all describe the same payment, so these lists must be appended together and
 * keep equal lengths.
 */
public class Director_Employee_Payment extends AppCompatActivity {

    Toolbar toolbar;
    SQLiteAdapter dbhandle;
    private Typeface tf;
    JSONObject jobj = null;

    Director_EmpPayment_Adapter adapter;
    /**
     * Dates of the rows matching the current search, in list order; these are passed to the
     * adapter as the date column of the filtered view.
     */
    ArrayList<String> search_medicine_list = new ArrayList<>();
    /**
     * Positions in Order_Date_List of the matches in search_medicine_list, in the same order, so
     * that pick can pull the other columns for exactly those rows.
     */
    ArrayList<Integer> search_index_list = new ArrayList<>();
    ListView listView;
    EditText Edt_Search;
    ArrayList<String> Order_Id_List = new ArrayList<>();
    ArrayList<String> Cust_Id_List = new ArrayList<>();
    ArrayList<String> Order_Title_List = new ArrayList<>();
    ArrayList<String> Order_Date_List = new ArrayList<>();
    ArrayList<String> Order_Status_List = new ArrayList<>();
    ArrayList<String> Order_Payby_List = new ArrayList<>();
    ArrayList<String> Order_vat_List = new ArrayList<>();
    ArrayList<String> Order_Discount_List = new ArrayList<>();

    ArrayList<Packages> mixList = new ArrayList<>();
    TextView tv_tittle,Txt_dispatch,Txt_totalorder,Txt_pendingorder;
    NetworkUtils networkUtils;
    String Emp_Id;
    String Emp_Name;
    String  Emp_design,Status;
    private ProgressDialog pDialog;
    //Date
    private int mYear, mDay, mMonth;
    /**
     * These start as today and then hold the last date chosen in the picker, with month zero based
     * as Calendar and DatePicker use it; mYear, mMonth and mDay only carry today's date into the
     * picker each time it opens.
     */
    private int year, month, day;

    /**
     * getExtras() is used directly, so the activity must be started with extras holding "id",
     * "name", "design" and "STATUS".
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_director_emp_payment);
        toolbar = (Toolbar) findViewById(R.id.app_action_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        dbhandle = new SQLiteAdapter(getApplicationContext());
        tf = Typeface.createFromAsset(getAssets(), "Calibri.ttf");
        //Date
        Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);

        // Status picks the endpoint and request key in makeJsonGETCustomer and is compared with
        // equals there, so it must be non-null. Emp_Id is the id that is sent, and Emp_Name is
        // passed on to every adapter built here.
        Intent i = getIntent();
        Emp_Id = i.getExtras().getString("id");
        Emp_Name = i.getExtras().getString("name");
        Emp_design = i.getExtras().getString("design");
        Status = i.getExtras().getString("STATUS");

        listView = (ListView) findViewById(R.id.mixlistview);
        Edt_Search = (EditText) findViewById(R.id.Edt_Search);
        Txt_totalorder = (TextView) findViewById(R.id.Txt_totalorder);
        Txt_dispatch = (TextView) findViewById(R.id.Txt_dispatch);
        Txt_pendingorder = (TextView) findViewById(R.id.Txt_pendingorder);
        tv_tittle = (TextView) findViewById(R.id.tv_tittle);
        tv_tittle.setText("Payment List");

        Txt_dispatch.setTypeface(tf);
        Txt_totalorder.setTypeface(tf);
        Txt_pendingorder.setTypeface(tf);
        Edt_Search.setTypeface(tf);
        tv_tittle.setTypeface(tf);
        // Tapping the search field opens a date picker preset to today. The chosen date is written
        // into the field, which runs the search watcher once that watcher has been attached after
        // loading.
        Edt_Search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar date = Calendar.getInstance();
                mYear = date.get(Calendar.YEAR);
                mMonth = date.get(Calendar.MONTH);
                mDay = date.get(Calendar.DAY_OF_MONTH);

                // Launch Date Picker Dialog
                DatePickerDialog dpd = new DatePickerDialog(Director_Employee_Payment.this, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int Year, int monthOfYear, int dayOfMonth) {
                        year = Year;
                        month = monthOfYear;
                        day = dayOfMonth;
                        // Pads day and month to two digits, giving day-month-year with dashes;
                        // month is zero based, so month >= 9 means October or later. For example,
                        // day 5 with monthOfYear 2 takes the last branch and writes 05-03-
                        // followed by the year. Because day is always either above 9 or below 10,
                        // the four branches cover every date.
                        if (day > 9 && month >= 9)
                            Edt_Search.setText(new StringBuilder().append(day).append("-").append(month + 1).append("-").append(year));
                        else if (day < 10 && month >= 9)
                            Edt_Search.setText(new StringBuilder().append("0" + day).append("-").append(month + 1).append("-").append(year));
                        else if (month < 9 && day > 9)
                            Edt_Search.setText(new StringBuilder().append(day).append("-").append("0" + (month + 1)).append("-").append(year));
                        else if (day < 10 && month < 9)
                            Edt_Search.setText(new StringBuilder().append("0" + day).append("-").append("0" + (month + 1)).append("-").append(year));


                    }
                }, mYear, mMonth, mDay);

                dpd.show();

            }
        });



          // Loading starts as soon as the views are ready, and the list has no adapter until a
          // response arrives.
          makeJsonGETCustomer();

    }

    //---------------------------Fetch payment details from url-------------------------
    private void makeJsonGETCustomer() {
        // The dialog cannot be cancelled, so the screen stays blocked until one of the two
        // listeners dismisses it.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        // Fresh lists are made for each load so that rows from an earlier call are not mixed in;
        // the adapter built in the success listener gets these new list objects.
        search_medicine_list = new ArrayList<>();
        Order_Id_List = new ArrayList<>();
        Order_Title_List = new ArrayList<>();
        Order_Date_List = new ArrayList<>();
        Order_Status_List = new ArrayList<>();
        Order_Payby_List = new ArrayList<>();
        Cust_Id_List = new ArrayList<>();
        Order_Discount_List = new ArrayList<>();

        Map<String, String> params = new HashMap<>();
        // Employees are looked up by et_id and anyone else by cust_id, both using the same Emp_Id
        // value.
        if(Status.equals("Employee")) {
            params.put("et_id", Emp_Id);
            Log.i("##","#et_id#"+ Emp_Id.toString());
        }else {
            params.put("cust_id", Emp_Id);
            Log.i("##","#cust_id#"+ Emp_Id.toString());
        }

        // A new Volley queue is created for each call. Both requests share one listener pair, so
        // the reply from either endpoint must carry a "report" array with the same keys.
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        if(Status.equals("Employee")) {
            CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, "https://backend.example/web_services/director/director_emp_payment.php?", params,
                    createRequestSuccessListenerCustomer(), createRequestErrorListenerCustomer());
            requestQueue.add(jsObjRequest);
        }else {
            CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, "https://backend.example/web_services/director/old_payment_customer.php?", params,
                    createRequestSuccessListenerCustomer(), createRequestErrorListenerCustomer());
            requestQueue.add(jsObjRequest);

        }
    }

    /**
     * Shares pDialog with the success listener; whichever listener Volley calls closes it.
     */
    private Response.ErrorListener createRequestErrorListenerCustomer() {
        return new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // The dialog is dismissed on failure as well, otherwise it would never close. The
                // list is left without an adapter, and the failure is told.
                pDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Loading Failed,Try again.!", Toast.LENGTH_SHORT).show();
                Log.i("##","#ERROR#"+error.toString());
            }
        };
    }

    private Response.Listener<JSONObject> createRequestSuccessListenerCustomer() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Dismissed before parsing, so a reply that fails to parse still closes the
                // dialog.
                pDialog.dismiss();
                try
                {
                    JSONArray data1 = response.getJSONArray("report");
                    for(int i=0;i<data1.length();i++)
                    {
                        // All six getString calls for a row run before any list is appended. A row
                        // missing a key therefore throws before it touches the lists, and the
                        // lists keep equal lengths. Rows parsed before that row stay in the lists,
                        // and the rows after it are not read.
                        JSONObject jobj = data1.getJSONObject(i);

                        String order_id = jobj.getString("pay_id");
                        // Values are stored as they arrive: cust_name goes into Cust_Id_List and
                        // et_name into Order_Title_List.
                        String cust_id = jobj.getString("cust_name");
                        String order_title = jobj.getString("et_name");
                        String order_date = jobj.getString("pay_date");
                        String Pay_by = jobj.getString("pay_by");
                        String order_status = jobj.getString("status");

                        Order_Id_List.add(order_id);
                        Cust_Id_List.add(cust_id);
                        Order_Title_List.add(order_title);
                        Order_Date_List.add(order_date);
                        Order_Payby_List.add(Pay_by);
                        Order_Status_List.add(order_status);

                    }
                }
                    catch (Exception  e)
                    {
                        System.out.println("Error in http connection "+e.toString());
                        Toast.makeText(getApplicationContext(), "Loading Failed,Try again.!", Toast.LENGTH_SHORT).show();
                    }

                Log.i("##","##"+response.toString());
                // The adapter is built even when parsing failed (which is told above), so an empty
                // or partial list is shown instead of nothing.
                adapter = new Director_EmpPayment_Adapter(Director_Employee_Payment.this, Order_Id_List, Order_Title_List, Order_Date_List, Order_Status_List, Order_Payby_List , Order_Discount_List, Cust_Id_List,Emp_Name);
                listView.setAdapter(adapter);

                //.............................Search.............................................................................
                Edt_Search.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void afterTextChanged(Editable s) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        // Runs with the text as it was before the edit. onTextChanged below
                        // repeats the same filter with the new text, and because it runs later,
                        // its adapter is the one left on the list.
                        String ss = "" + s;
                        search_medicine_list = new ArrayList<>();
                        search_index_list = new ArrayList<>();
                        if (!ss.equals("")) {

                            // Case-insensitive prefix match on the date column: typing 05 keeps
                            // the rows whose date starts with 05. A non-matching row sets the
                            // full-list adapter, but the filtered adapter set after the loop
                            // replaces it.
                            for (int i = 0; i < Order_Date_List.size(); i++) {

                                boolean b = Order_Date_List.get(i).toLowerCase().startsWith(ss.toLowerCase());
                                if (b) {
                                    search_medicine_list.add(Order_Date_List.get(i));
                                    search_index_list.add(i);
                                } else {
                                    adapter = new Director_EmpPayment_Adapter(Director_Employee_Payment.this, Order_Id_List, Order_Title_List, Order_Date_List, Order_Status_List, Order_Payby_List , Order_Discount_List, Cust_Id_List,Emp_Name);
                                    listView.setAdapter(adapter);
                                }

                            }
                            // Every column is narrowed to the matching rows.
                            adapter = new Director_EmpPayment_Adapter(Director_Employee_Payment.this, pick(Order_Id_List), pick(Order_Title_List), search_medicine_list, pick(Order_Status_List), pick(Order_Payby_List) , Order_Discount_List, pick(Cust_Id_List),Emp_Name);
                            listView.setAdapter(adapter);

                        }

                        else {
                            // An empty field brings back the full, unfiltered lists.
                            adapter = new Director_EmpPayment_Adapter(Director_Employee_Payment.this, Order_Id_List, Order_Title_List, Order_Date_List, Order_Status_List, Order_Payby_List, Order_Discount_List, Cust_Id_List,Emp_Name);
                            listView.setAdapter(adapter);
                        }
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // The same filter as in beforeTextChanged, applied to the text after the
                        // edit.
                        String ss = "" + s;
                        search_medicine_list = new ArrayList<>();
                        search_index_list = new ArrayList<>();
                        if (!ss.equals("")) {

                            for (int i = 0; i < Order_Date_List.size(); i++) {

                                boolean b = Order_Date_List.get(i).toLowerCase().startsWith(ss.toLowerCase());
                                if (b) {
                                    search_medicine_list.add(Order_Date_List.get(i));
                                    search_index_list.add(i);
                                } else {
                                    adapter = new Director_EmpPayment_Adapter(Director_Employee_Payment.this, Order_Id_List, Order_Title_List, Order_Date_List, Order_Status_List, Order_Payby_List , Order_Discount_List, Cust_Id_List,Emp_Name);
                                    listView.setAdapter(adapter);
                                }

                            }
                            adapter = new Director_EmpPayment_Adapter(Director_Employee_Payment.this, pick(Order_Id_List), pick(Order_Title_List), search_medicine_list, pick(Order_Status_List), pick(Order_Payby_List) , Order_Discount_List, pick(Cust_Id_List),Emp_Name);
                            listView.setAdapter(adapter);

                        }

                        else {
                            adapter = new Director_EmpPayment_Adapter(Director_Employee_Payment.this, Order_Id_List, Order_Title_List, Order_Date_List, Order_Status_List, Order_Payby_List , Order_Discount_List, Cust_Id_List,Emp_Name);
                            listView.setAdapter(adapter);
                        }


                    }
                });
            }
        };


    }


    // The values of the given column at the rows the date search matched
    private ArrayList<String> pick(ArrayList<String> list) {
        // search_index_list must already hold the matches for the current query. Its indices come
        // from a loop over Order_Date_List, and they are also valid for the other columns because
        // all the columns have the same length. For indices [0, 2] and a column [a, b, c], the
        // result is [a, c].
        ArrayList<String> picked = new ArrayList<>();
        for (int i : search_index_list) picked.add(list.get(i));
        return picked;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only the Up button is handled, and it finishes this activity. The call then falls
        // through to the superclass handler, as it does for every other item.
        switch (menuItem.getItemId()) {
                case android.R.id.home:
                // This is called when the Home (Up) button is pressed
                // in the Action Bar.
                finish();

            break;
        }
        return super.onOptionsItemSelected(menuItem);
    }
    }
