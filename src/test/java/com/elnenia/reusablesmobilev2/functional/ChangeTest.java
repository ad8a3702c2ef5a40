/*
 * Covers the two change flows. The first test commissions E300001, changes it to E300009, then
 * checks that the new tag kept BIN-48 and both history rows, and that the old tag is no longer
 * found. The second test moves E200002 to a picked SKU, then reuses the same screen with a
 * non-serialized barcode, which goes through a quantity dialog before it is sent.
 */
package com.elnenia.reusablesmobilev2.functional;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.elnenia.reusablesmobilev2.AppDriver;
import com.elnenia.reusablesmobilev2.R;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Changing an RTI's tag or SKU, opened from the dashboard's more options, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChangeTest {

    @Rule
    public final AppDriver.Backend backend = new AppDriver.Backend();

    @Test
    public void aNewTagCarriesTheOldTagsSkuAndHistory() throws Exception {
        Activity dashboard = AppDriver.logInToDashboard("admin", "Admin#1", "ACME");
        // Index 1 picks the second SKU in the list; the later startsWith("BIN-48 ") shows that
        // this is BIN-48.
        AppDriver.commission(dashboard, 1, "E300001");
        Activity change = AppDriver.open(dashboard, R.id.imgMoreOption, R.id.txtChangeRTI);
        AppDriver.type(change, R.id.edtOldRTI, "E300001");
        AppDriver.type(change, R.id.edtNewRTI, "E300009");
        AppDriver.submit(change.findViewById(R.id.txtChange), () -> false);
        assertEquals("Change completed successfully for E300001.", AppDriver.dialogMessage());

        Activity check = AppDriver.checkStatus(dashboard, "E300009");
        // The info text starts with the SKU code and then a space, so including the space keeps a
        // longer code such as BIN-480 from matching.
        assertTrue(((TextView) check.findViewById(R.id.edtInfo)).getText().toString().startsWith("BIN-48 "));
        // The history screen opens from the check screen, and rows collects the text of each row's
        // activity view in list order.
        List<String> history = AppDriver.rows(AppDriver.open(check, R.id.txtHistory, 0), R.id.txtActivity);
        // Exactly two rows, newest first: the change, then the commissioning done above, which
        // shows the old tag's history moved to the new tag.
        assertEquals(2, history.size());
        assertTrue(history.get(0), history.get(0).endsWith(" Tag changed from E300001 to E300009 at Detroit Plant by admin"));
        assertTrue(history.get(1), history.get(1).endsWith(" Commissioned at Detroit Plant by admin"));
        // Checking the old tag afterwards must end in a not-found dialog, so the change replaces
        // the old tag rather than copying it.
        AppDriver.checkStatus(dashboard, "E300001");
        assertEquals("RTI E300001 was not found.", AppDriver.dialogMessage());
    }

    @Test
    public void anRtiAndANonSerializedQuantityMoveToAnotherSku() throws Exception {
        Activity dashboard = AppDriver.logInToDashboard("admin", "Admin#1", "ACME");
        Activity change = AppDriver.open(dashboard, R.id.imgMoreOption, R.id.txtChangeSKU);
        // Index 2 picks the third SKU, which the final assertion shows to be RACK-STEEL.
        AppDriver.pick(change, R.id.autoNewSKU, R.id.imgNewSKUDropdown, 2);
        AppDriver.type(change, R.id.edtRTI, "E200002");
        AppDriver.submit(change.findViewById(R.id.txtChange), () -> false);
        assertEquals("Change completed successfully for E200002.", AppDriver.dialogMessage());
        // Closing the success dialog with its single OK button lets the same screen take the
        // second change.
        AppDriver.tapDialog(R.id.txtOkSingle);

        // A non-serialized barcode asks for the quantity and sends the SKU it names as the old one.
        AppDriver.type(change, R.id.edtRTI, "PALLET48X40");
        // A plain click, not submit, because this barcode opens a quantity dialog instead of
        // sending the change.
        AppDriver.click(change.findViewById(R.id.txtChange));
        Dialog quantity = ShadowDialog.getLatestDialog();
        ((TextView) quantity.findViewById(R.id.edtQuantity)).setText("3");
        AppDriver.submit(quantity.findViewById(R.id.txtOk), () -> false);
        assertEquals("Change completed successfully for PALLET48X40.", AppDriver.dialogMessage());

        // Only the first change is visible on a screen: E200002 now reads RACK-STEEL.
        Activity check = AppDriver.checkStatus(dashboard, "E200002");
        assertTrue(((TextView) check.findViewById(R.id.edtInfo)).getText().toString().startsWith("RACK-STEEL "));
    }
}
