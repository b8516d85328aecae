/*
 * Director's home menu: each of nine image tiles starts its own report screen, and the back key
 * asks for confirmation before closing. onCreate binds the tiles and gives each one a click
 * listener that starts one activity with a plain Intent and no extras. Back presses go through
 * backButtonHandler, which finishes this activity only after the user confirms.
 */
package com.solnevo.flyct.gnpagro;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class Director_Dashbord_Activity extends AppCompatActivity {


    Toolbar toolbar;
     ImageView Img_Employee_Report;
    ImageView Img_Dealer_Report;
    ImageView Img_Order_Report;
     ImageView Img_Payment_Report;
     ImageView Img_Expenses_Report;
    ImageView Img_Product_Report;
    ImageView Img_Godown_Stock;
    ImageView Img_Factory_Stock;
    ImageView Img_Complaints;

    TextView tv_tittle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain the toolbar, the title view and all nine image ids bound below;
        // a missing id gives null and a crash when its listener is set.
        setContentView(R.layout.activity_director__dashbord_);


        toolbar = (Toolbar) findViewById(R.id.app_action_bar);
        // Unlike the report screens, this screen does not enable the up arrow, so back is its only
        // way out.
        setSupportActionBar(toolbar);

        tv_tittle = (TextView) findViewById(R.id.tv_tittle);
        tv_tittle.setText("Director");

        Img_Employee_Report = (ImageView) findViewById(R.id.img_Employrrreport);
        Img_Dealer_Report= (ImageView) findViewById(R.id.img_Dealerreport);
        Img_Order_Report = (ImageView) findViewById(R.id.img_Orderreport);
        Img_Payment_Report = (ImageView) findViewById(R.id.img_Paymentreport);
        Img_Expenses_Report = (ImageView) findViewById(R.id.img_Expensesreport);
        Img_Product_Report = (ImageView) findViewById(R.id.img_Productreport);
        Img_Godown_Stock = (ImageView) findViewById(R.id.img_Godownstock);
        Img_Factory_Stock = (ImageView) findViewById(R.id.img_factorystock);
        Img_Complaints = (ImageView) findViewById(R.id.img_complents);

        // The employee tile opens Director_Home_Activity; every tile leaves this activity on the
        // back stack, so returning comes back here.
        Img_Employee_Report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Director_Dashbord_Activity.this,Director_Home_Activity.class);
                startActivity(i);
            }
        });

        Img_Dealer_Report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Director_Dashbord_Activity.this,Director_All_Dealer.class);
                startActivity(i);
            }
        });

        Img_Order_Report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Director_Dashbord_Activity.this,Director_All_Order.class);
                startActivity(i);
            }
        });

        Img_Payment_Report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the payment list, which starts its own network load when it is created.
                Intent i = new Intent(Director_Dashbord_Activity.this,Director_All_Payment.class);
                startActivity(i);
            }
        });

        Img_Expenses_Report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Director_Dashbord_Activity.this,Director_All_Expences.class);
                startActivity(intent);
            }
        });

        Img_Product_Report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Director_Dashbord_Activity.this,Director_Product_Report.class);
                startActivity(intent);
            }
        });

        Img_Godown_Stock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Director_Dashbord_Activity.this,Director_Godown_Report.class);
                startActivity(intent);
            }
        });

        Img_Factory_Stock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Director_Dashbord_Activity.this,Director_Factory_Report.class);
                startActivity(intent);
            }
        });

        Img_Complaints.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Director_Dashbord_Activity.this,Director_All_Complents.class);
                startActivity(intent);
            }
        });
    }

    /**
     * super.onBackPressed() is never called, so the back key cannot close this screen without the
     * dialog.
     */
    @Override
    public void onBackPressed() {
        backButtonHandler();
    }

    public void backButtonHandler() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setMessage("Are you sure, You want to leave..?");
        alertDialog.setPositiveButton("YES",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Closes only this activity; the app exits only if nothing remains below
                        // it on the back stack.
                        finish();
                    }
                });

        alertDialog.setNegativeButton("NO",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Only closes the dialog; the user stays on the dashboard.
                        dialog.cancel();
                    }
                });
        alertDialog.show();
    }

}
