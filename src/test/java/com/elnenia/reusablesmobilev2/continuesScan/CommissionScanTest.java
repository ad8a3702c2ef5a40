package com.elnenia.reusablesmobilev2.continuesScan;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.elnenia.reusablesmobilev2.AppDriver;
import com.elnenia.reusablesmobilev2.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Commissioning by camera, opened by the commission screen's camera icon once a SKU is picked. */
@RunWith(RobolectricTestRunner.class)
public class CommissionScanTest {

    @Rule
    public final AppDriver.Backend backend = new AppDriver.Backend();

    @Test
    public void eachScannedCodeIsCommissionedUnderThePickedSku() throws Exception {
        Activity dashboard = AppDriver.logInToDashboard("jdoe", "secret", "ACME");
        AppDriver.click(dashboard.findViewById(R.id.imgCommission));
        Activity commission = AppDriver.follow(dashboard);
        AppDriver.pick(commission, R.id.autoSku, R.id.imgDropdown, 1, "BIN-48");
        Activity camera = AppDriver.openCamera(commission, R.id.imgScanner);
        assertTrue(camera instanceof ContinuesCommissionRTIScanActivity);

        AppDriver.scan(camera, "E216001", "E216002");

        for (String rti : new String[]{"E216001", "E216002"}) {
            String info = AppDriver.checkStatus(dashboard, rti);
            assertTrue(info, info.contains("BIN-48") && info.contains("Toledo Warehouse"));
        }
    }
}
