/*
 * Gives tests a running stub server and ways to drive the app. A child JVM running AgroServer is
 * started once and kept in the static server field. Activities are built through Robolectric, and
 * the paused main looper is advanced in small steps between checks. The local user table and
 * preferences are seeded before a screen opens, and visible text is collected by walking view
 * trees. Code that calls whileServerDown relies on the server being started again afterwards.
 */
package com.solnevo.flyct.gnpagro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import database.SQLiteAdapter;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.Socket;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Runs the app under Robolectric against the stubs/ server, started once per test JVM. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Null until this JVM launches the stub, null again while whileServerDown has it stopped, and
     * left null when something else already answers on the port.
     */
    private static Process server;

    @BeforeClass
    public static synchronized void startServer() throws Exception {
        // Nothing is launched when this JVM already started a server or something already accepts
        // connections on local port 443.
        if (server != null || portOpen()) {
            return;
        }
        // Runs the stub with the tests' own Java. The classpath, seed and keystore come from
        // system properties, and an unset property makes builder.start throw NullPointerException.
        ProcessBuilder builder = new ProcessBuilder(
                new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-cp", System.getProperty("stubs.classpath"), "AgroServer",
                System.getProperty("stubs.seed"), System.getProperty("stubs.keystore"), "changeit");
        // Merging stderr into stdout lets the single reader thread drain all output, so the child
        // never blocks on an unread pipe.
        builder.redirectErrorStream(true);
        server = builder.start();
        // The shutdown hook kills the child when the test JVM exits, even if no test stops it.
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        CountDownLatch ready = new CountDownLatch(1);
        // Echoes each line with a [stubs] prefix and opens the latch at the first ready line; it
        // keeps reading afterwards so the pipe never fills.
        Thread reader = new Thread(() -> {
            try (BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream()))) {
                for (String line; (line = out.readLine()) != null; ) {
                    System.out.println("[stubs] " + line);
                    if (line.contains("AgroServer ready")) {
                        ready.countDown();
                    }
                }
            } catch (Exception ignored) {
            }
        });
        // Daemon, so a stub that never closes its output cannot keep the test JVM alive.
        reader.setDaemon(true);
        reader.start();
        // Waits at most 60 seconds. A timeout throws but leaves server set, so any later
        // startServer call returns at once.
        if (!ready.await(60, TimeUnit.SECONDS)) {
            throw new IllegalStateException("the stubs server did not start");
        }
    }

    /** Runs the steps with the stubs/ server stopped (no network), then starts it again from its seed. */
    static void whileServerDown(Runnable steps) throws Exception {
        // Requires a server started by this JVM; when the port was already taken, server is null
        // and this line throws NullPointerException.
        server.destroy();
        // Waits until the process has fully exited before the steps run.
        server.waitFor();
        server = null;
        try {
            steps.run();
        } finally {
            // The restart is in finally so later tests get a server even if the steps throw;
            // because server is null here, startServer launches a new one unless the port is
            // already taken.
            startServer();
        }
    }

    private static boolean portOpen() {
        // A plain TCP connect: any listener on local port 443 counts, and a refusal or any other
        // error counts as closed.
        try (Socket ignored = new Socket("127.0.0.1", 443)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    static void idle() {
        // Runs the main-looper tasks due within the next 20 ms of virtual time, so posted
        // callbacks and listener deliveries take effect.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    static boolean waitUntil(BooleanSupplier condition) {
        // A 20-second budget in real time, polled about every 20 ms with a looper step before each
        // check.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag; polling continues until the deadline.
                Thread.currentThread().interrupt();
            }
        }
        // One last step and check after the deadline, so a condition met during the final sleep
        // still counts; a false result here means a timeout.
        idle();
        return condition.getAsBoolean();
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup runs create, start, postCreate, resume and visible, so work queued in onCreate,
        // such as a first load, is already posted when this returns.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static Intent nextStarted(Activity activity) {
        // Removes the next recorded intent from the shadow's queue, so each started activity is
        // returned only once; the result is null when none was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    @SuppressWarnings("unchecked")
    static Activity follow(Activity from) throws ClassNotFoundException {
        Intent intent = nextStarted(from);
        // Builds whatever class the intent names; a null intent, or one without a component, makes
        // this throw NullPointerException.
        return start((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    static Context context() {
        // The Robolectric application, shared by the database helpers and the preferences below.
        return RuntimeEnvironment.getApplication();
    }

    static void storeEmployee(String etId, String name, String designation) {
        SQLiteAdapter db = new SQLiteAdapter(context());
        db.openToWrite();
        // Existing users are cleared first, so the inserted row is the only user.
        db.deleteUser();
        // The same etId fills two argument positions and the type argument is employee;
        // designation is stored in preferences instead.
        db.insertUser(1, etId, etId, name, "", "", "", "", "", "", "employee", null);
        db.close();
        // commit writes synchronously, so the DESIG value is in place before the next activity is
        // built.
        context().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit()
                .putString("DESIG", designation).commit();
    }

    static void storeCustomer(String custId, String name) {
        SQLiteAdapter db = new SQLiteAdapter(context());
        db.openToWrite();
        db.deleteUser();
        // Unlike storeEmployee, the second position is left empty, the type is customer, and no
        // preference is written.
        db.insertUser(1, custId, "", name, "", "", "", "", "", "", "customer", null);
        db.close();
    }

    static String screenText(Activity activity) {
        // Idles first so that pending main-thread work is reflected in the text.
        idle();
        StringBuilder text = new StringBuilder();
        collect(activity.getWindow().getDecorView(), text);
        return text.toString();
    }

    static String dialogText() {
        idle();
        StringBuilder text = new StringBuilder();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns an empty string when no dialog has been shown yet.
        if (dialog != null && dialog.getWindow() != null) {
            collect(dialog.getWindow().getDecorView(), text);
        }
        return text.toString();
    }

    static void clickDialogButton(String label) {
        // Requires that a dialog has been shown; the label match ignores case, so ok finds a
        // button labelled OK.
        View button = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label);
        if (button == null) {
            throw new AssertionError("no button " + label + " in: " + dialogText());
        }
        // Idles after the click so the effects of the dialog's listener run before the test
        // continues.
        button.performClick();
        idle();
    }

    private static View find(View view, String label) {
        // A hidden or gone view prunes its whole subtree, so a button under an invisible parent is
        // never found.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Buttons are TextViews, so they match on their label; the first match in depth-first
        // order wins.
        if (view instanceof TextView && label.equalsIgnoreCase(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collect(View view, StringBuilder text) {
        // As in find, an invisible view contributes nothing from its entire subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence shown = ((TextView) view).getText();
            // Empty texts are skipped and each non-empty one becomes its own line in depth-first
            // order, so a title Product Report followed by a count (3) gives two lines.
            if (shown != null && shown.length() > 0) {
                text.append(shown).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), text);
            }
        }
    }
}
