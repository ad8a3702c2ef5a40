package com.elnenia.reusablesmobilev2.continuesScan;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.elnenia.reusablesmobilev2.AppDriver;
import com.elnenia.reusablesmobilev2.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Receiving by camera E211001 and E211002, shipped from Detroit Plant to the user's Toledo
 * Warehouse, from each receive screen that the Receive tile opens as the user's settings pick it.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceiveScanTest {

    private static final String[] RTIS = {"E211001", "E211002"};

    @Rule
    public final AppDriver.Backend backend = new AppDriver.Backend();

    @Test
    public void byLocationReceivesEachScanFromThePickedLocation() throws Exception {
        Activity dashboard = AppDriver.logInToDashboard("camrecv", "cam1", "ACME");
        Activity screen = AppDriver.open(dashboard, R.id.imgReceive, 0);
        AppDriver.pick(screen, R.id.autoLocation, R.id.imgDropdown, "Detroit Plant");
        AppDriver.scanByCamera(screen, R.id.imgScanner, ContinuesReceiveRTIScanActivity.class, RTIS);
        assertLastActivity(dashboard, " Received from Detroit Plant at Toledo Warehouse by camrecv");
    }

    @Test
    public void withTheLocationOptionalEachScanIsReceivedWithoutOne() throws Exception {
        Activity dashboard = AppDriver.logInToDashboard("camblank", "cam2", "ACME");
        Activity screen = AppDriver.open(dashboard, R.id.imgReceive, 0);
        AppDriver.scanByCamera(screen, R.id.imgScanner, ContinuesReceiveRTIScanActivity.class, RTIS);
        assertLastActivity(dashboard, " Received at Toledo Warehouse by camblank");
    }

    @Test
    public void fromTrailerReceivesEachScanFromThePickedTrailer() throws Exception {
        Activity dashboard = AppDriver.logInToDashboard("camtrailer", "cam3", "ACME");
        Activity screen = AppDriver.open(dashboard, R.id.imgReceive, 0);
        AppDriver.pick(screen, R.id.autoTrailer, R.id.imgDropdown, "TRL-5001");
        AppDriver.scanByCamera(screen, R.id.imgScanner, ContinuesReceiveFromTrailerScanActivity.class, RTIS);
        assertLastActivity(dashboard, " Received from Detroit Plant at Toledo Warehouse by camtrailer");
    }

    @Test
    public void atDockDoorReceivesEachScanThroughThePickedDoor() throws Exception {
        Activity dashboard = AppDriver.logInToDashboard("camdock", "cam4", "ACME");
        Activity screen = AppDriver.open(dashboard, R.id.imgReceive, 0);
        AppDriver.pick(screen, R.id.autoLocation, R.id.imgDropdown, "Detroit Plant");
        AppDriver.pick(screen, R.id.autocompleteCarrier, R.id.imgDropdownCarrier, "Road Freight Co");
        AppDriver.pick(screen, R.id.autocompleteDockDoor, R.id.imgDropdownDockdoor, "Door A");
        AppDriver.type(screen, R.id.edtTrailer, "TRL-7001");
        AppDriver.scanByCamera(screen, R.id.imgScanner, ContinuesReceiveByLocationDockDoorActivity.class, RTIS);
        assertLastActivity(dashboard, " Received from Detroit Plant at Toledo Warehouse by camdock");
    }

    /** Each RTI's history, as its status screen's History shows it, ends with that line last. */
    private static void assertLastActivity(Activity dashboard, String line) throws Exception {
        for (String rti : RTIS) {
            String last = AppDriver.history(dashboard, rti).get(0);
            assertTrue(last, last.endsWith(line));
        }
    }
}
