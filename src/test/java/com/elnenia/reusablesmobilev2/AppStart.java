/*
 * Starts the ReusablesServer through AppDriver, opens the app as a fresh launch or after logging
 * in, and reports the screen that ends up showing. With a login given, it waits for the login
 * screen to start a next activity and follows it; if none comes, it reports the login screen and
 * the dialog's message instead. It then runs the main looper idle, walks the decor view tree for
 * visible texts, prints the screen's class name and those texts, and draws the decor view into a
 * PNG. The server is stopped in the finally block, so it stops on failures too.
 */
package com.elnenia.reusablesmobilev2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubserver.ReusablesServer;

/**
 * The program's start (README): starts the backend stand-in, launches the launcher activity
 * under Robolectric as a phone would, prints the screen that shows and its visible texts, and
 * draws it into target/start.png. With -Dstart.login=USER,PASSWORD,ACCESS it logs in first.
 * Not a test: surefire runs it only when asked with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        ReusablesServer server = AppDriver.startServer();
        try {
            Activity activity;
            String login = System.getProperty("start.login", "");
            if (login.isEmpty()) {
                activity = AppDriver.startApp();
            } else {
                // Appending two commas and splitting with limit -1 always yields at least three
                // parts, so a short value still works: "jdoe" becomes "jdoe,," and splits to
                // ["jdoe", "", ""], giving an empty password and access.
                String[] parts = (login + ",,").split(",", -1);
                Activity loginScreen = AppDriver.logIn(parts[0], parts[1], parts[2]);
                try {
                    // If waitUntil gives up it throws an AssertionError, caught below, so a
                    // refused login is still reported rather than failing the run.
                    AppDriver.waitUntil(() -> shadowOf(loginScreen).peekNextStartedActivity() != null);
                    activity = AppDriver.follow(loginScreen);
                } catch (AssertionError e) {
                    System.out.println("Login failed: " + AppDriver.dialogMessage());
                    activity = loginScreen;
                }
            }
            // Runs the tasks pending on the main looper so the screen's views are filled and laid
            // out before they are read and drawn.
            shadowOf(Looper.getMainLooper()).idle();
            View decor = activity.getWindow().getDecorView();
            StringBuilder texts = new StringBuilder();
            collect(decor, texts);
            System.out.println("Screen: " + activity.getClass().getSimpleName());
            System.out.println("Texts: " + texts.toString().trim());

            // The bitmap takes the decor view's current laid-out size, so what is drawn matches
            // what the screen qualifiers gave it.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File png = new File("target/start.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality argument of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Picture: " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    /**
     * Depth first, appends each visible TextView's text in brackets, using the hint when the text
     * is empty. A view that is not VISIBLE returns at once, so its whole subtree adds nothing. For
     * example, an empty field with hint "Password" adds "[Password] ", and a field with neither
     * text nor hint adds nothing.
     */
    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            CharSequence text = tv.getText().length() > 0 ? tv.getText() : tv.getHint();
            if (text != null && text.length() > 0) {
                texts.append('[').append(text).append("] ");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
