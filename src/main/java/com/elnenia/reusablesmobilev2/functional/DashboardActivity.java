/*
 * Runs the main dashboard: a two-page ViewPager with indicator images, plus a message icon and a
 * location-enable icon. onCreate first picks the web service base URL from a stored environment
 * value. It then either builds the UI or, when no user name is stored, sends the user straight to
 * login. Building the UI copies cached list responses from AppPreferences into GlobalContext, with
 * several extra lists only in offline mode. Resume logic and a broadcast receiver keep the message
 * icon in step with stored message state, and location callbacks and permission results feed
 * initLocation and DeviceSaveInfoWS.
 */
package com.elnenia.reusablesmobilev2.functional;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elnenia.reusablesmobilev2.GlobalContext;
import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.adapters.ViewPagerAdapter;
import com.elnenia.reusablesmobilev2.utils.AppPreferences;
import com.elnenia.reusablesmobilev2.utils.DialogUtils;
import com.elnenia.reusablesmobilev2.utils.MarshMallowPermission;
import com.elnenia.reusablesmobilev2.utils.StaticUtils;
import com.elnenia.reusablesmobilev2.wsutils.DeviceSaveInfoWS;
import com.elnenia.reusablesmobilev2.wsutils.WSUtils;
import com.elnenia.reusablesmobilev2.wsutils.response.DockDoorListResponse;
import com.elnenia.reusablesmobilev2.wsutils.response.FlagTypeListResponse;
import com.elnenia.reusablesmobilev2.wsutils.response.GetFilteredListResponse;
import com.elnenia.reusablesmobilev2.wsutils.response.LocationListResponse;
import com.elnenia.reusablesmobilev2.wsutils.response.NonSerializedDescriptionResponse;
import com.elnenia.reusablesmobilev2.wsutils.response.SKUListSerializedDescriptionResponse;
import com.elnenia.reusablesmobilev2.wsutils.response.ShipMethodListResponse;

public class DashboardActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.imgPage1)
    ImageView imgPage1;
    @BindView(R.id.imgPage2)
    ImageView imgPage2;
    @BindView(R.id.llIndicator)
    LinearLayout llIndicator;
    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.rlMain)
    RelativeLayout rlMain;
    private ViewPagerAdapter mAdapter;
    /**
     * Assigned in onCreate only on the logged-in branch and read again in onResume.
     */
    private AppPreferences pref;
    /**
     * Scratch holder reused for each cached response string in setOfflineArray; afterwards it
     * holds whichever string was read last.
     */
    String stringResponse;

    /**
     * Receiver for the new-message broadcast registered in onResume; it switches the message icon
     * to its waiting image, and the null check covers the case where imgMessage is not set.
     */
    private final BroadcastReceiver newMessage = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (imgMessage != null) {
                imgMessage.setVisibility(View.VISIBLE);
                imgMessage.setImageResource(R.drawable.interface_alert_messagewaiting);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setEndPoint runs before both the login check and super.onCreate, so both branches start
        // with BASE_URL already chosen.
        setEndPoint();
        // A non-empty stored user name is the only test for a logged-in session; an empty or
        // missing name takes the else branch.
        if (!TextUtils.isEmpty(AppPreferences.getInstance(this).getString("USER_NAME"))) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_dashboard);
            ButterKnife.bind(this);
            pref = AppPreferences.getInstance(this);
            StaticUtils.setScreenSize(this);
            initComponent();
            initTopbar();
        } else {
            // On this branch no layout is inflated and nothing is bound; navigateToLogin calls
            // finish inside onCreate, so Android goes straight to onDestroy without onStart or
            // onResume.
            overridePendingTransition(0, 0);
            super.onCreate(savedInstanceState);
            navigateToLogin();
        }
    }

    /**
     * Maps the stored ENVIRONMENT int onto WSUtils.BASE_URL: 3 and 2 each select their own URL,
     * and every other value, including whatever getInt returns for an unset key, selects the last
     * one. initRetroFit is called afterwards so that it reads the newly chosen BASE_URL.
     */
    private void setEndPoint() {
        if (AppPreferences.getInstance(this).getInt("ENVIRONMENT") == 3) {
            WSUtils.BASE_URL = "https://qa.service.example/webservice/";
        } else if (AppPreferences.getInstance(this).getInt("ENVIRONMENT") == 2) {
            WSUtils.BASE_URL = "https://dev.service.example/";
        } else {
            WSUtils.BASE_URL = "https://live.service.example/webservice/";
        }
        GlobalContext.getInstance().initRetroFit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered here and removed in onPause, so message broadcasts only update the icon while
        // the dashboard is in the foreground.
        StaticUtils.safeRegisterReceiver(this, newMessage, new IntentFilter("com.elnenia.newmessage"));
        pref = AppPreferences.getInstance(this);
        if (isZebraDevice())
            stopZebraScanner();
        // An empty MESSAGE_LIST hides the icon; otherwise IS_NEW_MESSAGE picks the active or the
        // disabled image, and navigateToMessageActivity clears that flag.
        if (TextUtils.isEmpty(pref.getString("MESSAGE_LIST"))) {
            imgMessage.setVisibility(View.GONE);
        } else {
            if (pref.getBoolean("IS_NEW_MESSAGE"))
                imgMessage.setImageResource(R.drawable.interface_alert_messagewaiting);
            else
                imgMessage.setImageResource(R.drawable.interface_alert_messagewaiting_disabled);
            imgMessage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(newMessage);
    }

    private void initComponent() {
        mAdapter = new ViewPagerAdapter(DashboardActivity.this, getSupportFragmentManager());
        viewPager.setAdapter(mAdapter);
        viewPager.addOnPageChangeListener(this);
        // Only admin users see the page indicator; the pager itself is set up for everyone.
        if (pref.getBoolean("IS_ADMIN"))
            llIndicator.setVisibility(View.VISIBLE);
        else
            llIndicator.setVisibility(View.GONE);
        // Relies on pref, which onCreate assigns before it calls initComponent.
        setOfflineArray();
    }

    /**
     * Each step reads a cached response string from preferences, parses it with the matching
     * response class and hands the resulting list to GlobalContext. The two non-serialized barcode
     * lists always load. The others load only when IS_OFFLINE is true, so in online mode those
     * GlobalContext lists keep whatever they already held.
     */
    private void setOfflineArray() {
        stringResponse = pref.getString("NON_SKULIST");
        NonSerializedDescriptionResponse response1 = new NonSerializedDescriptionResponse(stringResponse);
        GlobalContext.getInstance().setNonSerializeBarcodeList(response1.commonArrayList);
        // compliance barcode
        stringResponse = pref.getString("NON_SKULIST_COMPLIANCE");
        NonSerializedDescriptionResponse response2 = new NonSerializedDescriptionResponse(stringResponse);
        GlobalContext.getInstance().setNonSerializeBarcodeComplianceList(response2.commonArrayList);
        //get sku list
        if (pref.getBoolean("IS_OFFLINE")) {
            stringResponse = pref.getString("COMMISSION_SKU_RESPONSE");
            SKUListSerializedDescriptionResponse skuResponse = new SKUListSerializedDescriptionResponse(stringResponse);
            GlobalContext.getInstance().setSkuArrayList(skuResponse.skuArrayList);

            stringResponse = pref.getString("FLAG_TYPE_RESPONSE");
            FlagTypeListResponse flag = new FlagTypeListResponse(stringResponse);
            GlobalContext.getInstance().setFlagTypeArrayList(flag.flagTypeArrayList);
            //Compliance
            stringResponse = pref.getString("SHIP_LOCATION_RESPONSE");
            LocationListResponse shipTrackingLocationRespone = new LocationListResponse(stringResponse);
            GlobalContext.getInstance().setLocationList(shipTrackingLocationRespone.commonArrayList);

            stringResponse = pref.getString("RECEIVE_LOCATION_RESPONSE");
            LocationListResponse receiveTrackingLocationRespone = new LocationListResponse(stringResponse);
            GlobalContext.getInstance().setReceiveLocationList(receiveTrackingLocationRespone.commonArrayList);

            stringResponse = pref.getString("COMPLIANCE_CARRIER_RESPONSE");
            LocationListResponse carrierResponse = new LocationListResponse(stringResponse);
            GlobalContext.getInstance().setCarrierList(carrierResponse.commonArrayList);

            stringResponse = pref.getString("COMPLIANCE_METHOD_RESPONSE");
            ShipMethodListResponse shipMethodResponse = new ShipMethodListResponse(stringResponse);
            GlobalContext.getInstance().setShipMethodList(shipMethodResponse.commonArrayList);

            stringResponse = pref.getString("COMPLIANCE_DOCKDOOR_RESPONSE");
            DockDoorListResponse dockDoorResponse = new DockDoorListResponse(stringResponse);
            GlobalContext.getInstance().setDockDoorList(dockDoorResponse.commonArrayList);

            stringResponse = pref.getString("COMPLIANCE_TYPE_RESPONSE");
            GetFilteredListResponse receiveTypeRespone = new GetFilteredListResponse(stringResponse);
            GlobalContext.getInstance().setTypeList(receiveTypeRespone.commonArrayList);

            stringResponse = pref.getString("COMPLIANCE_PICKUP_RESPONSE");
            GetFilteredListResponse pickupRespone = new GetFilteredListResponse(stringResponse);
            GlobalContext.getInstance().setPickupLocationList(pickupRespone.commonArrayList);
        }
    }

    /**
     * NEW_TASK together with CLEAR_TASK leaves LoginActivity as the only activity in a new task;
     * overridePendingTransition(0, 0) before startActivity and again after finish keeps both the
     * launch and the close from animating.
     */
    private void navigateToLogin() {
        Intent intent = new Intent(DashboardActivity.this, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        overridePendingTransition(0, 0);
        startActivity(intent);
        DashboardActivity.this.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        // Passes two handlers to the logout dialog: the first just finishes the dashboard with a
        // slide-out animation, and the second attempts a full logout.
        DialogUtils.showLogoutDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                DashboardActivity.this.overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logout is refused while offline records exist or audit data is stored, checked
                // in that order, so the offline-records message wins when both apply; only when
                // both checks are clear are the preferences wiped and login started as a new task.
                if (databaseHandler.isOfflineRecordAvailable(null)) {
                    showOfflineMessageDialog();
                } else if (isAuditDataAvailable()) {
                    showAudiMessageDialog();
                } else {
                    AppPreferences.getInstance(DashboardActivity.this).clearAll(DashboardActivity.this);
                    Intent intent = new Intent(DashboardActivity.this, LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    navigateActivity(intent);
                    DashboardActivity.this.finish();
                }
            }
        }, null);
    }

    /**
     * Audit data counts as present whenever the AUDIT_DATA string is non-empty; its content is
     * never examined.
     */
    private boolean isAuditDataAvailable() {
        if (!TextUtils.isEmpty(AppPreferences.getInstance(this).getString("AUDIT_DATA")))
            return true;
        else
            return false;
    }

    private void showOfflineMessageDialog() {
        DialogUtils.showFailureDialog(this, getString(R.string.you_must_upload_the_offline_records_first_before_logging_out), null);
    }

    private void showAudiMessageDialog() {
        DialogUtils.showFailureDialog(this, getString(R.string.you_must_upload_the_audit_records_first_before_logging_out), null);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    /**
     * Only a page selection updates the indicators; the two scroll callbacks stay empty.
     */
    @Override
    public void onPageSelected(int i) {
        setPage(i);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    @OnClick({R.id.imgPage1, R.id.imgPage2, R.id.imgMessage, R.id.imgLocationEnable})
    public void onClick(View view) {
        // Any id other than the four in the annotation falls through to BaseActivity's onClick.
        int id = view.getId();
        switch (id) {
            case R.id.imgPage1:
                viewPager.setCurrentItem(0);
                break;
            case R.id.imgPage2:
                viewPager.setCurrentItem(1);
                break;
            case R.id.imgMessage:
                navigateToMessageActivity();
                break;
            case R.id.imgLocationEnable:
                // The flag is set before permissionCheck runs, and onActivityResult clears it
                // again when request 100 returns.
                requestForLocationEnable =true;
                permissionCheck();
                break;
            default:
                super.onClick(view);
                break;
        }
    }

    /**
     * Runtime location permission is checked only above API 22; at or below it, initLocation(true)
     * runs directly. When the permission is missing, a request is made, and
     * onRequestPermissionsResult handles code 107 by checking the permission again.
     */
    public void permissionCheck() {
        MarshMallowPermission permission = new MarshMallowPermission(this);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            if (!permission.checkPermissionForLocation()) {
                permission.requestPermissionForLocation();
            } else
                initLocation(true);
        } else
            initLocation(true);
    }


    private void navigateToMessageActivity() {
        Intent intent = new Intent(DashboardActivity.this, MessageListActivity.class);
        navigateActivity(intent);
        // Clearing IS_NEW_MESSAGE makes the next onResume show the disabled message image, as long
        // as MESSAGE_LIST is still non-empty.
        AppPreferences.getInstance(this).setBoolean("IS_NEW_MESSAGE", false);
    }

    /**
     * Both indicators are reset first; then position 0 lights the first and any other position
     * lights the second, which covers every page of a two-page pager.
     */
    private void setPage(int position) {
        imgPage1.setImageResource(R.drawable.interface_panelindicator_inactive);
        imgPage2.setImageResource(R.drawable.interface_panelindicator_inactive);
        if (position == 0)
            imgPage1.setImageResource(R.drawable.interface_panelindicator_active);
        else
            imgPage2.setImageResource(R.drawable.interface_panelindicator_active);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The result of checkLocationEnable is passed straight to initLocation on every start.
        initLocation(checkLocationEnable());
    }


    @Override
    public void onLocationChanged(Location mCurrentLocation) {
        if (mCurrentLocation != null) {
            // A fix is stored and sent only when there is no earlier one or it lies more than
            // LOCATION_RANGE from the stored one. If LOCATION_RANGE were 100, a fix 40 metres away
            // would be dropped and the old location kept, while one 150 metres away would replace
            // it and trigger DeviceSaveInfoWS.
            if (this.mCurrentLocation == null || this.mCurrentLocation.distanceTo(mCurrentLocation) > LOCATION_RANGE) {
                this.mCurrentLocation = mCurrentLocation;
                new DeviceSaveInfoWS(this, this.mCurrentLocation);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // requestCode allow us to track what permission has been granted to our app
            case 107:
                MarshMallowPermission permission = new MarshMallowPermission(this);

                // Checks the permission again instead of reading grantResults, so a denial simply
                // leaves location off with no further action.
                if (permission.checkPermissionForLocation()) {
                    // now user is allowing to access the location
                    initLocation(true);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 100 is handled whatever its result: the flag is cleared, and the location icon
        // hides on RESULT_OK and shows for any other result code.
        if (requestCode == 100){
            requestForLocationEnable =false;
            if (resultCode == RESULT_OK) {
                imgLocation.setVisibility(View.GONE);
            } else {
                imgLocation.setVisibility(View.VISIBLE);
            }
        }
    }

}
