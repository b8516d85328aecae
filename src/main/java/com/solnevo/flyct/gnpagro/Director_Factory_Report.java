package com.solnevo.flyct.gnpagro;

import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import config.ProjectConfig;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Factory stock of each product packing.
 */
public class Director_Factory_Report extends AppCompatActivity
{
    Toolbar toolbar;
    NetworkUtils networkUtils;
    private ProgressDialog pDialog;
    ListView listView;
    TextView tv_tittle, tv_count;
    private Typeface tf;
    ArrayList<HashMap<String, String>> Stock_List = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_director__report);

        toolbar = (Toolbar) findViewById(R.id.app_action_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        networkUtils = new NetworkUtils();
        tf = Typeface.createFromAsset(this.getAssets(), "Calibri.ttf");

        listView = (ListView) findViewById(R.id.mixlistview);
        tv_tittle = (TextView) findViewById(R.id.tv_tittle);
        tv_count = (TextView) findViewById(R.id.tv_count);
        tv_tittle.setText("Factory Stock");
        tv_tittle.setTypeface(tf);

        new allStock().execute();
    }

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

    public class allStock extends AsyncTask<String, Void, Void>
    {
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            pDialog = new ProgressDialog(Director_Factory_Report.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        protected Void doInBackground(String... params)
        {
            Stock_List = new ArrayList<>();
            try
            {
                String strResponse = networkUtils.getResponce(ProjectConfig.DIRECTORFACTORYREPORT);
                Log.i("##", "#strResponse: " + strResponse);

                JSONArray data1 = new JSONObject(strResponse).getJSONArray("report");
                for (int i = 0; i < data1.length(); i++)
                {
                    JSONObject jobj = data1.getJSONObject(i);
                    HashMap<String, String> row = new HashMap<>();
                    row.put("title", jobj.getString("product_name"));
                    row.put("detail", "Packing: " + jobj.getString("packing"));
                    row.put("value", "Stock: " + jobj.getString("stock"));
                    Stock_List.add(row);
                }
            }
            catch (Exception e)
            {
                System.out.println("Error in http connection " + e.toString());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result)
        {
            super.onPostExecute(result);
            if (pDialog.isShowing())
                pDialog.dismiss();

            tv_count.setText("(" + Stock_List.size() + ")");
            listView.setAdapter(new SimpleAdapter(Director_Factory_Report.this, Stock_List, R.layout.director_report_row,
                    new String[]{"title", "detail", "value"}, new int[]{R.id.txt_title, R.id.txt_detail, R.id.txt_value}));
        }
    }
}
