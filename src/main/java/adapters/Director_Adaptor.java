/*
 * Shows one card per employee from twelve index-aligned lists and makes four counts tappable.
 * Order and Payment start their screens with the employee's id, name and designation and a STATUS
 * of "Employee"; Expenses passes only id and name. Dealer opens a dialog and starts
 * GetEmployee_Dealer, which posts the employee id on a background thread, parses cust_details into
 * parallel lists and sets a Director_Customer_List_adapter on the dialog's list. The adapter and
 * its tasks share the pDialog and networkUtils fields.
 */
package adapters;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solnevo.flyct.gnpagro.Director_Employee_Expences;
import com.solnevo.flyct.gnpagro.Director_Employee_Order;
import com.solnevo.flyct.gnpagro.Director_Employee_Payment;
import com.solnevo.flyct.gnpagro.NetworkUtils;
import com.solnevo.flyct.gnpagro.R;

import config.ProjectConfig;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Employee rows of Director_Home_Activity. Order, Payment and Expenses open that employee's
 * screens; the dealer count lists the employee's dealers in a dialog.
 */
public class Director_Adaptor extends BaseAdapter {

	private Activity activity;
	/**
	 * Index i of every list describes the same employee; getCount follows Employee_Name_List, so
	 * every other list must be at least that long.
	 */
	private ArrayList<String> Employee_Id_List, Employee_Name_List, Employee_Designation_List, Employee_Address_List,
			Employee_Email_List, Employee_Contact_List, Employee_Location_List, Employee_Headquator_List,
			Employee_order_List, Employee_payment_List, Employee_expences_List, Employee_dealer_List;
	/**
	 * Static and shared by all instances; each constructor call replaces it.
	 */
	private static LayoutInflater inflater = null;
	/**
	 * Loaded once per adapter from the Calibri.ttf asset and reused on every row.
	 */
	private Typeface tf;
	/**
	 * Shared by every GetEmployee_Dealer task this adapter starts; each task's onPreExecute puts a
	 * new dialog here.
	 */
	private ProgressDialog pDialog;
	NetworkUtils networkUtils;
	/**
	 * These fields hold the views of the row bound last; the click listeners don't read them and
	 * use the captured position instead.
	 */
	TextView Txt_EmpName, Txt_Designation, Txt_Contact, Txt_Email, Txt_Location, Txt_Headquator, Txt_Address,
			Txt_Order, Txt_Payment, Txt_Expences, Txt_Dealer;

	public Director_Adaptor(Activity a, ArrayList<String> Employee_Id_List, ArrayList<String> Employee_Name_List,
			ArrayList<String> Employee_Designation_List, ArrayList<String> Employee_Address_List,
			ArrayList<String> Employee_Email_List, ArrayList<String> Employee_Contact_List,
			ArrayList<String> Employee_Location_List, ArrayList<String> Employee_Headquator_List,
			ArrayList<String> Employee_order_List, ArrayList<String> Employee_payment_List,
			ArrayList<String> Employee_expences_List, ArrayList<String> Employee_dealer_List) {

		activity = a;
		this.Employee_Id_List = Employee_Id_List;
		this.Employee_Name_List = Employee_Name_List;
		this.Employee_Designation_List = Employee_Designation_List;
		this.Employee_Address_List = Employee_Address_List;
		this.Employee_Email_List = Employee_Email_List;
		this.Employee_Contact_List = Employee_Contact_List;
		this.Employee_Location_List = Employee_Location_List;
		this.Employee_Headquator_List = Employee_Headquator_List;
		this.Employee_order_List = Employee_order_List;
		this.Employee_payment_List = Employee_payment_List;
		this.Employee_expences_List = Employee_expences_List;
		this.Employee_dealer_List = Employee_dealer_List;

		tf = Typeface.createFromAsset(a.getAssets(), "Calibri.ttf");
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return Employee_Name_List.size();
	}

	/**
	 * Returns the position itself, not employee data.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		if (convertView == null)
			vi = inflater.inflate(R.layout.director_employee, null);

		// A new NetworkUtils is made on each bind; a dealer task reads this field when its
		// background work runs.
		networkUtils = new NetworkUtils();

		Txt_EmpName = (TextView) vi.findViewById(R.id.txt_employeename);
		Txt_Designation = (TextView) vi.findViewById(R.id.txt_designation);
		Txt_Contact = (TextView) vi.findViewById(R.id.txt_contact);
		Txt_Email = (TextView) vi.findViewById(R.id.txt_email);
		Txt_Location = (TextView) vi.findViewById(R.id.txt_location);
		Txt_Headquator = (TextView) vi.findViewById(R.id.txt_headquator);
		Txt_Address = (TextView) vi.findViewById(R.id.txt_address);
		Txt_Order = (TextView) vi.findViewById(R.id.txt_order);
		Txt_Payment = (TextView) vi.findViewById(R.id.txt_payment);
		Txt_Expences = (TextView) vi.findViewById(R.id.txt_expences);
		Txt_Dealer = (TextView) vi.findViewById(R.id.txt_dealer);

		Txt_EmpName.setText(Employee_Name_List.get(position));
		Txt_Designation.setText(Employee_Designation_List.get(position));
		Txt_Contact.setText("Contact: " + Employee_Contact_List.get(position));
		Txt_Email.setText("Email: " + Employee_Email_List.get(position));
		Txt_Location.setText("Location: " + Employee_Location_List.get(position));
		Txt_Headquator.setText("Head Quarter: " + Employee_Headquator_List.get(position));
		Txt_Address.setText("Address: " + Employee_Address_List.get(position));
		// Each count is shown in brackets and underlined to mark it as tappable; an order count of
		// 5 reads "Order (5)".
		Txt_Order.setText(underline("Order (" + Employee_order_List.get(position) + ")"));
		Txt_Payment.setText(underline("Payment (" + Employee_payment_List.get(position) + ")"));
		Txt_Expences.setText(underline("Expenses (" + Employee_expences_List.get(position) + ")"));
		Txt_Dealer.setText(underline("Dealer (" + Employee_dealer_List.get(position) + ")"));

		Txt_EmpName.setTypeface(tf);
		Txt_Designation.setTypeface(tf);
		Txt_Order.setTypeface(tf);
		Txt_Payment.setTypeface(tf);
		Txt_Expences.setTypeface(tf);
		Txt_Dealer.setTypeface(tf);

		// Listeners are set on every bind and capture the final position, so a recycled row opens
		// the employee it shows now.
		Txt_Order.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(activity, Director_Employee_Order.class);
				i.putExtra("id", Employee_Id_List.get(position));
				i.putExtra("name", Employee_Name_List.get(position));
				i.putExtra("design", Employee_Designation_List.get(position));
				i.putExtra("STATUS", "Employee");
				activity.startActivity(i);
			}
		});

		Txt_Payment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(activity, Director_Employee_Payment.class);
				i.putExtra("id", Employee_Id_List.get(position));
				i.putExtra("name", Employee_Name_List.get(position));
				i.putExtra("design", Employee_Designation_List.get(position));
				i.putExtra("STATUS", "Employee");
				activity.startActivity(i);
			}
		});

		// Expenses passes no designation or STATUS extra, unlike Order and Payment.
		Txt_Expences.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(activity, Director_Employee_Expences.class);
				i.putExtra("id", Employee_Id_List.get(position));
				i.putExtra("name", Employee_Name_List.get(position));
				activity.startActivity(i);
			}
		});

		Txt_Dealer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final Dialog dialog = new Dialog(activity);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.director_emp_dealers);
				TextView tv_tittle = (TextView) dialog.findViewById(R.id.tv_tittle);
				tv_tittle.setText("Dealers of " + Employee_Name_List.get(position));
				Button btn_ok = (Button) dialog.findViewById(R.id.btn_ok);
				btn_ok.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				// The dialog is shown before the task starts, so its ListView exists when the task
				// fills it after the reply arrives.
				dialog.show();
				new GetEmployee_Dealer(Employee_Id_List.get(position),
						(ListView) dialog.findViewById(R.id.mixlistview)).execute();
			}
		});

		return vi;
	}

	/**
	 * Wraps the text in a span that underlines it from index 0 to its full length.
	 */
	private SpannableString underline(String text) {
		SpannableString content = new SpannableString(text);
		content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
		return content;
	}

	// Loads the dealers of one employee into the dialog's list
	public class GetEmployee_Dealer extends AsyncTask<String, Void, Void> {
		String emp_id;
		ListView listView;
		/**
		 * These nine lists stay index-aligned: entry i of each comes from element i of
		 * cust_details, and sr_id_list holds the 1-based serial number.
		 */
		ArrayList<String> sr_id_list = new ArrayList<>();
		ArrayList<String> cust_id_list = new ArrayList<>();
		ArrayList<String> cust_name_list = new ArrayList<>();
		ArrayList<String> cust_address_list = new ArrayList<>();
		ArrayList<String> cust_mobileno_list = new ArrayList<>();
		ArrayList<String> cust_email_list = new ArrayList<>();
		ArrayList<String> cust_empid_list = new ArrayList<>();
		ArrayList<String> cust_passward_list = new ArrayList<>();
		ArrayList<String> cust_empname_list = new ArrayList<>();
		/**
		 * Set only when the request or the parsing throws; onPostExecute still sets the adapter
		 * with whatever rows were read.
		 */
		boolean failed;

		GetEmployee_Dealer(String emp_id, ListView listView) {
			this.emp_id = emp_id;
			this.listView = listView;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Replaces the adapter-wide dialog, and onPostExecute dismisses whichever dialog the
			// field holds at that point.
			pDialog = new ProgressDialog(activity);
			pDialog.setMessage("Please wait...");
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected Void doInBackground(String... params) {
			List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
			nameValuePair.add(new BasicNameValuePair("et_id", emp_id));
			try {
				// Runs off the main thread; the employee id is sent as the et_id parameter.
				String strResponse = networkUtils.getNormalResponce(ProjectConfig.DIRECTOR_EMPLOYEESWISE_CUSTOMERLIST, nameValuePair);
				Log.i("##", "##" + strResponse);
				JSONArray data1 = new JSONObject(strResponse).getJSONArray("cust_details");
				for (int i = 0; i < data1.length(); i++) {
					JSONObject jobj = data1.getJSONObject(i);
					String cust_id = jobj.getString("cust_id");
					String cust_name = jobj.getString("cust_name");
					String cust_addr = jobj.getString("cust_addr");
					String cust_mob_no = jobj.getString("cust_mob_no");
					String cust_email = jobj.getString("cust_email");
					String et_id = jobj.getString("et_id");
					String pass = jobj.getString("pass");
					String et_name = jobj.getString("et_name");

					// The expression evaluates left to right, so i + 1 is added before the string
					// join; element 0 gives "1".
					sr_id_list.add(i + 1 + "");
					cust_id_list.add(cust_id);
					cust_name_list.add(cust_name);
					cust_address_list.add(cust_addr);
					cust_mobileno_list.add(cust_mob_no);
					cust_email_list.add(cust_email);
					cust_empid_list.add(et_id);
					cust_passward_list.add(pass);
					cust_empname_list.add(et_name);
				}
			} catch (Exception e) {
				failed = true;
				System.out.println("Error in http connection " + e.toString());
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Runs on the main thread, so dismissing the dialog and setting the adapter can happen
			// here.
			if (pDialog.isShowing()) {
				pDialog.dismiss();
			}
			if (failed) {
				Toast.makeText(activity, "Loading Failed,Try again.!", Toast.LENGTH_SHORT).show();
			}
			// The adapter is set even after a failure, so the dialog shows an empty or partial
			// list below the toast.
			listView.setAdapter(new Director_Customer_List_adapter(activity, sr_id_list, cust_id_list, cust_name_list,
					cust_address_list, cust_mobileno_list, cust_email_list, cust_empid_list, cust_passward_list,
					cust_empname_list));
		}
	}
}
