/*
 * Logs in as an ordinary user, opens the time clock from the dashboard and punches in. It checks
 * the status text before and after, that the dialog repeats the new status, and that the button
 * turns into Punch Out.
 */
package com.elnenia.reusablesmobilev2.maintenance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.elnenia.reusablesmobilev2.AppDriver;
import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.functional.DashboardActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The time clock, opened from the dashboard's Time Tracking tile, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TimeTrackerTest {

    /**
     * A JUnit rule, so AppDriver's Backend wraps the test.
     */
    @Rule
    public final AppDriver.Backend backend = new AppDriver.Backend();

    @Test
    public void punchingInShowsPunchedInAndOffersPunchOut() throws Exception {
        Activity dashboard = AppDriver.logInToDashboard("jdoe", "secret", "ACME");
        assertTrue(dashboard instanceof DashboardActivity);

        AppDriver.click(dashboard.findViewById(R.id.imgTimeTracking));
        final Activity clock = AppDriver.follow(dashboard);
        assertTrue(clock instanceof TimeTrackerActivity);
        final TextView status = clock.findViewById(R.id.txtStatus);
        final TextView punch = clock.findViewById(R.id.txtPunch);
        // The punch button stays disabled until the clock has loaded today's state, so clicking
        // earlier would do nothing.
        AppDriver.waitUntil(punch::isEnabled);
        assertEquals(clock.getString(R.string.not_punched_in_today), status.getText().toString());

        AppDriver.click(punch);
        // The time that follows the prefix is not checked, so the assertion holds whenever the
        // test runs.
        AppDriver.waitUntil(() -> status.getText().toString().startsWith("Punched in at "));
        // The dialog shown after punching repeats the status text word for word.
        assertEquals(status.getText().toString(), AppDriver.dialogMessage());
        // Once punched in, the same button offers Punch Out.
        assertEquals(clock.getString(R.string.punch_out), punch.getText().toString());
    }
}
