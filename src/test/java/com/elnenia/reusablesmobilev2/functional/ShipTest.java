/*
 * Exercises each ship screen: shipScreen logs in as a user whose settings route the Ship tile to
 * one activity, ship types and submits RTIs one by one, and assertInTransit reads each RTI back
 * through AppDriver.status from the dashboard. The dashboard field is set by a shipScreen call
 * that is given a user, and a later call with null reuses it, so a null call must follow a login
 * in the same test. The helpers row, rows and text turn RecyclerView and ListView rows into
 * strings, so whole rows can be compared at once. The system properties that a test sets are
 * cleared after every test, so none carries over to the next.
 */
package com.elnenia.reusablesmobilev2.functional;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import androidx.recyclerview.widget.RecyclerView;

import com.elnenia.reusablesmobilev2.AppDriver;
import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.models.Common;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

/**
 * Shipping RTIs through each ship screen, as the Ship tile picks it from the user's settings,
 * against the stand-in; shipped RTIs are read back through Check status.
 */
@RunWith(RobolectricTestRunner.class)
public class ShipTest {

    @Rule
    public final AppDriver.Backend backend = new AppDriver.Backend();

    /**
     * Holds the dashboard from the latest login, and both shipScreen(null) and assertInTransit
     * depend on it.
     */
    private Activity dashboard;

    /**
     * A spinner then tells its listener of a selection once, when it lays out, as on a device
     * (Robolectric's default also calls the listener at once from setSelection).
     */
    @Before
    public void realSpinnerSelection() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void clearProperties() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
        // The scan codes are set by only one test, but they are cleared after every test, which
        // does nothing when they are unset.
        System.clearProperty("reusables.scanCodes");
    }

    /** Logs in as the user whose settings pick the screen (null: still logged in) and taps Ship. */
    private Activity shipScreen(String user, Class<? extends Activity> expected) throws Exception {
        if (user != null) {
            // Every ship user here shares the password "ship", and only the user name picks the
            // screen.
            dashboard = AppDriver.logInToDashboard(user, "ship", "ACME");
        }
        AppDriver.click(dashboard.findViewById(R.id.imgShip));
        Activity screen = AppDriver.follow(dashboard);
        // Comparing classes exactly means that a subclass of the expected screen would also fail.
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
            // Each success dialog is dismissed before the next RTI is typed.
            AppDriver.tapDialog(R.id.txtOkSingle);
        }
    }

    /** Checks each RTI from the dashboard: it is on its way to that location. */
    private void assertInTransit(String to, String... rtis) throws Exception {
        for (String rti : rtis) {
            String status = AppDriver.status(dashboard, rti);
            // For "Toledo Warehouse" this looks for "Last Status:In transit to Toledo Warehouse"
            // anywhere in the status text.
            assertTrue(status, status.contains("Last Status:In transit to " + to));
        }
    }

    /** The row of a screen's list at that position, once the list has that many rows. */
    private static View row(Activity screen, int position) throws Exception {
        final RecyclerView list = screen.findViewById(R.id.recyclerView);
        // For example, position 1 waits for at least two items.
        AppDriver.waitUntil(() -> list.getAdapter().getItemCount() > position);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        // A RecyclerView creates view holders only during layout, so without this measure and
        // layout at 720 by 1280 the lookup below would find no holder, and the same happens for
        // rows beyond that height.
        list.layout(0, 0, 720, 1280);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the trailer load's row, then the action, and confirms the comment dialog. */
    private void markTrailerLoad(Activity screen, int position, int action, int success) throws Exception {
        AppDriver.click(row(screen, position));
        AppDriver.tapDialog(action);
        AppDriver.tapDialog(R.id.txtOk);
        // The success string takes no format arguments, unlike the ship messages.
        AppDriver.waitUntil(() -> screen.getString(success).equals(AppDriver.dialogMessage()));
        AppDriver.tapDialog(R.id.txtOkSingle);
    }

    private static String text(Activity screen, int... ids) {
        // Searching from the decor view finds the ids anywhere in the activity's window.
        return text(screen.getWindow().getDecorView(), ids);
    }

    /** The texts of the views, separated by spaces. */
    private static String text(View parent, int... ids) {
        StringBuilder text = new StringBuilder();
        for (int id : ids) {
            // EditText and AutoCompleteTextView are TextViews, so fields and labels read alike,
            // and "TOTE-24", "4" and "0" join as "TOTE-24 4 0".
            text.append(text.length() > 0 ? " " : "").append(((TextView) parent.findViewById(id)).getText());
        }
        return text.toString();
    }

    /**
     * Once the screen has loaded its lists (its loading dialog is gone), picks the ship-to and
     * then, from the open shipments it lists, the one of that name.
     */
    private static void chooseShipment(Activity screen, String shipTo, String name) throws Exception {
        AppDriver.waitUntilLoaded();
        AppDriver.pick(screen, R.id.autocompleteShipToLocation, R.id.imgDropdownShipLocation, shipTo);
        final Spinner shipments = screen.findViewById(R.id.spinnerBOL);
        // The match must be at index 1 or later, so an entry of that name at index 0 keeps the
        // wait going.
        AppDriver.waitUntil(() -> position(shipments, name) > 0);
        // With real spinner selection the listener runs on a later layout, so the wait on txtTruck
        // below is what shows the choice took effect.
        shipments.setSelection(position(shipments, name));
        AppDriver.waitUntil(() -> screen.findViewById(R.id.txtTruck).isEnabled());
        // The selection starts another load, which must finish before RTIs are shipped.
        AppDriver.waitUntilLoaded();
    }

    /** Where the spinner lists the entry of that name, or -1. */
    private static int position(Spinner spinner, String name) {
        for (int i = 0; i < spinner.getCount(); i++) {
            // Every item is cast to Common, and its name is compared case-sensitively.
            if (name.equals(((Common) spinner.getItemAtPosition(i)).name)) {
                return i;
            }
        }
        return -1;
    }

    /** The list's rows once it has that many, each as the texts of the views. */
    private static List<String> rows(Activity screen, int count, int... ids) throws Exception {
        final ListView list = screen.findViewById(R.id.listview);
        // The wait is for an exact count, so it also waits for a list to shrink, for example from
        // 2 to 1 after a delete.
        AppDriver.waitUntil(() -> list.getAdapter() != null && list.getCount() == count);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Passing null as convertView builds a fresh row from the adapter, so the text does
            // not depend on what is laid out on screen.
            rows.add(text(list.getAdapter().getView(i, null, list), ids));
        }
        return rows;
    }

    @Test
    public void asnShipsRtisToAPickedLocationUnderABol() throws Exception {
        Activity screen = shipScreen("shipasn", ShipRTIActivity.class);
        AppDriver.pick(screen, R.id.autocompleteLocation, R.id.imgDropdown, "Toledo Warehouse");
        // The ASN screen ships under this typed bill of lading to the picked location.
        AppDriver.type(screen, R.id.edtBol, "SUP-88");
        ship(screen, "E200001", "E200002");
        assertInTransit("Toledo Warehouse", "E200001", "E200002");
    }

    @Test
    public void shipsRtisToAPickedLocation() throws Exception {
        Activity screen = shipScreen("shiploc", ShipByLocationActivity.class);
        AppDriver.pick(screen, R.id.autocompleteLocation, R.id.imgDropdown, "Chicago Distribution Center");
        ship(screen, "E200001", "E200002");
        assertInTransit("Chicago Distribution Center", "E200001", "E200002");
    }

    @Test
    public void shipsRtisToALocationTypedAsText() throws Exception {
        Activity screen = shipScreen("shiptext", ShipByCumminActivity.class);
        for (String rti : new String[]{"E200001", "E200002"}) {
            // The lowercase name is typed again before each RTI, and the status still reads
            // "Toledo Warehouse", so the screen resolves the typed name regardless of case.
            AppDriver.type(screen, R.id.edtLocation, "toledo warehouse");
            ship(screen, rti);
        }
        assertInTransit("Toledo Warehouse", "E200001", "E200002");
    }

    @Test
    public void aTagTheServerDoesNotKnowIsRefused() throws Exception {
        Activity screen = shipScreen("shiploc", ShipByLocationActivity.class);
        AppDriver.pick(screen, R.id.autocompleteLocation, R.id.imgDropdown, "Toledo Warehouse");
        AppDriver.type(screen, R.id.edtRTI, "E299999");
        AppDriver.click(screen.findViewById(R.id.txtShip));
        // The refusal is a literal string and must match exactly.
        AppDriver.waitUntil(() -> "RTI E299999 was not found.".equals(AppDriver.dialogMessage()));
    }

    @Test
    public void aScanBeforeTheShipToIsPickedIsRefusedForTheEmptyLocation() throws Exception {
        // Login decides whether the device is a scanner device from the manufacturer, so it is set
        // before logging in.
        ShadowBuild.setManufacturer("Zebra Technologies");
        dashboard = AppDriver.logInToDashboard("shipasn", "ship", "ACME");
        // The Zebra scanner of the ship screen reads this tag as soon as it is armed.
        System.setProperty("reusables.scanCodes", "E200001");
        // The scan property is set only after login, so the code is read when the ship screen arms
        // its scanner, before any ship-to has been picked.
        Activity screen = shipScreen(null, ShipRTIActivity.class);
        AppDriver.waitUntil(() -> screen.getString(R.string.please_select_location).equals(AppDriver.dialogMessage()));
    }

    @Test
    public void trailerLoadsMarkedNoTrailerAndNoTimeLeaveTheList() throws Exception {
        Activity screen = shipScreen("shiptrailer", ShipByTrailerActivity.class);
        // Row 0 is trailer 7001 before either row is marked.
        assertEquals("Trailer: 7001", text(row(screen, 0), R.id.txtTrailerNumber));
        markTrailerLoad(screen, 0, R.id.txtNoTrailer, R.string.success_no_trailer);
        markTrailerLoad(screen, 1, R.id.txtNoTime, R.string.success_no_time);
        // Dismissing the no-time message reloads the list, which no load is left in.
        View none = screen.findViewById(R.id.txtNoRecord);
        // The screen's empty-list view shows once the reload finds no loads left.
        AppDriver.waitUntil(none::isShown);
    }

    @Test
    public void aLoadMarkedNoTimeLeavesTheOthersListedOnce() throws Exception {
        Activity screen = shipScreen("shiptrailer", ShipByTrailerActivity.class);
        markTrailerLoad(screen, 1, R.id.txtNoTime, R.string.success_no_time);
        AppDriver.waitUntilLoaded();
        // Only 7001 remains, and it appears once rather than twice after the reload.
        assertEquals(Arrays.asList("Trailer: 7001"), AppDriver.rows(screen, R.id.txtTrailerNumber));
    }

    @Test
    public void aTrailerLoadShowsItsNextSkuAndItsLineItems() throws Exception {
        Activity screen = shipScreen("shiptrailer", ShipByTrailerActivity.class);
        AppDriver.click(row(screen, 0));
        AppDriver.tapDialog(R.id.txtStartLoading);
        Activity detail = AppDriver.follow(screen);
        // The SKU loads after the detail screen opens, so it is awaited before the three fields
        // are compared.
        AppDriver.waitUntil(() -> "TOTE-24".equals(text(detail, R.id.edtSKU)));
        // The next SKU requests 4 and none have been scanned yet.
        assertEquals("TOTE-24 4 0", text(detail, R.id.edtSKU, R.id.edtRequestQty, R.id.edtScannedQty));

        AppDriver.click(detail.findViewById(R.id.txtDetail));
        Activity lines = AppDriver.follow(detail);
        int[] columns = {R.id.txtShipTo, R.id.txtSku, R.id.txtRequest, R.id.txtScanned};
        assertEquals("Toledo Warehouse TOTE-24 4 0", text(row(lines, 0), columns));
        // Each line item lists its ship-to, SKU, requested and scanned counts, and this load has
        // two of them.
        assertEquals("Chicago Distribution Center BIN-48 2 0", text(row(lines, 1), columns));
    }

    @Test
    public void shipsRtisOntoANewShipmentWithTheTruckFieldsTyped() throws Exception {
        Activity screen = shipScreen("shipagainst", ShipAgainstShipmentActivity.class);
        chooseShipment(screen, "Chicago Distribution Center", "New shipment");
        AppDriver.click(screen.findViewById(R.id.txtTruck));
        Activity truck = AppDriver.follow(screen);
        AppDriver.pick(truck, R.id.autocompleteType, R.id.imgDropdownType, "Standard");
        AppDriver.pick(truck, R.id.autocompleteCarrier, R.id.imgDropdownCarrier, "Lakeside Trucking");
        AppDriver.pick(truck, R.id.autocompleteMethod, R.id.imgDropdownMethod, "LTL");
        AppDriver.pick(truck, R.id.autocompletePickupLocation, R.id.imgDropdownPickupLocation, "Toledo Warehouse");
        AppDriver.type(truck, R.id.edtTrailer, "TRL-99");
        AppDriver.click(truck.findViewById(R.id.txtOk));
        // Hands the truck screen's result back to the ship screen, which then ships onto the new
        // shipment.
        AppDriver.returnResult(screen, truck);
        ship(screen, "E200001", "E200002");
        assertInTransit("Chicago Distribution Center", "E200001", "E200002");

        // Opened afresh, the screen reads the new shipment (5002) back with its truck fields.
        screen = shipScreen(null, ShipAgainstShipmentActivity.class);
        chooseShipment(screen, "Chicago Distribution Center", "5002");
        AppDriver.click(screen.findViewById(R.id.txtTruck));
        truck = AppDriver.follow(screen);
        // The pickup location is set above but is left out of this comparison.
        assertEquals("Standard Lakeside Trucking LTL TRL-99",
                text(truck, R.id.autocompleteType, R.id.autocompleteCarrier, R.id.autocompleteMethod, R.id.edtTrailer));
    }

    @Test
    public void aQuantityForNoPickedItemIsRefusedAfterTheShipToIsTypedAgain() throws Exception {
        Activity screen = shipScreen("shipagainst", ShipAgainstShipmentActivity.class);
        chooseShipment(screen, "Toledo Warehouse", "5001");
        // The ship-to typed in again by hand, not picked from its list.
        AppDriver.type(screen, R.id.autocompleteShipToLocation, "toledo warehouse");
        // Non-serialized, with a quantity but no item picked.
        AppDriver.click(screen.findViewById(R.id.checkbox));
        AppDriver.type(screen, R.id.edtQuantity, "2");
        // The Ship button stays enabled, so the refusal comes from the check made when it is
        // tapped.
        assertTrue(screen.findViewById(R.id.txtShip).isEnabled());
        AppDriver.submit(screen.findViewById(R.id.txtShip), () -> false);
        // No non-serialized item was picked, so the screen asks for one even though a quantity is
        // typed.
        assertEquals(screen.getString(R.string.please_select_nonbarcode), AppDriver.dialogMessage());
    }

    @Test
    public void aShipmentListsWhatIsOnItTakesOneOffAndCompletes() throws Exception {
        Activity screen = shipScreen("shipagainst", ShipAgainstShipmentActivity.class);
        chooseShipment(screen, "Toledo Warehouse", "5001");
        ship(screen, "E200001", "E200002");

        AppDriver.click(screen.findViewById(R.id.txtDetials));
        Activity skus = AppDriver.follow(screen);
        // The one SKU row shows TOTE-24 with 2 requested and 2 scanned, after the two RTIs were
        // shipped.
        assertEquals(Arrays.asList("TOTE-24 2 2"), rows(skus, 1, R.id.txtSKU, R.id.txtRequest, R.id.txtScanned));
        ListView skuList = skus.findViewById(R.id.listview);
        // The item click is given a freshly built row view for position 0 with id 0, which opens
        // that SKU's RTIs.
        skuList.performItemClick(skuList.getAdapter().getView(0, null, skuList), 0, 0);
        Activity rtis = AppDriver.follow(skus);
        assertEquals(Arrays.asList("E200001", "E200002"), rows(rtis, 2, R.id.txtRTI));
        ListView rtiList = rtis.findViewById(R.id.listview);
        // The delete image belongs to a row built from the adapter, so its click listener runs
        // without the row being on screen.
        AppDriver.click(rtiList.getAdapter().getView(0, null, rtiList).findViewById(R.id.imgDelete));
        AppDriver.tapDialog(R.id.txtOk);
        String deleted = rtis.getString(R.string.success_delete_rti, "E200001");
        AppDriver.waitUntil(() -> deleted.equals(AppDriver.dialogMessage()));
        AppDriver.tapDialog(R.id.txtOkSingle);
        // rows waits until the list has shrunk to one row before reading it.
        assertEquals(Arrays.asList("E200002"), rows(rtis, 1, R.id.txtRTI));

        AppDriver.click(screen.findViewById(R.id.txtComplete));
        AppDriver.tapDialog(R.id.txtOk);
        String completed = screen.getString(R.string.success_shipment_complete, "5001");
        AppDriver.waitUntil(() -> completed.equals(AppDriver.dialogMessage()));
        String status = AppDriver.status(dashboard, "E200001");
        // Completing the shipment leaves the deleted E200001 Available, while E200002 stays in
        // transit to Toledo Warehouse.
        assertTrue(status, status.contains("Last Status:Available"));
        assertInTransit("Toledo Warehouse", "E200002");
    }
}
