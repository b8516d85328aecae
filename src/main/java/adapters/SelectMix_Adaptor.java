/*
 * Shows the cart items of a confirm-order screen as list rows, each with its quantity, price,
 * discount percentage and net amount. When the last row is bound, it also adds up every item's net
 * amount and shows the subtotal, a 6% VAT and the grand total. Each row's update link opens a
 * small dialog. From it the user can change the item's quantity or delete the item through
 * SQLiteAdapter. After either change the confirm-order activity is started again, so the list is
 * rebuilt from the database.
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

import com.solnevo.flyct.gnpagro.Activity_ConfirmOrder;
import com.solnevo.flyct.gnpagro.R;

import database.Packages;
import database.SQLiteAdapter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import lazyload.ImageLoader;

public class SelectMix_Adaptor  extends ArrayAdapter {
	private Context activity;
	ProgressDialog progressDialog;
	/**
	 * Backing list for getCount and getItem. The add and remove methods update it together with
	 * the ArrayAdapter's own list, so both hold the same items.
	 */
	private List noticeList = new ArrayList();
	public ImageLoader imageLoader;
	SQLiteAdapter dbhandler;
	public SelectMix_Adaptor(Context context, int iResourceId) {
		super(context, iResourceId);
		imageLoader = new ImageLoader(context);
		dbhandler=new SQLiteAdapter(context);

	}

	/**
	 * Overloads the inherited add with a Packages parameter. Only calls that resolve to this
	 * overload append to noticeList, which is the list getCount reads.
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

		// A new row is inflated only when there is no recycled view to reuse. Its child views are
		// found once and kept in the holder stored as the row's tag, so later binds skip
		// findViewById.
		if (row == null)
		{
			LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			row = inflater.inflate(R.layout.confirm_product_list_item, parent, false);
			viewHolder = new MessageViewHolder();

			viewHolder.txtsrno = (TextView) row.findViewById(R.id.TextView01);	
			viewHolder.txtproductname= (TextView) row.findViewById(R.id.TextView02);	
			viewHolder.txtqty= (TextView) row.findViewById(R.id.TextView03);	
			viewHolder.txt_total= (TextView) row.findViewById(R.id.TextView04);	
			viewHolder.txt_prize= (TextView) row.findViewById(R.id.TextView05);	
			viewHolder.TextView06 = (TextView) row.findViewById(R.id.TextView06);
			viewHolder.TextView07 = (TextView) row.findViewById(R.id.TextView07);
			viewHolder.tv_update = (TextView) row.findViewById(R.id.tv_update);
			viewHolder.TextView08 = (TextView) row.findViewById(R.id.TextView08);
			viewHolder.TextViewTotal = (TextView) row.findViewById(R.id.TextViewTotal);
			viewHolder.TextViewvat = (TextView) row.findViewById(R.id.TextViewvat);
			viewHolder.TextViewGTotal = (TextView) row.findViewById(R.id.TextViewGTotal);
			viewHolder.firstRow = (LinearLayout)row.findViewById(R.id.r7);
			viewHolder.spareRow = (LinearLayout)row.findViewById(R.id.r5);
			viewHolder.totalRow = (LinearLayout)row.findViewById(R.id.r4);
			viewHolder.vatRow = (LinearLayout)row.findViewById(R.id.rvat);
			viewHolder.grandTotalRow = (LinearLayout)row.findViewById(R.id.r10);

			row.setTag(viewHolder);
		}
		else{
			viewHolder = (MessageViewHolder)row.getTag();
		}

		// Visibility is set in both branches because rows are recycled. A reused view would
		// otherwise keep the visibility from the position it last showed, so only position 0 shows
		// the firstRow layout.
		if(position==0){
			viewHolder.firstRow.setVisibility(View.VISIBLE);

		}else{
			viewHolder.firstRow.setVisibility(View.GONE);
		}	
		final Packages notification = getItem(position);
		// The last row also shows the totals for the whole list
		if (position == getCount()-1) {
			viewHolder.totalRow.setVisibility(View.VISIBLE);
			viewHolder.vatRow.setVisibility(View.VISIBLE);
			viewHolder.grandTotalRow.setVisibility(View.VISIBLE);
			
			// The totals are recomputed over the whole list each time the last row is bound.
			// Example: qty "2", price "50", discount "10" gives amount 100, discount 10 and net
			// 90; a second item at qty 1, price 20, discount 0 nets 20, so total is 110.
			double total=0,qty,price,amount,net_amount,discount_percent,discount;		

			for(int k = 0 ; k < getCount(); k++)
			{
				Packages notification1 = getItem(k);
				// Any item whose quantity, price or discount text fails to parse, or is null, adds
				// nothing to the total. The loop carries on with the remaining items.
				try {
					qty=Double.parseDouble(notification1.getQty().trim());
					price=Double.parseDouble(notification1.getPk_price().trim());
					amount=qty*price;  
					
					// getPk_image() carries the discount percentage
					discount_percent=Double.parseDouble(notification1.getPk_image().trim());
					// A zero percentage skips the multiplication and gives a discount of exactly
					// 0. Any other value, negative included, is applied as amount times percent
					// over 100.
					if(discount_percent==0){
						
						discount=0;
						
					}else{
					discount=amount*discount_percent/100;
					}

					net_amount=amount-discount;System.out.println("##aa tt:"+net_amount);

					total =total+net_amount;

					System.out.println("##1discount: "+discount_percent);
					System.out.println("##1total: "+net_amount);
					System.out.println("##1grandtotal: "+total);					
				} catch (Exception e) {
					total =total+0;
				}
			}
			System.out.println("##aa TextViewTotal:"+total);
			viewHolder.TextViewTotal.setText(""+total+" Rs.");
			// 6% VAT on the discounted total
			double vat =(total/100)*6;
			// The ##.## pattern keeps at most two decimals: a total of 110 gives a VAT of 6.6,
			// shown as "6.6 Rs.". The subtotal and grand total are joined to the text with the
			// full double value, so 110 plus 6.6 is shown as Java prints that sum.
			viewHolder.TextViewvat.setText(new DecimalFormat("##.##").format(vat)+" Rs.");
			total=total+vat;
			viewHolder.TextViewGTotal.setText(""+total+" Rs.");
		} else {
			// Rows other than the last hide all three total rows, again so that a recycled
			// last-row view does not keep showing them.
			viewHolder.totalRow.setVisibility(View.GONE);
			viewHolder.vatRow.setVisibility(View.GONE);
			viewHolder.grandTotalRow.setVisibility(View.GONE);
		}

		viewHolder.txtsrno.setText(""+(position+1));
		viewHolder.txtproductname.setText(""+notification.getPk_name());
		viewHolder.txtqty.setText(""+notification.getQty());
		viewHolder.txt_prize.setText(""+notification.getPk_price());
	
// Repeats the per-item net formula from the totals loop for this row alone. If the row's values
// fail to parse, the row shows "0" as its net amount.
try {
			
			double qty,price,amount,discount_percent,discount;

			qty=Double.parseDouble(notification.getQty().trim());
			price=Double.parseDouble(notification.getPk_price().trim());
			amount=qty*price;  
			
			discount_percent=Double.parseDouble(notification.getPk_image().trim());

			if(discount_percent==0){
				discount=0;
			}else{
			discount=amount*discount_percent/100;
			}

			double net_amount=amount-discount;
			viewHolder.txt_total.setText(""+net_amount);			

			System.out.println("##2discount: "+discount_percent);
			System.out.println("##2total: "+net_amount);

		} catch (Exception e) {
			viewHolder.txt_total.setText("0");
		}
		
		
		// The listener is replaced on every bind, so a recycled view always acts on the item now
		// at this position. The dialog's two buttons choose between editing the quantity and
		// deleting the item.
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

				// btn111 opens the quantity entry for this item's id.
				alert(notification.getPk_id());
				dialog.dismiss();
				

			}
		});
		btn112.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			
			// btn112 opens the delete confirmation, passing both the id and the description that
			// deleteCart takes.
			alert(notification.getPk_id(),notification.getPk_desc());
			
				dialog.dismiss();
				
			}
		});
				dialog.show();
				
				
			}
		});


// Shows the raw discount text followed by a percent sign, even when that text would not parse as a
// number.
viewHolder.TextView08.setText(notification.getPk_image()+"%");
		
		return row;
		
	}
	static class MessageViewHolder {
		TextView txtproductname,txt_prize,txtqty,txt_total,txtsrno,
		tv_update,TextView06,TextView07;
		RelativeLayout myLayout;
		TextView TextView08;
		TextView TextViewTotal,TextViewGTotal,TextViewvat;
		LinearLayout totalRow,spareRow,vatRow,firstRow,grandTotalRow;
	}


	/**
	 * Asks for a new quantity for the given package id. Input must be one to nine digits and
	 * greater than zero. Nine digits keeps Integer.parseInt within int range, for example
	 * 999999999. Empty input and "0" only show a toast, and the dialog is dismissed in every case.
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
						// The new quantity is written as the entered string, with "Mix" passed as
						// the third argument. The database is opened for writing just around this
						// call.
						dbhandler.update_qty(""+Pk_id,strotpcode,"Mix");

						dbhandler.close();
						// FLAG_ACTIVITY_CLEAR_TOP brings Activity_ConfirmOrder back as the top
						// activity, so the list is rebuilt with the saved quantity.
						Intent i= new Intent(getContext(),Activity_ConfirmOrder.class);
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
	 * Confirms, then deletes the cart entry matching both id and description. Choosing No does
	 * nothing beyond closing the dialog.
	 */
	private void alert(final int Pk_id, final String desc)
	{ 
		AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(getContext());
		myAlertDialog .setTitle("Delete");
		myAlertDialog .setMessage("Do you want to Delete Item from Cart?");
		myAlertDialog .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {
				
				// The cart total is read before and after the delete only to print it. Each
				// database access opens and closes the handler separately.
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

				Intent i= new Intent(getContext(),Activity_ConfirmOrder.class);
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
