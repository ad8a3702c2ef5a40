/*
 * Registers the device and user with the device-save-info web service and, on a valid answer,
 * stores the returned identity and permission flags in AppPreferences. Each constructor sends the
 * request at once; WSClient then calls back into successResponse, errorResponse or
 * noInternetConnection. A success with no message for a non-driver user writes the preferences
 * first and then starts NonSerializeBarcodeWS, which reads the access id and user name back from
 * those same preferences. Errors and messages are shown only when the activity is a LoginActivity
 * or SettingsActivity.
 */
package com.elnenia.reusablesmobilev2.wsutils;

import android.app.Activity;
import android.location.Location;
import android.os.Build;
import android.text.TextUtils;

import com.elnenia.reusablesmobilev2.GlobalContext;
import com.elnenia.reusablesmobilev2.functional.LoginActivity;
import com.elnenia.reusablesmobilev2.listeners.IParseListener;
import com.elnenia.reusablesmobilev2.maintenance.SettingsActivity;
import com.elnenia.reusablesmobilev2.utils.AppPreferences;
import com.elnenia.reusablesmobilev2.utils.StaticUtils;
import com.elnenia.reusablesmobilev2.wsutils.request.DeviceSaveInfoRequest;
import com.elnenia.reusablesmobilev2.wsutils.response.DeviceSaveInfoResponse;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class DeviceSaveInfoWS implements IParseListener {

    private final Activity activity;
    private final AppPreferences pref;
    /**
     * accessId and userName are kept so successResponse can save exactly the values that were
     * sent.
     */
    private final String accessId;
    private final String userName;

    // Uses the access id and user name stored in preferences.
    public DeviceSaveInfoWS(Activity activity, Location currentLocation) {

        this.activity = activity;
        this.pref = AppPreferences.getInstance(activity);

        accessId = pref.getString("ACCESS_ID");
        userName = pref.getString("USER_NAME");

        // Re-sends the stored credentials; on success the same values are written back.
        requestForDeviceSaveInfo(accessId, userName, currentLocation);
    }

    // Uses the given access id and user name; they are stored on success.
    public DeviceSaveInfoWS(Activity activity, String accessId, String userName, Location currentLocation) {

        this.activity = activity;
        this.pref = AppPreferences.getInstance(activity);

        this.accessId = accessId;
        this.userName = userName;

        requestForDeviceSaveInfo(accessId, userName, currentLocation);
    }

    // Here we are requesting for DeviceSaveInfo service.
    private void requestForDeviceSaveInfo(String accessId, String userName, Location currentLocation) {

        DeviceSaveInfoRequest request = new DeviceSaveInfoRequest();
        request.accessCode = accessId;
        request.appVersion = StaticUtils.getAppVersion();

        try {
            // Build.FINGERPRINT is sent as CFVersion; if reading it throws, an empty string is
            // sent.
            request.CFVersion = Build.FINGERPRINT + "";
        } catch (Exception e) {
            request.CFVersion = "";
            e.printStackTrace();
        }

        // The FCM registration token is sent as hardwareID; when StaticUtils.isValueNull reports
        // it missing, an empty string goes instead.
        String token = pref.getString("REGISTRATION_TOKEN_FCM");
        if (!StaticUtils.isValueNull(token)) {
            request.hardwareID = token;
        } else {
            request.hardwareID = "";
        }

        request.hardwareName = StaticUtils.getHardwareName();
        request.manufacturer = StaticUtils.getManufacturer();
        request.message = "";
        request.modelNumber = StaticUtils.getModelNumber();
        request.OSVersion = StaticUtils.getOSNameAndNumber();
        request.serialNumber = StaticUtils.getDeviceSerialNumber(activity);
        request.userName = userName;

        // Latitude goes in xCoordinate and longitude in yCoordinate as decimal strings, e.g. 40.7
        // becomes "40.7"; with no location both are empty strings.
        if (currentLocation != null) {
            request.xCoordinate = currentLocation.getLatitude() + "";
            request.yCoordinate = currentLocation.getLongitude() + "";
        } else {
            request.xCoordinate = "";
            request.yCoordinate = "";
        }

        // The request is wrapped in a RequestBody and then a RequestEnvelope before the Retrofit
        // call is built from the envelope.
        RequestBody requestBody = new RequestBody();
        requestBody.setDeviceSaveInfoRequest(request);

        RequestEnvelope envelope = new RequestEnvelope();
        envelope.setBody(requestBody);

        Call<ResponseBody> responseCall = GlobalContext.wsEndPointListener.requestDeviceSaveInfo(envelope);

        // Sending the request to the web service.
        WSClient wsClient = new WSClient();
        // REQ_DEVICE_SAVE_INFO comes back as requestCode in the callbacks, which here don't check
        // it.
        wsClient.request(activity, WSUtils.REQ_DEVICE_SAVE_INFO, responseCall, this);
    }

    @Override
    public void successResponse(int requestCode, Object response) {

        // The response arrives as a raw String and DeviceSaveInfoResponse parses it; a non-empty
        // message is treated as an error and shown to the user.
        String responseString = (String) response;
        DeviceSaveInfoResponse deviceSaveInfoResponse = new DeviceSaveInfoResponse(responseString);

        if (TextUtils.isEmpty(deviceSaveInfoResponse.message)) {

            // A driver account stops here: nothing is saved, and only a LoginActivity reports
            // invalid credentials.
            if (!deviceSaveInfoResponse.isDriver) {

                // Saved before NonSerializeBarcodeWS starts, because that request reads ACCESS_ID
                // and USER_NAME from preferences; with the second constructor the new values would
                // not be there yet.
                pref.setString("USER_NAME", userName);
                pref.setString("ACCESS_ID", accessId);
                pref.setString("LOCATION_ID", deviceSaveInfoResponse.locationId);
                pref.setString("DEVICE_ID", deviceSaveInfoResponse.deviceId);
                pref.setString("LOCATION_NAME", deviceSaveInfoResponse.locationName);
                pref.setBoolean("CAN_AUDIT_RTI", deviceSaveInfoResponse.canAuditRTI);
                pref.setBoolean("CAN_CHANGE_RTI", deviceSaveInfoResponse.canChangeRTI);
                pref.setBoolean("CAN_CHANGE_SKU", deviceSaveInfoResponse.canChangeSKU);
                pref.setBoolean("CAN_COMMISSION", deviceSaveInfoResponse.canCommission);
                pref.setBoolean("CAN_FLAG", deviceSaveInfoResponse.canFlag);
                pref.setBoolean("CAN_FLAG_CLEAR", deviceSaveInfoResponse.canFlagClear);
                pref.setBoolean("CAN_RECEIVE", deviceSaveInfoResponse.canReceive);
                pref.setBoolean("CAN_SHIP", deviceSaveInfoResponse.canShip);
                pref.setBoolean("CHECK_STATUS", deviceSaveInfoResponse.checkStatus);
                pref.setBoolean("HIDE_HUMAN_READABLE", deviceSaveInfoResponse.hideHumanReadable);
                pref.setBoolean("HIDE_FLAG_TYPE", deviceSaveInfoResponse.hideFlagType);
                pref.setBoolean("RECEIVE_BLANK_LOCATION", deviceSaveInfoResponse.receiveBlankLocation);
                pref.setBoolean("RECEIVE_BY_LOCATION", deviceSaveInfoResponse.receiveByLocation);
                pref.setBoolean("RECEIVE_BY_TRAILER", deviceSaveInfoResponse.receiveByTrailer);
                pref.setBoolean("CAN_COMPLIANCE_RTI", deviceSaveInfoResponse.canComplianceRTI);
                pref.setBoolean("CAN_COMPLIANCE_CONTAINER", deviceSaveInfoResponse.canComplianceContainer);
                pref.setBoolean("CAN_ASSOCIATE_RTI", deviceSaveInfoResponse.canAssociateRTI);
                pref.setBoolean("CAN_SERVICE_RTI", deviceSaveInfoResponse.canServiceRTI);
                pref.setBoolean("SHIP_ASN", deviceSaveInfoResponse.shipASN);
                // shipMethod is saved as a string under SHIP_CUMMIN; keys here don't always match
                // field names, e.g. canScrapRTI goes under SCRAP_RTI and shipToLocation under
                // CAN_SHIP_TO_LOCATION, so look up the key here rather than deriving it.
                pref.setString("SHIP_CUMMIN", deviceSaveInfoResponse.shipMethod);
                pref.setBoolean("SHIP_AGAINST_SHIPMENT", deviceSaveInfoResponse.shipAgainstShipment);
                pref.setBoolean("IS_ADMIN", deviceSaveInfoResponse.isAdmin);
                pref.setBoolean("OFFLINEMODE", deviceSaveInfoResponse.offlineMode);
                pref.setBoolean("CAN_DOCK_DOOR", deviceSaveInfoResponse.canDockDoor);
                pref.setString("USER_ID", deviceSaveInfoResponse.userId);
                pref.setBoolean("CHECK_STATUS_AFTER_RECEIVE", deviceSaveInfoResponse.checkStatusAfterReceive);
                pref.setBoolean("CAN_SHIP_TO_LOCATION", deviceSaveInfoResponse.shipToLocation);
                pref.setBoolean("IS_MASTER_LABEL", deviceSaveInfoResponse.isMasterLabel);
                pref.setBoolean("IS_INVENTORY_MOVEMENT", deviceSaveInfoResponse.isInventoryMovement);
                pref.setBoolean("HIDE_NS", deviceSaveInfoResponse.hideNS);
                pref.setBoolean("SCRAP_RTI", deviceSaveInfoResponse.canScrapRTI);
                pref.setBoolean("CAN_SHIP_BY_TRAILER", deviceSaveInfoResponse.shipByTrailer);
                pref.setBoolean("doNotPromptNSQuantity", deviceSaveInfoResponse.doNotPromptNSQuantity);
                pref.setBoolean("nonSerialDefault", deviceSaveInfoResponse.nonSerialDefault);
                pref.setBoolean("ReceiveWithDock", deviceSaveInfoResponse.receiveWithDock);

                // Starts the next download; its constructor sends the request itself, so no
                // reference is kept.
                new NonSerializeBarcodeWS(activity);
            } else {
                if (activity instanceof LoginActivity) {
                    ((LoginActivity) activity).showInvalidCredentials();
                }
            }

        } else {
            // For other activity types the message is dropped.
            if (activity instanceof LoginActivity) {
                ((LoginActivity) activity).showErrorMessage(deviceSaveInfoResponse.message);
            } else if (activity instanceof SettingsActivity) {
                ((SettingsActivity) activity).showErrorMessage(deviceSaveInfoResponse.message);
            }
        }
    }

    @Override
    public void errorResponse(int requestCode, Throwable t) {

        // LoginActivity gets the whole failure through its own callback, SettingsActivity only the
        // message text; other hosts get nothing.
        if (activity instanceof LoginActivity) {
            ((LoginActivity) activity).errorResponse(requestCode, t);
        } else if (activity instanceof SettingsActivity) {
            ((SettingsActivity) activity).showErrorMessage(t.getMessage());
        }
    }

    @Override
    public void noInternetConnection(int requestCode) {

        // Both screens receive the request code, so they can tell which call found no connection.
        if (activity instanceof LoginActivity) {
            ((LoginActivity) activity).noInternetConnection(requestCode);
        } else if (activity instanceof SettingsActivity) {
            ((SettingsActivity) activity).noInternetConnection(requestCode);
        }
    }
}
