/*
 * Signs a user in and routes them on to the app's home or director screens. On start, any user
 * already stored in the local SQLite table sends the activity straight to Activity_Home, skipping
 * the form. On a login click, the input is validated and the user type is taken from the checked
 * radio button. Directors are checked on the device; employees go through LoginTask, which posts
 * the credentials on a background thread and fills the activity's profile fields from the JSON
 * reply. Back on the UI thread, LoginTask saves those fields to the database and
 * SharedPreferences, then shows a popup whose close button opens Activity_Home.
 */
package com.solnevo.flyct.gnpagro;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import database.SQLiteAdapter;
import database.SqlDbHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class Activity_Login extends ActionBarActivity {

    EditText edtUserName, edtPassword;
    TextView textSignup;
    Button btnLogin;
    String strUserName, strPassword;
    SQLiteAdapter dbhelper;
    /**
     * Profile values parsed by LoginTask.doInBackground on the worker thread and read by
     * onPostExecute on the UI thread; status1 is the user type sent to the server and also stored
     * with the user row.
     */
    String cust_id, cust_name, cust_contact, cust_landline, cust_addr, cust_landmark, cust_email, cust_reg_date,status1,Designation,desgMD,desgDitector,desgGM,desgFA,desgAM,desgSM,desgTM,desgSO,desgRG,desgDealer;
    ProgressDialog progressDialog;
    Activity context;
    String et_id;
    String id;
    RadioGroup radio_emp;
    RadioButton radio_customer, rd_director, rd_emp;
    int selectedId;
    ImageView imageView;
    NetworkUtils networkUtils;
    LinearLayout ll_emp, ll_farmer;
    private ProgressDialog pDialog;
    private SqlDbHelper mHelper;
    private SQLiteDatabase dataBase;
    private boolean isUpdate = true;
    int width, height;
    Toolbar toolbar;
    String Post ,Cust_Securitycheque,
            Cust_Panno,
            Cust_Csttin,
            Cust_Vattin,
            Cust_bankaccounttype,
            Cust_bankno,
            Cust_bankaddress,
            Cust_ifccode,
            Cust_faxno,
            Cust_telephoneno,
            Cust_creaditdays,
            Cust_Creditlimit,
            Cust_Postaladdress,
            Cust_paremanentaddress,
            Cust_Pincode,
            Cust_statename,
            Cust_Firmname,
            Cust_Partnername,
            Cust_partnerbirthdate,
            Cust_dateofbirth,
            Cust_securitydespoite,
            Cust_establisheddate,
            Cust_Pinaddress;
    String State;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        dbhelper = new SQLiteAdapter(getApplicationContext());
        imageView = (ImageView) findViewById(R.id.imageView);
        networkUtils = new NetworkUtils();
        radio_emp = (RadioGroup) findViewById(R.id.radiousertype);
        rd_director = (RadioButton) findViewById(R.id.radiodirector);
        rd_emp = (RadioButton) findViewById(R.id.radiocustomer1);
        ll_emp = (LinearLayout) findViewById(R.id.ll_employee);
        ll_farmer = (LinearLayout) findViewById(R.id.ll_farmer);
        selectedId = radio_emp.getCheckedRadioButtonId();
        edtUserName = (EditText) findViewById(R.id.editTextUserName);
        edtPassword = (EditText) findViewById(R.id.editTextPassword);
        btnLogin = (Button) findViewById(R.id.buttonLogin);

        // Picking the employee option shows the employee form section and hides the farmer
        // section.
        rd_emp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_emp.setVisibility(View.VISIBLE);
                ll_farmer.setVisibility(View.GONE);

            }
        });
        // Only the starting value; the click handler reads the checked button again so later radio
        // changes take effect.
        selectedId = radio_emp.getCheckedRadioButtonId();
        radio_customer = (RadioButton) findViewById(selectedId);
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Thread t = new Thread() {
                    public void run() {

                    }
                };
                t.start();
                strUserName = edtUserName.getText().toString();
                strPassword = edtPassword.getText().toString();
                // The checked button's label decides the user type, so that label text must stay
                // exactly "Employee" for the employee path to run.
                selectedId = radio_emp.getCheckedRadioButtonId();
                radio_customer = (RadioButton) findViewById(selectedId);

                // Username is checked before password; an empty field is cleared, given its hint
                // back and focused, with no request and no toast.
                if (!strUserName.equals("")) {
                    if (!strPassword.equals("")) {

                        // Any label other than "Employee" becomes "Director", so only the employee
                        // path ever reaches LoginTask.
                        if (radio_customer.getText().equals("Employee")) {
                            status1 = "employee";
                        } else {
                            status1 = "Director";
                        }
                        // Directors are checked locally; employees are checked by the server
                        if (status1.equals("Director")) {
                            if(strUserName.equals("director")&&strPassword.equals("DIRECTOR_PASSWORD_PLACEHOLDER")) {

                                    Intent intent = new Intent(Activity_Login.this, Director_Dashbord_Activity.class);
                                    startActivity(intent);

                            }else {
                                // A failed director check clears both fields and returns focus to
                                // the username box before the toast.
                                edtUserName.requestFocus();
                                edtUserName.setText("");
                                edtPassword.setText("");
                                Toast.makeText(getApplicationContext(), "Invalid login details..!!", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // LoginTask reads strUserName, strPassword and status1 from the
                            // activity, so they must be set before execute is called, as they are
                            // just above.
                            new LoginTask().execute();
                        }
                    } else {
                        edtPassword.setText("");
                        edtPassword.setHint("Password");
                        edtPassword.requestFocus();

                    }
                } else {
                    edtUserName.setText("");
                    edtUserName.setHint("UserName");
                    edtUserName.requestFocus();
                }
            }
        });

        textSignup = (TextView) findViewById(R.id.textViewSignup);
        textSignup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), Activity_SignUp.class);
                startActivity(i);
            }
        });


        // This dialog is separate from pDialog, which LoginTask creates and dismisses itself.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        // Auto-login check: Get_Total_User reads the local user table, and any count above zero
        // means a user row was saved by an earlier login.
        dbhelper.openToRead();
        int totaluser = dbhelper.Get_Total_User();
        dbhelper.close();
        if(totaluser>0)
        {
            // finish removes this screen from the back stack, so pressing back from Activity_Home
            // does not return to the form.
            finish();
            Intent i = new Intent(getApplicationContext(), Activity_Home.class);
            startActivity(i);
        }
    }
    /**
     * Success popup; it cannot be cancelled, so the close button is the only way out, and it ends
     * this activity and opens Activity_Home.
     */
    void alertLogin(String msg) {

        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.popup_window);

        TextView text = (TextView) dialog.findViewById(R.id.tv_popup);
        text.setText(""+msg);
        Button dialogButton = (Button) dialog.findViewById(R.id.close);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                Intent i = new Intent(getApplicationContext(), Activity_Home.class);
                startActivity(i);
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    /**
     * Failure popup; closing it only dismisses the dialog and leaves the login form in place.
     */
    void alertNotLogin(String msg) {

        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.popup_window);

        TextView text = (TextView) dialog.findViewById(R.id.tv_popup);
        text.setText(""+msg);
        Button dialogButton = (Button) dialog.findViewById(R.id.close);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * AsyncTask order: onPreExecute shows pDialog on the UI thread, doInBackground makes the
     * network call and parses the reply, then onPostExecute hides pDialog and saves or rejects the
     * login. Results pass between the steps through the outer activity's fields and this task's
     * success string.
     */
    public class LoginTask extends AsyncTask<String, Void, Void> {

        JSONObject data, sendData;
        /**
         * success starts empty, so any exception before it is set leaves onPostExecute on the
         * failure path.
         */
        String success = "", studId = "", status = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(Activity_Login.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();

        }


        @Override
        protected Void doInBackground(String... params) {

            // Form fields user, pass and status are sent in the login request that
            // getNormalResponce makes.
            List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
            try {

                nameValuePair.add(new BasicNameValuePair("user", strUserName));
                nameValuePair.add(new BasicNameValuePair("pass", strPassword));
                nameValuePair.add(new BasicNameValuePair("status", status1));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                Log.i("", "##user=" + strUserName + ", status=" + status1);
                // A thrown exception anywhere from here on is caught below, printed, and the task
                // still returns normally.
                String strResponse = networkUtils.getNormalResponce("https://farmsales.example/web_services/login.php?", nameValuePair);

                Log.i("##","##"+strResponse);
                data = new JSONObject(strResponse);
                success = data.getString("result");
                Log.i("##","###"+success);
                Log.i("##","#Status##"+status1);
                // The reply's result value must equal "Sucessfull", spelled exactly as written,
                // which is also the string onPostExecute checks.
                if (success.equals("Sucessfull")) {

                    if (status1.equals("employee")) {
                        JSONArray data1 = data.getJSONArray("data");
                        // Each element overwrites the same fields, so with more than one entry the
                        // last one wins; with two entries, the second entry's values are the ones
                        // saved.
                        for (int i = 0; i < data1.length(); i++) {

                            JSONObject JOBJ = data1.getJSONObject(i);

                            // cust_id and et_id both get et_id here, so the employee row is stored
                            // with the same value in both columns.
                            cust_id = et_id= JOBJ.getString("et_id");
                            cust_name = JOBJ.getString("et_name");
                            cust_contact = JOBJ.getString("et_contact");
                            cust_landline = JOBJ.getString("et_desig");
                            cust_addr = JOBJ.getString("et_add");
                            cust_landmark = JOBJ.getString("et_location");
                            cust_email = JOBJ.getString("et_email");
                            cust_reg_date = JOBJ.getString("et_join_date");
                            Designation= JOBJ.getString("et_designation");
                            // Post is derived from the et_desig value, lower-cased; for example,
                            // "Sales" becomes "sales".
                            Post= cust_landline.toLowerCase().toString();
                        }
                    }
                    else if (status1.equals("director")) {
                        JSONArray data1 = data.getJSONArray("data");

                        for (int i = 0; i < data1.length(); i++) {

                            JSONObject JOBJ = data1.getJSONObject(i);

                            et_id= JOBJ.getString("et_id");
                            cust_name = JOBJ.getString("et_name");
                            cust_contact = JOBJ.getString("et_contact");
                            cust_landline = JOBJ.getString("et_desig");
                            cust_addr = JOBJ.getString("et_add");
                            cust_landmark = JOBJ.getString("et_location");
                            cust_email = JOBJ.getString("et_email");
                            cust_reg_date = JOBJ.getString("et_join_date");
                            Post= cust_landline.toLowerCase().toString();
                            Designation= JOBJ.getString("et_designation");
                            Log.i("##status1: ",status1);
                            Log.i("##designation: ",Designation);

                        }
                    }
                    else {
                        JSONArray data1 = data.getJSONArray("data");
                        for (int i = 0; i < data1.length(); i++) {
                            JSONObject jobj = data1.getJSONObject(i);

                            // In this branch the user row takes its values from the cust_* keys,
                            // and the et_id value is placed in both et_id and cust_landmark.
                            cust_id = jobj.getString("cust_id");
                            et_id=jobj.getString("et_id");
                            cust_name = jobj.getString("cust_name");
                            cust_contact = jobj.getString("cust_mob_no");
                            cust_landline = jobj.getString("user_name");
                            cust_addr = jobj.getString("cust_addr");
                            cust_landmark = jobj.getString("et_id");
                            cust_email = jobj.getString("cust_email");
                            cust_reg_date = jobj.getString("registration_date");
                            System.out.println("## cust_id:" + cust_id);

                        }
                    }

                }
            } catch (Exception e) {

                System.out.println("Error in http connection " + e.toString());

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Checking isShowing first means dismiss is called only on a visible dialog.
            if (pDialog.isShowing())
                pDialog.dismiss();
            System.out.println("## status:" + status);

            if (success.equals("Sucessfull")) {
                // The stored user is cleared before the new one is written with id 1, so a new
                // sign-in replaces the previous stored login; that row is what onCreate counts on
                // the next launch.
                dbhelper.openToRead();
                dbhelper.deleteUser();
                dbhelper.close();
                dbhelper.openToWrite();
                // The typed strUserName is stored, not a name from the reply, along with status1
                // and State.
                dbhelper.insertUser(1, cust_id,et_id, cust_name, cust_contact, strUserName, cust_addr, cust_landmark, cust_email, cust_reg_date,status1,State);
                dbhelper.close();
                SharedPreferences preferences = getSharedPreferences("MyPrefs", MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                // STATE and DESIG go into the private "MyPrefs" file; commit writes them
                // synchronously before the success popup appears.
                editor.putString("STATE", State);
                editor.putString("DESIG",Designation);
                editor.commit();

                alertLogin("Login Successfull.");
            }
            else {


                    // On failure both fields are cleared and given their hints back, so the user
                    // must type both again.
                    alertNotLogin("Login Failed,Try again.!");
                    edtPassword.setText("");
                    edtPassword.setHint("Password");
                    edtUserName.setText("");
                    edtUserName.setHint("UserName");


            }
        }
    }
}
