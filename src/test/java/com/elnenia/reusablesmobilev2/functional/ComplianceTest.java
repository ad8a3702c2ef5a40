/*
 * Records compliance for an RTI and an HU for a container, both opened from more options. Each
 * test then reads the tag's status to see the server's last activity. The first test waits for the
 * success dialog; the second has no dialog, so it waits for the screen to clear its fields.
 */
package com.elnenia.reusablesmobilev2.functional;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.Spinner;

import com.elnenia.reusablesmobilev2.AppDriver;
import com.elnenia.reusablesmobilev2.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Compliance of an RTI and of a container, from the dashboard's more options, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ComplianceTest {

    @Rule
    public final AppDriver.Backend backend = new AppDriver.Backend();

    @Test
    public void anRtisComplianceShowsInItsStatus() throws Exception {
        Activity dashboard = AppDriver.logInToDashboard("admin", "Admin#1", "ACME");
        Activity compliance = AppDriver.open(dashboard, R.id.imgMoreOption, R.id.txtComplianceRTI);
        AppDriver.type(compliance, R.id.edtPart, "TOTE-24");
        AppDriver.type(compliance, R.id.edtQuantity, "4");
        AppDriver.type(compliance, R.id.edtRTI, "E200001");
        AppDriver.type(compliance, R.id.edtPO, "PO-1");
        // The server's lists follow the screen's own first entries (Full, Issues).
        ((Spinner) compliance.findViewById(R.id.spinnerPercentage)).setSelection(1);
        ((Spinner) compliance.findViewById(R.id.spinnerIssues)).setSelection(1);
        // Clicks until the success dialog appears, with the tag filled into success_compliance.
        AppDriver.clickUntilDialog(compliance.findViewById(R.id.txtSubmit),
                compliance.getString(R.string.success_compliance, "E200001"));
        // The status joins the percentage and the issue into one activity line.
        assertTrue(AppDriver.status(dashboard, "E200001").contains("Last Activity:Compliance Half, Wrong label"));
    }

    @Test
    public void aContainersHuShowsInItsRtisStatus() throws Exception {
        Activity dashboard = AppDriver.logInToDashboard("admin", "Admin#1", "ACME");
        Activity container = AppDriver.open(dashboard, R.id.imgMoreOption, R.id.txtComplianceContainer);
        AppDriver.type(container, R.id.edtHU, "HU-778");
        AppDriver.type(container, R.id.edtRTI, "E200002");
        // A plain click: success shows no dialog here, so the wait below on the cleared HU field
        // is the sign that the save finished.
        AppDriver.click(container.findViewById(R.id.txtSubmit));
        // Saved, the screen clears both fields for the next pair.
        AppDriver.waitUntil(() -> ((EditText) container.findViewById(R.id.edtHU)).length() == 0);
        // The HU appears in the status of the RTI it was paired with.
        assertTrue(AppDriver.status(dashboard, "E200002").contains("Last Activity:Container HU HU-778"));
    }
}
