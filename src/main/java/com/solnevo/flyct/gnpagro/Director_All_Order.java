/*
 * Shows every order to a director. onCreate wires up the toolbar, the labels and a date-picker
 * search box, then starts the allOrders task, which fetches the order list on a background thread
 * and splits each record into index-aligned column lists. When that task finishes, the list view
 * gets an adapter built from those columns. A text watcher is then attached that narrows the rows
 * to orders whose date starts with the typed text, and a second request fills the total,
 * dispatched and pending counters. The shared progress dialog field is replaced by each loader in
 * turn and dismissed by whichever callback completes it.
 */
package com.solnevo.flyct.gnpagro;

import adapters.Director_Allorder_Adapter;

import android.app.DatePickerDialog;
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

import database.SQLiteAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds the loaded orders as parallel lists where index i of every list describes the same order,
 * so any code that adds or filters rows must keep them the same length and in the same order.
 */
public class Director_All_Order extends AppCompatActivity
{
    Toolbar toolbar;
    Director_Allorder_Adapter adapter;
    NetworkUtils networkUtils;
    SQLiteAdapter dbhandle;
    /**
     * Each loader replaces this with a new dialog before showing it, and every response or error
     * callback dismisses whatever instance the field holds at that moment.
     */
    private ProgressDialog pDialog;
    ListView listView;
    EditText Edt_Search;
    JSONObject jobj = null;
    private Typeface tf;
    TextView Txt_pendingorder,tv_tittle;
    TextView Txt_totalorder;
    TextView Txt_dispatch;
    /**
     * Receives only the matching dates while a search is typed; it is rebuilt from empty on every
     * text change and is not index-aligned with the other columns.
     */
    ArrayList<String> search_medicine_list = new ArrayList<>();
    /**
     * Order ids; each of the lists below gains exactly one entry per parsed order, so a single
     * index reads one row across all of them.
     */
    ArrayList<String> Order_Id_List = new ArrayList<>();
    ArrayList<String> Order_Date_List = new ArrayList<>();
    ArrayList<String> Cust_name_List = new ArrayList<>();
    ArrayList<String> Emp_name_List = new ArrayList<>();
    ArrayList<String> Order_Status_List = new ArrayList<>();
    /**
     * Filled per order together with the other columns, while the adapter built here receives only
     * id, date, customer, employee and status.
     */
    ArrayList<String> Order_vat_List = new ArrayList<>();
    ArrayList<String> Order_Discount_List = new ArrayList<>();
    /**
     * tOrder holds the server's "total_order" value, which is shown in the title after a
     * successful load.
     */
    String tOrder,tDealer;
    /**
     * Start as today's date in onCreate and are overwritten with the date chosen in the picker.
     */
    private int year;
    private int month;
    private int day;

    /**
     * Snapshot of today taken on each click of the search box, used only as the picker's initial
     * selection.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    /**
     * Views must be found and styled before allOrders starts, because its onPostExecute writes to
     * the title, the list view and the search box.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_director__all__order);


        toolbar = (Toolbar) findViewById(R.id.app_action_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        networkUtils = new NetworkUtils();
        dbhandle = new SQLiteAdapter(getApplicationContext());

        // Loads the font file bundled in assets once and applies it to the counters, search box
        // and title below.
        tf = Typeface.createFromAsset(this.getAssets(), "Calibri.ttf");

        final Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);


        listView = (ListView) findViewById(R.id.mixlistview);
        Edt_Search = (EditText) findViewById(R.id.Edt_Search);
        Txt_totalorder = (TextView) findViewById(R.id.Txt_totalorder);
        Txt_dispatch = (TextView) findViewById(R.id.Txt_dispatch);
        Txt_pendingorder = (TextView) findViewById(R.id.Txt_pendingorder);
        tv_tittle = (TextView) findViewById(R.id.tv_tittle);
        tv_tittle.setText("Order List");

        Txt_dispatch.setTypeface(tf);
        Txt_totalorder.setTypeface(tf);
        Txt_pendingorder.setTypeface(tf);
        Edt_Search.setTypeface(tf);
        tv_tittle.setTypeface(tf);

        // Tapping the search box opens a date picker; the chosen date is written into the box,
        // which fires the search watcher once the order list has loaded.
        Edt_Search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar date = Calendar.getInstance();
                mYear = date.get(Calendar.YEAR);
                mMonth = date.get(Calendar.MONTH);
                mDay = date.get(Calendar.DAY_OF_MONTH);

                // create the datepicker dialog and show it
                DatePickerDialog dpd = new DatePickerDialog(Director_All_Order.this,
                        new DatePickerDialog.OnDateSetListener() {

                            // when a date is set, below method will be called.
                            @Override
                            public void onDateSet(DatePicker view, int Year, int monthOfYear,
                                                  int dayOfMonth) {

                                // monthOfYear is zero-based, so month + 1 is printed, and month >=
                                // 9 means a two-digit month from October onward.
                                year = Year;
                                month = monthOfYear;
                                day = dayOfMonth;

                                // format as dd-MM-yyyy, zero-padding day and month below 10
                                if (day > 9 && month >= 9)
                                {
                                    // The four branches cover every day and month combination. For
                                    // example, day 5 and monthOfYear 2 reach the last branch and
                                    // produce "05-03-" followed by the year, while day 12 and
                                    // monthOfYear 10 take this first branch and produce "12-11-"
                                    // plus the year.
                                    Edt_Search.setText(day + "-" + (month + 1) + "-" + year);
                                }
                                else if(day <= 9 && month >= 9)
                                {
                                    Edt_Search.setText("0"+ (day) + "-" + (month + 1) + "-" + year);
                                }
                                else if(month < 9 && day > 9)
                                {
                                    Edt_Search.setText(day + "-" + ("0"+(month + 1)) + "-" + year);
                                }

                                else if(day <= 9 && month < 9)
                                {
                                    Edt_Search.setText("0"+ day + "-" + ("0"+(month + 1)) + "-" + year);
                                }


                            }
                        }, mYear, mMonth, mDay);

                // The listener runs only when a date is set, so dismissing the dialog leaves the
                // box unchanged.
                dpd.show();
            }
        });
        // Starts the background load; everything list-related, including the search watcher and
        // the counter request, is set up only after it succeeds.
        new allOrders().execute();
    }


    /**
     * Loads the same order list as allOrders but through a Volley POST with no parameters.
     * createRequestSuccessListenerCustomer then fills the lists, installs the adapter and search
     * watcher, and chains the counter request.
     */
    private void makeJsonGETCustomer() {
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        // Fresh lists are assigned before the request, so a reload never appends to rows from an
        // earlier response.
        search_medicine_list = new ArrayList<>();
        Order_Id_List = new ArrayList<>();
        Order_Date_List = new ArrayList<>();
        Cust_name_List = new ArrayList<>();
        Emp_name_List = new ArrayList<>();
        Order_Status_List = new ArrayList<>();
        Order_vat_List = new ArrayList<>();
        Order_Discount_List = new ArrayList<>();


        Map<String, String> params = new HashMap<String, String>();
        // A new Volley queue is created for each call rather than shared between requests.
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());

        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST,
                "https://api.example/web_services/director/director_allemp_order.php?", params,
                createRequestSuccessListenerCustomer(), createRequestErrorListenerCustomer());

        // Adding request to request queue
        requestQueue.add(jsObjRequest);
    }

    /**
     * Only dismisses the progress dialog and logs the error; the lists and the screen stay as they
     * were, and the user sees no message.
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

    private Response.Listener<JSONObject> createRequestSuccessListenerCustomer() {
        return new Response.Listener<JSONObject>()
        {
            @Override
            public void onResponse(JSONObject response) {

                // The dialog is dismissed first, so it closes even when the parsing below throws.
                if (pDialog.isShowing())
                    pDialog.dismiss();

                try {

                    JSONArray data1;
                    // A missing key or malformed entry throws into the catch below and stops the
                    // loop, leaving the rows parsed so far; the adapter is still built from them
                    // afterwards.
                    data1 = response.getJSONArray("report");
                    for (int i = 0; i < data1.length(); i++) {

                        JSONObject jobj = data1.getJSONObject(i);


                        // Retrive JSON Objects
                        String order_id = jobj.getString("ord_id");
                        String Cust_name = jobj.getString("cust_name");
                        String emp_Name = jobj.getString("employee_name");
                        String order_date = jobj.getString("ord_date");
                        String order_status = jobj.getString("ord_status");
                        String order_vat = jobj.getString("vat");
                        String order_dis = jobj.getString("discount");

                        // All seven columns get one value from the same record here, which keeps
                        // them index-aligned.
                        Order_Id_List.add(order_id);
                        Cust_name_List.add(Cust_name);
                        Order_Date_List.add(order_date);
                        Order_Status_List.add(order_status);
                        Emp_name_List.add(emp_Name);
                        Order_vat_List.add(order_vat);
                        Order_Discount_List.add(order_dis);


                    }

                } catch (Exception e) {

                    System.out.println("Error in http connection " + e.toString());
                }
                Log.i("##", "##" + response.toString());

                // Passes five of the seven columns; the adapter shows one row per entry across
                // these lists.
                adapter = new Director_Allorder_Adapter(Director_All_Order.this, Order_Id_List,Order_Date_List,Cust_name_List,Emp_name_List,Order_Status_List);
                listView.setAdapter(adapter);

                // The watcher is added only after data arrives, so text entered before then
                // filters nothing; each call adds another watcher to the same box.
                Edt_Search.addTextChangedListener(new TextWatcher()
                {

                    // Rebuilds search_medicine_list with the dates that start with the typed text,
                    // ignoring case, and shows them; an empty box restores the full list.
                    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3)
                    {
                        String ss = ""+arg0;
                        search_medicine_list = new ArrayList<>();

                        // Empty text means no filter, so the else branch restores every order.
                        if (!ss.equals(""))
                        {
                            for (int i = 0; i < Order_Date_List.size(); i++)
                            {
                                boolean b = Order_Date_List.get(i).toLowerCase().startsWith(ss.toLowerCase());
                                if (b)
                                {
                                    search_medicine_list.add(Order_Date_List.get(i));
                                }

                                else
                                {
                                    adapter = new Director_Allorder_Adapter(Director_All_Order.this, Order_Id_List,Order_Date_List,Cust_name_List,Emp_name_List,Order_Status_List);
                                    listView.setAdapter(adapter);
                                }
                            }

                            adapter = new Director_Allorder_Adapter(Director_All_Order.this, Order_Id_List,search_medicine_list,Cust_name_List,Emp_name_List,Order_Status_List);
                            listView.setAdapter(adapter);

                        }
                        else
                        {
                            adapter = new Director_Allorder_Adapter(Director_All_Order.this, Order_Id_List,Order_Date_List,Cust_name_List,Emp_name_List,Order_Status_List);
                            listView.setAdapter(adapter);
                        }

                    }

                    // Runs the same filter on the text as it was before the change; its adapter is
                    // replaced right after by onTextChanged.
                    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                                  int arg3) {

                        String ss = ""+arg0;
                        search_medicine_list = new ArrayList<>();

                        if (!ss.equals(""))
                        {
                            for (int i = 0; i < Order_Date_List.size(); i++)
                            {
                                boolean b = Order_Date_List.get(i).toLowerCase().startsWith(ss.toLowerCase());
                                if (b)
                                {
                                    search_medicine_list.add(Order_Date_List.get(i));
                                }
                                else
                                {
                                    adapter = new Director_Allorder_Adapter(Director_All_Order.this, Order_Id_List,Order_Date_List,Cust_name_List,Emp_name_List,Order_Status_List);
                                    listView.setAdapter(adapter);
                                }
                            }

                            adapter = new Director_Allorder_Adapter(Director_All_Order.this, Order_Id_List,search_medicine_list,Cust_name_List,Emp_name_List,Order_Status_List);
                            listView.setAdapter(adapter);

                        }
                        else
                        {
                            adapter = new Director_Allorder_Adapter(Director_All_Order.this, Order_Id_List,Order_Date_List,Cust_name_List,Emp_name_List,Order_Status_List);
                            listView.setAdapter(adapter);
                        }

                    }

                    public void afterTextChanged(Editable s)
                    {

                    }
                });
                // Counters are requested only after the list has been processed, so the two
                // progress dialogs never show at once.
                makeJsonGETSalesReport();

            }
        };
    }

    /**
     * Fetches the order totals with an empty POST and shows them in the three counter labels; it
     * is called at the end of each successful list load.
     */
    private void makeJsonGETSalesReport() {
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        Map<String, String> params = new HashMap<String, String>();
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());

        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST,
                "https://api.example/web_services/director/director_total_order_count.php?", params,
                createRequestSuccessListenerSales(), createRequestErrorListenerSales());

        // Adding request to request queue
        requestQueue.add(jsObjRequest);
    }

    /**
     * On failure the counters keep whatever text they had; only the dialog is closed and the error
     * logged.
     */
    private Response.ErrorListener createRequestErrorListenerSales() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (pDialog.isShowing())
                    pDialog.dismiss();
                Log.i("##", "##" + error.toString());
            }
        };
    }

    private Response.Listener<JSONObject> createRequestSuccessListenerSales() {
        return new Response.Listener<JSONObject>()
        {
            @Override
            public void onResponse(JSONObject response) {

                if (pDialog.isShowing())
                    pDialog.dismiss();

                try {

                    JSONArray data1;
                    data1 = response.getJSONArray("report");
                    // Each entry overwrites all three labels, so if the report holds several
                    // entries the last one stays on screen. With one entry whose total_order_count
                    // is 10, the first label reads "Total Order: 10".
                    for (int i = 0; i < data1.length(); i++) {

                        JSONObject jobj = data1.getJSONObject(i);


                        // Retrive JSON Objects
                        String total_count = jobj.getString("total_order_count");
                        String pending_count = jobj.getString("total_pending_order_count");
                        String dispatch_count = jobj.getString("total_Dispatch_order_count");

                        Txt_totalorder.setText("Total Order: "+total_count);
                        Txt_dispatch.setText("Dispatch Order: "+dispatch_count);
                        Txt_pendingorder.setText("Pending Order: "+pending_count);


                    }

                } catch (Exception e) {

                    System.out.println("Error in http connection " + e.toString());
                }
                Log.i("##", "##" + response.toString());


            }
        };
    }

    // The given column of the orders whose date starts with the search text, in the order of
    // search_medicine_list, so each filtered row keeps its own id, names and status
    private ArrayList<String> matched(ArrayList<String> column, String ss) {
        // Example: with dates "ab", "cd" and "ae" and search text "A", the lowercase prefix test
        // matches indices 0 and 2, so passing Order_Id_List returns the ids at those two
        // positions.
        ArrayList<String> rows = new ArrayList<>();
        // Uses the same case-insensitive prefix test as the watcher, which keeps each returned
        // column aligned with search_medicine_list; column must be at least as long as
        // Order_Date_List.
        for (int i = 0; i < Order_Date_List.size(); i++)
            if (Order_Date_List.get(i).toLowerCase().startsWith(ss.toLowerCase()))
                rows.add(column.get(i));
        return rows;
    }

    /**
     * The toolbar's up arrow closes this screen, and every item, including that one, is still
     * passed to the default handling.
     */
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Performs the first order load off the main thread through networkUtils, then finishes the
     * screen setup on the main thread in onPostExecute.
     */
    public class allOrders extends AsyncTask<String, Void,Void >
    {
        JSONObject data;
        String success;
        /**
         * Set when the request or the parsing throws, so onPostExecute shows a toast and skips
         * building the list.
         */
        boolean failed;
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            // Runs on the main thread before the background work, so the dialog is visible for the
            // whole download.
            pDialog = new ProgressDialog(Director_All_Order.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }
        protected Void doInBackground(String... params)
        {
            // The lists are replaced rather than cleared, giving this load its own empty columns.
            search_medicine_list = new ArrayList<>();
            Order_Id_List = new ArrayList<>();
            Order_Date_List = new ArrayList<>();
            Cust_name_List = new ArrayList<>();
            Emp_name_List = new ArrayList<>();
            Order_Status_List = new ArrayList<>();
            Order_vat_List = new ArrayList<>();
            Order_Discount_List = new ArrayList<>();

            try
            {
                // The blocking network read happens here, on the background thread.
                String strResponse = networkUtils.getResponce("https://api.example/web_services/director/director_allemp_order.php?");
                Log.i("##", "#strResponse: " + strResponse);

                data = new JSONObject(strResponse);
                // "total_order" is read before the report array, so a response without it fails
                // the whole load even if rows are present.
                tOrder =data.getString("total_order");
                // Getting Array of Items
                JSONArray data1;
                data1 = data.getJSONArray("report");
                // One iteration per order record; each appends a value to every column at the same
                // index.
                for (int i = 0; i < data1.length(); i++)
                {

                    JSONObject jobj = data1.getJSONObject(i);



                    // Retrive JSON Objects
                    String order_id = jobj.getString("ord_id");
                    String Cust_name = jobj.getString("cust_name");
                    String emp_Name = jobj.getString("employee_name");
                    String order_date = jobj.getString("ord_date");
                    String order_status = jobj.getString("ord_status");
                    String order_vat = jobj.getString("vat");
                    String order_dis = jobj.getString("discount");

                    Order_Id_List.add(order_id);
                    Cust_name_List.add(Cust_name);
                    Order_Date_List.add(order_date);
                    Order_Status_List.add(order_status);
                    Emp_name_List.add(emp_Name);
                    Order_vat_List.add(order_vat);
                    Order_Discount_List.add(order_dis);

                }

            }
            catch (Exception e)
            {

                System.out.println("Error in http connection " + e.toString());
                // Any exception, including one midway through the loop, marks the whole load as
                // failed, and the partly filled lists are then never shown.
                failed = true;
            }

            return null;
        }
        /**
         * Runs on the main thread after doInBackground and dismisses the dialog first, so it
         * closes on both outcomes.
         */
        @Override
        protected void onPostExecute(Void result)
        {
            super.onPostExecute(result);
            if (pDialog.isShowing())
                pDialog.dismiss();

            if (failed) {
                Toast.makeText(getApplicationContext(), "Loading Failed,Try again.!", Toast.LENGTH_SHORT).show();
                return;
            }
            // For example, a total_order of 42 gives the title "Order List (42)".
            tv_tittle.setText("Order List ("+tOrder+")");


            // The full, unfiltered columns are shown first.
            adapter = new Director_Allorder_Adapter(Director_All_Order.this, Order_Id_List,Order_Date_List,Cust_name_List,Emp_name_List,Order_Status_List);
            listView.setAdapter(adapter);

            // Registered once per successful load; the date picker's setText also goes through
            // this watcher, so choosing a date filters the list.
            Edt_Search.addTextChangedListener(new TextWatcher()
            {

                // Android calls beforeTextChanged with the old text and then this method with the
                // new text, so the adapter set here is the one that stays on screen.
                public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3)
                {
                    String ss = ""+arg0;
                    search_medicine_list = new ArrayList<>();

                    if (!ss.equals(""))
                    {
                        // Any adapter set inside this loop for a non-matching date is overwritten
                        // after the loop, so only the filtered adapter built below remains.
                        for (int i = 0; i < Order_Date_List.size(); i++)
                        {
                            boolean b = Order_Date_List.get(i).toLowerCase().startsWith(ss.toLowerCase());
                            if (b)
                            {
                                search_medicine_list.add(Order_Date_List.get(i));
                            }

                            else
                            {
                                adapter = new Director_Allorder_Adapter(Director_All_Order.this, Order_Id_List,Order_Date_List,Cust_name_List,Emp_name_List,Order_Status_List);
                                listView.setAdapter(adapter);
                            }
                        }

                        // matched rebuilds every other column with the same prefix test, so row i
                        // of the filtered list still pairs each date with its own id, customer,
                        // employee and status.
                        adapter = new Director_Allorder_Adapter(Director_All_Order.this, matched(Order_Id_List, ss),search_medicine_list,matched(Cust_name_List, ss),matched(Emp_name_List, ss),matched(Order_Status_List, ss));
                        listView.setAdapter(adapter);

                    }
                    else
                    {
                        adapter = new Director_Allorder_Adapter(Director_All_Order.this, Order_Id_List,Order_Date_List,Cust_name_List,Emp_name_List,Order_Status_List);
                        listView.setAdapter(adapter);
                    }

                }

                // Applies the same filter to the pre-change text; whatever it sets is replaced by
                // onTextChanged immediately after.
                public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                              int arg3) {

                    String ss = ""+arg0;
                    search_medicine_list = new ArrayList<>();

                    if (!ss.equals(""))
                    {
                        for (int i = 0; i < Order_Date_List.size(); i++)
                        {
                            boolean b = Order_Date_List.get(i).toLowerCase().startsWith(ss.toLowerCase());
                            if (b)
                            {
                                search_medicine_list.add(Order_Date_List.get(i));
                            }
                            else
                            {
                                adapter = new Director_Allorder_Adapter(Director_All_Order.this, Order_Id_List,Order_Date_List,Cust_name_List,Emp_name_List,Order_Status_List);
                                listView.setAdapter(adapter);
                            }
                        }

                        adapter = new Director_Allorder_Adapter(Director_All_Order.this, matched(Order_Id_List, ss),search_medicine_list,matched(Cust_name_List, ss),matched(Emp_name_List, ss),matched(Order_Status_List, ss));
                        listView.setAdapter(adapter);

                    }
                    else
                    {
                        adapter = new Director_Allorder_Adapter(Director_All_Order.this, Order_Id_List,Order_Date_List,Cust_name_List,Emp_name_List,Order_Status_List);
                        listView.setAdapter(adapter);
                    }

                }

                // Nothing to do once the text has changed, since both earlier callbacks already
                // rebuilt the list.
                public void afterTextChanged(Editable s)
                {

                }
            });

            // Chained here so the counter request's dialog replaces the list dialog only after the
            // list dialog has been dismissed.
            makeJsonGETSalesReport();
        }
    }
}
