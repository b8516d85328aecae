/*
 * Drives the home screen's drawer as a signed-in dealer would and checks the report screens it
 * opens against the seeded server data. Before each test, storeDealer stores the dealer and starts
 * Activity_Home. The two helpers find the drawer list inside that shared screen, click a row by
 * adapter position and return the newly started screen through follow. Each test then waits for
 * fetched text to appear before it asserts on the rest.
 */
package com.solnevo.flyct.gnpagro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The non-employee drawer's screens, for seeded dealer 204 (order 1004, payment 503). */
public class CustomerScreensTest extends AppTestBase {

    /**
     * Set by storeDealer before every test; both helpers look up the drawer list inside this
     * screen.
     */
    Activity_Home home;

    @Before
    public void storeDealer() {
        // The dealer record is stored first, so it is already in place when the home screen is
        // created on the next line.
        storeCustomer("204", "Jadhav Fertilizers");
        home = start(Activity_Home.class, null);
    }

    /** Clicks the drawer's row as the user does and returns what it started. */
    Activity drawerItem(int position) throws Exception {
        RecyclerView list = (RecyclerView) home.findViewById(R.id.drawerListView);
        // findViewHolderForAdapterPosition returns null for a row with no bound holder. Scrolling
        // to the row and running idle first makes sure the row is laid out before it is clicked.
        list.scrollToPosition(position);
        idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        return follow(home);
    }

    /** Drawer "Payment Report", then the chosen row of its "Select Option" dialog. */
    Activity paymentReport(int which) throws Exception {
        RecyclerView list = (RecyclerView) home.findViewById(R.id.drawerListView);
        // Unlike drawerItem, this row opens a choice dialog rather than a screen, so the helper
        // must pick an option before follow has anything to return.
        list.scrollToPosition(6);
        idle();
        list.findViewHolderForAdapterPosition(6).itemView.performClick();
        // The option list is read from the latest dialog, so this must run right after the click
        // and before any other dialog opens.
        ListView options = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // performItemClick takes the child view, its position and its id. Passing which for all
        // three makes option 0 the account statement and option 1 the old payments, as the tests
        // below use them.
        options.performItemClick(options.getChildAt(which), which, which);
        return follow(home);
    }

    @Test
    public void profileShowsTheStoredDealersDetails() throws Exception {
        final Activity profile = drawerItem(0);
        assertTrue(profile instanceof Activity_Profile);
        // The wait runs before anything else is checked, because the profile's fields only fill in
        // once its data has arrived. The checks below then read one snapshot of the screen.
        assertTrue(screenText(profile), waitUntil(() -> screenText(profile).contains("9890002204")));
        String text = screenText(profile);
        assertTrue(text, text.contains("Jadhav Fertilizers") && text.contains("Panchavati, Nashik") && text.contains("250000"));
    }

    @Test
    public void myOrdersListsTheDealersOrdersAndOpensAnOrdersLines() throws Exception {
        final Activity orders = drawerItem(1);
        assertTrue(orders instanceof Activity_myallOrder);
        final ListView list = (ListView) orders.findViewById(R.id.mixlistview);
        assertTrue(screenText(orders), waitUntil(() -> screenText(orders).contains("10-01-2025")));
        // Visible rows are scanned until the order-number column reads 1004, so the test does not
        // depend on the order of rows in the list.
        int row = 0;
        while (!((android.widget.TextView) list.getChildAt(row).findViewById(R.id.TextView02)).getText().toString().equals("1004")) {
            row++;
        }
        // The click goes to one cell of the row rather than to the list item, and the screen it
        // starts must carry the order number as its id extra.
        list.getChildAt(row).findViewById(R.id.TextView06).performClick();
        final Activity lines = follow(orders);
        assertEquals("1004", lines.getIntent().getStringExtra("id"));
        assertTrue(screenText(lines), waitUntil(() -> screenText(lines).contains("Zinc Plus")));
        assertTrue(screenText(lines), screenText(lines).contains("Humic Gold"));
    }

    @Test
    public void orderReportShowsEachOrderWithItsAmount() throws Exception {
        final Activity report = drawerItem(4);
        // The report is opened for the dealer stored in storeDealer, so its cust_id extra must
        // equal that same id.
        assertEquals("204", report.getIntent().getStringExtra("cust_id"));
        assertTrue(screenText(report), waitUntil(() -> screenText(report).contains("1004")));
        String text = screenText(report);
        assertTrue(text, text.contains("10-01-2025") && text.contains("Dispatch") && text.contains("6960"));
    }

    @Test
    public void accountStatementDebitsOrdersAndCreditsPayments() throws Exception {
        final Activity statement = paymentReport(0);
        assertTrue(statement instanceof Activity_CustomerPayment_report);
        assertTrue(screenText(statement), waitUntil(() -> screenText(statement).contains("Order No. 1004")));
        String text = screenText(statement);
        // One text must hold both the order with its amount and payment 503 with its amount, as
        // debit and credit of the same statement.
        assertTrue(text, text.contains("6960") && text.contains("Payment No. 503") && text.contains("5000"));
    }

    @Test
    public void oldPaymentsListAndARowShowsThePaymentsDetails() throws Exception {
        final Activity payments = paymentReport(1);
        assertTrue(payments instanceof Activity_Customerall_old_Payment);
        assertTrue(screenText(payments), waitUntil(() -> screenText(payments).contains("503")));
        ListView list = (ListView) payments.findViewById(R.id.mixlistview);
        int row = 0;
        while (!((android.widget.TextView) list.getChildAt(row).findViewById(R.id.TextView01)).getText().toString().equals("503")) {
            row++;
        }
        // Clicking through the ListView fires its item listener. On this screen that opens a
        // dialog rather than a new screen, so the checks read dialogText.
        list.performItemClick(list.getChildAt(row), row, row);
        assertTrue(dialogText(), waitUntil(() -> dialogText().contains("NEFT received")));
        assertTrue(dialogText(), dialogText().contains("5000") && dialogText().contains("Bank of Maharashtra"));
    }
}
