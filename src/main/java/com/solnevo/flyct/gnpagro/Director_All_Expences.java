/*
 * Shows company-wide travel expense totals per category for a chosen date range. Two date fields
 * are filled through pickers as zero-padded year-month-day strings, and the search icon or opening
 * the screen starts an employeeExpences task. That task posts both dates, parses the JSON reply
 * off the UI thread and writes each category into shared activity fields, which onPostExecute then
 * copies into the text views. A Volley-based method and listener pair alongside it reads the same
 * endpoint and writes the same fields and views.
 */
package com.solnevo.flyct.gnpagro;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import config.CustomRequest;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Single screen with the employee label fixed to all employees, so the only request parameters are
 * the two dates.
 */
public class Director_All_Expences extends AppCompatActivity {

    private TextView tv_Name,tv_Busfair,tv_Railfair,tv_Jeep,tv_Fuel,tv_Lodging,tv_DA,tv_Postage,tv_Other,tv_Total;
    NetworkUtils networkUtils;
    private ProgressDialog pDialog;
    JSONObject jobj = null;
    /**
     * Hold the latest parsed values as strings; the background task writes them and the UI-thread
     * callbacks read them, so each request overwrites whatever the previous one left.
     */
    String eName,eId,Total;
    String exp_Bus,exp_Rail,exp_Jeep,exp_Fuel,exp_Lodging,exp_DA,exp_Postage,exp_Other,exp_Total;

    /**
     * Keep the last picked date from either picker; both pickers write these same three fields.
     */
    private int day;
    private int month;
    private int year;
    private EditText ed_FDate,ed_ToDate;
    /**
     * Only seed the picker with today's date each time a picker opens; the chosen value lives in
     * the text field.
     */
    private int mYear, mMonth, mDay;
    ImageView Search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_director__all__expences);
        Toolbar toolbar = (Toolbar) findViewById(R.id.app_action_bar);
        // Sets the Toolbar to act as the ActionBar for this Activity window.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Made here so the background task can use it for its network call.
        networkUtils = new NetworkUtils();

        Search = (ImageView) findViewById(R.id.img_search);
        ed_FDate = (EditText) findViewById(R.id.ed_fdate);
        ed_ToDate = (EditText) findViewById(R.id.ed_tdate);
        tv_Name = (TextView) findViewById(R.id.tv_employee);
        tv_Busfair = (TextView) findViewById(R.id.ed_busfair);
        tv_Railfair = (TextView) findViewById(R.id.ed_railfair);
        tv_Jeep = (TextView) findViewById(R.id.ed_jeep);
        tv_Fuel = (TextView) findViewById(R.id.ed_fuel);
        tv_Lodging = (TextView) findViewById(R.id.ed_lodging);
        tv_DA = (TextView) findViewById(R.id.ed_da);
        tv_Postage = (TextView) findViewById(R.id.ed_postage);
        tv_Other = (TextView) findViewById(R.id.ed_other);
        tv_Total = (TextView) findViewById(R.id.ed_total);


        // Fixed text, because the request carries no employee filter.
        tv_Name.setText("Employee: All");


        // The field is filled only through this picker, so its text always has the form the server
        // receives.
        ed_FDate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Process to get Current Date
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);

                // Launch Date Picker Dialog
                DatePickerDialog dpd = new DatePickerDialog(Director_All_Expences.this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int Year, int monthOfYear,
                                                  int dayOfMonth) {
                                // Display Selected date in textbox
                                year = Year;
                                // monthOfYear is zero-based as DatePicker reports it; the text
                                // adds one.
                                month = monthOfYear;
                                day = dayOfMonth;

                                // A leading zero is added where the month number (index plus one)
                                // or the day is a single digit, giving two digits each. Example:
                                // month index 2 and day 5 fall into this first branch and produce
                                // year-03-05; index 9 and day 5 use the second branch and produce
                                // year-10-05.
                                if (dayOfMonth < 10 && monthOfYear < 9) {
                                    ed_FDate.setText(year +"-0"+ (monthOfYear + 1) +"-0"+ dayOfMonth);
                                } else if (dayOfMonth < 10) {
                                    ed_FDate.setText(year +"-"+ (monthOfYear + 1) +"-0"+ dayOfMonth);
                                } else if (monthOfYear < 9) {
                                    ed_FDate.setText(year +"-0"+ (monthOfYear + 1) +"-"+ dayOfMonth);
                                } else {
                                    ed_FDate.setText(year +"-"+ (monthOfYear + 1) +"-"+ dayOfMonth);
                                }

                            }
                        }, mYear, mMonth, mDay);
                dpd.show();
            }
        });

        // Same picker and padding as the from-date field, but the result goes to the to-date
        // field.
        ed_ToDate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Process to get Current Date
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);

                // Launch Date Picker Dialog
                DatePickerDialog dpd = new DatePickerDialog(Director_All_Expences.this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int Year, int monthOfYear,
                                                  int dayOfMonth) {
                                // Display Selected date in textbox
                                year = Year;
                                month = monthOfYear;
                                day = dayOfMonth;

                                if (dayOfMonth < 10 && monthOfYear < 9) {
                                    ed_ToDate.setText(year +"-0"+ (monthOfYear + 1) +"-0"+ dayOfMonth);
                                } else if (dayOfMonth < 10) {
                                    ed_ToDate.setText(year +"-"+ (monthOfYear + 1) +"-0"+ dayOfMonth);
                                } else if (monthOfYear < 9) {
                                    ed_ToDate.setText(year +"-0"+ (monthOfYear + 1) +"-"+ dayOfMonth);
                                } else {
                                    ed_ToDate.setText(year +"-"+ (monthOfYear + 1) +"-"+ dayOfMonth);
                                }

                            }
                        }, mYear, mMonth, mDay);
                dpd.show();
            }
        });

        // Each tap builds a new task, which reads both date fields at that moment.
        Search.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                new employeeExpences().execute();
            }
        });

        // Loads once on open, using whatever the date fields hold then.
        new employeeExpences().execute();
    }

    /**
     * Volley version of the same request: it shows its own progress dialog and leaves parsing and
     * display to the two listeners built below.
     */
    private void employeeExpences(){

        String FDate = ed_FDate.getText().toString();
        String TDate = ed_ToDate.getText().toString();

        pDialog = new ProgressDialog(Director_All_Expences.this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        // Volley sends these as POST form parameters with the same keys the AsyncTask path uses.
        Map<String, String> params = new HashMap<String, String>();
        params.put("fdate", FDate);
        params.put("tdate", TDate);

        Log.i("##FDate: ", "" + FDate);
        Log.i("##TDate: ", "" + TDate);

        // A new queue is created for every call rather than one shared by the activity.
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        String url = "https://agro-service.example/web_services/director/director_all_emp_expence.php?";
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, url, params,
                createRequestSuccessListenerCustomer(), createRequestErrorListenerCustomer());
        requestQueue.add(jsObjRequest);
    }

    private Response.ErrorListener createRequestErrorListenerCustomer() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The dialog is dismissed before anything else, so a failed request does not leave
                // the screen blocked behind the non-cancelable dialog.
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                Log.i("##", "##" + error.toString());
            }
        };
    }

    /**
     * Unlike the AsyncTask path, the total here comes from each array entry's total key, not from
     * the top-level object.
     */
    private Response.Listener<JSONObject> createRequestSuccessListenerCustomer() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                try {
                    JSONArray data1 = response.getJSONArray("report_excen");

                    // Every entry overwrites the same fields and views, so after the loop the
                    // screen shows the last entry. With three entries, the third one's values are
                    // displayed. With an empty array nothing changes on screen.
                    for (int i = 0; i < data1.length(); i++) {
                        JSONObject jobj = data1.getJSONObject(i);

                        exp_Bus = jobj.getString("ex_bus");
                        exp_Rail = jobj.getString("ex_rail");
                        exp_Jeep = jobj.getString("ex_j_b_km");
                        exp_Fuel = jobj.getString("ex_fuel");
                        exp_Lodging = jobj.getString("ex_loadg");
                        exp_DA = jobj.getString("ex_d_a");
                        exp_Postage = jobj.getString("ex_postage");
                        exp_Other = jobj.getString("ex_other");
                        exp_Total = jobj.getString("total");


                        Log.i("##exp_Bus: ", ""+exp_Bus);
                        Log.i("##exp_Rail: ", ""+exp_Rail);
                        Log.i("##exp_Jeep: ", ""+exp_Jeep);
                        Log.i("##exp_Fuel: ", ""+exp_Fuel);
                        Log.i("##exp_Lodging: ", ""+exp_Lodging);
                        Log.i("##exp_DA: ", ""+exp_DA);
                        Log.i("##exp_Postage: ", ""+exp_Postage);
                        Log.i("##exp_Other: ", ""+exp_Other);


                        tv_Busfair.setText(""+exp_Bus);
                        tv_Railfair.setText(""+exp_Rail);
                        tv_Jeep.setText(""+exp_Jeep);
                        tv_Fuel.setText(""+exp_Fuel);
                        tv_Lodging.setText(""+exp_Lodging);
                        tv_DA.setText(""+exp_DA);
                        tv_Postage.setText(""+exp_Postage);
                        tv_Other.setText(""+exp_Other);
                        tv_Total.setText(""+exp_Total);



                    }

                } catch (Exception e) {
                    // Any missing key or wrong type ends the loop at that point; views already set
                    // in this pass keep their new values and no message is shown.
                    System.out.println("Error in http connection " + e.toString());
                }

            }
        };
    }
    /**
     * Does the request off the UI thread and publishes the result through the activity fields;
     * onPreExecute, doInBackground and onPostExecute run in that order.
     */
    public class employeeExpences extends AsyncTask<String,Void,Void> {

        /**
         * Field initializers run when the task is constructed on the UI thread, so the dates are
         * captured at the moment of the tap, before the background work starts.
         */
        String FDate = ed_FDate.getText().toString();
        String TDate = ed_ToDate.getText().toString();
        JSONObject data;
        String success;
        /**
         * Set only in the catch block; onPostExecute reads it to decide whether to show the
         * failure toast.
         */
        boolean failed;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Replaces the activity's dialog reference, so onPostExecute dismisses the dialog this
            // task opened, provided no other request has replaced it in between.
            pDialog = new ProgressDialog(Director_All_Expences.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override
        protected Void doInBackground(String... params) {


            // Same two keys as the Volley map, passed to NetworkUtils as name-value pairs.
            List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
            nameValuePair.add(new BasicNameValuePair("fdate", FDate));
            nameValuePair.add(new BasicNameValuePair("tdate", TDate));

            Log.i("##FDate: ", "" + FDate);
            Log.i("##TDate: ", "" + TDate);

            try {
                String strResponse = networkUtils.getNormalResponce("https://agro-service.example/web_services/director/director_all_emp_expence.php?", nameValuePair);
                Log.i("##", "#strResponse#: "+strResponse);

                // A reply that is not a JSON object throws here and goes to the catch block, which
                // resets every value.
                data = new JSONObject(strResponse);
                // The total shown comes from the top-level object, not from the entries in the
                // array.
                Total = data.getString("total");
                JSONArray data1 = data.getJSONArray("report_excen");


                // As in the Volley listener, each entry overwrites the shared fields, so only the
                // last entry's values reach the screen. An empty array leaves the previous values,
                // which are null before any successful load.
                for (int i = 0; i < data1.length(); i++) {
                    JSONObject jobj = data1.getJSONObject(i);

                    exp_Bus = jobj.getString("ex_bus");
                    exp_Rail = jobj.getString("ex_rail");
                    exp_Jeep = jobj.getString("ex_j_b_km");
                    exp_Fuel = jobj.getString("ex_fuel");
                    exp_Lodging = jobj.getString("ex_loadg");
                    exp_DA = jobj.getString("ex_d_a");
                    exp_Postage = jobj.getString("ex_postage");
                    exp_Other = jobj.getString("ex_other");


                    Log.i("##exp_Bus: ", ""+exp_Bus);
                    Log.i("##exp_Rail: ", ""+exp_Rail);
                    Log.i("##exp_Jeep: ", ""+exp_Jeep);
                    Log.i("##exp_Fuel: ", ""+exp_Fuel);
                    Log.i("##exp_Lodging: ", ""+exp_Lodging);
                    Log.i("##exp_DA: ", ""+exp_DA);
                    Log.i("##exp_Postage: ", ""+exp_Postage);
                    Log.i("##exp_Other: ", ""+exp_Other);


                }

            } catch (Exception e) {
                System.out.println("Error in http connection " + e.toString());
                // Blanks every value, including any set before the exception, so a failed load
                // shows empty fields instead of a partial mix.
                exp_Bus = exp_Rail = exp_Jeep = exp_Fuel = exp_Lodging = exp_DA = exp_Postage = exp_Other = Total = "";
                failed = true;
            }
            return null;

        }
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Dismissed before the views are updated; the dialog cannot be cancelled by the user,
            // so this is the only place the AsyncTask path closes it.
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }

            // The empty-string concatenation turns a null field into the text "null", which
            // happens when no load has ever assigned a value.
            tv_Busfair.setText(""+exp_Bus);
            tv_Railfair.setText(""+exp_Rail);
            tv_Jeep.setText(""+exp_Jeep);
            tv_Fuel.setText(""+exp_Fuel);
            tv_Lodging.setText(""+exp_Lodging);
            tv_DA.setText(""+exp_DA);
            tv_Postage.setText(""+exp_Postage);
            tv_Other.setText(""+exp_Other);
            // Uses Total from the top-level key, while the Volley listener fills this view from
            // exp_Total.
            tv_Total.setText(""+Total);
            // Shown after the views are set, so the blanked values are already on screen when the
            // message appears.
            if (failed)
                Toast.makeText(getApplicationContext(), "Loading Failed,Try again.!", Toast.LENGTH_SHORT).show();
        }
    }
}
