package com.elnenia.reusablesmobilev2.continuesScan;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Spinner;

import com.elnenia.reusablesmobilev2.AppDriver;
import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.models.Common;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Shipping E200001 and E200002 by camera from each ship screen that the Ship tile opens as the
 * user's settings pick it; the check screen then shows each on its way.
 */
@RunWith(RobolectricTestRunner.class)
public class ShipScanTest {

    @Rule
    public final AppDriver.Backend backend = new AppDriver.Backend();

    @After
    public void clearProperties() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    @Test
    public void asnShipsEachScanToThePickedLocationUnderTheBol() throws Exception {
        Activity dashboard = AppDriver.logInToDashboard("shipasn", "ship", "ACME");
        Activity screen = AppDriver.open(dashboard, R.id.imgShip, 0);
        AppDriver.pick(screen, R.id.autocompleteLocation, R.id.imgDropdown, "Toledo Warehouse");
        AppDriver.type(screen, R.id.edtBol, "SUP-88");
        shipTwo(dashboard, screen, R.id.imgScanner, ContinuesShipRTIScanActivity.class, "Toledo Warehouse");
    }

    @Test
    public void byLocationShipsEachScanToThePickedLocation() throws Exception {
        Activity dashboard = AppDriver.logInToDashboard("shiploc", "ship", "ACME");
        Activity screen = AppDriver.open(dashboard, R.id.imgShip, 0);
        AppDriver.pick(screen, R.id.autocompleteLocation, R.id.imgDropdown, "Chicago Distribution Center");
        shipTwo(dashboard, screen, R.id.imgScanner, ContinuesShipByLocationActivity.class, "Chicago Distribution Center");
    }

    @Test
    public void againstShipmentShipsEachScanOnThePickedShipment() throws Exception {
        // A spinner tells its listener of a selection when it lays out, as on a device.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        Activity dashboard = AppDriver.logInToDashboard("shipagainst", "ship", "ACME");
        Activity screen = AppDriver.open(dashboard, R.id.imgShip, 0);
        AppDriver.waitUntilLoaded();
        AppDriver.pick(screen, R.id.autocompleteShipToLocation, R.id.imgDropdownShipLocation, "Toledo Warehouse");
        Spinner shipments = screen.findViewById(R.id.spinnerBOL);
        AppDriver.waitUntil(() -> shipments.getCount() > 1);
        for (int i = 0; i < shipments.getCount(); i++) {
            if ("5001".equals(((Common) shipments.getItemAtPosition(i)).name)) {
                shipments.setSelection(i);
            }
        }
        AppDriver.waitUntil(() -> screen.findViewById(R.id.txtTruck).isEnabled());
        AppDriver.waitUntilLoaded();
        shipTwo(dashboard, screen, R.id.imgRTIScanner, ContinuesShipAgainstShipmentScanActivity.class, "Toledo Warehouse");
    }

    /** Scans both RTIs on the screen's camera; the check screen then shows each in transit to the location. */
    private static void shipTwo(Activity dashboard, Activity screen, int icon, Class<?> camera, String to) throws Exception {
        Activity scanner = AppDriver.openCamera(screen, icon);
        assertTrue(String.valueOf(scanner), camera.isInstance(scanner));
        AppDriver.scan(scanner, "E200001", "E200002");
        for (String rti : new String[]{"E200001", "E200002"}) {
            String info = AppDriver.status(dashboard, rti);
            assertTrue(info, info.contains("Last Status:In transit to " + to));
        }
    }
}
