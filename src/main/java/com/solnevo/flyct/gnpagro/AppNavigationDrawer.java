/*
 * Builds the navigation drawer for the logged-in user and sends each drawer tap to a screen.
 * onCreateView reads the user type and the stored user's name and id from SQLiteAdapter, then
 * fills a RecyclerView with the menu rows built by getData, and registers this fragment as the row
 * click listener. getData builds one of two menus, an employee one or a customer one, and
 * itemClicked maps the tapped position back to an activity, so the order of rows in getData and
 * the switch cases must stay in step. The host activity calls setUp to attach the drawer toggle to
 * its toolbar.
 */
package com.solnevo.flyct.gnpagro;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import database.SQLiteAdapter;
import database.User;

import java.util.ArrayList;
import java.util.List;

public class AppNavigationDrawer extends Fragment implements RecyclerViewAdapter.ClickListener {

    private RecyclerView drawerListView;
    private ActionBarDrawerToggle mDrawerToggle;
    DrawerLayout mDrawerLayout;
    private View containerView;
    TextView textDrawerView;
    SQLiteAdapter dbhandle;
    private ProgressDialog pDialog;
    /**
     * Either "employee" or any other value, which is treated as customer; every branch compares it
     * with equals, so it must be set, and not null, before getData or itemClicked runs.
     */
    String USerTYPE;
    /**
     * Hold the name and id of the stored user; they go into the welcome text and the extras passed
     * to profile, report and payment screens.
     */
    String strname = "",userid;
    RecyclerViewAdapter adapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i("##","## In App");
        View layout= inflater.inflate(R.layout.fragment_app_navigation_drawer,container,false);
        drawerListView=(RecyclerView) layout.findViewById(R.id.drawerListView);
        textDrawerView=(TextView)layout.findViewById(R.id.textDrawerView);

        // The type is read first because getData, called a few lines later, picks the menu by it.
        dbhandle = new SQLiteAdapter(getActivity());
        dbhandle.openToRead();
        USerTYPE = dbhandle.getUSerTYPE();
        dbhandle.close();

        dbhandle.openToRead();
        ArrayList<User> userlist = dbhandle.retrieveAllUser();
        // Each pass overwrites the name and id, so after the loop they hold the last row's values;
        // with an empty table the name stays "" and the id stays null.
        for(int i = 0 ; i <userlist.size();i++){


            strname = userlist.get(i).getCust_name();
             userid=userlist.get(i).getCust_id();
        }
        dbhandle.close();
        textDrawerView.setText("Welcome: "+strname);




        // The adapter gets the list built now; a change to the user type afterwards does not
        // rebuild the rows.
        adapter=new RecyclerViewAdapter(getActivity(),getData());
        adapter.setClickListener(this);
        drawerListView.setAdapter(adapter);
        drawerListView.setLayoutManager(new LinearLayoutManager(getActivity()));

        return layout;
    }

    /**
     * Pairs icon[i] with nameList[i] into DrawerListItem rows; the list index of each row is the
     * position itemClicked later receives. Employees get 15 rows (0 "My Profile" to 14 "Logout"),
     * others get 13 (0 "My Profile" to 12 "Logout").
     */
    public List<DrawerListItem> getData(){
        List<DrawerListItem> dataList=new ArrayList<>();
        dbhandle.openToRead();
        dbhandle.Get_Total_User();

        String [] nameList;
        int [] icon;

            if(USerTYPE.equals("employee")) {
                // Icon order must match nameList one to one; "Contact Us" and "New Order" share
                // the same drawable.
                icon = new int[]{R.drawable.profile, R.drawable.customer, R.drawable.offer, R.drawable.newalert,
                        R.drawable.database,R.drawable.database,R.drawable.paymentdetail ,R.drawable.payment,
                        R.drawable.contact64,R.drawable.companyprofile,R.drawable.bankdetails,R.drawable.contact64,
                        R.drawable.showprice,R.drawable.feedback,R.drawable.logout};

                nameList = new String[]{"My Profile", "My Dealer", "New Offers", "New Alert", "Download Offline Data","Clear Offline Data",
                        "Payment  Detail","Payment","Contact Us","Company Profile","Company Bank Details","New Order","Price List","Complaint","Logout"};


                // Stops at the shorter array, so an extra icon or name with no partner is dropped
                // rather than throwing.
                for(int i=0;i<icon.length && i<nameList.length;i++) {
                    DrawerListItem drawerListItem=new DrawerListItem();
                    drawerListItem.iconId=icon[i];
                    drawerListItem.name=nameList[i];
                    dataList.add(drawerListItem);
                }

            }else{
                icon = new int[]{R.drawable.profile, R.drawable.orders64, R.drawable.offer, R.drawable.newalert,
                        R.drawable.orderreport,R.drawable.payment,R.drawable.paymentreport,R.drawable.contact64,R.drawable.companyprofile,
                        R.drawable.feedback,R.drawable.showprice,R.drawable.bankdetails,R.drawable.logout};

                nameList = new String[]{"My Profile", "My Orders", "New Offers", "New Alert", "Order Report","Payment",
                        "Payment Report","Contact Us","Company Profile","Complaint","Show Price","Company Bank Details","Logout"};

                for(int i=0;i<icon.length && i<nameList.length;i++) {
                    DrawerListItem drawerListItem=new DrawerListItem();
                    drawerListItem.iconId=icon[i];
                    drawerListItem.name=nameList[i];
                    dataList.add(drawerListItem);
                }

            }

        dbhandle.close();

        return dataList;

    }
    /**
     * Must be called after the fragment is attached, since it calls getActivity; fragmentId is the
     * id of the view that holds this fragment in the activity layout.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout, final Toolbar toolbar) {
        containerView=getActivity().findViewById(fragmentId);
        mDrawerLayout=drawerLayout;
        mDrawerToggle=new ActionBarDrawerToggle(getActivity(),drawerLayout,toolbar,R.string.drawer_open,R.string.drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }


            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }
        };
        // The toggle is the drawer listener, so opening and closing the drawer updates the
        // toolbar's drawer icon.
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        // syncState is posted so it runs after the current layout pass, when the drawer's open or
        // closed state is known, and sets the toolbar icon to match.
        mDrawerLayout.post(new Runnable() {
            @Override
            public void run() {
                mDrawerToggle.syncState();
            }
        });


    }

    @Override
    public void itemClicked(View view, int position) {
        switch (position) {
            case 0:
                if (USerTYPE.equals("employee")) {
                    startActivity(new Intent(getActivity(), Activity_Emp_Profile.class).putExtra("EMP_ID", userid));
                }else{
                    startActivity(new Intent(getActivity(), Activity_Profile.class));
                }
                break;
            case 1:
                if (USerTYPE.equals("employee")) {
                    startActivity(new Intent(getActivity(), CustomerList.class));
                } else {
                    startActivity(new Intent(getActivity(), Activity_myallOrder.class));
                }

                break;
            case 2:
                startActivity(new Intent(getActivity(), Offer_Activity.class));
                break;
            case 3:
                startActivity(new Intent(getActivity(), Notification_Activity.class));
                break;
            case 4:
                if (USerTYPE.equals("employee")) {
                    startActivity(new Intent(getActivity(), Offline_Database_Activity.class));
                    // The break inside the employee branch ends the case before the customer
                    // report code.
                    break;
                }else {
                    Intent i = new Intent(getActivity(), Activity_CustomerOrder_report.class);
                    // The report screen gets the stored customer's id and name as "cust_id" and
                    // "cust_name".
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

                    i.putExtra("cust_id", userid);
                    i.putExtra("cust_name", strname);

                    getActivity().startActivity(i);
                }
                    break;
            case 5:
                // Position 5 is "Clear Offline Data" for employees and "Payment" for customers.
                startActivity(new Intent(getActivity(), USerTYPE.equals("employee") ? Clear_Offline_Data.class : Activity_payment_part.class));
                break;
            case 6:
                if (USerTYPE.equals("employee")) {
                    startActivity(new Intent(getActivity(), CustomerList_PaymentDetail.class));
                    break;
                }else {
                    // The list order sets the "which" index in the click handler: 0 is "Account
                    // Statement", 1 is "Old Payment".
                    ArrayList<String> list = new ArrayList<>();
                    list.add("Account Statement");
                    list.add("Old Payment");

                    final ArrayAdapter<String> adapter = new ArrayAdapter<>
                            (getActivity(), R.layout.dorpdowntext1, list);
                    AlertDialog.Builder build = new AlertDialog.Builder(getActivity());
                    build.setTitle("Select Option");
                    build.setAdapter(adapter, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Any index other than 0 opens the old payment screen; both screens
                            // get the same customer extras.
                            if(which == 0) {

                                // Starting a new activity
                                Intent i = new Intent(getActivity(), Activity_CustomerPayment_report.class);
                                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

                                i.putExtra("cust_id", userid);
                                i.putExtra("cust_name", strname);

                                getActivity().startActivity(i);

                            }else{

                                Intent i = new Intent(getActivity(), Activity_Customerall_old_Payment.class);
                                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

                                i.putExtra("cust_id", userid);
                                i.putExtra("cust_name", strname);

                                getActivity().startActivity(i);


                            }

                            // The dialog is closed after the activity start so it does not stay
                            // open behind the new screen.
                            dialog.dismiss();
                        }
                    }).create().show();

                }
                 break;
            case 7:


                if (USerTYPE.equals("employee")) {
                    startActivity(new Intent(getActivity(), Activity_payment_part.class));
                }else {
                    startActivity(new Intent(getActivity(), Activity_Contact.class));
                }
                    break;
            case 8:
                if (USerTYPE.equals("employee")) {
                    startActivity(new Intent(getActivity(), Activity_Contact.class));
                }else {
                    startActivity(new Intent(getActivity(), Activity_About.class));
                }
                    break;
            case 9:
                if (USerTYPE.equals("employee")) {
                    startActivity(new Intent(getActivity(), Activity_About.class));
                }else {
                    startActivity(new Intent(getActivity(), Activity_complaint_part.class));
                }
                 break;
            case 10:
                if (USerTYPE.equals("employee")) {
                    // Employee position 10 is "Company Bank Details"; the customer row at 10 is
                    // "Show Price".
                    startActivity(new Intent(getActivity(), Activity_Company_details.class));
                }else {
                    startActivity(new Intent(getActivity(), Activity_ShowPrice.class));
                }
                break;
            case 11:
                if (USerTYPE.equals("employee")) {
                    startActivity(new Intent(getActivity(), Activity_New_order.class));
                }else {
                    startActivity(new Intent(getActivity(), Activity_Company_details.class));
                }
                break;
            case 12:


                if (USerTYPE.equals("employee")) {
                    startActivity(new Intent(getActivity(), Activity_ShowPrice.class));
                }else {
                    // Customer position 12 is "Logout": the stored user is deleted before the
                    // login screen opens, so the next onCreateView finds no user.
                    dbhandle.openToWrite();
                    dbhandle.deleteUser();
                    dbhandle.close();
                    startActivity(new Intent(getActivity(), Activity_Login.class));
                }

                break;

            case 13:

                // Employee position 13 is "Complaint"; the customer branch matches no row because
                // the customer list ends at 12.
                if (USerTYPE.equals("employee")) {
                    startActivity(new Intent(getActivity(), Activity_complaint_part.class));
                }else {
                    dbhandle.openToWrite();
                    dbhandle.deleteUser();
                    dbhandle.close();
                    startActivity(new Intent(getActivity(), Activity_Login.class));
                }
                break;

            case 14:

                // Employee logout also finishes the host activity after starting login, so it is
                // not left in the back stack.
                if (USerTYPE.equals("employee")) {
                    dbhandle.openToWrite();
                    dbhandle.deleteUser();
                    dbhandle.close();
                    startActivity(new Intent(getActivity(), Activity_Login.class));
                    getActivity().finish();
                }else {
                    dbhandle.openToWrite();
                    dbhandle.deleteUser();
                    dbhandle.close();
                    startActivity(new Intent(getActivity(), Activity_Login.class));
                }
                break;
        }
    }
}
