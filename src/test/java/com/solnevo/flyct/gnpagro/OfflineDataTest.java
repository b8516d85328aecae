/*
 * Tests the employee drawer's offline download and clear screens by reading row counts straight
 * from the local database after each button. counts opens a fresh SQLiteAdapter, reads the crop,
 * dealer and district totals and closes it, so indexes 0, 1 and 2 match the three download
 * buttons. drawerItem stores an employee and follows a drawer row: 4 for download, 5 for clear.
 */
package com.solnevo.flyct.gnpagro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import database.SQLiteAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The employee drawer's Download Offline Data and Clear Offline Data. */
public class OfflineDataTest extends AppTestBase {

    static final String STORED = "Store Offline Data Successfully...!!!";

    static int[] counts() {
        SQLiteAdapter db = new SQLiteAdapter(context());
        db.openToRead();
        // The order crop, dealer, district is the order the tests index by.
        int[] counts = {db.Get_Total_Crop(), db.Get_Total_Delear(), db.Get_Total_District()};
        db.close();
        return counts;
    }

    static Activity drawerItem(int position) throws Exception {
        storeEmployee("101", "Ramesh Patil", "Sales Executive");
        Activity home = start(Activity_Home.class, null);
        LoginDrawerTest.clickDrawerItem(home, position);
        return follow(home);
    }

    @Test
    public void downloadsCropsDealersAndDistrictsThenClearsThem() throws Exception {
        Activity offline = drawerItem(4);
        offline.findViewById(R.id.Btn_cropdata).performClick();
        // Waits for both the stored rows and the success dialog, since a finished download
        // produces both.
        assertTrue(waitUntil(() -> counts()[0] == 6 && dialogText().contains(STORED)));
        offline.findViewById(R.id.Btn_dealerdata).performClick();
        // Dealers are checked with a lower bound, not an exact count.
        assertTrue(waitUntil(() -> counts()[1] >= 3 && dialogText().contains(STORED)));
        offline.findViewById(R.id.Btn_addressdata).performClick();
        assertTrue(waitUntil(() -> counts()[2] == 6 && dialogText().contains(STORED)));

        clickDialogButton("Close");
        // follow takes the screen started after Close; pressing the crop button there must refuse
        // a second download.
        follow(offline).findViewById(R.id.Btn_cropdata).performClick();
        assertTrue(dialogText().contains("Data Is Already Stored...!!!"));

        Activity clear = drawerItem(5);
        clear.findViewById(R.id.Btn_clear_offline_data).performClick();
        clickDialogButton("Yes");
        // Comparing through Arrays.toString puts all three counts in a failure message.
        assertEquals("[0, 0, 0]", java.util.Arrays.toString(counts()));
        assertTrue(clear.isFinishing());
    }

    @Test
    public void offlineStoresNothing() throws Exception {
        Activity offline = drawerItem(4);
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no connection; the download must stop at the toast and store
        // no crop.
        shadowOf(cm).setActiveNetworkInfo(null);
        offline.findViewById(R.id.Btn_cropdata).performClick();
        idle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("No Internet Connection"));
        assertEquals(0, counts()[0]);
    }
}
