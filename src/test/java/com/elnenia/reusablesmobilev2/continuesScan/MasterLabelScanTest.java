/*
 * Checks creating a master label by camera: admin opens master labels from the dashboard's
 * more-options, chooses New, scans two RTIs, closes the camera and returns its result to the label
 * screen. The label screen's detail button then opens a detail screen whose total count must read
 * 2, one per scanned code.
 */
package com.elnenia.reusablesmobilev2.continuesScan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.elnenia.reusablesmobilev2.AppDriver;
import com.elnenia.reusablesmobilev2.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A new master label by camera, opened by the new label screen's camera icon. */
@RunWith(RobolectricTestRunner.class)
public class MasterLabelScanTest {

    @Rule
    public final AppDriver.Backend backend = new AppDriver.Backend();

    @Test
    public void eachScanGoesOnOneNewLabelThatTheLabelScreenThenDetails() throws Exception {
        Activity dashboard = AppDriver.logInToDashboard("admin", "Admin#1", "ACME");
        AppDriver.moreOption(dashboard, R.id.txtMasterLabel);
        // Option 1 of the master-label dialog opens the new label screen, which the dashboard
        // starts.
        AppDriver.click(ShadowDialog.getLatestDialog().findViewById(R.id.txtOption1));
        Activity label = AppDriver.follow(dashboard);
        Activity camera = AppDriver.scanByCamera(label, R.id.imgScanner, ContinuesNewMasterScanActivity.class,
                "E200001", "E200002");
        // Closing hands the label that the scans made back to the label screen.
        AppDriver.click(camera.findViewById(R.id.txtClose));
        AppDriver.returnResult(label, camera);

        AppDriver.click(label.findViewById(R.id.txtDetail));
        // The detail screen is started some time after the tap, so the test waits for it before
        // following.
        AppDriver.waitUntil(() -> shadowOf(label).peekNextStartedActivity() != null);
        Activity detail = AppDriver.follow(label);
        // Two codes were scanned, so the label's total count reads "2".
        assertEquals("2", ((TextView) detail.findViewById(R.id.txtTotalCount)).getText().toString());
    }
}
