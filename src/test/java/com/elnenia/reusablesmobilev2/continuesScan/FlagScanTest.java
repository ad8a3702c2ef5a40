/*
 * Checks camera scanning on the flag, clear-flag, scrap, service, service-ticket and audit
 * screens, all as admin on the same two RTIs. Each test opens a screen by tile and option through
 * AppDriver.open, fills that screen's inputs, scans RTIS through its continuous-scan activity, and
 * reads each RTI's status back from the dashboard. The clear-flag test first flags both with
 * flagTwo, so the clearing acts on flagged RTIs.
 */
package com.elnenia.reusablesmobilev2.continuesScan;

import android.app.Activity;

import com.elnenia.reusablesmobilev2.AppDriver;
import com.elnenia.reusablesmobilev2.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Flagging, clearing flags, scrapping, servicing, adding to a service ticket and auditing by
 * camera, each opened by the camera icon of the screen that its tile (and option) opens.
 */
@RunWith(RobolectricTestRunner.class)
public class FlagScanTest {

    /**
     * The two codes every test scans and checks, passed as varargs to scanByCamera and
     * assertStatus.
     */
    private static final String[] RTIS = {"E200001", "E200002"};

    @Rule
    public final AppDriver.Backend backend = new AppDriver.Backend();

    /**
     * Set anew before each test by logIn, as the dashboard every screen is opened from.
     */
    private Activity dashboard;

    @Before
    public void logIn() throws Exception {
        dashboard = AppDriver.logInToDashboard("admin", "Admin#1", "ACME");
    }

    @Test
    public void eachScanIsFlaggedWithThePickedType() throws Exception {
        flagTwo();
        AppDriver.assertStatus(dashboard, "Last Status:Flagged: Damaged", RTIS);
    }

    @Test
    public void eachScanHasItsFlagCleared() throws Exception {
        flagTwo();
        // Clearing is the flag tile's second option, run after flagTwo so both RTIs start out
        // flagged Damaged.
        Activity clear = AppDriver.open(dashboard, R.id.imgFlag, R.id.txtOption2);
        AppDriver.scanByCamera(clear, R.id.imgScanner, ContinuesClearingFlagActivity.class, RTIS);
        AppDriver.assertStatus(dashboard, "Last Status:Available", RTIS);
    }

    @Test
    public void eachScanIsScrapped() throws Exception {
        Activity scrap = AppDriver.open(dashboard, R.id.imgFlag, R.id.txtOption3);
        // The flag types have come, and with them the Scrap type's id.
        AppDriver.waitUntilLoaded();
        AppDriver.type(scrap, R.id.edtNote, "Bent frame");
        AppDriver.scanByCamera(scrap, R.id.imgScanner, ContinuesScrapRTIScanActivity.class, RTIS);
        AppDriver.assertStatus(dashboard, "Last Status:Scrapped", RTIS);
    }

    @Test
    public void eachScanIsServicedWithThePickedService() throws Exception {
        Activity service = AppDriver.open(dashboard, R.id.imgService, R.id.txtOption1);
        AppDriver.pick(service, R.id.autoCategory, R.id.imgDropdownCategory, "Cleaning");
        // Wash needs nothing but the RTI, so the camera icon opens the continuous scan.
        AppDriver.pick(service, R.id.autoService, R.id.imgDropdownService, "Wash");
        // Waits for loading to settle after both picks, before the scanner is opened.
        AppDriver.waitUntilLoaded();
        // The service screen's camera icon id is imgRtiScanner, while the ticket screen's is
        // imgRTIScanner.
        AppDriver.scanByCamera(service, R.id.imgRtiScanner, ContinuesServiceRTIActivity.class, RTIS);
        // Each scan gets its own ticket in scan order: E200001 ticket 5002, then E200002 ticket
        // 5003.
        AppDriver.assertStatus(dashboard, "Last Activity:Serviced Wash, ticket 5002 ", "E200001");
        AppDriver.assertStatus(dashboard, "Last Activity:Serviced Wash, ticket 5003 ", "E200002");
    }

    @Test
    public void eachScanIsSavedToTheTypedTicket() throws Exception {
        Activity ticket = AppDriver.open(dashboard, R.id.imgService, R.id.txtOption2);
        AppDriver.type(ticket, R.id.edtTicket, "5001");
        AppDriver.scanByCamera(ticket, R.id.imgRTIScanner, ContinuesServiceTicketActivity.class, RTIS);
        // Both RTIs are expected under the typed ticket 5001.
        AppDriver.assertStatus(dashboard, "Last Activity:Saved to ticket 5001 ", RTIS);
    }

    @Test
    public void eachScanIsAuditedOnceTheAuditIsUploaded() throws Exception {
        Activity audit = AppDriver.open(dashboard, R.id.imgAudit, 0);
        // The camera activity is kept so it can be closed and its result handed back to the audit
        // screen.
        Activity camera = AppDriver.scanByCamera(audit, R.id.imgScanner, ContinuesAuditScanActivity.class, RTIS);
        AppDriver.click(camera.findViewById(R.id.txtClose));
        AppDriver.returnResult(audit, camera);
        // The status is checked only after Upload has shown the audit success message.
        AppDriver.clickUntilDialog(audit.findViewById(R.id.txtUpload), audit.getString(R.string.success_audit));
        AppDriver.assertStatus(dashboard, "Last Activity:Audited (Full Audit)", RTIS);
    }

    /** Flags both RTIs Damaged, with a note, by the flag screen's camera. */
    private void flagTwo() throws Exception {
        // Flagging is the flag tile's first option; both RTIs end up flagged Damaged with the
        // note.
        Activity flag = AppDriver.open(dashboard, R.id.imgFlag, R.id.txtOption1);
        AppDriver.pick(flag, R.id.autoFlag, R.id.imgDropdown, "Damaged");
        AppDriver.type(flag, R.id.edtNote, "Cracked lid");
        AppDriver.scanByCamera(flag, R.id.imgScanner, ContinuesFlagRTIScanActivity.class, RTIS);
    }
}
