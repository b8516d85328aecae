/*
 * Records a dealer payment made by cash, cheque or net banking, and shows that dealer's
 * outstanding balance. onCreate reads the signed-in user from the local SQLite table and the
 * designation from shared preferences, wires the pickers and submit buttons, and then loads one of
 * three things: the employee list, the dealer list, or the outstanding amount. Choosing an
 * employee reloads the dealer list. Choosing a dealer sets Selectedcustid, which all three forms
 * share, and fetches that dealer's balance. Each submit button copies its form into the str_*
 * fields, checks the required fields in a fixed order and asks for confirmation. Cash and net
 * banking are then posted with Volley; a cheque is posted as a multipart upload on an AsyncTask,
 * together with the last photo in fileurllist.
 */
package com.solnevo.flyct.gnpagro;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import config.CustomRequest;
import config.MultipartUtility;

import database.SQLiteAdapter;
import database.User;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity holds all form state in instance fields, so the values captured by a submit click
 * stay in place until the matching request builder reads them. Every network call stores its
 * spinner in the single pDialog field, so a newer call replaces the reference an older callback
 * will dismiss.
 */
public class Activity_payment_part extends ActionBarActivity {

	/**
	 * Form fields for the net-banking reference, the deposit and receipt dates, the NEFT/RTGS date
	 * and the company name; the three date fields are filled only by date pickers.
	 */
	EditText edtNft_rtgsno,edt_ddate, edt_cdate, ed_neftdate, edtCompanyname;
	
	int height;
	/**
	 * getOutputMediaFile builds a file name only for this type value; any other value makes it
	 * return null.
	 */
	public static final int MEDIA_TYPE_IMAGE = 1;
	/**
	 * emp_id, cb_name and etid are copied from the last row of the local user table, and Usertype
	 * comes from the same adapter; if the table is empty, these fields stay null.
	 */
	String etid, emp_id, Designation, Usertype, cb_name;
	/**
	 * Used only by GetallCustomer to make its blocking request off the UI thread.
	 */
	NetworkUtils networkUtils;
	/**
	 * Chosen on each cheque upload from the designation, just before the multipart request is
	 * built.
	 */
	String requestURL;
	/**
	 * Shows "Total Outstanding: " followed by the pending_amount value returned for the selected
	 * dealer.
	 */
	TextView txt_aviliblepoint;
	int width;
	/**
	 * Employee pickers on the three forms; onCreate shows them only for the "Area Sale Manager"
	 * designation and hides them otherwise.
	 */
	EditText edtEmpcash, edtEmpcheque, edtEmpnet;
	EditText editText_CompanyBankName;
	
	LinearLayout mobile, dth, electricity;
	RelativeLayout r_mobile, r_dth, r_electricity;
	Button btn_submit_cash_pay, btn_uploadfile, btn_submit_cheque_pay, btn_submit_netbanking_pay;
	private int year;
	private int month;
	private int day;
	static final int DATE_PICKER_ID = 1111;
	static final int DATE_PICKER_ID1 = 2222;
	static final int DATE_PICKER_ID2 = 3333;
	/**
	 * Seed values for each date picker dialog, reset to today's date on every click before the
	 * dialog opens.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;
	/**
	 * Request code for the camera intent; the gallery intent uses the literal code 2, and
	 * onActivityResult tells the two apart by these values.
	 */
	private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
	private ImageView cam_off;
	/**
	 * Set before either image intent is launched and read back in onActivityResult; after a
	 * gallery pick it is replaced by the content URI that the picker returns.
	 */
	private Uri fileUri; // file url to store image
	private Bitmap bitmap;
	SQLiteAdapter dbhelper;
	private ProgressDialog pDialog;
	ProgressDialog progressDialog;
	/**
	 * Each captured or picked image is appended here; the cheque submit requires at least one
	 * entry, and the upload sends only the last one.
	 */
	ArrayList<String> fileurllist = new ArrayList<String>();
	/**
	 * An empty Selectedcustid means no dealer has been chosen, and every submit handler checks it
	 * first. flag holds "true" or "false" as text: the cheque upload writes it on a worker thread,
	 * and onPostExecute reads it.
	 */
	String Selectedcustid = "", flag = "false", cust_point = "";
	private static final String IMAGE_DIRECTORY_NAME = "AgriReport";
	/**
	 * str_imageurl holds the file path of the most recent image, first from a gallery pick and
	 * then reused by the upload task after it removes the file-URI prefix.
	 */
	String str_imageurl = "", strcomplaint = "", strfeedback = "";
	/**
	 * Parallel lists: position i in emp_namelist is the name for the id at position i in
	 * emp_idlist, so a dialog's "which" index can read both.
	 */
	ArrayList<String> emp_idlist = new ArrayList<String>();
	ArrayList<String> emp_namelist = new ArrayList<String>();
	/**
	 * Id of the employee picked in any of the three employee dialogs; for the "Area Sale Manager"
	 * designation it becomes emp_id on submits and et_id on the dealer-list request.
	 */
	String strEmployee;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_paymntpart);
		
		Toolbar toolbar = (Toolbar) findViewById(R.id.app_action_bar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		// date picker
				final Calendar c = Calendar.getInstance();
				// Today's date fills the shared year/month/day fields, but every date picker
				// overwrites them with its own selection, so they always hold the last date
				// picked.
				year = c.get(Calendar.YEAR);
				month = c.get(Calendar.MONTH);
				day = c.get(Calendar.DAY_OF_MONTH);
		// The adapter is opened for reading, queried for the user rows and the user type, and
		// closed before any listener can run.
		dbhelper = new SQLiteAdapter(
				getApplicationContext());
		dbhelper.openToRead();
		ArrayList<User> userdata = dbhelper.retrieveAllUser();
		for (int i = 0; i < userdata.size(); i++) {
			emp_id = userdata.get(i).getCust_id();
			cb_name = userdata.get(i).getCust_name();
			etid = userdata.get(i).getCust_landline();
		}
		Usertype = dbhelper.getUSerTYPE();
		dbhelper.close();
		networkUtils = new NetworkUtils();
		txt_aviliblepoint = (TextView) findViewById(R.id.text);

		edtEmpcash = (EditText) findViewById(R.id.editemployee);
		edtEmpcheque = (EditText) findViewById(R.id.editemployee1);
		edtEmpnet = (EditText) findViewById(R.id.editemployee2);

		ed_chequeNo = (EditText) findViewById(R.id.ed_chequeno);

		editText_CompanyBankName = (EditText) findViewById(R.id.editText_CompanyBankName);
		edt_third_partycash = (EditText) findViewById(R.id.et_thirdparty_cash);

		editText_cheque_on_date = (EditText) findViewById(R.id.editText_cheque_on_date);

		edt_ddate = (EditText) findViewById(R.id.editText_Ddate);

		edt_cdate = (EditText) findViewById(R.id.editText_cdate);

		ed_neftdate = (EditText) findViewById(R.id.editText_net_rtgs_date);
		editdepositelocation = (EditText) findViewById(R.id.editdepositelocation);
		// An empty string is the default when the key is missing, so the many Designation.equals
		// calls never see null.
		Designation = getSharedPreferences("MyPrefs", MODE_PRIVATE).getString("DESIG", "");
		// The comparison is exact and case-sensitive; any other designation hides the employee
		// pickers and takes the plain-employee branches everywhere else.
		if (Designation.equals("Area Sale Manager")) {
			edtEmpcash.setVisibility(View.VISIBLE);
			edtEmpcheque.setVisibility(View.VISIBLE);
			edtEmpnet.setVisibility(View.VISIBLE);
		} else {
			edtEmpcash.setVisibility(View.GONE);
			edtEmpcheque.setVisibility(View.GONE);
			edtEmpnet.setVisibility(View.GONE);
		}
		// / image upload
		cam_off = (ImageView) findViewById(R.id.image);
		// The photo preview and the upload button open the same Camera/Gallery chooser.
		cam_off.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				selectProfileImage();

			}
		});
		btn_uploadfile = (Button) findViewById(R.id.btn_uploadfile);
		btn_uploadfile.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				selectProfileImage();

			}
		});

		// The dialog lists emp_namelist, which is empty until makeJsonGETEmployee's response
		// arrives. Picking an entry stores that employee's id in strEmployee and reloads the
		// dealer list for that employee.
		edtEmpcash.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				InputMethodManager imm = (InputMethodManager) getSystemService(getApplicationContext().INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(edtEmpcash.getWindowToken(), 0);
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(
						getApplicationContext(), R.layout.dorpdowntext,
						emp_namelist);
				new AlertDialog.Builder(Activity_payment_part.this)
						.setTitle("Select Employee")
						.setAdapter(adapter, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										// "which" indexes both parallel lists, so the displayed
										// name and the stored id always come from the same
										// position.
										edtEmpcash.setText(emp_namelist.get(which));
										strEmployee = emp_idlist.get(which);
										dialog.dismiss();
										// makeJsonGETCustomer sends strEmployee as et_id under
										// this designation, so it must be set on the line above
										// before the call.
										makeJsonGETCustomer();
									}
								}).create().show();
			}
		});
		// Same picker as the cash form. All three pickers write the one strEmployee field, so a
		// pick on any form changes the employee for every form.
		edtEmpcheque.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				InputMethodManager imm = (InputMethodManager) getSystemService(getApplicationContext().INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(edtEmpcheque.getWindowToken(), 0);
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(
						getApplicationContext(), R.layout.dorpdowntext,
						emp_namelist);
				new AlertDialog.Builder(Activity_payment_part.this)
						.setTitle("Select Employee")
						.setAdapter(adapter, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {

										edtEmpcheque.setText(emp_namelist.get(which));
										strEmployee = emp_idlist.get(which);
										dialog.dismiss();
										makeJsonGETCustomer();
									}
								}).create().show();
			}
		});
		// Net-banking copy of the employee picker; it also triggers a new dealer-list load, which
		// clears and refills cust_idlist and cust_namelist.
		edtEmpnet.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				InputMethodManager imm = (InputMethodManager) getSystemService(getApplicationContext().INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(edtEmpnet.getWindowToken(), 0);
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(
						getApplicationContext(), R.layout.dorpdowntext,
						emp_namelist);
				new AlertDialog.Builder(Activity_payment_part.this)
						.setTitle("Select Employee")
						.setAdapter(adapter, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {

										edtEmpnet.setText(emp_namelist.get(which));
										strEmployee = emp_idlist.get(which);
										dialog.dismiss();
										makeJsonGETCustomer();
									}
								}).create().show();
			}
		});

		// TYPE_NULL keeps the soft keyboard from editing these fields, so their text comes only
		// from the click-driven date pickers below.
		editText_cheque_on_date.setInputType(InputType.TYPE_NULL);
		edt_cdate.setInputType(InputType.TYPE_NULL);
		edt_ddate.setInputType(InputType.TYPE_NULL);
		ed_neftdate.setInputType(InputType.TYPE_NULL);

		// Opens a picker preset to today's date and writes the chosen date as year-month-day into
		// the cheque-date field.
		editText_cheque_on_date.setOnClickListener(new OnClickListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				final Calendar c = Calendar.getInstance();
				mYear = c.get(Calendar.YEAR); // current year
				mMonth = c.get(Calendar.MONTH); // current month
				mDay = c.get(Calendar.DAY_OF_MONTH); // current day
				// date picker dialog
				DatePickerDialog dpd = new DatePickerDialog(
						Activity_payment_part.this,
						new DatePickerDialog.OnDateSetListener() {

							@SuppressWarnings("deprecation")
							@Override
							public void onDateSet(DatePicker view, int Year,
									int monthOfYear, int dayOfMonth) {
								// The picker's values are stored in the activity-wide
								// year/month/day fields before formatting, so every picker shares
								// and overwrites them.
								year = Year;
								month = monthOfYear;
								day = dayOfMonth;
								// Only the day is zero-padded to two characters: day 7 is written
								// as "07", and day 12 stays "12".
								if (day > 9) {
									editText_cheque_on_date.setText(new StringBuilder()
											// Month is 0 based, just add 1
											.append(year).append("-")
											.append(month + 1).append("-")
											.append(day));
								} else {
									editText_cheque_on_date.setText(new StringBuilder()
											// Month is 0 based, just add 1
											.append(year).append("-")
											.append(month + 1).append("-")
											.append("0" + day));
								}
							}
						}, mYear, mMonth, mDay);
				dpd.show();
			}
		});
		// Deposit-date picker; the result is sent as ddate with the cheque upload, and an empty
		// value blocks the cheque submit.
		edt_ddate.setOnClickListener(new OnClickListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				final Calendar c = Calendar.getInstance();
				mYear = c.get(Calendar.YEAR); // current year
				mMonth = c.get(Calendar.MONTH); // current month
				mDay = c.get(Calendar.DAY_OF_MONTH); // current day
								// date picker dialog
				DatePickerDialog dpd = new DatePickerDialog(
						Activity_payment_part.this,
						new DatePickerDialog.OnDateSetListener() {

							@SuppressWarnings("deprecation")
							@Override
							public void onDateSet(DatePicker view, int Year,
									int monthOfYear, int dayOfMonth) {
								year = Year;
								month = monthOfYear;
								day = dayOfMonth;
								if (day > 9) {
									edt_ddate.setText(new StringBuilder()
											// Month is 0 based, just add 1
											.append(year).append("-")
											.append(month + 1).append("-")
											.append(day));
								} else {
									edt_ddate.setText(new StringBuilder()
											// Month is 0 based, just add 1
											.append(year).append("-")
											.append(month + 1).append("-")
											.append("0" + day));
								}
							}
						}, mYear, mMonth, mDay);
				dpd.show();
			}
		});
		// Receipt-date picker for the cash form; its text becomes cdate in the cash request.
		edt_cdate.setOnClickListener(new OnClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				final Calendar c = Calendar.getInstance();
				mYear = c.get(Calendar.YEAR); // current year
				mMonth = c.get(Calendar.MONTH); // current month
				mDay = c.get(Calendar.DAY_OF_MONTH); // current day
				// date picker dialog
				DatePickerDialog dpd = new DatePickerDialog(
						Activity_payment_part.this,
						new DatePickerDialog.OnDateSetListener() {
							@SuppressWarnings("deprecation")
							@Override
							public void onDateSet(DatePicker view, int Year,
									int monthOfYear, int dayOfMonth) {
								year = Year;
								month = monthOfYear;
								day = dayOfMonth;
								if (day > 9) {
									edt_cdate.setText(new StringBuilder()
											// Month is 0 based, just add 1
											.append(year).append("-")
											.append(month + 1).append("-")
											.append(day));
								} else {
									edt_cdate.setText(new StringBuilder()
											// Month is 0 based, just add 1
											.append(year).append("-")
											.append(month + 1).append("-")
											.append("0" + day));
								}
							}
						}, mYear, mMonth, mDay);
				dpd.show();
			}
		});
		// NEFT/RTGS date picker; its text is sent as neftrtgsdate, and the net-banking submit
		// rejects an empty value.
		ed_neftdate.setOnClickListener(new OnClickListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				final Calendar c = Calendar.getInstance();
				mYear = c.get(Calendar.YEAR); // current year
				mMonth = c.get(Calendar.MONTH); // current month
				mDay = c.get(Calendar.DAY_OF_MONTH); // current day
				// date picker dialog
				DatePickerDialog dpd = new DatePickerDialog(
						Activity_payment_part.this,
						new DatePickerDialog.OnDateSetListener() {

							@SuppressWarnings("deprecation")
							@Override
							public void onDateSet(DatePicker view, int Year,
									int monthOfYear, int dayOfMonth) {
								year = Year;
								month = monthOfYear;
								day = dayOfMonth;
								if (day > 9) {
									ed_neftdate.setText(new StringBuilder()
											// Month is 0 based, just add 1
											.append(year).append("-")
											.append(month + 1).append("-")
											.append(day));
								} else {
									ed_neftdate.setText(new StringBuilder()
											// Month is 0 based, just add 1
											.append(year).append("-")
											.append(month + 1).append("-")
											.append("0" + day));
								}
							}
						}, mYear, mMonth, mDay);
				dpd.show();
			}
		});
		// The dealer name field is not focusable and takes no typing, so a name can be entered
		// only by choosing from cust_namelist in the dialog.
		editTextcustomername_cash = (EditText) findViewById(R.id.editTextcustomername_cash);
		editTextcustomername_cash.setInputType(InputType.TYPE_NULL);
		editTextcustomername_cash.setFocusable(false);

		editTextcustomername_cash
				.setOnFocusChangeListener(new OnFocusChangeListener() {

					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if (hasFocus) {

							InputMethodManager imm = (InputMethodManager) getSystemService(getApplicationContext().INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(
									editTextcustomername_cash.getWindowToken(),
									0);
							ArrayAdapter<String> adapter = new ArrayAdapter<String>(
									getApplicationContext(),
									R.layout.dorpdowntext, cust_namelist);
							// Dealer dialog
							new AlertDialog.Builder(Activity_payment_part.this)
									.setTitle("Select Dealer")
									.setAdapter(
											adapter,
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {

													editTextcustomername_cash
															.setText(cust_namelist
																	.get(which));
													// Selectedcustid is shared by all three forms, so a
													// dealer chosen here also becomes the dealer for a
													// cheque or net-banking submit.
													Selectedcustid = cust_idlist
															.get(which);
													// makeJsonGETPOINT replaces pDialog with a new
													// spinner and asks for the chosen dealer's
													// outstanding amount.
													makeJsonGETPOINT(Selectedcustid);
													dialog.dismiss();
												}
											}).create().show();
						}

					}
				});

		// The click listener is what opens the dealer dialog, because the field cannot take focus.
		editTextcustomername_cash.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(
						getApplicationContext(), R.layout.dorpdowntext,
						cust_namelist);
				// Dealer dialog
				new AlertDialog.Builder(Activity_payment_part.this)
						.setTitle("Select Dealer")
						.setAdapter(adapter, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {

										editTextcustomername_cash
												.setText(cust_namelist
														.get(which));
										Selectedcustid = cust_idlist
												.get(which);
										makeJsonGETPOINT(Selectedcustid);
										dialog.dismiss();
									}
								}).create().show();
			}
		});

		// Amount and receipt number are free text; the submit handler checks only that they are
		// not empty.
		editTextamount_cash = (EditText) findViewById(R.id.editTextamount_cash);
		edit_paymentreceptno = (EditText) findViewById(R.id.editpaymentreceptno);

		// Dealer picker for the cheque form, built like the cash one: same lists and same
		// Selectedcustid.
		editTextcustno_cheeque = (EditText) findViewById(R.id.editTextcustno_cheeque);
		editTextcustno_cheeque.setInputType(InputType.TYPE_NULL);
		editTextcustno_cheeque.setFocusable(false);
		editTextcustno_cheeque.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {

					InputMethodManager imm = (InputMethodManager) getSystemService(getApplicationContext().INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(
							editTextcustno_cheeque.getWindowToken(), 0);
					ArrayAdapter<String> adapter = new ArrayAdapter<String>(
							getApplicationContext(), R.layout.dorpdowntext,
							cust_namelist);
					// Dealer dialog
					new AlertDialog.Builder(Activity_payment_part.this)
							.setTitle("Select Dealer")
							.setAdapter(adapter, new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {

											editTextcustno_cheeque
													.setText(cust_namelist
															.get(which));
											Selectedcustid = cust_idlist
													.get(which);
											makeJsonGETPOINT(Selectedcustid);
											dialog.dismiss();
										}
									}).create().show();
				}

			}
		});

		editTextcustno_cheeque.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(
						getApplicationContext(), R.layout.dorpdowntext,
						cust_namelist);
				// Dealer dialog
				new AlertDialog.Builder(Activity_payment_part.this)
						.setTitle("Select Dealer")
						.setAdapter(adapter, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {

										editTextcustno_cheeque
												.setText(cust_namelist
														.get(which));
										Selectedcustid = cust_idlist
												.get(which);
										makeJsonGETPOINT(Selectedcustid);
										dialog.dismiss();
									}
								}).create().show();
			}
		});

		// The third-party fields on all three forms are optional; their text is sent as
		// third_party even when it is empty.
		edt_third_partycheck = (EditText) findViewById(R.id.et_thirdparty_check);

		editTextamount_cheque = (EditText) findViewById(R.id.editTextamount_cheque);
		editTextbankname = (EditText) findViewById(R.id.editTextbankname);
		editTextbranchname = (EditText) findViewById(R.id.editTextbranchname);
		editText_accountnumber = (EditText) findViewById(R.id.editText_accountnumber);

		// Dealer picker for the net-banking form; its text is read on submit, but the request
		// takes the id from Selectedcustid.
		editTextcustno_netbanking = (EditText) findViewById(R.id.editTextcustno_netbanking);
		editTextcustno_netbanking.setInputType(InputType.TYPE_NULL);
		editTextcustno_netbanking.setFocusable(false);
		editTextcustno_netbanking
				.setOnFocusChangeListener(new OnFocusChangeListener() {

					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if (hasFocus) {

							InputMethodManager imm = (InputMethodManager) getSystemService(getApplicationContext().INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(
									editTextcustno_netbanking.getWindowToken(),
									0);
							ArrayAdapter<String> adapter = new ArrayAdapter<String>(
									getApplicationContext(),
									R.layout.dorpdowntext, cust_namelist);
							// Dealer dialog
							new AlertDialog.Builder(Activity_payment_part.this)
									.setTitle("Select Dealer")
									.setAdapter(
											adapter,
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {

													editTextcustno_netbanking
															.setText(cust_namelist
																	.get(which));
													Selectedcustid = cust_idlist
															.get(which);
													makeJsonGETPOINT(Selectedcustid);
													dialog.dismiss();
												}
											}).create().show();
						}

					}
				});

		editTextcustno_netbanking.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(
						getApplicationContext(), R.layout.dorpdowntext,
						cust_namelist);
				// Dealer dialog
				new AlertDialog.Builder(Activity_payment_part.this)
						.setTitle("Select Dealer")
						.setAdapter(adapter, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {

										editTextcustno_netbanking
												.setText(cust_namelist
														.get(which));
										Selectedcustid = cust_idlist
												.get(which);
										makeJsonGETPOINT(Selectedcustid);
										dialog.dismiss();
									}
								}).create().show();
			}
		});
		// Transaction type is chosen from a fixed two-item list; makeJsonObjReq_pay_by_netbanking
		// turns the choice into the neft and rtgs flags.
		editTexttype_netbanking = (EditText) findViewById(R.id.editTexttype_netbanking);
		editTexttype_netbanking.setInputType(InputType.TYPE_NULL);
		editTexttype_netbanking.setFocusable(false);
		editTexttype_netbanking
				.setOnFocusChangeListener(new OnFocusChangeListener() {

					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if (hasFocus) {
							// The list is rebuilt on each focus event; the inner click handler
							// reads it, which works because the local is never reassigned.
							ArrayList<String> payment_type_list = new ArrayList<String>();

							payment_type_list.add("NEFT");

							payment_type_list.add("RTGS");

							InputMethodManager imm = (InputMethodManager) getSystemService(getApplicationContext().INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(
									editTexttype_netbanking.getWindowToken(),
									0);
							ArrayAdapter<String> adapter = new ArrayAdapter<String>(
									getApplicationContext(),
									R.layout.dorpdowntext,
									payment_type_list);
							// Payment Type dialog
							new AlertDialog.Builder(Activity_payment_part.this)
									.setTitle("Select Payment Type")
									.setAdapter(
											adapter,
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {

													editTexttype_netbanking
															.setText(payment_type_list
																	.get(which));

													dialog.dismiss();
												}
											}).create().show();
						}

					}
				});

		editTexttype_netbanking.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ArrayList<String> payment_type_list = new ArrayList<String>();

				payment_type_list.add("NEFT");

				payment_type_list.add("RTGS");
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(
						getApplicationContext(), R.layout.dorpdowntext, payment_type_list);
				// Payment Type dialog
				new AlertDialog.Builder(Activity_payment_part.this)
						.setTitle("Select Payment type")
						.setAdapter(adapter, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {

										editTexttype_netbanking
												.setText(payment_type_list
														.get(which));

										dialog.dismiss();
									}
								}).create().show();
			}
		});

		editTextamount_netbanking = (EditText) findViewById(R.id.editTextamount_netbanking);
		edt_third_partybanking = (EditText) findViewById(R.id.et_thirdparty_netbanking);
		edtCompanyname = (EditText) findViewById(R.id.editcompanyname);
		edtNft_rtgsno = (EditText) findViewById(R.id.editnftrtgsno); 

		// Copies the cash form into the str_* fields, then checks in order: dealer, amount,
		// receipt number, receipt date. The first empty one shows its message and stops; when all
		// are present, a confirm dialog appears, and the request is sent only from that dialog.
		btn_submit_cash_pay = (Button) findViewById(R.id.btn_submit_cash_pay);
		btn_submit_cash_pay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				str_thirdparty_cash = edt_third_partycash.getText().toString();
				str_customername_cash = editTextcustomername_cash.getText()
						.toString();
				str_amount_cash = editTextamount_cash.getText().toString();
				str_receptno = edit_paymentreceptno.getText().toString();
				Str_cdate = edt_cdate.getText().toString();

				// Only emptiness is tested, so an amount like "abc" or "0" passes here and is sent
				// as typed.
				if (!Selectedcustid.equals("")) {
					if (!str_amount_cash.equals("")) {
						if (!str_receptno.equals("")) {
							if (!Str_cdate.equals("")) {
								cashPermision("Are you Sure to Pay.");
							} else
								alertMessage("Please Enter The Reciept date.");
						} else
							alertMessage("Please Enter Payment Recept No.");
					} else
						alertMessage("Please Enter Amount.");
				} else
					alertMessage("Please Enter Dealer Name.");
			}
		});

		// Copies every cheque field, then checks in order: dealer, amount, bank, branch, account
		// number, company bank, cheque date, deposit location, deposit date, cheque number and at
		// least one photo. Only the first missing item is reported.
		btn_submit_cheque_pay = (Button) findViewById(R.id.btn_submit_cheque_pay);
		btn_submit_cheque_pay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				str_thirdparty_check = edt_third_partycheck.getText()
						.toString();
				str_CompanyBankName = editText_CompanyBankName.getText()
						.toString();
				Str_ddate = edt_ddate.getText()
						.toString();
				str_chequeno = ed_chequeNo.getText().toString();
				str_cheque_on_date = editText_cheque_on_date.getText().toString();
				Str_Depositelocation = editdepositelocation.getText().toString();
				str_custno_cheeque = editTextcustno_cheeque.getText()
						.toString();
				str_amount_cheque = editTextamount_cheque.getText().toString();
				str_bankname = editTextbankname.getText().toString();
				str_branchname = editTextbranchname.getText().toString();
				str_accountnumber = editText_accountnumber.getText().toString();

				if (!Selectedcustid.equals("")) {
					
					if (!str_amount_cheque.equals("")) {
						if (!str_bankname.equals("")) {
							if (!str_branchname.equals("")) {
								if (!str_accountnumber.equals("")) {
									if (!str_CompanyBankName.equals("")) {
										if (!str_cheque_on_date.equals("")) {
											if (!Str_Depositelocation.equals("")) {
												if (!Str_ddate.equals("")) {
													if (!str_chequeno.equals("")) {
														// The photo check runs last, so a user who has
														// filled everything else is told only about the
														// missing image.
														if (fileurllist.size() > 0)
															checkPermision("Are you Sure to Pay.");
														else
															alertMessage("Please Upload Cheque Photo.");
													}
													
													else
														alertMessage("Please Enter Cheque Number.");
												} 
												else
													alertMessage("Please Enter Deposit Date.");
											} 
											else
												alertMessage("Please Enter Deposite Location.");
										}
										else
											alertMessage("Please Enter Cheque Date.");
									} else
										alertMessage("Please Enter Company Bank Name.");
								} else
									alertMessage("Please Enter Account Number.");
							}

							else
								alertMessage("Please Enter Branch Name.");
						}

						else
							alertMessage("Please Enter Bank Name.");
					}

					else
						alertMessage("Please Enter Amount.");

				} else
					alertMessage("Please Enter Dealer Name.");

			}
		});

		// Net-banking validation order: dealer, transaction type, amount, company name, NEFT/RTGS
		// number, NEFT/RTGS date; the third-party text stays optional.
		btn_submit_netbanking_pay = (Button) findViewById(R.id.btn_submit_netbanking_pay);
		btn_submit_netbanking_pay.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						str_thirdparty_netbanking = edt_third_partybanking
								.getText().toString();
						str_custno_netbanking = editTextcustno_netbanking
								.getText().toString();
						str__type_netbanking = editTexttype_netbanking
								.getText().toString();
						str_amount_netbanking = editTextamount_netbanking
								.getText().toString();
						Str_Companyname = edtCompanyname.getText().toString();							
						Str_Nftrtgsno= edtNft_rtgsno.getText().toString();
						Str_Neftdate = ed_neftdate.getText().toString();
						// For a customer user, Selectedcustid was already set from etid at
						// startup, so this check passes even though the dealer field is hidden.
						if (!Selectedcustid.equals("")) {
							if (!str__type_netbanking.equals("")) {
								if (!str_amount_netbanking.equals("")) {
									if (!Str_Companyname.equals("")) {
										if (!Str_Nftrtgsno.equals("")) {
											if (!Str_Neftdate.equals("")) {
												netBankingPermision("Are you Sure to Pay.");
											}
											else 
												alertMessage("Please Enter NEFT RTGS Date.");
										}
										else
										alertMessage("Please Enter NFT RTGS No.");
									} else
										alertMessage("Please Enter Company Name.");
								} else
									alertMessage("Please Enter Amount.");
							} else
								alertMessage("Please Select Trasaction Type.");
						} else
							alertMessage("Please Enter Customer Name.");
					}
				});

		// Startup branch: a customer user pays for itself, so the dealer id comes from etid, its
		// balance is fetched with emp_id, and the dealer pickers are hidden. The "Area Sale
		// Manager" designation loads employees first, and the dealer list waits for an employee
		// pick. Everyone else gets the dealer list for their own emp_id.
		if (Usertype.equals("customer")) {

			Selectedcustid = etid;
			makeJsonGETPOINT(emp_id);
			editTextcustomername_cash.setVisibility(View.GONE);
			editTextcustno_netbanking.setVisibility(View.GONE);
			editTextcustno_cheeque.setVisibility(View.GONE);
		} 
		else if (Designation.equals("Area Sale Manager")) {
			makeJsonGETEmployee();
		} 
		else {
			makeJsonGETCustomer();
		}

		// Three header/panel pairs: clicking a header shows its panel, hides the other two, and
		// gives only that header the selected background.
		r_mobile = (RelativeLayout) findViewById(R.id.relativelayout_mobile);
		r_dth = (RelativeLayout) findViewById(R.id.relativelayout_dht);
		r_electricity = (RelativeLayout) findViewById(R.id.relativelayout_electricity);

		mobile = (LinearLayout) findViewById(R.id.l1_mobile);
		mobile.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				r_mobile.setVisibility(View.VISIBLE);
				r_dth.setVisibility(View.GONE);
				r_electricity.setVisibility(View.GONE);

				mobile.setBackgroundResource(R.drawable.layouttopselected);
				dth.setBackgroundResource(R.drawable.layouttop);
				electricity.setBackgroundResource(R.drawable.layouttop);

			}
		});
		// dth and electricity are assigned after the mobile listener is created, but before any
		// click can run it, so that listener finds them set when it reads the fields.
		dth = (LinearLayout) findViewById(R.id.l1_dth);
		dth.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				r_mobile.setVisibility(View.GONE);
				r_electricity.setVisibility(View.GONE);
				r_dth.setVisibility(View.VISIBLE);

				mobile.setBackgroundResource(R.drawable.layouttop);
				dth.setBackgroundResource(R.drawable.layouttopselected);
				electricity.setBackgroundResource(R.drawable.layouttop);
			}
		});
		electricity = (LinearLayout) findViewById(R.id.l1_electricity);
		electricity.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				r_mobile.setVisibility(View.GONE);
				r_electricity.setVisibility(View.VISIBLE);
				r_dth.setVisibility(View.GONE);

				mobile.setBackgroundResource(R.drawable.layouttop);
				dth.setBackgroundResource(R.drawable.layouttop);
				electricity.setBackgroundResource(R.drawable.layouttopselected);
			}
		});
		// Customer users start with the r_dth panel open and its header selected, and the
		// l1_mobile header is hidden so its panel cannot be reopened.
		if (Usertype.equals("customer")) {

			r_mobile.setVisibility(View.GONE);
			r_electricity.setVisibility(View.GONE);
			r_dth.setVisibility(View.VISIBLE);

			mobile.setBackgroundResource(R.drawable.layouttop);
			mobile.setVisibility(View.GONE);
			dth.setBackgroundResource(R.drawable.layouttopselected);
			electricity.setBackgroundResource(R.drawable.layouttop);
		}

	}

	/********************************************************************************/
	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		// The toolbar up arrow closes the activity, and the item is still passed to the
		// superclass.
		switch (menuItem.getItemId()) {
		case android.R.id.home:
			finish();
			break;

		default:
			break;
		}
		return super.onOptionsItemSelected(menuItem);
	}

	@Override
	public void onBackPressed() {
		// finish() after the superclass handling ends the activity explicitly, whatever the
		// default back behaviour did.
		super.onBackPressed();
		finish();
	}

	// / alert message
	void alertMessage(String msg) {
		final Dialog dialog = new Dialog(Activity_payment_part.this);
		dialog.setTitle("Welcome");
		dialog.setCancelable(false);
		dialog.setContentView(R.layout.popup_window);

		// set the custom dialog components - text, image and button
		TextView text = (TextView) dialog.findViewById(R.id.tv_popup);
		text.setText("" + msg);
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
	 * Same popup as alertMessage, but its close button sends the cash request and then dismisses;
	 * this is the only path to makeJsonObjReq_pay_by_cash.
	 */
	void cashPermision(String msg) {
		final Dialog dialog = new Dialog(Activity_payment_part.this);
		dialog.setTitle("Welcome");
		dialog.setCancelable(false);
		dialog.setContentView(R.layout.popup_window);

		// set the custom dialog components - text, image and button
		TextView text = (TextView) dialog.findViewById(R.id.tv_popup);
		text.setText("" + msg);
		Button dialogButton = (Button) dialog.findViewById(R.id.close);

		dialogButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				makeJsonObjReq_pay_by_cash();
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	/**
	 * Cheque confirmation without a title bar; pressing close starts a new submitproblem upload,
	 * so each press runs one more upload task.
	 */
	void checkPermision(String msg) {
		final Dialog dialog = new Dialog(Activity_payment_part.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(false);
		dialog.setContentView(R.layout.popup_window);
		TextView text = (TextView) dialog.findViewById(R.id.tv_popup);
		text.setText("" + msg);
		Button dialogButton = (Button) dialog.findViewById(R.id.close);

		dialogButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new submitproblem().execute();
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	/**
	 * Net-banking confirmation; pressing close sends the net-banking request before the dialog is
	 * dismissed.
	 */
	void netBankingPermision(String msg) {
		final Dialog dialog = new Dialog(Activity_payment_part.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(false);
		dialog.setContentView(R.layout.popup_window);

		// set the custom dialog components - text, image and button
		TextView text = (TextView) dialog.findViewById(R.id.tv_popup);
		text.setText("" + msg);
		Button dialogButton = (Button) dialog.findViewById(R.id.close);

		dialogButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				makeJsonObjReq_pay_by_netbanking();
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	/**
	 * Form fields declared here, below the methods, are still ordinary instance fields and are
	 * found by id in onCreate before any listener uses them.
	 */
	EditText editTextbankname, editTexttype_netbanking, editTextamount_cash,
	editTextbranchname, edit_paymentreceptno,editdepositelocation,editText_cheque_on_date, editTextcustno_cheeque,
	editTextcustomername_cash, editTextamount_cheque, editText_accountnumber,edt_third_partycash,edt_third_partycheck,ed_chequeNo,
	editTextcustno_netbanking, editTextamount_netbanking,edt_third_partybanking;

	/**
	 * Values captured from the forms at submit time and later read by the request builders; they
	 * keep their last values between submits.
	 */
	String custid, str_thirdparty_cash,str_customername_cash,str_CompanyBankName,str_cheque_on_date,Str_Depositelocation,Str_ddate,str_chequeno,
	str_amount_cash, str_receptno, Str_cdate, str_thirdparty_check,str_amount_cheque, str_bankname, str_branchname, str_accountnumber,
	str_custno_netbanking,str_thirdparty_netbanking,Str_Companyname, str_amount_netbanking,str__type_netbanking,str_custno_cheeque,Str_Nftrtgsno,Str_Neftdate;

	
	/**
	 * Returns true only when the text is not made up only of letters and has 9 to 11 characters.
	 * "12345" fails on length, "abcdefghij" fails as all letters, "98765x3210" passes (10
	 * characters, not all letters), and "" fails on length.
	 */
	private boolean isValidMobile(String phone2) {
		boolean check = false;
		if (!Pattern.matches("[a-zA-Z]+", phone2)) {
			if (phone2.length() < 9 || phone2.length() > 11) {
				check = false;
			} else {
				check = true;
			}
		} else {
			check = false;
		}
		return check;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The camera wrote straight into the file named by fileUri, so that URI is what gets
		// stored.
		if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE) {
			if (resultCode == Activity_payment_part.RESULT_OK) {
				fileurllist.add(fileUri.toString());
				previewImage();
			}
		} else if (requestCode == 2) {
			// the picker returns no data when it is cancelled
			if (resultCode == Activity_payment_part.RESULT_OK && data != null) {
				// The gallery returns a content URI, which replaces the file URI prepared before
				// launch and is turned into a readable file path.
				fileUri = data.getData();
				str_imageurl = getRealPathFromURI(fileUri);
				// The full-size file is decoded without sampling, unlike previewImage, which
				// reduces a camera photo by 8 on each side.
				bitmap = BitmapFactory.decodeFile(str_imageurl);
				cam_off.setImageBitmap(bitmap);
				fileurllist.add(str_imageurl.toString());
			}
		}
	}
	/**
	 * Turns a content URI into a file path. It reads the provider's DATA column when the column
	 * exists and is not null; otherwise it copies the stream into a new timestamped file in the
	 * app's image folder and returns that file's path.
	 */
	public String getRealPathFromURI(Uri uri) {
		Cursor cursor = getContentResolver().query(uri, null, null, null, null);
		// The cursor is moved to its first row before the column is read; only that row is used.
		cursor.moveToFirst();
		int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
		if (idx >= 0 && cursor.getString(idx) != null)
			return cursor.getString(idx);
		// the provider gives no file path: the picture is copied into the app's own image file
		File copy = getOutputMediaFile(MEDIA_TYPE_IMAGE);
		try {
			InputStream in = getContentResolver().openInputStream(uri);
			OutputStream out = new FileOutputStream(copy);
			// The copy reads 4096 bytes at a time and writes exactly n bytes per read, so a final
			// short read of, say, 100 bytes adds only those 100 bytes.
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1; )
				out.write(buffer, 0, n);
			in.close();
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return copy.getPath();
	}
	/**
	 * Shows a reduced preview of the camera photo. inSampleSize 8 decodes 1/8 of the width and
	 * height, so a 4000x3000 photo becomes 500x375, with 1/64 of the pixels in memory. A
	 * NullPointerException during decoding is caught and printed instead of ending the activity.
	 */
	private void previewImage() {
		try {
			cam_off.setVisibility(View.VISIBLE);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 8;
			Bitmap bitmap = BitmapFactory.decodeFile(fileUri.getPath(), options);
			cam_off.setImageBitmap(bitmap);
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Offers Camera, Gallery or Cancel. Camera creates a new timestamped file URI and passes it as
	 * EXTRA_OUTPUT with code 100; Gallery starts an image pick with code 2. Both show the preview
	 * view at once, before any result arrives.
	 */
	private void selectProfileImage() {
		final CharSequence[] options = { "Camera", "Gallery", "Cancel" };
		AlertDialog.Builder builder = new AlertDialog.Builder(Activity_payment_part.this);
		builder.setTitle("Add Photo");
		builder.setItems(options, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int item) {
				if (options[item].equals("Camera")) {
					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
					startActivityForResult(intent,
							CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
					cam_off.setVisibility(View.VISIBLE);
				}
				// This test is a separate if, so after the Camera branch it is still evaluated;
				// its else-if means Cancel is handled only when the choice is not Gallery.
				if (options[item].equals("Gallery")) {
					Intent photoPickerIntent = new Intent(
							Intent.ACTION_PICK);
					photoPickerIntent.setType("image/*");
					fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
					photoPickerIntent.putExtra(MediaStore.EXTRA_OUTPUT,
							fileUri);
					startActivityForResult(photoPickerIntent, 2);
					cam_off.setVisibility(View.VISIBLE);
				} else if (options[item].equals("Cancel")) {
					dialog.dismiss();
				}
			}
		});
		builder.show();
	}
	/**
	 * Wraps getOutputMediaFile's result as a file URI; the camera intent needs a URI, not a File.
	 */
	public Uri getOutputMediaFileUri(int type) {
		return Uri.fromFile(getOutputMediaFile(type));
	}
	/**
	 * Names a new JPEG in the AgriReport folder under the public Pictures directory and creates
	 * that folder if needed. It returns null when the folder cannot be created or the type is not
	 * MEDIA_TYPE_IMAGE. Names have the form IMG_ followed by eight date digits, an underscore and
	 * six time digits, so two calls in the same second return the same path.
	 */
	@SuppressLint("SimpleDateFormat")
	private static File getOutputMediaFile(int type) {

		File mediaFile = null;
		// External sdcard location
		File mediaStorageDir = new File(
				Environment
						.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				IMAGE_DIRECTORY_NAME);

		// Create the storage directory if it does not exist
		if (!mediaStorageDir.exists()) {
			if (!mediaStorageDir.mkdirs()) {
				Log.d(IMAGE_DIRECTORY_NAME,
						"Oops! Failed create " + IMAGE_DIRECTORY_NAME
								+ " directory");
				return null;
			}
		}
		// A new formatter is made on each call, and the device's default locale is used for the
		// digits.
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
				Locale.getDefault()).format(new Date());
		// Create a media File name
		if (type == MEDIA_TYPE_IMAGE) {
			mediaFile = new File(mediaStorageDir.getPath() + File.separator
					+ "IMG_" + timeStamp + ".jpg");
		}
		return mediaFile;
	}

	/**
	 * Uploads the cheque form and its photo on a worker thread. doInBackground reports success
	 * only through the flag field, and onPostExecute, on the UI thread, reads it and shows the
	 * result. No spinner is shown while the upload runs.
	 */
	private class submitproblem extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected Void doInBackground(Void... arg0) {

			// Reset first, so an earlier successful upload cannot make this one look successful.
			flag = "false";
			// Only the newest image is sent; the submit handler's size check guarantees the list
			// is not empty when this index is read.
			str_imageurl = fileurllist.get(fileurllist.size() - 1);
			str_imageurl = str_imageurl.replace("file://", "");

			System.out.println("## STR_IMAGEURL: " + str_imageurl);

			String charset = "UTF-8";
			File uploadFile1_image = new File(str_imageurl);
			System.out.println("## File: " + uploadFile1_image);
			// Area managers post to a separate cheque endpoint; every other designation uses the
			// general one.
			if (Designation.equals("Area Sale Manager")) {
				requestURL = "https://agro-app.example/web_services/area_manager/pay_by_cheque.php?";
			}
			else {
				requestURL = "https://agro-app.example/web_services/pay_by_cheque.php?";
			}

			try {
				MultipartUtility multipart = new MultipartUtility(requestURL,
						charset);
				multipart.addHeaderField("Content-Type",
						"multipart/form-data");

				// The id pairing depends on the user. A customer sends its own emp_id as cust_id
				// and Selectedcustid (set from etid) as emp_id. An area manager sends the picked
				// employee. Everyone else sends their own emp_id with the chosen dealer.
				if (Usertype.equals("customer")){
					multipart.addFormField("cust_id", emp_id);
					multipart.addFormField("emp_id",Selectedcustid);
				}
				else  
					if (Designation.equals("Area Sale Manager")) {
					multipart.addFormField("emp_id", strEmployee);
					multipart.addFormField("cust_id",Selectedcustid);
	            }
				else {
					multipart.addFormField("cust_id",Selectedcustid);
					multipart.addFormField("emp_id", emp_id);
				}
				// Field names are what the endpoint expects; pay_by is always "cheque" here, and
				// the date fields carry the picker text as displayed.
				multipart.addFormField("amt", str_amount_cheque);
				multipart.addFormField("pay_by", "cheque");
				multipart.addFormField("bank_name", str_bankname);
				multipart.addFormField("branch_name", str_branchname);
				multipart.addFormField("acc_no", str_accountnumber);
				multipart.addFormField("cheque_no", str_chequeno);
				multipart.addFormField("comp_bank_name", str_CompanyBankName);
				multipart.addFormField("cheque_on_date", str_cheque_on_date);
				multipart.addFormField("deposit_location", Str_Depositelocation);
				multipart.addFormField("ddate", Str_ddate);
				multipart.addFormField("third_party", str_thirdparty_check); 
				// The photo goes in a file part named c_file, after all the text fields.
				multipart.addFilePart("c_file",
						uploadFile1_image);
			

				// finish() ends the multipart body and returns the server's reply as text, which
				// is then parsed as JSON.
				String response = multipart.finish();

				System.out.println("## SERVER REPLIED:" + response);

				try {
					JSONObject jsObjData = new JSONObject(response);
					Log.i("## Responce Json", "##" + jsObjData.toString());

					// success
					if (jsObjData.getString("Sucess").equals(
							"One Record sucessfully insereted.")) {
						flag = "true";
					}

				} catch (Exception e) {

					flag = "false";
				}
			} catch (IOException ex) {
				System.err.println(ex);
				flag = "false";
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (flag.equals("true")) {
				alertMessage("Payment Submit Successfully!");
			} else {
				alertMessage("Payment submit Failed,Try again!");
			}
		}

	}

	
	/**************************  Cash Pay ************************/	

	private void makeJsonObjReq_pay_by_cash() {
		// Creating volley request obj
		pDialog = new ProgressDialog(Activity_payment_part.this);
		// Sends the cash payment: it shows a non-cancellable spinner, builds the POST parameters
		// from the captured cash fields, and posts them with CustomRequest to the endpoint chosen
		// by designation. The listeners dismiss the spinner and report the result.
		pDialog.setMessage("Please wait...");
		pDialog.setCancelable(false);
		pDialog.show();
		Map<String, String> params = new HashMap<String, String>();
		// Unlike the cheque and net-banking builders, there is no customer-user branch here: a
		// customer's emp_id is sent as emp_id, and Selectedcustid (set from etid) as cust_id.
		if (Designation.equals("Area Sale Manager")) {
			params.put("emp_id", strEmployee);
			params.put("cust_id",Selectedcustid);
		}	
		else{
			params.put("emp_id", emp_id);
			params.put("cust_id", Selectedcustid);
		}
		params.put("amt", str_amount_cash);
		params.put("receipt_no", str_receptno);
		params.put("cdate", Str_cdate);
		params.put("third_party", str_thirdparty_cash);

		// A new RequestQueue is built on every call, using the application context.
		RequestQueue requestQueue = Volley
				.newRequestQueue(getApplicationContext());

		if (Designation.equals("Area Sale Manager")) {
			CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST,"https://agro-app.example/web_services/area_manager/pay_by_cash.php?",
					params, createRequestSuccessListener_pay_by_cash(),
					createRequestErrorListener_pay_by_cash());

			requestQueue.add(jsObjRequest);
		}
		else {
		CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST,"https://agro-app.example/web_services/pay_by_cash.php?",
				params, createRequestSuccessListener_pay_by_cash(),
				createRequestErrorListener_pay_by_cash());

		requestQueue.add(jsObjRequest);
		}
	}

	/**
	 * Any Volley failure (timeout, HTTP error, unparsable body) dismisses the spinner and shows
	 * the failure popup; the error is only logged.
	 */
	private Response.ErrorListener createRequestErrorListener_pay_by_cash() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Log.i("##", "##" + error.toString());
				if (pDialog.isShowing())
					pDialog.dismiss();
				alertMessage("Payment submit Failed,Try again!");
			}
		};

	}

	/**
	 * Dismisses the spinner first, then checks the same "Sucess" message as the cheque upload. On
	 * success it clears the dealer name, amount, receipt number and receipt date; the third-party
	 * text and Selectedcustid keep their values.
	 */
	private Response.Listener<JSONObject> createRequestSuccessListener_pay_by_cash() {
		return new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {

				if (pDialog.isShowing())
					pDialog.dismiss();

				Log.i("##", "##" + response.toString());

				try {
					// A reply without the "Sucess" key throws JSONException, which is only
					// printed, so the user then sees neither the success nor the failure popup.
					if (response.getString("Sucess").equals(
							"One Record sucessfully insereted.")) {
						alertMessage("Payment Submit Successfully!");
						editTextcustomername_cash.setText("");
						editTextamount_cash.setText("");
						edit_paymentreceptno.setText("");
						edt_cdate.setText("");
						
					} else {
						alertMessage("Payment submit Failed,Try again!");
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		};

	}
	
	/*********************************************************************************/
	private void makeJsonObjReq_pay_by_netbanking() {
		// Creating volley request obj
		pDialog = new ProgressDialog(Activity_payment_part.this);
		// Sends the net-banking payment in the same way as the cash request, adding the company
		// bank name, the NEFT/RTGS number and date, and pay_by "net_banking". The endpoint is
		// chosen by designation.
		pDialog.setMessage("Please wait...");
		pDialog.setCancelable(false);
		pDialog.show();
		Map<String, String> params = new HashMap<String, String>();
		// Customer users send their own emp_id as cust_id and etid as emp_id, the same pairing as
		// the cheque upload's customer branch.
		if (Usertype.equals("customer")) {
			params.put("cust_id", emp_id);
			params.put("emp_id", etid);
		}
		
		else if (Designation.equals("Area Sale Manager")) {
			params.put("emp_id", strEmployee);
			params.put("cust_id", Selectedcustid);
		}
		else {
			params.put("cust_id", Selectedcustid);
			params.put("emp_id", emp_id);
		}
		params.put("amt", str_amount_netbanking);
		params.put("comp_bank_name",Str_Companyname);
		params.put("NFT_RTGS_no",Str_Nftrtgsno);
		params.put("third_party", str_thirdparty_netbanking);
		params.put("neftrtgsdate", Str_Neftdate);
	
		params.put("pay_by", "net_banking");

		// Exactly "NEFT" gives neft=Yes and rtgs=No; any other value, including "RTGS", gives
		// rtgs=Yes and neft=No. Validation has already ruled out an empty type.
		if (str__type_netbanking.equals("NEFT")) {
			params.put("rtgs", "No");
			params.put("neft", "Yes");
		} else {
			params.put("rtgs", "Yes");
			params.put("neft", "No");
		}
		// Both branches build their own queue and request and differ only in the endpoint.
		if (Designation.equals("Area Sale Manager")) {	
		RequestQueue requestQueue = Volley
				.newRequestQueue(getApplicationContext());
		CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST,"https://agro-app.example/web_services/area_manager/pay_by_netbanking.php?",
				params, createRequestSuccessListener_pay_by_netbanking(),
				createRequestErrorListener_pay_by_netbanking());

		requestQueue.add(jsObjRequest);
		}
		
		else {
			RequestQueue requestQueue = Volley
					.newRequestQueue(getApplicationContext());
			CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST,"https://agro-app.example/web_services/pay_by_netbanking.php?",
					params, createRequestSuccessListener_pay_by_netbanking(),
					createRequestErrorListener_pay_by_netbanking());

			requestQueue.add(jsObjRequest);
		}
	}

	/**
	 * On a Volley error this listener only dismisses the spinner and logs; unlike the cash path,
	 * it shows no popup.
	 */
	private Response.ErrorListener createRequestErrorListener_pay_by_netbanking() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Log.i("##", "##" + error.toString());
				if (pDialog.isShowing())
					pDialog.dismiss();

			}
		};

	}

	/**
	 * On the exact success message it clears all seven net-banking inputs, including the
	 * third-party text; any other "Sucess" value shows the failure popup.
	 */
	private Response.Listener<JSONObject> createRequestSuccessListener_pay_by_netbanking() {
		return new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {

				if (pDialog.isShowing())
					pDialog.dismiss();
				Log.i("##", "##" + response.toString());
					try {
					if (response.getString("Sucess").equals(
							"One Record sucessfully insereted.")) {
						alertMessage("Payment Submit Successfully.!");
						editTextcustno_netbanking.setText("");
						editTexttype_netbanking.setText("");
						editTextamount_netbanking.setText("");
						edtCompanyname.setText("");
						edtNft_rtgsno.setText("");	
						ed_neftdate.setText("");	
						edt_third_partybanking.setText("");
						
					} else {
						alertMessage("Payment Failed,Try again.!");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		};

	}

	/*************************Cutomer Total****************************************/

	private void makeJsonGETPOINT(final String custId) {
		// Creating volley request obj
		pDialog = new ProgressDialog(Activity_payment_part.this);
		// Asks for the outstanding amount of the dealer id passed in and shows a blocking spinner
		// until the reply arrives. Both dealer selection and the customer startup branch call it.
		pDialog.setMessage("Please wait...");
		pDialog.setCancelable(false);
		pDialog.show();
		Map<String, String> params = new HashMap<String, String>();
		params.put("cust_id", custId);

		RequestQueue requestQueue = Volley
				.newRequestQueue(getApplicationContext());

		CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST,"https://agro-app.example/web_services/total_paid_payment.php?",
				params, createRequestSuccessListener(), createRequestErrorListener());

		requestQueue.add(jsObjRequest);
	}

	/**
	 * Failure just dismisses the spinner and logs, so the outstanding text keeps its previous
	 * value.
	 */
	private Response.ErrorListener createRequestErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (pDialog.isShowing())
					pDialog.dismiss();
				Log.i("##", "##" + error.toString());
			}
		};

	}

	/**
	 * Writes pending_amount into cust_point and the label exactly as received, with no number
	 * formatting. If the key is missing, the exception is printed and the label is left unchanged.
	 */
	private Response.Listener<JSONObject> createRequestSuccessListener() {
		return new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {

				if (pDialog.isShowing())
					pDialog.dismiss();
				Log.i("##", "##" + response.toString());
				try {

					cust_point= response.getString("pending_amount");
					txt_aviliblepoint.setText("Total Outstanding: "	+ cust_point);

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		};

	}

	/***
	 *******************************************************
	 * here get employee under area saler manager
	 ***/
	private void makeJsonGETEmployee() {
		// Creating volley request obj
		pDialog = new ProgressDialog(Activity_payment_part.this);
		// Loads the employees under this manager, sending the manager's own emp_id as et_id; the
		// response fills the lists used by the three employee pickers.
		pDialog.setMessage("Please wait...");
		pDialog.setCancelable(false);
		pDialog.show();
		Map<String, String> params = new HashMap<String, String>();
		params.put("et_id", emp_id); // Area saler manager id

		
		RequestQueue requestQueue = Volley
				.newRequestQueue(getApplicationContext());

		CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST,"https://agro-app.example/web_services/area_manager/am_under_emp_list.php?",
				params, createRequestSuccessListenerEmployee(), createRequestErrorListenerEmployee());

		requestQueue.add(jsObjRequest);
	}

	private Response.ErrorListener createRequestErrorListenerEmployee() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (pDialog.isShowing())
					pDialog.dismiss();
				Log.i("##", "##" + error.toString());
			}
		};

	}

	/**
	 * Reads the cust_details array and appends each et_id and et_name to the parallel employee
	 * lists. The lists are appended to, not cleared, and an exception part-way keeps the entries
	 * already added.
	 */
	private Response.Listener<JSONObject> createRequestSuccessListenerEmployee() {
		return new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {

				if (pDialog.isShowing())
					pDialog.dismiss();

				try {

					// getting response and retrive data from json response
					JSONArray data1 = response.getJSONArray("cust_details");
					for (int i = 0; i < data1.length(); i++) {
						JSONObject jobj = data1.getJSONObject(i);
						String cust_id = jobj.getString("et_id");
						String cust_name = jobj
								.getString("et_name");

						emp_idlist.add(cust_id);
						emp_namelist.add(cust_name);

					}

				} catch (Exception e) {
					System.out
							.println("Error in http connection " + e.toString());
				}

				Log.i("##", "##" + response.toString());
			}
		};

	}
	/*********************************************Get Customer **************************************************************/

	private void makeJsonGETCustomer() {
		// Creating volley request obj
		pDialog = new ProgressDialog(Activity_payment_part.this);
		// Loads the dealer list: under the "Area Sale Manager" designation it is keyed by the
		// picked employee in strEmployee, otherwise by the user's own emp_id.
		pDialog.setMessage("Please wait...");
		pDialog.setCancelable(false);
		pDialog.show();
		Map<String, String> params = new HashMap<String, String>();
		
		if (Designation.equals("Area Sale Manager")) {
			params.put("et_id", strEmployee);
		} 
		else{
			params.put("et_id", emp_id);
		}
		System.out.println("## params:" + params.toString());
		
		RequestQueue requestQueue = Volley
				.newRequestQueue(getApplicationContext());

		// The dealer list response is handled by createRequestSuccessListenerCustomer, which
		// rebuilds cust_idlist and cust_namelist.
		CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST,"https://agro-app.example/web_services/customer_list.php",
				params, createRequestSuccessListenerCustomer(), createRequestErrorListenerCustomer());

		requestQueue.add(jsObjRequest);
	}

	private Response.ErrorListener createRequestErrorListenerCustomer() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (pDialog.isShowing())
					pDialog.dismiss();
				Log.i("##", "##" + error.toString());
			}
		};

	}

	/**
	 * Clears both dealer lists and refills them from cust_details. Each entry must carry cust_id,
	 * cust_name, cust_addr, cust_mob_no and cust_email; a missing key throws and stops the loop,
	 * keeping the dealers read so far.
	 */
	private Response.Listener<JSONObject> createRequestSuccessListenerCustomer() {
		return new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {

				if (pDialog.isShowing())
					pDialog.dismiss();
				// Clearing before parsing means a reload after a new employee pick replaces the
				// previous employee's dealers instead of adding to them.
				cust_idlist.clear();
				cust_namelist.clear();

				try {

					// getting response and retrive data from json response
					JSONArray data1 = response.getJSONArray("cust_details");
					for (int i = 0; i < data1.length(); i++) {
						JSONObject jobj = data1.getJSONObject(i);
						String cust_id = jobj.getString("cust_id");
						String cust_name = jobj
								.getString("cust_name");
						String cust_address = jobj.getString("cust_addr");
						String cust_mob_no = jobj.getString("cust_mob_no");
						String cust_email = jobj.getString("cust_email");
												
						cust_idlist.add(cust_id);
						cust_namelist.add(cust_name);
						
					}

				} catch (Exception e) {
					System.out
							.println("Error in http connection " + e.toString());
				}

				Log.i("##", "##" + response.toString());
			}
		};

	}

	/**
	 * Parallel dealer lists: the name at index i in cust_namelist belongs to the id at index i in
	 * cust_idlist, which the dealer dialogs rely on.
	 */
	ArrayList<String> cust_idlist = new ArrayList<String>();
	ArrayList<String> cust_namelist = new ArrayList<String>();

	/**************************************************************************************************************/
	
	public class GetallCustomer extends AsyncTask<String, Void, Void> {

	       /**
	        * Loads the dealer list through networkUtils on a background thread, with its own
	        * spinner, as a blocking request instead of Volley; data holds the parsed reply.
	        */
	       JSONObject data, sendData;

	       String success = "", studId = "", status = "";

	       @Override
	       protected void onPreExecute() {
	              super.onPreExecute();
	              // Runs on the UI thread before the background work, so the spinner appears
	              // before the request starts.
	              pDialog = new ProgressDialog(Activity_payment_part.this);
	              pDialog.setMessage("Please wait...");
	              pDialog.setCancelable(false);
	              pDialog.show();
	             
	        }

	       @Override
	       protected Void doInBackground(String... params) {
	           
	              // New list objects are assigned instead of clearing the old ones, so adapters
	              // built earlier keep their old lists.
	              cust_idlist = new ArrayList<String>();
	              cust_namelist = new ArrayList<String>();

	              	List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
	              
	              try {
	            	  // Only et_id is sent, always the user's own emp_id, with no branch for the
	            	  // area-manager designation.
	            	  nameValuePair.add(new BasicNameValuePair("et_id", emp_id));
	                     }
	              catch (Exception e1) {
	                     e1.printStackTrace();
	              }

	              try {
	                     // getNormalResponce is given the endpoint and the name/value pairs and
	                     // returns the reply text, which is parsed as JSON in the lines below.
	                     String strResponse = networkUtils
	                   .getNormalResponce("https://agro-app.example/web_services/customer_list.php", nameValuePair);
	                     Log.i("##", "##" + strResponse);

	                     data = new JSONObject(strResponse);
	                     
	                     
	                     // getting response and retrive data from json response
							JSONArray data1 = data.getJSONArray("cust_details");
							for (int i = 0; i < data1.length(); i++) {
								JSONObject jobj = data1.getJSONObject(i);
								String cust_id = jobj.getString("cust_id");
								String cust_name = jobj
										.getString("cust_name");
								String cust_address = jobj.getString("cust_addr");
								String cust_mob_no = jobj.getString("cust_mob_no");
								String cust_email = jobj.getString("cust_email");
														
								cust_idlist.add(cust_id);
								cust_namelist.add(cust_name);
								
							}

						} catch (Exception e) {
						System.out
								.println("Error in http connection " + e.toString());
					}
				
				
				
	              return null;
			}


	       @Override
	       protected void onPostExecute(Void result) {
	              super.onPostExecute(result);

	              // The spinner is dismissed on the UI thread whether parsing succeeded or not,
	              // because the catch block lets doInBackground finish normally.
	              if (pDialog.isShowing())
	                     pDialog.dismiss();

	       }

	}

	
}
