/*
 * Base class for screens filled through Volley. A subclass calls setUpList from onCreate, then
 * calls makeJsonReport with its script's url and form parameters. makeJsonReport shows a
 * non-cancelable dialog and queues a CustomRequest POST. On the main thread it then either
 * dismisses the dialog and passes the parsed JSONObject to showReport, or dismisses the dialog and
 * only logs the error. pDialog is the state shared between a call and its two listeners.
 */
package com.solnevo.flyct.gnpagro;

import android.app.ProgressDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import config.CustomRequest;

import java.util.Map;

import org.json.JSONObject;

/**
 * A screen with its name in the toolbar, filled from one script (a list, where the layout has one): the parameters are
 * POSTed behind a "Please wait..." dialog and the JSON reply goes to showReport.
 */
public abstract class Report_List_Activity extends AppCompatActivity {

    Toolbar toolbar;
    TextView txt_name;
    ListView listView;
    ProgressDialog pDialog;

    /** Shows the layout with its toolbar; finds the toolbar's name and the list, if any. */
    void setUpList(int layout) {
        setContentView(layout);
        toolbar = (Toolbar) findViewById(R.id.app_action_bar);
        setSupportActionBar(toolbar);
        // The home arrow enabled here is handled by onOptionsItemSelected, which finishes the
        // screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        txt_name = (TextView) findViewById(R.id.txt_name);
        listView = (ListView) findViewById(R.id.mixlistview);
    }

    void makeJsonReport(String url, Map<String, String> params) {
        // Each call creates a new dialog, and the listeners dismiss whichever dialog pDialog holds
        // when they run.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        // A new request queue is built on every call, using the application context rather than
        // the activity.
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, url, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (pDialog.isShowing())
                            pDialog.dismiss();
                        // Volley delivers responses on the main thread, so showReport
                        // implementations may update views directly.
                        showReport(response);
                        Log.i("##", "##" + response.toString());
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (pDialog.isShowing())
                            pDialog.dismiss();
                        // On error, showReport is never called and the screen stays as setUpList
                        // left it.
                        Log.i("##", "#ERROR#" + error.toString());
                    }
                });
        requestQueue.add(jsObjRequest);
    }

    /** Shows the script's reply. */
    abstract void showReport(JSONObject response);

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
