/*
 * Drives the app from login through the dashboard's more-options dialog to the new master label
 * screen, submits two RTIs, then opens the label's detail screen to count them and delete one.
 * Each step waits through AppDriver for the dialog message or started activity that the previous
 * action produces, so the calls must run in the order of the flow. The last part opens the detail
 * screen a second time and expects one RTI, so it only passes if the deletion has reached the
 * rule's backend.
 */
package com.elnenia.reusablesmobilev2.functional;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.elnenia.reusablesmobilev2.AppDriver;
import com.elnenia.reusablesmobilev2.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A new master label, from the dashboard's more options, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MasterLabelTest {

    /**
     * As a JUnit rule, the backend is set up around each test method on its own.
     */
    @Rule
    public final AppDriver.Backend backend = new AppDriver.Backend();

    @Test
    public void aLabelOfTwoRtisReadsBackAndLosesOne() throws Exception {
        Activity dashboard = AppDriver.logInToDashboard("admin", "Admin#1", "ACME");
        AppDriver.moreOption(dashboard, R.id.txtMasterLabel);
        // The first option of the dialog that the master label option opened leads to the new
        // label screen.
        AppDriver.click(ShadowDialog.getLatestDialog().findViewById(R.id.txtOption1));
        Activity label = AppDriver.follow(dashboard);
        assertTrue(label instanceof NewMasterLabelActivity);

        for (String rti : new String[] {"E200001", "E200002"}) {
            AppDriver.type(label, R.id.edtRTI, rti);
            AppDriver.click(label.findViewById(R.id.txtSubmit));
            // Both submissions expect the same second format argument "1", so the test passes only
            // if both RTIs land on the label the message names as 1.
            AppDriver.waitUntil(() -> label.getString(R.string.success_new_label, rti, "1")
                    .equals(AppDriver.dialogMessage()));
        }

        AppDriver.click(label.findViewById(R.id.txtDetail));
        // The detail screen is started only after the tap has been handled, so the test polls
        // until the label activity has queued a start before following it.
        AppDriver.waitUntil(() -> shadowOf(label).peekNextStartedActivity() != null);
        Activity detail = AppDriver.follow(label);
        // A total of "2" confirms both submitted RTIs were added.
        assertEquals("2", ((TextView) detail.findViewById(R.id.txtTotalCount)).getText().toString());

        ExpandableListView list = detail.findViewById(R.id.expandableListView);
        // The adapter builds the first child row of group 0 with no convertView, and clicking its
        // delete image runs the row's listener even though the row is not attached to the list.
        AppDriver.click(list.getExpandableListAdapter().getChildView(0, 0, true, null, list)
                .findViewById(R.id.imgDelete));
        // The count drops from "2" to "1" once the delete has been applied, and until then the
        // test keeps polling.
        AppDriver.waitUntil(() -> "1".equals(((TextView) detail.findViewById(R.id.txtTotalCount)).getText().toString()));

        // Read again from the server, the label holds the other RTI only.
        AppDriver.click(label.findViewById(R.id.txtDetail));
        AppDriver.waitUntil(() -> shadowOf(label).peekNextStartedActivity() != null);
        // This is a new detail activity, so its list is filled from a fresh read rather than from
        // the list that was just edited.
        ExpandableListView again = AppDriver.follow(label).findViewById(R.id.expandableListView);
        assertEquals(1, again.getExpandableListAdapter().getChildrenCount(0));
        // The remaining child is E200002, which shows that the first child row, deleted above, was
        // E200001.
        assertEquals("E200002", ((TextView) again.getExpandableListAdapter().getChildView(0, 0, true, null, again)
                .findViewById(R.id.txtRTI)).getText().toString());
    }
}
