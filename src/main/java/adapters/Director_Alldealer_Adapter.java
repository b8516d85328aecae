/*
 * Shows one list row per dealer, built from parallel string lists that share the same index, and
 * wires each row's links to dialling, order, payment and account-statement screens for that
 * dealer. The info link opens a profile dialog and starts GetProfile. GetProfile fetches that
 * dealer's details on a background thread and writes them into the dialog on the UI thread. The
 * click handler and the task share adapter fields: custid and the dialog's TextViews must be set
 * before the task runs, because doInBackground and onPostExecute read them.
 */
package adapters;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.solnevo.flyct.gnpagro.NetworkUtils;

import com.solnevo.flyct.gnpagro.Activity_CustomerPayment_report;
import com.solnevo.flyct.gnpagro.Director_Employee_Order;
import com.solnevo.flyct.gnpagro.Director_Employee_Payment;
import com.solnevo.flyct.gnpagro.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each row is identified only by its list position, and every per-row value is read from the lists
 * at that position.
 */
public class Director_Alldealer_Adapter extends BaseAdapter {

	private Activity activity;
	/**
	 * Parallel lists, where index i of each list describes the same dealer; getCount uses the name
	 * list, so any list shorter than it makes get(position) throw IndexOutOfBoundsException for
	 * the later rows.
	 */
	private ArrayList<String> Customer_Id_List, Customer_Name_List, Customer_Address_List, Customer_Mobileno_List,
			Customer_Email_List, Employee_Name_List, Employee_Designation_List, Customer_ct_List,
			Customer_Username_List, Customer_Password_List, Customer_order_List, Customer_payment_List;
	NetworkUtils networkUtils;

	private static LayoutInflater inflater = null;
	private Typeface tf;
	/**
	 * Reassigned on every getView call, so they hold the views of whichever row was bound last;
	 * the click listeners capture position instead of reading these fields.
	 */
	TextView Txt_Ordno, Txt_DealerName, Txt_Call, Txt_Paymentno, Txt_EmpName, Txt_EmpName1, Txt_Info, Txt_Location,Txt_accountstat, Txt_Order, Txt_Payment, Txt_ACstatement;
	private ProgressDialog pDialog;

	/**
	 * Dialog views, assigned when the info link is clicked and read later by
	 * GetProfile.onPostExecute, so each click rebinds them to the newest dialog.
	 */
	TextView txtname,txtnumber,txtaddress1,txt_email,FirmName,UserName,Panno,Bankaccountno,Bankaddress,Accounttype,Ifccode,Creditlimit,Creaditdays,Securitycheque,Securitydesposite,Postaladdress,Pincode,Statename,Telephoneno,Birthdate,Partnername,Partnerbirthdate,Parementaddress,Dateofestablished,Vattinno,Csttinno,Fertilizerno;

	/**
	 * Parsed profile values, written by doInBackground and read by onPostExecute after the task
	 * finishes.
	 */
	String str_cname, str_emailid, str_contactnumber, str_address,FirmName1,UserName1,Panno1,Bankaddress1,Accounttype1,Ifccode1,Creditlimit1,Creaditdays1,Securitydesposite1,Securitycheque1,Postaladdress1,Pincode1,Statename1,Telephoneno1,Birthdate1,Partnername1,Partnerbirthdate1,Parementaddress1,Dateofestablished1,Vattinno1,Csttinno1,Fertilizerno1,Bankaccountno1;

	/**
	 * Id sent to the profile service; it must be assigned before GetProfile.execute because the
	 * background thread reads it.
	 */
	String custid;

	public Director_Alldealer_Adapter(Activity a, ArrayList<String> Customer_Id_List,
			ArrayList<String> Customer_Name_List, ArrayList<String> Customer_Address_List,
			ArrayList<String> Customer_Mobileno_List, ArrayList<String> Customer_Email_List,
			ArrayList<String> Employee_Name_List, ArrayList<String> Employee_Designation_List,
			ArrayList<String> Customer_ct_List, ArrayList<String> Customer_Username_List,
			ArrayList<String> Customer_Password_List, ArrayList<String> Customer_order_List,
			ArrayList<String> Customer_payment_List) {

		activity = a;
		this.Customer_Id_List = Customer_Id_List;
		this.Customer_Name_List = Customer_Name_List;
		this.Customer_Address_List = Customer_Address_List;
		this.Customer_Mobileno_List = Customer_Mobileno_List;
		this.Customer_Email_List = Customer_Email_List;
		this.Employee_Name_List = Employee_Name_List;
		this.Employee_Designation_List = Employee_Designation_List;
		this.Customer_ct_List = Customer_ct_List;
		this.Customer_Username_List = Customer_Username_List;
		this.Customer_Password_List = Customer_Password_List;
		this.Customer_order_List = Customer_order_List;
		this.Customer_payment_List = Customer_payment_List;

		// The font is loaded from the app assets once per adapter, then applied to the row labels
		// in every getView call.
		tf = Typeface.createFromAsset(a.getAssets(), "Calibri.ttf");

		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		// The row count comes from the name list alone; the other lists are never checked against
		// it.
		return Customer_Name_List.size();
	}

	public Object getItem(int position) {
		// Returns the boxed position, not a dealer record, so callers get an Integer index back.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		// A recycled row is reused as is, and a new one is inflated only when none is offered;
		// every field below is set again, so a reused row never keeps the previous dealer's text
		// or listeners.
		if (convertView == null)
			vi = inflater.inflate(R.layout.director_alldealer, null);

		networkUtils = new NetworkUtils();

		// The labels are styled as links by underlining the whole string, from index 0 to length.
		SpannableString content_act = new SpannableString("A/c statement");
		content_act.setSpan(new UnderlineSpan(), 0, content_act.length(), Spanned.SPAN_PARAGRAPH);
		SpannableString content_payment = new SpannableString("Payment");
		content_payment.setSpan(new UnderlineSpan(), 0, content_payment.length(), Spanned.SPAN_PARAGRAPH);
		SpannableString content_order = new SpannableString("Order");
		content_order.setSpan(new UnderlineSpan(), 0, content_order.length(), Spanned.SPAN_PARAGRAPH);

		Txt_DealerName = (TextView) vi.findViewById(R.id.Txt_delarname);

		Txt_Call = (TextView) vi.findViewById(R.id.txt_cal);

		Txt_EmpName = (TextView) vi.findViewById(R.id.txt_employeename);

		Txt_EmpName1 = (TextView) vi.findViewById(R.id.txt_Empname);

		Txt_Info = (TextView) vi.findViewById(R.id.txt_info);

		Txt_Location = (TextView) vi.findViewById(R.id.txt_call);

		Txt_Order = (TextView) vi.findViewById(R.id.txt_order);

		Txt_Payment = (TextView) vi.findViewById(R.id.txt_payment);

		Txt_ACstatement = (TextView) vi.findViewById(R.id.txt_acstatement);

		Txt_Ordno = (TextView) vi.findViewById(R.id.txt_orderno);

		Txt_Paymentno = (TextView) vi.findViewById(R.id.txt_paymentno);

		Txt_ACstatement.setText(content_act);
		Txt_Payment.setText(content_payment);
		Txt_Order.setText(content_order);
		Txt_DealerName.setText(Customer_Name_List.get(position));
		Txt_EmpName.setText(Employee_Name_List.get(position));

		Txt_DealerName.setTypeface(tf);
		Txt_ACstatement.setTypeface(tf);
		Txt_EmpName1.setTypeface(tf);
		Txt_EmpName.setTypeface(tf);
		Txt_Payment.setTypeface(tf);
		Txt_Order.setTypeface(tf);
		Txt_Info.setTypeface(tf);
		Txt_Location.setTypeface(tf);
		Txt_Ordno.setText(Customer_order_List.get(position));
		// The amount is shown as stored plus a suffix, so "1500" is displayed as "1500 Rs.".
		Txt_Paymentno.setText(Customer_payment_List.get(position) + " Rs.");

		// Captured as final so the dial listener keeps this row's number even after the row view
		// is rebound.
		final String Number = Customer_Mobileno_List.get(position).toString();

		System.out.print("##Number: " + Number);

		Txt_Call.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Uri number = Uri.parse("tel:" + Number);
				System.out.print("###Number: " + Number);
				// ACTION_DIAL opens the dialer with the number filled in but does not place the
				// call, so the user still confirms it.
				Intent callIntent = new Intent(Intent.ACTION_DIAL, number);
				activity.startActivity(callIntent);
			}
		});

		Txt_Order.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent i = new Intent(activity, Director_Employee_Order.class);
				// The order screen receives the dealer's customer id, but its "name" extra comes
				// from the employee list, and STATUS is fixed to "Dealer".
				i.putExtra("id", Customer_Id_List.get(position));
				i.putExtra("name", Employee_Name_List.get(position));
				i.putExtra("STATUS", "Dealer");

				activity.startActivity(i);

			}
		});

		Txt_ACstatement.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent i_vehicle = new Intent(activity, Activity_CustomerPayment_report.class);
				i_vehicle.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				// The statement screen is keyed by the customer id, and the customer name is
				// passed along for display.
				i_vehicle.putExtra("cust_id", Customer_Id_List.get(position));
				i_vehicle.putExtra("cust_name", Customer_Name_List.get(position));
				activity.startActivity(i_vehicle);

			}
		});

		Txt_Payment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				Intent i = new Intent(activity, Director_Employee_Payment.class);
				// Passes the same extras as the order link: customer id, employee name and the
				// fixed "Dealer" status.
				i.putExtra("id", Customer_Id_List.get(position));
				i.putExtra("name", Employee_Name_List.get(position));
				i.putExtra("STATUS", "Dealer");
				activity.startActivity(i);

			}
		});

		Txt_Info.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// A new untitled dialog is created on each click, and its views are stored in
				// adapter fields so the async task can fill them later.
				final Dialog dialog = new Dialog(activity);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.dealer_profile);

				txtname = (TextView) dialog.findViewById(R.id.txtname);
				txtnumber = (TextView) dialog.findViewById(R.id.txtnumber);
				txtaddress1 = (TextView) dialog.findViewById(R.id.txtaddress1);
				txt_email = (TextView) dialog.findViewById(R.id.txt_email);
				FirmName = (TextView) dialog.findViewById(R.id.txtfirmname);
				UserName = (TextView) dialog.findViewById(R.id.txtusername);
				Panno = (TextView) dialog.findViewById(R.id.txtpanno);
				Bankaccountno = (TextView) dialog.findViewById(R.id.txtbankaccountno);
				Bankaddress = (TextView) dialog.findViewById(R.id.txtbankaddress);
				Accounttype = (TextView) dialog.findViewById(R.id.txtaccounttype);
				Ifccode = (TextView) dialog.findViewById(R.id.txtifccode);
				Creditlimit = (TextView) dialog.findViewById(R.id.txtcreaditlimit);
				Creaditdays = (TextView) dialog.findViewById(R.id.txtcreaditdays);
				Securitycheque = (TextView) dialog.findViewById(R.id.txtsecuritycheque);
				Securitydesposite = (TextView) dialog.findViewById(R.id.txtsecuritydeposite);
				Postaladdress = (TextView) dialog.findViewById(R.id.txtpostaladdress);
				Pincode = (TextView) dialog.findViewById(R.id.txtpincode);
				Statename = (TextView) dialog.findViewById(R.id.txtstatename);
				Telephoneno = (TextView) dialog.findViewById(R.id.txttelephoneno);
				Birthdate = (TextView) dialog.findViewById(R.id.txtbirthdate);
				Partnername = (TextView) dialog.findViewById(R.id.txtpartnername);
				Partnerbirthdate = (TextView) dialog.findViewById(R.id.txtpartnerbirthdate);
				Parementaddress = (TextView) dialog.findViewById(R.id.txtparmentaddress);
				Dateofestablished = (TextView) dialog.findViewById(R.id.txtestablisheddate);
				Bankaddress = (TextView) dialog.findViewById(R.id.txtbankaddress);
				Vattinno = (TextView) dialog.findViewById(R.id.txtvattinno);
				Csttinno = (TextView) dialog.findViewById(R.id.txtcsttinno);
				Fertilizerno = (TextView) dialog.findViewById(R.id.txtfertilizerno);

				// The dialog appears with blank fields; they are populated only when GetProfile
				// reaches onPostExecute.
				dialog.show();

				Button btn_ok = (Button) dialog.findViewById(R.id.btn_ok);
				btn_ok.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});

				// Set before execute, because doInBackground reads custid on another thread rather
				// than taking it as an argument.
				custid = Customer_Id_List.get(position);

				// load the dealer's profile into the dialog
				new GetProfile().execute();
			}
		});

		return vi;
	}

	/**
	 * Runs in three steps: onPreExecute shows a blocking progress dialog, doInBackground posts
	 * cust_id and parses the reply into the adapter's string fields, and onPostExecute either
	 * reports failure or copies those strings into the dialog views.
	 */
	public class GetProfile extends AsyncTask<String, Void, Void> {

		String success;
		/**
		 * Starts false for each task instance and is set only in the catch block, so a reply that
		 * parses with no error counts as success.
		 */
		boolean failed;

		JSONObject data, sendData;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Not cancelable, so the user cannot dismiss it while the request is running;
			// onPostExecute closes it on both success and failure.
			pDialog = new ProgressDialog(activity);
			pDialog.setMessage("Please wait...");
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected Void doInBackground(String... args) {
			// Building Parameters
			List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();

			try {
				// The request carries one parameter, cust_id, taken from the custid field.
				nameValuePair.add(new BasicNameValuePair("cust_id", custid));

				System.out.println("###customerid:=" + custid);

			} catch (Exception e1) {
				e1.printStackTrace();
			}

			try {

				// The reply must be a JSON object holding a "cust_details" array; anything else
				// throws and is caught below.
				String strResponse = networkUtils
						.getNormalResponce("https://dealer-portal.example/web_services/customer_specific.php?", nameValuePair);

				Log.i("##", "##" + strResponse);

				data = new JSONObject(strResponse);
				JSONArray data1 = data.getJSONArray("cust_details");

				// Each entry overwrites the same fields, so with several entries the last one
				// wins; with an empty array nothing is assigned, and the fields keep their
				// previous values, which are null before the first successful load.
				for (int i1 = 0; i1 < data1.length(); i1++) {
					JSONObject jobj = data1.getJSONObject(i1);

					// getString throws JSONException when a key is absent, which sends control to
					// the catch block; fields already assigned in that pass keep their new values.
					str_cname = jobj.getString("cust_name");
					str_contactnumber = jobj.getString("cust_mob_no");
					str_address = jobj.getString("cust_addr");
					str_emailid = jobj.getString("cust_email");
				
					UserName1 = jobj.getString("user");
					FirmName1 = jobj.getString("firm_name");
					Panno1 = jobj.getString("cust_pan_no");
					Bankaccountno1 = jobj.getString("cust_bank_acc_no");
					Accounttype1 = jobj.getString("cust_acc_type");
					Ifccode1 = jobj.getString("cust_rtgs_ifsc_code");
					Creditlimit1= jobj.getString("credit_limit");
					Creaditdays1= jobj.getString("credit_days");
					Securitydesposite1= jobj.getString("seq_deposit");
					Securitycheque1 = jobj.getString("seq_cheque");
					Postaladdress1 = jobj.getString("postal_addr");
					Pincode1 = jobj.getString("pincode");
					Statename1 = jobj.getString("state_name");
					Telephoneno1 = jobj.getString("telephone_no");
					Birthdate1 = jobj.getString("cust_dob");
					Partnername1 = jobj.getString("partner_name");
					Partnerbirthdate1 = jobj.getString("partner_dob");
					Parementaddress1 = jobj.getString("parmanent_addr");
					Dateofestablished1 = jobj.getString("establish_date");
					Bankaddress1 = jobj.getString("cust_bank_addr");
					Vattinno1 = jobj.getString("cust_vat_tin");
					Csttinno1 = jobj.getString("cust_c_s_t_tin");
					Fertilizerno1 = jobj.getString("fertilizer_no");


				}

			} catch (Exception e) {
				// Network errors, malformed JSON and missing keys all end here and are reported
				// the same way.
				failed = true;
				System.out.println("Error in http connection " + e.toString());

			}

			return null;

		}

		@Override
		protected void onPostExecute(Void args) {
			super.onPostExecute(args);
			// dismiss the dialog
			if (pDialog.isShowing())
				pDialog.dismiss();
			// On failure the dialog stays open with its fields unchanged, and a short toast asks
			// the user to try again.
			if (failed) {
				Toast.makeText(activity, "Loading Failed,Try again.!", Toast.LENGTH_SHORT).show();
				return;
			}

			// Runs on the UI thread and writes into the dialog views assigned by the most recent
			// info click; the order of these calls does not matter.
			txtname.setText(str_cname);
			txtaddress1.setText(str_address);
			txtnumber.setText(str_contactnumber);
			txt_email.setText(str_emailid);
			UserName.setText(UserName1);
			Panno.setText(Panno1);
			Accounttype.setText(Accounttype1);
			Bankaccountno.setText(Bankaccountno1);
			Ifccode.setText(Ifccode1);
			Creditlimit.setText(Creditlimit1);
			Creaditdays.setText(Creaditdays1);
			Securitycheque.setText(Securitycheque1);
			Securitydesposite.setText(Securitydesposite1);
			Postaladdress.setText(Postaladdress1);
			Pincode.setText(Pincode1);
			Statename.setText(Statename1);
			Telephoneno.setText(Telephoneno1);
			Birthdate.setText(Birthdate1);
			Partnername.setText(Partnername1);
			Partnerbirthdate.setText(Partnerbirthdate1);
			Parementaddress.setText(Parementaddress1);
			Dateofestablished.setText(Dateofestablished1);
			Bankaddress.setText(Bankaddress1);
			Vattinno.setText(Vattinno1);
			Csttinno.setText(Csttinno1);
			Fertilizerno.setText(Fertilizerno1);
			FirmName.setText(FirmName1);




		}
	}

}
