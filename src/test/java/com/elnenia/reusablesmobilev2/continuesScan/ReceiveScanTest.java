package com.elnenia.reusablesmobilev2.continuesScan;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.elnenia.reusablesmobilev2.AppDriver;
import com.elnenia.reusablesmobilev2.R;

import java.util.regex.Pattern;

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

    @Rule
    public final AppDriver.Backend backend = new AppDriver.Backend();

    @Test
    public void byLocationReceivesEachScanFromThePickedLocation() throws Exception {
        Activity dashboard = AppDriver.logInToDashboard("camrecv", "cam1", "ACME");
        Activity screen = AppDriver.open(dashboard, R.id.imgReceive, 0);
        AppDriver.pick(screen, R.id.autoLocation, R.id.imgDropdown, "Detroit Plant");
        receiveTwo(dashboard, screen, ContinuesReceiveRTIScanActivity.class, "Received from Detroit Plant");
    }

    @Test
    public void withTheLocationOptionalEachScanIsReceivedWithoutOne() throws Exception {
        Activity dashboard = AppDriver.logInToDashboard("camblank", "cam2", "ACME");
        receiveTwo(dashboard, AppDriver.open(dashboard, R.id.imgReceive, 0), ContinuesReceiveRTIScanActivity.class, "Received");
    }

    @Test
    public void fromTrailerReceivesEachScanFromThePickedTrailer() throws Exception {
        Activity dashboard = AppDriver.logInToDashboard("camtrailer", "cam3", "ACME");
        Activity screen = AppDriver.open(dashboard, R.id.imgReceive, 0);
        AppDriver.pick(screen, R.id.autoTrailer, R.id.imgDropdown, "TRL-5001");
        receiveTwo(dashboard, screen, ContinuesReceiveFromTrailerScanActivity.class, "Received from Detroit Plant");
    }

    @Test
    public void atDockDoorReceivesEachScanThroughThePickedDoor() throws Exception {
        Activity dashboard = AppDriver.logInToDashboard("camdock", "cam4", "ACME");
        Activity screen = AppDriver.open(dashboard, R.id.imgReceive, 0);
        AppDriver.pick(screen, R.id.autoLocation, R.id.imgDropdown, "Detroit Plant");
        AppDriver.pick(screen, R.id.autocompleteCarrier, R.id.imgDropdownCarrier, "Road Freight Co");
        AppDriver.pick(screen, R.id.autocompleteDockDoor, R.id.imgDropdownDockdoor, "Door A");
        AppDriver.type(screen, R.id.edtTrailer, "TRL-7001");
        receiveTwo(dashboard, screen, ContinuesReceiveByLocationDockDoorActivity.class, "Received from Detroit Plant");
    }

    /** Scans both RTIs on the screen's camera; the check screen then shows each at Toledo with that last activity, then its date. */
    private static void receiveTwo(Activity dashboard, Activity screen, Class<?> camera, String activity) throws Exception {
        Activity scanner = AppDriver.openCamera(screen, R.id.imgScanner);
        assertTrue(String.valueOf(scanner), camera.isInstance(scanner));
        AppDriver.scan(scanner, "E211001", "E211002");
        for (String rti : new String[]{"E211001", "E211002"}) {
            String info = AppDriver.status(dashboard, rti);
            assertTrue(info, info.contains("Location:\nToledo Warehouse\n") && Pattern.compile("Last Activity:" + activity + " \\d").matcher(info).find());
        }
    }
}
