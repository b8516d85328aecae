package com.solnevo.flyct.gnpagro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

/** The drawer's "Payment" screen: cash, cheque with its photo and net banking, as an employee and as an Area Sale Manager. */
public class PaymentTest extends AppTestBase {

    static Activity_payment_part open(String etId, String name, String designation) throws Exception {
        storeEmployee(etId, name, designation);
        return (Activity_payment_part) EmployeeDrawerTest.fromDrawer(7);
    }

    /** Taps {@code item} in the latest list dialog (the app's pickers). */
    static void pick(String item) {
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (item.equals(list.getAdapter().getItem(i).toString())) {
                list.performItemClick(null, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no " + item + " in: " + dialogText());
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static double outstanding(Activity a) {
        String shown = ((TextView) a.findViewById(R.id.text)).getText().toString();
        return shown.startsWith("Total Outstanding: ") ? Double.parseDouble(shown.substring("Total Outstanding: ".length())) : Double.NaN;
    }

    static void pay(Activity a, int button, String result) {
        a.findViewById(button).performClick();
        assertTrue(dialogText().contains("Are you Sure to Pay."));
        clickDialogButton("OK");
        assertTrue(waitUntil(() -> dialogText().contains(result)));
    }

    @Test
    public void cashPaymentLowersTheDealersOutstanding() throws Exception {
        Activity_payment_part ap = open("101", "Ramesh Patil", "Sales Executive");
        assertTrue(waitUntil(() -> ap.cust_namelist.size() == 3));
        ap.findViewById(R.id.editTextcustomername_cash).performClick();
        pick("Kisan Seva Kendra");
        assertTrue(waitUntil(() -> !Double.isNaN(outstanding(ap))));
        double before = outstanding(ap);

        type(ap, R.id.editTextamount_cash, "250");
        type(ap, R.id.editpaymentreceptno, "R-" + System.nanoTime());
        type(ap, R.id.editText_cdate, "2025-2-10");
        pay(ap, R.id.btn_submit_cash_pay, "Payment Submit Successfully!");
        assertEquals("", ((EditText) ap.findViewById(R.id.editTextamount_cash)).getText().toString());

        ap.findViewById(R.id.editTextcustomername_cash).performClick();
        pick("Kisan Seva Kendra");
        assertTrue(waitUntil(() -> outstanding(ap) == before - 250));
    }

    @Test
    public void emptyAmountIsNotSent() throws Exception {
        Activity_payment_part ap = open("101", "Ramesh Patil", "Sales Executive");
        assertTrue(waitUntil(() -> ap.cust_namelist.size() == 3));
        ap.findViewById(R.id.editTextcustomername_cash).performClick();
        pick("Patil Agro Agencies");
        type(ap, R.id.editpaymentreceptno, "R-1");
        type(ap, R.id.editText_cdate, "2025-2-10");
        ap.findViewById(R.id.btn_submit_cash_pay).performClick();
        assertTrue(dialogText().contains("Please Enter Amount."));
    }

    /** Ramesh's payment screen, cheque tab, filled in for {@code dealer} but for the photo. */
    static Activity_payment_part cheque(String dealer, String chequeNo) throws Exception {
        Activity_payment_part ap = open("101", "Ramesh Patil", "Sales Executive");
        assertTrue(waitUntil(() -> ap.cust_namelist.size() == 3));
        ap.findViewById(R.id.l1_dth).performClick();
        ap.findViewById(R.id.editTextcustno_cheeque).performClick();
        pick(dealer);
        type(ap, R.id.editTextamount_cheque, "1200");
        type(ap, R.id.editTextbankname, "State Bank");
        type(ap, R.id.editTextbranchname, "Market Yard");
        type(ap, R.id.editText_accountnumber, "1200201055");
        type(ap, R.id.ed_chequeno, chequeNo);
        type(ap, R.id.editText_CompanyBankName, "State Bank");
        type(ap, R.id.editText_cheque_on_date, "2025-2-10");
        type(ap, R.id.editdepositelocation, "Pune");
        type(ap, R.id.editText_Ddate, "2025-2-11");
        return ap;
    }

    @Test
    public void chequePaymentUploadsItsPhoto() throws Exception {
        String chequeNo = String.valueOf(System.nanoTime() % 1000000);
        Activity_payment_part ap = cheque("Shree Krishi Kendra", chequeNo);

        // the camera intent's file address is handed to the media store (targetSdk < 30): a stand-in that keeps it
        ContentProvider media = new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
            public String getType(Uri u) { return null; }
            public Uri insert(Uri u, ContentValues v) { return null; }
            public int delete(Uri u, String s, String[] a) { return 0; }
            public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
            public Bundle call(String method, String path, Bundle extras) {
                Bundle scanned = new Bundle();
                scanned.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
                return scanned;
            }
        };
        ProviderInfo info = new ProviderInfo();
        info.authority = MediaStore.AUTHORITY;
        media.attachInfo(context(), info);
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, media);
        ap.findViewById(R.id.btn_uploadfile).performClick();
        pick("Camera");
        Intent camera = nextStarted(ap);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        shadowOf(ap).receiveResult(camera, Activity.RESULT_OK, null);

        pay(ap, R.id.btn_submit_cheque_pay, "Payment Submit Successfully!");

        // the dealer's own drawer: Payment Report, Old Payment
        storeCustomer("201", "Shree Krishi Kendra");
        Activity_Home home = start(Activity_Home.class, null);
        ((AppNavigationDrawer) home.getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer))
                .itemClicked(null, 6);
        pick("Old Payment");
        Activity old = follow(home);
        ListView list = (ListView) old.findViewById(R.id.mixlistview);
        assertTrue(waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 3));
        ListAdapter rows = list.getAdapter();
        int newest = 0;
        for (int i = 0; i < rows.getCount(); i++) {
            if (Integer.parseInt(((Map<?, ?>) rows.getItem(i)).get("pay_id").toString())
                    > Integer.parseInt(((Map<?, ?>) rows.getItem(newest)).get("pay_id").toString())) {
                newest = i;
            }
        }
        list.performItemClick(null, newest, newest);
        assertTrue(waitUntil(() -> dialogText().contains("Cheque no. " + chequeNo)));
    }

    @Test
    public void chequeNeedsItsPhotoAndARefusedChequeIsNotShownAsPaid() throws Exception {
        Activity_payment_part ap = cheque("Patil Agro Agencies", "44" + System.nanoTime() % 10000);
        ap.findViewById(R.id.btn_submit_cheque_pay).performClick();
        assertTrue(dialogText().contains("Please Upload Cheque Photo."));
        clickDialogButton("OK");

        // a gallery whose pictures have no file path: the picture is read through the resolver
        Uri picked = Uri.parse("content://gallery.example/images/7");
        ContentProvider gallery = new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
                MatrixCursor row = new MatrixCursor(new String[] {OpenableColumns.DISPLAY_NAME});
                row.addRow(new Object[] {"cheque.jpg"});
                return row;
            }
            public String getType(Uri u) { return "image/jpeg"; }
            public Uri insert(Uri u, ContentValues v) { return null; }
            public int delete(Uri u, String s, String[] a) { return 0; }
            public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        };
        ProviderInfo info = new ProviderInfo();
        info.authority = "gallery.example";
        gallery.attachInfo(context(), info);
        ShadowContentResolver.registerProviderInternal("gallery.example", gallery);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        shadowOf(context().getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(jpeg.toByteArray()));
        ap.findViewById(R.id.btn_uploadfile).performClick();
        pick("Gallery");
        shadowOf(ap).receiveResult(nextStarted(ap), Activity.RESULT_OK, new Intent().setData(picked));
        pay(ap, R.id.btn_submit_cheque_pay, "Payment Submit Successfully!");
        clickDialogButton("OK");

        // the server refuses a cheque of no amount
        type(ap, R.id.editTextamount_cheque, "0");
        pay(ap, R.id.btn_submit_cheque_pay, "Payment submit Failed,Try again!");
    }

    @Test
    public void areaSaleManagerPaysByNetBankingForAnEmployeesDealer() throws Exception {
        Activity_payment_part ap = open("102", "Suresh Jadhav", "Area Sale Manager");
        assertTrue(waitUntil(() -> ap.emp_namelist.size() == 2));
        ap.findViewById(R.id.l1_electricity).performClick();
        ap.findViewById(R.id.editemployee2).performClick();
        pick("Ramesh Patil");
        assertTrue(waitUntil(() -> ap.cust_namelist.size() == 3));
        ap.findViewById(R.id.editemployee2).performClick();
        pick("Mahesh Pawar");
        assertTrue(waitUntil(() -> ap.cust_namelist.contains("Sai Agro Traders")));
        assertEquals(2, ap.cust_namelist.size());

        ap.findViewById(R.id.editTextcustno_netbanking).performClick();
        pick("Sai Agro Traders");
        assertTrue(waitUntil(() -> !Double.isNaN(outstanding(ap))));
        double before = outstanding(ap);
        ap.findViewById(R.id.editTexttype_netbanking).performClick();
        pick("NEFT");
        type(ap, R.id.editTextamount_netbanking, "700");
        type(ap, R.id.editcompanyname, "State Bank");
        type(ap, R.id.editnftrtgsno, "NEFT" + System.nanoTime());
        type(ap, R.id.editText_net_rtgs_date, "2025-2-12");
        pay(ap, R.id.btn_submit_netbanking_pay, "Payment Submit Successfully.!");

        ap.findViewById(R.id.editTextcustno_netbanking).performClick();
        pick("Sai Agro Traders");
        assertTrue(waitUntil(() -> outstanding(ap) == before - 700));
    }
}
