/*
 * Shows one TrailerDockDoor taken from the launching intent: its name goes into a label, and
 * twelve of its other fields go into a multi-line text box. onCreate sets the layout and binds the
 * views before initComponent runs. That order matters because initComponent writes to the bound
 * fields, which are null until binding.
 */
package com.elnenia.reusablesmobilev2.functional;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.models.TrailerDockDoor;
import com.elnenia.reusablesmobilev2.views.AppEditText;
import com.elnenia.reusablesmobilev2.views.AppTextView;

public class DockDoorDeviceInfoActivity extends BaseActivity {
    @BindView(R.id.edtInfo)
    AppEditText edtInfo;
    @BindView(R.id.txtLable)
    AppTextView txtLable;
    TrailerDockDoor dockDoor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dockdoor_device_info);
        ButterKnife.bind(this);
        initComponent();

    }

    /**
     * The intent must carry a TrailerDockDoor under "dockDoor": getIntentData runs first, and
     * dockDoor is then dereferenced without a null check.
     */
    private void initComponent() {
        initTopbar();
        getIntentData();
        txtLable.setText(dockDoor.name);
        // Each line is a label plus the raw field value; string concatenation turns a null field
        // into the text null, so a missing notes value shows as "Notes: null".
        String manufacture = "Manufacturer: " + dockDoor.manufacturer;
        String modelnumber = "Model Number: " + dockDoor.modelNumber;
        String sno = "Serial Number: " + dockDoor.serialNumber;
        String fVersion = "Firmware Version: " + dockDoor.firmwareVersion;
        String ip = "IP Address: " + dockDoor.ipAddress;
        String lasttrancaction = "Last Transaction: " + dockDoor.lastTransaction;
        String lastRead = "Last Read: " + dockDoor.lastRead;
        String lastheart = "Last Heartbeat: " + dockDoor.lastHeartBeat;
        String dateInstalled = "Date Installed: " + dockDoor.dateInstalled;
        String primaryemail = "Primary Email: " + dockDoor.primaryEmail;
        String secondayemail = "Secondary Email: " + dockDoor.secondaryEmail;
        String notes = "Notes: " + dockDoor.notes;
        // The lines are joined with "\n" in this fixed order, with no trailing newline after
        // Notes.
        edtInfo.setText(manufacture + "\n" + modelnumber + "\n" + sno + "\n" + fVersion + "\n" + ip + "\n" + lasttrancaction + "\n" + lastRead + "\n" + lastheart + "\n" + dateInstalled + "\n" + primaryemail + "\n" + secondayemail + "\n" + notes);
    }

    private void getIntentData() {
        if (getIntent() != null) {
            dockDoor = (TrailerDockDoor) getIntent().getSerializableExtra("dockDoor");
        }
    }
}
