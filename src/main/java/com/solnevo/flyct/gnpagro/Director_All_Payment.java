/*
 * Shows the director a list of all customer payments loaded from the backend, with the total
 * amount and the payment count, and lets the user narrow it by payment date. onCreate wires the
 * views and a date picker on the search field, then starts the allPayments task. That task fills
 * six parallel per-row lists off the main thread, and on success builds the list adapter and
 * attaches the search watcher. Each text change rebuilds the adapter from the rows whose pay date
 * starts with the typed text, using pick to take the same rows from every column.
 */
package com.solnevo.flyct.gnpagro;

import adapters.Director_Allpayment_Adapter;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import database.SQLiteAdapter;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

public class Director_All_Payment extends AppCompatActivity {
    JSONObject jobj = null;
    SQLiteAdapter dbhandle;
    private ProgressDialog pDialog;
    ListView listView;
    /**
     * tpayment holds the server's "Total_payment" value, shown as the amount; tPayment holds
     * "Num_of_Payment", shown as the count in brackets.
     */
    String tpayment;
    String tPayment;

    EditText Edt_Search;
    TextView Count;
    TextView tv_tittle;
    TextView total;
    Director_Allpayment_Adapter adapter;

    private Typeface tf;
    NetworkUtils networkUtils;
    Toolbar toolbar;

    /**
     * The pay dates that matched the current search; parallel to search_index_list, which holds
     * each match's row index in the full lists.
     */
    ArrayList<String> search_medicine_list = new ArrayList<String>();
    ArrayList<Integer> search_index_list = new ArrayList<>();

    /**
     * Parallel per-row columns filled by allPayments; index i in each list describes the same
     * payment, so they must always be added to together and never reordered on their own.
     */
    ArrayList<String> Payment_Id_List = new ArrayList<String>();
    ArrayList<String> Customer_Name_List = new ArrayList<String>();
    ArrayList<String> Employee_Name_List = new ArrayList<String>();
    ArrayList<String> Payment_paydate_List = new ArrayList<String>();
    ArrayList<String> Payment_payby_List = new ArrayList<String>();
    ArrayList<String> Payment_status_List = new ArrayList<String>();

    ArrayList<String> Customer_Id_List = new ArrayList<String>();
    ArrayList<String> Employee_Id_List = new ArrayList<String>();
    ArrayList<String> Payment_Amount_List = new ArrayList<String>();
    ArrayList<String> Payment_Companyname_List = new ArrayList<String>();
    ArrayList<String> Payment_payremark_List = new ArrayList<String>();
    ArrayList<String> Payment_bankname_List = new ArrayList<String>();
    ArrayList<String> Payment_branchname_List = new ArrayList<String>();
    ArrayList<String> Payment_Accountno_List = new ArrayList<String>();
    ArrayList<String> Payment_rtgs_List = new ArrayList<String>();
    ArrayList<String> Payment_neft_List = new ArrayList<String>();

    //Datetime//
    private int year;
    private int month;
    private int day;

    /**
     * Today's date, read each time the search field is clicked and used only as the dialog's
     * starting date.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    //Datetime//

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_director__all__payment);

        toolbar = (Toolbar) findViewById(R.id.app_action_bar);
        setSupportActionBar(toolbar);
        // Shows the up arrow; its click arrives as android.R.id.home in onOptionsItemSelected,
        // which finishes the activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        networkUtils = new NetworkUtils();
        dbhandle=new SQLiteAdapter(getApplicationContext());

        tf = Typeface.createFromAsset(getAssets(), "Calibri.ttf");

        Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);

        listView = (ListView)findViewById(R.id.mixlistview);
        Edt_Search = (EditText)findViewById(R.id.Edt_Search);
        tv_tittle = (TextView)findViewById(R.id.tv_tittle);
        Count = (TextView)findViewById(R.id.tv_count);
        total = (TextView)findViewById(R.id.tv_tamount);

        tv_tittle.setText("Payment List");
        Edt_Search.setTypeface(tf);
        tv_tittle.setTypeface(tf);

        // The search field is filled by a date picker, not by typing: the picked date is written
        // into it with setText, and that text change drives the filter attached in onPostExecute.
        Edt_Search.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v) {
                final Calendar date = Calendar.getInstance();
                mYear = date.get(Calendar.YEAR);
                mMonth = date.get(Calendar.MONTH);
                mDay = date.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog dpd = new DatePickerDialog(Director_All_Payment.this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int Year, int monthOfYear,
                                                  int dayOfMonth) {
                                year=Year;
                                month=monthOfYear;
                                day=dayOfMonth;

                                // Zero-pad day and month to two digits (dd-MM-yyyy)
                                if(day > 9 && month >= 9)
                                {
                                    Edt_Search.setText(new StringBuilder().append(day)
                                            .append("-").append(month + 1).append("-").append(year));
                                }
                                else if((day<=9) && month >= 9)
                                {
                                    Edt_Search.setText(new StringBuilder().append("0"+day)
                                            .append("-").append(month + 1).append("-").append(year));
                                }
                                else if(month <9 && day>9)
                                {
                                    Edt_Search.setText(new StringBuilder().append(day)
                                            .append("-").append("0"+(month + 1)).append("-").append(year));
                                }
                                else if(day<=9 && month <9)
                                {
                                    Edt_Search.setText(new StringBuilder().append("0"+day)
                                            .append("-").append("0"+(month + 1)).append("-").append(year));
                                }
                            }
                        }, mYear, mMonth, mDay);
                dpd.show();
            }

        });

        // Runs once per activity creation; the search filter does not exist until this task
        // succeeds.
        new allPayments().execute();
    }
    // The values of the given column at the rows the date search matched
    private ArrayList<String> pick(ArrayList<String> list) {
        ArrayList<String> picked = new ArrayList<>();
        // Keeps the order of search_index_list, which is ascending because the search loop adds
        // indices in order, so every picked column stays aligned row by row.
        for (int i : search_index_list) picked.add(list.get(i));
        return picked;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id)
        {
            case android.R.id.home:
                // There is no break, so after finish() the call still falls through to
                // super.onOptionsItemSelected.
                finish();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Loads all payments over the network; the result is shared with the activity through its
     * fields rather than through the AsyncTask result type, which is Void.
     */
    public class allPayments extends AsyncTask<String, Void, Void>
    {
        String success;
        JSONObject data;
        /**
         * Set when any step of the load throws; onPostExecute then shows a toast and leaves the
         * list and the search unset.
         */
        boolean failed;


        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();

            pDialog = new ProgressDialog(Director_All_Payment.this);
            pDialog.setMessage("Please wait...");
            // Not cancelable, so the user cannot interact with the screen until onPostExecute
            // dismisses it.
            pDialog.setCancelable(false);
            pDialog.show();

        }
        @Override
        protected Void doInBackground(String... params)
        {
            // Fresh lists on every run, so each run starts empty and rows are never appended
            // twice.
            Payment_Id_List = new ArrayList<String>();
            Customer_Name_List = new ArrayList<String>();
            Employee_Name_List = new ArrayList<String>();
            Payment_paydate_List = new ArrayList<String>();
            Payment_payby_List = new ArrayList<String>();
            Payment_status_List = new ArrayList<String>();

            try
            {
                String strResponse = networkUtils.getResponce("https://app-backend.example/web_services/director/director_all_customer_payment.php");
                Log.i("##","#strResponse: "+strResponse);
                data = new JSONObject(strResponse);
                // getString and getJSONArray throw if a key is missing, which sends the whole load
                // to the catch block.
                tpayment = data.getString("Total_payment");
                tPayment = data.getString("Num_of_Payment");
                JSONArray data1 = data.getJSONArray("cust_details");

                for(int i=0;i<data1.length();i++)
                {
                    // This local jobj shadows the field of the same name; each element of
                    // "cust_details" is read into the six columns in the same order.
                    JSONObject jobj = data1.getJSONObject(i);

                    String Pay_id = jobj.getString("pay_id");
                    String Dealer_name = jobj.getString("cust_name");
                    String Emp_name = jobj.getString("et_name");
                    String Pay_date = jobj.getString("pay_date");
                    String Pay_by = jobj.getString("pay_by");
                    String Status = jobj.getString("status");

                    Log.i("#First#", "#EMPID# " + Pay_id);
                    Payment_Id_List.add(Pay_id);
                    Customer_Name_List.add(Dealer_name);
                    Employee_Name_List.add(Emp_name);
                    Payment_paydate_List.add(Pay_date);
                    Payment_payby_List.add(Pay_by);
                    Payment_status_List.add(Status);

                }
            }
            catch (Exception e)
            {
                // Any failure, whether in the network call or in JSON parsing, ends here; the
                // lists may be partly filled, but failed keeps onPostExecute from showing them.
                System.out.println("Error in http connection "+e.toString());
                failed = true;
            }
            return null;
        }

        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Dismissed before the failure check, so the dialog closes on both paths.
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
            if (failed) {
                Toast.makeText(getApplicationContext(), "Loading Failed,Try again.!", Toast.LENGTH_SHORT).show();
                return;
            }

            // Labels are filled only on success; on failure they keep their layout text.
            Count.setText("("+tPayment+")");
            total.setText("Total Payment: "+tpayment+ "Rs.");

            adapter = new Director_Allpayment_Adapter(Director_All_Payment.this, Payment_Id_List, Customer_Name_List, Employee_Name_List, Payment_paydate_List, Payment_payby_List, Payment_status_List);
            listView.setAdapter(adapter);

            // Attached only after a successful load, so a date picked before loading finishes, or
            // after a failure, filters nothing.
            Edt_Search.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Filters on the new text: a case-insensitive prefix match against each pay
                    // date. For example, "05-03" keeps only rows whose pay_date begins with
                    // "05-03".
                    String ss = s+"";
                    search_medicine_list = new ArrayList<String>();
                    search_index_list = new ArrayList<>();

                    // Empty text, such as a cleared field, restores the full, unfiltered list.
                    if(!ss.equals("")){
                        for(int i=0;i<Payment_paydate_List.size(); i++)
                        {
                            boolean b = Payment_paydate_List.get(i).toLowerCase().startsWith(ss.toLowerCase());
                            if(b){
                                search_medicine_list.add(Payment_paydate_List.get(i));
                                search_index_list.add(i);
                            }

                            else
                            {
                                adapter = new Director_Allpayment_Adapter(Director_All_Payment.this, Payment_Id_List, Customer_Name_List, Employee_Name_List, Payment_paydate_List, Payment_payby_List, Payment_status_List);
                                listView.setAdapter(adapter);
                            }
                        }
                        // search_medicine_list is passed as the date column because it equals
                        // pick(Payment_paydate_List). If nothing matched, every column is empty
                        // and the list shows no rows.
                        adapter = new Director_Allpayment_Adapter(Director_All_Payment.this, pick(Payment_Id_List), pick(Customer_Name_List), pick(Employee_Name_List), search_medicine_list, pick(Payment_payby_List), pick(Payment_status_List));
                        listView.setAdapter(adapter);

                    }
                    else
                    {
                        adapter = new Director_Allpayment_Adapter(Director_All_Payment.this, Payment_Id_List, Customer_Name_List, Employee_Name_List, Payment_paydate_List, Payment_payby_List, Payment_status_List);
                        listView.setAdapter(adapter);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // Runs with the text as it was before the change, using the same filtering
                    // steps; onTextChanged runs next with the new text and sets the adapter again,
                    // so its result is what stays on screen.
                    String ss = s+"";
                    search_medicine_list = new ArrayList<String>();
                    search_index_list = new ArrayList<>();

                    if(!ss.equals("")){
                        for(int i=0;i<Payment_paydate_List.size(); i++)
                        {
                            boolean b = Payment_paydate_List.get(i).toLowerCase().startsWith(ss.toLowerCase());
                            if(b){
                                search_medicine_list.add(Payment_paydate_List.get(i));
                                search_index_list.add(i);
                            }
                            else
                            {
                                adapter = new Director_Allpayment_Adapter(Director_All_Payment.this, Payment_Id_List, Customer_Name_List, Employee_Name_List, Payment_paydate_List, Payment_payby_List, Payment_status_List);
                                listView.setAdapter(adapter);
                            }
                        }
                        adapter = new Director_Allpayment_Adapter(Director_All_Payment.this, pick(Payment_Id_List), pick(Customer_Name_List), pick(Employee_Name_List), search_medicine_list, pick(Payment_payby_List), pick(Payment_status_List));
                        listView.setAdapter(adapter);

                    }
                    else
                    {
                        adapter = new Director_Allpayment_Adapter(Director_All_Payment.this, Payment_Id_List, Customer_Name_List, Employee_Name_List, Payment_paydate_List, Payment_payby_List, Payment_status_List);
                        listView.setAdapter(adapter);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });


        }
    }
}
