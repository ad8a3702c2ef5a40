/*
 * Drives the Settings screen, reached from the dashboard's more options, to check a saved location
 * change and both directions of offline mode. The first test picks a new location and reads it
 * back from a freshly opened Settings. The second test turns offline mode on, commissions a tag
 * while offline, turns offline mode off, uploads the queued commission and looks the tag up
 * online. The third test checks that the Ship tile is covered while offline and opens shipping
 * once back online, using a real touch rather than a click. Every test opens Settings through
 * openSettings, which returns only once the location picker has finished loading or has been
 * locked.
 */
package com.elnenia.reusablesmobilev2.maintenance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.elnenia.reusablesmobilev2.AppDriver;
import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.functional.CheckRTIStatusActivity;
import com.elnenia.reusablesmobilev2.functional.CommissionRTIActivity;
import com.elnenia.reusablesmobilev2.functional.OfflineUploadActivity;
import com.elnenia.reusablesmobilev2.functional.ShipRTIActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowListPopupWindow;

/** Settings, from the dashboard's more options: the user's location and offline mode, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * A JUnit rule, so AppDriver's Backend wraps every test in this class.
     */
    @Rule
    public final AppDriver.Backend backend = new AppDriver.Backend();

    @Test
    public void aNewLocationIsSavedAndReadBack() throws Exception {
        Activity dashboard = AppDriver.logInToDashboard("admin", "Admin#1", "ACME");
        Activity settings = openSettings(dashboard);
        AutoCompleteTextView location = settings.findViewById(R.id.autoLocation);
        // Before any change, the user's location is Detroit Plant.
        assertEquals("Detroit Plant", location.getText().toString());

        // The user's locations are Detroit, Toledo and Chicago; picking Toledo saves the user.
        AppDriver.click(settings.findViewById(R.id.imgLocationDropDown));
        // The dropdown icon opens a list popup; item 1 is the second location in it.
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(1);
        // The save is confirmed by a dialog; the test waits for that exact message because saving
        // is not instant.
        AppDriver.waitUntil(() -> settings.getString(R.string.location_updated_successfully).equals(AppDriver.dialogMessage()));
        AppDriver.dialogOk();
        TextView title = settings.findViewById(R.id.txtUserName);
        // The header joins the upper-cased user name and the new location with a dash, so it
        // changes as soon as the save applies.
        AppDriver.waitUntil(() -> "ADMIN-Toledo Warehouse".equals(title.getText().toString()));

        AppDriver.back(settings, null);
        // A fresh Settings screen must show Toledo, which proves the value was stored and not just
        // left in the old screen's field.
        assertEquals("Toledo Warehouse", ((TextView) openSettings(dashboard).findViewById(R.id.autoLocation)).getText().toString());
    }

    @Test
    public void aCommissionMadeOfflineIsUploaded() throws Exception {
        Activity dashboard = AppDriver.logInToDashboard("admin", "Admin#1", "ACME");
        Activity online = openSettings(dashboard);
        // Offline mode on downloads the lists; the location picker locks when it is done.
        AppDriver.click(online.findViewById(R.id.cbOfflineMode));
        // The picker locking is the only sign that the downloads have finished; commissioning
        // earlier could meet an empty SKU list.
        AppDriver.waitUntil(() -> !online.findViewById(R.id.autoLocation).isEnabled());
        AppDriver.back(online, null);

        AppDriver.click(dashboard.findViewById(R.id.imgCommission));
        Activity commission = AppDriver.follow(dashboard);
        assertTrue(commission instanceof CommissionRTIActivity);
        AppDriver.click(commission.findViewById(R.id.imgDropdown));
        // The cached SKU list: TOTE-24, BIN-48, RACK-STEEL.
        assertEquals(3, ShadowListPopupWindow.getLatestListPopupWindow().getListView().getAdapter().getCount());
        // Item 0 is TOTE-24, the first entry of the cached list.
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(0);
        AppDriver.type(commission, R.id.edtRTI, "E209001");
        AppDriver.click(commission.findViewById(R.id.txtCommission));
        // Offline, success is reported at once with no wait, since the commission is only queued.
        assertEquals(commission.getString(R.string.success_commission, "E209001"), AppDriver.dialogMessage());
        AppDriver.dialogOk();
        AppDriver.back(commission, null);

        // Offline mode off asks to upload the queued commission first.
        Activity settings = openSettings(dashboard);
        AppDriver.click(settings.findViewById(R.id.cbOfflineMode));
        // Turning offline mode off while a commission is queued shows a prompt first; confirming
        // it opens the upload screen.
        AppDriver.dialogOk();
        Activity upload = AppDriver.follow(settings);
        assertTrue(upload instanceof OfflineUploadActivity);
        AppDriver.click(upload.findViewById(R.id.txtUpload));
        TextView counter = upload.findViewById(R.id.txtSuccess);
        // The counter reads "1/1" once the single queued commission has been sent.
        AppDriver.waitUntil(() -> upload.getString(R.string.success_s, "1/1").equals(counter.getText().toString()));
        AppDriver.back(upload, settings);
        AppDriver.back(settings, null);

        AppDriver.click(dashboard.findViewById(R.id.imgCheck));
        Activity check = AppDriver.follow(dashboard);
        assertTrue(check instanceof CheckRTIStatusActivity);
        AppDriver.type(check, R.id.edtRTI, "E209001");
        AppDriver.click(check.findViewById(R.id.txtCheck));
        TextView info = check.findViewById(R.id.edtInfo);
        // The tag is now known online under TOTE-24, with Detroit Plant as its current location,
        // the user's location in this test.
        AppDriver.waitUntil(() -> info.getText().toString().startsWith("TOTE-24 - 24in tote, blue\nCurrent Location:\nDetroit Plant"));
    }

    @Test
    public void backOnlineTheShipTileOpensShipping() throws Exception {
        Activity dashboard = AppDriver.logInToDashboard("admin", "Admin#1", "ACME");
        Activity offline = openSettings(dashboard);
        AppDriver.click(offline.findViewById(R.id.cbOfflineMode));
        // This is the same wait as in the upload test: it ends when the picker locks.
        AppDriver.waitUntil(() -> !offline.findViewById(R.id.autoLocation).isEnabled());
        AppDriver.back(offline, null);
        // The dashboard is brought to the front so it updates the Ship tile's overlay for offline
        // mode.
        AppDriver.toFront(dashboard);
        // Offline, the admin's ship-by-trailer keeps the Ship tile covered.
        assertTrue(dashboard.findViewById(R.id.imgShipOverlay).isShown());

        Activity online = openSettings(dashboard);
        // With nothing queued, turning offline mode off shows no upload prompt; the picker getting
        // its list back marks the switch as done.
        AppDriver.click(online.findViewById(R.id.cbOfflineMode));
        AutoCompleteTextView location = online.findViewById(R.id.autoLocation);
        AppDriver.waitUntil(() -> location.getAdapter() != null);
        AppDriver.back(online, null);
        AppDriver.toFront(dashboard);

        // A real touch is used rather than performClick, so an overlay still covering the tile
        // would take the tap and Ship would not open.
        tap(dashboard.findViewById(R.id.imgShip));
        Activity ship = AppDriver.follow(dashboard);
        // On failure, the message names the screen that opened instead.
        assertTrue("the Ship tile opened " + ship, ship instanceof ShipRTIActivity);
    }

    /** Taps the middle of the view as a finger does: what shows on top there gets the tap. */
    private static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The centre is the view's position in the window plus half its size; a 300x120 view at
        // (100, 200) is tapped at (250, 260).
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Sending the events to the root view lets normal hit-testing decide which view is on top
        // at that point.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Down and up 50 ms apart form a tap; idling then runs any click handlers the tap posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens Settings from the more options and waits until it has loaded the user's locations. */
    private static Activity openSettings(Activity dashboard) throws Exception {
        AppDriver.moreOption(dashboard, R.id.txtSetting);
        Activity settings = AppDriver.follow(dashboard);
        assertTrue(settings instanceof SettingsActivity);
        AutoCompleteTextView location = settings.findViewById(R.id.autoLocation);
        // An adapter appears once the locations have loaded online; a disabled picker means
        // offline mode has locked it, which lets the helper return in that state too.
        AppDriver.waitUntil(() -> location.getAdapter() != null || !location.isEnabled());
        return settings;
    }
}
