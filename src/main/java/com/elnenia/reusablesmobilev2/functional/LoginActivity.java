/*
 * Signs a user in after onCreate stores device-type flags in AppPreferences and, when
 * isZebraDevice() holds, opens EMDK to apply a profile and set up the default barcode scanner. A
 * tap on txtLogin runs checkBusinessLogic, then requestForValidateUser sends the credentials
 * through WSClient, which answers via successResponse, errorResponse or noInternetConnection.
 * Failure paths here hide the loading dialog. A valid login leaves it open for
 * navigateToDashboard, showInvalidCredentials or showErrorMessage to close. The mode dialog
 * switches between three backends, stored in ENVIRONMENT (1 production, 2 development, 3 QA) and
 * read back by showEndPoint on each resume.
 */
package com.elnenia.reusablesmobilev2.functional;

import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.symbol.emdk.EMDKManager;
import com.symbol.emdk.EMDKResults;
import com.symbol.emdk.ProfileManager;
import com.symbol.emdk.barcode.BarcodeManager;
import com.symbol.emdk.barcode.Scanner;
import com.elnenia.reusablesmobilev2.GlobalContext;
import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.dbutils.DatabaseMain;
import com.elnenia.reusablesmobilev2.listeners.IParseListener;
import com.elnenia.reusablesmobilev2.utils.AppPreferences;
import com.elnenia.reusablesmobilev2.utils.DialogUtils;
import com.elnenia.reusablesmobilev2.utils.Log;
import com.elnenia.reusablesmobilev2.utils.StaticUtils;
import com.elnenia.reusablesmobilev2.views.AppEditText;
import com.elnenia.reusablesmobilev2.views.AppTextView;
import com.elnenia.reusablesmobilev2.wsutils.DeviceSaveInfoWS;
import com.elnenia.reusablesmobilev2.wsutils.RequestBody;
import com.elnenia.reusablesmobilev2.wsutils.RequestEnvelope;
import com.elnenia.reusablesmobilev2.wsutils.WSClient;
import com.elnenia.reusablesmobilev2.wsutils.WSUtils;
import com.elnenia.reusablesmobilev2.wsutils.request.UserValidateRequest;
import com.elnenia.reusablesmobilev2.wsutils.response.UserValidateResponse;

import java.lang.reflect.Field;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class LoginActivity extends BaseActivity implements IParseListener {

    private static final String TAG = "LoginActivity";
    private static final String EMDK_PACKAGE_NAME = "com.symbol.emdk.emdkservice";

    @BindView(R.id.edtUserName)
    AppEditText edtUserName;

    @BindView(R.id.edtPassword)
    AppEditText edtPassword;

    @BindView(R.id.edtAccessId)
    AppEditText edtAccessId;

    @BindView(R.id.txtLogin)
    AppTextView txtLogin;

    @BindView(R.id.txtAppVersion)
    AppTextView txtAppVersion;

    @BindView(R.id.imgLogo)
    ImageView imgLogo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(LoginActivity.this);

        //1. Set the screen size
        StaticUtils.setScreenSize(LoginActivity.this);

        // Both checks must pass for IS_ZYBRA_DEVICE to be true, and the flag is written on every
        // launch, so a value stored by an earlier run is always overwritten.
        if (StaticUtils.isZebraManufacturer() &&
                StaticUtils.hasEMDK()) {
            AppPreferences.getInstance(LoginActivity.this).setBoolean("IS_ZYBRA_DEVICE", true);
        } else {
            AppPreferences.getInstance(LoginActivity.this).setBoolean("IS_ZYBRA_DEVICE", false);
        }

        // Unlike the flag above, IS_ALIEN_DEVICE is only ever written as true here; this code
        // never resets it to false.
        if (StaticUtils.getModelNumber().startsWith("ALR-H4")) {
            AppPreferences.getInstance(LoginActivity.this).setBoolean("IS_ALIEN_DEVICE", true);
        }

        txtAppVersion.setText("V " + StaticUtils.getAppVersion());

        // EMDK setup is skipped entirely when isZebraDevice() is false, so no profile is applied
        // and the scanner is not configured here.
        if (isZebraDevice()) {
            //Zybra related init
            initZybra();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running on every resume, not only in onCreate, makes the logo follow an environment that
        // was chosen earlier and kept in preferences.
        showEndPoint();
    }

    /**
     * Maps ENVIRONMENT to a logo: 3 gives the QA logo, 2 the development logo, and any other
     * value, including 1, the production logo.
     */
    private void showEndPoint() {
        if(pref.getInt("ENVIRONMENT") == 3){
            imgLogo.setImageResource(R.drawable.login_qa_wrlogo);
        } else if(pref.getInt("ENVIRONMENT") == 2){
            imgLogo.setImageResource(R.drawable.login_dev_wrlogo);
        } else{
            imgLogo.setImageResource(R.drawable.login_wrlogo);
        }
    }

    /**
     * getEMDKManager returns a status at once, but the manager itself arrives later through
     * onOpened; onClosed handles the EMDK service going away afterwards.
     */
    private void initZybra() {
        try {
            EMDKResults results = EMDKManager.getEMDKManager(getApplicationContext(),
                    new EMDKManager.EMDKListener() {


                        @Override
                        public void onOpened(EMDKManager emdkManager) {
                            try {
                                //This callback will be issued once the EMDKManager object is created and opened
                                //successfully.

                                //Keep a reference to the emdkManager object.
                                mEmdkManager = emdkManager;
                                // The profile is applied on a background AsyncTask; the String[1]
                                // passed holds one null entry and becomes the configList given to
                                // processProfile.
                                if (mEmdkManager != null) {
                                    //Get the ProfileManager object
                                    profileManager = (ProfileManager) mEmdkManager.getInstance(EMDKManager.FEATURE_TYPE.PROFILE);

                                    //Use AsyncTask to update profile for supported device
                                    new ProcessProfileAsyncTask().execute(new String[1]);
                                } else {
                                    Log.e("emdkManager null @ initZybra");
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                        @Override
                        public void onClosed() {
                            //This callback will be issued when the EMDK closes unexpectedly.

                            if (mEmdkManager != null) {
                                //Clean up the objects created by EMDK manager
                                mEmdkManager.release();
                                // Clearing the reference after release makes later null checks on
                                // mEmdkManager treat the manager as gone.
                                mEmdkManager = null;
                            }
                            Log.e("EMDK closed unexpectedly! Please close and restart the application.");
                        }
                    });

            // Either outcome is only logged; the login flow does not wait for or depend on EMDK.
            if (results.statusCode == EMDKResults.STATUS_CODE.SUCCESS) {
                //EMDKManager object creation success
                Log.e("EMDKManager object creation success @ initZybra");
            } else {
                //EMDKManager object creation failed
                Log.e("EMDKManager object creation failed @ initZybra");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each endpoint setter updates the logo, stores its ENVIRONMENT code (1 here), replaces the
     * static WSUtils.BASE_URL and then re-runs GlobalContext's Retrofit setup after the URL
     * change.
     */
    private void setProductionEndPoint() {
        imgLogo.setImageResource(R.drawable.login_wrlogo);
        pref.setInt("ENVIRONMENT", 1);
        //PROD
        WSUtils.BASE_URL = "https://prod-api.example/webservice/";
        GlobalContext.getInstance().initRetroFit();

    }

    /**
     * Stores 3, the value showEndPoint maps to the QA logo on the next resume.
     */
    private void setQAEndPoint() {
        imgLogo.setImageResource(R.drawable.login_qa_wrlogo);
        pref.setInt("ENVIRONMENT", 3);
        //QA
        WSUtils.BASE_URL = "https://qa-api.example/webservice/";

        GlobalContext.getInstance().initRetroFit();
    }

    /**
     * Stores 2, the value showEndPoint maps to the development logo.
     */
    private void setDevelopmentEndPoint() {
        imgLogo.setImageResource(R.drawable.login_dev_wrlogo);
        pref.setInt("ENVIRONMENT", 2);
        //Dev
        WSUtils.BASE_URL = "http://dev-api.example/";
        GlobalContext.getInstance().initRetroFit();
    }

    @Override
    @OnClick({R.id.rlMainLayout, R.id.txtLogin, R.id.imgMode})
    public void onClick(View v) {
        // Handles the three views named in @OnClick; any other view id is passed on to the base
        // class's onClick.
        switch (v.getId()) {

            case R.id.rlMainLayout:
                StaticUtils.hideKeyBoard(LoginActivity.this);
                break;

            case R.id.txtLogin: {
                // An empty string means all three fields are filled; otherwise it is the message
                // for the first empty field, which already has focus.
                String errorMessage = checkBusinessLogic();
                if (TextUtils.isEmpty(errorMessage)) {
                    requestForValidateUser();
                } else {
                    DialogUtils.showFailureDialog(LoginActivity.this, errorMessage, null);
                }
            }
            break;
            case R.id.imgMode:
                // The three listeners are handed to showModeDialog in production, development, QA
                // order.
                DialogUtils.showModeDialog(LoginActivity.this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setProductionEndPoint();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setDevelopmentEndPoint();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setQAEndPoint();
                    }
                });
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    /**
     * Reads a public field by name through reflection; Class.getField finds only public fields,
     * inherited ones included, and throws NoSuchFieldException for anything else.
     */
    private Object getField(Object target, String name) throws SecurityException, NoSuchFieldException,
            IllegalArgumentException, IllegalAccessException {
        Field field = target.getClass().getField(name);
        return field.get(target);
    }

    /**
     * Sets a public enum field from a constant name: the field's declared type is used as the enum
     * class, so value must exactly match one of its constants or Enum.valueOf throws
     * IllegalArgumentException.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void setEnumField(Object target, String value, String name)
            throws SecurityException, NoSuchFieldException,
            IllegalArgumentException, IllegalAccessException {
        Field f = target.getClass().getField(name);
        f.set(target, Enum.valueOf((Class<Enum>) f.getType(), value));
    }

    /**
     * Passes the field name proxySettings to setEnumField, so assign must name a constant of that
     * field's enum type on the given WifiConfiguration.
     */
    private void setProxySettings(String assign, WifiConfiguration wificonf)
            throws SecurityException, IllegalArgumentException,
            NoSuchFieldException, IllegalAccessException {
        setEnumField(wificonf, assign, "proxySettings");
    }

    /**
     * Checks user name, password and access id in that order after trimming; the first blank one
     * gets focus and its message is returned, e.g. a user name of only spaces yields
     * please_enter_username even if the other two are also empty.
     */
    private String checkBusinessLogic() {
        if (edtUserName.getText().toString().trim().length() == 0) {
            edtUserName.requestFocus();
            return getString(R.string.please_enter_username);
        }

        if (edtPassword.getText().toString().trim().length() == 0) {
            edtPassword.requestFocus();
            return getString(R.string.please_enter_password);
        }

        if (edtAccessId.getText().toString().trim().length() == 0) {
            edtAccessId.requestFocus();
            return getString(R.string.please_enter_access_id);
        }

        return "";

    }

    private void requestForValidateUser() {

        // The dialog stays open until a response callback or a later screen action hides it.
        showLoadingDialog(getString(R.string.loading), false);

        // make request
        UserValidateRequest userValidateRequest = new UserValidateRequest();
        // All three values are trimmed before sending, the password included, so spaces typed at
        // either end of it are not part of what is sent.
        userValidateRequest.accessCode = edtAccessId.getText().toString().trim();
        userValidateRequest.userName = edtUserName.getText().toString().trim();
        userValidateRequest.password = edtPassword.getText().toString().trim();
        userValidateRequest.message = "";
        userValidateRequest.moduleName = "Login_Mobile";
        userValidateRequest.createdBy = "Login_Mobile";

        RequestBody requestBody = new RequestBody();
        requestBody.setUserValidateRequest(userValidateRequest);

        RequestEnvelope requestEnvelope = new RequestEnvelope();
        requestEnvelope.setBody(requestBody);

        // The call is only built here; WSClient executes it and reports back to this activity
        // under REQ_VALIDATE_USER.
        Call<ResponseBody> call = GlobalContext.wsEndPointListener.requestValidateUser(requestEnvelope);
        new WSClient().request(LoginActivity.this, WSUtils.REQ_VALIDATE_USER, call, this);
    }

    /**
     * Only REQ_VALIDATE_USER is handled; any exception while parsing, such as a response that is
     * not a String, hides the loading dialog and shows the exception message.
     */
    @Override
    public void successResponse(int requestCode, Object responseObj) {
        switch (requestCode) {
            case WSUtils.REQ_VALIDATE_USER: {
                try {
                    parseUserValidate(responseObj);
                } catch (Exception e) {
                    hideLoadingDialog();
                    e.printStackTrace();
                    DialogUtils.showFailureDialog(LoginActivity.this, e.getMessage(), null);
                }
            }
            break;
        }

    }

    private void parseUserValidate(Object responseObj) {
        String responseString = (String) responseObj;
        UserValidateResponse userValidateResponse = new UserValidateResponse(responseString);

        // The dialog is not hidden on success; the cache check runs before DeviceSaveInfoWS is
        // started, so data from a different user or access id is cleared first.
        if (userValidateResponse.result) {
            checkDataValidation();
            //Save user info
            new DeviceSaveInfoWS(LoginActivity.this, edtAccessId.getText().toString().trim(), edtUserName.getText().toString().trim(), mCurrentLocation);
        } else {
            hideLoadingDialog();
            // A rejected login with no server message falls back to the invalid_credetial string.
            if (TextUtils.isEmpty(userValidateResponse.message)) {
                DialogUtils.showFailureDialog(LoginActivity.this, getString(R.string.invalid_credetial), null);
            } else {
                DialogUtils.showFailureDialog(LoginActivity.this, userValidateResponse.message, null);
            }
        }
    }

    /**
     * Compares the entered access id and user name, ignoring case, with ACCESS_ID_TEMP and
     * USER_NAME_TEMP; if either differs, the in-memory lists, the lists in preferences and the
     * database are cleared. The local pref shadows the inherited field.
     */
    private void checkDataValidation() {
        AppPreferences pref = AppPreferences.getInstance(LoginActivity.this);
        if (!pref.getString("ACCESS_ID_TEMP").equalsIgnoreCase(edtAccessId.getTrimText()) ||
                !pref.getString("USER_NAME_TEMP").equalsIgnoreCase(edtUserName.getTrimText())) {
            //Remove data from all places
            StaticUtils.clearApplicationLevelList();
            StaticUtils.clearListDataFromPref(LoginActivity.this);
            DatabaseMain.getInstance(LoginActivity.this).clearDb(DatabaseMain.getInstance(LoginActivity.this).getWritableDatabase());
        }
    }

    /**
     * A failure while hiding or showing the dialog is caught and only printed.
     */
    @Override
    public void errorResponse(int requestCode, Throwable t) {
        try {
            hideLoadingDialog();
            DialogUtils.showFailureDialog(LoginActivity.this, t.getMessage(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void noInternetConnection(int requestCode) {
        hideLoadingDialog();
        DialogUtils.showFailureDialog(LoginActivity.this, getString(R.string.internet_message), null);
    }

    /**
     * Applies the WAVE_Reusables profile with PROFILE_FLAG.SET off the main thread, then in
     * onPostExecute on the main thread takes the default barcode device, gives it a hard trigger
     * and leaves it disabled.
     */
    private class ProcessProfileAsyncTask extends AsyncTask<String, Void, EMDKResults> {

        @Override
        protected EMDKResults doInBackground(String... configList) {
            //Apply configurations
            return profileManager.processProfile("WAVE_Reusables", ProfileManager.PROFILE_FLAG.SET, configList);
        }

        @Override
        protected void onPostExecute(EMDKResults results) {
            super.onPostExecute(results);
            // The scanner is configured only when the profile was applied; any exception while
            // getting or setting it is printed and ignored.
            if (results.statusCode == EMDKResults.STATUS_CODE.SUCCESS) {
                Log.e("Profile update success.");
                try {
                    BarcodeManager barcodeManager = (BarcodeManager) mEmdkManager.getInstance(EMDKManager.FEATURE_TYPE.BARCODE);
                    scanner = barcodeManager.getDevice(BarcodeManager.DeviceIdentifier.DEFAULT);
                    scanner.triggerType = Scanner.TriggerType.HARD;
                    scanner.disable();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Log.e("Profile update failed.");
            }
        }
    }

    /**
     * Hides the loading dialog; the listener given to the failure dialog empties all three fields
     * and returns focus to the user name.
     */
    public void showInvalidCredentials() {
        hideLoadingDialog();
        DialogUtils.showFailureDialog(LoginActivity.this, getString(R.string.you_dont_have_the_correct_permissions), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edtUserName.setText("");
                edtPassword.setText("");
                edtAccessId.setText("");
                edtUserName.requestFocus();
            }
        });
    }

    public void showErrorMessage(String errorMessage) {
        hideLoadingDialog();
        DialogUtils.showFailureDialog(LoginActivity.this, errorMessage, null);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Location tracking starts on each onStart; mCurrentLocation is what parseUserValidate
        // passes to DeviceSaveInfoWS, and navigateToDashboard stops the updates.
        initLocation(false);
    }

    /**
     * Stops location updates and hides the dialog before opening DashboardActivity, then finish()
     * removes the login screen so Back does not return to it.
     */
    public void navigateToDashboard() {
        stopLocationUpdates();
        hideLoadingDialog();
        Intent intent = new Intent(LoginActivity.this, DashboardActivity.class);
        navigateActivity(intent);
        finish();
    }
}
