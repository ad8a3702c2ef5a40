package com.elnenia.reusablesmobilev2;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elnenia.reusablesmobilev2.dbutils.DatabaseMain;
import com.elnenia.reusablesmobilev2.utils.AppPreferences;

import java.util.concurrent.Callable;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import stubserver.ReusablesServer;

/** Drives the app's screens as a user would, against the backend stand-in. */
public final class AppDriver {

    private AppDriver() {
    }

    /** Starts the stand-in server, points the app at it and forgets the last test's singletons. */
    public static ReusablesServer startServer() throws Exception {
        ReusablesServer server = new ReusablesServer(0);
        server.start();
        System.setProperty("reusables.baseUrl", server.baseUrl());
        // Both keep the first context they were given for good.
        ReflectionHelpers.setStaticField(AppPreferences.class, "instance", null);
        ReflectionHelpers.setStaticField(DatabaseMain.class, "mInstance", null);
        // ButterKnife ignores clicks until the main looper runs the re-enable that the last click
        // posted, and the last test's looper never ran it.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        return server;
    }

    /** Runs each test against a freshly started stand-in server. */
    public static final class Backend extends ExternalResource {

        private ReusablesServer server;

        @Override
        protected void before() throws Exception {
            server = startServer();
        }

        @Override
        protected void after() {
            System.clearProperty("reusables.baseUrl");
            server.stop();
        }
    }

    /** As the system does, an activity that finishes in onCreate is not started or shown. */
    public static Activity launch(Class<? extends Activity> cls, Intent intent) {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).create();
        if (!controller.get().isFinishing()) {
            controller.start().postCreate(null).resume().visible();
        }
        return controller.get();
    }

    /** Launches the activity that the given one started last, or returns null when it started none. */
    public static Activity follow(Activity from) throws ClassNotFoundException {
        Intent next = shadowOf(from).peekNextStartedActivity();
        if (next == null) {
            return null;
        }
        shadowOf(from).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        return launch(cls, next);
    }

    /** The app's start: the launcher activity, and what it hands on to. */
    public static Activity startApp() throws ClassNotFoundException {
        Activity launcher = launch(com.elnenia.reusablesmobilev2.functional.DashboardActivity.class, new Intent());
        Activity next = follow(launcher);
        return next != null ? next : launcher;
    }

    /** A tap, and the main looper running what it posted. */
    public static void click(View view) {
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the app, types the user into the login screen and taps Login. */
    public static Activity logIn(String user, String password, String access) throws Exception {
        Activity login = startApp();
        type(login, R.id.edtUserName, user);
        type(login, R.id.edtPassword, password);
        type(login, R.id.edtAccessId, access);
        click(login.findViewById(R.id.txtLogin));
        return login;
    }

    /** Logs in and returns the screen that the login screen hands on to. */
    public static Activity logInToDashboard(String user, String password, String access) throws Exception {
        final Activity login = logIn(user, password, access);
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        return follow(login);
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Runs the main looper, where the web-service replies arrive, until the condition holds. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.call());
    }

    /** The message of the dialog that shows last (DialogUtils' success and failure dialogs). */
    public static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        TextView message = dialog.findViewById(R.id.txtMessage);
        return message == null ? null : message.getText().toString();
    }

    // Steps that more than one job family's tests take, one section each.

    // ---- Commission, check, associate, change (issue 9) ----


    // ---- Ship (issue 10) ----


    // ---- Receive (issue 11) ----


    // ---- Flag, service, compliance, audit (issue 12) ----


    // ---- Master labels, settings, offline (issue 13) ----


    // ---- Admin: SKUs and locations (issue 14) ----

    /** Hands the result that a finished screen set (by OK, Cancel or Back) to the screen that started it. */
    public static void returnResult(Activity caller, Activity finished) {
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the one button of the success dialog that shows last. */
    public static void confirm() {
        click(ShadowDialog.getLatestDialog().findViewById(R.id.txtOkSingle));
    }


    // ---- Maintenance: dock-door board, tests, trailers (issue 15) ----


    // ---- Camera scan screens (issue 16) ----


    // ---- Push messages, tokens, location (issue 17) ----

}
