/*
 * Shows a searchable list of products fetched from a web service for the language id passed in the
 * launching intent. onCreate starts the allProduct task, which parses the JSON reply on a
 * background thread into Packages and a parallel list of names. On the UI thread the task then
 * pushes each Packages into AllProduct_Adaptor. Typing in the search box filters those names by
 * case-insensitive prefix and swaps the list to a SearchproductAdaptor built from the matches and
 * their ids; clearing the box restores the full adapter.
 */
package com.solnevo.flyct.gnpagro;

import adapters.AllProduct_Adaptor;
import adapters.SearchproductAdaptor;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import database.Packages;
import database.SQLiteAdapter;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class Product_List extends ActionBarActivity {
    /**
     * Loaded products; entry i must belong to the same product as cust_namelist entry i, because
     * the search filter reads the id from here by the name's index.
     */
    ArrayList<Packages> mixList = new ArrayList<>();
    SQLiteAdapter dbhandle;
    SearchproductAdaptor allProduct_adaptor1;
    AllProduct_Adaptor allProduct_adaptor;
    EditText Search;
    /**
     * Filter results: names matching the current search text, kept in step with cust_idlist below,
     * both rebuilt on each text change.
     */
    ArrayList<String> search_medicine_list = new ArrayList<String>();
    ListView listview_mix;
    ImageView cartimage;
    ArrayList<String> cust_idlist = new ArrayList<String>();
    /**
     * Product names appended in response order by the loader; the search filter scans this list.
     */
    ArrayList<String> cust_namelist = new ArrayList<String>();
    String custid = "", address = "", mobilenumber = "", name = "";
    String lang_ID;
    ArrayList<String> img_namelist = new ArrayList<String>();
    NetworkUtils networkUtils;
    private ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product__list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.app_action_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        listview_mix = (ListView) findViewById(R.id.mixlistview);
        networkUtils = new NetworkUtils();
        Intent intent = getIntent();
        // getExtras() must not be null here, so the launching Intent has to carry a "lang_id"
        // extra; the value is sent as the "lang" request parameter.
        lang_ID = intent.getExtras().getString("lang_id");
        // The task's onPostExecute runs on the UI thread only after onCreate returns, so
        // allProduct_adaptor, created on the next line, exists before items are added to it.
        new allProduct().execute();
        allProduct_adaptor = new AllProduct_Adaptor(Product_List.this, R.layout.notification_row);
        Search = (EditText) findViewById(R.id.search);
        Search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String ss = s + "";
                search_medicine_list = new ArrayList<String>();
                cust_idlist = new ArrayList<String>();
                if (!ss.equals("")) {
                    for (int i = 0; i < cust_namelist.size(); i++) {

                        boolean b = cust_namelist.get(i).toLowerCase().startsWith(ss.toLowerCase());
                        if (b) {
                            search_medicine_list.add(cust_namelist.get(i));
                            cust_idlist.add("" + mixList.get(i).getPk_id());

                        } else {

                            // Setting the full adapter on a non-match is overridden after the
                            // loop, where the search adapter is set whenever the text is
                            // non-empty.
                            listview_mix.setAdapter(allProduct_adaptor);
                        }


                    }
                    allProduct_adaptor1 = new SearchproductAdaptor(Product_List.this, search_medicine_list, cust_idlist);
                    listview_mix.setAdapter(allProduct_adaptor1);
                } else {
                    listview_mix.setAdapter(allProduct_adaptor);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                String ss = s + "";
                search_medicine_list = new ArrayList<String>();
                cust_idlist = new ArrayList<String>();
                if (!ss.equals("")) {
                    for (int i = 0; i < cust_namelist.size(); i++) {

                        boolean b = cust_namelist.get(i).toLowerCase().startsWith(ss.toLowerCase());
                        if (b) {
                            search_medicine_list.add(cust_namelist.get(i));
                            cust_idlist.add("" + mixList.get(i).getPk_id());

                        } else {
                            listview_mix.setAdapter(allProduct_adaptor);

                        }

                    }
                    allProduct_adaptor1 = new SearchproductAdaptor(Product_List.this, search_medicine_list, cust_idlist);
                    listview_mix.setAdapter(allProduct_adaptor1);
                } else
                    listview_mix.setAdapter(allProduct_adaptor);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Binds the full adapter before any data arrives; rows are added later by onPostExecute
        // through addToallproduct.
        listview_mix.setAdapter(allProduct_adaptor);
        allProduct_adaptor.setNotifyOnChange(true);
        allProduct_adaptor.notifyDataSetChanged();


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen; the case falls through to the default's break.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Loads the product list: onPreExecute blocks the screen with a non-cancelable dialog,
     * doInBackground does the request and parsing, onPostExecute dismisses the dialog and fills
     * the adapter.
     */
    public class allProduct extends AsyncTask<String, Void, Void> {

        JSONObject data;
        String success;
        /**
         * Set when the request or parsing throws; any products parsed before the failure are still
         * added to the adapter.
         */
        boolean failed;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mixList.clear();
            pDialog = new ProgressDialog(Product_List.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(String... args) {
            List<NameValuePair> nameValuePair = new ArrayList<>();
            nameValuePair.add(new BasicNameValuePair("lang",lang_ID));
            mixList = new ArrayList<>();

            try {
                String strResponce = networkUtils.getNormalResponce("https://agroshop.example/web_services/product_list.php?", nameValuePair);
                Log.i("##", "##" + strResponce);
                Log.i("##", "#lang_ID :- #" + lang_ID);
                data = new JSONObject(strResponce);
                // Each element of "product_master" needs product_id, product_name, product_desc,
                // product_img and product_insert_date, since a missing key throws and ends the
                // loop.
                JSONArray jsArr = data.getJSONArray("product_master");
                for (int i = 0; i < jsArr.length(); i++) {
                    JSONObject obj = jsArr.getJSONObject(i);
                     int product_id = obj.getInt("product_id");
                    String product_name = obj.getString("product_name");
                    String product_desc = obj.getString("product_desc");
                    String product_img = obj.getString("product_img");
                    // The date is read and discarded, which only makes the key required.
                    obj.getString("product_insert_date");
                    String detail_desc = "";
                    cust_namelist.add(product_name);
                    img_namelist.add(product_name);

                    mixList.add(new Packages(product_id, product_name, product_desc, detail_desc, product_img, "0"));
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
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }

            for (int j = 0; j < mixList.size(); j++) {
                addToallproduct(mixList.get(j));
            }
            if (failed)
                Toast.makeText(getApplicationContext(), "Loading Failed,Try again.!", Toast.LENGTH_SHORT).show();
        }
    }

    private void addToallproduct(Packages obj) {
        allProduct_adaptor.add(obj);
    }


}
