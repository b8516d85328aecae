/*
 * Drives screens with the stub server stopped, or closes a screen before its load finishes, and
 * checks what the user is left with through shared toast and dialog state. A failed load must
 * raise the FAILED toast and leave no "null" text or earlier figures behind. It must also report
 * no stored offline data and close its progress dialog. told waits for the failure toast,
 * progressShowing scans every dialog shown so far, and closeWhileLoading holds background tasks
 * until the screen is destroyed. Tests that expect more than one failure reset the toast record in
 * between, so an earlier toast can't satisfy told.
 */
package com.solnevo.flyct.gnpagro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Loads that fail (the stubs/ server stopped) or that outlive their screen: told, never shown as data or success. */
public class InterruptedLoadTest extends AppTestBase {

    /**
     * Exact toast text shown when a load fails; told compares it with equals, so any change in its
     * spacing or punctuation makes every failure check time out.
     */
    static final String FAILED = "Loading Failed,Try again.!";

    static boolean progressShowing() {
        // Runs pending work first, so a dialog the load has just shown or dismissed is reflected
        // before the scan.
        idle();
        // Only a ProgressDialog that is still showing counts; dismissed dialogs stay in the shown
        // list and are skipped.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof ProgressDialog && d.isShowing()) {
                return true;
            }
        }
        return false;
    }

    static boolean told() {
        // Checks only the latest toast, which is why callers reset ShadowToast before expecting
        // the next failure.
        return waitUntil(() -> FAILED.equals(ShadowToast.getTextOfLatestToast()));
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void failedListsAreToldAndShowNoNull() throws Exception {
        whileServerDown(() -> {
            Activity profile = start(Activity_Emp_Profile.class, new Intent().putExtra("EMP_ID", "101"));
            assertTrue(told());
            assertFalse(screenText(profile).contains("null"));

            ShadowToast.reset();
            Activity dealers = start(Director_All_Dealer.class, null);
            assertTrue(told());
            assertFalse(screenText(dealers).contains("null"));

            ShadowToast.reset();
            Activity payments = start(Director_All_Payment.class, null);
            assertTrue(told());
            assertFalse(screenText(payments).contains("null"));
        });
    }

    @Test
    public void failedExpenseSearchesShowNoEarlierFigures() throws Exception {
        Activity all = start(Director_All_Expences.class, null);
        DirectorTest.pickDate(all, R.id.ed_fdate, 2025, 0, 10);
        DirectorTest.pickDate(all, R.id.ed_tdate, 2025, 0, 20);
        all.findViewById(R.id.img_search).performClick();
        // Loads figures once with the server up, so the later failed search has earlier numbers it
        // could wrongly leave on screen.
        assertTrue(waitUntil(() -> text(all, R.id.ed_fuel).equals("1600")));

        Activity one = start(Director_Employee_Expences.class, new Intent().putExtra("id", "101").putExtra("name", "Ramesh Patil"));
        DirectorTest.pickDate(one, R.id.ed_fdate, 2025, 0, 1);
        DirectorTest.pickDate(one, R.id.ed_tdate, 2025, 0, 10);
        // This screen searches once its second date is picked, with no click on the search button.
        assertTrue(waitUntil(() -> text(one, R.id.ed_busfair).equals("120")));

        whileServerDown(() -> {
            all.findViewById(R.id.img_search).performClick();
            assertTrue(told());
            // After a failed search the field must be empty, not hold the figure loaded before.
            assertEquals("", text(all, R.id.ed_fuel));

            ShadowToast.reset();
            one.findViewById(R.id.img_search).performClick();
            assertTrue(told());
            assertEquals("", text(one, R.id.ed_busfair));
        });
    }

    @Test
    public void failedOfflineDownloadsAreNotReportedAsStored() throws Exception {
        Activity offline = OfflineDataTest.drawerItem(4);
        whileServerDown(() -> {
            offline.findViewById(R.id.Btn_cropdata).performClick();
            assertTrue(told());
            ShadowToast.reset();
            offline.findViewById(R.id.Btn_addressdata).performClick();
            assertTrue(told());
            assertFalse(dialogText().contains(OfflineDataTest.STORED));
        });
    }

    @Test
    public void failedLoadsCloseTheirProgressDialog() throws Exception {
        whileServerDown(() -> {
            start(Activity_SetGodawon.class, new Intent().putExtra("id", "1001"));
            assertTrue(waitUntil(() -> !progressShowing()));
            // The checked exception from open is rethrown as an AssertionError, so it still fails
            // the test from inside the lambda.
            try {
                PaymentTest.open("102", "Suresh Jadhav", "Area Sale Manager");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            assertTrue(waitUntil(() -> !progressShowing()));
        });
    }

    /** Closes the screen while its list loads (held until then); the load's result must not reach the closed screen. */
    static void closeWhileLoading(Class<? extends Activity> screen, int listId) {
        List<Runnable> held = new ArrayList<>();
        // Background tasks are collected in held instead of running, so the list's load stays
        // pending while the screen is set up and destroyed.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
        ListView list = (ListView) controller.get().findViewById(listId);
        controller.pause().stop().destroy();
        // The progress dialog must already be gone once the screen is destroyed, before the held
        // load has run.
        assertFalse(progressShowing());
        // Runs the held loads only after destruction; the list captured earlier must still have no
        // adapter afterwards.
        held.forEach(Runnable::run);
        idle();
        assertNull(list.getAdapter());
    }

    @Test
    public void listsClosedWhileLoadingLeaveNoDialog() throws Exception {
        storeEmployee("102", "Suresh Jadhav", "Area Sale Manager");
        closeWhileLoading(Activity_Employee_Details.class, R.id.lv_view_dealer);
        closeWhileLoading(Director_Home_Activity.class, R.id.mixlistview);
    }
}
