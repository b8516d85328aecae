/*
 * Logs in as the director through Activity_Login and checks the dashboard's reports: employees
 * with their row links, all orders with their counts and a date filter, expenses, complaints,
 * factory and godown stock, products and sales. Each report is reached by logging in and tapping a
 * dashboard image, with follow returning each newly started screen. List text is gathered by
 * binding every adapter row and flattening its visible TextViews with collect, which
 * DirectorDealerTest also uses. pickDate drives the picker that a date field opens, and listDialog
 * finds the dialogs that hold their own list.
 */
package com.solnevo.flyct.gnpagro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The director's login, employee list, all orders, expenses, complaints, stock and product reports. */
public class DirectorTest extends AppTestBase {

    /** Logs in on Activity_Login with the "Director" radio; returns the login screen. */
    private static Activity login(String password) {
        // The login screen is returned whether or not the login succeeded; callers decide the
        // outcome with nextStarted or follow.
        Activity login = start(Activity_Login.class, null);
        login.findViewById(R.id.radiodirector).performClick();
        ((EditText) login.findViewById(R.id.editTextUserName)).setText("director");
        ((EditText) login.findViewById(R.id.editTextPassword)).setText(password);
        login.findViewById(R.id.buttonLogin).performClick();
        idle();
        return login;
    }

    /** The dashboard after a director login, then one of its report images. */
    private static Activity fromDashboard(int image) throws Exception {
        // Every call logs in again and starts a new dashboard.
        Activity dashboard = follow(login("DIRECTOR_PASSWORD_PLACEHOLDER"));
        dashboard.findViewById(image).performClick();
        return follow(dashboard);
    }

    private static ListView list(Activity a) {
        return (ListView) a.findViewById(R.id.mixlistview);
    }

    private static int count(ListView listView) {
        idle();
        return listView.getAdapter() == null ? 0 : listView.getAdapter().getCount();
    }

    private static View row(ListView listView, int i) {
        return listView.getAdapter().getView(i, null, listView);
    }

    /** The texts of every row of a list, one row per line. */
    private static String rows(ListView listView) {
        StringBuilder text = new StringBuilder();
        // count runs idle on every pass, so the loop bound is read again after any pending work
        // has run.
        for (int i = 0; i < count(listView); i++) {
            collect(row(listView, i), text);
            text.append('\n');
        }
        return text.toString();
    }

    private static String rows(Activity a) {
        return rows(list(a));
    }

    /**
     * Depth-first walk that appends each TextView whose own visibility is VISIBLE, followed by a
     * space. A ViewGroup's children are walked whatever the group's own visibility. For example,
     * TextViews "502" and "cheque" yield "502 cheque ".
     */
    static void collect(View view, StringBuilder text) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            text.append(((TextView) view).getText()).append(' ');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The shown dialog holding a list (the progress dialog of its fetch is shown after it). */
    private static Dialog listDialog() {
        Dialog found = null;
        // Keeps the last shown dialog that holds a mixlistview, so the list dialog is found even
        // when its fetch's progress dialog was shown after it. Returns null when no dialog holds
        // one.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            found = d.findViewById(R.id.mixlistview) != null ? d : found;
        }
        return found;
    }

    /** Taps a date field and picks the date in the picker it opens. */
    static void pickDate(Activity a, int field, int year, int month, int day) {
        a.findViewById(field).performClick();
        // The field's click must make a DatePickerDialog the latest dialog, or the cast fails.
        // updateDate takes the year, a zero-based month and the day, and the positive button
        // applies them as a user's OK would.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void directorLogin() throws Exception {
        Activity wrong = login("director");
        // A wrong password starts no screen and clears the password field.
        assertNull(nextStarted(wrong));
        assertEquals("", text(wrong, R.id.editTextPassword));

        Activity dashboard = follow(login("DIRECTOR_PASSWORD_PLACEHOLDER"));
        assertTrue(dashboard instanceof Director_Dashbord_Activity);
        assertTrue(screenText(dashboard).contains("Director"));
    }

    @Test
    public void employeeListSearchAndRowLinks() throws Exception {
        Activity employees = fromDashboard(R.id.img_Employrrreport);
        assertTrue(waitUntil(() -> rows(employees).contains("Dinesh Shinde")));

        ((EditText) employees.findViewById(R.id.Edt_Search)).setText("mah");
        // Searching "mah" narrows the list to the single employee 103.
        assertEquals(1, count(list(employees)));
        String shown = rows(employees);
        assertTrue(shown, shown.contains("Mahesh Pawar") && shown.contains("Contact: 9822001103"));
        View mahesh = row(list(employees), 0);

        mahesh.findViewById(R.id.txt_order).performClick();
        // Only the started intent is inspected here. Its extras carry id, name, designation and
        // STATUS Employee to Director_Employee_Order.
        Intent order = nextStarted(employees);
        assertEquals(Director_Employee_Order.class.getName(), order.getComponent().getClassName());
        assertEquals("103", order.getStringExtra("id"));
        assertEquals("Mahesh Pawar", order.getStringExtra("name"));
        assertEquals("Sales Executive", order.getStringExtra("design"));
        assertEquals("Employee", order.getStringExtra("STATUS"));

        mahesh.findViewById(R.id.txt_payment).performClick();
        Intent payment = nextStarted(employees);
        assertEquals(Director_Employee_Payment.class.getName(), payment.getComponent().getClassName());
        assertEquals("103", payment.getStringExtra("id"));
        assertEquals("Employee", payment.getStringExtra("STATUS"));

        mahesh.findViewById(R.id.txt_dealer).performClick();
        // The Dealer link opens a dialog with its own list of that employee's dealers, filled
        // after the dialog shows, so the wait reads from the dialog's list.
        Dialog dialog = listDialog();
        ListView dealers = (ListView) dialog.findViewById(R.id.mixlistview);
        assertTrue(waitUntil(() -> rows(dealers).contains("Ganesh Krishi Seva")));
        assertTrue(rows(dealers).contains("Sai Agro Traders"));
        assertFalse(rows(dealers).contains("Om Agro Center"));
        row(dealers, 0).findViewById(R.id.txt_order).performClick();
        // A dealer row's Order link starts a screen with STATUS set to Dealer instead of Employee.
        assertEquals("Dealer", nextStarted(employees).getStringExtra("STATUS"));
        dialog.findViewById(R.id.btn_ok).performClick();
        assertFalse(dialog.isShowing());

        mahesh.findViewById(R.id.txt_expences).performClick();
        Activity expenses = follow(employees);
        assertEquals("Employee: Mahesh Pawar", text(expenses, R.id.tv_employee));
    }

    @Test
    public void allOrdersCountsDateFilterAndViewOrder() throws Exception {
        Activity orders = fromDashboard(R.id.img_Orderreport);
        // Waiting until the pending label has its prefix means the labels are filled before they
        // are compared with the rows.
        assertTrue(waitUntil(() -> text(orders, R.id.Txt_pendingorder).startsWith("Pending Order: ")));
        int dispatch = 0, pending = 0;
        // Tallies come from the rows themselves. A line counts when " Dispatch " or " Pending "
        // appears as a whole field, the surrounding spaces coming from collect.
        for (String line : rows(orders).split("\n")) {
            dispatch += line.contains(" Dispatch ") ? 1 : 0;
            pending += line.contains(" Pending ") ? 1 : 0;
        }
        // The title's bracketed number and the total label must equal the adapter count, and the
        // two other labels must equal the tallies. For example, 7 rows with 4 Dispatch and 3
        // Pending must read "Total Order: 7", "Dispatch Order: 4" and "Pending Order: 3".
        assertTrue(text(orders, R.id.tv_tittle).contains("(" + count(list(orders)) + ")"));
        assertEquals("Total Order: " + count(list(orders)), text(orders, R.id.Txt_totalorder));
        assertEquals("Dispatch Order: " + dispatch, text(orders, R.id.Txt_dispatch));
        assertEquals("Pending Order: " + pending, text(orders, R.id.Txt_pendingorder));

        // Day 22 of month 0 leaves order 1003 as the only row.
        pickDate(orders, R.id.Edt_Search, 2025, 0, 22);
        assertEquals("22-01-2025", text(orders, R.id.Edt_Search));
        assertEquals(1, count(list(orders)));
        String shown = rows(orders);
        assertTrue(shown, shown.contains("1003 ") && shown.contains("Mahesh Pawar") && shown.contains("Sai Agro Traders"));

        row(list(orders), 0).findViewById(R.id.txt_vieworder).performClick();
        // The view link opens a dialog listing the order's products; its text2 holds the dealer's
        // name.
        Dialog dialog = listDialog();
        ListView products = (ListView) dialog.findViewById(R.id.mixlistview);
        assertTrue(waitUntil(() -> rows(products).contains("Neem Shield")));
        assertTrue(rows(products).contains("Bio Grow"));
        assertEquals("Sai Agro Traders", ((TextView) dialog.findViewById(R.id.text2)).getText().toString());
    }

    @Test
    public void expensesOfAllEmployeesAndOfOneBetweenDates() throws Exception {
        Activity all = fromDashboard(R.id.img_Expensesreport);
        // Opened from the dashboard, the expense screen covers all employees.
        assertEquals("Employee: All", text(all, R.id.tv_employee));
        pickDate(all, R.id.ed_fdate, 2025, 0, 10);
        pickDate(all, R.id.ed_tdate, 2025, 0, 20);
        // Here the totals are fetched only when the search image is tapped after both dates are
        // picked.
        all.findViewById(R.id.img_search).performClick();
        // 103 on 12-01 and 102 on 15-01 fall between the dates
        assertTrue(waitUntil(() -> text(all, R.id.ed_fuel).equals("1600")));
        assertEquals("450", text(all, R.id.ed_railfair));

        Activity employees = fromDashboard(R.id.img_Employrrreport);
        assertTrue(waitUntil(() -> rows(employees).contains("Ramesh Patil")));
        ((EditText) employees.findViewById(R.id.Edt_Search)).setText("Ramesh");
        // The same expense screen opened from an employee row is limited to that employee.
        row(list(employees), 0).findViewById(R.id.txt_expences).performClick();
        Activity ramesh = follow(employees);
        pickDate(ramesh, R.id.ed_fdate, 2025, 0, 1);
        pickDate(ramesh, R.id.ed_tdate, 2025, 0, 10);
        // picking the To date fetches 101's expenses of 06-01 only
        assertTrue(waitUntil(() -> text(ramesh, R.id.ed_busfair).equals("120")));
        assertEquals("600", text(ramesh, R.id.ed_fuel));
    }

    @Test
    public void complaints() throws Exception {
        Activity complaints = fromDashboard(R.id.img_complents);
        assertTrue(waitUntil(() -> rows(complaints).contains("Order 1001 reached the dealer three days late.")));
        assertTrue(rows(complaints).contains("Ramesh Patil Date: 10-01-2025"));
        // tv_count must show the number of complaint rows loaded, in brackets.
        assertEquals("(" + count(list(complaints)) + ")", text(complaints, R.id.tv_count));
    }

    @Test
    public void factoryStock() throws Exception {
        Activity factory = fromDashboard(R.id.img_factorystock);
        assertTrue(waitUntil(() -> rows(factory).contains("Bio Grow Packing: 25 Kg Stock: ")));
        // The count label must read exactly (8) once a known row has loaded.
        assertEquals("(8)", text(factory, R.id.tv_count));
    }

    @Test
    public void godownStock() throws Exception {
        Activity godown = fromDashboard(R.id.img_Godownstock);
        assertTrue(waitUntil(() -> rows(godown).contains("Satara Godown Zinc Plus - 5 Kg Stock: ")));
        // The count label must read exactly (24) once a known row has loaded.
        assertEquals("(24)", text(godown, R.id.tv_count));
    }

    @Test
    public void productReportBetweenDates() throws Exception {
        Activity products = fromDashboard(R.id.img_Productreport);
        assertTrue(waitUntil(() -> rows(products).contains("Humic Gold Packing: 1 Ltr")));
        // Both dates are picked, then the search image applies them and replaces the list.
        pickDate(products, R.id.ed_fdate, 2025, 0, 20);
        pickDate(products, R.id.ed_tdate, 2025, 0, 22);
        products.findViewById(R.id.img_search).performClick();
        // orders 1002 and 1003: four packings, Humic Gold only in 500 ml
        assertTrue(waitUntil(() -> count(list(products)) == 4));
        String shown = rows(products);
        assertTrue(shown, shown.contains("Zinc Plus Packing: 1 Kg Quantity: 20") && shown.contains("Humic Gold Packing: 500 ml Quantity: 12"));
        // The 1 Ltr packing that was listed before filtering must be gone, which shows the list
        // was replaced and not extended.
        assertFalse(shown.contains("Humic Gold Packing: 1 Ltr"));
    }

    @Test
    public void salesReport() throws Exception {
        Activity employees = fromDashboard(R.id.img_Employrrreport);
        assertTrue(waitUntil(() -> count(list(employees)) > 0));
        // Any employee's order screen will do; its tv_salereport link opens the sales report.
        row(list(employees), 0).findViewById(R.id.txt_order).performClick();
        Activity employeeOrders = follow(employees);
        employeeOrders.findViewById(R.id.tv_salereport).performClick();
        Activity sales = follow(employeeOrders);
        assertTrue(waitUntil(() -> rows(sales).contains("Humic Gold Packing: 1 Ltr Quantity: ")));
        assertTrue(rows(sales).contains("Bio Grow Packing: 10 Kg"));
    }
}
