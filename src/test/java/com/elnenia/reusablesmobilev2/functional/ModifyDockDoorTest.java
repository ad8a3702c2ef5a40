package com.elnenia.reusablesmobilev2.functional;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Spinner;

import com.elnenia.reusablesmobilev2.AppDriver;
import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.models.Common;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowListPopupWindow;

/** Modify dock door, from the dashboard's more options, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ModifyDockDoorTest {

    @Rule
    public final AppDriver.Backend backend = new AppDriver.Backend();

    @Test
    public void aDoorsSavedFunctionReadsBack() throws Exception {
        Activity dashboard = AppDriver.logInToDashboard("admin", "Admin#1", "ACME");
        AppDriver.moreOption(dashboard, R.id.txtModifyDockDoor);
        Activity modify = AppDriver.follow(dashboard);
        assertTrue(modify instanceof ModifyDockDoorActivity);
        AutoCompleteTextView location = modify.findViewById(R.id.autoLocation);
        AppDriver.waitUntil(() -> location.getAdapter() != null);

        // Door 1 of the Detroit Plant receives for the Toledo Warehouse; it becomes a full Ship door
        // to it. (Robolectric filters a picker's list at once, so the list's first location is taken.)
        Spinner function = pickDoor(modify);
        assertEquals("Receive", ((Common) function.getSelectedItem()).name);
        function.setSelection(1);
        assertEquals("Ship", ((Common) function.getSelectedItem()).name);
        ((Spinner) modify.findViewById(R.id.spinnerStatus)).setSelection(1);
        AppDriver.click(modify.findViewById(R.id.imgOutboundLocation));
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(0);
        AppDriver.click(modify.findViewById(R.id.txtSubmit));
        AppDriver.waitUntil(() -> modify.getString(R.string.success_dockdoor, "Door 1", "", "Full")
                .equals(AppDriver.dialogMessage()));

        // The OK reloads the doors: picked again, Door 1 shows what was saved.
        AutoCompleteTextView door = modify.findViewById(R.id.autoDockDoor);
        Object before = door.getAdapter();
        AppDriver.dialogOk();
        AppDriver.waitUntil(() -> door.getAdapter() != before);
        function = pickDoor(modify);
        assertEquals("Ship", ((Common) function.getSelectedItem()).name);
        assertEquals("Full", ((Common) ((Spinner) modify.findViewById(R.id.spinnerStatus)).getSelectedItem()).name);
        assertEquals(View.GONE, modify.findViewById(R.id.llLocation).getVisibility());
        assertEquals("Toledo Warehouse",
                ((AutoCompleteTextView) modify.findViewById(R.id.autoOutboundLocation)).getText().toString());
    }

    /** Picks the first dock door from the list once it has loaded, and waits for its function. */
    private static Spinner pickDoor(Activity modify) throws Exception {
        AutoCompleteTextView door = modify.findViewById(R.id.autoDockDoor);
        AppDriver.waitUntil(() -> door.getAdapter() != null && door.getAdapter().getCount() > 0);
        AppDriver.click(modify.findViewById(R.id.imgDockDoreDropdown));
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(0);
        Spinner function = modify.findViewById(R.id.spinnerFunction);
        AppDriver.waitUntil(() -> function.getSelectedItemPosition() > 0);
        return function;
    }
}
