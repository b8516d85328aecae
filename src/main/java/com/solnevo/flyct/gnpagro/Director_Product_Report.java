package com.solnevo.flyct.gnpagro;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import config.ProjectConfig;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Quantities ordered of each product packing between the two picked dates (yyyy-MM-dd). An empty
 * date leaves that side open, so the first load covers every order.
 */
public class Director_Product_Report extends AppCompatActivity
{
    Toolbar toolbar;
    NetworkUtils networkUtils;
    private ProgressDialog pDialog;
    ListView listView;
    TextView tv_tittle, tv_count;
    private EditText ed_FDate, ed_ToDate;
    ImageView Search;
    private Typeface tf;
    ArrayList<HashMap<String, String>> Report_List = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_director__product__report);

        toolbar = (Toolbar) findViewById(R.id.app_action_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        networkUtils = new NetworkUtils();
        tf = Typeface.createFromAsset(this.getAssets(), "Calibri.ttf");

        listView = (ListView) findViewById(R.id.mixlistview);
        tv_tittle = (TextView) findViewById(R.id.tv_tittle);
        tv_count = (TextView) findViewById(R.id.tv_count);
        ed_FDate = (EditText) findViewById(R.id.ed_fdate);
        ed_ToDate = (EditText) findViewById(R.id.ed_tdate);
        Search = (ImageView) findViewById(R.id.img_search);
        tv_tittle.setText("Product Report");
        tv_tittle.setTypeface(tf);

        ed_FDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDate(ed_FDate);
            }
        });

        ed_ToDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDate(ed_ToDate);
            }
        });

        Search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new productReport().execute();
            }
        });

        new productReport().execute();
    }

    private void pickDate(final EditText field) {
        final Calendar c = Calendar.getInstance();
        DatePickerDialog dpd = new DatePickerDialog(Director_Product_Report.this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // Format as yyyy-MM-dd with zero-padded month and day
                        field.setText(String.format("%d-%02d-%02d", year, monthOfYear + 1, dayOfMonth));
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        dpd.show();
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

    public class productReport extends AsyncTask<String, Void, Void>
    {
        String FDate = ed_FDate.getText().toString();
        String TDate = ed_ToDate.getText().toString();

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            pDialog = new ProgressDialog(Director_Product_Report.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        protected Void doInBackground(String... params)
        {
            Report_List = new ArrayList<>();
            List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
            nameValuePair.add(new BasicNameValuePair("fdate", FDate));
            nameValuePair.add(new BasicNameValuePair("tdate", TDate));
            try
            {
                String strResponse = networkUtils.getNormalResponce(ProjectConfig.DIRECTORPRODUCTREPORT, nameValuePair);
                Log.i("##", "#strResponse: " + strResponse);

                JSONArray data1 = new JSONObject(strResponse).getJSONArray("report");
                for (int i = 0; i < data1.length(); i++)
                {
                    JSONObject jobj = data1.getJSONObject(i);
                    HashMap<String, String> row = new HashMap<>();
                    row.put("title", jobj.getString("product_name"));
                    row.put("detail", "Packing: " + jobj.getString("packing"));
                    row.put("value", "Quantity: " + jobj.getString("product_qty"));
                    Report_List.add(row);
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

            tv_count.setText("(" + Report_List.size() + ")");
            listView.setAdapter(new SimpleAdapter(Director_Product_Report.this, Report_List, R.layout.director_report_row,
                    new String[]{"title", "detail", "value"}, new int[]{R.id.txt_title, R.id.txt_detail, R.id.txt_value}));
        }
    }
}
