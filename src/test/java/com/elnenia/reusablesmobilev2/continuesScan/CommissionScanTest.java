/*
 * Checks two camera scanning flows end to end: commissioning RTIs under a picked SKU as jdoe, and
 * moving RTIs to a new SKU as admin. Each test opens its screen from the dashboard, picks the SKU
 * by name, scans two codes through the given continuous-scan activity, and then checks each code's
 * status from the dashboard against the expected text.
 */
package com.elnenia.reusablesmobilev2.continuesScan;

import android.app.Activity;

import com.elnenia.reusablesmobilev2.AppDriver;
import com.elnenia.reusablesmobilev2.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Commissioning and changing SKU by camera, each opened by its screen's camera icon once a SKU is picked. */
@RunWith(RobolectricTestRunner.class)
public class CommissionScanTest {

    @Rule
    public final AppDriver.Backend backend = new AppDriver.Backend();

    @Test
    public void eachScannedCodeIsCommissionedUnderThePickedSku() throws Exception {
        Activity dashboard = AppDriver.logInToDashboard("jdoe", "secret", "ACME");
        Activity commission = AppDriver.open(dashboard, R.id.imgCommission, 0);
        AppDriver.pick(commission, R.id.autoSku, R.id.imgDropdown, "BIN-48");
        AppDriver.scanByCamera(commission, R.id.imgScanner, ContinuesCommissionRTIScanActivity.class, "E216001", "E216002");
        // The expected status carries the picked SKU with its description and Toledo Warehouse as
        // current location, checked for both scanned codes.
        AppDriver.assertStatus(dashboard, "BIN-48 - 48in bulk bin\nCurrent Location:\nToledo Warehouse\n", "E216001", "E216002");
    }

    @Test
    public void eachScannedRtiMovesToThePickedNewSku() throws Exception {
        Activity dashboard = AppDriver.logInToDashboard("admin", "Admin#1", "ACME");
        // Change SKU is an option of the more-options menu rather than a tile of its own.
        Activity change = AppDriver.open(dashboard, R.id.imgMoreOption, R.id.txtChangeSKU);
        AppDriver.pick(change, R.id.autoNewSKU, R.id.imgNewSKUDropdown, "RACK-STEEL");
        AppDriver.scanByCamera(change, R.id.imgScanner, ContinuesSKURTIScanActivity.class, "E200001", "E200002");
        // Both scanned RTIs must show the new SKU and its description.
        AppDriver.assertStatus(dashboard, "RACK-STEEL - Steel rack, 4 tier\n", "E200001", "E200002");
    }
}
