package com.elnenia.reusablesmobilev2.functional;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.elnenia.reusablesmobilev2.AppDriver;
import com.elnenia.reusablesmobilev2.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Auditing RTIs and uploading the audit, from the dashboard's Audit tile, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AuditTest {

    @Rule
    public final AppDriver.Backend backend = new AppDriver.Backend();

    @Test
    public void anUploadedAuditShowsInTheRtisStatus() throws Exception {
        Activity dashboard = AppDriver.logInToDashboard("admin", "Admin#1", "ACME");
        Activity audit = AppDriver.open(dashboard, R.id.imgAudit, 0);
        // The default audit type is Full Audit, and the SKU All.
        AppDriver.type(audit, R.id.edtRTI, "E200003");
        AppDriver.click(audit.findViewById(R.id.txtAudit));
        AppDriver.waitUntil(() -> audit.findViewById(R.id.txtUpload).isEnabled());
        AppDriver.clickUntilDialog(audit.findViewById(R.id.txtUpload), audit.getString(R.string.success_audit));
        assertTrue(AppDriver.status(dashboard, "E200003").contains("Last Activity:Audited (Full Audit)"));
    }
}
