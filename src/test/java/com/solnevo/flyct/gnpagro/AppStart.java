/*
 * A Robolectric test that opens the login screen. When start.user is set, it fills both fields,
 * clicks login and waits for a dialog containing "Login ", then prints that dialog and closes it.
 * If the login screen is finishing, follow builds the activity it launched from the recorded
 * intent. Finally the test prints every visible text of the current screen and renders its decor
 * view into a PNG.
 */
package com.solnevo.flyct.gnpagro;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start (see README): launches Activity_Login against the stubs/ server, prints the texts on the
 * screen and saves a PNG of it. With -Dstart.user and -Dstart.pass it logs in as that employee first.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {

    @Test
    public void start() throws Exception {
        android.app.Activity screen = start(Activity_Login.class, null);
        String user = System.getProperty("start.user");
        if (user != null) {
            ((EditText) screen.findViewById(R.id.editTextUserName)).setText(user);
            ((EditText) screen.findViewById(R.id.editTextPassword)).setText(System.getProperty("start.pass", ""));
            screen.findViewById(R.id.buttonLogin).performClick();
            // waitUntil polls for up to 20 seconds; its result isn't checked here, so the run
            // continues with whatever dialog is latest.
            waitUntil(() -> dialogText().contains("Login "));
            System.out.println("== dialog:\n" + dialogText());
            // The latest dialog must contain an R.id.close view; clicking it lets the login flow
            // continue.
            ShadowDialog.getLatestDialog().findViewById(R.id.close).performClick();
            // A finishing login screen has started the next activity, which follow builds from the
            // recorded intent.
            if (screen.isFinishing()) {
                screen = follow(screen);
            }
        }
        System.out.println("== " + screen.getClass().getSimpleName() + ":\n" + screenText(screen));
        View root = screen.getWindow().getDecorView();
        // The size comes from the laid-out decor view, and NATIVE graphics mode makes the draw
        // produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // getAbsoluteFile makes the printed path complete even for the relative default.
        File png = new File(System.getProperty("start.png", "target/start.png")).getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: " + png);
    }
}
