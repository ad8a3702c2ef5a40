/*
 * Runs the receive screens end to end: open logs in as a user whose settings send the Receive tile
 * to one of three activities, pick takes the first entry of a dropdown and checks its name,
 * receiveTwo submits two RTIs and checks the status text the screen fills after each OK, and
 * complete confirms a trailer or dock door. The tests use these helpers in that order, choosing a
 * location, trailer or door before receiving. Two further tests stop early to check that the
 * screen refuses a submit that lacks a picked location or trailer.
 */
package com.elnenia.reusablesmobilev2.functional;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import com.elnenia.reusablesmobilev2.AppDriver;
import com.elnenia.reusablesmobilev2.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;

/**
 * Receiving RTIs shipped from Detroit Plant to Toledo Warehouse, by location, from an inbound
 * trailer and through a dock door, each opened from the dashboard's Receive tile as the user's
 * settings pick it; with the check after receiving on, each screen shows where the RTI is now.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceiveTest {

    @Rule
    public final AppDriver.Backend backend = new AppDriver.Backend();

    @Test
    public void byLocationReceivesShippedRtisIntoTheUsersLocation() throws Exception {
        // The user "recvloc" opens the by-location screen, and open fails if the tile starts any
        // other activity.
        Activity screen = open("recvloc", "recv1", ReceiveByLocationActivity.class);
        pick(screen, R.id.autoLocation, R.id.imgDropdown, "Detroit Plant");
        // receiveTwo also checks that each RTI now shows at Toledo Warehouse, received from
        // Detroit Plant.
        receiveTwo(screen);
    }

    @Test
    public void byLocationWithoutLocationIsRefused() throws Exception {
        Activity screen = open("recvloc", "recv1", ReceiveByLocationActivity.class);
        AppDriver.type(screen, R.id.edtRTI, "E211001");
        AppDriver.click(screen.findViewById(R.id.txtReceive));
        // The message is asserted right after the tap, without waiting, so the refusal comes from
        // the screen's own check before any request is sent.
        assertEquals(screen.getString(R.string.please_select_location), AppDriver.dialogMessage());
    }

    @Test
    public void aFlaggedRtiIsReceivedWithItsFlagMessage() throws Exception {
        Activity screen = open("recvloc", "recv1", ReceiveByLocationActivity.class);
        pick(screen, R.id.autoLocation, R.id.imgDropdown, "Detroit Plant");
        AppDriver.type(screen, R.id.edtRTI, "E211003");
        AppDriver.click(screen.findViewById(R.id.txtReceive));
        // The expected text is a literal string rather than a string resource, so it must match
        // the flagged RTI's message word for word.
        AppDriver.waitUntil(() -> "RTI E211003 is flagged Damaged: cracked lid.".equals(AppDriver.dialogMessage()));
    }

    @Test
    public void byTrailerReceivesAndCompletesTheTrailer() throws Exception {
        Activity screen = open("recvtrailer", "recv2", ReceiveByTrailerActivity.class);
        pick(screen, R.id.autoTrailer, R.id.imgDropdown, "TRL-5001");
        receiveTwo(screen);
        complete(screen, screen.getString(R.string.success_receive_rti_trailer_complete, "TRL-5001"));
        // OK lists the trailers again, without the completed one.
        AppDriver.click(ShadowDialog.getLatestDialog().findViewById(R.id.txtOkSingle));
        AutoCompleteTextView trailer = screen.findViewById(R.id.autoTrailer);
        // An empty list shows that TRL-5001, picked as the first entry, was the only open trailer
        // and is now gone.
        AppDriver.waitUntil(() -> trailer.getAdapter().getCount() == 0);
    }

    @Test
    public void nonSerializedWithTheTrailerTypedButNotPickedIsRefused() throws Exception {
        Activity screen = open("recvtrailer", "recv2", ReceiveByTrailerActivity.class);
        // The screen's lists must finish loading before the checkbox and the SKU dropdown are
        // used.
        AppDriver.waitUntilLoaded();
        // The checkbox switches the screen to non-serialized entry, which brings in the SKU and
        // quantity fields.
        AppDriver.click(screen.findViewById(R.id.checkbox));
        AppDriver.pick(screen, R.id.autoNonSerializedSku, R.id.imgDropdownNonSerializedSku, "PALLET-48X40");
        AppDriver.type(screen, R.id.edtQuantity, "3");
        // The trailer's name typed in full, not picked from its list.
        AppDriver.type(screen, R.id.autoTrailer, "TRL-5001");
        AppDriver.submit(screen.findViewById(R.id.txtReceive), () -> false);
        // The trailer name typed by hand matches an entry but was never picked from the list, and
        // the screen still asks for a valid trailer.
        assertEquals(screen.getString(R.string.please_select_valid_trailer), AppDriver.dialogMessage());
    }

    @Test
    public void withDockDoorReceivesAndCompletesTheDoor() throws Exception {
        // The user "recvdock" gets the dock door screen, which needs a location, a carrier, a door
        // and a typed trailer before receiving.
        Activity screen = open("recvdock", "recv3", ReceiveByLocationDockDoorActivity.class);
        pick(screen, R.id.autoLocation, R.id.imgDropdown, "Detroit Plant");
        pick(screen, R.id.autocompleteCarrier, R.id.imgDropdownCarrier, "Road Freight Co");
        pick(screen, R.id.autocompleteDockDoor, R.id.imgDropdownDockdoor, "Door A");
        AppDriver.type(screen, R.id.edtTrailer, "TRL-7001");
        receiveTwo(screen);
        complete(screen, screen.getString(R.string.success_receive_dockdoor_complete, "Door A"));
    }

    /** Logs in, taps the Receive tile and returns the screen it opens. */
    private static Activity open(String user, String password, Class<?> expected) throws Exception {
        Activity dashboard = AppDriver.logInToDashboard(user, password, "ACME");
        AppDriver.click(dashboard.findViewById(R.id.imgReceive));
        Activity screen = AppDriver.follow(dashboard);
        // String.valueOf(screen) becomes the failure message, so a wrong screen is named in the
        // test report.
        assertTrue(String.valueOf(screen), expected.isInstance(screen));
        return screen;
    }

    /** Waits for the dropdown's list, opens it and picks the first entry, which must be name. */
    private static void pick(Activity screen, int field, int dropdown, String name) throws Exception {
        AutoCompleteTextView view = screen.findViewById(field);
        // The list loads asynchronously, so the wait requires both an adapter and at least one
        // entry before the dropdown is opened.
        AppDriver.waitUntil(() -> view.getAdapter() != null && view.getAdapter().getCount() > 0);
        AppDriver.click(screen.findViewById(dropdown));
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(0);
        // Asserting the picked name makes a change in list order fail here rather than in a later
        // step.
        assertEquals(name, view.getText().toString());
    }

    /** Receives E211001 and E211002; after each, the check shows it at Toledo, received from Detroit. */
    private static void receiveTwo(Activity screen) throws Exception {
        for (String rti : new String[]{"E211001", "E211002"}) {
            EditText info = screen.findViewById(R.id.edtInfo);
            // The info field is cleared before each RTI so that the wait below sees text for this
            // RTI, not what the previous one left there.
            info.setText("");
            AppDriver.type(screen, R.id.edtRTI, rti);
            AppDriver.click(screen.findViewById(R.id.txtReceive));
            AppDriver.waitUntil(() -> screen.getString(R.string.success_receive_rti, rti).equals(AppDriver.dialogMessage()));
            // The status check that fills the info field happens after this OK, not before it.
            AppDriver.click(ShadowDialog.getLatestDialog().findViewById(R.id.txtOkSingle));
            AppDriver.waitUntil(() -> info.length() > 0);
            String text = info.getText().toString();
            // The whole text is the assertion message, so a failure shows what the screen actually
            // wrote.
            assertTrue(text, text.contains("Location:\nToledo Warehouse\n") && text.contains("Last Activity:Received from Detroit Plant")
                    && text.contains("Last Status:Available"));
        }
    }

    /** Taps Complete, confirms, and waits for the success message. */
    private static void complete(Activity screen, String message) throws Exception {
        AppDriver.click(screen.findViewById(R.id.txtComplete));
        // The confirmation dialog's two-button OK is txtOk, unlike the single-button txtOkSingle
        // on success dialogs.
        AppDriver.click(ShadowDialog.getLatestDialog().findViewById(R.id.txtOk));
        AppDriver.waitUntil(() -> message.equals(AppDriver.dialogMessage()));
    }
}
