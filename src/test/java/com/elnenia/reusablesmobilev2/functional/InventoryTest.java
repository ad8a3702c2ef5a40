/*
 * Opens Inventory Movement through the more-options dialog, picks the first serialized SKU, enters
 * a quantity of 5, and submits. The test then waits for the success message that names the SKU.
 */
package com.elnenia.reusablesmobilev2.functional;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.AutoCompleteTextView;

import com.elnenia.reusablesmobilev2.AppDriver;
import com.elnenia.reusablesmobilev2.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;

/** Inventory movement, opened from the dashboard's more options, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class InventoryTest {

    @Rule
    public final AppDriver.Backend backend = new AppDriver.Backend();

    @Test
    public void aPickedSkuAndQuantityAreSaved() throws Exception {
        Activity dashboard = AppDriver.logInToDashboard("admin", "Admin#1", "ACME");
        // The admin's login must land on DashboardActivity before its tiles are used.
        assertTrue(dashboard instanceof DashboardActivity);

        AppDriver.click(dashboard.findViewById(R.id.imgMoreOption));
        AppDriver.click(ShadowDialog.getLatestDialog().findViewById(R.id.txtInventoryMovement));
        // follow returns the activity that the dashboard started.
        Activity inventory = AppDriver.follow(dashboard);
        assertTrue(inventory instanceof InventoryActivity);
        final AutoCompleteTextView sku = inventory.findViewById(R.id.autoSku);
        // The SKU list arrives later, and the adapter stays null until then, so clicking the
        // dropdown any earlier would find no list.
        AppDriver.waitUntil(() -> sku.getAdapter() != null);

        // The dropdown lists the serialized SKUs; the first is TOTE-24.
        AppDriver.click(inventory.findViewById(R.id.imgDropdown));
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(0);
        AppDriver.type(inventory, R.id.edtQuantity, "5");
        AppDriver.click(inventory.findViewById(R.id.txtSubmit));

        // Waits instead of asserting, because the server's answer comes back later; the message
        // must be success_inventory_movement with TOTE-24 filled in.
        AppDriver.waitUntil(() -> inventory.getString(R.string.success_inventory_movement, "TOTE-24")
                .equals(AppDriver.dialogMessage()));
    }
}
