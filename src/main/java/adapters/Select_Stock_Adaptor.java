/*
 * Shows the items of a stock-submission list as rows, each with its quantity, price and amount
 * (quantity times price). The last row also shows the sum over all items. Each row offers three
 * ways in: a delete link, a quantity-edit link, and an update link that opens a dialog offering
 * both. Quantity changes and deletions go through SQLiteAdapter, and then the stock-submission
 * activity is started again so the list is rebuilt.
 */
package adapters;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solnevo.flyct.gnpagro.Activity_Submit_Stock;
import com.solnevo.flyct.gnpagro.R;

import database.Packages;
import database.SQLiteAdapter;

import java.util.ArrayList;
import java.util.List;

import lazyload.ImageLoader;

public class Select_Stock_Adaptor  extends ArrayAdapter {
	private Context activity;
	ProgressDialog progressDialog;
	/**
	 * Backing list read by getCount and getItem, kept alongside the ArrayAdapter's own list by add
	 * and remove.
	 */
	private List noticeList = new ArrayList();
	public ImageLoader imageLoader;
	SQLiteAdapter dbhandler;
	public Select_Stock_Adaptor(Context context, int iResourceId) {
		super(context, iResourceId);
		imageLoader = new ImageLoader(context);
		dbhandler=new SQLiteAdapter(context);

	}

	/**
	 * Overloads the inherited add; only calls to this Packages version append to noticeList.
	 */
	public void add(Packages message) {

		noticeList.add(message);
		super.add(message);
	}

	public void remove(Packages message) {
		noticeList.remove(message);
		super.remove(message);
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

		// Inflates a row and caches its child views in a holder tag only when there is no recycled
		// view. Reused views take the holder from their tag.
		if (row == null)
		{
			LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			row = inflater.inflate(R.layout.submit_available_stock_list_item, parent, false);
			viewHolder = new MessageViewHolder();

			viewHolder.txtsrno = (TextView) row.findViewById(R.id.TextView01);	
			viewHolder.txtproductname= (TextView) row.findViewById(R.id.TextView02);	
			viewHolder.txtqty= (TextView) row.findViewById(R.id.TextView03);	
			viewHolder.txt_total= (TextView) row.findViewById(R.id.TextView04);	
			viewHolder.txt_prize= (TextView) row.findViewById(R.id.TextView05);	
			viewHolder.TextView06 = (TextView) row.findViewById(R.id.TextView06);
			viewHolder.TextView07 = (TextView) row.findViewById(R.id.TextView07);
			viewHolder.tv_update = (TextView) row.findViewById(R.id.tv_update);
			viewHolder.TextViewTotal = (TextView) row.findViewById(R.id.TextViewTotal);
			viewHolder.TextViewTotalwithdelivery = (TextView) row.findViewById(R.id.TextViewTotalwithdelivary);
			viewHolder.TextViewwithdelivery = (TextView) row.findViewById(R.id.TextViewdelivarycharge);
			viewHolder.firstRow = (LinearLayout)row.findViewById(R.id.r7);
			viewHolder.spareRow = (LinearLayout)row.findViewById(R.id.r5);
			viewHolder.totalRow = (LinearLayout)row.findViewById(R.id.r4);
			viewHolder.deliveryRow = (LinearLayout)row.findViewById(R.id.r6);
			viewHolder.grandTotalRow = (LinearLayout)row.findViewById(R.id.r8);

			row.setTag(viewHolder);
		}
		else{
			viewHolder = (MessageViewHolder)row.getTag();
		}

		// Set in both branches so recycled views do not keep another position's visibility; only
		// position 0 shows firstRow.
		if(position==0){
			viewHolder.firstRow.setVisibility(View.VISIBLE);

		}else{
			viewHolder.firstRow.setVisibility(View.GONE);
		}	
		final Packages notification = getItem(position);
		// The last row also shows the total for the whole list
		if (position == getCount()-1) {

			// Summed on every bind of the last row, with no discount or VAT. Example: items 2 × 50
			// and 1 × 20 give a total of 120.0, shown as "120.0 Rs".
			double total=0,qty,price,amount;		

			for(int k = 0 ; k < getCount(); k++)
			{
				Packages notification1 = getItem(k);
				// An item whose quantity or price fails to parse adds nothing, and the loop
				// continues.
				try {
					qty=Double.parseDouble(notification1.getQty().trim());
					price=Double.parseDouble(notification1.getPk_price().trim());

					amount=qty*price;  

					total =total+amount;

					System.out.println("");
				} catch (Exception e) {
					total =total+0;
				}
			}

			viewHolder.TextViewTotal.setText(""+total+" Rs");
		} else {
			// Other rows clear the total text, so a recycled view that was once the last row does
			// not keep showing the sum.
			viewHolder.TextViewTotal.setText("");
		}

		viewHolder.txtsrno.setText(""+(position+1));
		viewHolder.txtproductname.setText(""+notification.getPk_name());
		viewHolder.txtqty.setText(""+notification.getQty());
		viewHolder.txt_prize.setText(""+notification.getPk_price());

		// This row's amount, quantity times price. If parsing fails, txt_total is not set on this
		// bind.
		try {

			double qty,price,amount;

			qty=Double.parseDouble(notification.getQty().trim());
			price=Double.parseDouble(notification.getPk_price().trim());

			amount=qty*price;  

			viewHolder.txt_total.setText(""+amount);

			
		} catch (Exception e) {

		}
		

		// TextView06 goes straight to the delete confirmation and TextView07 straight to the
		// quantity entry; the update link below offers both through one dialog.
		viewHolder.TextView06.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				alert(notification.getPk_id(),notification.getPk_desc());	
				
				
				
				
			}
		});
		viewHolder.TextView07.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				alert(notification.getPk_id());	
				
				
				
				
			}
		});
		viewHolder.txtqty.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				
			}
		});

		// Listeners are replaced on every bind, so each click uses the item now bound to this
		// view.
		viewHolder.tv_update.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				final Dialog dialog = new Dialog(getContext());
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.layout);
				

		Button btn111 = (Button) dialog.findViewById(R.id.btn111);
		Button btn112 = (Button) dialog.findViewById(R.id.btn112);
		btn111.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				alert(notification.getPk_id());
				dialog.dismiss();
				

			}
		});
		btn112.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			
			alert(notification.getPk_id(),notification.getPk_desc());
			
				dialog.dismiss();
				
			}
		});
				dialog.show();

				
				
			}
		});



		return row;
	}

	static class MessageViewHolder {
		TextView txtproductname,txt_prize,txtqty,txt_total,txtsrno,
		tv_update,TextView06,TextView07;
		RelativeLayout myLayout;
		TextView TextViewTotal,TextViewTotalwithdelivery,TextViewwithdelivery;
		LinearLayout totalRow,spareRow,deliveryRow,firstRow,grandTotalRow;
	}

	/**
	 * Same quantity rules as the confirm-order adapter: one to nine digits, value above zero, else
	 * a toast. The update passes "Mix" as its third argument, and success restarts
	 * Activity_Submit_Stock with CLEAR_TOP.
	 */
	void alert(final int Pk_id){

		final Dialog dialog = new Dialog(getContext());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.otp_layout);

		final EditText otpcode = (EditText) dialog.findViewById(R.id.editTextotp);
		Button dialogButton = (Button) dialog.findViewById(R.id.btn11);

		dialogButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String strotpcode = otpcode.getText().toString();

				if (!strotpcode.equals("")) {
					if(strotpcode.matches("[0-9]{1,9}") && Integer.parseInt(strotpcode) > 0){
						dbhandler.openToWrite();
						dbhandler.update_qty(""+Pk_id,strotpcode,"Mix");

						dbhandler.close();
						Intent i= new Intent(getContext(),Activity_Submit_Stock.class);
						i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						getContext().startActivity(i);

					}else{
						Toast.makeText(getContext(),"Please Enter Qty > 0", Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(getContext(),"Please Enter Qty", Toast.LENGTH_SHORT).show();

				}
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * On Yes, deletes the entry matching id and description, prints the cart total before and
	 * after, and restarts the stock-submission activity. No only closes the dialog.
	 */
	private void alert(final int Pk_id, final String desc)
	{ 
		AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(getContext());
		myAlertDialog .setTitle("Delete");
		myAlertDialog .setMessage("Do you want to Delete Item from Cart?");
		myAlertDialog .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {
				
				dbhandler.openToRead();
				int carttotal=dbhandler.Get_Total_Cart();
				dbhandler.close();
				System.out.println("### before carttotal:"+carttotal);

				dbhandler.openToWrite();
				dbhandler.deleteCart(""+Pk_id,desc);
				dbhandler.close();
				
				dbhandler.openToRead();
				int carttotal1=dbhandler.Get_Total_Cart();
				dbhandler.close();
				System.out.println("### after carttotal:"+carttotal1);

				Intent i= new Intent(getContext(),Activity_Submit_Stock.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				getContext().startActivity(i);
			}
		});
		myAlertDialog .setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {


			}
		});
		myAlertDialog .show();

	}
}
