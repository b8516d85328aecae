/*
 * Shows a searchable list of customers fetched from a web service. On creation it reads a user id
 * and an employee id from the local SQLite store, then, if the connectivity check passes, posts
 * the employee id with Volley. The success listener fills three parallel lists (row number, name
 * and id), which the list adapter renders. Typing in the search box filters names by
 * case-insensitive prefix and records the matching row indexes, so that pick can take the other
 * two columns at the same positions and keep all three aligned.
 */
package com.solnevo.flyct.gnpagro;

import adapters.Customer_ListAdaptor;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import config.CustomRequest;

import database.SQLiteAdapter;
import database.User;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import network.NetworkUtil;

import org.apache.http.HttpResponse;
import org.json.JSONArray;
import org.json.JSONObject;

public class CustomerList extends ActionBarActivity {
    JSONObject jobj = null;

    /**
     * These three lists are parallel: index i in each describes the same customer, and sr_id_list
     * holds 1-based row numbers as strings. They must stay the same length, because pick reads all
     * of them through the indexes found in cust_namelist.
     */
    ArrayList<String> sr_id_list = new ArrayList<>();
    ArrayList<String> cust_idlist = new ArrayList<>();
    ArrayList<String> cust_namelist = new ArrayList<>();

    Customer_ListAdaptor adapter;
    private ProgressDialog pDialog;
    ListView list;
    SQLiteAdapter dbhandle;
    NetworkUtils networkUtils;
    InputStream inputStream;

    String USERID,emp_id;

    EditText Search;
    /**
     * Holds the names matched by the current search. search_index_list holds their positions in
     * cust_namelist in ascending order; for example, names [Asha, Bala, Arun] searched with "a"
     * give [Asha, Arun] and indexes [0, 2].
     */
    ArrayList<String> search_medicine_list = new ArrayList<>();
    ArrayList<Integer> search_index_list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer_list);

        Toolbar toolbar = (Toolbar)findViewById(R.id.app_action_bar);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The store is opened only long enough to read the user id, then closed before the next
        // read.
        dbhandle = new SQLiteAdapter(getApplicationContext());
        dbhandle.openToRead();
        USERID = dbhandle.getUSerID();
        dbhandle.close();

        // Reopened to read every user row. The loop overwrites emp_id each time, so the last row
        // wins; with no rows emp_id stays null and goes into the request parameters that way.
        dbhandle.openToRead();
        ArrayList<User> userdata = dbhandle.retrieveAllUser();
        for (int i = 0; i < userdata.size(); i++)
        {
            emp_id = userdata.get(i).getCust_id();
        }
        dbhandle.close();

        list = (ListView) findViewById(R.id.listView);
        networkUtils = new NetworkUtils();
        pDialog = new ProgressDialog(getApplicationContext());
        // The fetch starts only when the status string differs from the offline text. Otherwise
        // the lists stay empty and no adapter is set here.
        String data = NetworkUtil.getConnectivityStatusString(getApplicationContext());
        if (!data.equals("Not connected to Internet"))
        {
            makeJsonGETCustomer();
        }

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, final int arg2, long arg3) {

                String cur_data = NetworkUtil.getConnectivityStatusString(getApplicationContext());
                if (cur_data.equals("Not connected to Internet"))
                {

                }
            }
        });

        Search = (EditText) findViewById(R.id.search);

        // The filter runs on every edit. beforeTextChanged sees the text before the change and
        // onTextChanged sees it after; because onTextChanged runs second, its adapter is the one
        // left showing.
        Search.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                String ss = ""+arg0;

                // New lists are made on each edit, so matches from an earlier query never carry
                // over into pick.
                search_medicine_list = new ArrayList<>();
                search_index_list = new ArrayList<>();
                if(!ss.equals(""))
                {
                    for (int i=0;i<cust_namelist.size();i++)
                    {
                        // This is a case-insensitive prefix test: "ar" matches "Arun" but not
                        // "Karan".
                        boolean b = cust_namelist.get(i).toLowerCase().startsWith(ss.toLowerCase());

                        if(b)
                        {
                            search_medicine_list.add(cust_namelist.get(i));
                            search_index_list.add(i);
                        }
                        else
                        {
                            // A non-matching name sets the full list, but the filtered adapter set
                            // after the loop replaces it, so only the filtered one is shown.
                            adapter = new Customer_ListAdaptor(CustomerList.this,sr_id_list,cust_namelist,cust_idlist);
                            list.setAdapter(adapter);
                        }
                    }
                    // pick takes row numbers and ids at the matched indexes, so all three adapter
                    // lists line up. With indexes [0, 2], row numbers ["1","2","3"] become
                    // ["1","3"].
                    adapter = new Customer_ListAdaptor(CustomerList.this,pick(sr_id_list),search_medicine_list,pick(cust_idlist));
                    list.setAdapter(adapter);
                }
                else
                {
                    // Empty text restores the full, unfiltered list.
                    adapter = new Customer_ListAdaptor(CustomerList.this,sr_id_list,cust_namelist,cust_idlist);
                    list.setAdapter(adapter);
                }
            }
            // Runs the same prefix filter on the text as it stood before the edit.
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
                String ss = ""+arg0;

                search_medicine_list = new ArrayList<>();
                search_index_list = new ArrayList<>();
                if(!ss.equals(""))
                {
                    for (int i=0;i<cust_namelist.size();i++)
                    {
                        boolean b = cust_namelist.get(i).toLowerCase().startsWith(ss.toLowerCase());

                        if(b)
                        {
                            search_medicine_list.add(cust_namelist.get(i));
                            search_index_list.add(i);
                        }
                        else
                        {
                            adapter = new Customer_ListAdaptor(CustomerList.this,sr_id_list,cust_namelist,cust_idlist);
                            list.setAdapter(adapter);
                        }
                    }
                    adapter = new Customer_ListAdaptor(CustomerList.this,pick(sr_id_list),search_medicine_list,pick(cust_idlist));
                    list.setAdapter(adapter);
                }
                else
                {
                    adapter = new Customer_ListAdaptor(CustomerList.this,sr_id_list,cust_namelist,cust_idlist);
                    list.setAdapter(adapter);
                }
            }
            public void afterTextChanged(Editable arg0) {

            }
        });

    }

    // The values of the given column at the rows the name search matched
    private ArrayList<String> pick(ArrayList<String> list) {
        ArrayList<String> picked = new ArrayList<>();
        // Indexes are used in the order the filter recorded them, which is ascending. An index
        // past the end of the given list throws IndexOutOfBoundsException, so the list must be as
        // long as cust_namelist.
        for (int i : search_index_list) picked.add(list.get(i));
        return picked;
    }

    /**
     * Reads the whole entity body of an Apache HttpResponse into a string in 512-byte chunks,
     * decoded with the platform default charset. When the entity reports a negative content
     * length, the body is not read and an empty string is returned.
     */
    public String convertResponseToString(HttpResponse response)
            throws IllegalStateException, IOException
    {

        String res = "";
        StringBuffer buffer = new StringBuffer();
        inputStream = response.getEntity().getContent();
        int contentLength = (int)response.getEntity().getContentLength(); //getting content length

        if (contentLength < 0){
        }
        else{
            byte[] data = new byte[512];
            int len = 0;
            try
            {
                // read returns -1 at end of stream. A chunk may be shorter than 512 bytes, so only
                // its first len bytes are appended.
                while (-1 != (len = inputStream.read(data)) )
                {
                    buffer.append(new String(data, 0, len)); //converting to string and appending  to stringbuffer..
                }
            }
            catch (IOException e)
            {
                // A read error is printed and does not abort the method; whatever was buffered so
                // far is still returned.
                e.printStackTrace();
            }
            try
            {
                inputStream.close(); // closing the stream..
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            res = buffer.toString();     // converting stringbuffer to string..

            // The full body is shown in a long toast before it is returned.
            Toast.makeText(getApplicationContext(), "Result : " + res, Toast.LENGTH_LONG).show();


        }
        return res;
    }

    /**
     * Making json request
     * */

    private void makeJsonGETCustomer() {

        // The dialog is bound to this activity and cannot be cancelled, so it stays up until one
        // of the two listeners dismisses it.
        pDialog = new ProgressDialog(CustomerList.this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        // New empty lists are made before the request, so the success listener appends from
        // scratch and row numbering starts at 1 again.
        cust_idlist = new ArrayList<>();
        cust_namelist = new ArrayList<>();
        sr_id_list = new ArrayList<>();

        Map<String, String> params = new HashMap<>();
        // The employee id read in onCreate is sent under the key "et_id".
        params.put("et_id", emp_id);

        // Each call builds a new request queue and queues one POST request with the success and
        // error listeners below.
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, "https://agroservice.example/web_services/customer_list.php", params, createRequestSuccessListenerCustomer(), createRequestErrorListenerCustomer());
        requestQueue.add(jsObjRequest);
    }

    private Response.ErrorListener createRequestErrorListenerCustomer() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The dialog is closed first so the screen is usable again. On error the lists
                // stay empty and no adapter is set.
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                Log.i("##",""+"##" + error.toString());
            }
        };
    }

    private Response.Listener<JSONObject> createRequestSuccessListenerCustomer() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }

                try {
                    // The response must hold a "cust_details" array, and each element must have
                    // all five string keys. A missing key throws, which jumps to the catch, shows
                    // the failure toast and keeps only the entries added before that element.
                    JSONArray data1 = response.getJSONArray("cust_details");
                    for (int i = 0; i < data1.length(); i++)
                    {
                        JSONObject jobj = data1.getJSONObject(i);
                        String cust_id = jobj.getString("cust_id");
                        String cust_name = jobj.getString("cust_name");
                        String cust_addr = jobj.getString("cust_addr");
                        String cust_mob_no = jobj.getString("cust_mob_no");
                        String cust_email = jobj.getString("cust_email");

                        // i+1 is added as numbers before the string concatenation, so the third
                        // element (i = 2) gets "3".
                        sr_id_list.add(i+1+"");
                        cust_namelist.add(cust_name);
                        cust_idlist.add(cust_id);
                    }


                } catch (Exception e)
                {
                    System.out.println("Error in http connection "+e.toString());
                    Toast.makeText(getApplicationContext(), "Loading Failed,Try again.!", Toast.LENGTH_SHORT).show();
                }

                Log.i("##",""+"##" + response.toString());

                // The adapter is set even after a parse failure, showing whatever rows were parsed
                // before it.
                adapter = new Customer_ListAdaptor(CustomerList.this,sr_id_list,cust_namelist,cust_idlist);
                list.setAdapter(adapter);

                // Once data has arrived, a watcher with the same prefix filter is attached to the
                // search box, working on the lists just filled.
                Search.addTextChangedListener(new TextWatcher() {

                    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                        String ss = ""+arg0;

                        search_medicine_list = new ArrayList<>();
                        search_index_list = new ArrayList<>();
                        if(!ss.equals(""))
                        {
                            for (int i=0;i<cust_namelist.size();i++)
                            {
                                // This is the same case-insensitive prefix test used in onCreate's
                                // watcher.
                                boolean b = cust_namelist.get(i).toLowerCase().startsWith(ss.toLowerCase());

                                if(b)
                                {
                                    search_medicine_list.add(cust_namelist.get(i));
                                    search_index_list.add(i);
                                }
                                else
                                {
                                    adapter = new Customer_ListAdaptor(CustomerList.this,sr_id_list,cust_namelist,cust_idlist);
                                    list.setAdapter(adapter);
                                }
                            }
                            // The filtered view is built through pick, so row numbers and ids line
                            // up with the matched names.
                            adapter = new Customer_ListAdaptor(CustomerList.this,pick(sr_id_list),search_medicine_list,pick(cust_idlist));
                            list.setAdapter(adapter);
                        }
                        else
                        {
                            // Clearing the search text shows all parsed customers again.
                            adapter = new Customer_ListAdaptor(CustomerList.this,sr_id_list,cust_namelist,cust_idlist);
                            list.setAdapter(adapter);
                        }
                    }
                    public void beforeTextChanged(CharSequence arg0, int arg1,
                                                  int arg2, int arg3) {
                        // Runs the same filter on the text as it stood before the edit;
                        // onTextChanged then replaces the result.
                        String ss = ""+arg0;

                        search_medicine_list = new ArrayList<>();
                        search_index_list = new ArrayList<>();
                        if(!ss.equals(""))
                        {
                            for (int i=0;i<cust_namelist.size();i++)
                            {
                                boolean b = cust_namelist.get(i).toLowerCase().startsWith(ss.toLowerCase());

                                if(b)
                                {
                                    search_medicine_list.add(cust_namelist.get(i));
                                    search_index_list.add(i);
                                }
                                else
                                {
                                    adapter = new Customer_ListAdaptor(CustomerList.this,sr_id_list,cust_namelist,cust_idlist);
                                    list.setAdapter(adapter);
                                }
                            }
                            adapter = new Customer_ListAdaptor(CustomerList.this,pick(sr_id_list),search_medicine_list,pick(cust_idlist));
                            list.setAdapter(adapter);
                        }
                        else
                        {
                            adapter = new Customer_ListAdaptor(CustomerList.this,sr_id_list,cust_namelist,cust_idlist);
                            list.setAdapter(adapter);
                        }
                    }
                    public void afterTextChanged(Editable arg0) {

                    }
                });
            }
        };
    }

}
