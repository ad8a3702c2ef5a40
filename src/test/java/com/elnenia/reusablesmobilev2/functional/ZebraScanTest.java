package com.elnenia.reusablesmobilev2.functional;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.elnenia.reusablesmobilev2.AppDriver;
import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.utils.AppPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

/**
 * On a Zebra device the EMDK scanner, armed with the hard trigger, hands a barcode to the screen,
 * which puts it in its RTI field (CheckRTIStatusActivity, which then checks it).
 */
@RunWith(RobolectricTestRunner.class)
public class ZebraScanTest {

    @Rule
    public final AppDriver.Backend backend = new AppDriver.Backend();

    @Before
    public void setUp() {
        ShadowBuild.setManufacturer("Zebra Technologies");
    }

    @After
    public void tearDown() {
        System.clearProperty("reusables.scanCodes");
    }

    @Test
    public void hardTriggerBarcodeGoesIntoRtiField() throws Exception {
        System.setProperty("reusables.scanCodes", "E200001");

        // The app starts at the dashboard, which builds Retrofit and, with no user, opens login and
        // finishes in onCreate; login tells the Zebra device from Build.MANUFACTURER and the EMDK
        // classes.
        Activity login = AppDriver.startApp();
        AppPreferences pref = AppPreferences.getInstance(login);
        assertTrue(pref.getBoolean("IS_ZYBRA_DEVICE"));
        pref.setString("USER_NAME", "jdoe");
        pref.setString("LOCATION_NAME", "Toledo Warehouse");
        pref.setString("ACCESS_ID", "ACME");

        CheckRTIStatusActivity activity =
                Robolectric.buildActivity(CheckRTIStatusActivity.class).setup().get();
        EditText edtRTI = activity.findViewById(R.id.edtRTI);
        // A seeded RTI: the check that follows the scan keeps it in the field (a failed one clears
        // it), so the text is there even when the scan and its check are done before this line.
        // Every text the field is given is kept.
        final List<String> texts = new ArrayList<>();
        if (edtRTI.length() > 0) {
            texts.add(edtRTI.getText().toString());
        }
        edtRTI.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    texts.add(s.toString());
                }
            }
        });

        // EMDK opens, the profile and the scanner setup run in AsyncTasks, then the hard-trigger
        // read delivers the barcode.
        long end = System.currentTimeMillis() + 10000;
        while (texts.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertEquals(Collections.singletonList("E200001"), texts);
    }
}
