package com.elnenia.reusablesmobilev2.maintenance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.elnenia.reusablesmobilev2.AppDriver;
import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.functional.RFIDWithHandlerActivity;
import com.elnenia.reusablesmobilev2.models.Testing;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Read testing: a door reader's test session (the board's Test Door, run by the user yard) and
 * the handheld RFID testing of the dashboard's more options, against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadTestingTest {

    @Rule
    public final AppDriver.Backend backend = new AppDriver.Backend();

    /** The screen that holds the RFID reader: paused after the test, as leaving it would, so the next one connects. */
    private Activity reading;

    @After
    public void tearDown() {
        System.clearProperty("reusables.scanCodes");
        if (reading != null) {
            InstrumentationRegistry.getInstrumentation().callActivityOnPause(reading);
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aDoorTestSessionStartsRecordsReadsAndEnds() throws Exception {
        Activity board = AppDriver.openDockDoorBoard("yard", "Yard#1");
        AppDriver.click(AppDriver.tapDoor(board, 0).findViewById(R.id.txtViewTesting));
        Activity test = AppDriver.follow(board);
        RecyclerView list = test.findViewById(R.id.recyclerView);
        AppDriver.waitUntil(() -> list.getAdapter() != null);
        assertEquals("Run: 0", text(test, R.id.txtRunCount));
        assertEquals("2", text(test, R.id.txtMasterRTICount));

        AppDriver.click(test.findViewById(R.id.txtStartTest));
        AppDriver.waitUntil(() -> text(test, R.id.txtRunCount).equals("Run: 1"));
        assertEquals(View.VISIBLE, test.findViewById(R.id.txtEndTest).getVisibility());

        // The reader read E200001 (a master) and E200003; master E200002 was missed.
        AppDriver.click(test.findViewById(R.id.imgRefresh));
        AppDriver.waitUntil(() -> list.getAdapter().getItemCount() == 3);
        RecyclerView.ViewHolder extra = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(extra, 2);
        assertEquals("E200003", ((TextView) extra.itemView.findViewById(R.id.txtBarCode)).getText().toString());
        AppDriver.click(extra.itemView.findViewById(R.id.checkbox));
        AppDriver.waitUntil(() -> text(test, R.id.txtMasterRTICount).equals("3"));
        // The new master's row is reloaded with the details; End waits for that list.
        AppDriver.waitUntilLoaded();

        AppDriver.click(test.findViewById(R.id.txtEndTest));
        AppDriver.waitUntil(() -> test.findViewById(R.id.txtStartTest).getVisibility() == View.VISIBLE);
        // The end reloads the details, then the list; Clear waits for the list's reply.
        AppDriver.waitUntilLoaded();
        AppDriver.click(test.findViewById(R.id.txtResult));
        Dialog result = ShadowDialog.getLatestDialog();
        assertEquals("2", ((TextView) result.findViewById(R.id.txtSessionCount)).getText().toString());
        assertEquals("67%", ((TextView) result.findViewById(R.id.txtSessionAccuracy)).getText().toString());
        AppDriver.click(result.findViewById(R.id.txtok));

        AppDriver.click(test.findViewById(R.id.txtClear));
        AppDriver.waitUntil(() -> list.getAdapter().getItemCount() == 0);
    }

    /** On a Zebra reader that reads these codes, logs in and returns the dashboard. */
    private static Activity logInOnAZebraReader(String codes) throws Exception {
        // The reader's and the lookups' AsyncTasks run at once, in turn, on the thread that starts them.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ShadowBuild.setManufacturer("Zebra Technologies");
        ShadowBuild.setModel("MC33");
        System.setProperty("reusables.scanCodes", codes);
        return AppDriver.logInToDashboard("admin", "Admin#1", "ACME");
    }

    /** Sets reading by RFID and ticks these boxes in Settings, then reads once in Testing: its session dialog shows last. */
    private TestingActivity readInTesting(Activity dashboard, int... boxes) throws Exception {
        AppDriver.moreOption(dashboard, R.id.txtSetting);
        Activity settings = AppDriver.follow(dashboard);
        AppDriver.click(settings.findViewById(R.id.cbDataCaptureMethod));
        for (int box : boxes) {
            settings.findViewById(box).performClick();
        }
        AppDriver.back(settings, null);

        AppDriver.moreOption(dashboard, R.id.txtTesting);
        TestingActivity testing = (TestingActivity) AppDriver.follow(dashboard);
        reading = testing;
        shadowOf(Looper.getMainLooper()).idle();
        // The stand-in reader has no trigger: press and release it as the reader's handler does.
        testing.handleTriggerPress(true);
        shadowOf(Looper.getMainLooper()).idle();
        testing.handleTriggerPress(false);
        return testing;
    }

    @Test
    public void rfidReadsGoIntoTheSessionAndAreGroupedBySku() throws Exception {
        TestingActivity testing = readInTesting(logInOnAZebraReader("E200001,E200003,E999999"));
        Dialog session = ShadowDialog.getLatestDialog();
        assertEquals("3", ((TextView) session.findViewById(R.id.txtTagCount)).getText().toString());
        AppDriver.click(session.findViewById(R.id.txtCommit));
        AppDriver.waitUntil(() -> text(testing, R.id.txtRTICount).equals("RTIs: 3"));
        assertEquals("SKUs: 3", text(testing, R.id.txtSkuCount));

        ListView rows = testing.findViewById(R.id.listview);
        Set<String> skus = new HashSet<>();
        int tote = -1;
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            skus.add(((Testing) rows.getAdapter().getItem(i)).partNumber);
            tote = "TOTE-24".equals(((Testing) rows.getAdapter().getItem(i)).partNumber) ? i : tote;
        }
        assertEquals(new HashSet<>(Arrays.asList("TOTE-24", "BIN-48", "UNKNOWN")), skus);
        rows.performItemClick(null, tote, tote);
        Activity details = AppDriver.follow(testing);
        ExpandableListView tags = details.findViewById(R.id.expandableListView);
        View tag = tags.getExpandableListAdapter().getGroupView(0, false, null, tags);
        assertEquals("E200001", ((TextView) tag.findViewById(R.id.textViewMain)).getText().toString());
        assertTrue(details instanceof TestingDetailsActivity);
    }

    @Test
    public void aTagWhoseSerialIsTextKeepsItsSchemeInTheDetails() throws Exception {
        // GRAI-96: filter 1, partition 5, prefix 614141, asset type 12345, then the tail.
        TestingActivity testing = readInTesting(logInOnAZebraReader("3334257BF40C0E4000000190"), R.id.cbDecodeEPC, R.id.cbRawEPC);
        AppDriver.click(ShadowDialog.getLatestDialog().findViewById(R.id.txtCommit));
        AppDriver.waitUntil(() -> text(testing, R.id.txtRTICount).equals("RTIs: 1"));

        ((ListView) testing.findViewById(R.id.listview)).performItemClick(null, 0, 0);
        ExpandableListView tags = AppDriver.follow(testing).findViewById(R.id.expandableListView);
        View tag = tags.getExpandableListAdapter().getChildView(0, 0, true, null, tags);
        assertEquals("grai-96:1.0614141.12345.C0E4000000190", ((TextView) tag.findViewById(R.id.txtStandard)).getText().toString());
    }

    @Test
    public void theBarcodeOrRfidScreenListsTheTagsRead() throws Exception {
        Activity dashboard = logInOnAZebraReader("E200001,E200003");
        RFIDWithHandlerActivity screen = (RFIDWithHandlerActivity) AppDriver.launch(RFIDWithHandlerActivity.class,
                new Intent(dashboard, RFIDWithHandlerActivity.class));
        reading = screen;
        screen.findViewById(R.id.radioRfid).performClick();
        screen.handleTriggerPress(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("E200001\nE200003\n", text(screen, R.id.textrfid));
    }
}
