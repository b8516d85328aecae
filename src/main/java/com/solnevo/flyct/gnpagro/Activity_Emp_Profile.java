/*
 * Shows one employee's full profile. onCreate reads the employee id from the launching intent,
 * binds every TextView, and starts the empInfo task. On a background thread, the task posts that
 * id as et_id to the employee details service and copies each key of the returned record into the
 * matching String field. onPostExecute then copies those strings into the views on the UI thread.
 * The String fields are the only hand-off between the two phases, and a single failed flag decides
 * whether the views are filled or only a failure toast is shown.
 */
package com.solnevo.flyct.gnpagro;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class Activity_Emp_Profile extends AppCompatActivity {
    /**
     * Bound once in onCreate and written only in onPostExecute. Each view pairs with the String
     * field of the same name without the leading e, so adding a profile item means adding a view,
     * a string, a getString key and a setText line together.
     */
    TextView eName,eContact,eEmail,eBirth,eAddress,eLocation,eJoindate,eStatus,eDesignation,eUser,ePassword,ePermaddress,eNation,eReligion,eCaste,eCategory,eGender,eBloodgroup,eHeight,eWeight,ePanno,eMarriage,ePassbook,eHobbies,eLicence,eIdentity,eRailway,eAirport,ePolice,eHome,eLoan,eDieses,eAlergie,eLanguage,eAgriland,eAgriarea,eInsurance,eBank,eBranch,eAccount,eAcctype,eMICR,eQulification,ePassyear,eSchool,eUniversity,ePercentage,eGrade,eFamily,eNominies,eDepartment,eHeadquarter,ePredetails;
    /**
     * Comes from the EMP_ID extra and is the only request parameter, sent as et_id.
     */
    String empId;
    NetworkUtils networkUtils;
    private ProgressDialog pDialog;

    /**
     * Written on the worker thread in doInBackground and read on the UI thread in onPostExecute.
     * They start as null and stay null for any key the parse never reaches.
     */
    String Id,Name,Contact,Email,Birth,Address,Location,Joindate,Status,Designation,
            User,Password,Permaddress,Nation,Religion,Caste,Category,Gender,
            Bloodgroup,Height,Weight,Panno,Marriage,Passbook,Hobbies,Licence,Identity,
            Railway,Airport,Police,Home,Loan,Dieses,Alergie,Language,Agriland,Agriarea,
            Insurance,Bank,Branch,Account,Acctype,MICR,Qulification,Passyear,School,University,
            Percentage,Grade,Family,Nominies,Department,Headquarter,Predetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__emp__profile);


        Toolbar toolbar = (Toolbar) findViewById(R.id.app_action_bar);
        setSupportActionBar(toolbar);
        // Shows the up arrow, whose click arrives as android.R.id.home in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        Intent intent = getIntent();
        // The launching intent must carry extras; with no extras at all getExtras returns null and
        // this line throws, while a missing EMP_ID key only leaves empId null.
        empId = intent.getExtras().getString("EMP_ID");

        networkUtils = new NetworkUtils();

       // If an id is absent from the layout, findViewById returns null here and the matching
       // setText in onPostExecute throws, so every id below must exist in activity__emp__profile.
       eName = (TextView)findViewById(R.id.tv_name);
       eContact = (TextView)findViewById(R.id.tv_contact);
        eEmail = (TextView)findViewById(R.id.tv_email);
        eBirth = (TextView)findViewById(R.id.tv_dob);
        eAddress = (TextView)findViewById(R.id.tv_address);
        eLocation= (TextView)findViewById(R.id.tv_location);
        eJoindate= (TextView)findViewById(R.id.tv_join);
        eStatus= (TextView)findViewById(R.id.tv_status);
        eDesignation= (TextView)findViewById(R.id.tv_designation);
        eUser= (TextView)findViewById(R.id.tv_user);
        ePassword= (TextView)findViewById(R.id.tv_pass);
        ePermaddress= (TextView)findViewById(R.id.tv_peraddress);
        eNation= (TextView)findViewById(R.id.tv_nation) ;
        eReligion= (TextView)findViewById(R.id.tv_relign);
        eCaste= (TextView)findViewById(R.id.tv_caste);
        eCategory= (TextView)findViewById(R.id.tv_category);
        eGender= (TextView)findViewById(R.id.tv_gender);
        eBloodgroup= (TextView)findViewById(R.id.tv_blood);
        eHeight= (TextView)findViewById(R.id.tv_height);
        eWeight= (TextView)findViewById(R.id.tv_weight);
        ePanno= (TextView) findViewById(R.id.tv_pan);
        eMarriage= (TextView)findViewById(R.id.tv_married);
        ePassbook= (TextView)findViewById(R.id.tv_passbook);
        eHobbies= (TextView)findViewById(R.id.tv_hobby);
        eLicence= (TextView)findViewById(R.id.tv_drlicence);
        eIdentity= (TextView)findViewById(R.id.tv_identity);
        eRailway= (TextView)findViewById(R.id.tv_railway);
        eAirport= (TextView)findViewById(R.id.tv_airport);
        ePolice= (TextView)findViewById(R.id.tv_police);
        eHome= (TextView)findViewById(R.id.tv_home);
        eLoan= (TextView)findViewById(R.id.tv_homloan);
        eDieses= (TextView)findViewById(R.id.tv_dieses);
        eAlergie= (TextView)findViewById(R.id.tv_alergie);
        eLanguage= (TextView)findViewById(R.id.tv_lang);
        eAgriland= (TextView)findViewById(R.id.tv_agrland);
        eAgriarea= (TextView)findViewById(R.id.tv_agrlandarea);
        eInsurance= (TextView)findViewById(R.id.tv_insurance);
        eBank= (TextView)findViewById(R.id.tv_bank);
        eBranch= (TextView)findViewById(R.id.tv_branch);
        eAccount= (TextView)findViewById(R.id.tv_acc);
        eAcctype= (TextView)findViewById(R.id.tv_acctype);
        eMICR= (TextView)findViewById(R.id.tv_micr);
        eQulification= (TextView)findViewById(R.id.tv_quali);
        ePassyear= (TextView)findViewById(R.id.tv_passrear);
        eSchool= (TextView)findViewById(R.id.tv_school);
        eUniversity= (TextView)findViewById(R.id.tv_univer);
        ePercentage= (TextView)findViewById(R.id.tv_percent);
        eGrade= (TextView)findViewById(R.id.tv_grade);
        eFamily= (TextView)findViewById(R.id.tv_family);
        eNominies= (TextView)findViewById(R.id.tv_nominie);
        eDepartment= (TextView)findViewById(R.id.tv_dept);
        eHeadquarter= (TextView)findViewById(R.id.tv_head);
        ePredetails= (TextView) findViewById(R.id.tv_predetail);


        // Started last, after all views are bound; the network call itself runs off the UI thread.
        new empInfo().execute();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar up arrow closes this screen rather than navigating to a declared
                // parent.
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        finish();
    }
    /**
     * Loads the profile once per execute: the dialog blocks input, the request and parsing run in
     * the background, and the views are filled afterwards. Being an inner class, it reads empId
     * and networkUtils and writes the String fields of the enclosing activity.
     */
    public class empInfo extends AsyncTask<String,Void,Void>
    {

              /**
               * data holds the parsed response object and lives on the task instance, not on the
               * activity.
               */
              JSONObject data,sendData;
              /**
               * False by default and set only in the catch of doInBackground, so any exception
               * there, whether from the network or from parsing, turns the result into a toast.
               */
              boolean failed;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Stored on the activity so onPostExecute can dismiss it. It is non-cancelable, so the
            // user cannot close it while the request is in flight.
            pDialog = new ProgressDialog(Activity_Emp_Profile.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(String... strings) {
            List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();

            try {
                nameValuePair.add(new BasicNameValuePair("et_id", empId));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Runs on the worker thread. The URL and the pairs list are handed to
                // networkUtils, and any exception from this call goes to the catch below.
                String strResponse= networkUtils.getNormalResponce("https://service.example/web_services/area_manager/employee_details.php?", nameValuePair);

                // The response carries the employee's login credentials, so it is not logged.
                data= new JSONObject(strResponse);
                // The reply must be a JSON object holding a data array; if the key is missing or
                // the body is not JSON, a JSONException sets failed.
                JSONArray data1=data.getJSONArray("data");
                // Each element overwrites the same fields, so with several records the last one is
                // shown. An empty array leaves every field null without setting failed.
                for(int i=0;i<data1.length();i++)
                {
                    JSONObject jobj=data1.getJSONObject(i);
                    // getString throws when a key is absent, so one missing key aborts the load
                    // with failed set. Fields assigned before that key still keep their new
                    // values.
                    Id = jobj.getString("et_id");
                    Name = jobj.getString("et_name");
                    Contact = jobj.getString("et_contact");
                    Email = jobj.getString("et_email");
                    Birth = jobj.getString("et_birth_date");
                    Address = jobj.getString("et_add");
                    Location = jobj.getString("et_location");
                    Joindate = jobj.getString("et_joining_date");
                    Status = jobj.getString("et_status");
                    Designation = jobj.getString("et_designation");
                    User = jobj.getString("user");
                    Password = jobj.getString("pass");
                    Permaddress = jobj.getString("et_par_add");
                    Nation = jobj.getString("et_nation");
                    Religion = jobj.getString("et_relig");
                    Caste = jobj.getString("et_caste");
                    Category = jobj.getString("et_category");
                    Gender = jobj.getString("et_gender");
                    Bloodgroup = jobj.getString("et_bg");
                    Height = jobj.getString("et_height");
                    Weight = jobj.getString("et_weight");
                    Panno = jobj.getString("et_pan_no");
                    Marriage = jobj.getString("et_mat_st");
                    Passbook = jobj.getString("et_pass_no");
                    Hobbies = jobj.getString("et_hobbies");
                    Licence = jobj.getString("et_dr_lice_no");
                    Identity = jobj.getString("et_iden");
                    Railway = jobj.getString("et_near_rail_stat");
                    Airport = jobj.getString("et_near_airport");
                    Police = jobj.getString("et_near_police");
                    Home = jobj.getString("et_home_detail");
                    Loan = jobj.getString("et_home_lone");
                    Dieses = jobj.getString("et_major_dise");
                    Alergie = jobj.getString("et_aller");
                    Language = jobj.getString("et_lan_known");
                    Agriland = jobj.getString("et_agri_land");
                    Agriarea = jobj.getString("et_agri_land_area");
                    Insurance = jobj.getString("et_insurance");
                    Bank = jobj.getString("et_bank_name");
                    Branch = jobj.getString("et_branch_name");
                    Account = jobj.getString("et_acc_no");
                    Acctype = jobj.getString("et_acc_type");
                    MICR = jobj.getString("et_micr_code");
                    Qulification = jobj.getString("et_qua");
                    Passyear = jobj.getString("et_pass_year");
                    School = jobj.getString("et_school_name");
                    University = jobj.getString("et_univer");
                    Percentage = jobj.getString("et_per");
                    Grade = jobj.getString("et_gra");
                    Family = jobj.getString("et_fam");
                    Nominies = jobj.getString("et_nomi");
                    Department = jobj.getString("et_dept");
                    Headquarter = jobj.getString("et_head_quar");
                    Predetails = jobj.getString("et_pre_emp_detail");




                }

            }
            catch (Exception e) {
                // Only the exception text is printed, to standard output; the response body is
                // never printed.
                System.out.println("Error in http connection "+e.toString());
                failed = true;
            }
            // The result is Void; the outcome travels through failed and the activity's String
            // fields.
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // Dismissed before the failure check so the dialog closes on both paths.
            pDialog.dismiss();
            if (failed) {
                Toast.makeText(getApplicationContext(), "Loading Failed,Try again.!", Toast.LENGTH_SHORT).show();
                // Returning here leaves every view with the text the layout gave it.
                return;
            }
            // String concatenation turns a null field into the text null, so after an empty data
            // array every view reads null; a non-null string is shown unchanged.
            eName.setText(""+Name);
            eContact.setText(""+Contact);
            eEmail.setText(""+Email);
            eBirth.setText(""+Birth);
            eAddress.setText(""+Address);
            eLocation.setText(""+Location);
            eJoindate.setText(""+Joindate);
            eStatus.setText(""+Status);
            eDesignation.setText(""+Designation);
            eUser.setText(""+User);
            ePassword.setText(""+Password);
            ePermaddress.setText(""+Permaddress);
            eNation.setText(""+Nation);
            eReligion.setText(""+Religion);
            eCaste.setText(""+Caste);
            eCategory.setText(""+Category);
            eGender.setText(""+Gender);
            eBloodgroup.setText(""+Bloodgroup);
            eHeight.setText(""+Height);
            eWeight.setText(""+Weight);
            ePanno.setText(""+Panno);
            eMarriage.setText(""+Marriage);
            ePassbook.setText(""+Passbook);
            eHobbies.setText(""+Hobbies);
            eLicence.setText(""+Licence);
            eIdentity.setText(""+Identity);
            eRailway.setText(""+Railway);
            eAirport.setText(""+Airport);
            ePolice.setText(""+Police);
            eHome.setText(""+Home);
            eLoan.setText(""+Loan);
            eDieses.setText(""+Dieses);
            eAlergie.setText(""+Alergie);
            eLanguage.setText(""+Language);
            eAgriland.setText(""+Agriland);
            eAgriarea.setText(""+Agriarea);
            eInsurance.setText(""+Insurance);
            eBank.setText(""+Bank);
            eBranch.setText(""+Branch);
            eAccount.setText(""+Account);
            eAcctype.setText(""+Acctype);
            eMICR.setText(""+MICR);
            eQulification.setText(""+Qulification);
            ePassyear.setText(""+Passyear);
            eSchool.setText(""+School);
            eUniversity.setText(""+University);
            ePercentage.setText(""+Percentage);
            eGrade.setText(""+Grade);
            eFamily.setText(""+Family);
            eNominies.setText(""+Nominies);
            eDepartment.setText(""+Department);
            eHeadquarter.setText(""+Headquarter);
            ePredetails.setText(""+Predetails);





        }
    }
}
