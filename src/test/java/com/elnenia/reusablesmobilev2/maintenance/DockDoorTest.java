/*
 * Drives the dock-door board through AppDriver as an admin and checks what each door's tile and
 * the screens it opens show. Doors are addressed by zero-based index, so index 0 is Door 1 and
 * index 1 is Door 2. The state helper reads a door's status picture as the drawable resource it
 * was built from. The text helper joins several views' texts so a whole header can be checked in
 * one assertion. The two editor tests share editDoor1, which returns only once the editor shows
 * Door 1's location, so their edits never race the editor's own load.
 */
package com.elnenia.reusablesmobilev2.maintenance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.elnenia.reusablesmobilev2.AppDriver;
import com.elnenia.reusablesmobilev2.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The dock-door board (Dock door UI tile) and the door editor it opens, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DockDoorTest {

    /**
     * A JUnit rule, so AppDriver's Backend wraps every test in this class.
     */
    @Rule
    public final AppDriver.Backend backend = new AppDriver.Backend();

    /** The picture of the door's state: available, docked or loading. */
    private static int state(Activity board, int door) {
        // Robolectric's shadow reports the resource id the background drawable was created from,
        // so callers compare against ids such as R.drawable.dock_door_docked rather than against
        // pixels.
        return shadowOf(AppDriver.doorTile(board, door).findViewById(R.id.imgDockDoor).getBackground())
                .getCreatedFromResId();
    }

    @Test
    public void aTrailerCheckedInMovedAndCheckedOutIsFollowedByTheBoard() throws Exception {
        Activity board = AppDriver.openDockDoorBoard("admin", "Admin#1");
        // Before anything is done, Door 1 shows the available picture.
        assertEquals(R.drawable.dock_door_available, state(board, 0));

        // Door 1: Check In, for the expected movement 152 from Toledo.
        AppDriver.click(AppDriver.tapDoor(board, 0).findViewById(R.id.txtCheckOut));
        // The dialog must be taken right after the click that opened it, because getLatestDialog
        // returns whichever dialog was shown last.
        Dialog checkIn = ShadowDialog.getLatestDialog();
        ((TextView) checkIn.findViewById(R.id.edtTrailerNumber)).setText("TRL-7");
        ((TextView) checkIn.findViewById(R.id.edtMovementNumber)).setText("152");
        ((TextView) checkIn.findViewById(R.id.edtDriverName)).setText("Pat");
        AppDriver.click(checkIn.findViewById(R.id.txtOk));
        // The docked picture is the sign that the check-in was accepted; the test waits for it
        // instead of assuming the reply is instant.
        AppDriver.waitUntil(() -> state(board, 0) == R.drawable.dock_door_docked);

        AppDriver.click(AppDriver.tapDoor(board, 0).findViewById(R.id.txtViewMovement));
        Activity movement = AppDriver.follow(board);
        TextView dock = movement.findViewById(R.id.txtDock);
        // The dock text appearing means the movement's details have loaded, so the assertions
        // below only run on filled-in fields.
        AppDriver.waitUntil(() -> "Door 1".equals(dock.getText().toString()));
        assertEquals("TRL-7", ((TextView) movement.findViewById(R.id.txtTrailer)).getText().toString());
        assertEquals("Pat", ((TextView) movement.findViewById(R.id.txtDriver)).getText().toString());
        // Only part of the location text is checked, so anything shown around the name does not
        // matter.
        assertTrue(((TextView) movement.findViewById(R.id.txtLocationName)).getText().toString()
                .contains("Toledo Warehouse"));

        // Move it to Door 2 (the placeholder, Door 1, Door 2).
        AppDriver.click(AppDriver.tapDoor(board, 0).findViewById(R.id.txtReposition));
        Dialog move = ShadowDialog.getLatestDialog();
        ((Spinner) move.findViewById(R.id.spinnerDockdoor)).setSelection(2);
        // Idling the main looper lets the spinner's selection be delivered before OK reads it.
        shadowOf(Looper.getMainLooper()).idle();
        AppDriver.click(move.findViewById(R.id.txtOk));
        AppDriver.waitUntil(() -> state(board, 1) == R.drawable.dock_door_docked);
        // The move frees the old door, so Door 1 goes back to available once Door 2 is docked.
        assertEquals(R.drawable.dock_door_available, state(board, 0));

        // On the empty door, this same txtCheckOut view opened the check-in dialog; on the docked
        // door the test expects it to free the door with no dialog to fill in.
        AppDriver.click(AppDriver.tapDoor(board, 1).findViewById(R.id.txtCheckOut));
        AppDriver.waitUntil(() -> state(board, 1) == R.drawable.dock_door_available);
    }

    /** The texts of the screen's views, separated by spaces. */
    private static String text(Activity screen, int... ids) {
        StringBuilder text = new StringBuilder();
        for (int id : ids) {
            // The separator is only added once something has been written. An empty first text
            // therefore leaves no leading space, while an empty text in the middle gives two
            // spaces in a row.
            text.append(text.length() > 0 ? " " : "").append(((TextView) screen.findViewById(id)).getText());
        }
        return text.toString();
    }

    @Test
    public void theShipmentAtADoorOpensFromTheBoard() throws Exception {
        // Door 2 is the dock door of open shipment 5001, to Toledo on trailer TRL-17.
        Activity board = AppDriver.openDockDoorBoard("admin", "Admin#1");
        AppDriver.click(AppDriver.tapDoor(board, 1).findViewById(R.id.txtViewShipment));
        Activity shipment = AppDriver.follow(board);
        // The trailer text appearing marks the shipment as loaded before the full header is
        // compared.
        AppDriver.waitUntil(() -> "TRL-17".equals(text(shipment, R.id.txtTrailer)));
        // Six views joined with single spaces, in the order the ids are passed; the label carries
        // the localized shipment word followed by the number.
        assertEquals(shipment.getString(R.string.shipment) + " # 5001 TRL-17 Door 2 Road Freight Co Standard 12/18/2026",
                text(shipment, R.id.txtLable, R.id.txtTrailer, R.id.txtDock, R.id.txtCarrier, R.id.txtShipmentType,
                        R.id.txtDate));
        assertTrue(text(shipment, R.id.txtLocationName).contains("Toledo Warehouse"));
    }

    @Test
    public void aDoorsOnlineReaderShowsItsDetails() throws Exception {
        Activity board = AppDriver.openDockDoorBoard("admin", "Admin#1");
        // The status icon on Door 1's tile is visible before its details are opened.
        assertEquals(View.VISIBLE, AppDriver.doorTile(board, 0).findViewById(R.id.imgStatus).getVisibility());
        AppDriver.click(AppDriver.tapDoor(board, 0).findViewById(R.id.txtDeviceInfo));
        Activity info = AppDriver.follow(board);
        assertEquals("Door 1", text(info, R.id.txtLable));
        // The info view lists one field per line in a fixed order, so this exact-match assertion
        // also checks that order.
        assertEquals("Manufacturer: Acme Sensing\nModel Number: DR-400\nSerial Number: DR4-00117\n"
                + "Firmware Version: 2.4.1\nIP Address: 10.1.0.21\nLast Transaction: 12/18/2026 09:10 AM\n"
                + "Last Read: E200001\nLast Heartbeat: 12/18/2026 09:15 AM\nDate Installed: 03/02/2025\n"
                + "Primary Email: dock@acme.example\nSecondary Email: it@acme.example\nNotes: Left side of Door 1",
                text(info, R.id.edtInfo));
    }

    /** Opens the editor of Door 1 (Receive at Toledo Warehouse) from the board, once it has loaded. */
    private static Activity editDoor1(Activity board) throws Exception {
        AppDriver.click(AppDriver.tapDoor(board, 0).findViewById(R.id.txtModifyFunction));
        Activity editor = AppDriver.follow(board);
        // The board's modify action must open the door editor and not some other screen.
        assertTrue(editor instanceof UpdateDockDoorUIActivity);
        TextView location = editor.findViewById(R.id.autoLocation);
        // Waiting for the loaded location keeps callers from changing fields that the editor is
        // still about to overwrite.
        AppDriver.waitUntil(() -> "Toledo Warehouse".equals(location.getText().toString()));
        return editor;
    }

    @Test
    public void aDoorsSavedFunctionShowsOnTheBoard() throws Exception {
        Activity board = AppDriver.openDockDoorBoard("admin", "Admin#1");
        Activity editor = editDoor1(board);

        // The functions are the placeholder, Ship, Receive, Both, None.
        ((Spinner) editor.findViewById(R.id.spinnerFunction)).setSelection(4);
        // Idle so the chosen function is delivered to the editor before Submit reads it.
        shadowOf(Looper.getMainLooper()).idle();
        AppDriver.click(editor.findViewById(R.id.txtSubmit));
        AppDriver.waitUntil(() -> AppDriver.dialogMessage() != null);
        // The success text is built from the door name, an empty value and "Empty", in that order.
        assertEquals(editor.getString(R.string.success_dockdoor, "Door 1", "", "Empty"), AppDriver.dialogMessage());

        // Dismissing the success dialog comes before the board is expected to show the saved
        // function.
        AppDriver.click(ShadowDialog.getLatestDialog().findViewById(R.id.txtOkSingle));
        // Index 4 in the spinner is None, and the board's tile for Door 1 reflects it once
        // refreshed.
        AppDriver.waitUntil(() -> "None".equals(
                ((TextView) AppDriver.doorTile(board, 0).findViewById(R.id.txtFunction)).getText().toString()));
    }

    @Test
    public void aTypedLocationThatIsNotPickedIsRefused() throws Exception {
        Activity editor = editDoor1(AppDriver.openDockDoorBoard("admin", "Admin#1"));

        // The name is typed but never chosen from the suggestions, which is the case this test
        // covers.
        AppDriver.type(editor, R.id.autoLocation, "Chicago");
        AppDriver.click(editor.findViewById(R.id.txtSubmit));
        // The refusal message is read straight after the click with no wait.
        assertEquals(editor.getString(R.string.please_select_location), AppDriver.dialogMessage());
    }
}
