/*
 * Checks the employee drawer's screens against the seeded server and the local database. Each test
 * stores an employee, starts Activity_Home, calls the drawer fragment's itemClicked with a
 * position and reads the screen that follow returns. Lists are counted through their adapters, and
 * text checks wait until fetched data appears. Two tests cross roles, checking a complaint and a
 * dealer sign-up on the director's screens afterwards, and the last signs in as an area sale
 * manager and opens an employee's profile.
 */
package com.solnevo.flyct.gnpagro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import database.SQLiteAdapter;

import org.junit.Test;

/** The employee drawer's screens, each started as the drawer (or its row, or the login screen) starts it. */
public class EmployeeDrawerTest extends AppTestBase {

    /** Starts the home screen and taps drawer item {@code position}; returns the screen it opens. */
    static Activity fromDrawer(int position) throws Exception {
        Activity_Home home = start(Activity_Home.class, null);
        ((AppNavigationDrawer) home.getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer))
                .itemClicked(null, position);
        return follow(home);
    }

    static int rows(Activity a, int listId) {
        ListView list = (ListView) a.findViewById(listId);
        // A missing adapter counts as zero rows, so wait conditions can poll before the fetch has
        // finished.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    @Test
    public void myProfileShowsTheStoredEmployee() throws Exception {
        // The employee is stored before the home screen starts, as in every test here.
        storeEmployee("101", "Ramesh Patil", "Sales Executive");
        Activity profile = fromDrawer(0);
        assertTrue(waitUntil(() -> screenText(profile).contains("ramesh@agro.example")));
        assertTrue(screenText(profile).contains("Ramesh Patil"));
    }

    @Test
    public void myDealersSearchShowsTheMatchingDealers() throws Exception {
        storeEmployee("101", "Ramesh Patil", "Sales Executive");
        Activity dealers = fromDrawer(1);
        // Employee 101 has three dealers.
        assertTrue(waitUntil(() -> rows(dealers, R.id.listView) == 3));

        ((EditText) dealers.findViewById(R.id.search)).setText("kis");
        idle();
        ListView list = (ListView) dealers.findViewById(R.id.listView);
        assertEquals(1, list.getAdapter().getCount());
        String shown = screenText(dealers);
        assertTrue(shown, shown.contains("Kisan Seva Kendra") && !shown.contains("Patil Agro"));
        // After searching "kis", the adapter's item is the dealer id 203. The row's serial number
        // reads 3, not 1, so rows are not renumbered after filtering.
        assertEquals("203", list.getAdapter().getItem(0));
        assertEquals("3", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.txt_srno)).getText().toString());
    }

    @Test
    public void paymentDetailOpensTheDealersStatement() throws Exception {
        storeEmployee("101", "Ramesh Patil", "Sales Executive");
        Activity detail = fromDrawer(6);
        assertTrue(waitUntil(() -> rows(detail, R.id.listView) == 3));
        assertTrue(screenText(detail).contains("Patil Agro Agencies"));

        ListView list = (ListView) detail.findViewById(R.id.listView);
        // A null view with position 1 fires the item listener as a tap on the second row, dealer
        // 202.
        list.performItemClick(null, 1, 1);
        Intent started = nextStarted(detail);
        assertEquals(Activity_CustomerPayment_report.class.getName(), started.getComponent().getClassName());
        assertEquals("202", started.getStringExtra("cust_id"));
        assertEquals("Patil Agro Agencies", started.getStringExtra("cust_name"));
        // The captured intent is started directly to check the statement it would open.
        Activity statement = start(Activity_CustomerPayment_report.class, started);
        assertTrue(waitUntil(() -> screenText(statement).contains("Order No. 1002")));
    }

    @Test
    public void newOffersShowTheStoredOffers() throws Exception {
        storeEmployee("101", "Ramesh Patil", "Sales Executive");
        SQLiteAdapter db = new SQLiteAdapter(context());
        // Offers are written to the local database, which is closed again before the screen
        // starts.
        db.openToWrite();
        db.insertOfferTable("Buy 10 cans of Humic Gold, get 1 free.", "2025-01-10", "0");
        db.insertOfferTable("5% off on Bio Grow 25 Kg.", "2025-02-01", "0");
        db.close();

        Activity offers = fromDrawer(2);
        // No wait is needed because the offers come from the local database. Each row shows the
        // offer text with its date on the next line.
        assertEquals(2, rows(offers, R.id.listView1));
        String shown = screenText(offers);
        assertTrue(shown, shown.contains("5% off on Bio Grow 25 Kg.\n2025-02-01"));
        assertTrue(shown.contains("Buy 10 cans of Humic Gold, get 1 free.\n2025-01-10"));
    }

    @Test
    public void noOffersSaysSoAndCloses() throws Exception {
        storeEmployee("101", "Ramesh Patil", "Sales Executive");
        Activity offers = fromDrawer(2);
        // With no stored offers the screen shows a dialog, and its OK button finishes the screen.
        assertTrue(dialogText().contains("No Record Found.!"));
        clickDialogButton("OK");
        assertTrue(offers.isFinishing());
    }

    @Test
    public void newAlertsShowTheCompanysAlerts() throws Exception {
        storeEmployee("101", "Ramesh Patil", "Sales Executive");
        Activity alerts = fromDrawer(3);
        assertTrue(waitUntil(() -> rows(alerts, R.id.listView1) >= 3));
        String shown = screenText(alerts);
        assertTrue(shown, shown.contains("Submit all cheque payments before the 25th of the month.\n05-01-2025"));
    }

    @Test
    public void priceListShowsEveryPacking() throws Exception {
        storeEmployee("101", "Ramesh Patil", "Sales Executive");
        Activity prices = fromDrawer(12);
        assertTrue(waitUntil(() -> rows(prices, R.id.mixlistview) == 8));
        assertTrue(screenText(prices).contains("Humic Gold"));
        ListView list = (ListView) prices.findViewById(R.id.mixlistview);
        // Row 7 is read through a freshly bound view, so it is checked even if it is not laid out.
        assertEquals("95.4", ((TextView) list.getAdapter().getView(7, null, list).findViewById(R.id.TextView07)).getText().toString());
    }

    @Test
    public void companyProfileContactAndBankDetails() throws Exception {
        storeEmployee("101", "Ramesh Patil", "Sales Executive");
        // Items 9, 8 and 10 each start a new home screen and open company profile, contact and
        // bank details in turn.
        Activity about = fromDrawer(9);
        assertTrue(waitUntil(() -> screenText(about).contains("organic fertilizers")));
        assertTrue(screenText(about).contains("GNP Agro Sciences Pvt. Ltd."));

        Activity contact = fromDrawer(8);
        assertTrue(waitUntil(() -> screenText(contact).contains("Plot 14, MIDC Bhosari")));
        assertTrue(screenText(contact).contains("020-27120000"));

        Activity bank = fromDrawer(10);
        assertTrue(waitUntil(() -> screenText(bank).contains("IFSC: MAHB0000456")));
        assertTrue(screenText(bank).contains("A/c No: 30099887766"));
    }

    @Test
    public void complaintReachesTheDirector() throws Exception {
        storeEmployee("101", "Ramesh Patil", "Sales Executive");
        Activity form = fromDrawer(13);
        // nanoTime makes the complaint text unique, so the director-side check cannot match a
        // complaint left by an earlier run.
        String complaint = "Leaking cans in lot " + System.nanoTime();
        ((EditText) form.findViewById(R.id.edt_complaint)).setText(complaint);
        form.findViewById(R.id.btn_submit_complaint).performClick();
        assertTrue(waitUntil(() -> dialogText().contains("Complaint Submitted Successfully..!!")));
        // A successful submit clears the complaint field.
        assertEquals("", ((TextView) form.findViewById(R.id.edt_complaint)).getText().toString());

        Activity director = start(Director_All_Complents.class, null);
        ListView list = (ListView) director.findViewById(R.id.mixlistview);
        // The new complaint must be the adapter's last item, so the wait re-reads the count on
        // every poll.
        assertTrue(waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0 && list.getAdapter()
                .getItem(list.getAdapter().getCount() - 1).toString().contains(complaint)));
    }

    @Test
    public void emptyComplaintIsNotSent() throws Exception {
        storeEmployee("101", "Ramesh Patil", "Sales Executive");
        Activity form = fromDrawer(13);
        // With an empty field the form answers with a dialog instead of sending anything.
        form.findViewById(R.id.btn_submit_complaint).performClick();
        assertTrue(dialogText().contains("Please Enter Complaint."));
    }

    @Test
    public void dealerSignUpShowsInTheDirectorsDealerList() throws Exception {
        Activity login = start(Activity_Login.class, null);
        login.findViewById(R.id.textViewSignup).performClick();
        Activity signUp = follow(login);
        // The dealer name and the username both include nanoTime, so repeated runs register new,
        // distinct dealers.
        String name = "New Agro " + System.nanoTime();
        ((EditText) signUp.findViewById(R.id.edt_name)).setText(name);
        ((EditText) signUp.findViewById(R.id.edt_mobile)).setText("9890009999");
        ((EditText) signUp.findViewById(R.id.edt_address)).setText("Shirur, Pune");
        ((EditText) signUp.findViewById(R.id.edt_username)).setText("u" + System.nanoTime());
        ((EditText) signUp.findViewById(R.id.edt_password)).setText("secret1");
        signUp.findViewById(R.id.btn_signup).performClick();
        assertTrue(waitUntil(() -> dialogText().contains("Registration Successfully..!!")));
        clickDialogButton("OK");
        assertTrue(signUp.isFinishing());

        Activity dealers = start(Director_All_Dealer.class, null);
        // The list must have loaded more than seven rows before the search narrows it to the new
        // name.
        assertTrue(waitUntil(() -> rows(dealers, R.id.mixlistview) > 7));
        ((EditText) dealers.findViewById(R.id.Edt_Search)).setText(name);
        assertTrue(waitUntil(() -> screenText(dealers).contains(name)));
    }

    @Test
    public void areaSaleManagersEmployeesOpenTheirProfiles() throws Exception {
        storeEmployee("102", "Suresh Jadhav", "Area Sale Manager");
        Activity_Home home = start(Activity_Home.class, null);
        home.findViewById(R.id.btn_my_employees).performClick();
        Activity employees = follow(home);
        assertTrue(waitUntil(() -> rows(employees, R.id.lv_view_dealer) == 2));
        String shown = screenText(employees);
        assertTrue(shown, shown.contains("Ramesh Patil") && shown.contains("Mahesh Pawar"));

        ListView list = (ListView) employees.findViewById(R.id.lv_view_dealer);
        // The row order is not fixed, so the index of employee 103 is taken from where the two
        // names appear in the screen text. getChildAt then uses it among the laid-out rows.
        int mahesh = shown.indexOf("Mahesh Pawar") < shown.indexOf("Ramesh Patil") ? 0 : 1;
        list.getChildAt(mahesh).performClick();
        Activity profile = follow(employees);
        // The profile is opened for the tapped employee and receives id 103 as its EMP_ID extra.
        assertEquals("103", profile.getIntent().getStringExtra("EMP_ID"));
        assertTrue(waitUntil(() -> screenText(profile).contains("mahesh@agro.example")));
    }
}
