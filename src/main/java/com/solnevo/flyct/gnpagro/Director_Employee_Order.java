/*
 * Shows one person's orders, fetched from a web service, in three tabs: total, dispatched and
 * pending. It also offers a date search over the full list. onCreate reads the person's id, name
 * and role from the launching intent, wires the tab labels, the sales-report link and a date
 * picker on the search field, then calls makeJsonGETCustomer. That method resets the three groups
 * of parallel lists and posts one request whose endpoint and id key depend on whether the role is
 * "Employee". The success listener fills the lists row by row, shows the total group, and only
 * then attaches the text watcher that filters by date prefix through pick. Tab clicks and searches
 * both replace the list view's adapter rather than changing the one already set.
 */
package com.solnevo.flyct.gnpagro;

import adapters.Director_Emporder_Adapter;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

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
 * State lives in fields because the anonymous listeners below read them when they fire, not when
 * they are created, so they always see the lists most recently assigned.
 */
public class Director_Employee_Order extends AppCompatActivity {
    JSONObject jobj = null;
    Toolbar toolbar;
    SQLiteAdapter dbhandle;
    TextView tv_SaleReport, Txt_totalorder, Txt_dispatch, Txt_pendingorder, tv_tittle;
    ListView listView;
    Director_Emporder_Adapter adapter;
    String Emp_Id, Emp_Name, Emp_design, Status;
    /**
     * Rebuilt on every search keystroke: the matching date strings, in the order they appear in
     * the full date list.
     */
    ArrayList<String> search_medicine_list = new ArrayList<>();
    /**
     * Indices into the unsuffixed lists of the rows that matched the last search, kept in step
     * with search_medicine_list and read by pick.
     */
    ArrayList<Integer> search_index_list = new ArrayList<>();
    /**
     * Unsuffixed lists hold every order returned, in response order; all seven grow together, so
     * one index picks one order across them.
     */
    ArrayList<String> Order_Id_List = new ArrayList<>();
    ArrayList<String> Cust_Id_List = new ArrayList<>();
    ArrayList<String> Order_Title_List = new ArrayList<>();
    ArrayList<String> Order_Date_List = new ArrayList<>();
    ArrayList<String> Order_Status_List = new ArrayList<>();
    ArrayList<String> Order_vat_List = new ArrayList<>();
    ArrayList<String> Order_Discount_List = new ArrayList<>();

    /**
     * Dispatched subset, filled in the same pass as the full lists; an order's position here
     * differs from its position in the full lists.
     */
    ArrayList<String> Order_Id_List1 = new ArrayList<>();
    ArrayList<String> Cust_Id_List1 = new ArrayList<>();
    ArrayList<String> Order_Title_List1 = new ArrayList<>();
    ArrayList<String> Order_Date_List1 = new ArrayList<>();
    ArrayList<String> Order_Status_List1 = new ArrayList<>();
    ArrayList<String> Order_vat_List1 = new ArrayList<>();
    ArrayList<String> Order_Discount_List1 = new ArrayList<>();

    /**
     * Pending subset; an order whose status is neither exactly "Dispatch" nor exactly "Pending"
     * lands in neither suffixed group and shows only under Total Order.
     */
    ArrayList<String> Order_Id_List2 = new ArrayList<>();
    ArrayList<String> Cust_Id_List2 = new ArrayList<>();
    ArrayList<String> Order_Title_List2 = new ArrayList<>();
    ArrayList<String> Order_Date_List2 = new ArrayList<>();
    ArrayList<String> Order_Status_List2 = new ArrayList<>();
    ArrayList<String> Order_vat_List2 = new ArrayList<>();
    ArrayList<String> Order_Discount_List2 = new ArrayList<>();


    ArrayList<String> prod_name_list = new ArrayList<>();
    ArrayList<String> prod_packing_list = new ArrayList<>();
    ArrayList<String> prod_qty_list = new ArrayList<>();

    ArrayList<Packages> mixList = new ArrayList<>();
    EditText Edt_Search;
    NetworkUtils networkUtils;
    private ProgressDialog pDialog;
    private Typeface tf;
    boolean loadingMore = false;
    /**
     * Last picked date, seeded with today in onCreate and overwritten by each pick in the date
     * dialog.
     */
    private int year;
    private int month;
    private int day;
    /**
     * Initial date shown by the picker, recomputed on every click so the dialog opens on today
     * rather than on the last pick.
     */
    private int mYear, mMonth, mDay;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_director_emp_order);
        toolbar = (Toolbar) findViewById(R.id.app_action_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        dbhandle = new SQLiteAdapter(getApplicationContext());
        tf = Typeface.createFromAsset(getAssets(), "Calibri.ttf");

        final Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);

        Intent i = getIntent();
        // Status picks the request variant in makeJsonGETCustomer; it is compared with equals, so
        // any value other than exactly "Employee" takes the customer path.
        Emp_Id = i.getExtras().getString("id");
        Emp_Name = i.getExtras().getString("name");
        Emp_design = i.getExtras().getString("design");
        Status = i.getExtras().getString("STATUS");
        System.out.println("##STATUS" + Status);

        listView = (ListView) findViewById(R.id.mixlistview);
        Edt_Search = (EditText) findViewById(R.id.Edt_Search);
        tv_SaleReport = (TextView) findViewById(R.id.tv_salereport);
        Txt_totalorder = (TextView) findViewById(R.id.Txt_totalorder);
        Txt_dispatch = (TextView) findViewById(R.id.Txt_dispatch);
        Txt_pendingorder = (TextView) findViewById(R.id.Txt_pendingorder);
        tv_tittle = (TextView) findViewById(R.id.tv_tittle);
        tv_tittle.setText("Order List");


        // Total Order starts underlined because the first adapter set after loading shows the full
        // lists; the underline marks the active tab.
        SpannableString content = new SpannableString("Total Order");
        content.setSpan(new UnderlineSpan(), 0, content.length(), Spanned.SPAN_PARAGRAPH);
        Txt_totalorder.setText(content);

        Txt_dispatch.setTypeface(tf);
        Txt_totalorder.setTypeface(tf);
        Txt_pendingorder.setTypeface(tf);
        Edt_Search.setTypeface(tf);
        tv_tittle.setTypeface(tf);

        // Opens the sales report screen with a bare intent, passing none of this screen's extras.
        tv_SaleReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Director_Employee_Order.this, Director_Sales_Report.class);
                startActivity(intent);
            }
        });

        // Each tab click underlines its own label, resets the other two to plain text and builds a
        // fresh adapter over its group; the list fields are read at click time, so the lists
        // filled by the latest load are shown.
        Txt_totalorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpannableString content = new SpannableString("Total Order");
                content.setSpan(new UnderlineSpan(), 0, content.length(), Spanned.SPAN_PARAGRAPH);


                Txt_dispatch.setText("Dispatch Order");
                Txt_pendingorder.setText("Pending Order");
                Txt_totalorder.setText(content);
                adapter = new Director_Emporder_Adapter(Director_Employee_Order.this, Order_Id_List, Order_Title_List,
                        Order_Date_List, Order_Status_List, Order_vat_List, Order_Discount_List, Cust_Id_List, Emp_Name);
                listView.setAdapter(adapter);
            }
        });

        // Shows the suffix-1 group, which holds only rows whose status was exactly "Dispatch".
        Txt_dispatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpannableString content = new SpannableString("Dispatch Order");
                content.setSpan(new UnderlineSpan(), 0, content.length(), Spanned.SPAN_PARAGRAPH);

                Txt_totalorder.setText("Total Order");
                Txt_pendingorder.setText("Pending Order");
                Txt_dispatch.setText(content);
                adapter = new Director_Emporder_Adapter(Director_Employee_Order.this, Order_Id_List1, Order_Title_List1,
                        Order_Date_List1, Order_Status_List1, Order_vat_List1, Order_Discount_List1, Cust_Id_List1, Emp_Name);
                listView.setAdapter(adapter);
            }
        });

        // Shows the suffix-2 group, which holds only rows whose status was exactly "Pending".
        Txt_pendingorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpannableString content = new SpannableString("Pending Order");
                content.setSpan(new UnderlineSpan(), 0, content.length(), Spanned.SPAN_PARAGRAPH);

                Txt_totalorder.setText("Total Order");
                Txt_dispatch.setText("Dispatch Order");
                Txt_pendingorder.setText(content);
                adapter = new Director_Emporder_Adapter(Director_Employee_Order.this, Order_Id_List2, Order_Title_List2,
                        Order_Date_List2, Order_Status_List2, Order_vat_List2, Order_Discount_List2, Cust_Id_List2, Emp_Name);
                listView.setAdapter(adapter);
            }
        });

        // The search field is filled from a date picker: setText on the field fires the watcher
        // attached after loading, so picking a date filters the list at once.
        Edt_Search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar date = Calendar.getInstance();
                mYear = date.get(Calendar.YEAR);
                mMonth = date.get(Calendar.MONTH);
                mDay = date.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog dpd = new DatePickerDialog(Director_Employee_Order.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int Year, int monthOfYear, int dayOfMonth) {
                        year = Year;
                        month = monthOfYear;
                        day = dayOfMonth;
                        // Zero-pad day and month to two digits (month is 0-based)
                        if ((day > 9) && (month >= 9)) {
                            Edt_Search.setText(new StringBuilder().append(day)
                                    .append("-").append(month + 1).append("-")
                                    .append(year));
                        } else if (((day < 10) && (month >= 9))) {
                            Edt_Search.setText(new StringBuilder().append("0" + day)
                                    .append("-").append(month + 1).append("-").append(year));
                        } else if (((month < 9) && (day > 9))) {
                            Edt_Search.setText(new StringBuilder().append(day).append("-").append("0" + (month + 1))
                                    .append("-").append(year));
                        } else if (((day < 10) && (month < 9))) {
                            Edt_Search.setText(new StringBuilder().append("0" + day).append("-").append("0" + (month + 1))
                                    .append("-").append(year));
                        }
                    }
                }, mYear, mMonth, mDay);
                dpd.show();
            }
        });

        // Loading is started here; until it succeeds the list view has no adapter and the search
        // field has no watcher.
        makeJsonGETCustomer();

    }


    private void makeJsonGETCustomer() {
        // The progress dialog cannot be cancelled by the user, so the screen waits until one of
        // the two listeners dismisses it.
        pDialog = new ProgressDialog(Director_Employee_Order.this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        // Every list field is replaced with a new empty instance before the request is sent, so
        // the success listener appends to empty lists.
        search_medicine_list = new ArrayList<>();
        Order_Id_List = new ArrayList<>();
        Order_Title_List = new ArrayList<>();
        Order_Date_List = new ArrayList<>();
        Order_Status_List = new ArrayList<>();
        Order_vat_List = new ArrayList<>();
        Cust_Id_List = new ArrayList<>();
        Order_Discount_List = new ArrayList<>();

        Order_Id_List1 = new ArrayList<>();
        Order_Title_List1 = new ArrayList<>();
        Order_Date_List1 = new ArrayList<>();
        Order_Status_List1 = new ArrayList<>();
        Order_vat_List1 = new ArrayList<>();
        Cust_Id_List1 = new ArrayList<>();
        Order_Discount_List1 = new ArrayList<>();

        Order_Id_List2 = new ArrayList<>();
        Order_Title_List2 = new ArrayList<>();
        Order_Date_List2 = new ArrayList<>();
        Order_Status_List2 = new ArrayList<>();
        Order_vat_List2 = new ArrayList<>();
        Cust_Id_List2 = new ArrayList<>();
        Order_Discount_List2 = new ArrayList<>();
        Map<String, String> params = new HashMap<String, String>();
        // The Employee role sends the id as et_id to the employee-order endpoint; any other role
        // sends it as cust_id to the my-order endpoint. Both share the same listeners, so both
        // responses are parsed as the same report array.
        if (Status.equals("Employee")) {
            params.put("et_id", Emp_Id);
        } else {
            params.put("cust_id", Emp_Id);
        }

        // A new Volley queue is created from the application context on each call.
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        if (Status.equals("Employee")) {
            CustomRequest jsObjRequest = new CustomRequest(
                    Request.Method.POST, "https://orders.example/web_services/director/director_emp_order.php?", params,
                    createRequestSuccessListenerCustomer(), createRequestErrorListenerCustomer());
            requestQueue.add(jsObjRequest);
        } else {
            CustomRequest jsObjRequest = new CustomRequest(
                    Request.Method.POST, "https://orders.example/web_services/director/myorder.php?", params,
                    createRequestSuccessListenerCustomer(), createRequestErrorListenerCustomer());
            requestQueue.add(jsObjRequest);
        }

    }

    private Response.ErrorListener createRequestErrorListenerCustomer() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the dialog is closed and the error is only logged; the lists stay
                // empty, no adapter is set and the search watcher is never attached.
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                Log.i("##", "##" + error.toString());
            }
        };
    }

    private Response.Listener<JSONObject> createRequestSuccessListenerCustomer() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Dismissed before parsing, so the screen is released whether or not the body
                // parses.
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                try {
                    // Each item of the report array is read for ord_id, cust_name, report_title,
                    // ord_date, ord_status, vat and discount as strings; cust_name is what goes
                    // into the customer id list.
                    JSONArray data1 = response.getJSONArray("report");

                    for (int i = 0; i < data1.length(); i++) {
                        // All seven values are read before anything is added, so a row missing a
                        // key throws before any list grows and the lists stay equal in length. The
                        // loop stops at that row and keeps the rows already read.
                        JSONObject jobj = data1.getJSONObject(i);
                        String order_id = jobj.getString("ord_id");
                        String cust_id = jobj.getString("cust_name");
                        String order_title = jobj.getString("report_title");
                        String order_date = jobj.getString("ord_date");
                        String order_status = jobj.getString("ord_status");
                        String order_vat = jobj.getString("vat");
                        String order_dis = jobj.getString("discount");
                        Order_Id_List.add(order_id);
                        Order_Title_List.add(order_title);
                        Order_Date_List.add(order_date);
                        Order_Status_List.add(order_status);
                        Order_vat_List.add(order_vat);
                        Order_Discount_List.add(order_dis);
                        Cust_Id_List.add(cust_id);

                        // Lists suffixed 1 hold dispatched orders, lists suffixed 2 pending ones
                        if (order_status.equals("Dispatch")) {
                            Order_Id_List1.add(order_id);
                            Order_Title_List1.add(order_title);
                            Order_Date_List1.add(order_date);
                            Order_Status_List1.add(order_status);
                            Order_vat_List1.add(order_vat);
                            Order_Discount_List1.add(order_dis);
                            Cust_Id_List1.add(cust_id);
                        } else if (order_status.equals("Pending")) {
                            Order_Id_List2.add(order_id);
                            Order_Title_List2.add(order_title);
                            Order_Date_List2.add(order_date);
                            Order_Status_List2.add(order_status);
                            Order_vat_List2.add(order_vat);
                            Order_Discount_List2.add(order_dis);
                            Cust_Id_List2.add(cust_id);
                        }
                    }
                } catch (Exception e) {
                    // A parse failure is printed and then passed over, so the code below still
                    // shows whatever rows were added before it.
                    System.out.println("Error in http connection " + e.toString());
                }

                Log.i("##", "##" + response.toString());
                // The full lists are shown first, matching the underlined Total Order tab.
                adapter = new Director_Emporder_Adapter(Director_Employee_Order.this, Order_Id_List, Order_Title_List,
                        Order_Date_List, Order_Status_List, Order_vat_List, Order_Discount_List, Cust_Id_List, Emp_Name);
                listView.setAdapter(adapter);

                // The watcher is attached only here, after the lists are filled, so typing before
                // a successful load filters nothing.
                Edt_Search.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                        // arg0 is the whole new text. Matching is a case-insensitive prefix test
                        // on each order date, so typing 05 keeps every date string starting with
                        // 05, and a full picked date keeps only orders whose date text starts with
                        // it.
                        String ss = "" + arg0;
                        search_medicine_list = new ArrayList<String>();
                        search_index_list = new ArrayList<>();
                        if (!ss.equals("")) {
                            for (int i = 0; i < Order_Date_List.size(); i++) {
                                boolean b = Order_Date_List.get(i).toLowerCase().startsWith(ss.toLowerCase());
                                if (b) {
                                    search_medicine_list.add(Order_Date_List.get(i));
                                    search_index_list.add(i);
                                } else {
                                    // For each row that does not match, the full-list adapter is
                                    // set again; the adapter built after the loop replaces it, so
                                    // only the filtered view remains.
                                    adapter = new Director_Emporder_Adapter(Director_Employee_Order.this, Order_Id_List, Order_Title_List,
                                            Order_Date_List, Order_Status_List, Order_vat_List, Order_Discount_List, Cust_Id_List, Emp_Name);
                                    listView.setAdapter(adapter);
                                }
                            }
                            // Every column is narrowed to the matching rows.
                            adapter = new Director_Emporder_Adapter(Director_Employee_Order.this, pick(Order_Id_List), pick(Order_Title_List),
                                    search_medicine_list, pick(Order_Status_List), pick(Order_vat_List), pick(Order_Discount_List), pick(Cust_Id_List), Emp_Name);
                            listView.setAdapter(adapter);
                        } else {
                            // An empty field restores the full lists, not the group of the tab
                            // last chosen.
                            adapter = new Director_Emporder_Adapter(Director_Employee_Order.this, Order_Id_List, Order_Title_List,
                                    Order_Date_List, Order_Status_List, Order_vat_List, Order_Discount_List, Cust_Id_List, Emp_Name);
                            listView.setAdapter(adapter);
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                        String ss = "" + arg0;
                        search_medicine_list = new ArrayList<String>();
                        search_index_list = new ArrayList<>();
                        if (!ss.equals("")) {
                            for (int i = 0; i < Order_Date_List.size(); i++) {
                                boolean b = Order_Date_List.get(i).toLowerCase().startsWith(ss.toLowerCase());
                                if (b) {
                                    search_medicine_list.add(Order_Date_List.get(i));
                                    search_index_list.add(i);
                                } else {
                                    adapter = new Director_Emporder_Adapter(Director_Employee_Order.this, Order_Id_List, Order_Title_List,
                                            Order_Date_List, Order_Status_List, Order_vat_List, Order_Discount_List, Cust_Id_List, Emp_Name);
                                    listView.setAdapter(adapter);
                                }
                            }
                            adapter = new Director_Emporder_Adapter(Director_Employee_Order.this, pick(Order_Id_List), pick(Order_Title_List),
                                    search_medicine_list, pick(Order_Status_List), pick(Order_vat_List), pick(Order_Discount_List), pick(Cust_Id_List), Emp_Name);
                            listView.setAdapter(adapter);
                        } else {
                            adapter = new Director_Emporder_Adapter(Director_Employee_Order.this, Order_Id_List, Order_Title_List,
                                    Order_Date_List, Order_Status_List, Order_vat_List, Order_Discount_List, Cust_Id_List, Emp_Name);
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

    // The values of the given column at the rows the date search matched
    private ArrayList<String> pick(ArrayList<String> list) {
        // search_index_list holds indices into the unsuffixed lists, so only those lists line up
        // with it. Matches at indices 0 and 3 return list.get(0) and then list.get(3).
        ArrayList<String> picked = new ArrayList<>();
        for (int i : search_index_list) picked.add(list.get(i));
        return picked;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            // The toolbar's up arrow closes this screen; control then falls through to the
            // superclass call, whose result is returned.
            case android.R.id.home:
                finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
