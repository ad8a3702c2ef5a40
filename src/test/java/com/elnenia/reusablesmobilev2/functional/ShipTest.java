package com.elnenia.reusablesmobilev2.functional;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.elnenia.reusablesmobilev2.AppDriver;
import com.elnenia.reusablesmobilev2.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Shipping RTIs through each ship screen, as the Ship tile picks it from the user's settings,
 * against the stand-in; shipped RTIs are read back through Check status.
 */
@RunWith(RobolectricTestRunner.class)
public class ShipTest {

    @Rule
    public final AppDriver.Backend backend = new AppDriver.Backend();

    private Activity dashboard;

    /** Logs in as the user whose settings pick the screen and taps the Ship tile. */
    private Activity shipScreen(String user, Class<? extends Activity> expected) throws Exception {
        dashboard = AppDriver.logInToDashboard(user, "ship", "ACME");
        AppDriver.click(dashboard.findViewById(R.id.imgShip));
        Activity screen = AppDriver.follow(dashboard);
        assertEquals(expected, screen.getClass());
        return screen;
    }

    /** Types each RTI and taps Ship, waiting for its success. */
    private void ship(Activity screen, String... rtis) throws Exception {
        for (String rti : rtis) {
            AppDriver.type(screen, R.id.edtRTI, rti);
            AppDriver.click(screen.findViewById(R.id.txtShip));
            String shipped = screen.getString(R.string.success_ship, rti);
            AppDriver.waitUntil(() -> shipped.equals(AppDriver.dialogMessage()));
            AppDriver.tapDialog(R.id.txtOkSingle);
        }
    }

    private void assertInTransit(String to, String... rtis) throws Exception {
        for (String rti : rtis) {
            String status = AppDriver.checkStatus(dashboard, rti);
            assertTrue(status, status.contains("Last Status:In transit to " + to));
        }
    }

    @Test
    public void asnShipsRtisToAPickedLocationUnderABol() throws Exception {
        Activity screen = shipScreen("shipasn", ShipRTIActivity.class);
        AppDriver.pick(screen, R.id.autocompleteLocation, R.id.imgDropdown, 0);
        AppDriver.type(screen, R.id.edtBol, "SUP-88");
        ship(screen, "E200001", "E200002");
        assertInTransit("Toledo Warehouse", "E200001", "E200002");
    }

    @Test
    public void shipsRtisToAPickedLocation() throws Exception {
        Activity screen = shipScreen("shiploc", ShipByLocationActivity.class);
        AppDriver.pick(screen, R.id.autocompleteLocation, R.id.imgDropdown, 1);
        ship(screen, "E200001", "E200002");
        assertInTransit("Chicago Distribution Center", "E200001", "E200002");
    }

    @Test
    public void shipsRtisToALocationTypedAsText() throws Exception {
        Activity screen = shipScreen("shiptext", ShipByCumminActivity.class);
        for (String rti : new String[]{"E200001", "E200002"}) {
            AppDriver.type(screen, R.id.edtLocation, "toledo warehouse");
            ship(screen, rti);
        }
        assertInTransit("Toledo Warehouse", "E200001", "E200002");
    }

    @Test
    public void aTagTheServerDoesNotKnowIsRefused() throws Exception {
        Activity screen = shipScreen("shiploc", ShipByLocationActivity.class);
        AppDriver.pick(screen, R.id.autocompleteLocation, R.id.imgDropdown, 0);
        AppDriver.type(screen, R.id.edtRTI, "E299999");
        AppDriver.click(screen.findViewById(R.id.txtShip));
        AppDriver.waitUntil(() -> "RTI E299999 was not found.".equals(AppDriver.dialogMessage()));
    }
}
