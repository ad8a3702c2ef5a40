/*
 * Shows the user's punch state for today and toggles it. initComponent disables the punch button
 * and asks the server for today's state. parseTodayPunchInOut hands the reply to setPunchState,
 * which sets isPunchedIn, the status text and the button label, then enables the button. A tap
 * sends the opposite punch, and parsePunchInOut feeds that reply through setPunchState too, so
 * isPunchedIn follows the last successful reply. Failed replies show the server's message and
 * leave the state untouched.
 */
package com.elnenia.reusablesmobilev2.maintenance;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elnenia.reusablesmobilev2.GlobalContext;
import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.functional.BaseActivity;
import com.elnenia.reusablesmobilev2.utils.AppPreferences;
import com.elnenia.reusablesmobilev2.utils.DialogUtils;
import com.elnenia.reusablesmobilev2.views.AppTextView;
import com.elnenia.reusablesmobilev2.wsutils.RequestBody;
import com.elnenia.reusablesmobilev2.wsutils.RequestEnvelope;
import com.elnenia.reusablesmobilev2.wsutils.WSClient;
import com.elnenia.reusablesmobilev2.wsutils.WSUtils;
import com.elnenia.reusablesmobilev2.wsutils.request.UserPunchInRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.UserTodayPunchInRequest;
import com.elnenia.reusablesmobilev2.wsutils.response.UserPunchInOutResponse;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * Time clock. On open it asks for today's punches (166) and shows whether the user is punched in.
 * The button sends the opposite punch (165): intInOut "1" punches in, "0" punches out. Online only;
 * the dashboard blocks the tile offline.
 */
public class TimeTrackerActivity extends BaseActivity {

    /**
     * Shows the last known punch; its text is also reused as the success dialog message.
     */
    @BindView(R.id.txtStatus)
    AppTextView txtStatus;
    @BindView(R.id.txtPunch)
    AppTextView txtPunch;

    /**
     * Starts false and changes only in setPunchState, so it reads as punched out until today's
     * reply arrives, while the button is still disabled.
     */
    private boolean isPunchedIn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_tracker);
        ButterKnife.bind(this);
        initComponent();
        initializeEMDKAndDisableScanner();
    }

    private void initComponent() {
        initTopbar();
        // The button stays disabled until today's state is known.
        txtPunch.setEnabled(false);
        // If this request fails, setPunchState never runs and the button stays disabled for the
        // life of the screen.
        requestForTodayPunchInOut();
    }

    /**
     * Coordinates are sent only when this screen already has a location, otherwise empty.
     */
    private void requestForTodayPunchInOut() {
        showLoadingDialog(getString(R.string.loading), false);
        UserTodayPunchInRequest todayPunchInRequest = new UserTodayPunchInRequest();
        todayPunchInRequest.accessCode = AppPreferences.getInstance(this).getString("ACCESS_ID");
        todayPunchInRequest.deviceId = AppPreferences.getInstance(this).getString("DEVICE_ID");
        todayPunchInRequest.message = "";
        todayPunchInRequest.moduleName = "TimeTracker_Mobile";
        todayPunchInRequest.pageName = "TimeTracker_Mobile";
        todayPunchInRequest.userId = AppPreferences.getInstance(this).getString("USER_ID");
        todayPunchInRequest.userName = AppPreferences.getInstance(this).getString("USER_NAME");
        // xCoordinate carries the longitude and yCoordinate the latitude. mCurrentLocation is
        // checked because it may still be null when the screen opens.
        todayPunchInRequest.xCoordinate = mCurrentLocation != null ? String.valueOf(mCurrentLocation.getLongitude()) : "";
        todayPunchInRequest.yCoordinate = mCurrentLocation != null ? String.valueOf(mCurrentLocation.getLatitude()) : "";

        RequestBody body = new RequestBody();
        body.setUserTodayPunchInOutRequest(todayPunchInRequest);

        RequestEnvelope requestEnvelope = new RequestEnvelope();
        requestEnvelope.setBody(body);

        Call<ResponseBody> request = GlobalContext.wsEndPointListener.requestUserTodayPunchInOut(requestEnvelope);
        new WSClient().request(this, WSUtils.REQ_USER_TODAY_PUNCH_IN_OUT, request, this);
    }

    /**
     * Sends the punch opposite to the current state, stamped with the device's time.
     */
    private void requestForPunchInOut() {
        showLoadingDialog(getString(R.string.loading), false);
        UserPunchInRequest punchInRequest = new UserPunchInRequest();
        punchInRequest.accessCode = AppPreferences.getInstance(this).getString("ACCESS_ID");
        // activity and inOut both follow isPunchedIn: true gives "Punch Out" with "0", false gives
        // "Punch In" with "1".
        punchInRequest.activity = isPunchedIn ? "Punch Out" : "Punch In";
        punchInRequest.deviceId = AppPreferences.getInstance(this).getString("DEVICE_ID");
        punchInRequest.inOut = isPunchedIn ? "0" : "1";
        punchInRequest.message = "";
        punchInRequest.moduleName = "TimeTracker_Mobile";
        punchInRequest.pageName = "TimeTracker_Mobile";
        // The pattern yyyy-MM-dd HH:mm:ss with Locale.US keeps ASCII digits and a 24-hour clock
        // whatever the device locale. The time is the device's local clock.
        punchInRequest.recordDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        punchInRequest.userId = AppPreferences.getInstance(this).getString("USER_ID");
        punchInRequest.userName = AppPreferences.getInstance(this).getString("USER_NAME");

        RequestBody body = new RequestBody();
        body.setUserPunchInOutRequest(punchInRequest);

        RequestEnvelope requestEnvelope = new RequestEnvelope();
        requestEnvelope.setBody(body);

        Call<ResponseBody> request = GlobalContext.wsEndPointListener.requestUserPunchInOut(requestEnvelope);
        new WSClient().request(this, WSUtils.REQ_USER_PUNCH_IN_OUT, request, this);
    }

    /**
     * inOut "1" is punched in, "0" punched out, empty or null means no punch today.
     */
    private void setPunchState(String inOut, String recordDate) {
        // "1".equals is false for null, so a missing value counts as punched out. For example,
        // inOut "0" shows the punched-out text with recordDate and labels the button Punch In.
        isPunchedIn = "1".equals(inOut);
        if (TextUtils.isEmpty(inOut)) {
            txtStatus.setText(getString(R.string.not_punched_in_today));
        } else if (isPunchedIn) {
            txtStatus.setText(String.format(getString(R.string.punched_in_at), recordDate));
        } else {
            txtStatus.setText(String.format(getString(R.string.punched_out_at), recordDate));
        }
        txtPunch.setText(isPunchedIn ? getString(R.string.punch_out) : getString(R.string.punch_in));
        // Enabled only here, so the button works only after a successful reply.
        txtPunch.setEnabled(true);
    }

    @OnClick(R.id.txtPunch)
    @Override
    public void onClick(View view) {
        // Only txtPunch is bound to this handler here; any other id goes to BaseActivity.
        switch (view.getId()) {
            case R.id.txtPunch:
                requestForPunchInOut();
                break;

            default:
                super.onClick(view);
                break;
        }
    }

    @Override
    public void successResponse(int requestCode, Object data) {
        switch (requestCode) {
            case WSUtils.REQ_USER_TODAY_PUNCH_IN_OUT:
                parseTodayPunchInOut(data);
                break;
            case WSUtils.REQ_USER_PUNCH_IN_OUT:
                parsePunchInOut(data);
                break;
            default:
                break;
        }
    }

    private void parseTodayPunchInOut(Object data) {
        hideLoadingDialog();
        // data is the reply text, parsed into inOut, recordDate and message.
        UserPunchInOutResponse response = new UserPunchInOutResponse((String) data);
        if (TextUtils.isEmpty(response.message)) {
            setPunchState(response.inOut, response.recordDate);
        } else {
            DialogUtils.showFailureDialog(this, response.message, null);
        }
    }

    /**
     * An empty message means the punch was recorded; the reply's row gives the new state.
     */
    private void parsePunchInOut(Object data) {
        hideLoadingDialog();
        UserPunchInOutResponse response = new UserPunchInOutResponse((String) data);
        if (TextUtils.isEmpty(response.message)) {
            setPunchState(response.inOut, response.recordDate);
            // Shown after setPunchState so the dialog carries the new status text.
            DialogUtils.showSuccessDialog(this, txtStatus.getText().toString(), null);
        } else {
            DialogUtils.showFailureDialog(this, response.message, null);
        }
    }
}
