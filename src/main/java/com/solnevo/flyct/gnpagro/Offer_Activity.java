/*
 * Shows offers stored in the local SQLite database, with no network fetch. onCreate marks the
 * screen active in ProjectConfig.ActivOfferTab, sets the offer flag through update_offerflag("1"),
 * adds every row from retrieveAllOfferbydate to a static adapter and scrolls to the end. onDestroy
 * resets ActivOfferTab to "NO", so it reads "YES" only while an instance exists.
 */
package com.solnevo.flyct.gnpagro;

import adapters.Offer_Adaptor;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import classes.MyOffer;

import config.ProjectConfig;

import database.OfferTable;
import database.SQLiteAdapter;

import java.util.ArrayList;

public class Offer_Activity extends ActionBarActivity  {



    SQLiteAdapter dbhelper;
    NetworkUtils networkUtils;




    ImageView back_button;


    ListView listView1;
    MyOffer myNotification;
    Toolbar toolbar;


    /**
     * Static, but set up in onCreate before any rows are added through addToMessage.
     */
    public static Offer_Adaptor OfferAdapter;

    public static Handler UIHandler = new Handler(Looper.getMainLooper());

        static {
            System.out.println("in Ui Handler");
        }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_offer);
        ProjectConfig.ActivOfferTab="YES";

        toolbar = (Toolbar) findViewById(R.id.app_action_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);



        listView1 = (ListView) findViewById(R.id.listView1);


        // Always-scroll transcript mode keeps the list at its bottom as rows are added, matching
        // the setSelection at the end of onCreate.
        listView1.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);

        OfferAdapter = new Offer_Adaptor(this, R.layout.notification_row);
        listView1.setAdapter(OfferAdapter);
        OfferAdapter.setNotifyOnChange(true);
        OfferAdapter.notifyDataSetChanged();


        // The write connection is closed before the read connection opens; each open is paired
        // with a close.
        dbhelper=new SQLiteAdapter(getApplicationContext());
        dbhelper.openToWrite();
        dbhelper.update_offerflag("1");
        dbhelper.close();

        dbhelper.openToRead();

        ArrayList<OfferTable> noticelist =dbhelper.retrieveAllOfferbydate();

        for(int i=0;i<noticelist.size();i++)
        {
            String notice=noticelist.get(i).getNotice();
            String date=noticelist.get(i).getDate();

            long id=noticelist.get(i).getId();

            System.out.println("### notice:"+notice);

            addToMessage(id,notice,date);

        }

        dbhelper.close();

        // Checked after the loop, so the dialog appears only when the table returned no rows.
        if(listView1.getAdapter().getCount()<1)
        {
            alertMessage("No Record Found.!");
        }

        // onCreate already runs on the UI thread, where runOnUiThread runs the refresh at once
        // instead of posting it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                OfferAdapter.notifyDataSetChanged();
            }
        });

        // Passing the item count points the selection at the end of the list.
        listView1.setSelection(Offer_Activity.OfferAdapter.getCount());



    }



    /**
     * strSender receives the notice text and strReceiver the date, passed to MyOffer in that
     * order.
     */
    private void addToMessage(long lastmessageId,String strSender,String strReceiver) {
        myNotification = new MyOffer(lastmessageId,strSender,strReceiver);

        OfferAdapter.add(myNotification);


    }




    /**
     * Not cancelable; the close button finishes the activity as well as dismissing the dialog.
     */
    void alertMessage(String msg) {
        final Dialog dialog = new Dialog(Offer_Activity.this);
        dialog.setTitle("Welcome");
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.popup_window);

        TextView text = (TextView) dialog.findViewById(R.id.tv_popup);
        text.setText("" + msg);


        final Button dialogButton = (Button) dialog.findViewById(R.id.close);


        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Offer_Activity.this.finish();


                dialog.dismiss();
            }
        });

        dialog.show();
    }

    public static void runOnUI(Runnable runnable) {
        UIHandler.post(runnable);
    }

    @Override
    public void onDestroy() {

        ProjectConfig.ActivOfferTab="NO";
        super.onDestroy();
    }

    @Override
    public void onResume() {

        super.onResume();
    }

}
