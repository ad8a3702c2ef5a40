/*
 * Exercises the admin SKU and location screens on the dashboard's second page: creating, searching
 * and editing, then checking what search rows and edit forms read back. Before each test the
 * dashboard is reached by logging in as admin. The helper open taps a tile and a dialog option and
 * follows the started screen; pick chooses dropdown entries by position; row and rowText read the
 * first search result. Lists are laid out by hand because their row views exist only after a
 * layout pass. Results arrive after a click, so the tests poll with AppDriver.waitUntil on dialog
 * messages or row text rather than asserting at once.
 */
package com.elnenia.reusablesmobilev2.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elnenia.reusablesmobilev2.AppDriver;
import com.elnenia.reusablesmobilev2.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;

/** The admin page's SKU and location screens, reached from the dashboard, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AdminTest {

    @Rule
    public final AppDriver.Backend backend = new AppDriver.Backend();

    /**
     * Set anew before each test by logIn; every screen reached through open is started from it.
     */
    private Activity dashboard;

    @Before
    public void logIn() throws Exception {
        // Runs before each test, so every test starts from its own freshly logged-in dashboard.
        dashboard = AppDriver.logInToDashboard("admin", "Admin#1", "ACME");
    }

    @Test
    public void aNewSkuShowsInTheSearchAndTheCommissionList() throws Exception {
        Activity newSku = open(R.id.imgSku, R.id.txtOption1);
        AppDriver.type(newSku, R.id.edtNewSku, "CRATE-60");
        AppDriver.click(newSku.findViewById(R.id.imgDetail));
        Activity details = AppDriver.follow(newSku);
        // Positions are indexes in each dropdown's list as it arrived; the search below expects
        // the category picked at index 1 to read Bins.
        pick(details, R.id.autoOwner, R.id.imgDropdownOwner, 1);
        pick(details, R.id.autoCategory, R.id.imgDropdownCategory, 1);
        pick(details, R.id.autoSubCategory, R.id.imgDropdownSubCategory, 0);
        pick(details, R.id.autoColor, R.id.imgDropdownColor, 0);
        AppDriver.type(details, R.id.edtDescription, "60in crate");
        AppDriver.click(details.findViewById(R.id.txtOk));
        // The details screen has set its result on OK; returnResult delivers it to the new-SKU
        // screen, so the chosen details reach the form before submitting.
        AppDriver.returnResult(newSku, details);
        AppDriver.click(newSku.findViewById(R.id.txtSubmit));
        // The expected text comes from the same string resource formatted with the part number, so
        // the check matches the app's dialog exactly.
        AppDriver.waitUntil(() -> newSku.getString(R.string.success_new_sku, "CRATE-60").equals(AppDriver.dialogMessage()));

        Activity search = open(R.id.imgSku, R.id.txtOption2);
        // The query is lowercase "crate" and the row must read "CRATE-60", so this also checks
        // that the search ignores case.
        search(search, R.id.edtSearchSku, R.id.imgSearchSku, "crate");
        AppDriver.waitUntil(() -> "CRATE-60".equals(rowText(search, R.id.txtName)));
        assertEquals("60in crate", rowText(search, R.id.txtDescription));
        assertEquals("Bins", rowText(search, R.id.txtCategory));

        // Switches the dashboard back to its first page, where the commission tile is.
        AppDriver.click(dashboard.findViewById(R.id.imgPage1));
        AppDriver.click(dashboard.findViewById(R.id.imgCommission));
        Activity commission = AppDriver.follow(dashboard);
        AutoCompleteTextView sku = commission.findViewById(R.id.autoSku);
        AppDriver.waitUntil(() -> sku.getAdapter() != null);
        // The new SKU is expected at the end of the commission list, so the last index is picked:
        // with n entries, position n - 1.
        pick(commission, R.id.autoSku, R.id.imgDropdown, sku.getAdapter().getCount() - 1);
        assertEquals("CRATE-60", sku.getText().toString());
    }

    @Test
    public void anEditedSkuIsListedAnew() throws Exception {
        Activity search = open(R.id.imgSku, R.id.txtOption2);
        search(search, R.id.edtSearchSku, R.id.imgSearchSku, "bin");
        AppDriver.waitUntil(() -> "BIN-48".equals(rowText(search, R.id.txtName)));
        // Tapping the first row's name opens the edit screen for that SKU.
        AppDriver.click(row(search).findViewById(R.id.txtName));
        Activity edit = AppDriver.follow(search);
        TextView partNumber = edit.findViewById(R.id.edtNewSku);
        AppDriver.waitUntil(() -> "BIN-48".equals(partNumber.getText().toString()));

        // The details show what the SKU has; Back leaves them as they were.
        AppDriver.click(edit.findViewById(R.id.imgDetail));
        Activity details = AppDriver.follow(edit);
        TextView description = details.findViewById(R.id.edtDescription);
        AppDriver.waitUntil(() -> "48in bulk bin".equals(description.getText().toString()));
        // Back is pressed, and the result is still handed to the edit screen; the description
        // asserted after the update stays "48in bulk bin", so Back must leave the details
        // unchanged.
        details.onBackPressed();
        AppDriver.returnResult(edit, details);

        AppDriver.type(edit, R.id.edtNewSku, "BIN-48-HD");
        AppDriver.click(edit.findViewById(R.id.txtSubmit));
        AppDriver.waitUntil(() -> edit.getString(R.string.success_update_sku, "BIN-48-HD").equals(AppDriver.dialogMessage()));
        // Dismisses the success dialog; after that the search screen is expected to show the
        // renamed SKU, which the next wait polls for.
        AppDriver.tapDialog(R.id.txtOkSingle);
        AppDriver.waitUntil(() -> "BIN-48-HD".equals(rowText(search, R.id.txtName)));
        assertEquals("48in bulk bin", rowText(search, R.id.txtDescription));
    }

    @Test
    public void aPhotoIsNotSavedAgainWithTheNextNewSku() throws Exception {
        Activity newSku = open(R.id.imgSku, R.id.txtOption1);
        AppDriver.type(newSku, R.id.edtNewSku, "CRATE-60");
        // Supplies a 1200 by 900 photo through the camera icon, so the first SKU is saved with a
        // picture.
        AppDriver.takePhoto(newSku, newSku.findViewById(R.id.imgCamera), 1200, 900);
        AppDriver.click(newSku.findViewById(R.id.txtSubmit));
        AppDriver.waitUntil(() -> newSku.getString(R.string.success_new_sku, "CRATE-60").equals(AppDriver.dialogMessage()));
        AppDriver.tapDialog(R.id.txtOkSingle);
        // The form is cleared, photo too; the next SKU is saved without one.
        AppDriver.type(newSku, R.id.edtNewSku, "TRAY-10");
        AppDriver.click(newSku.findViewById(R.id.txtSubmit));
        AppDriver.waitUntil(() -> newSku.getString(R.string.success_new_sku, "TRAY-10").equals(AppDriver.dialogMessage()));

        Activity search = open(R.id.imgSku, R.id.txtOption2);
        // Searching for the exact part number makes TRAY-10 the first row, so row() opens that SKU
        // and not CRATE-60.
        search(search, R.id.edtSearchSku, R.id.imgSearchSku, "tray-10");
        AppDriver.waitUntil(() -> "TRAY-10".equals(rowText(search, R.id.txtName)));
        AppDriver.click(row(search).findViewById(R.id.txtName));
        Activity edit = AppDriver.follow(search);
        TextView partNumber = edit.findViewById(R.id.edtNewSku);
        AppDriver.waitUntil(() -> "TRAY-10".equals(partNumber.getText().toString()));
        // No picture: the placeholder shows where it would be.
        assertTrue("TRAY-10 has a picture", edit.findViewById(R.id.imgPlaceHolder).isShown());
    }

    @Test
    public void anEmptyPartNumberKeepsSubmitDisabled() throws Exception {
        Activity newSku = open(R.id.imgSku, R.id.txtOption1);
        // Submit starts disabled on an empty form; typing two spaces keeps it disabled, so
        // blank-only input counts as empty.
        assertFalse(newSku.findViewById(R.id.txtSubmit).isEnabled());
        AppDriver.type(newSku, R.id.edtNewSku, "  ");
        assertFalse(newSku.findViewById(R.id.txtSubmit).isEnabled());
    }

    @Test
    public void twoNewLocationsInARowShowInTheSearch() throws Exception {
        Activity form = open(R.id.imgLocation, R.id.txtOption1);
        // State position 0 under the United States is expected to be Michigan, as the description
        // asserted at the end shows.
        fill(form, "Lansing Depot", "12 Dock St", 0, "Lansing", "48901");
        AppDriver.click(form.findViewById(R.id.txtSubmit));
        AppDriver.waitUntil(() -> form.getString(R.string.success_new_location, "Lansing Depot").equals(AppDriver.dialogMessage()));
        AppDriver.tapDialog(R.id.txtOkSingle);
        // The form stays open, cleared for the next location.
        assertFalse(form.isFinishing());
        assertEquals("", ((TextView) form.findViewById(R.id.edtLocationName)).getText().toString());
        fill(form, "Flint Yard", "8 Rail Rd", 0, "Flint", "48502");
        AppDriver.click(form.findViewById(R.id.txtSubmit));
        AppDriver.waitUntil(() -> form.getString(R.string.success_new_location, "Flint Yard").equals(AppDriver.dialogMessage()));

        Activity search = open(R.id.imgLocation, R.id.txtOption2);
        search(search, R.id.edtSearchLocation, R.id.imgSearchLocation, "flint");
        AppDriver.waitUntil(() -> "Flint Yard".equals(rowText(search, R.id.txtName)));
        assertEquals("8 Rail Rd\nFlint, Michigan, 48502 United States", rowText(search, R.id.txtDescription));
    }

    @Test
    public void anEditedLocationReadsBack() throws Exception {
        Activity search = open(R.id.imgLocation, R.id.txtOption2);
        search(search, R.id.edtSearchLocation, R.id.imgSearchLocation, "toledo");
        AppDriver.waitUntil(() -> "Toledo Warehouse".equals(rowText(search, R.id.txtName)));
        AppDriver.click(row(search));
        Activity form = AppDriver.follow(search);
        // Waits until the edit form's state list has arrived before fill overwrites the fields.
        AppDriver.waitUntil(() -> ((AutoCompleteTextView) form.findViewById(R.id.autoState)).getAdapter() != null);
        // State position 1 is read back below as Ohio.
        fill(form, "Toledo Annex", "5 Summit St", 1, "Toledo", "43604");
        AppDriver.click(form.findViewById(R.id.txtSubmit));
        AppDriver.waitUntil(() -> form.getString(R.string.success_update_location, "Toledo Annex").equals(AppDriver.dialogMessage()));
        AppDriver.tapDialog(R.id.txtOkSingle);

        AppDriver.waitUntil(() -> "Toledo Annex".equals(rowText(search, R.id.txtName)));
        AppDriver.click(row(search));
        Activity again = AppDriver.follow(search);
        AutoCompleteTextView state = again.findViewById(R.id.autoState);
        AppDriver.waitUntil(() -> state.getAdapter() != null);
        assertEquals("Ohio", state.getText().toString());
        assertEquals("Toledo", ((TextView) again.findViewById(R.id.edtCity)).getText().toString());
        assertEquals("5 Summit St", ((TextView) again.findViewById(R.id.edtAddressLine1)).getText().toString());
        assertEquals("43604", ((TextView) again.findViewById(R.id.edtZipcode)).getText().toString());
    }

    /** Taps the admin page's SKU or location tile, then New (txtOption1) or Search (txtOption2). */
    private Activity open(int tile, int option) throws Exception {
        // Shows the dashboard's second page, where the admin tiles are; each tile opens a dialog
        // whose option is looked up by id on the latest dialog.
        AppDriver.click(dashboard.findViewById(R.id.imgPage2));
        AppDriver.click(dashboard.findViewById(tile));
        AppDriver.click(ShadowDialog.getLatestDialog().findViewById(option));
        return AppDriver.follow(dashboard);
    }

    /** Fills the location form: category Warehouse, the United States and the state at that position. */
    private static void fill(Activity form, String name, String address, int state, String city, String zip)
            throws Exception {
        // Country is picked before state, and pick waits until each dropdown's list is non-empty
        // before opening it.
        pick(form, R.id.autoCategory, R.id.imgDropdownCategory, 1);
        AppDriver.type(form, R.id.edtLocationName, name);
        AppDriver.type(form, R.id.edtAddressLine1, address);
        pick(form, R.id.autoCountry, R.id.imgDropdownCountry, 0);
        pick(form, R.id.autoState, R.id.imgDropdownState, state);
        AppDriver.type(form, R.id.edtCity, city);
        AppDriver.type(form, R.id.edtZipcode, zip);
    }

    /** Picks the item at the position from a list field's dropdown, once a list with items has come. */
    private static void pick(Activity screen, int field, int dropdown, int position) throws Exception {
        AutoCompleteTextView view = screen.findViewById(field);
        // Opening a dropdown before its list has items would leave the requested position without
        // a row to click.
        AppDriver.waitUntil(() -> view.getAdapter() != null && view.getAdapter().getCount() > 0);
        AppDriver.click(screen.findViewById(dropdown));
        ListPopupWindow popup = ShadowListPopupWindow.getLatestListPopupWindow();
        // The popup's list has no item views until it is measured and laid out, and
        // performItemClick needs the view at that position.
        layOut(popup.getListView());
        popup.performItemClick(position);
        // Runs the selection work posted on the main looper, so the field shows the picked item
        // when pick returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Types the query and taps the search button; results come later, so callers poll rowText for
     * the expected first row.
     */
    private static void search(Activity screen, int field, int button, String text) {
        AppDriver.type(screen, field, text);
        AppDriver.click(screen.findViewById(button));
    }

    /** The first row of a search screen's list, laid out; null while it lists none. */
    private static View row(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.recyclerViewSearchResults);
        // Returns null while there are no results instead of laying out, so rowText can be polled
        // before the search answers.
        if (list.getAdapter().getItemCount() == 0) {
            return null;
        }
        layOut(list);
        return list.getChildAt(0);
    }

    /** Lays a list out on a phone-sized screen, so that its rows exist as views. */
    private static void layOut(View list) {
        // 720 by 1280 pixels is a 360 by 640 dp phone at xhdpi's factor of 2; EXACTLY forces that
        // size whatever the list asks for.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
    }

    private static String rowText(Activity screen, int id) {
        View row = row(screen);
        // Null while the list is empty, so waitUntil's equals checks on a literal stay false
        // instead of throwing.
        return row == null ? null : ((TextView) row.findViewById(id)).getText().toString();
    }
}
