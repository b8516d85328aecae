package com.solnevo.flyct.gnpagro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import database.FarmerReport;
import database.SQLiteAdapter;
import database.SqlDbHelper;
import database.User;

import java.util.ArrayList;

import org.junit.Test;

/** The local database: the logged-in user, farmer reports, and the report store's upgrade. */
public class SQLiteAdapterTest extends AppTestBase {

    @Test
    public void loggedInEmployeeReadsBackHisIds() {
        LoginDrawerTest.login("ramesh", "ramesh@123");
        assertTrue(waitUntil(() -> dialogText().contains("Login Successfull.")));
        Activity_SetGodawon godown = start(Activity_SetGodawon.class,
                new Intent(context(), Activity_SetGodawon.class).putExtra("id", "1001"));
        assertEquals("101", godown.Userid);

        SQLiteAdapter db = new SQLiteAdapter(context());
        db.openToRead();
        assertEquals("101", db.getUSer_et_id());
        db.close();
    }

    @Test
    public void userAddressAndFarmerReportEditsAreSaved() {
        SQLiteAdapter db = new SQLiteAdapter(context());
        db.openToWrite();
        db.insertUser(1, "201", "101", "Shree Krishi Kendra", "", "", "Old Road", "", "", "", "customer", null);
        db.insertUser(2, "202", "101", "Sai Agro Traders", "", "", "Old Road", "", "", "", "customer", null);
        db.update_user(2, "12 MG Road", "Nashik", "422001", "Maharashtra");
        ArrayList<User> users = db.retrieveAllUser();
        assertEquals("Old Road", users.get(0).getCust_addr());
        assertEquals("12 MG Road, Nashik, 422001", users.get(1).getCust_addr());

        long id = db.insertFarmerReport("Ganesh More", "9822000001", "Wants a visit", "Pune", "1", "Haveli", "Loni",
                "Grapes", "4", "2", "Y", "10-01-2025");
        db.UpdateFarmerReport("" + id, "Ganesh More", "9822000002", "Visited", "Nashik", "2", "Niphad", "7", "Ozar",
                "9", "Onion", "5", "3", "N", "11-01-2025");
        FarmerReport report = db.retrieveAll_Single_FarmerReport("" + id).get(0);
        assertEquals("9822000002 Visited Nashik 2 Niphad Ozar Onion 5 3 N 11-01-2025",
                report.getContactno() + " " + report.getRemark() + " " + report.getDistrict() + " "
                        + report.getDistrict_id() + " " + report.getTaluka() + " " + report.getPlace() + " "
                        + report.getCrop() + " " + report.getCrop_id() + " " + report.getAce() + " "
                        + report.getNf() + " " + report.getDate());
        db.close();
    }

    @Test
    public void reportStoreUpgradeDropsAndRecreatesItsTables() {
        SqlDbHelper helper = new SqlDbHelper(context());
        SQLiteDatabase db = helper.getWritableDatabase();
        db.execSQL("insert into farmerReport (farmername) values ('Ganesh More')");
        helper.onUpgrade(db, 1, 2);
        for (String table : new String[] {SqlDbHelper.TABLE_EMPLOYEE, SqlDbHelper.TABLE_FARMER,
                SqlDbHelper.TABLE_PROMOTION, SqlDbHelper.TABLE_DEMONSTRATION, SqlDbHelper.TABLE_TOUR}) {
            Cursor rows = db.rawQuery("select * from " + table, null);
            assertEquals(table, 0, rows.getCount());
            rows.close();
        }
        helper.close();
    }
}
