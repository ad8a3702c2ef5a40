/*
 * Downloads the non-serialized SKU description list, and is started by DeviceSaveInfoWS after a
 * successful save. The constructor builds the request from ACCESS_ID and USER_NAME in
 * AppPreferences and sends it through WSClient at once. On success the raw response is kept in
 * preferences and the parsed list in GlobalContext, then NonSerializeComplianceBarcodeWS is
 * started. Errors reach the user only when the host is a LoginActivity or SettingsActivity.
 */
package com.elnenia.reusablesmobilev2.wsutils;

import android.app.Activity;
import android.text.TextUtils;

import com.elnenia.reusablesmobilev2.GlobalContext;
import com.elnenia.reusablesmobilev2.functional.LoginActivity;
import com.elnenia.reusablesmobilev2.listeners.IParseListener;
import com.elnenia.reusablesmobilev2.maintenance.SettingsActivity;
import com.elnenia.reusablesmobilev2.utils.AppPreferences;
import com.elnenia.reusablesmobilev2.wsutils.request.NonSerializedDescriptionRequest;
import com.elnenia.reusablesmobilev2.wsutils.response.NonSerializedDescriptionResponse;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class NonSerializeBarcodeWS implements IParseListener {

    private final Activity activity;

    public NonSerializeBarcodeWS(Activity activity) {

        this.activity = activity;

        requestForNonSerializeBarcode();
    }

    private void requestForNonSerializeBarcode() {

        // Initiating the NonSerializedDescriptionRequest Object
        NonSerializedDescriptionRequest request = new NonSerializedDescriptionRequest();
        // Both credentials come from preferences, so they must be saved before this object is
        // created, as DeviceSaveInfoWS does.
        AppPreferences pref = AppPreferences.getInstance(activity);

        // Setting accessCode to NonSerializedDescriptionRequest Object
        request.accessCode = pref.getString("ACCESS_ID");

        // Setting moduleName to NonSerializedDescriptionRequest Object
        request.moduleName = "SKUListNonSerializedDescription";

        // Setting message to NonSerializedDescriptionRequest Object
        request.message = "";

        // Setting userName to NonSerializedDescriptionRequest Object
        request.userName = pref.getString("USER_NAME");

        // Initiating the RequestBody Object
        RequestBody requestBody = new RequestBody();

        // Setting NonSerializedDescriptionRequest Object into RequestBody Object
        requestBody.setNonSerializedDescriptionRequest(request);

        // Initiating the RequestEnvelope Object
        RequestEnvelope envelope = new RequestEnvelope();

        // Setting RequestBody Object into RequestEnvelope Object
        envelope.setBody(requestBody);

        // Initiating the requestNonSerializedDescription Call
        Call<ResponseBody> responseCall = GlobalContext.wsEndPointListener.requestNonSerializedDescription(envelope);

        // Initiating web service request
        WSClient wsClient = new WSClient();
        // The request code tags the callbacks but isn't checked in them.
        wsClient.request(activity, WSUtils.REQ_NON_SERIALIZE_BARCODE, responseCall, this);
    }

    @Override
    public void successResponse(int requestCode, Object response) {

        final String responseString = (String) response;
        // Parses the raw String into the message and commonArrayList used below.
        NonSerializedDescriptionResponse metaListResponse = new NonSerializedDescriptionResponse(responseString);

        // An empty message means success; any text is an error from the service, shown by the host
        // activity.
        if (TextUtils.isEmpty(metaListResponse.message)) {
            AppPreferences pref = AppPreferences.getInstance(activity);
            // Two copies are kept: the unparsed response string under NON_SKULIST, and the parsed
            // commonArrayList in GlobalContext.
            pref.setString("NON_SKULIST", responseString);
            GlobalContext.getInstance().setNonSerializeBarcodeList(metaListResponse.commonArrayList);
            // Started only after both copies are stored, so the list is in place before the next
            // download begins.
            new NonSerializeComplianceBarcodeWS(activity);
        } else {
            // For other activity types the message is dropped and no further download starts.
            if (activity instanceof LoginActivity) {
                ((LoginActivity) activity).showErrorMessage(metaListResponse.message);
            } else if (activity instanceof SettingsActivity) {
                ((SettingsActivity) activity).showErrorMessage(metaListResponse.message);
            }
        }
    }

    @Override
    public void errorResponse(int requestCode, Throwable t) {

        // Unlike DeviceSaveInfoWS, SettingsActivity here gets the full error callback with the
        // Throwable, not just its message.
        if (activity instanceof LoginActivity) {
            ((LoginActivity) activity).errorResponse(requestCode, t);
        } else if (activity instanceof SettingsActivity) {
            ((SettingsActivity) activity).errorResponse(requestCode, t);
        }
    }

    @Override
    public void noInternetConnection(int requestCode) {

        // Other hosts get no notice, and the download chain ends here.
        if (activity instanceof LoginActivity) {
            ((LoginActivity) activity).noInternetConnection(requestCode);
        } else if (activity instanceof SettingsActivity) {
            ((SettingsActivity) activity).noInternetConnection(requestCode);
        }
    }
}
