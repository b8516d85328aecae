/*
 * Feeds a product list in which each row shows its position, name and description, and each row's
 * button starts a chain of two dialogs. addToCart posts the product id with Volley and shows a
 * progress dialog until the reply or the error arrives. It builds the packing choices from the
 * product_details array and hands the picked packing to askQty, which writes the line to the local
 * cart table through SQLiteAdapter. addToCart takes a plain id and name and is static, so other
 * adapters can call it without an instance.
 */
package adapters;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.solnevo.flyct.gnpagro.R;

import config.CustomRequest;
import config.ProjectConfig;

import database.Packages;
import database.SQLiteAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists all products. A row's "Add to Cart" asks for one of the product's packings and a quantity
 * and stores the line in the cart with type "Mix", the type the cart screens match on.
 */
public class AllProduct_Adaptor extends ArrayAdapter {
	/**
	 * Only add(Packages) fills this list, and getCount and getItem read nothing else, so items put
	 * in through other ArrayAdapter methods are neither counted nor shown.
	 */
	private List noticeList = new ArrayList();

	public AllProduct_Adaptor(Context context, int iResourceId) {
		super(context, iResourceId);
	}

	/**
	 * Keeps noticeList and the parent's list in step; the parent's add also notifies observers, so
	 * the list redraws after each item.
	 */
	public void add(Packages message) {
		noticeList.add(message);
		super.add(message);
	}

	@Override
	public int getCount() {
		return noticeList.size();
	}

	@Override
	public Packages getItem(int index) {
		return (Packages) noticeList.get(index);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		MessageViewHolder viewHolder;
		// A recycled row already carries its holder in its tag, so the four view lookups run only
		// when a row is first inflated.
		if (row == null) {
			LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			row = inflater.inflate(R.layout.allproduct_list_item, parent, false);
			viewHolder = new MessageViewHolder();
			viewHolder.txtsrno = (TextView) row.findViewById(R.id.TextView01);
			viewHolder.txtproductname = (TextView) row.findViewById(R.id.TextView02);
			viewHolder.txtdesc = (TextView) row.findViewById(R.id.TextView03);
			viewHolder.btn_add = (Button) row.findViewById(R.id.btn_add);
			row.setTag(viewHolder);
		} else {
			viewHolder = (MessageViewHolder) row.getTag();
		}
		final Packages notification = getItem(position);
		// The serial number is 1-based, so position 0 shows "1".
		viewHolder.txtsrno.setText("" + (position + 1));
		viewHolder.txtproductname.setText("" + notification.getPk_name());
		viewHolder.txtdesc.setText("" + notification.getPk_desc());
		// A new listener is set on every bind, so a recycled button adds the product its row shows
		// now, not the one it showed before.
		viewHolder.btn_add.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				addToCart(getContext(), "" + notification.getPk_id(), notification.getPk_name());
			}
		});
		return row;
	}

	static class MessageViewHolder {
		TextView txtsrno, txtproductname, txtdesc;
		Button btn_add;
	}

	/**
	 * Loads the product's packings, lets the user pick one and a quantity, and puts the line in the
	 * cart. A packing already in the cart gets the new quantity instead of a second line.
	 */
	public static void addToCart(final Context context, String product_id, final String product_name) {
		// Not cancelable, so the user waits until either the success listener or the error
		// listener dismisses it.
		final ProgressDialog pDialog = new ProgressDialog(context);
		pDialog.setMessage("Please wait...");
		pDialog.setCancelable(false);
		pDialog.show();

		Map<String, String> params = new HashMap<>();
		params.put("product_id", product_id);
		// A new request queue is built on every call, from the application context rather than the
		// activity.
		RequestQueue requestQueue = Volley.newRequestQueue(context.getApplicationContext());
		// The body carries only product_id, and the reply is read as an object holding a
		// product_details array.
		CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, ProjectConfig.PRODUCTDetailsLIST, params,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						if (pDialog.isShowing())
							pDialog.dismiss();
						// The four lists stay index-aligned: entry i of each comes from element i
						// of product_details. For example, a reply with "1 kg" at 120 and "5 kg"
						// at 550 shows "1 kg - 120 Rs." and "5 kg - 550 Rs.", and tapping the
						// second uses idlist.get(1) and pricelist.get(1).
						final ArrayList<String> idlist = new ArrayList<>();
						final ArrayList<String> packinglist = new ArrayList<>();
						final ArrayList<String> pricelist = new ArrayList<>();
						ArrayList<String> namelist = new ArrayList<>();
						// Parse errors are caught and printed; if no id was read, the size check
						// below shows "No Packing Found" and no dialog opens.
						try {
							JSONArray data = response.getJSONArray("product_details");
							for (int i = 0; i < data.length(); i++) {
								JSONObject jobj = data.getJSONObject(i);
								idlist.add(jobj.getString("product_d_id"));
								packinglist.add(jobj.getString("packing"));
								pricelist.add(jobj.getString("price"));
								namelist.add(jobj.getString("packing") + " - " + jobj.getString("price") + " Rs.");
							}
						} catch (Exception e) {
							System.out.println("Error in http connection " + e.toString());
						}
						if (idlist.size() == 0) {
							Toast.makeText(context, "No Packing Found", Toast.LENGTH_SHORT).show();
							return;
						}
						ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.dorpdowntext, namelist);
						new AlertDialog.Builder(context)
								.setTitle("Select Packing")
								.setAdapter(adapter, new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										// The chosen packing id is parsed to an int, and the cart
										// line's name joins product and packing with a space, so
										// "Seed" and "1 kg" become "Seed 1 kg".
										dialog.dismiss();
										askQty(context, Integer.parseInt(idlist.get(which)),
												product_name + " " + packinglist.get(which), pricelist.get(which));
									}
								}).create().show();
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						if (pDialog.isShowing())
							pDialog.dismiss();
						Log.i("##", "##" + error.toString());
						Toast.makeText(context, "Please check your network connection.", Toast.LENGTH_SHORT).show();
					}
				});
		requestQueue.add(jsObjRequest);
	}

	/**
	 * Shows a dialog with no title, one number field and a button; the dialog stays open until a
	 * valid quantity has been written to the cart.
	 */
	static void askQty(final Context context, final int product_d_id, final String name, final String price) {
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.otp_layout);
		final EditText otpcode = (EditText) dialog.findViewById(R.id.editTextotp);
		Button dialogButton = (Button) dialog.findViewById(R.id.btn11);
		dialogButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String strqty = otpcode.getText().toString();
				// Accepts one to nine digits, so the value always fits in an int before parseInt
				// runs; "0" and "000" fail the > 0 test, and "12a" fails the pattern.
				if (!strqty.equals("") && strqty.matches("[0-9]{1,9}") && Integer.parseInt(strqty) > 0) {
					SQLiteAdapter dbhandler = new SQLiteAdapter(context);
					dbhandler.openToWrite();
					// A lookup result of "-1" means this packing has no Mix line yet, so a new
					// line is inserted; otherwise update_qty is given the entered quantity for the
					// existing line.
					if (dbhandler.getp_id_From_Cart("" + product_d_id, "Mix").equals("-1")) {
						dbhandler.insertCart(product_d_id, name, strqty, price, "0", "Mix");
					} else {
						dbhandler.update_qty("" + product_d_id, strqty, "Mix");
					}
					// The database is opened and closed only on the valid-quantity path; invalid
					// input never touches it.
					dbhandler.close();
					Toast.makeText(context, "Added to Cart", Toast.LENGTH_SHORT).show();
					dialog.dismiss();
				} else {
					Toast.makeText(context, "Please Enter Qty > 0", Toast.LENGTH_SHORT).show();
				}
			}
		});
		dialog.show();
	}
}
