/*
 * Exercises the director's dealer report, per-employee order and payment reports and all-payments
 * report. Each is opened from a Director_Dashbord_Activity started directly, without a login. Rows
 * are read by calling the list adapter's getView for every position, so checks see rows beyond the
 * visible area too, and DirectorTest.collect flattens their text. Detail links open dialogs whose
 * content arrives after a progress dialog, so showing() returns the topmost dialog still shown and
 * assertions wait on its text. The last test repeats the lookups with the server down and requires
 * that earlier detail text never reappears.
 */
package com.solnevo.flyct.gnpagro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The director's dealer list, per-employee/per-dealer orders and payments, and all payments. */
public class DirectorDealerTest extends AppTestBase {

    /** The dashboard as Activity_Login starts it, then one of its report images. */
    private static Activity fromDashboard(int image) throws Exception {
        // Every call starts a fresh dashboard, so two reports opened in one test come from
        // separate dashboards.
        Activity dashboard = start(Director_Dashbord_Activity.class, null);
        dashboard.findViewById(image).performClick();
        return follow(dashboard);
    }

    private static ListView list(Activity a) {
        return (ListView) a.findViewById(R.id.mixlistview);
    }

    /** Row i as the screen's adapter binds it. */
    private static View row(Activity a, int i) {
        ListView listView = list(a);
        // Passing a null convertView makes the adapter bind a new row view. Its link views can
        // then be clicked even when the row is not laid out on screen.
        return listView.getAdapter().getView(i, null, listView);
    }

    /** The texts of every row of the screen's list, one row per line. */
    private static String rows(Activity a) {
        // idle runs first so the adapter reflects work queued by the previous action, such as a
        // search or a fetch.
        idle();
        StringBuilder text = new StringBuilder();
        ListView listView = list(a);
        // The adapter is null-checked on every pass, so a screen whose adapter is not set yet
        // yields empty text instead of throwing inside a waitUntil condition.
        for (int i = 0; listView.getAdapter() != null && i < listView.getAdapter().getCount(); i++) {
            DirectorTest.collect(row(a, i), text);
            text.append('\n');
        }
        return text.toString();
    }

    /** The dialog on top: a detail dialog stays shown under the progress dialog its fetch opens and closes. */
    private static Dialog showing() {
        idle();
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Walks the shown dialogs from the most recent backwards and returns the first one still
        // showing. A progress dialog that has already closed is skipped this way, leaving the
        // detail dialog opened before it. Returns null when nothing is showing.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    private static String shownText() {
        StringBuilder text = new StringBuilder();
        // With no dialog showing the text is empty, so wait conditions built on it can poll while
        // a fetch is still pending.
        if (showing() != null) {
            DirectorTest.collect(showing().getWindow().getDecorView(), text);
        }
        return text.toString();
    }

    private static void closeWith(int okButton) {
        // The OK id is passed in because the dialogs use different ids: btn_ok on the dealer info
        // dialog and Btn_ok on the payment dialogs.
        showing().findViewById(okButton).performClick();
        idle();
    }

    private static int count(Activity a) {
        idle();
        return list(a).getAdapter() == null ? 0 : list(a).getAdapter().getCount();
    }

    private static Activity click(Activity a, View rowView, int id) throws Exception {
        // The click lands on a link view inside a bound row; follow then returns the screen that
        // link started from a.
        rowView.findViewById(id).performClick();
        idle();
        return follow(a);
    }

    @Test
    public void dealerListSearchAndRowLinks() throws Exception {
        Activity dealers = fromDashboard(R.id.img_Dealerreport);
        // Waits for the unfiltered list before the search narrows it.
        assertTrue(waitUntil(() -> rows(dealers).contains("Om Agro Center")));

        ((EditText) dealers.findViewById(R.id.Edt_Search)).setText("gan");
        // Typing into Edt_Search filters the adapter; exactly one dealer must match "gan".
        assertEquals(1, count(dealers));
        assertTrue(rows(dealers), rows(dealers).contains("Ganesh Krishi Seva Employee: Mahesh Pawar"));
        // This bound row is kept and reused for every link below, so each link acts on dealer 206.
        View ganesh = row(dealers, 0);

        ganesh.findViewById(R.id.txt_cal).performClick();
        Intent dial = nextStarted(dealers);
        // The call link must start a dial intent, which does not place the call, carrying the
        // dealer's number as a tel: URI.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9890002206", dial.getDataString());

        ganesh.findViewById(R.id.txt_info).performClick();
        assertTrue(waitUntil(() -> shownText().contains("Wai, Satara")));
        assertTrue(shownText().contains("Ganesh Krishi Seva"));
        // The info dialog is closed before the next link is tapped; otherwise showing() would keep
        // returning it.
        closeWith(R.id.btn_ok);

        Activity statement = click(dealers, ganesh, R.id.txt_acstatement);
        assertEquals("206", statement.getIntent().getStringExtra("cust_id"));
        assertTrue(waitUntil(() -> screenText(statement).contains("Balance:")));
        assertTrue(screenText(statement).contains("Ganesh Krishi Seva"));

        Activity orders = click(dealers, ganesh, R.id.txt_order);
        // The dealer's order list must hold its own order 1005 and must not hold order 1003, which
        // is absent here.
        assertTrue(waitUntil(() -> rows(orders).contains("1005")));
        assertTrue(rows(orders).contains("Mahesh Pawar"));
        assertFalse(rows(orders).contains("1003"));

        Activity payments = click(dealers, ganesh, R.id.txt_payment);
        assertTrue(waitUntil(() -> rows(payments).contains("504")));
        // On this screen the view link of payment row 0 opens a detail dialog rather than a new
        // screen.
        row(payments, 0).findViewById(R.id.txt_vieworder).performClick();
        assertTrue(waitUntil(() -> shownText().contains("2000")));
        assertTrue(shownText().contains("Ganesh Krishi Seva"));
    }

    /** Director_Home_Activity's row of employee 101 (Ramesh Patil), then its Order or Payment link. */
    private static Activity ofRamesh(int link) throws Exception {
        Activity employees = fromDashboard(R.id.img_Employrrreport);
        assertTrue(waitUntil(() -> rows(employees).contains("Ramesh Patil")));
        // Scans the bound rows by employee name, so the list order does not matter. The wait above
        // has already seen the name, so a matching row exists.
        for (int i = 0; ; i++) {
            View employee = row(employees, i);
            if (((TextView) employee.findViewById(R.id.txt_employeename)).getText().toString().equals("Ramesh Patil")) {
                return click(employees, employee, link);
            }
        }
    }

    @Test
    public void employeeOrdersTabsDateFilterAndViewOrder() throws Exception {
        Activity orders = ofRamesh(R.id.txt_order);
        // Unfiltered, the employee's list holds orders 1001, 1002 and 1007 but not 1003.
        assertTrue(waitUntil(() -> rows(orders).contains("1007")));
        assertTrue(rows(orders).contains("1001") && rows(orders).contains("1002"));
        assertFalse(rows(orders).contains("1003"));

        // The three tabs filter the same list: dispatch keeps 1001 and 1007, pending keeps 1002,
        // and total restores all of them. The date filter below starts from the full list because
        // of that last tap.
        orders.findViewById(R.id.Txt_dispatch).performClick();
        assertTrue(rows(orders).contains("1001") && rows(orders).contains("1007"));
        assertFalse(rows(orders).contains("1002"));
        orders.findViewById(R.id.Txt_pendingorder).performClick();
        assertTrue(rows(orders).contains("1002"));
        assertFalse(rows(orders).contains("1001") || rows(orders).contains("1007"));
        orders.findViewById(R.id.Txt_totalorder).performClick();

        // The month is zero-based as in DatePickerDialog, so 0 is January. The field then shows
        // the pick as dd-MM-yyyy, and only order 1002 remains.
        DirectorTest.pickDate(orders, R.id.Edt_Search, 2025, 0, 20);
        assertEquals("20-01-2025", ((EditText) orders.findViewById(R.id.Edt_Search)).getText().toString());
        assertEquals(1, count(orders));
        // collect ends every text with a space, so "1002 " matches the whole order number and not
        // a longer number that starts with the same digits.
        assertTrue(rows(orders), rows(orders).contains("1002 ") && rows(orders).contains("Patil Agro Agencies"));

        row(orders, 0).findViewById(R.id.txt_vieworder).performClick();
        assertTrue(waitUntil(() -> shownText().contains("Humic Gold")));
        assertTrue(shownText().contains("Patil Agro Agencies") && shownText().contains("1002"));
        // The product line's texts are joined in order with single spaces, ending with the amount
        // and "Rs.".
        assertTrue(shownText().contains("Humic Gold 500 ml 12 240 Rs."));
        closeWith(R.id.btn_ok);
    }

    @Test
    public void employeePaymentsDateFilterAndDetails() throws Exception {
        Activity payments = ofRamesh(R.id.txt_payment);
        assertTrue(waitUntil(() -> rows(payments).contains("505")));
        // Payments 505 and 501 are both listed before the date filter is applied.
        assertTrue(rows(payments).contains("501"));

        DirectorTest.pickDate(payments, R.id.Edt_Search, 2025, 0, 18);
        // Picking day 18 of month 0 leaves payment 502 as the only row.
        assertEquals(1, count(payments));
        String shown = rows(payments);
        assertTrue(shown, shown.contains("502 ") && shown.contains("cheque") && shown.contains("Shree Krishi Kendra"));

        row(payments, 0).findViewById(R.id.txt_vieworder).performClick();
        assertTrue(waitUntil(() -> shownText().contains("2500")));
        assertTrue(shownText().contains("State Bank") && shownText().contains("Market Yard"));
        // This dialog's OK button is Btn_ok, not the btn_ok of the dealer info dialog.
        closeWith(R.id.Btn_ok);
    }

    @Test
    public void allPaymentsDateFilterAndDetails() throws Exception {
        Activity payments = fromDashboard(R.id.img_Paymentreport);
        assertTrue(waitUntil(() -> rows(payments).contains("505")));
        // Only the label's prefix is checked, since the total depends on every seeded payment.
        assertTrue(screenText(payments).contains("Total Payment: "));

        DirectorTest.pickDate(payments, R.id.Edt_Search, 2025, 0, 15);
        assertEquals(1, count(payments));
        String shown = rows(payments);
        assertTrue(shown, shown.contains("503 ") && shown.contains("Jadhav Fertilizers") && shown.contains("Suresh Jadhav"));

        // On this screen the detail link is txt_info, not txt_vieworder as on the per-employee
        // payments screen.
        row(payments, 0).findViewById(R.id.txt_info).performClick();
        assertTrue(waitUntil(() -> shownText().contains("5000")));
        assertTrue(shownText().contains("net_banking"));
        closeWith(R.id.Btn_ok);
    }

    /** Taps the link of row 0, waits for its detail dialog and closes it; returns what the dialog showed. */
    private static String viewFirst(Activity a, int link, int okButton) {
        // At least two rows must be loaded, because failToLoad later taps row 1 and compares what
        // it shows with what row 0 showed here.
        assertTrue(waitUntil(() -> count(a) > 1));
        row(a, 0).findViewById(link).performClick();
        // Progress dialogs are excluded, so the wait ends only once the detail dialog is on top.
        assertTrue(waitUntil(() -> showing() != null && !(showing() instanceof ProgressDialog)));
        String shown = shownText();
        closeWith(okButton);
        return shown;
    }

    /** Taps the link of row 1 and waits until its load fails (a toast) or a dialog shows the stale text. */
    private static void failToLoad(Activity a, int link, String stale) {
        // The toast count is read before the tap, so only a toast raised by this load satisfies
        // the check.
        int toasts = ShadowToast.shownToastCount();
        row(a, 1).findViewById(link).performClick();
        // The wait ends on either outcome. A dialog showing the earlier text then fails the last
        // assertion instead of the test waiting out the full time.
        waitUntil(() -> ShadowToast.shownToastCount() > toasts
                || showing() != null && !(showing() instanceof ProgressDialog) && shownText().contains(stale));
        assertTrue(ShadowToast.shownToastCount() > toasts);
        assertEquals("Loading Failed,Try again.!", ShadowToast.getTextOfLatestToast());
        // Whatever dialog is showing must not contain the details shown earlier for row 0.
        assertFalse(shownText(), shownText().contains(stale));
    }

    @Test
    public void detailsThatFailToLoadSaySoAndShowNothingOfTheRecordViewedBefore() throws Exception {
        Activity dealers = fromDashboard(R.id.img_Dealerreport);
        // Each screen loads row 0's details while the server is up, so a later failed load could
        // only show that text again if it reused old data.
        String dealer = viewFirst(dealers, R.id.txt_info, R.id.btn_ok);
        Activity payments = fromDashboard(R.id.img_Paymentreport);
        String payment = viewFirst(payments, R.id.txt_info, R.id.Btn_ok);
        Activity ramesh = ofRamesh(R.id.txt_payment);
        String rameshPayment = viewFirst(ramesh, R.id.txt_vieworder, R.id.Btn_ok);

        // Each screen taps row 1 while the server is down. Only the dealer screen is followed by
        // closeWith, which needs a dialog with btn_ok still showing after that screen's failed
        // load.
        whileServerDown(() -> {
            failToLoad(dealers, R.id.txt_info, dealer);
            closeWith(R.id.btn_ok);
            failToLoad(payments, R.id.txt_info, payment);
            failToLoad(ramesh, R.id.txt_vieworder, rameshPayment);
        });
    }
}
