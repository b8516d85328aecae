/*
 * The employee's landing screen. onCreate sets the toolbar as the action bar, wires the navigation
 * drawer to it and binds five buttons, each of which starts another screen. The stored designation
 * decides whether the employees button is shown.
 */
package com.solnevo.flyct.gnpagro;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * The employee's home: the drawer and the buttons that start ordering, the cart, stock
 * submission and today's orders. "My Employees" shows only for an Area Sale Manager.
 */
public class Activity_Home extends ActionBarActivity {

    Toolbar toolbar;
    DrawerLayout drawerLayout;
    AppNavigationDrawer drawerFragment;
    Button btn_place_order, btn_cart, btn_submit_stock, btn_todays_order, btn_my_employees;
    String Designation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        toolbar = (Toolbar) findViewById(R.id.app_action_bar);
        // The drawer fragment is set up after this, with the same toolbar and the layout's
        // DrawerLayout. The fragment must exist in activity_home, or findFragmentById returns
        // null.
        setSupportActionBar(toolbar);
        TextView txt_name = (TextView) findViewById(R.id.txt_name);
        txt_name.setText("Home");

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerFragment = (AppNavigationDrawer) getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        drawerFragment.setUp(R.id.fragment_navigation_drawer, drawerLayout, toolbar);

        // The designation is read from the "DESIG" entry of the "MyPrefs" preferences. The ""
        // default means a missing entry compares as a non-manager instead of failing.
        Designation = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getString("DESIG", "");

        btn_place_order = (Button) findViewById(R.id.btn_place_order);
        btn_cart = (Button) findViewById(R.id.btn_cart);
        btn_submit_stock = (Button) findViewById(R.id.btn_submit_stock);
        btn_todays_order = (Button) findViewById(R.id.btn_todays_order);
        btn_my_employees = (Button) findViewById(R.id.btn_my_employees);

        btn_place_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Activity_Home.this, Product_List.class);
                // Product_List is opened with the extra lang_id "1"; the other buttons start their
                // screens with no extras.
                i.putExtra("lang_id", "1");
                startActivity(i);
            }
        });
        btn_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Activity_Home.this, Activity_ConfirmOrder.class));
            }
        });
        btn_submit_stock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Activity_Home.this, Activity_Submit_Stock.class));
            }
        });
        btn_todays_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Activity_Home.this, Activity_Todays_Order.class));
            }
        });

        // The match is exact and case-sensitive, so only "Area Sale Manager" shows the button.
        // GONE removes the button from the layout rather than leaving a gap.
        if (Designation.equals("Area Sale Manager")) {
            btn_my_employees.setVisibility(View.VISIBLE);
        } else {
            btn_my_employees.setVisibility(View.GONE);
        }
        // The listener is attached either way, but a GONE button cannot be tapped, so in this code
        // it fires only for a manager.
        btn_my_employees.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Activity_Home.this, Activity_Employee_Details.class));
            }
        });
    }
}
