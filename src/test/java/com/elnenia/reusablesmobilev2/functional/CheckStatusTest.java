/*
 * Exercises the check screen: a seeded tag's status text and the list of locations for its SKU,
 * the enabling of buttons on an empty check screen, and the image screen for a SKU with no image.
 * Each test first logs in as admin through the app's screens.
 */
package com.elnenia.reusablesmobilev2.functional;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnenia.reusablesmobilev2.AppDriver;
import com.elnenia.reusablesmobilev2.R;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Checking an RTI from the dashboard's Check tile, and the screens it leads to, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CheckStatusTest {

    @Rule
    public final AppDriver.Backend backend = new AppDriver.Backend();

    @Test
    public void aTagShowsItsSkuWhereItIsAndWhereItsSkuMayBe() throws Exception {
        Activity dashboard = AppDriver.logInToDashboard("admin", "Admin#1", "ACME");
        Activity check = AppDriver.checkStatus(dashboard, "E200001");
        String info = ((TextView) check.findViewById(R.id.edtInfo)).getText().toString();
        // The info text spans several lines: the SKU code and description, a "Current Location:"
        // label, then the location on a line of its own.
        assertTrue(info, info.startsWith("TOTE-24 - 24in tote, blue\nCurrent Location:\nDetroit Plant\n"));
        // Newlines on both sides pin Last Status to a whole line, so a longer status such as
        // Available-something would not match.
        assertTrue(info, info.contains("\nLast Status:Available\n"));

        Activity locations = AppDriver.open(check, R.id.imgCurrentLocation, 0);
        // The current-location icon lists the places where the SKU may be, and the names are
        // compared in row order.
        assertEquals(Arrays.asList("Detroit Plant", "Toledo Warehouse"), AppDriver.rows(locations, R.id.txtName));
    }

    @Test
    public void aFreshCheckScreenEnablesCheckOnlyOnceATagIsTyped() throws Exception {
        Activity dashboard = AppDriver.logInToDashboard("admin", "Admin#1", "ACME");
        Activity check = AppDriver.open(dashboard, R.id.imgCheck, 0);
        // On a fresh screen neither button is enabled; typing a tag enables Check, while History
        // stays off until a check has run.
        assertFalse(check.findViewById(R.id.txtCheck).isEnabled());
        assertFalse(check.findViewById(R.id.txtHistory).isEnabled());
        AppDriver.type(check, R.id.edtRTI, "E200001");
        assertTrue(check.findViewById(R.id.txtCheck).isEnabled());
    }

    @Test
    public void aMissingSkuImageLeavesTheImageEmpty() throws Exception {
        Activity dashboard = AppDriver.logInToDashboard("admin", "Admin#1", "ACME");
        Activity check = AppDriver.checkStatus(dashboard, "E200003");
        Activity image = AppDriver.open(check, R.id.imgViewImage, 0);
        // Waiting for the progress bar to disappear means loading has ended, so a null drawable
        // afterwards means nothing was loaded, not that loading is still under way.
        AppDriver.waitUntil(() -> image.findViewById(R.id.progressBar2).getVisibility() == View.GONE);
        assertNull(((ImageView) image.findViewById(R.id.imageView)).getDrawable());
    }
}
