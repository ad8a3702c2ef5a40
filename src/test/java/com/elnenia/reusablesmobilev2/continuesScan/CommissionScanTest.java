package com.elnenia.reusablesmobilev2.continuesScan;

import static org.junit.Assert.assertTrue;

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
        Activity camera = AppDriver.openCamera(commission, R.id.imgScanner);
        assertTrue(camera instanceof ContinuesCommissionRTIScanActivity);

        AppDriver.scan(camera, "E216001", "E216002");

        for (String rti : new String[]{"E216001", "E216002"}) {
            String info = AppDriver.status(dashboard, rti);
            assertTrue(info, info.contains("BIN-48") && info.contains("Toledo Warehouse"));
        }
    }

    @Test
    public void eachScannedRtiMovesToThePickedNewSku() throws Exception {
        Activity dashboard = AppDriver.logInToDashboard("admin", "Admin#1", "ACME");
        Activity change = AppDriver.open(dashboard, R.id.imgMoreOption, R.id.txtChangeSKU);
        AppDriver.pick(change, R.id.autoNewSKU, R.id.imgNewSKUDropdown, "RACK-STEEL");
        Activity camera = AppDriver.openCamera(change, R.id.imgScanner);
        assertTrue(camera instanceof ContinuesSKURTIScanActivity);

        AppDriver.scan(camera, "E200001", "E200002");

        for (String rti : new String[]{"E200001", "E200002"}) {
            String info = AppDriver.status(dashboard, rti);
            assertTrue(info, info.startsWith("RACK-STEEL "));
        }
    }
}
