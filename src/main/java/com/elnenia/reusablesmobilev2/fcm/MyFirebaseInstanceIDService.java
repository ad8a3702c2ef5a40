/*
 * Reacts to a new Firebase messaging token by saving it locally and, when the user has an access
 * ID, reporting device details to the web service. The refresh callback hands the token to
 * sendRegistrationToServer, which stores it in AppPreferences and then calls
 * requestForDeviceSaveInfo. That method reads the access ID and user name from the same
 * preferences and builds a DeviceSaveInfoRequest inside a RequestBody and a RequestEnvelope.
 * WSClient then sends it, with this service as the listener.
 */
package com.elnenia.reusablesmobilev2.fcm;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.elnenia.reusablesmobilev2.GlobalContext;
import com.elnenia.reusablesmobilev2.listeners.IParseListener;
import com.elnenia.reusablesmobilev2.utils.AppPreferences;
import com.elnenia.reusablesmobilev2.utils.StaticUtils;
import com.elnenia.reusablesmobilev2.wsutils.RequestBody;
import com.elnenia.reusablesmobilev2.wsutils.RequestEnvelope;
import com.elnenia.reusablesmobilev2.wsutils.WSClient;
import com.elnenia.reusablesmobilev2.wsutils.WSUtils;
import com.elnenia.reusablesmobilev2.wsutils.request.DeviceSaveInfoRequest;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService implements IParseListener {
    private static final String TAG = "Wave Reaction";

    @Override // com.google.firebase.iid.FirebaseInstanceIdService
    public void onTokenRefresh() {
        // The token is passed on as returned, without a null check here.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.e(TAG, "Refreshed token received");
        sendRegistrationToServer(refreshedToken);
    }

    private void sendRegistrationToServer(String refreshedToken) {
        // The token is saved before the access-ID check, so it is kept even when no request is
        // sent.
        AppPreferences.getInstance(this).setString("REGISTRATION_TOKEN_FCM", refreshedToken);
        requestForDeviceSaveInfo();
    }

    private void requestForDeviceSaveInfo() {
        // With a missing or empty access ID nothing is sent, and the saved token is not reported.
        if (!TextUtils.isEmpty(AppPreferences.getInstance(this).getString("ACCESS_ID"))) {
            DeviceSaveInfoRequest deviceSaveInfoRequest = new DeviceSaveInfoRequest();
            deviceSaveInfoRequest.accessCode = AppPreferences.getInstance(this).getString("ACCESS_ID");
            deviceSaveInfoRequest.appVersion = StaticUtils.getAppVersion();
            try {
                // If reading the build fingerprint throws, the field falls back to an empty
                // string.
                deviceSaveInfoRequest.CFVersion = "" + Build.FINGERPRINT;
            } catch (Exception e) {
                deviceSaveInfoRequest.CFVersion = "";
                e.printStackTrace();
            }
            FirebaseInstanceId iInstanceId = FirebaseInstanceId.getInstance();
            // The token is fetched again here rather than passed in, and a null token is sent as
            // an empty string.
            if (iInstanceId.getToken() != null) {
                deviceSaveInfoRequest.hardwareID = iInstanceId.getToken();
            } else {
                deviceSaveInfoRequest.hardwareID = "";
            }
            deviceSaveInfoRequest.hardwareName = StaticUtils.getHardwareName();
            deviceSaveInfoRequest.manufacturer = StaticUtils.getManufacturer();
            deviceSaveInfoRequest.message = "";
            deviceSaveInfoRequest.modelNumber = StaticUtils.getModelNumber();
            deviceSaveInfoRequest.OSVersion = StaticUtils.getOSNameAndNumber();
            // Samsung devices report a manufacturer-specific serial number, while all others use
            // the generic one.
            if (StaticUtils.isSamsungDevice()) {
                deviceSaveInfoRequest.serialNumber = StaticUtils.getManufacturerSerialNumber();
            } else {
                deviceSaveInfoRequest.serialNumber = StaticUtils.getSerialNumber();
            }
            deviceSaveInfoRequest.userName = AppPreferences.getInstance(this).getString("USER_NAME");
            RequestBody requestBody = new RequestBody();
            requestBody.setDeviceSaveInfoRequest(deviceSaveInfoRequest);
            RequestEnvelope requestEnvelope = new RequestEnvelope();
            requestEnvelope.setBody(requestBody);
            // The call is only built here and is executed by WSClient.request, tagged with
            // REQ_DEVICE_SAVE_INFO.
            Call<ResponseBody> callDeviceSaveInfo = GlobalContext.wsEndPointListener.requestDeviceSaveInfo(requestEnvelope);
            new WSClient();
            WSClient.request(this, WSUtils.REQ_DEVICE_SAVE_INFO, callDeviceSaveInfo, this);
        }
    }

    /**
     * All three listener callbacks are empty, so success, error and no-connection outcomes are
     * ignored and nothing retries the request.
     */
    @Override // com.elnenia.reusablesmobilev2.listeners.IParseListener
    public void successResponse(int reqCode, Object obj) {
    }

    @Override // com.elnenia.reusablesmobilev2.listeners.IParseListener
    public void errorResponse(int reqCode, Throwable errorResponse) {
    }

    @Override // com.elnenia.reusablesmobilev2.listeners.IParseListener
    public void noInternetConnection(int reqCode) {
    }
}
