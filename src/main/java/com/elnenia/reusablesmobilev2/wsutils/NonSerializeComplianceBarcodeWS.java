/*
 * Fetches the non-serialized SKU compliance list from the web service as soon as an instance is
 * built, then reports the outcome to the activity that created it. The request is wrapped in a
 * RequestBody and a RequestEnvelope, turned into a call through GlobalContext.wsEndPointListener
 * and handed to WSClient with this object as listener, so results come back through the three
 * callback methods below. On success the raw response text is cached in preferences and the parsed
 * list is placed in GlobalContext before the activity is told to continue.
 */
package com.elnenia.reusablesmobilev2.wsutils;

import android.app.Activity;
import android.text.TextUtils;

import com.elnenia.reusablesmobilev2.GlobalContext;
import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.functional.LoginActivity;
import com.elnenia.reusablesmobilev2.listeners.IParseListener;
import com.elnenia.reusablesmobilev2.maintenance.SettingsActivity;
import com.elnenia.reusablesmobilev2.utils.AppPreferences;
import com.elnenia.reusablesmobilev2.wsutils.request.NonSerializedDescriptionComplianceRequest;
import com.elnenia.reusablesmobilev2.wsutils.response.NonSerializedDescriptionResponse;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class NonSerializeComplianceBarcodeWS implements IParseListener {

    /**
     * Serves both as the preference source for the request and as the target of every callback;
     * only LoginActivity and SettingsActivity get any reaction, so any other activity type
     * receives nothing.
     */
    private final Activity activity;

    public NonSerializeComplianceBarcodeWS(Activity activity) {
        this.activity = activity;
        requestForNonSerializeBarcode();
    }

    /**
     * Credentials are read from the ACCESS_ID and USER_NAME preferences, so login data has to be
     * stored before this object is constructed.
     */
    private void requestForNonSerializeBarcode() {
        NonSerializedDescriptionComplianceRequest request = new NonSerializedDescriptionComplianceRequest();
        request.accessCode = AppPreferences.getInstance(activity).getString("ACCESS_ID");
        request.message = "";
        request.moduleName = "SKUListNonSerializedDescriptionCompliance_Mobile";
        request.userName = AppPreferences.getInstance(activity).getString("USER_NAME");

        RequestBody nonSerialized = new RequestBody();
        nonSerialized.setNonSerializedDescriptionComplianceRequest(request);
        RequestEnvelope requestEnvelope = new RequestEnvelope();
        requestEnvelope.setBody(nonSerialized);
        Call<ResponseBody> call = GlobalContext.wsEndPointListener.requestNonSerializedCompliance(requestEnvelope);
        new WSClient().request(activity, WSUtils.REQ_NON_SERIALIZE_BARCODE_COMPLIANCE, call, this);
    }

    @Override
    public void successResponse(int requestCode, Object serializedData) {
        String reqData = (String) serializedData;
        NonSerializedDescriptionResponse response = new NonSerializedDescriptionResponse(reqData);

        // An empty or null message in the parsed response means success; any text is treated as a
        // server error and shown, and nothing is cached.
        if (TextUtils.isEmpty(response.message)) {
            // The unparsed response text goes into preferences before the list is published, and
            // the activity is notified last, so it already sees the new list.
            AppPreferences.getInstance(activity).setString(
                    "NON_SKULIST_COMPLIANCE", reqData
            );

            GlobalContext.getInstance().setNonSerializeBarcodeComplianceList(response.commonArrayList);
            if (activity instanceof LoginActivity) {
                ((LoginActivity) activity).navigateToDashboard();
            } else if (activity instanceof SettingsActivity) {
                ((SettingsActivity) activity).showSuccessMessage();
            }
        } else {
            // Failures are only displayed; the previously cached value under
            // NON_SKULIST_COMPLIANCE and the GlobalContext list stay as they were.
            if (activity instanceof LoginActivity) {
                ((LoginActivity) activity).showErrorMessage(response.message);
            } else if (activity instanceof SettingsActivity) {
                ((SettingsActivity) activity).showErrorMessage(response.message);
            }
        }
    }

    /**
     * Login screens receive the request code and the throwable itself, while settings screens get
     * only its message text.
     */
    @Override
    public void errorResponse(int requestCode, Throwable error) {
        // Error Message
        if (activity instanceof LoginActivity) {
            ((LoginActivity) activity).errorResponse(requestCode, error);
        } else if (activity instanceof SettingsActivity) {
            ((SettingsActivity) activity).showErrorMessage(error.getMessage());
        }
    }

    @Override
    public void noInternetConnection(int requestCode) {
        // The no-connection text comes from string resources and is shown only on the settings
        // screen; the login screen handles the case itself through the forwarded request code.
        if (activity instanceof LoginActivity) {
            ((LoginActivity) activity).noInternetConnection(requestCode);
        } else if (activity instanceof SettingsActivity) {
            ((SettingsActivity) activity).showErrorMessage(activity.getString(R.string.internet_connection_not_available));
        }
    }
}
