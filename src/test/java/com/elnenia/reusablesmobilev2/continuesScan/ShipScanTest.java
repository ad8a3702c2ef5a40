package com.elnenia.reusablesmobilev2.continuesScan;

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

    private static final String[] RTIS = {"E200001", "E200002"};

    @Rule
    public final AppDriver.Backend backend = new AppDriver.Backend();

    private Activity dashboard;

    @After
    public void clearProperties() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    @Test
    public void asnShipsEachScanToThePickedLocationUnderTheBol() throws Exception {
        Activity screen = shipScreen("shipasn");
        AppDriver.pick(screen, R.id.autocompleteLocation, R.id.imgDropdown, "Toledo Warehouse");
        AppDriver.type(screen, R.id.edtBol, "SUP-88");
        AppDriver.scanByCamera(screen, R.id.imgScanner, ContinuesShipRTIScanActivity.class, RTIS);
        AppDriver.assertStatus(dashboard, "Last Status:In transit to Toledo Warehouse", RTIS);
    }

    @Test
    public void byLocationShipsEachScanToThePickedLocation() throws Exception {
        Activity screen = shipScreen("shiploc");
        AppDriver.pick(screen, R.id.autocompleteLocation, R.id.imgDropdown, "Chicago Distribution Center");
        AppDriver.scanByCamera(screen, R.id.imgScanner, ContinuesShipByLocationActivity.class, RTIS);
        AppDriver.assertStatus(dashboard, "Last Status:In transit to Chicago Distribution Center", RTIS);
    }

    @Test
    public void againstShipmentShipsEachScanOnThePickedShipment() throws Exception {
        // A spinner tells its listener of a selection when it lays out, as on a device.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        Activity screen = shipScreen("shipagainst");
        AppDriver.waitUntilLoaded();
        AppDriver.pick(screen, R.id.autocompleteShipToLocation, R.id.imgDropdownShipLocation, "Toledo Warehouse");
        Spinner shipments = screen.findViewById(R.id.spinnerBOL);
        AppDriver.waitUntil(() -> shipments.getCount() > 1);
        for (int i = 0; i < shipments.getCount(); i++) {
            if ("5001".equals(((Common) shipments.getItemAtPosition(i)).name)) {
                shipments.setSelection(i);
            }
        }
        // The shipment's truck fields have come.
        AppDriver.waitUntil(() -> screen.findViewById(R.id.txtTruck).isEnabled());
        AppDriver.waitUntilLoaded();
        AppDriver.scanByCamera(screen, R.id.imgRTIScanner, ContinuesShipAgainstShipmentScanActivity.class, RTIS);
        AppDriver.assertStatus(dashboard, "Last Status:In transit to Toledo Warehouse", RTIS);
    }

    /** Logs in as the ship user and taps the Ship tile; returns the screen it opens. */
    private Activity shipScreen(String user) throws Exception {
        dashboard = AppDriver.logInToDashboard(user, "ship", "ACME");
        return AppDriver.open(dashboard, R.id.imgShip, 0);
    }
}
