/*
 * Shows the items of one order and lets the user assign that order to a godown picked from a
 * server-supplied list. onCreate reads the order id from the launching Intent, builds the picker
 * and the item list, then calls makeJsonGETCustomer. That call's success handler chains
 * makeJsonGET, so the godown list always loads before the order items. One progress dialog, held
 * in the shared pDialog field, spans both requests. The submit button runs makeJsonSubmit1, which
 * sends the selected godown id with the order id and returns to Activity_Home when the server
 * reports success.
 */
package com.solnevo.flyct.gnpagro;

import adapters.NewOrderdetails_Adaptor;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import classes.NewOrderDetails;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.maps.SupportMapFragment;

import config.CustomRequest;
import config.JSONParser;

import database.SQLiteAdapter;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Activity_SetGodawon extends ActionBarActivity {

	ListView listview_mix;
	NewOrderdetails_Adaptor selectMix_Adaptor;
	int selectid;
	int width, height;
	ArrayList<NewOrderDetails> Order_reportlist;
	/**
	 * Result receives the "Sucess" value read off the UI thread in makeJsonSubmit1 and is checked
	 * in its onPostExecute.
	 */
	String Result, Userid;
	JSONObject JObj = null;

	/**
	 * Each request method and the AsyncTask replace this field, and the handlers dismiss whichever
	 * dialog it holds at that moment.
	 */
	private ProgressDialog pDialog;

	EditText editTextoutlet;
	Button btnsubmit;
	SQLiteAdapter dbhandle;
	SupportMapFragment fragment;
	Toolbar toolbar;
	/**
	 * cust_idlist and cust_namelist are parallel lists: index n of each describes the same godown,
	 * and the picker's chosen index reads both.
	 */
	ArrayList<String> cust_idlist = new ArrayList<String>();
	ArrayList<String> cust_namelist = new ArrayList<String>();
	/**
	 * streditTextoutletid stays "" until a godown is chosen in the picker.
	 */
	String streditTextoutlet, streditTextoutletid = "", flag = "";
	String id;
	NetworkUtils networkUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_godawon);

		dbhandle = new SQLiteAdapter(getApplicationContext());

		toolbar = (Toolbar) findViewById(R.id.app_action_bar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		/*----------------Getting Intent Values------------------*/

		Intent i = getIntent();
		// The launching Intent must carry extras; getExtras() returns null otherwise, and this
		// line would throw before the screen is built.
		id = i.getExtras().getString("id");

		/*----------------Getting UserId and User Type--------------*/

		dbhandle.openToRead();
		dbhandle.getUSerTYPE();
		dbhandle.close();

		// The adapter is opened and closed around each single query.
		dbhandle.openToRead();
		Userid = dbhandle.getUSerID();
		dbhandle.close();

		editTextoutlet = (EditText) findViewById(R.id.editTextoutlet);
		// TYPE_NULL together with non-focusable means no keyboard appears, and the field's text
		// changes only through the picker dialog.
		editTextoutlet.setInputType(InputType.TYPE_NULL);
		editTextoutlet.setFocusable(false);

		// On clicking Dropdown Dialog
		editTextoutlet.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(editTextoutlet.getWindowToken(), 0);

				// The adapter is built on every click over the current name list, so it reflects
				// whatever the godown response has added. Before that response arrives the dialog
				// shows no entries.
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(
						getApplicationContext(), R.layout.dorpdowntext,
						cust_namelist);

				AlertDialog levelDialog;
				// Creating and Building the Dialog
				AlertDialog.Builder builder = new AlertDialog.Builder(
						Activity_SetGodawon.this);
				builder.setTitle("Select Godown");
				builder.setAdapter(adapter,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
												int which) {
								// Setting the visible name and the hidden id from the same index
								// keeps the submitted id matched to the displayed godown.
								editTextoutlet.setText(cust_namelist.get(which));

								streditTextoutletid = cust_idlist.get(which);
								dialog.dismiss();
							}
						});
				levelDialog = builder.create();
				levelDialog.show();

			}
		});

		editTextoutlet.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {

				// The picker opens only when focus is gained, not when it is lost.
				if (hasFocus) {

					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(editTextoutlet.getWindowToken(), 0);

					ArrayAdapter<String> adapter;

					adapter = new ArrayAdapter<String>(getApplicationContext(),
							R.layout.dorpdowntext, cust_namelist);

					AlertDialog levelDialog;
					// Creating and Building the Dialog
					AlertDialog.Builder builder = new AlertDialog.Builder(
							Activity_SetGodawon.this);
					builder.setTitle("Select Godown");
					builder.setAdapter(adapter,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
													int which) {
									editTextoutlet.setText(cust_namelist.get(which));
									streditTextoutletid = cust_idlist.get(which);
									dialog.dismiss();
								}
							});
					levelDialog = builder.create();
					levelDialog.show();

				}

			}
		});

		/*------------------------Initalizing Networkutils-------*/
		networkUtils = new NetworkUtils();

		/*---------------Submit Button Action listner----------*/

		btnsubmit = (Button) findViewById(R.id.btn_submit);
		btnsubmit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// Text is only ever set from the picker, so a non-empty field means
				// streditTextoutletid holds a godown id.
				streditTextoutlet = editTextoutlet.getText().toString();
				// checking if a godown was selected
				if (!streditTextoutlet.equals("")) {
					new makeJsonSubmit1().execute();
				} else {
					alertMessage("Please Select Godawon.");
				}

			}
		});

		/*---------------listview---------------------*/
		listview_mix = (ListView) findViewById(R.id.mixlistview);
		// The adapter starts empty and receives the order id. Rows arrive later through addToMix
		// once the detail response is parsed.
		selectMix_Adaptor = new NewOrderdetails_Adaptor(this,
				R.layout.notification_row, id);
		listview_mix.setAdapter(selectMix_Adaptor);
		selectMix_Adaptor.setNotifyOnChange(true);
		selectMix_Adaptor.notifyDataSetChanged();


		/*------------------method call-------------------------*/
		makeJsonGETCustomer();

	}

	/*----------- For getting Godown list -------------------------------*/

	private void makeJsonGETCustomer() {

		// This dialog stays up through both chained requests. The detail-request handlers dismiss
		// it, or the error handler below does if this first request fails.
		pDialog = new ProgressDialog(this);
		pDialog.setMessage("Please wait...");
		pDialog.setCancelable(false);
		pDialog.show();

		Map<String, String> params = new HashMap<>();

		RequestQueue requestQueue = Volley.newRequestQueue(this
				.getApplicationContext());

		CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST,
				"https://orders.example/web_services/godown_list.php",
				params, createRequestSuccessListenerCustomer(),
				createRequestErrorListenerCustomer());

		// Adding request to request queue
		requestQueue.add(jsObjRequest);

	}

	private Response.ErrorListener createRequestErrorListenerCustomer() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// On failure the detail request is never made, so the item list and the picker
				// both stay empty.
				if (pDialog.isShowing())
					pDialog.dismiss();
				Log.i("##", "##" + error.toString());
			}
		};
	}

	private Response.Listener<JSONObject> createRequestSuccessListenerCustomer() {
		return new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				try {

					// Both strings are read before either list grows, so a missing key throws
					// without misaligning the two lists. Entries parsed before the failure are
					// kept.
					JSONArray data1 = response.getJSONArray("dispatch_godown");

					for (int i = 0; i < data1.length(); i++) {
						JSONObject jobj = data1.getJSONObject(i);

						String dg_id = jobj.getString("dg_id");
						String dg_name = jobj.getString("dg_name");
						cust_idlist.add(dg_id);
						cust_namelist.add(dg_name);

					}

				} catch (Exception e) {
					System.out.println("Error in http connection "
							+ e.toString());
				}
				Log.i("##", "##" + response.toString());

				// The detail request runs even when godown parsing failed, because this call sits
				// outside the try block.
				makeJsonGET();
			}
		};
	}

	/*------------------------------Online insert-----------*/

	private void makeJsonSubmit() {

		pDialog = new ProgressDialog(this);
		pDialog.setMessage("Please wait...");
		pDialog.setCancelable(false);
		pDialog.show();

		Map<String, String> params = new HashMap<>();
		// Posts dg_id as the order id and ord_id as the chosen godown id to the same endpoint that
		// makeJsonSubmit1 calls.
		params.put("dg_id",id);
		params.put("ord_id", streditTextoutletid);

		RequestQueue requestQueue = Volley.newRequestQueue(this
				.getApplicationContext());

		CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST,
				"https://orders.example/web_services/set_godown.php",
				params, createRequestSuccessListenerSubmit(),
				createRequestErrorListenerSubmit());

		Log.i("##", "##" + streditTextoutletid);
		Log.i("##", "##" + id);
		// Adding request to request queue
		requestQueue.add(jsObjRequest);

	}

	private Response.ErrorListener createRequestErrorListenerSubmit() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (pDialog.isShowing())
					pDialog.dismiss();

				Log.i("##", "##" + error.toString());
			}
		};
	}

	private Response.Listener<JSONObject> createRequestSuccessListenerSubmit() {
		return new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				if (pDialog.isShowing())
					pDialog.dismiss();

				try {

					// A response without the "Sucess" key throws and is caught here. In that case
					// only the log line runs and no alert appears.
					String data1 = response.getString("Sucess");

				if (data1.equals("Sucessfully Verify and set Godown")) {
					alertMessage("" + data1);

				}else {
					alertMessage("Not Verify.");
				}

				} catch (Exception e) {
					System.out.println("Error in http connection "
							+ e.toString());
				}
				Log.i("##", "##" + response.toString());

			}
		};
	}

	/*----------------------Made Online Json GET Product Details-------*/

	private void makeJsonGET() {

		Map<String, String> params = new HashMap<>();
		// The order detail endpoint is queried with the order id taken from the Intent.
		params.put("ord_id", id);

		RequestQueue requestQueue = Volley.newRequestQueue(this
				.getApplicationContext());

		CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST,
				"https://orders.example/web_services/new_order_detail.php",
				params, createRequestSuccessListener(),
				createRequestErrorListener());

		// Adding request to request queue
		requestQueue.add(jsObjRequest);

	}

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

	private Response.Listener<JSONObject> createRequestSuccessListener() {
		return new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				// A fresh list is built per response. Rows are only appended to the adapter, never
				// cleared from it.
				Order_reportlist = new ArrayList<>();
				if (pDialog.isShowing())
					pDialog.dismiss();

				try {

					JSONArray data1 = response.getJSONArray("report");

					for (int i = 0; i < data1.length(); i++) {
						JSONObject jobj = data1.getJSONObject(i);

						String ord_pro_id = jobj.getString("ord_pro_id");
						String product_name = jobj.getString("product_name");
						String packing = jobj.getString("packing");
						String product_qty = jobj.getString("product_qty");
						String product_rate = jobj.getString("product_rate");
						String op_status = jobj.getString("op_status");

						// The loop index i is passed as each row's first constructor argument, so
						// rows are numbered 0, 1, 2… in response order.
						Order_reportlist.add(new NewOrderDetails(i,
								ord_pro_id, product_name, packing, product_qty,
								product_rate, op_status));

					}

				} catch (Exception e) {
					System.out.println("Error in http connection "
							+ e.toString());
				}
				Log.i("##", "##" + response.toString());

				// Rows parsed before an exception are still added. For example, if the third row
				// lacks "packing", the first two still appear.
				for (int i = 0; i < Order_reportlist.size(); i++) {

					// Adding to the adapter
					addToMix(Order_reportlist.get(i));
				}

			}
		};
	}

	// AlertDialog
	void alertMessage(String msg) {
		// Non-cancelable, so back or an outside tap does not close it; only the close button in
		// popup_window dismisses it.
		final Dialog dialog = new Dialog(this);

		dialog.setTitle("Welcome");
		dialog.setCancelable(false);
		dialog.setContentView(R.layout.popup_window);

		TextView text = (TextView) dialog.findViewById(R.id.tv_popup);
		text.setText("" + msg);

		Button dialogButton = (Button) dialog.findViewById(R.id.close);
		dialogButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	private void addToMix(final NewOrderDetails Packages1) {
		selectMix_Adaptor.add(Packages1);
	}

	public void removefromMix(NewOrderDetails Packages1) {
		selectMix_Adaptor.remove(Packages1);
	}

	/*------------------------Async for Submit Data-----------------*/
	private class makeJsonSubmit1 extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Runs on the UI thread before doInBackground, so the dialog is showing throughout the
			// network call.
			pDialog = new ProgressDialog(Activity_SetGodawon.this);
			pDialog.setMessage("Please wait...");
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params1) {

			JSONParser jsonparser = new JSONParser();
			try {
				// The call is a GET with both values URL-encoded. String.valueOf turns a null id
				// into the text "null" rather than throwing.
				JObj = jsonparser
						.getJSONFromUrl("https://orders.example/web_services/set_godown.php?ord_id="
								+ URLEncoder.encode(String.valueOf(id), "UTF-8")
								+"&dg_id="
								+URLEncoder.encode(String.valueOf(streditTextoutletid), "UTF-8"));
				// Any exception leaves Result unchanged, which is null on the first attempt, and
				// is silently dropped.
				Result = JObj.getString("Sucess");
				System.out.println("## hello");

			} catch (Exception e) {

			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			pDialog.dismiss();

			// Calling equals on the literal means a null Result takes the else branch instead of
			// throwing.
			if("Sucessfully Verify and set Godown".equals(Result)) {

				Toast.makeText(getApplicationContext(), ""+Result, Toast.LENGTH_SHORT).show();
				// finish() removes this screen from the back stack, so back from Activity_Home
				// does not return here.
				finish();
				Intent i = new Intent(getApplicationContext(),Activity_Home.class);
				startActivity(i);

			    }else{

				alertMessage("Not Verify.");
			}


		}

	}

}
