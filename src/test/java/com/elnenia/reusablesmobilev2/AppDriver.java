package com.elnenia.reusablesmobilev2;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.ListAdapter;
import android.widget.GridView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.elnenia.reusablesmobilev2.dbutils.DatabaseMain;
import com.elnenia.reusablesmobilev2.utils.AppPreferences;
import com.elnenia.reusablesmobilev2.utils.StaticUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import java.util.ArrayList;
import java.util.List;
import java.awt.image.BufferedImage;
import java.io.OutputStream;
import java.nio.file.Paths;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import butterknife.internal.DebouncingOnClickListener;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowListPopupWindow;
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

    /** The controllers of the screens launched, to bring a screen back to the front. */
    private static final Map<Activity, ActivityController<? extends Activity>> controllers = new WeakHashMap<>();

    /** As the system does, an activity that finishes in onCreate is not started or shown. */
    public static Activity launch(Class<? extends Activity> cls, Intent intent) {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).create();
        controllers.put(controller.get(), controller);
        if (!controller.get().isFinishing()) {
            controller.start().postCreate(null).resume().visible();
        }
        return controller.get();
    }

    /** Brings a screen back to the front after the screen it opened closed: it pauses and resumes. */
    public static void toFront(Activity screen) {
        controllers.get(screen).pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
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

    // ---- Commission, check, associate, change ----

    /**
     * Taps a tile or button, and the option of the dialog it opens when option is not 0, and
     * returns the screen that opens, once the lists it loads have come.
     */
    public static Activity open(Activity from, int tile, int option) throws Exception {
        Dialog last = ShadowDialog.getLatestDialog();
        click(from.findViewById(tile));
        if (option != 0) {
            click(ShadowDialog.getLatestDialog().findViewById(option));
        }
        Activity screen = follow(from);
        waitUntil(() -> ShadowDialog.getLatestDialog() == last || !ShadowDialog.getLatestDialog().isShowing());
        return screen;
    }

    /** Picks the item at that position of the dropdown that the button opens, once it has items. */
    public static void pick(Activity activity, int field, int button, int position) throws Exception {
        AutoCompleteTextView view = activity.findViewById(field);
        waitUntil(() -> view.getAdapter() != null && view.getAdapter().getCount() > position);
        click(activity.findViewById(button));
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view, then waits until the condition holds or a new dialog shows a message. */
    public static void submit(View view, Callable<Boolean> done) throws Exception {
        Dialog before = ShadowDialog.getLatestDialog();
        click(view);
        waitUntil(() -> done.call() || ShadowDialog.getLatestDialog() != before && dialogMessage() != null);
    }

    /** Checks the tag from the dashboard's Check tile; returns the screen once the answer came. */
    public static Activity checkStatus(Activity dashboard, String tag) throws Exception {
        Activity check = open(dashboard, R.id.imgCheck, 0);
        type(check, R.id.edtRTI, tag);
        submit(check.findViewById(R.id.txtCheck), () -> check.findViewById(R.id.edtInfo).isShown());
        return check;
    }

    /** The text of that view in each row of the screen's list, once the list has rows. */
    public static List<String> rows(Activity screen, int id) throws Exception {
        RecyclerView rows = screen.findViewById(R.id.recyclerView);
        waitUntil(() -> rows.getAdapter().getItemCount() > 0);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1000, 10000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            texts.add(((TextView) rows.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** The lines of the tag's history, as its status screen's History shows them. */
    public static List<String> history(Activity dashboard, String tag) throws Exception {
        return rows(open(checkStatus(dashboard, tag), R.id.txtHistory, 0), R.id.txtActivity);
    }

    /** Commissions the tag under the serialized SKU at that position of the Commission screen's list. */
    public static void commission(Activity dashboard, int sku, String tag) throws Exception {
        Activity commission = open(dashboard, R.id.imgCommission, 0);
        pick(commission, R.id.autoSku, R.id.imgDropdown, sku);
        type(commission, R.id.edtRTI, tag);
        submit(commission.findViewById(R.id.txtCommission), () -> false);
    }

    // ---- Ship ----

    /** Opens the field's list with its dropdown icon, once the row is listed, and picks the row. */
    public static void pick(Activity activity, int field, int dropdown, String row) throws Exception {
        final AutoCompleteTextView view = activity.findViewById(field);
        waitUntil(() -> position(view, row) >= 0);
        click(activity.findViewById(dropdown));
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(position(view, row));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Where the field's list holds the row (as the field would show it once picked), or -1. */
    private static int position(AutoCompleteTextView view, String row) {
        ListAdapter list = view.getAdapter();
        for (int i = 0; list != null && i < list.getCount(); i++) {
            if (row.contentEquals(((Filterable) list).getFilter().convertResultToString(list.getItem(i)))) {
                return i;
            }
        }
        return -1;
    }

    /** Runs the main looper until the dialog that shows last (a screen's loading dialog) is gone. */
    public static void waitUntilLoaded() throws Exception {
        waitUntil(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Taps a button (txtOk, txtOkSingle, txtCancel) of the dialog that shows last. */
    public static void tapDialog(int button) {
        click(ShadowDialog.getLatestDialog().findViewById(button));
    }

    /** Hands the result that a finished screen set back to the screen that opened it for one. */
    public static void returnResult(Activity opener, Activity finished) {
        assertTrue(finished.isFinishing());
        shadowOf(opener).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Checks the RTI from the dashboard's Check tile and returns what the screen shows of it. */
    public static String status(Activity dashboard, String rti) throws Exception {
        return ((EditText) checkStatus(dashboard, rti).findViewById(R.id.edtInfo)).getText().toString();
    }

    // ---- Flag, service, compliance, audit ----

    /** Taps the view and waits for the dialog that shows the message. */
    public static void clickUntilDialog(View view, String message) throws Exception {
        click(view);
        waitUntil(() -> message.equals(dialogMessage()));
    }

    /** Takes a photo (a 1200x900 JPEG) with the camera that the screen's first photo slot opens. */
    public static void takePhoto(Activity activity) throws Exception {
        takePhoto(activity, 1200, 900);
    }

    /** Takes a photo (a width x height JPEG) with the camera that the screen's first photo slot opens. */
    public static void takePhoto(Activity activity, int width, int height) throws Exception {
        RecyclerView photos = activity.findViewById(R.id.recycler_view);
        takePhoto(activity, photos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgButton), width, height);
    }

    /** Takes a photo (a width x height JPEG) with the camera that the button opens. */
    public static void takePhoto(Activity activity, View button, int width, int height) throws Exception {
        // StaticUtils and FileProvider keep the storage folders of the test that loaded them
        // first; the camera's file must lie under what they hold.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(StaticUtils.storageDir).getParent());
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        click(button);
        Intent camera = shadowOf(activity).getNextStartedActivity();
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // As a camera app does, through the content provider that the app hands the camera.
        try (OutputStream out = activity.getContentResolver().openOutputStream(photo)) {
            ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", out);
        }
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
    }

    // ---- Master labels, settings, offline ----

    /** Taps the dashboard's more-options tile, then the option with this id in its dialog. */
    public static void moreOption(Activity dashboard, int option) {
        click(dashboard.findViewById(R.id.imgMoreOption));
        click(ShadowDialog.getLatestDialog().findViewById(option));
    }

    /** Taps the positive button (OK, Yes) of the DialogUtils dialog that shows last. */
    public static void dialogOk() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View single = dialog.findViewById(R.id.txtOkSingle);
        click(single != null && single.getVisibility() == View.VISIBLE ? single : dialog.findViewById(R.id.txtOk));
    }

    /**
     * Taps the top bar's back icon: a screen that finishes is paused, and the parent that started
     * it for a result (when not null) gets the result.
     */
    public static void back(Activity screen, Activity parent) {
        click(screen.findViewById(R.id.imgBack));
        if (screen.isFinishing()) {
            InstrumentationRegistry.getInstrumentation().callActivityOnPause(screen);
            if (parent != null) {
                shadowOf(parent).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(),
                        shadowOf(screen).getResultIntent());
            }
        }
    }

    // ---- Maintenance: dock-door board, tests, trailers ----

    /** Logs in and opens the dashboard's Dock door UI tile, once its board has loaded. */
    public static Activity openDockDoorBoard(String user, String password) throws Exception {
        Activity dashboard = logInToDashboard(user, password, "ACME");
        click(dashboard.findViewById(R.id.imgDockDoorUI));
        Activity board = follow(dashboard);
        GridView grid = board.findViewById(R.id.gridView);
        waitUntil(() -> grid.getAdapter() != null);
        return board;
    }

    /** The board's tile of the door at this index, as the grid draws it now. */
    public static View doorTile(Activity board, int index) {
        GridView grid = board.findViewById(R.id.gridView);
        return grid.getAdapter().getView(index, null, grid);
    }

    /** Taps the door at this index and returns the dialog that opens (its action menu). */
    public static Dialog tapDoor(Activity board, int index) {
        GridView grid = board.findViewById(R.id.gridView);
        grid.performItemClick(doorTile(board, index), index, index);
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    // ---- Camera scan screens ----

    /**
     * On a phone with a camera whose permissions are granted, taps the screen's camera icon, which
     * must open that camera screen, and scans the codes there; returns the camera screen.
     */
    public static Activity scanByCamera(Activity screen, int icon, Class<? extends Activity> camera, String... codes)
            throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(screen.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        click(screen.findViewById(icon));
        Activity scanner = follow(screen);
        assertTrue(String.valueOf(scanner), camera.isInstance(scanner));
        scan(scanner, codes);
        return scanner;
    }

    /**
     * Hands the camera screen each code as zxing-android-embedded's decoder thread does (a message
     * to the view's result handler, which calls the screen's BarcodeCallback), and waits for the
     * call that the code starts before handing the next.
     */
    private static void scan(Activity camera, String... codes) throws Exception {
        BarcodeView view = ((DecoratedBarcodeView) camera.findViewById(R.id.barcode_scanner)).getBarcodeView();
        Handler handler = ReflectionHelpers.getField(view, "resultHandler");
        for (String code : codes) {
            Result decoded = new Result(code, null, null, BarcodeFormat.CODE_128);
            Message.obtain(handler, com.google.zxing.client.android.R.id.zxing_decode_succeeded, new BarcodeResult(decoded, null)).sendToTarget();
            waitUntil(() -> ReflectionHelpers.getField(camera, "mProgressDialog") == null);
        }
    }

    /** Checks each RTI from the dashboard's Check tile: the screen shows the text for it. */
    public static void assertStatus(Activity dashboard, String text, String... rtis) throws Exception {
        for (String rti : rtis) {
            String status = status(dashboard, rti);
            assertTrue(status, status.contains(text));
        }
    }

    // ---- Push messages, tokens, location ----

    /** That field (as Store.Device names it) of every device the stand-in has recorded: no screen shows them. */
    public static List<String> devices(Backend backend, String field) {
        Object store = ReflectionHelpers.getField(ReflectionHelpers.getField(backend, "server"), "store");
        List<String> values = new ArrayList<>();
        synchronized (store) {
            for (Object device : ReflectionHelpers.<Map<String, ?>>getField(store, "devices").values()) {
                values.add(ReflectionHelpers.getField(device, field));
            }
        }
        return values;
    }
}
