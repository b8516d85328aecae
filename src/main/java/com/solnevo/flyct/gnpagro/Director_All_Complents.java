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
 * All complaints raised by employees and dealers: who raised it, when, and the complaint.
 */
public class Director_All_Complents extends AppCompatActivity
{
    Toolbar toolbar;
    NetworkUtils networkUtils;
    private ProgressDialog pDialog;
    ListView listView;
    TextView tv_tittle, tv_count;
    private Typeface tf;
    ArrayList<HashMap<String, String>> Complaint_List = new ArrayList<>();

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
        tv_tittle.setText("Complaint List");
        tv_tittle.setTypeface(tf);

        new allComplents().execute();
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

    public class allComplents extends AsyncTask<String, Void, Void>
    {
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            pDialog = new ProgressDialog(Director_All_Complents.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        protected Void doInBackground(String... params)
        {
            Complaint_List = new ArrayList<>();
            try
            {
                String strResponse = networkUtils.getResponce(ProjectConfig.DIRECTOR_ALLCOMPLENTS);
                Log.i("##", "#strResponse: " + strResponse);

                JSONArray data1 = new JSONObject(strResponse).getJSONArray("report");
                for (int i = 0; i < data1.length(); i++)
                {
                    JSONObject jobj = data1.getJSONObject(i);
                    HashMap<String, String> row = new HashMap<>();
                    row.put("title", jobj.getString("name"));
                    row.put("detail", "Date: " + jobj.getString("comp_date"));
                    row.put("value", jobj.getString("complaint"));
                    Complaint_List.add(row);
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

            tv_count.setText("(" + Complaint_List.size() + ")");
            listView.setAdapter(new SimpleAdapter(Director_All_Complents.this, Complaint_List, R.layout.director_report_row,
                    new String[]{"title", "detail", "value"}, new int[]{R.id.txt_title, R.id.txt_detail, R.id.txt_value}));
        }
    }
}
