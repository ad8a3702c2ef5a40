package com.elnenia.reusablesmobilev2.continuesScan;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;

import com.elnenia.reusablesmobilev2.AppDriver;
import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.functional.SimpleScanActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The one-shot camera scan, opened by the check screen's camera icon. */
@RunWith(RobolectricTestRunner.class)
public class SimpleScanTest {

    @Rule
    public final AppDriver.Backend backend = new AppDriver.Backend();

    @Test
    public void theScannedCodeFillsTheFieldOfTheScreenThatOpenedIt() throws Exception {
        Activity dashboard = AppDriver.logInToDashboard("jdoe", "secret", "ACME");
        Activity check = AppDriver.open(dashboard, R.id.imgCheck, 0);
        Activity camera = AppDriver.scanByCamera(check, R.id.imgScanner, SimpleScanActivity.class, "E200001");
        AppDriver.returnResult(check, camera);

        assertEquals("E200001", ((EditText) check.findViewById(R.id.edtRTI)).getText().toString());
        // The check screen checks the code it was handed.
        EditText info = check.findViewById(R.id.edtInfo);
        AppDriver.waitUntil(() -> info.getText().toString().contains("Detroit Plant"));
    }
}
