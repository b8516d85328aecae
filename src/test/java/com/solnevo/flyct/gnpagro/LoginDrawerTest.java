/*
 * Checks login against the stub server, the home screen's drawer it leads to, and logout, by
 * pressing real views and inspecting the next started intent. login fills both fields and clicks,
 * leaving the wait for the result to the caller. clickDrawerItem opens the drawer and clicks a row
 * by adapter position, so the positions used (0 profile, 5 payment for a customer, 14 logout)
 * follow the drawer's row order. A stored user makes a new login screen finish at once; the tests
 * use this to tell whether a session is stored.
 */
package com.solnevo.flyct.gnpagro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.widget.EditText;

import database.SQLiteAdapter;

import org.junit.Test;

/** Login, the drawer it leads to, and logout. */
public class LoginDrawerTest extends AppTestBase {

    static void openDrawer(Activity home) {
        ((DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(Gravity.START, false);
        idle();
    }

    static void clickDrawerItem(Activity home, int position) {
        openDrawer(home);
        RecyclerView list = (RecyclerView) home.findViewById(R.id.drawerListView);
        // Scrolls first because RecyclerView has a view holder only for a bound position; for an
        // unbound one findViewHolderForAdapterPosition returns null and the click would throw.
        list.scrollToPosition(position);
        idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    static Activity login(String user, String pass) {
        Activity login = start(Activity_Login.class, null);
        ((EditText) login.findViewById(R.id.editTextUserName)).setText(user);
        ((EditText) login.findViewById(R.id.editTextPassword)).setText(pass);
        login.findViewById(R.id.buttonLogin).performClick();
        return login;
    }

    @Test
    public void employeeLoginReachesHomeAndTheDrawerKnowsHim() throws Exception {
        Activity login = login("ramesh", "ramesh@123");
        assertTrue(waitUntil(() -> dialogText().contains("Login Successfull.")));
        clickDialogButton("OK");
        assertTrue(login.isFinishing());
        // Reads the app's database file directly, read-only, to see that login stored the user
        // record from the server.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(
                context().getDatabasePath(SQLiteAdapter.MYDATABASE_NAME).getPath(), null, SQLiteDatabase.OPEN_READONLY);
        Cursor stored = db.rawQuery("select cust_reg_date from User", null);
        assertTrue(stored.moveToFirst());
        assertEquals("01-06-2015", stored.getString(0));
        db.close();
        Activity home = follow(login);
        assertTrue(home instanceof Activity_Home);
        openDrawer(home);
        assertTrue(screenText(home).contains("Welcome: Ramesh Patil"));

        // Position 0 is the profile item; its intent must carry the logged-in employee's id, 101.
        clickDrawerItem(home, 0);
        Intent profile = nextStarted(home);
        assertEquals(Activity_Emp_Profile.class.getName(), profile.getComponent().getClassName());
        assertEquals("101", profile.getStringExtra("EMP_ID"));
    }

    @Test
    public void emptyFieldOrWrongPasswordStaysOnLogin() {
        // With an empty user name the login screen sets the hint and focuses that field instead of
        // sending a request.
        Activity login = login("", "x");
        EditText user = (EditText) login.findViewById(R.id.editTextUserName);
        assertEquals("UserName", user.getHint().toString());
        assertTrue(user.hasFocus());

        user.setText("ramesh");
        ((EditText) login.findViewById(R.id.editTextPassword)).setText("wrong");
        login.findViewById(R.id.buttonLogin).performClick();
        assertTrue(waitUntil(() -> dialogText().contains("Login Failed,Try again.!")));
        // A failed login clears the user field and starts no screen.
        assertEquals("", user.getText().toString());
        assertNull(nextStarted(login));
        // No user was stored, so a fresh login screen stays open.
        assertFalse(start(Activity_Login.class, null).isFinishing());
    }

    @Test
    public void storedUserGoesStraightHomeUntilLogout() throws Exception {
        storeEmployee("101", "Ramesh Patil", "Sales Executive");
        Activity login = start(Activity_Login.class, null);
        // A stored employee makes the login screen finish at once and go on to home.
        assertTrue(login.isFinishing());
        Activity home = follow(login);

        // Position 14 logs out: it starts login and finishes home, and a new login screen then
        // stays open, so the stored user is gone.
        clickDrawerItem(home, 14);
        assertEquals(Activity_Login.class.getName(), nextStarted(home).getComponent().getClassName());
        assertTrue(home.isFinishing());
        assertFalse(start(Activity_Login.class, null).isFinishing());
    }

    @Test
    public void nonEmployeePaymentItemOpensThePaymentScreen() throws Exception {
        storeCustomer("201", "Shree Krishi Kendra");
        Activity home = start(Activity_Home.class, null);
        openDrawer(home);
        assertTrue(screenText(home).contains("Welcome: Shree Krishi Kendra"));
        clickDrawerItem(home, 5);
        assertTrue(follow(home) instanceof Activity_payment_part);
    }
}
