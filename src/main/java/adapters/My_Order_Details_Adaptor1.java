/*
 * Shows the lines of one order in a list. Each row has a serial number, product name, quantity and
 * a discounted line amount. A header appears on the first row and order totals appear only on the
 * last row. Tapping a row's update button stores that line's id in a field and opens a quantity
 * dialog; a valid entry starts a background task that posts the id and new quantity to a web
 * service. The returned status picks between a success popup, which leads to the today's-orders
 * screen, and a network-error popup.
 */
package adapters;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solnevo.flyct.gnpagro.Activity_Todays_Order;
import com.solnevo.flyct.gnpagro.NetworkUtils;
import com.solnevo.flyct.gnpagro.R;

import database.Packages;

import java.util.ArrayList;
import java.util.List;

import lazyload.ImageLoader;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class My_Order_Details_Adaptor1 extends ArrayAdapter {
	/**
	 * Mirror of the items passed to add. getCount and getItem read only this list, not
	 * ArrayAdapter's own storage, so add must keep both in step.
	 */
	private List noticeList = new ArrayList();
	private Context activity;
	ProgressDialog progressDialog;
	public ImageLoader imageLoader; 
	/**
	 * Created in getView only when a row is first inflated. Update_Quantity relies on it, which
	 * works because a row must be on screen before its button can start the task.
	 */
	NetworkUtils networkUtils;
	 private ProgressDialog pDialog;
	 /**
	  * Shared across steps. A row's button click sets Product_Id, the dialog's Yes button sets
	  * Product_Quantity, and Update_Quantity reads both when it runs, so each run uses the latest
	  * tap and entry.
	  */
	 String Product_Id,Product_Quantity;
	 Packages packages;
	 
	 
	public My_Order_Details_Adaptor1(Context context, int iResourceId) {
		super(context, iResourceId);
		imageLoader = new ImageLoader(context);
	}
	
	public void add(Packages message) {
	noticeList.add(message);
	super.add(message);
	}
	public int getCount() {
	return this.noticeList.size();
	}
	public Packages getItem(int index) {
	return (Packages) noticeList.get(index);
	}		

	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		MessageViewHolder viewHolder;
		 // Only a freshly inflated row looks up its views and builds a holder; a recycled row
		 // takes the holder stored in its tag.
		 if (row == null) {
			 networkUtils=new NetworkUtils();
		 LayoutInflater inflater = (LayoutInflater)
		 getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		 row = inflater.inflate(R.layout.my_order_details_product_list_item1,parent, false);
		 viewHolder = new MessageViewHolder();
		 viewHolder.txtsrno = (TextView) row.findViewById(R.id.TextView01);
		 viewHolder.txtproductname = (TextView) row.findViewById(R.id.TextView02);
		 viewHolder.txtqty = (TextView) row.findViewById(R.id.TextView03);
		 viewHolder.txt_total = (TextView) row.findViewById(R.id.TextView04);
		 viewHolder.Btn_Update = (Button) row.findViewById(R.id.Btn_Update);
		 viewHolder.TextView06=(TextView) row.findViewById(R.id.TextView06);
		 viewHolder.TextViewTotal=(TextView) row.findViewById(R.id.TextViewTotal);
		 viewHolder.TextViewTotalwithdelivery=(TextView) row.findViewById(R.id.TextViewTotalwithdelivary);
		 viewHolder.TextViewwithdelivery=(TextView) row.findViewById(R.id.TextViewdelivarycharge);
		 
		 viewHolder.txt_prize = (TextView) row.findViewById(R.id.TextView05);
		
		 viewHolder.l7=(LinearLayout)row.findViewById(R.id.r7);
		 viewHolder.l5=(LinearLayout)row.findViewById(R.id.r5);
		 
		 viewHolder.l4=(LinearLayout)row.findViewById(R.id.r4);
		 viewHolder.l6=(LinearLayout)row.findViewById(R.id.r6);
		 viewHolder.l8=(LinearLayout)row.findViewById(R.id.r8);
		
		 row.setTag(viewHolder);
		 } else  {
		 viewHolder = (MessageViewHolder) row.getTag();
		 }
		 // Recycled rows keep their old visibility, so both branches must set it; the header block
		 // l7 shows only on row 0.
		 if (position == 0) {
				viewHolder.l7.setVisibility(View.VISIBLE);
			} else {
				viewHolder.l7.setVisibility(View.GONE);
			
		 }
		final Packages notification = getItem(position);
		
		
		
		// The last row carries the order summary. It re-sums qty × price over every item, and any
		// item whose quantity or price fails to parse adds nothing. The per-row percentage cut
		// below is not applied to this sum.
		if (position == getCount()-1) {
			viewHolder.l4.setVisibility(View.VISIBLE);
			viewHolder.l6.setVisibility(View.VISIBLE);
			viewHolder.l8.setVisibility(View.VISIBLE);
			
			double total=0;
			
			for (int k = 0; k < getCount(); k++) {
				 Packages notification1 = getItem(k);
				 
				   try
				   {
						double qty=Double.parseDouble(notification1.getQty().trim());
					
						double price=Double.parseDouble(notification1.getPk_price().trim());
						double amount=qty*price;
						
						total=amount+total;
						
						System.out.println(""+"");
					
				   }catch(Exception e)
				   {
					   total+=0;
				   }
				
		 }
			 viewHolder.TextViewTotal.setText(""+total+" "+"Rs."+"");
			 
			 // 5.5% charge on the order total
			 double hndls_charges =total/100*5.5;
			
			 viewHolder.TextViewwithdelivery.setText(String.valueOf(hndls_charges)+ " Rs.");
			 // This setText replaces the one just before it, so the charge on screen is rounded: a
			 // total of 200.0 gives 200/100*5.5 = 11.0, shown as "11 Rs.".
			 viewHolder.TextViewwithdelivery.setText(""+Math.round(hndls_charges)+" "+"Rs."+"");
			 
			 // The grand total adds the unrounded charge, so 200.0 + 11.0 shows "211.0 Rs.".
			 double gto=total+hndls_charges;
			 viewHolder.TextViewTotalwithdelivery.setText(String.valueOf(gto)+ " Rs.");
			 
		 }else
		 {
			 // Other rows hide the summary blocks and clear the total, so a recycled former last
			 // row does not carry old totals over.
			 viewHolder.l4.setVisibility(View.GONE);
			 viewHolder.l6.setVisibility(View.GONE);
			 
			 
			 
			 viewHolder.l8.setVisibility(View.GONE);
			 
			
			 viewHolder.TextViewTotal.setText("");
		 }
		 
		 
		
		 
		 // Serial numbers start at 1.
		 viewHolder.txtsrno.setText(""+(position+1));
			viewHolder.txtproductname.setText(""+notification.getPk_name());
		
			 viewHolder.txtqty.setText(""+notification.getQty());
			 
			// The line amount is qty × price less a percentage parsed from getPk_image: qty 2,
			// price 50 and value 10 give 100 − 10 = 90.0. If any of the three values is null or
			// fails to parse, the cell shows getPk_desc instead.
			try
				{
					double qty=Double.parseDouble(notification.getQty().trim());
					
					double price=Double.parseDouble(notification.getPk_price().trim());
					double amount=qty*price;
					
					double discount_percent=Double.parseDouble(notification.getPk_image());
					double discount=(amount*discount_percent)/100;
					double net_amount= amount-discount;
					viewHolder.txt_total.setText(""+net_amount);
				}catch(Exception e)
				{
					viewHolder.txt_total.setText(notification.getPk_desc());
				}
			
		 // A new listener is attached on every bind, replacing the one from the row's previous
		 // item, so the captured notification is always the item now shown.
		 viewHolder.Btn_Update.setOnClickListener(new View.OnClickListener() {
		 
		 
		public void onClick(View v) {
			
			// the line's id (getPk_id()) is what is sent as ord_pro_id.
			Product_Id=""+notification.getPk_id();
			System.out.println("####items===="+Product_Id);
		
			alert();
			
		}


		});
		
		
		 return row;
	}
	static class MessageViewHolder {
		
		TextView txtsrno;
		TextView txtproductname;
		TextView txtqty;
		TextView txt_total;
		
		Button Btn_Update;
		TextView txt_prize;
		TextView TextView06,TextViewTotal,TextViewTotalwithdelivery;
		TextView TextViewwithdelivery;
		LinearLayout l7,l5, l4,l6,l8;
		RelativeLayout myLayout;
		
	}
	
	/**
	 * Quantity dialog. No only closes it. Yes checks the entry and, if it is valid, starts the
	 * update task and closes the dialog.
	 */
	void alert() {
		final Dialog dialog = new Dialog(getContext());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.edit);

		final EditText otpcode=(EditText)dialog.findViewById(R.id.editTextotp);
		final Button Yes=(Button)dialog.findViewById(R.id.Btn_yes);
		final Button No=(Button)dialog.findViewById(R.id.Btn_no);
		No.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		Yes.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Product_Quantity = otpcode.getText().toString();

				if (!Product_Quantity.equals("")) {

					// One to nine digits keeps Integer.parseInt within int range (at most
					// 999999999). The > 0 check rejects entries such as "0" or "000".
					if (Product_Quantity.matches("[0-9]{1,9}") && Integer.parseInt(Product_Quantity)>0) {
						new Update_Quantity().execute();

						dialog.dismiss();

					} else {
						Toast.makeText(getContext(),
								"Please Enter Qty > 0", Toast.LENGTH_SHORT).show();
					}
				}else
				{
					Toast.makeText(getContext(), "Please Enter Qty",Toast.LENGTH_SHORT).show();
				}

			}
		});

		dialog.show();
	}
	/**
	 * Success popup. Back cannot dismiss it and its second button is hidden, so closing it always
	 * opens the today's-orders screen.
	 */
	void alertMessage(String msg) {
		
		final Dialog dialog = new Dialog(getContext());
		
		dialog.setTitle("Welcome");
		dialog.setCancelable(false);
		dialog.setContentView(R.layout.popup_window1);
		TextView text = (TextView) dialog.findViewById(R.id.tv_popup);
		text.setText("" + msg);
		final Button dialogButton = (Button) dialog.findViewById(R.id.close);
		final Button delete_two = (Button) dialog.findViewById(R.id.cancel);
		delete_two.setVisibility(View.GONE);
		dialogButton.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				dialog.dismiss();
				Intent intent = new Intent(getContext(), Activity_Todays_Order.class);
				getContext().startActivity(intent);
			}
		});
		dialog.show();
	}

	/**
	 * Error popup whose close button only dismisses it.
	 */
	void alertMessage2(String msg) {

		final Dialog dialog = new Dialog(getContext());
		dialog.setTitle("Welcome");
		dialog.setCancelable(false);
		dialog.setContentView(R.layout.popup_window);

		TextView text = (TextView) dialog.findViewById(R.id.tv_popup);
		text.setText("" + msg);

		Button dialogButton = (Button) dialog.findViewById(R.id.close);
		
		dialogButton.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				dialog.dismiss();
				
			}
		});

	

		dialog.show();
	}


	
	private class Update_Quantity extends AsyncTask<Void, Void, Void> {
		 String Result;
		JSONObject data;

			@Override
			protected void onPreExecute() {
			super.onPreExecute();
			// Non-cancelable progress dialog shown while the request runs. It is kept in pDialog
			// so onPostExecute can dismiss it.
			pDialog = ProgressDialog.show(getContext(), "Connecting Server...", "Please Wait", true, false);
			}
			@Override
			protected Void doInBackground(Void... params) {

				List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
				try {

					nameValuePair.add(new BasicNameValuePair("ord_pro_id",Product_Id));
					nameValuePair.add(new BasicNameValuePair("product_qty", Product_Quantity));
		
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				try {

					Log.i("","##"+nameValuePair.toString());
					// Any failure in the request or in JSON parsing is caught below and leaves
					// Result null.
					String strResponse = networkUtils.getNormalResponce("https://shop.example/web_services/update_order_product.php?",nameValuePair);
					 Log.i("##","##"+strResponse);
					 data = new JSONObject(strResponse);
					 Result = data.getString("status");
					 Log.i("##","###"+Result);
					 
					
				
				} catch (Exception e) {
					System.out.println("Error in http connection " + e.toString());
				}
				return null;
				}
				@Override
				protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				pDialog.dismiss();
				// Only this exact status string counts as success. A null Result or any other
				// status shows the network message.
				if("Successfully Record Updated".equals(Result)){
					alertMessage("Record Is Updated....!!!!");
					
					
					
					
				}
				else
				{
					alertMessage2("Please check your network connection.");
				}
			}
		}
}
