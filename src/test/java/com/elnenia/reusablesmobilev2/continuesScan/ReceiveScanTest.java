/*
 * Checks receiving by camera through four receive screens: by location, with the location
 * optional, from a trailer, and at a dock door. Each test logs in as its own user, whose settings
 * decide which screen the Receive tile opens, then picks or types what that screen asks and scans
 * RTIS through the matching continuous-scan activity. The check reads the newest history entry of
 * both RTIs. receiveScreen sets the dashboard field, so assertLastActivity works only after it.
 */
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

    /**
     * The two codes each test receives and checks.
     */
    private static final String[] RTIS = {"E211001", "E211002"};

    @Rule
    public final AppDriver.Backend backend = new AppDriver.Backend();

    private Activity dashboard;

    @Test
    public void byLocationReceivesEachScanFromThePickedLocation() throws Exception {
        Activity screen = receiveScreen("camrecv", "cam1");
        AppDriver.pick(screen, R.id.autoLocation, R.id.imgDropdown, "Detroit Plant");
        AppDriver.scanByCamera(screen, R.id.imgScanner, ContinuesReceiveRTIScanActivity.class, RTIS);
        // The expected ending names the picked source, the user's location and the user.
        assertLastActivity(" Received from Detroit Plant at Toledo Warehouse by camrecv");
    }

    @Test
    public void withTheLocationOptionalEachScanIsReceivedWithoutOne() throws Exception {
        Activity screen = receiveScreen("camblank", "cam2");
        AppDriver.scanByCamera(screen, R.id.imgScanner, ContinuesReceiveRTIScanActivity.class, RTIS);
        // With no location picked the line has no "from" part.
        assertLastActivity(" Received at Toledo Warehouse by camblank");
    }

    @Test
    public void fromTrailerReceivesEachScanFromThePickedTrailer() throws Exception {
        Activity screen = receiveScreen("camtrailer", "cam3");
        AppDriver.pick(screen, R.id.autoTrailer, R.id.imgDropdown, "TRL-5001");
        AppDriver.scanByCamera(screen, R.id.imgScanner, ContinuesReceiveFromTrailerScanActivity.class, RTIS);
        // Only the trailer is picked, yet the line still names Detroit Plant as source.
        assertLastActivity(" Received from Detroit Plant at Toledo Warehouse by camtrailer");
    }

    @Test
    public void atDockDoorReceivesEachScanThroughThePickedDoor() throws Exception {
        Activity screen = receiveScreen("camdock", "cam4");
        AppDriver.pick(screen, R.id.autoLocation, R.id.imgDropdown, "Detroit Plant");
        AppDriver.pick(screen, R.id.autocompleteCarrier, R.id.imgDropdownCarrier, "Road Freight Co");
        AppDriver.pick(screen, R.id.autocompleteDockDoor, R.id.imgDropdownDockdoor, "Door A");
        AppDriver.type(screen, R.id.edtTrailer, "TRL-7001");
        AppDriver.scanByCamera(screen, R.id.imgScanner, ContinuesReceiveByLocationDockDoorActivity.class, RTIS);
        assertLastActivity(" Received from Detroit Plant at Toledo Warehouse by camdock");
    }

    /** Each RTI's history, as its status screen's History shows it, ends with that line last. */
    private void assertLastActivity(String line) throws Exception {
        for (String rti : RTIS) {
            // Entry 0 of the history list is taken as the last activity; endsWith is used because
            // each expected line starts with a space and the entry has text before it.
            String last = AppDriver.history(dashboard, rti).get(0);
            // The entry itself is the failure message, so a mismatch shows the actual line.
            assertTrue(last, last.endsWith(line));
        }
    }

    /** Logs in as the user and taps the Receive tile; returns the screen it opens. */
    private Activity receiveScreen(String user, String password) throws Exception {
        dashboard = AppDriver.logInToDashboard(user, password, "ACME");
        // 0 is given where other tests pass an option id.
        return AppDriver.open(dashboard, R.id.imgReceive, 0);
    }
}
