/*
 * Walks an employee and an area sale manager through the ordering screens: products into the cart,
 * cart edits, placing orders, submitting stock, today's orders and setting a new order's godown.
 * putInCart and cart write and read cart lines straight through SQLiteAdapter, so a test can seed
 * a cart and check what a screen left in it. Screens are reached from Home's buttons or drawer
 * through homeButton and follow. Rows are inspected by binding them through the list adapter (row,
 * rowsText, rowWith) rather than by what is drawn. pick and enterQty act on the latest dialog, so
 * each must come right after the click that opened it.
 */
package com.solnevo.flyct.gnpagro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import database.Cart;
import database.SQLiteAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Employee 101 (dealers 201-203) and Area Sale Manager 102 (employees 101, 103): cart, orders, stock, godowns. */
public class OrderFlowTest extends AppTestBase {

    @Before
    public void storeRamesh() {
        // Every test starts as employee 101; a test needing another user stores it after this.
        storeEmployee("101", "Ramesh Patil", "Sales Executive");
    }

    static void putInCart(int packingId, String name, String qty, String price) {
        SQLiteAdapter db = new SQLiteAdapter(context());
        db.openToWrite();
        // The last two arguments are fixed, so every seeded line carries "0" and "Mix".
        db.insertCart(packingId, name, qty, price, "0", "Mix");
        db.close();
    }

    static ArrayList<Cart> cart() {
        SQLiteAdapter db = new SQLiteAdapter(context());
        db.openToRead();
        // Copied into a new list before close, so callers use it after the database is closed.
        ArrayList<Cart> lines = new ArrayList<>(db.retrieveAllCart());
        db.close();
        return lines;
    }

    /** Picks the item with this text in the latest list dialog (pickers, packings). */
    static void pick(final String item) {
        // Waits until the dialog shows the item; on timeout the failure message is the dialog text
        // seen.
        assertTrue(dialogText(), waitUntil(() -> dialogText().contains(item)));
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Matches the whole entry text, so "1 Ltr - 650 Rs." won't match a longer entry that
            // only contains it.
            if (adapter.getItem(i).toString().equals(item)) {
                // The position is passed as the id too; the click goes through the list's item
                // click listener as a tap would.
                list.performItemClick(adapter.getView(i, null, list), i, i);
                idle();
                return;
            }
        }
        // Reached when the dialog text contained the item but no adapter entry equals it exactly.
        throw new AssertionError("no " + item);
    }

    /** Types into the latest dialog's quantity field and presses its button. */
    static void enterQty(String qty, int button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editTextotp)).setText(qty);
        dialog.findViewById(button).performClick();
        idle();
    }

    static void closePopup() {
        ShadowDialog.getLatestDialog().findViewById(R.id.close).performClick();
        idle();
    }

    /** A row of an activity's list, bound by its adapter as the list binds it. */
    static View row(Activity screen, int position) {
        ListView list = (ListView) screen.findViewById(R.id.mixlistview);
        // Passing null binds a new view on each call, so the row is not the one on screen, but its
        // clicks go to the listeners the adapter set.
        return list.getAdapter().getView(position, null, list);
    }

    /** The texts of every row of an activity's list, whether or not the list has room to show it. */
    static String rowsText(Activity screen) {
        idle();
        StringBuilder text = new StringBuilder();
        ListAdapter adapter = ((ListView) screen.findViewById(R.id.mixlistview)).getAdapter();
        // Covers every adapter position, including rows off screen, because each row is bound
        // afresh.
        for (int i = 0; i < adapter.getCount(); i++) {
            collect(row(screen, i), text);
        }
        return text.toString();
    }

    static void collect(View view, StringBuilder text) {
        // A hidden or gone view adds no text.
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView) {
            text.append(((TextView) view).getText()).append('\n');
        }
        // The visibility check sits in the loop condition, so the children of a hidden ViewGroup
        // are never visited.
        for (int i = 0; view.getVisibility() == View.VISIBLE && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), text);
        }
    }

    static int rowWith(Activity screen, int textId, String text) {
        ListAdapter adapter = ((ListView) screen.findViewById(R.id.mixlistview)).getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Compares the exact text of the given TextView; the first matching row wins.
            if (((TextView) row(screen, i).findViewById(textId)).getText().toString().equals(text)) {
                return i;
            }
        }
        throw new AssertionError("no row " + text + " in " + screenText(screen));
    }

    static Activity homeButton(int id) throws Exception {
        Activity home = start(Activity_Home.class, null);
        home.findViewById(id).performClick();
        return follow(home);
    }

    /** Places the cart as the stored user from the Cart screen (Home's Cart button); returns the screen. */
    static Activity_ConfirmOrder placeOrder(String employee, String dealer, String godown) throws Exception {
        final Activity_ConfirmOrder confirm = (Activity_ConfirmOrder) homeButton(R.id.btn_cart);
        // Waits for godowns plus either employee names (manager) or customer names (employee)
        // before opening any picker; the result isn't checked, so a late load shows up as a
        // failing pick.
        waitUntil(() -> !confirm.godwn_namelist.isEmpty() && (employee != null ? !confirm.emp_namelist.isEmpty() : !confirm.cust_namelist.isEmpty()));
        if (employee != null) {
            confirm.findViewById(R.id.editemployee).performClick();
            pick(employee);
            // Picking an employee reloads the dealer list for that employee, so it waits for it
            // before a dealer is chosen.
            waitUntil(() -> !confirm.cust_namelist.isEmpty());
        }
        if (dealer != null) {
            confirm.findViewById(R.id.editTextoutlet).performClick();
            pick(dealer);
        }
        confirm.findViewById(R.id.editTextgodown).performClick();
        pick(godown);
        ((EditText) confirm.findViewById(R.id.ed_deliverto)).setText("Shop front");
        confirm.findViewById(R.id.linearlayoutbottom).performClick();
        // Waits for either the success dialog or a "Please select" message; callers assert which
        // one appeared.
        waitUntil(() -> dialogText().contains("Order Place") || dialogText().contains("Please select"));
        return confirm;
    }

    @Test
    public void homeButtonsStartTheirScreensAndMyEmployeesOnlyForAnAreaSaleManager() throws Exception {
        Activity home = start(Activity_Home.class, null);
        assertTrue(home.findViewById(R.id.drawerListView) != null);
        // Employee 101 is not an area sale manager, so My Employees is hidden.
        assertEquals(View.GONE, home.findViewById(R.id.btn_my_employees).getVisibility());
        int[] buttons = {R.id.btn_place_order, R.id.btn_cart, R.id.btn_submit_stock, R.id.btn_todays_order};
        Class<?>[] screens = {Product_List.class, Activity_ConfirmOrder.class, Activity_Submit_Stock.class, Activity_Todays_Order.class};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            // Each button's intent is checked by class name without following it, so home stays
            // the screen clicked.
            Intent started = nextStarted(home);
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
        storeEmployee("102", "Suresh Jadhav", "Area Sale Manager");
        Activity managerHome = start(Activity_Home.class, null);
        managerHome.findViewById(R.id.btn_my_employees).performClick();
        final Activity employees = follow(managerHome);
        assertTrue(employees instanceof Activity_Employee_Details);
        assertTrue(screenText(employees), waitUntil(() -> screenText(employees).contains("Mahesh Pawar")));
    }

    @Test
    public void productsSearchAndAPickedPackingGoesInTheCart() throws Exception {
        final Activity products = homeButton(R.id.btn_place_order);
        // The products screen is opened with lang_id "1".
        assertEquals("1", products.getIntent().getStringExtra("lang_id"));
        assertTrue(rowsText(products), waitUntil(() -> rowsText(products).contains("Bio Grow")));
        row(products, rowWith(products, R.id.TextView02, "Neem Shield")).findViewById(R.id.btn_add).performClick();
        pick("1 Ltr - 650 Rs.");
        enterQty("3", R.id.btn11);

        ((EditText) products.findViewById(R.id.search)).setText("zi");
        idle();
        assertEquals(1, ((ListView) products.findViewById(R.id.mixlistview)).getAdapter().getCount());
        row(products, 0).findViewById(R.id.btn_add).performClick();
        pick("5 Kg - 560 Rs.");
        enterQty("4", R.id.btn11);

        ArrayList<Cart> lines = cart();
        assertEquals(2, lines.size());
        // Fields are joined by "|" into one string so a mismatch shows the whole line: packing id,
        // name with packing, quantity, price and the fixed last field.
        assertEquals("14|Neem Shield 1 Ltr|3|650|Mix", lines.get(0).getP_id() + "|" + lines.get(0).getPname() + "|"
                + lines.get(0).getPqty() + "|" + lines.get(0).getPprize() + "|" + lines.get(0).getPtotal());
        assertEquals("16|Zinc Plus 5 Kg|4|560|Mix", lines.get(1).getP_id() + "|" + lines.get(1).getPname() + "|"
                + lines.get(1).getPqty() + "|" + lines.get(1).getPprize() + "|" + lines.get(1).getPtotal());
    }

    @Test
    public void cartQuantityChangeDeleteAndReset() throws Exception {
        putInCart(14, "Neem Shield 1 Ltr", "3", "650");
        putInCart(15, "Zinc Plus 1 Kg", "2", "120");
        Activity confirm = homeButton(R.id.btn_cart);
        String text = rowsText(confirm);
        assertTrue(text, text.contains("2190.0 Rs.") && text.contains("131.4 Rs.") && text.contains("2321.4 Rs."));

        row(confirm, 0).findViewById(R.id.tv_update).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn111).performClick();
        // Quantity 5 for the first line gives 5 × 650 = 3250, plus 240, so 3490.0; the screen
        // restarts, so follow fetches the new one.
        enterQty("5", R.id.btn11);
        confirm = follow(confirm);
        assertTrue(rowsText(confirm), rowsText(confirm).contains("3490.0 Rs."));

        row(confirm, 1).findViewById(R.id.tv_update).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn112).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        confirm = follow(confirm);
        assertEquals(1, cart().size());
        // Only the first line remains, so the total is 3250.0.
        assertTrue(rowsText(confirm), rowsText(confirm).contains("3250.0 Rs.") && !rowsText(confirm).contains("Zinc Plus"));

        confirm.findViewById(R.id.linearlayoutbottom_reset).performClick();
        // Reset returns home and empties the cart.
        assertEquals(Activity_Home.class.getName(), nextStarted(confirm).getComponent().getClassName());
        assertEquals(0, cart().size());
    }

    @Test
    public void employeePlacesAnOrderForHisDealerAndNotWithoutADealer() throws Exception {
        putInCart(12, "Humic Gold 500 ml", "6", "240");
        // Without a dealer the order is refused with a toast and the cart is kept.
        homeButton(R.id.btn_cart).findViewById(R.id.linearlayoutbottom).performClick();
        assertEquals("Select Dealer", ShadowToast.getTextOfLatestToast());
        assertEquals(1, cart().size());

        Activity_ConfirmOrder confirm = placeOrder(null, "Patil Agro Agencies", "Pune Godown");
        assertTrue(dialogText(), dialogText().contains("Order Place sucessfully."));
        assertEquals(0, cart().size());
        closePopup();
        // Closing the success popup returns to Home.
        assertEquals(Activity_Home.class.getName(), nextStarted(confirm).getComponent().getClassName());
    }

    @Test
    public void areaSaleManagerPlacesAnOrderForHisEmployeesDealer() throws Exception {
        storeEmployee("102", "Suresh Jadhav", "Area Sale Manager");
        putInCart(17, "Bio Grow 10 Kg", "2", "900");
        final Activity_ConfirmOrder confirm = (Activity_ConfirmOrder) homeButton(R.id.btn_cart);
        waitUntil(() -> !confirm.godwn_namelist.isEmpty() && !confirm.emp_namelist.isEmpty());
        confirm.findViewById(R.id.editemployee).performClick();
        pick("Mahesh Pawar");
        confirm.findViewById(R.id.editTextoutlet).performClick();
        pick("Sai Agro Traders");
        // another employee: the first one's dealer goes with him
        confirm.findViewById(R.id.editemployee).performClick();
        pick("Ramesh Patil");
        assertEquals("", ((EditText) confirm.findViewById(R.id.editTextoutlet)).getText().toString());
        confirm.findViewById(R.id.editTextgodown).performClick();
        pick("Satara Godown");
        confirm.findViewById(R.id.linearlayoutbottom).performClick();
        // A godown is picked but the dealer was cleared, so the order is still refused.
        assertEquals("Select Dealer", ShadowToast.getTextOfLatestToast());
        assertEquals(1, cart().size());

        placeOrder("Mahesh Pawar", "Sai Agro Traders", "Satara Godown");
        assertTrue(dialogText(), dialogText().contains("Order Place sucessfully."));
        assertEquals(0, cart().size());
    }

    @Test
    public void submittedStockEmptiesTheCart() throws Exception {
        putInCart(18, "Bio Grow 25 Kg", "4", "2100");
        Activity stock = homeButton(R.id.btn_submit_stock);
        // The line total is 4 × 2100 = 8400.0.
        assertTrue(rowsText(stock), rowsText(stock).contains("Bio Grow 25 Kg") && rowsText(stock).contains("8400.0 Rs"));
        stock.findViewById(R.id.btn_submit).performClick();
        assertTrue(dialogText(), waitUntil(() -> dialogText().contains("Stock Submitted sucessfully.")));
        assertEquals(0, cart().size());
    }

    @Test
    public void todaysOrderShowsItsLinesAndALinesQuantityChanges() throws Exception {
        putInCart(13, "Neem Shield 250 ml", "9", "180");
        placeOrder(null, "Shree Krishi Kendra", "Nashik Godown");
        // Order rows are matched by today's date in dd-MM-yyyy form.
        String today = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
        final Activity todays = homeButton(R.id.btn_todays_order);
        assertTrue(rowsText(todays), waitUntil(() -> rowsText(todays).contains(today)));
        // TextView06 opens that order's lines.
        row(todays, 0).findViewById(R.id.TextView06).performClick();
        final Activity lines = follow(todays);
        assertTrue(rowsText(lines), waitUntil(() -> rowsText(lines).contains("Neem Shield 250 ml")));
        // 9 × 180 = 1620.0.
        assertTrue(rowsText(lines), rowsText(lines).contains("1620.0 Rs."));

        row(lines, 0).findViewById(R.id.Btn_Update).performClick();
        enterQty("11", R.id.Btn_yes);
        assertTrue(dialogText(), waitUntil(() -> dialogText().contains("Record Is Updated")));
        closePopup();
        // Closing the popup starts today's orders again, so the lines screen is started anew from
        // its own intent to read the update.
        assertEquals(Activity_Todays_Order.class.getName(), nextStarted(lines).getComponent().getClassName());
        final Activity again = start(Activity_MyOderDetails.class, lines.getIntent());
        // After the change, 11 × 180 = 1980.0.
        assertTrue(rowsText(again), waitUntil(() -> rowsText(again).contains("1980.0 Rs.")));
    }

    @Test
    public void orderLinesShowEachLinesTotalTheTotalsAfterScrollingAndRefuseAnOutOfRangeQuantity() throws Exception {
        for (int id = 11; id <= 18; id++) {
            // Eight lines of quantity 1 at 100 each, more than the list has room to show at once.
            putInCart(id, "Line " + id, "1", "100");
        }
        placeOrder(null, "Shree Krishi Kendra", "Nashik Godown");
        final Activity todays = homeButton(R.id.btn_todays_order);
        assertTrue(rowsText(todays), waitUntil(() -> rowsText(todays).contains(new SimpleDateFormat("dd-MM-yyyy").format(new Date()))));
        row(todays, 0).findViewById(R.id.TextView06).performClick();
        final Activity lines = follow(todays);
        final ListView list = (ListView) lines.findViewById(R.id.mixlistview);
        assertTrue(waitUntil(() -> list.getAdapter().getCount() == 8));
        // Line total 1 × 100 = 100.0.
        assertEquals("100.0", ((TextView) row(lines, 0).findViewById(R.id.TextView04)).getText().toString());

        // the last line is off the screen: scrolling to it binds a row the list recycles from the top
        assertTrue(list.getLastVisiblePosition() < 7);
        for (int i = 0; i < 10 && list.getLastVisiblePosition() < 7; i++) {
            // Scrolls half a list height at a time, at most ten times, until position 7 is on
            // screen.
            list.scrollListBy(list.getHeight() / 2);
            idle();
        }
        // The child index is the position minus the first visible position.
        View last = list.getChildAt(7 - list.getFirstVisiblePosition());
        assertEquals(View.VISIBLE, last.findViewById(R.id.r4).getVisibility());
        // Only the last row shows the order total, 8 × 100 = 800.0, and its r4 part must be
        // visible.
        assertEquals("800.0 Rs.", ((TextView) last.findViewById(R.id.TextViewTotal)).getText().toString());

        row(lines, 0).findViewById(R.id.Btn_Update).performClick();
        // 99999999999 is larger than the largest int, 2147483647; the screen must answer with the
        // quantity toast.
        enterQty("99999999999", R.id.Btn_yes);
        assertEquals("Please Enter Qty > 0", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void productsCartAndStockRefuseAQuantityTooLargeForANumber() throws Exception {
        final Activity products = homeButton(R.id.btn_place_order);
        assertTrue(rowsText(products), waitUntil(() -> rowsText(products).contains("Neem Shield")));
        row(products, rowWith(products, R.id.TextView02, "Neem Shield")).findViewById(R.id.btn_add).performClick();
        pick("1 Ltr - 650 Rs.");
        enterQty("99999999999", R.id.btn11);
        assertEquals("Please Enter Qty > 0", ShadowToast.getTextOfLatestToast());
        // The refused quantity adds nothing to the cart.
        assertEquals(0, cart().size());

        putInCart(14, "Neem Shield 1 Ltr", "3", "650");
        Activity confirm = homeButton(R.id.btn_cart);
        row(confirm, 0).findViewById(R.id.tv_update).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn111).performClick();
        enterQty("99999999999", R.id.btn11);
        assertEquals("Please Enter Qty > 0", ShadowToast.getTextOfLatestToast());

        Activity stock = homeButton(R.id.btn_submit_stock);
        row(stock, 0).findViewById(R.id.TextView07).performClick();
        enterQty("99999999999", R.id.btn11);
        assertEquals("Please Enter Qty > 0", ShadowToast.getTextOfLatestToast());
        // The stock screen's refused change leaves the seeded quantity of 3.
        assertEquals("3", cart().get(0).getPqty());
    }

    @Test
    public void stockListShowsItsTotalOnlyOnTheLastRowAfterScrollingBack() throws Exception {
        for (int id = 11; id <= 18; id++) {
            putInCart(id, "Line " + id, "1", "100");
        }
        Activity stock = homeButton(R.id.btn_submit_stock);
        ListView list = (ListView) stock.findViewById(R.id.mixlistview);
        idle();
        assertTrue(list.getLastVisiblePosition() < 7);
        for (int i = 0; i < 10 && list.getLastVisiblePosition() < 7; i++) {
            list.scrollListBy(list.getHeight() / 2);
            idle();
        }
        assertEquals(7, list.getLastVisiblePosition());
        for (int i = 0; i < 10 && list.getFirstVisiblePosition() > 0; i++) {
            list.scrollListBy(-list.getHeight() / 2);
            idle();
        }
        StringBuilder totals = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            totals.append(((TextView) list.getChildAt(i).findViewById(R.id.TextViewTotal)).getText());
        }
        // After scrolling back to the top, no visible row may show a total, although the last row,
        // which shows one, was bound and its view recycled.
        assertEquals("", totals.toString());
    }

    @Test
    public void todaysOrderShowsADealersOwnOrderAsTheDealers() throws Exception {
        storeCustomer("201", "Shree Krishi Kendra");
        putInCart(12, "Humic Gold 500 ml", "1", "240");
        // A stored dealer places the order without choosing an employee or dealer, so it belongs
        // to dealer 201.
        start(Activity_ConfirmOrder.class, null).findViewById(R.id.linearlayoutbottom).performClick();
        assertTrue(dialogText(), waitUntil(() -> dialogText().contains("Order Place sucessfully.")));
        // Switches back to employee 101 to view today's orders.
        storeRamesh();
        final Activity todays = homeButton(R.id.btn_todays_order);
        assertTrue(rowsText(todays), waitUntil(() -> rowsText(todays).contains(new SimpleDateFormat("dd-MM-yyyy").format(new Date()))));
        boolean dealers = false;
        for (int i = 0; i < ((ListView) todays.findViewById(R.id.mixlistview)).getAdapter().getCount(); i++) {
            // A dealer's own order shows TextView07 in red; finding one such row is enough.
            dealers |= ((TextView) row(todays, i).findViewById(R.id.TextView07)).getCurrentTextColor() == Color.RED;
        }
        assertTrue(dealers);
    }

    @Test
    public void newOrderGetsItsGodownSet() throws Exception {
        putInCart(11, "Humic Gold 1 Ltr", "2", "450");
        placeOrder(null, "Shree Krishi Kendra", "Pune Godown");
        Activity home = start(Activity_Home.class, null);
        RecyclerView drawer = (RecyclerView) home.findViewById(R.id.drawerListView);
        // Drawer row 11 opens new orders; it is scrolled to first so its view holder exists.
        drawer.scrollToPosition(11);
        idle();
        drawer.findViewHolderForAdapterPosition(11).itemView.performClick();
        final Activity newOrders = follow(home);
        assertTrue(newOrders instanceof Activity_New_order);
        String today = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
        assertTrue(rowsText(newOrders), waitUntil(() -> rowsText(newOrders).contains(today)));
        // The newest order is taken to be the last row.
        int last = ((ListView) newOrders.findViewById(R.id.mixlistview)).getAdapter().getCount() - 1;
        row(newOrders, last).findViewById(R.id.TextView04).performClick();
        final Activity godown = follow(newOrders);
        assertTrue(rowsText(godown), waitUntil(() -> rowsText(godown).contains("Humic Gold 1 Ltr")));

        godown.findViewById(R.id.btn_submit).performClick();
        // Submitting before a godown is picked brings up a popup, which must be closed before
        // going on.
        assertTrue(dialogText(), dialogText().contains("Please Select Godawon."));
        closePopup();
        godown.findViewById(R.id.editTextoutlet).performClick();
        pick("Nashik Godown");
        godown.findViewById(R.id.btn_submit).performClick();
        assertTrue(waitUntil(() -> "Sucessfully Verify and set Godown".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(godown.isFinishing());
        // No dialog may be left showing once the godown is set and the screen finishes.
        assertFalse(dialogText(), ShadowDialog.getLatestDialog().isShowing());
        assertEquals(Activity_Home.class.getName(), nextStarted(godown).getComponent().getClassName());
    }
}
