/*
 * Logs in as the seeded admin, opens Associate RTI from the more-options dialog, fills in the
 * related item, reference and tag, and submits. It then reads the tag's history from the
 * dashboard, which proves the server stored exactly one entry holding both values, the user's
 * location and the user name.
 */
package com.elnenia.reusablesmobilev2.functional;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.elnenia.reusablesmobilev2.AppDriver;
import com.elnenia.reusablesmobilev2.R;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Associating an RTI, opened from the dashboard's more options, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AssociateTest {

    /**
     * JUnit makes a new instance of the class for each test method, so each test gets its own
     * Backend rule.
     */
    @Rule
    public final AppDriver.Backend backend = new AppDriver.Backend();

    @Test
    public void anAssociationIsInTheTagsHistory() throws Exception {
        Activity dashboard = AppDriver.logInToDashboard("admin", "Admin#1", "ACME");
        Activity associate = AppDriver.open(dashboard, R.id.imgMoreOption, R.id.txtAssociateRTI);
        AppDriver.type(associate, R.id.edtRelatedItem, "PART-77");
        AppDriver.type(associate, R.id.edtReference, "PO-1");
        AppDriver.type(associate, R.id.edtRTI, "E200001");
        AppDriver.submit(associate.findViewById(R.id.txtAssociateRTI), () -> false);
        // The dialog is read straight after submit, so the test relies on submit returning only
        // once the server's answer is on screen.
        assertEquals("RTI E200001 associated with PART-77 successfully.", AppDriver.dialogMessage());

        List<String> history = AppDriver.history(dashboard, "E200001");
        // Only the association is expected, so E200001 must have no earlier history entries in the
        // seeded data.
        assertEquals(1, history.size());
        // endsWith ignores the row's leading text, and passing the row as the message shows the
        // actual text when the check fails.
        assertTrue(history.get(0), history.get(0).endsWith(" Associated with PART-77, reference PO-1 at Detroit Plant by admin"));
    }
}
