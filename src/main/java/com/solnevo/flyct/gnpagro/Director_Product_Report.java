/*
 * Shows the ordered quantity of each product packing between two dates. Tapping a date field opens
 * a picker that writes the chosen day back into that field. productReport runs once from onCreate
 * and again on each tap of the search icon: it copies both fields into FDate and TDate and then
 * starts the base class's reportList task. On a background thread that task calls getReport, which
 * POSTs the two dates, and it formats each returned object through getRow. FDate and TDate are
 * shared between the click handlers and the background call, so they must be set before the task
 * starts.
 */
package com.solnevo.flyct.gnpagro;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;

import config.ProjectConfig;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Quantities ordered of each product packing between the two picked dates (yyyy-MM-dd). An empty
 * date leaves that side open, so the first load covers every order.
 */
public class Director_Product_Report extends Director_Report_Activity
{
    private EditText ed_FDate, ed_ToDate;
    ImageView Search;
    /**
     * Copied from the fields on the main thread by productReport, so the background getReport
     * reads only these strings and never the views.
     */
    String FDate, TDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setUpReport must run before the findViewById calls below, because it sets the content
        // view they search.
        setUpReport(R.layout.activity_director__product__report, "Product Report");

        ed_FDate = (EditText) findViewById(R.id.ed_fdate);
        ed_ToDate = (EditText) findViewById(R.id.ed_tdate);
        Search = (ImageView) findViewById(R.id.img_search);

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
                productReport();
            }
        });

        // The first load uses whatever the fields hold at start, before any date has been picked.
        productReport();
    }

    /** Loads the report between the dates the fields hold now. */
    private void productReport() {
        FDate = ed_FDate.getText().toString();
        TDate = ed_ToDate.getText().toString();
        // Each load needs a new task object, because an AsyncTask instance can be executed only
        // once.
        new reportList().execute();
    }

    private void pickDate(final EditText field) {
        // The dialog opens on today's date, because Calendar.MONTH is zero-based just like the
        // picker's month argument.
        final Calendar c = Calendar.getInstance();
        DatePickerDialog dpd = new DatePickerDialog(Director_Product_Report.this,
                new DatePickerDialog.OnDateSetListener() {
                    // monthOfYear is zero-based, so the third month arrives as 2 and is written as
                    // 03, and day 5 is written as 05.
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // Format as yyyy-MM-dd with zero-padded month and day
                        field.setText(String.format("%d-%02d-%02d", year, monthOfYear + 1, dayOfMonth));
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        dpd.show();
    }

    @Override
    String getReport() throws Exception
    {
        List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
        nameValuePair.add(new BasicNameValuePair("fdate", FDate));
        nameValuePair.add(new BasicNameValuePair("tdate", TDate));
        // An empty field is still sent, as a name with an empty value, because NetworkUtils drops
        // the value only when it is null.
        return networkUtils.getNormalResponce(ProjectConfig.DIRECTORPRODUCTREPORT, nameValuePair);
    }

    @Override
    String[] getRow(JSONObject jobj) throws Exception
    {
        // getString throws when a key is missing, which ends the whole task's loop and keeps only
        // the rows built before that point.
        return new String[]{jobj.getString("product_name"), "Packing: " + jobj.getString("packing"), "Quantity: " + jobj.getString("product_qty")};
    }
}
