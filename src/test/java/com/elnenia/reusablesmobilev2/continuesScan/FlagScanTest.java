package com.elnenia.reusablesmobilev2.continuesScan;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.elnenia.reusablesmobilev2.AppDriver;
import com.elnenia.reusablesmobilev2.R;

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

    @Rule
    public final AppDriver.Backend backend = new AppDriver.Backend();

    @Test
    public void eachScanIsFlaggedWithThePickedType() throws Exception {
        Activity dashboard = AppDriver.logInToDashboard("admin", "Admin#1", "ACME");
        flagTwo(dashboard);
        for (String rti : new String[]{"E200001", "E200002"}) {
            assertTrue(AppDriver.status(dashboard, rti).contains("Last Status:Flagged: Damaged"));
        }
    }

    @Test
    public void eachScanHasItsFlagCleared() throws Exception {
        Activity dashboard = AppDriver.logInToDashboard("admin", "Admin#1", "ACME");
        flagTwo(dashboard);
        Activity clear = AppDriver.open(dashboard, R.id.imgFlag, R.id.txtOption2);
        scanTwo(clear, R.id.imgScanner, ContinuesClearingFlagActivity.class);
        for (String rti : new String[]{"E200001", "E200002"}) {
            assertTrue(AppDriver.status(dashboard, rti).contains("Last Status:Available"));
        }
    }

    @Test
    public void eachScanIsScrapped() throws Exception {
        Activity dashboard = AppDriver.logInToDashboard("admin", "Admin#1", "ACME");
        Activity scrap = AppDriver.open(dashboard, R.id.imgFlag, R.id.txtOption3);
        AppDriver.waitUntilLoaded();
        AppDriver.type(scrap, R.id.edtNote, "Bent frame");
        scanTwo(scrap, R.id.imgScanner, ContinuesScrapRTIScanActivity.class);
        for (String rti : new String[]{"E200001", "E200002"}) {
            assertTrue(AppDriver.status(dashboard, rti).contains("Last Status:Scrapped"));
        }
    }

    @Test
    public void eachScanIsServicedWithThePickedService() throws Exception {
        Activity dashboard = AppDriver.logInToDashboard("admin", "Admin#1", "ACME");
        Activity service = AppDriver.open(dashboard, R.id.imgService, R.id.txtOption1);
        AppDriver.pick(service, R.id.autoCategory, R.id.imgDropdownCategory, "Cleaning");
        // Wash needs nothing but the RTI, so the camera icon opens the continuous scan.
        AppDriver.pick(service, R.id.autoService, R.id.imgDropdownService, "Wash");
        AppDriver.waitUntilLoaded();
        scanTwo(service, R.id.imgRtiScanner, ContinuesServiceRTIActivity.class);
        assertTrue(AppDriver.status(dashboard, "E200001").contains("Last Activity:Serviced Wash, ticket 5002 "));
        assertTrue(AppDriver.status(dashboard, "E200002").contains("Last Activity:Serviced Wash, ticket 5003 "));
    }

    @Test
    public void eachScanIsSavedToTheTypedTicket() throws Exception {
        Activity dashboard = AppDriver.logInToDashboard("admin", "Admin#1", "ACME");
        Activity ticket = AppDriver.open(dashboard, R.id.imgService, R.id.txtOption2);
        AppDriver.type(ticket, R.id.edtTicket, "5001");
        scanTwo(ticket, R.id.imgRTIScanner, ContinuesServiceTicketActivity.class);
        for (String rti : new String[]{"E200001", "E200002"}) {
            assertTrue(AppDriver.status(dashboard, rti).contains("Last Activity:Saved to ticket 5001 "));
        }
    }

    @Test
    public void eachScanIsAuditedOnceTheAuditIsUploaded() throws Exception {
        Activity dashboard = AppDriver.logInToDashboard("admin", "Admin#1", "ACME");
        Activity audit = AppDriver.open(dashboard, R.id.imgAudit, 0);
        Activity camera = scanTwo(audit, R.id.imgScanner, ContinuesAuditScanActivity.class);
        AppDriver.click(camera.findViewById(R.id.txtClose));
        AppDriver.returnResult(audit, camera);
        AppDriver.clickUntilDialog(audit.findViewById(R.id.txtUpload), audit.getString(R.string.success_audit));
        for (String rti : new String[]{"E200001", "E200002"}) {
            assertTrue(AppDriver.status(dashboard, rti).contains("Last Activity:Audited (Full Audit)"));
        }
    }

    /** Flags E200001 and E200002 Damaged, with a note, by the flag screen's camera. */
    private static void flagTwo(Activity dashboard) throws Exception {
        Activity flag = AppDriver.open(dashboard, R.id.imgFlag, R.id.txtOption1);
        AppDriver.pick(flag, R.id.autoFlag, R.id.imgDropdown, "Damaged");
        AppDriver.type(flag, R.id.edtNote, "Cracked lid");
        scanTwo(flag, R.id.imgScanner, ContinuesFlagRTIScanActivity.class);
    }

    /** Opens the camera with the screen's icon and scans E200001 and E200002; returns the camera screen. */
    private static Activity scanTwo(Activity screen, int icon, Class<?> camera) throws Exception {
        Activity scanner = AppDriver.openCamera(screen, icon);
        assertTrue(String.valueOf(scanner), camera.isInstance(scanner));
        AppDriver.scan(scanner, "E200001", "E200002");
        return scanner;
    }
}
