/*
 * Fetches a product price list from the server and shows one row per product in a list view.
 * onCreate loads the customer id from SQLite and the saved state from SharedPreferences, then mix
 * attaches an empty adapter and starts the single POST request. The success handler parses the
 * "product_details" array into ShowPrice objects. It then appends those objects to the adapter,
 * whose notify-on-change setting refreshes the list.
 */
package com.solnevo.flyct.gnpagro;

import adapters.ShowPricelist_Adaptor;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import classes.ShowPrice;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import config.CustomRequest;

import database.SQLiteAdapter;
import database.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Activity_ShowPrice extends ActionBarActivity {

	ListView listview_mix;
	ShowPricelist_Adaptor selectMix_Adaptor;
	int selectid;
	/**
	 * Created once in onCreate and only appended to, so each response adds to whatever the list
	 * already holds.
	 */
	ArrayList<ShowPrice> Order_reportlist;
	String State,Userid;
	private ProgressDialog pDialog;
	Toolbar toolbar;
	NetworkUtils networkUtils;
	SQLiteAdapter dbhandle;
	String flag="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_price);

		// Getting Id's

		toolbar = (Toolbar) findViewById(R.id.app_action_bar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		dbhandle = new SQLiteAdapter(getApplicationContext());
		dbhandle.openToRead();
		// The loop overwrites Userid on each pass, so it ends as the last stored user's cust_id,
		// or stays null when the table is empty.
		ArrayList<User> userdata = dbhandle.retrieveAllUser();
		System.out.println("## userdata size:" + userdata.size());
		for (int i = 0; i < userdata.size(); i++) {
			Userid = userdata.get(i).getCust_id();

		}
		dbhandle.close();

		// ArrayList Initialization
		Order_reportlist = new ArrayList<ShowPrice>();

		// NetworkUtil Initalization
		networkUtils = new NetworkUtils();
		// SharedPreferences Initalization
		SharedPreferences shared = Activity_ShowPrice.this
				.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
		// State defaults to "" when no "STATE" preference has been saved.
		State = shared.getString("STATE", "");

		// Calling GET Data Method

		mix();

	}

	void mix() {

		/*---------------listview Mix---------------------*/
		listview_mix = (ListView) findViewById(R.id.mixlistview);
		// The adapter is attached before the request starts, so addToMix always has a target when
		// the response arrives.
		selectMix_Adaptor = new ShowPricelist_Adaptor(this,
				R.layout.notification_row);
		listview_mix.setAdapter(selectMix_Adaptor);
		selectMix_Adaptor.setNotifyOnChange(true);
		selectMix_Adaptor.notifyDataSetChanged();

		// Call Method for Get data
		makeJsonGETCustomer();

		listview_mix.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
									int arg2, long arg3) {

			}
		});

	}

	private void addToMix(final ShowPrice Packages1) {
		selectMix_Adaptor.add(Packages1);
	}

	private void removefromMix(ShowPrice Packages1) {
		selectMix_Adaptor.remove(Packages1);
	}

	/*----------- For getting Price list -------------------------------*/

	private void makeJsonGETCustomer() {

		// Either the success or the error handler dismisses this dialog, so it closes whatever the
		// outcome.
		pDialog = new ProgressDialog(this);
		pDialog.setMessage("Please wait...");
		pDialog.setCancelable(false);
		pDialog.show();

		SharedPreferences shared = Activity_ShowPrice.this
				.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
		State = shared.getString("STATE", "");

		Map<String, String> params = new HashMap<>();
		// state_name is sent as the constant "1". The State value read above is not included in
		// the request.
		params.put("state_name", "1");

		RequestQueue requestQueue = Volley.newRequestQueue(this
				.getApplicationContext());

		CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST,
				"https://orders.example/web_services/prize_list.php",
				params, createRequestSuccessListenerCustomer(),
				createRequestErrorListenerCustomer());

		// Adding request to request queue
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

	private Response.Listener<JSONObject> createRequestSuccessListenerCustomer() {
		return new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				if (pDialog.isShowing())
					pDialog.dismiss();

				try {
					System.out.println("## response:"+response);
					// Any missing key throws out of the loop; products parsed before it remain in
					// Order_reportlist and are still shown.
					JSONArray data1 = response
							.getJSONArray("product_details");

					for (int i = 0; i < data1.length(); i++) {
						JSONObject jobj = data1.getJSONObject(i);

						String product_d_id = jobj.getString("product_d_id");
						String product_name = jobj.getString("product_name");
						String ndp_per_ltr_kg = jobj
								.getString("ndp_per_ltr_kg");
						String packing = jobj.getString("packing");
						String no_of_units_in_a_case = jobj
								.getString("no_of_units_in_a_case");
                        String mrp_per_ltr_kg=jobj.getString("mrp_per_ltr_kg");
						String mrp_per_unit = jobj.getString("mrp_per_unit");

						System.out.println("## product_d_id:"+product_d_id);
						System.out.println("## product_name:"+product_name);
						System.out.println("## ndp_per_ltr_kg:"+ndp_per_ltr_kg);
						System.out.println("## packing:"+packing);
						System.out.println("## no_of_units_in_a_case:"+no_of_units_in_a_case);
						System.out.println("## mrp_per_ltr_kg:"+ mrp_per_ltr_kg);
						System.out.println("## mrp_per_unit:"+ mrp_per_unit);

						// The loop index i becomes each item's first constructor argument,
						// numbering products in response order.
						Order_reportlist.add(new ShowPrice(i, product_d_id,
								product_name, packing, ndp_per_ltr_kg,
								no_of_units_in_a_case, mrp_per_ltr_kg, mrp_per_unit));

					}

				} catch (Exception e) {
					System.out.println("## Error in http connection "
							+ e.toString());
				}
				Log.i("##", "##" + response.toString());

				// Runs outside the try block, so a parse failure still displays the products
				// collected up to that point.
				for (int i = 0; i < Order_reportlist.size(); i++) {

					// Adding to the adapter
					addToMix(Order_reportlist.get(i));
				}

			}
		};
	}

}
