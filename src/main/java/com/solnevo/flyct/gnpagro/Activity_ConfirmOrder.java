/*
 * Lists the cart rows kept in the local SQLite database, lets the signed-in user pick a dealer, a
 * godown and, for an area sale manager, an employee from lists loaded over HTTP, and posts the
 * cart as one order. onCreate reads the user type and id from the database and the designation
 * from shared preferences, then wires the pickers and copies cart rows into mixList, which mix()
 * feeds to the list adapter. It also starts the Volley lookups, whose listeners fill the parallel
 * id/name lists that the picker dialogs read. Tapping the order bar checks the selections and runs
 * SubmitOrder, which builds a JSON payload from mixList and the chosen ids, posts it to an
 * endpoint picked by role, and empties the cart on success.
 */
package com.solnevo.flyct.gnpagro;

import adapters.SelectMix_Adaptor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.maps.SupportMapFragment;

import config.CustomRequest;

import database.Cart;
import database.Fruits;
import database.Juices;
import database.Packages;
import database.SQLiteAdapter;
import database.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class Activity_ConfirmOrder extends ActionBarActivity {

    /**
     * Read from the "MyPrefs" key DESIG; only the exact value "Area Sale Manager" takes the
     * manager paths in onCreate, the order click handler, SubmitOrder and makeJsonGETCustomer.
     */
    String Designation;
    String Employee;
    TextView Text05;
    Toolbar toolbar;
    String Userid;
    SupportMapFragment fragment;
    ListView listview_mix;
    SelectMix_Adaptor selectMix_Adaptor;
    SQLiteAdapter dbhandle;
    int selectid;
    /**
     * Rebuilt at the start of every SubmitOrder run and then sent as the "orderdata" array.
     */
    JSONArray jsonArrayMix = new JSONArray();
    JSONArray jsonArrayfruits = new JSONArray();
    JSONArray jsonArrayjuice = new JSONArray();
    JSONObject jsonObjectMix = new JSONObject();
    JSONObject jsonObjectFruitsList = new JSONObject();
    JSONObject jsonObjectjuiceList = new JSONObject();
    TextView text3address, text2_name, texttype, text5, texttotalcount;
    LinearLayout layoutorder;
    /**
     * One Packages entry per cart row, each tagged "Mix"; SubmitOrder sends only entries with that
     * tag, and alert() indexes this list by selectid, so it must stay in the same order as the
     * adapter.
     */
    ArrayList<Packages> mixList = new ArrayList<>();
    LinearLayout linearlayoutbottom_reset;
    TextView txtTotal;
    NetworkUtils networkUtils;
    int width;
    int height;
    String strdeliverto, strgodown;
    /**
     * Three pairs of parallel lists: position i in an id list belongs to position i in its name
     * list. The dialogs show the names and read the id at the index the user picked.
     */
    ArrayList<String> emp_idlist = new ArrayList<>();
    ArrayList<String> emp_namelist = new ArrayList<>();
    ArrayList<String> cust_idlist = new ArrayList<>();
    ArrayList<String> cust_namelist = new ArrayList<>();
    ArrayList<String> godwn_idlist = new ArrayList<>();
    ArrayList<String> godwn_namelist = new ArrayList<>();
    EditText edtEmployee;
    /**
     * Godown id chosen in the picker; stays empty until a godown is picked and is sent as dg_id.
     */
    String streditTextgodownid = "";
    /**
     * Dealer id chosen in the picker, sent as cust_id for employees; picking a new employee resets
     * it to empty.
     */
    String streditTextoutletid = "";
    /**
     * Employee id chosen by an area sale manager; sent as et_id and used as the filter when the
     * dealer list is fetched.
     */
    String strEmployee = "";
    /**
     * One progress dialog field shared by SubmitOrder and the employee and customer lookups; each
     * of them puts a new dialog here, and their listeners dismiss whichever dialog is stored at
     * that moment.
     */
    private ProgressDialog pDialog;
    /**
     * Created on first use in makeJsonGETCustomer and then reused for every later customer lookup.
     */
    RequestQueue requestQueue;
    EditText editTextoutlet, ed_Godown, ed_deliverto;
    String flag = "";
    /**
     * Filled from the stored User rows in onCreate. An empty custid means no row was stored, which
     * makes a non-employee's order tap show "Login First".
     */
    String custid = "", address = "", mobilenumber = "", name = "", deliverTo, godown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.confirm_order);
        dbhandle = new SQLiteAdapter(getApplicationContext());

        Toolbar toolbar = (Toolbar) findViewById(R.id.app_action_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Each value is read with its own open/close pair. USerTYPE is final so that the order
        // click listener below can use it.
        dbhandle.openToRead();
        final String USerTYPE = dbhandle.getUSerTYPE();
        dbhandle.close();

        dbhandle.openToRead();
        Userid = dbhandle.getUSerID();
        dbhandle.close();


        text5 = (TextView) findViewById(R.id.text5);
        Text05 = (TextView) findViewById(R.id.text05);

        ed_deliverto = (EditText) findViewById(R.id.ed_deliverto);
        ed_Godown = (EditText) findViewById(R.id.editTextgodown);
        editTextoutlet = (EditText) findViewById(R.id.editTextoutlet);
        edtEmployee = (EditText) findViewById(R.id.editemployee);


        // Defaults to an empty string when no designation is saved, so every designation check
        // below then takes the non-manager branch.
        Designation = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getString("DESIG", "");

        // An employee who is an area sale manager sees both the dealer and the employee pickers,
        // any other employee sees only the dealer picker, and any other user type sees neither.
        if (USerTYPE.equals("employee")) {
            if (Designation.equals("Area Sale Manager")) {
                editTextoutlet.setVisibility(View.VISIBLE);
                text5.setVisibility(View.VISIBLE);
                Text05.setVisibility(View.VISIBLE);
                edtEmployee.setVisibility(View.VISIBLE);

            } else {
                editTextoutlet.setVisibility(View.VISIBLE);
                text5.setVisibility(View.VISIBLE);
                Text05.setVisibility(View.GONE);
                edtEmployee.setVisibility(View.GONE);
            }

        } else {
            editTextoutlet.setVisibility(View.GONE);
            text5.setVisibility(View.GONE);
        }


        // Hides the keyboard and lists emp_namelist. Choosing a row stores that employee's id and
        // clears the dealer choice, because dealers are fetched per employee. It then reloads the
        // dealer list through makeJsonGETCustomer. If the list has not loaded yet, the dialog has
        // no rows.
        edtEmployee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                InputMethodManager imm =
                        (InputMethodManager) getSystemService(
                                INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(
                        edtEmployee.getWindowToken(), 0);
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(),
                        R.layout.dorpdowntext, emp_namelist);
                new AlertDialog.Builder(Activity_ConfirmOrder.this)
                        .setTitle("Select Employee")
                        .setAdapter(adapter, new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                edtEmployee.setText(emp_namelist.get(which));
                                strEmployee = emp_idlist.get(which);
                                editTextoutlet.setText("");
                                streditTextoutletid = "";
                                dialog.dismiss();
                                makeJsonGETCustomer();
                            }
                        }).create().show();
            }

        });
        // Opens the same employee dialog when the field gains focus, so the picker also appears
        // when focus reaches the field rather than only on a click.
        edtEmployee.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    InputMethodManager imm =
                            (InputMethodManager) getSystemService(
                                    INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(
                            edtEmployee.getWindowToken(), 0);
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(),
                            R.layout.dorpdowntext, emp_namelist);
                    new AlertDialog.Builder(Activity_ConfirmOrder.this)
                            .setTitle("Select Employee")
                            .setAdapter(adapter, new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int which) {
                                    edtEmployee.setText(emp_namelist.get(which));
                                    strEmployee = emp_idlist.get(which);
                                    editTextoutlet.setText("");
                                    streditTextoutletid = "";
                                    dialog.dismiss();
                                    makeJsonGETCustomer();
                                }
                            }).create().show();
                }
            }
        });

        // With no input type and focus turned off, the dealer field cannot be typed into. A tap
        // reaches the click listener, which opens the picker.
        editTextoutlet.setInputType(InputType.TYPE_NULL);
        editTextoutlet.setFocusable(false);
        editTextoutlet.requestFocus();


        // Dealer picker: stores the chosen name in the field and the cust id at the same index in
        // streditTextoutletid.
        editTextoutlet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                InputMethodManager imm =
                        (InputMethodManager) getSystemService(
                                INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(
                        editTextoutlet.getWindowToken(), 0);
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(),
                        R.layout.dorpdowntext, cust_namelist);
                new AlertDialog.Builder(Activity_ConfirmOrder.this)
                        .setTitle("Select Dealer")
                        .setAdapter(adapter, new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                editTextoutlet.setText(cust_namelist.get(which));
                                streditTextoutletid = cust_idlist.get(which);
                                dialog.dismiss();
                            }
                        }).create().show();
            }

        });
        editTextoutlet.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    InputMethodManager imm =
                            (InputMethodManager) getSystemService(
                                    INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(
                            editTextoutlet.getWindowToken(), 0);
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(),
                            R.layout.dorpdowntext, cust_namelist);
                    new AlertDialog.Builder(Activity_ConfirmOrder.this)
                            .setTitle("Select Dealer")
                            .setAdapter(adapter, new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int which) {
                                    editTextoutlet.setText(cust_namelist.get(which));
                                    streditTextoutletid = cust_idlist.get(which);
                                    dialog.dismiss();
                                }
                            }).create().show();
                }
            }
        });

        // Godown picker, built the same way as the dealer picker. The chosen id goes to
        // streditTextgodownid, and the text in ed_Godown is what the order tap checks for
        // emptiness.
        ed_Godown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                InputMethodManager imm =
                        (InputMethodManager) getSystemService(
                                INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(
                        editTextoutlet.getWindowToken(), 0);
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(),
                        R.layout.dorpdowntext, godwn_namelist);
                new AlertDialog.Builder(Activity_ConfirmOrder.this)
                        .setTitle("Select Godown")
                        .setAdapter(adapter, new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                ed_Godown.setText(godwn_namelist.get(which));
                                streditTextgodownid = godwn_idlist.get(which);
                                System.out.print("GodID: " + streditTextgodownid);
                                dialog.dismiss();
                            }
                        }).create().show();
            }

        });
        ed_Godown.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    InputMethodManager imm =
                            (InputMethodManager) getSystemService(
                                    INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(
                            editTextoutlet.getWindowToken(), 0);
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(),
                            R.layout.dorpdowntext, godwn_namelist);
                    new AlertDialog.Builder(Activity_ConfirmOrder.this)
                            .setTitle("Select Godown")
                            .setAdapter(adapter, new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int which) {
                                    ed_Godown.setText(godwn_namelist.get(which));
                                    streditTextgodownid = godwn_idlist.get(which);
                                    System.out.print("GodID: " + streditTextgodownid);
                                    dialog.dismiss();
                                }
                            }).create().show();
                }
            }
        });

        strdeliverto = ed_deliverto.getText().toString();
        strgodown = ed_Godown.getText().toString();

        mixList = new ArrayList<>();

        dbhandle = new SQLiteAdapter(getApplication());
        dbhandle.openToRead();
        // Copies each cart row into mixList with the fixed tag "Mix". The product id is parsed as
        // an int, so a non-numeric id throws NumberFormatException and stops onCreate. The value
        // read through getPtotal is only printed.
        ArrayList<Cart> cartlist = dbhandle.retrieveAllCart();
        for (int i = 0; i < cartlist.size(); i++) {
            int pk_id = Integer.parseInt(cartlist.get(i).getP_id());
            String pk_name = cartlist.get(i).getPname();
            String pk_price = cartlist.get(i).getPprize();
            String pk_qty = cartlist.get(i).getPqty();
            String pk_disc = cartlist.get(i).getPdisc();
            String type = cartlist.get(i).getPtotal();
            System.out.println("### type :" + type);
            mixList.add(new Packages(pk_id, pk_name, "Mix", pk_price, pk_disc, pk_qty));

        }
        dbhandle.close();

        layoutorder = (LinearLayout) findViewById(R.id.linearlayoutbottom);
        // Checks the selections before ordering. An area sale manager needs an employee, a dealer
        // and a godown; any other employee needs a dealer and a godown; any other user needs a
        // stored customer row. deliverTo is read here and may be empty.
        layoutorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (USerTYPE.equals("employee")) {
                    if (Designation.equals("Area Sale Manager")) {

                        String cust = edtEmployee.getText().toString();
                        deliverTo = ed_deliverto.getText().toString();
                        godown = ed_Godown.getText().toString();
                        if (cust.equals("")) {

                            Toast.makeText(getApplicationContext(), "Select Employee", Toast.LENGTH_SHORT).show();
                        } else if (editTextoutlet.getText().toString().equals("")) {
                            Toast.makeText(getApplicationContext(), "Select Dealer", Toast.LENGTH_SHORT).show();
                        } else {
                            // Task for submit Order
                            if (godown.equals("")) {
                                Toast.makeText(getApplicationContext(), "Please Select Godown", Toast.LENGTH_SHORT).show();
                            } else {
                                new SubmitOrder().execute();
                            }

                        }
                    } else {

                        String cust = editTextoutlet.getText().toString();
                        deliverTo = ed_deliverto.getText().toString();
                        godown = ed_Godown.getText().toString();
                        if (cust.equals("")) {

                            Toast.makeText(getApplicationContext(), "Select Dealer", Toast.LENGTH_SHORT).show();
                        } else {
                            // Task for submit Order
                            if (godown.equals("")) {
                                Toast.makeText(getApplicationContext(), "Please Select Godown", Toast.LENGTH_SHORT).show();
                            } else {
                                new SubmitOrder().execute();
                            }
                        }
                    }


                } else if (!custid.equals("")) {
                    {
                        // Task for submit Order
                        new SubmitOrder().execute();
                    }

                } else {
                    Toast.makeText(getApplicationContext(), "Login First", Toast.LENGTH_SHORT).show();
                }

            }
        });


        linearlayoutbottom_reset = (LinearLayout) findViewById(R.id.linearlayoutbottom_reset);
        // Reset deletes every cart row and opens the home screen. This activity itself is not
        // finished here.
        linearlayoutbottom_reset.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dbhandle.openToWrite();
                dbhandle.deleteCart();
                dbhandle.close();
                Intent i = new Intent(getApplicationContext(), Activity_Home.class);
                startActivity(i);

            }
        });

        dbhandle = new SQLiteAdapter(getApplicationContext());
        dbhandle.openToRead();
        // Each pass overwrites the customer fields, so with several stored users the last row
        // wins. With none, all fields stay empty and the header shows only "Welcome: ".
        ArrayList<User> userdata = dbhandle.retrieveAllUser();
        System.out.println("## userdata size:" + userdata.size());
        for (int i = 0; i < userdata.size(); i++) {

            custid = userdata.get(i).getCust_id();
            mobilenumber = userdata.get(i).getCust_contact();
            address = userdata.get(i).getCust_addr();
            name = userdata.get(i).getCust_name();
            System.out.println("## custid:" + custid);

        }
        dbhandle.close();
        networkUtils = new NetworkUtils();
        text2_name = (TextView) findViewById(R.id.text2);
        text2_name.setText("Welcome: " + name);
        text3address = (TextView) findViewById(R.id.text3);
        text3address.setText("" + address);
        texttype = (TextView) findViewById(R.id.text4);
        texttype.setText(" " + flag);
        txtTotal = (TextView) findViewById(R.id.text13);
        // Loads the adapter from mixList and sets flag when the cart is not empty.
        mix();

        // A manager first loads the employees under their own id; dealers load only after an
        // employee is picked, because that choice is the et_id filter. Everyone else loads dealers
        // for their own stored id right away. Godowns are always loaded.
        if (Designation.equals("Area Sale Manager")) {
            makeJsonGETEmployee();
            makeJsonGETGodown();

        } else {
            makeJsonGETCustomer();
            makeJsonGETGodown();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar Up arrow closes this screen and returns to the previous one.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Posts the order off the UI thread. doInBackground leaves its result in success and
     * statement, and onPostExecute reads them on the UI thread to pick the dialog to show.
     */
    public class SubmitOrder extends AsyncTask<String, Void, Void> {
        JSONObject data;
        JSONObject sendData;
        String success = "";
        String studId = "";
        String status = "";
        String statement = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled, which keeps the user on this screen until
            // onPostExecute dismisses it.
            pDialog = new ProgressDialog(Activity_ConfirmOrder.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(String... params) {
            // The arrays are rebuilt so that a second submit after a failure does not add items on
            // top of the previous payload.
            jsonArrayMix = new JSONArray();
            jsonArrayfruits = new JSONArray();
            jsonArrayjuice = new JSONArray();
            try {
                int mixitem = 0;

                System.out.println("## mix list size:" + mixList.size());
                // Only entries tagged "Mix" are sent, each at the next free index mixitem, so the
                // array stays packed. Example: three cart rows give entries 0, 1 and 2, each with
                // item_id, qty, rate and p_diss.
                for (int j = 0; j < mixList.size(); j++) {

                    String type = mixList.get(j).getPk_desc();
                    System.out.println("## type:" + type);
                    if (type.equals("Mix")) {

                        int id = mixList.get(j).getPk_id();
                        String qty = mixList.get(j).getQty();
                        String prize = mixList.get(j).getPk_price();
                        // The discount sent as p_diss is read back through getPk_image.
                        String disc = mixList.get(j).getPk_image();
                        System.out.println("## id:" + id);
                        System.out.println("## qty:" + qty);
                        System.out.println("## prize:" + prize);
                        jsonObjectMix = new JSONObject();
                        try {
                            jsonObjectMix.put("item_id", id + "");
                            jsonObjectMix.put("qty", qty);
                            jsonObjectMix.put("rate", prize);
                            jsonObjectMix.put("p_diss", disc);

                            System.out.println("## mix list id :" + id);
                            System.out.println("## mix list disc:" + disc);

                            jsonArrayMix.put(mixitem, jsonObjectMix);
                        } catch (Exception e) {
                            System.out.println("## ee:" + e);
                        }

                        mixitem++;
                    }

                }
            } catch (Exception e) {
                System.out.println("## e:" + e);
            }

            // The user type is read again here, on the background thread, to choose the payload
            // fields and the endpoint.
            dbhandle.openToRead();
            final String USerTYPE = dbhandle.getUSerTYPE();
            dbhandle.close();


            // For employees the payload carries et_id, cust_id, dg_id and deliver_to. For other
            // users it carries the stored customer id and the et_id stored with that user.
            // "orderdata" holds the item array in both cases.
            sendData = new JSONObject();
            try {
                sendData.put("result", "success");
                if (USerTYPE.equals("employee")) {
                    if (Designation.equals("Area Sale Manager")) {
                        sendData.put("et_id", strEmployee);
                        sendData.put("cust_id", streditTextoutletid);
                        sendData.put("dg_id", streditTextgodownid);
                        sendData.put("deliver_to", deliverTo);
                    } else {
                        // A non-manager employee sends their own stored user id as et_id and the
                        // picked dealer as cust_id.
                        sendData.put("et_id", custid);
                        sendData.put("cust_id", streditTextoutletid);
                        sendData.put("dg_id", streditTextgodownid);
                        sendData.put("deliver_to", deliverTo);

                    }
                } else {
                    dbhandle.openToRead();
                    String USer_et_id = dbhandle.getUSer_et_id();
                    dbhandle.close();

                    sendData.put("cust_id", custid);
                    sendData.put("et_id", USer_et_id);
                }

                sendData.put("orderdata", jsonArrayMix);
            } catch (Exception e) {
            }

            // The whole JSON payload travels as the text of a single form field named "jsondata".
            List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
            try {
                nameValuePair.add(new BasicNameValuePair("jsondata", sendData.toString()));

            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                Log.i("", "##" + nameValuePair.toString());
                String strResponse;
                // The endpoint follows the same role branches as the payload: one for area sale
                // managers, one for other employees, one for all other users.
                if (USerTYPE.equals("employee")) {
                    if (Designation.equals("Area Sale Manager")) {

                        System.out.println("## Area Sale Manager jsondata:" + sendData.toString());

                        strResponse = networkUtils
                                .getNormalResponce(
                                        "https://orders.example/web_services/area_manager/am_order_place.php",
                                        nameValuePair);

                    } else {
                        System.out.println("## employee jsondata:" + sendData.toString());

                        strResponse = networkUtils
                                .getNormalResponce(
                                        "https://orders.example/web_services/emp_order_place.php?",
                                        nameValuePair);

                    }
                } else {

                    System.out.println("## cust jsondata:" + sendData.toString());

                    strResponse = networkUtils
                            .getNormalResponce(
                                    "https://orders.example/web_services/order_place.php?",
                                    nameValuePair);

                }
                Log.i("##", "##" + strResponse);
                // Any failure in the request, the JSON parsing or the "Sucess" key lands in the
                // catch below. success then stays empty, so onPostExecute shows the generic
                // failure.
                data = new JSONObject(strResponse);


                success = data.getString("Sucess");
                Log.i("##", "The value of success is" + success);
                // The two response texts are compared exactly as the server spells them. For the
                // not-inserted case the server's statement is kept so it can be shown to the user.
                if (success.equals("One Record sucessfully insereted.")) {
                } else if (success.equals("Record Not insereted.")) {
                    statement = data.getString("statement");
                }
            } catch (Exception e) {
                System.out.println("Error in http connection " + e.toString());

            }

            return null;

        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (pDialog.isShowing())
                pDialog.dismiss();

            // An exact success text empties the cart and shows a popup that leads home. The known
            // failure text shows the server's statement. Any other result, including an empty one,
            // shows "Order Place Failed." and leaves the cart unchanged.
            if (success.equals("One Record sucessfully insereted.")) {
                dbhandle.openToWrite();
                dbhandle.deleteCart();
                dbhandle.close();
                submitOrder("Order Place sucessfully.");
            } else if (success.equals("Record Not insereted.")) {
                alertMessage("" + statement);

            } else {
                alertMessage("Order Place Failed.");
            }


        }

    }


    /**
     * Popup for a placed order. It cannot be cancelled, so the close button is the only way out,
     * and it opens the home screen before dismissing.
     */
    void submitOrder(String msg) {
        final Dialog dialog = new Dialog(Activity_ConfirmOrder.this);
        dialog.setTitle("Welcome");
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.popup_window);
        TextView text = (TextView) dialog.findViewById(R.id.tv_popup);
        text.setText("" + msg);
        Button dialogButton = (Button) dialog.findViewById(R.id.close);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), Activity_Home.class);
                startActivity(i);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Popup for a failed order. Close only dismisses it, so the user stays on this screen with the
     * cart intact and can try again.
     */
    void alertMessage(String msg) {
        final Dialog dialog = new Dialog(Activity_ConfirmOrder.this);
        dialog.setTitle("Welcome");
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.popup_window);
        TextView text = (TextView) dialog.findViewById(R.id.tv_popup);
        text.setText("" + msg);
        Button dialogButton = (Button) dialog.findViewById(R.id.close);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
        dialog.show();

    }


    /**
     * Attaches a new adapter to the list and adds every mixList entry in order, so adapter
     * positions match mixList indexes.
     */
    void mix() {

        listview_mix = (ListView) findViewById(R.id.mixlistview);
        selectMix_Adaptor = new SelectMix_Adaptor(this, R.layout.notification_row);
        listview_mix.setAdapter(selectMix_Adaptor);
        selectMix_Adaptor.setNotifyOnChange(true);
        selectMix_Adaptor.notifyDataSetChanged();
        if (mixList.size() > 0) {
            flag = "Mix Fruits Juice";
            for (int j = 0; j < mixList.size(); j++) {
                addToMix(mixList.get(j));
            }
        }
        // The tapped position is stored in selectid; alert() uses it to find both the database row
        // and the mixList entry to remove.
        listview_mix.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                selectid = arg2;

            }
        });
    }

    /**
     * Adds one cart entry to the list adapter, which then shows it as a row.
     */
    private void addToMix(final Packages Packages1) {
        selectMix_Adaptor.add(Packages1);
    }


    private void removefromMix(Packages Packages1) {
        selectMix_Adaptor.remove(Packages1);
    }

    /**
     * Hides the soft keyboard using the window token of the view that currently holds focus in the
     * given activity.
     */
    public static void hidekeyboard(Activity activity) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(
                        Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(
                activity.getCurrentFocus().getWindowToken(), 0);
    }

    private void addToJuice(Juices Packages1) {
        selectMix_Adaptor.add(Packages1);
    }

    private void addToFruits(Fruits Packages1) {
        selectMix_Adaptor.add(Packages1);
    }

    /**
     * Asks the user to confirm removing the selected cart item. Yes deletes the database row
     * matching the item's id and tag, then removes the item from the adapter and from mixList, and
     * goes home when the cart is empty. No does nothing.
     */
    private void alert() {
        AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(
                Activity_ConfirmOrder.this);
        myAlertDialog.setTitle("Delete");
        myAlertDialog.setMessage("Do you want to Delete Item from Cart?");
        myAlertDialog.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {

                        System.out.println("### selectid:" + selectid);
                        System.out.println("### mixList.get(selectid).getPk_id():" + mixList.get(selectid).getPk_id());
                        System.out.println("### mixList:" + mixList.size());
                        System.out.println("### mixList.get(selectid).getPk_desc():" + mixList.get(selectid).getPk_desc());

                        dbhandle.openToRead();
                        // The cart totals read before and after the delete are only printed.
                        int carttotal = dbhandle.Get_Total_Cart();
                        dbhandle.close();

                        System.out.println("### before carttotal:" + carttotal);

                        dbhandle.openToWrite();
                        dbhandle.deleteCart("" + mixList.get(selectid).getPk_id(), mixList.get(selectid).getPk_desc());
                        dbhandle.close();

                        dbhandle.openToRead();
                        int carttotal1 = dbhandle.Get_Total_Cart();
                        dbhandle.close();

                        System.out.println("### after carttotal:" + carttotal1);

                        // The adapter removes the item by object before mixList removes it by
                        // index, because the entry has to be taken from mixList while it is still
                        // there.
                        removefromMix(mixList.get(selectid));
                        mixList.remove(selectid);
                        System.out.println("### mixList:" + mixList.size());
                        // Once the last item is gone, this screen closes and the home screen
                        // opens.
                        if (selectMix_Adaptor.getCount() == 0) {
                            finish();
                            Intent i = new Intent(getApplicationContext(), Activity_Home.class);
                            startActivity(i);
                        }
                    }
                });

        myAlertDialog.setNegativeButton("No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                    }
                });

        myAlertDialog.show();
    }


    /**
     * Asks for the employees under the signed-in manager, sending the manager's own stored id as
     * et_id. It shows the shared progress dialog and uses a new request queue on every call.
     */
    private void makeJsonGETEmployee() {
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("et_id", custid);
        System.out.println("#####Emp_Id_===" + custid);

        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, "https://orders.example/web_services/area_manager/am_under_emp_list.php?", params,
                createRequestSuccessListenerEmployee(), createRequestErrorListenerEmployee());
        requestQueue.add(jsObjRequest);
    }

    /**
     * Dismisses the progress dialog and logs the error. The employee lists stay as they were, so
     * the picker may show no rows.
     */
    private Response.ErrorListener createRequestErrorListenerEmployee() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (pDialog.isShowing())
                    pDialog.dismiss();
                Log.i("##", "##" + error.toString());
            }
        };
    }

    /**
     * Reads the "cust_details" array and appends each et_id and et_name to the employee lists at
     * matching positions. If a key is missing, the loop stops and the rows added so far stay.
     */
    private Response.Listener<JSONObject> createRequestSuccessListenerEmployee() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (pDialog.isShowing())
                    pDialog.dismiss();
                try {
                    JSONArray data = response.getJSONArray("cust_details");
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject jobj = data.getJSONObject(i);
                        String cust_id = jobj.getString("et_id");
                        String cust_name = jobj.getString("et_name");

                        emp_idlist.add(cust_id);
                        emp_namelist.add(cust_name);

                    }

                } catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                }
                Log.i("##", "##" + response.toString());
            }
        };
    }

    /**
     * Fetches the dealers for one employee: the picked employee for a manager, or the user's own
     * stored id otherwise. It shows the shared progress dialog while the request runs.
     */
    private void makeJsonGETCustomer() {
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        Map<String, String> params = new HashMap<>();
        if (Designation.equals("Area Sale Manager")) {
            params.put("et_id", strEmployee);
        } else {
            params.put("et_id", custid);
        }

        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, "https://orders.example/web_services/customer_list.php", params,
                createRequestSuccessListenerCustomer(), createRequestErrorListenerCustomer());
        requestQueue.add(jsObjRequest);
    }

    /**
     * Dismisses the progress dialog and logs the error, leaving the dealer lists as they were.
     */
    private Response.ErrorListener createRequestErrorListenerCustomer() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (pDialog.isShowing())
                    pDialog.dismiss();
                Log.i("##", "##" + error.toString());
            }
        };
    }

    private Response.Listener<JSONObject> createRequestSuccessListenerCustomer() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (pDialog.isShowing())
                    pDialog.dismiss();
                try {
                    // If "cust_details" is missing, the exception comes before the clear, so the
                    // previous dealer list stays.
                    JSONArray data = response.getJSONArray("cust_details");
                    // the list is reloaded each time another employee is picked
                    cust_idlist.clear();
                    cust_namelist.clear();
                    // All five keys are read from every row, though only the id and the name are
                    // kept. If any key is missing, getString throws and ends the loop, so only the
                    // rows before that one are added.
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject jobj = data.getJSONObject(i);
                        String cust_id = jobj.getString("cust_id");
                        String cust_name = jobj.getString("cust_name");
                        String cust_addr = jobj.getString("cust_addr");
                        String cust_mob_no = jobj.getString("cust_mob_no");
                        String cust_email = jobj.getString("cust_email");

                        cust_idlist.add(cust_id);
                        cust_namelist.add(cust_name);


                    }

                } catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                }
                Log.i("##", "##" + response.toString());
            }
        };
    }

    /**
     * Fetches the godown list with no parameters and shows no progress dialog. It uses a new
     * request queue on every call.
     */
    private void makeJsonGETGodown() {

        Map<String, String> params = new HashMap<>();
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, "https://orders.example/web_services/godown_list.php", params,
                createRequestSuccessListenerGodown(), createRequestErrorListenerGodown());
        requestQueue.add(jsObjRequest);
    }

    /**
     * Only logs the error, because no progress dialog was opened for this request.
     */
    private Response.ErrorListener createRequestErrorListenerGodown() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("##", "##" + error.toString());
            }
        };
    }

    /**
     * Reads the "dispatch_godown" array and appends each dg_id and dg_name to the godown lists at
     * matching positions.
     */
    private Response.Listener<JSONObject> createRequestSuccessListenerGodown() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONArray data = response.getJSONArray("dispatch_godown");
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject jobj = data.getJSONObject(i);
                        String dg_id = jobj.getString("dg_id");
                        String dg_name = jobj.getString("dg_name");


                        godwn_idlist.add(dg_id);
                        godwn_namelist.add(dg_name);


                    }

                } catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                }
                Log.i("##", "##" + response.toString());
            }
        };
    }

}
