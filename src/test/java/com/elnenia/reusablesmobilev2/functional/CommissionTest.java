package com.elnenia.reusablesmobilev2.functional;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.elnenia.reusablesmobilev2.AppDriver;
import com.elnenia.reusablesmobilev2.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Commissioning RTIs from the dashboard's Commission tile, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CommissionTest {

    @Rule
    public final AppDriver.Backend backend = new AppDriver.Backend();

    @Test
    public void aCommissionedTagIsAtTheUsersLocationUnderThePickedSku() throws Exception {
        Activity dashboard = AppDriver.logInToDashboard("admin", "Admin#1", "ACME");
        AppDriver.commission(dashboard, 0, "E300001");
        assertEquals("RTI E300001 commissioned successfully.", AppDriver.dialogMessage());

        Activity check = AppDriver.checkStatus(dashboard, "E300001");
        String info = ((TextView) check.findViewById(R.id.edtInfo)).getText().toString();
        assertTrue(info, info.startsWith("TOTE-24 - 24in tote, blue\nCurrent Location:\nDetroit Plant\n"));
        assertTrue(info, info.contains("\nLast Activity:Commissioned "));
    }

    @Test
    public void anExistingTagIsRefused() throws Exception {
        Activity dashboard = AppDriver.logInToDashboard("admin", "Admin#1", "ACME");
        AppDriver.commission(dashboard, 1, "E200001");
        assertEquals("RTI E200001 already exists.", AppDriver.dialogMessage());
    }

    @Test
    public void withoutATagNothingCanBeCommissioned() throws Exception {
        Activity dashboard = AppDriver.logInToDashboard("admin", "Admin#1", "ACME");
        Activity commission = AppDriver.open(dashboard, R.id.imgCommission, 0);
        AppDriver.pick(commission, R.id.autoSku, R.id.imgDropdown, 0);
        AppDriver.type(commission, R.id.edtRTI, "  ");
        assertFalse(commission.findViewById(R.id.txtCommission).isEnabled());
        AppDriver.type(commission, R.id.edtRTI, "E300002");
        assertTrue(commission.findViewById(R.id.txtCommission).isEnabled());
    }
}
