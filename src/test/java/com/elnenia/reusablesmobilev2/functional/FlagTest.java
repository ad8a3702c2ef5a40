/*
 * Tests flagging, clearing a flag, scrapping and the rule that a flag type is required, each
 * through the Flag tile's options 1 to 3. The status text is checked after each change. A scrapped
 * tag is then offered to Ship, which must refuse it. The private flag helper fills the Flag screen
 * the same way for the two flag tests. The class runs in Robolectric's native graphics mode, in
 * which the bitmaps made by the photo steps hold real pixels.
 */
package com.elnenia.reusablesmobilev2.functional;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.elnenia.reusablesmobilev2.AppDriver;
import com.elnenia.reusablesmobilev2.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Flagging, clearing a flag and scrapping, from the dashboard's Flag tile, against the stand-in;
 * a scrapped RTI is then refused by Ship.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FlagTest {

    @Rule
    public final AppDriver.Backend backend = new AppDriver.Backend();

    @Test
    public void aFlaggedRtiShowsItsFlagInItsStatus() throws Exception {
        Activity dashboard = AppDriver.logInToDashboard("admin", "Admin#1", "ACME");
        // The photo is taken here, and the status must show the flag type picked in the helper.
        flag(dashboard, "E200001", true);
        assertTrue(AppDriver.status(dashboard, "E200001").contains("Last Status:Flagged: Damaged"));
    }

    @Test
    public void aClearedFlagNoLongerShows() throws Exception {
        Activity dashboard = AppDriver.logInToDashboard("admin", "Admin#1", "ACME");
        // Flags without a photo, then clears the flag through option 2.
        flag(dashboard, "E200001", false);
        Activity clear = AppDriver.open(dashboard, R.id.imgFlag, R.id.txtOption2);
        AppDriver.type(clear, R.id.edtRTI, "E200001");
        AppDriver.clickUntilDialog(clear.findViewById(R.id.txtSubmit),
                clear.getString(R.string.clear_success_flag_rti, "E200001"));
        // Once cleared, the status goes back to Available, as for an unflagged tag.
        assertTrue(AppDriver.status(dashboard, "E200001").contains("Last Status:Available"));
    }

    @Test
    public void aScrappedRtiShowsScrappedAndIsNotShipped() throws Exception {
        Activity dashboard = AppDriver.logInToDashboard("admin", "Admin#1", "ACME");
        Activity scrap = AppDriver.open(dashboard, R.id.imgFlag, R.id.txtOption3);
        AppDriver.type(scrap, R.id.edtRTI, "E200002");
        AppDriver.type(scrap, R.id.edtNote, "Bent frame");
        // Takes a photo at the default size, unlike the 400x300 test below.
        AppDriver.takePhoto(scrap);
        AppDriver.clickUntilDialog(scrap.findViewById(R.id.txtFlag),
                scrap.getString(R.string.success_scrap_rti, "E200002"));
        assertTrue(AppDriver.status(dashboard, "E200002").contains("Last Status:Scrapped"));

        // The admin's Ship tile opens the ASN ship screen.
        Activity ship = AppDriver.open(dashboard, R.id.imgShip, 0);
        // The Ship tile must open ShipRTIActivity for the admin, or the fields below would not
        // exist.
        assertTrue(ship instanceof ShipRTIActivity);
        // The location is picked by its name, not by its position in the list.
        AppDriver.pick(ship, R.id.autocompleteLocation, R.id.imgDropdown, "Toledo Warehouse");
        AppDriver.type(ship, R.id.edtBol, "SUP-88");
        AppDriver.type(ship, R.id.edtRTI, "E200002");
        // Ship must refuse the scrapped tag with this message.
        AppDriver.clickUntilDialog(ship.findViewById(R.id.txtShip), "RTI E200002 is scrapped.");
    }

    @Test
    public void aScrapWithASmallPhotoIsScrapped() throws Exception {
        Activity dashboard = AppDriver.logInToDashboard("admin", "Admin#1", "ACME");
        Activity scrap = AppDriver.open(dashboard, R.id.imgFlag, R.id.txtOption3);
        AppDriver.type(scrap, R.id.edtRTI, "E200002");
        AppDriver.type(scrap, R.id.edtNote, "Bent frame");
        // 400x300 already fits the 400x400 box, so it is sent at its own size.
        AppDriver.takePhoto(scrap, 400, 300);
        AppDriver.clickUntilDialog(scrap.findViewById(R.id.txtFlag),
                scrap.getString(R.string.success_scrap_rti, "E200002"));
        assertTrue(AppDriver.status(dashboard, "E200002").contains("Last Status:Scrapped"));
    }

    @Test
    public void aFlagTypeMustBeChosen() throws Exception {
        Activity dashboard = AppDriver.logInToDashboard("admin", "Admin#1", "ACME");
        Activity flag = AppDriver.open(dashboard, R.id.imgFlag, R.id.txtOption1);
        // Non-serialized: a SKU and a quantity enable Flag, with no flag type picked.
        AppDriver.click(flag.findViewById(R.id.checkbox));
        AppDriver.pick(flag, R.id.autoNonSerializedSku, R.id.imgDropdownNonSerializedSku, 0);
        AppDriver.type(flag, R.id.edtQuantity, "3");
        // Flag is enabled without a flag type, so the type is checked only on click, which must
        // show please_enter_flag.
        assertTrue(flag.findViewById(R.id.txtFlag).isEnabled());
        AppDriver.clickUntilDialog(flag.findViewById(R.id.txtFlag),
                flag.getString(R.string.please_enter_flag));
    }

    /** Flags the RTI Damaged with a note, and a photo when asked, from the Flag screen. */
    private static void flag(Activity dashboard, String rti, boolean photo) throws Exception {
        // Option 1 opens the Flag screen.
        Activity flag = AppDriver.open(dashboard, R.id.imgFlag, R.id.txtOption1);
        // Index 0 picks the first flag type, which the status shows as Damaged.
        AppDriver.pick(flag, R.id.autoFlag, R.id.imgDropdown, 0);
        AppDriver.type(flag, R.id.edtRTI, rti);
        AppDriver.type(flag, R.id.edtNote, "Cracked lid");
        if (photo) {
            AppDriver.takePhoto(flag);
        }
        // Clicks until the success dialog with the tag appears, so callers can read the status
        // straight away.
        AppDriver.clickUntilDialog(flag.findViewById(R.id.txtFlag),
                flag.getString(R.string.success_flag_rti, rti));
    }
}
