/*
 * Base class for director report screens. A subclass calls setUpReport from onCreate and then
 * starts a reportList task. The task shows a non-cancelable progress dialog and fetches the reply
 * through the subclass's getReport on a background thread. It turns every element of the reply's
 * report array into a three-key map through getRow. Back on the main thread, it writes the row
 * count into the toolbar and binds the maps to the list with SimpleAdapter. Report_List is the
 * state passed from the background half of the task to the main-thread half.
 */
package com.solnevo.flyct.gnpagro;

import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A director's report screen: the title and the row count in the toolbar, and a list of the rows of
 * the script's "report" array. Each screen gives its title, its script and how a row is shown.
 */
public abstract class Director_Report_Activity extends AppCompatActivity
{
    Toolbar toolbar;
    /**
     * Created in setUpReport, and subclasses' getReport uses it, so no task may start before
     * setUpReport has run.
     */
    NetworkUtils networkUtils;
    private ProgressDialog pDialog;
    ListView listView;
    TextView tv_tittle, tv_count;
    private Typeface tf;
    /**
     * Each map uses the keys title, detail and value, which match the from-array passed to
     * SimpleAdapter in onPostExecute.
     */
    ArrayList<HashMap<String, String>> Report_List = new ArrayList<>();

    /** Shows the layout with its toolbar, the title and the list. */
    void setUpReport(int layout, String tittle)
    {
        setContentView(layout);

        toolbar = (Toolbar) findViewById(R.id.app_action_bar);
        setSupportActionBar(toolbar);
        // The home arrow enabled here is handled in onOptionsItemSelected, which finishes the
        // screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        networkUtils = new NetworkUtils();
        // Loaded from assets on every setUpReport call; only the title view uses it.
        tf = Typeface.createFromAsset(this.getAssets(), "Calibri.ttf");

        listView = (ListView) findViewById(R.id.mixlistview);
        tv_tittle = (TextView) findViewById(R.id.tv_tittle);
        tv_count = (TextView) findViewById(R.id.tv_count);
        tv_tittle.setText(tittle);
        tv_tittle.setTypeface(tf);
    }

    /** The script's reply; called off the main thread. */
    abstract String getReport() throws Exception;

    /** One row of the reply as the list shows it: title, detail and value. */
    abstract String[] getRow(JSONObject jobj) throws Exception;

    /**
     * The toolbar's back arrow closes this screen; all other items fall through to the default
     * handling.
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

    public class reportList extends AsyncTask<String, Void, Void>
    {
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            // The dialog cannot be dismissed by the user, so it blocks the screen until
            // onPostExecute dismisses it.
            pDialog = new ProgressDialog(Director_Report_Activity.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        protected Void doInBackground(String... params)
        {
            // A fresh list at the start of every run, so repeated searches replace the rows
            // instead of adding to them.
            Report_List = new ArrayList<>();
            try
            {
                String strResponse = getReport();
                Log.i("##", "#strResponse: " + strResponse);

                // The reply must be a JSON object holding a report array; any other shape throws
                // and leaves the list empty.
                JSONArray data1 = new JSONObject(strResponse).getJSONArray("report");
                for (int i = 0; i < data1.length(); i++)
                {
                    // getRow must return at least three strings; elements 0, 1 and 2 fill title,
                    // detail and value in that order.
                    String[] shown = getRow(data1.getJSONObject(i));
                    HashMap<String, String> row = new HashMap<>();
                    row.put("title", shown[0]);
                    row.put("detail", shown[1]);
                    row.put("value", shown[2]);
                    Report_List.add(row);
                }
            }
            catch (Exception e)
            {
                // Network and parse failures are only printed; the screen then shows the rows
                // added before the failure, which may be none.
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

            // For three rows the toolbar count reads (3); after a failed load it reads (0).
            tv_count.setText("(" + Report_List.size() + ")");
            listView.setAdapter(new SimpleAdapter(Director_Report_Activity.this, Report_List, R.layout.director_report_row,
                    new String[]{"title", "detail", "value"}, new int[]{R.id.txt_title, R.id.txt_detail, R.id.txt_value}));
        }
    }
}
