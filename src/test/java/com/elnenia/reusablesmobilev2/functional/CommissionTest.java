/*
 * Covers commissioning. A new tag must end up at the user's location under the picked SKU. An
 * existing tag is refused, and the button needs a non-blank tag. A user who starts non-serialized
 * can switch to serialized. A non-serialized barcode commissions a typed quantity, which the test
 * reads straight from the server's store by reflection, since no screen shows it.
 */
package com.elnenia.reusablesmobilev2.functional;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.elnenia.reusablesmobilev2.AppDriver;
import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.utils.AppPreferences;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.util.ReflectionHelpers;

/** Commissioning RTIs from the dashboard's Commission tile, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CommissionTest {

    @Rule
    public final AppDriver.Backend backend = new AppDriver.Backend();

    @Test
    public void aCommissionedTagIsAtTheUsersLocationUnderThePickedSku() throws Exception {
        Activity dashboard = AppDriver.logInToDashboard("admin", "Admin#1", "ACME");
        // Index 0 picks the first SKU, which the check below shows to be TOTE-24.
        AppDriver.commission(dashboard, 0, "E300001");
        assertEquals("RTI E300001 commissioned successfully.", AppDriver.dialogMessage());

        Activity check = AppDriver.checkStatus(dashboard, "E300001");
        String info = ((TextView) check.findViewById(R.id.edtInfo)).getText().toString();
        assertTrue(info, info.startsWith("TOTE-24 - 24in tote, blue\nCurrent Location:\nDetroit Plant\n"));
        // The trailing space expects more text after "Commissioned" on that line.
        assertTrue(info, info.contains("\nLast Activity:Commissioned "));
    }

    @Test
    public void anExistingTagIsRefused() throws Exception {
        Activity dashboard = AppDriver.logInToDashboard("admin", "Admin#1", "ACME");
        // E200001 is in the seeded data, so commissioning it again must be refused.
        AppDriver.commission(dashboard, 1, "E200001");
        assertEquals("RTI E200001 already exists.", AppDriver.dialogMessage());
    }

    @Test
    public void withoutATagNothingCanBeCommissioned() throws Exception {
        Activity dashboard = AppDriver.logInToDashboard("admin", "Admin#1", "ACME");
        Activity commission = AppDriver.open(dashboard, R.id.imgCommission, 0);
        AppDriver.pick(commission, R.id.autoSku, R.id.imgDropdown, 0);
        // Two spaces count as no tag: the button stays disabled until a real tag is typed.
        AppDriver.type(commission, R.id.edtRTI, "  ");
        assertFalse(commission.findViewById(R.id.txtCommission).isEnabled());
        AppDriver.type(commission, R.id.edtRTI, "E300002");
        assertTrue(commission.findViewById(R.id.txtCommission).isEnabled());
    }

    @Test
    public void aUserWhoStartsNonSerializedCanTickSerializedAndCommissionATag() throws Exception {
        Activity dashboard = AppDriver.logInToDashboard("admin", "Admin#1", "ACME");
        // The login's NonSerialDefault flag, which no seeded user has, opens the screen non-serialized.
        AppPreferences.getInstance(dashboard).setBoolean("nonSerialDefault", true);
        // The preference is set before the screen opens, since it decides the mode the screen
        // opens in.
        Activity commission = AppDriver.open(dashboard, R.id.imgCommission, 0);
        // Ticking the checkbox switches to serialized, and waitUntilLoaded lets the SKU list that
        // this loads arrive before the dropdown is used.
        AppDriver.click(commission.findViewById(R.id.checkbox));
        AppDriver.waitUntilLoaded();
        // The dropdown's list is the SKUs', which ticking the box must have made ready.
        AppDriver.click(commission.findViewById(R.id.imgDropdown));
        // Item 0 is TOTE-24, as the status check below confirms.
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(0);
        AppDriver.type(commission, R.id.edtRTI, "E300003");
        AppDriver.submit(commission.findViewById(R.id.txtCommission), () -> false);
        assertEquals("RTI E300003 commissioned successfully.", AppDriver.dialogMessage());
        String info = AppDriver.status(dashboard, "E300003");
        assertTrue(info, info.startsWith("TOTE-24 - 24in tote, blue\nCurrent Location:\nDetroit Plant\n"));
    }

    @Test
    public void aNonSerializedBarcodeCommissionsTheQuantityTyped() throws Exception {
        Activity dashboard = AppDriver.logInToDashboard("admin", "Admin#1", "ACME");
        Activity commission = AppDriver.open(dashboard, R.id.imgCommission, 0);
        AppDriver.pick(commission, R.id.autoSku, R.id.imgDropdown, 0);
        // A non-serialized barcode asks for the quantity of its SKU (PALLET-48X40, id 21).
        AppDriver.type(commission, R.id.edtRTI, "PALLET48X40");
        // A plain click, not submit, because this barcode opens the quantity dialog.
        AppDriver.click(commission.findViewById(R.id.txtCommission));
        Dialog quantity = ShadowDialog.getLatestDialog();
        ((TextView) quantity.findViewById(R.id.edtQuantity)).setText("3");
        AppDriver.submit(quantity.findViewById(R.id.txtOk), () -> false);
        assertEquals("RTI PALLET48X40 commissioned successfully.", AppDriver.dialogMessage());

        // No screen shows a quantity on hand: the stand-in keeps it by SKU and location.
        Object store = ReflectionHelpers.getField(ReflectionHelpers.getField(backend, "server"), "store");
        // Holds the store's lock while reading, so the read waits for any code that holds the same
        // lock.
        synchronized (store) {
            // The key joins SKU id 21 and the location part with a bar, and the value is the 3
            // typed into the dialog, as a Long.
            assertEquals(Long.valueOf(3), ReflectionHelpers.<Map<String, Long>>getField(store, "quantities").get("21|100"));
        }
    }
}
