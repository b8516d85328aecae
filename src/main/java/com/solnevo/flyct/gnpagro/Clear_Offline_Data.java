/*
 * Screen that asks for confirmation and then wipes the locally stored dealer, crop and district
 * data. The button opens a dialog that cannot be cancelled by touching outside it, so the user
 * must press Yes or No.
 */
package com.solnevo.flyct.gnpagro;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import database.SQLiteAdapter;

public class Clear_Offline_Data extends AppCompatActivity {
    TextView txt_name;
    Toolbar toolbar;
    SQLiteAdapter dbhandle;
    Button Btn_clear_offline_data;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clear__offline__data);
        toolbar = (Toolbar) findViewById(R.id.app_action_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        txt_name = (TextView) findViewById(R.id.txt_name);
        txt_name.setText("Clear Offline Database");
        // Created here but opened only when Yes is pressed, for the length of the deletes.
        dbhandle = new SQLiteAdapter(getApplicationContext());
        Btn_clear_offline_data = (Button)findViewById(R.id.Btn_clear_offline_data);
        Btn_clear_offline_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Clear_Data("Do you want to clear offline data ???");
            }
        });






    }

    /**
     * msg is shown as the dialog text; the layout's close and cancel buttons are relabelled Yes
     * and No.
     */
    void Clear_Data(String msg){
        final Dialog dialog=new Dialog(this);
        dialog.setTitle("Welcome");
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.popup_window1);
        TextView text=(TextView)dialog.findViewById(R.id.tv_popup);
        text.setText(""+msg);
        Button dialogButton=(Button)dialog.findViewById(R.id.close);
        dialogButton.setText("Yes");
        Button cancel=(Button)dialog.findViewById(R.id.cancel);
        cancel.setText("No");

        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three deletes run inside one open and close of the database, then the
                // activity finishes so the user returns to the previous screen.
                dbhandle.openToWrite();
                dbhandle.delete_Dealer();
                dbhandle.delete_Crop();
                dbhandle.delete_District();
                dbhandle.close();
                Clear_Offline_Data.this.finish();
                dialog.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // No closes only the dialog and leaves all stored data as it was.
                dialog.dismiss();
            }
        });
        dialog.show();

    }
}
