/*
 * Shows and stores the device settings: error sound and vibration, data capture method, RFID
 * power, tag count and mask, offline mode, and, for admin users, the user's location.
 * initComponent reads saved values from AppPreferences into the views. The sliders and the capture
 * method checkbox write their values back at once, while the other checkboxes and the mask are
 * written in onPause. A location change runs three web calls in order: user detail, then the
 * location list, then a user save when an item is picked. All replies return through
 * successResponse, keyed by service code. Turning offline mode off while offline records exist
 * sends the user to OfflineUploadActivity, and its OK result refreshes the offline flag.
 */
package com.elnenia.reusablesmobilev2.maintenance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elnenia.reusablesmobilev2.GlobalContext;
import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.adapters.CommonAutoCompleteAdapter;
import com.elnenia.reusablesmobilev2.functional.BaseActivity;
import com.elnenia.reusablesmobilev2.functional.OfflineUploadActivity;
import com.elnenia.reusablesmobilev2.listeners.IParseListener;
import com.elnenia.reusablesmobilev2.models.Common;
import com.elnenia.reusablesmobilev2.utils.AppPreferences;
import com.elnenia.reusablesmobilev2.utils.DialogUtils;
import com.elnenia.reusablesmobilev2.utils.Log;
import com.elnenia.reusablesmobilev2.utils.StaticUtils;
import com.elnenia.reusablesmobilev2.views.AppAutoCompleteTextView;
import com.elnenia.reusablesmobilev2.views.AppEditText;
import com.elnenia.reusablesmobilev2.views.AppTextView;
import com.elnenia.reusablesmobilev2.wsutils.DeviceSaveInfoWS;
import com.elnenia.reusablesmobilev2.wsutils.OfflineSetupWebService;
import com.elnenia.reusablesmobilev2.wsutils.RequestBody;
import com.elnenia.reusablesmobilev2.wsutils.RequestEnvelope;
import com.elnenia.reusablesmobilev2.wsutils.WSClient;
import com.elnenia.reusablesmobilev2.wsutils.WSUtils;
import com.elnenia.reusablesmobilev2.wsutils.request.UserSaveRequest;
import com.elnenia.reusablesmobilev2.wsutils.response.CommonResponse;
import com.elnenia.reusablesmobilev2.wsutils.response.LocationListForUserResponse;
import com.elnenia.reusablesmobilev2.wsutils.response.UserDetailResponse;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * Implements IParseListener so that WSClient.request can hand the replies for REQ_USER_DETAIL,
 * REQ_GET_FILTER_LOCATION and REQ_USER_SAVE back to successResponse, and can report a missing
 * connection to noInternetConnection.
 */
public class SettingsActivity extends BaseActivity implements IParseListener {
    private static final String TAG = "SettingsActivity";
    @BindView(R.id.cbOfflineMode)
    CheckBox cbOfflineMode;
    @BindView(R.id.txtCaptureRFID)
    AppTextView txtCaptureRFID;
    @BindView(R.id.txtScanBarcode)
    AppTextView txtScanBarcode;
    @BindView(R.id.cbDataCaptureMethod)
    CheckBox cbDataCaptureMethod;
    @BindView(R.id.llLocation)
    LinearLayout llLocation;
    @BindView(R.id.autoLocation)
    AppAutoCompleteTextView autoLocation;
    @BindView(R.id.imgLocationDropDown)
    ImageView imgLocationDropDown;
    @BindView(R.id.llAlienMethods)
    LinearLayout llAlienMethods;
    @BindView(R.id.rlMainLayout)
    RelativeLayout rlMainLayout;
    @BindView(R.id.cbDecodeEPC)
    CheckBox cbDecodeEPC;
    @BindView(R.id.cbEncryptBarcode)
    CheckBox cbEncryptBarcode;
    @BindView(R.id.cbSound)
    CheckBox cbSound;
    @BindView(R.id.cbVibrate)
    CheckBox cbVibrate;
    @BindView(R.id.cbRawEPC)
    CheckBox cbRawEPC;
    @BindView(R.id.seekQuantity)
    SeekBar seekQuantity;
    @BindView(R.id.txtQuantityValue)
    AppTextView txtQuantityValue;
    @BindView(R.id.edtMask)
    AppEditText edtMask;
    @BindView(R.id.llRFIDSettings)
    LinearLayout llRFIDSettings;
    @BindView(R.id.llAlienSettings)
    LinearLayout llAlienSettings;
    @BindView(R.id.txtdbmValue)
    AppTextView txtdbmValue;
    @BindView(R.id.seekBar)
    SeekBar seekBar;
    @BindView(R.id.txtDeviceManufacturer)
    AppTextView txtDeviceManufacturer;
    @BindView(R.id.txtDeviceSerialNumber)
    AppTextView txtDeviceSerialNumber;
    /**
     * Stays null until a location list has been parsed; setLocationState treats null as the signal
     * to fetch the list, and the drop-down click checks it before showing anything.
     */
    private CommonAutoCompleteAdapter autoCompleteAdapter;
    private AppPreferences pref;
    /**
     * Id of the selected location, with an empty string meaning none; while it is empty, losing
     * focus clears whatever text was typed into autoLocation.
     */
    private String locationId = "";
    /**
     * Holds the id from before the latest pick so that a failed save can put locationId back.
     */
    private String previousLocationId = "";
    /**
     * Filled by parseUserDetail and copied field by field into the save request; an item pick only
     * becomes possible after the detail reply has arrived, because the list is requested only
     * then.
     */
    private UserDetailResponse userDetailResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        ButterKnife.bind(this);
        initComponent();
    }

    @Override
    protected void onStart() {
        super.onStart();
        initLocation(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        pref = AppPreferences.getInstance(this);
    }

    /**
     * Order matters here: the offline checkbox is set before the admin block, because
     * setLocationState reads cbOfflineMode.isChecked() to decide whether to lock the location
     * field.
     */
    private void initComponent() {
        initTopbar();
        pref = AppPreferences.getInstance(this);
        txtDeviceManufacturer.setText(StaticUtils.getManufacturer());
        txtDeviceSerialNumber.setText(StaticUtils.getDeviceSerialNumber(this));
        // Sound and vibration default to on when nothing has been stored yet.
        cbSound.setChecked(pref.getBoolean("ERROR_SOUND", true));
        cbVibrate.setChecked(pref.getBoolean("ERROR_VIBRATION", true));
        // The offline checkbox appears only when OFFLINEMODE is set; otherwise it is made
        // invisible and IS_OFFLINE is left untouched here.
        if (pref.getBoolean("OFFLINEMODE")) {
            cbOfflineMode.setVisibility(View.VISIBLE);
            // If the flag is off but offline records are still waiting, the flag is forced on, so
            // the screen opens in offline mode until those records are uploaded.
            if (!pref.getBoolean("IS_OFFLINE")) {
                pref.setBoolean("IS_OFFLINE", databaseHandler.isOfflineRecordAvailable(null));
            }
            cbOfflineMode.setChecked(pref.getBoolean("IS_OFFLINE"));
            cbOfflineMode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // isChecked() already shows the new state, so this branch means the user is
                    // leaving offline mode; that needs a connection, and pending records keep the
                    // box checked and lead to the upload prompt.
                    if (!cbOfflineMode.isChecked()) {
                        if (WSClient.checkInternetConnection(SettingsActivity.this)) {
                            if (databaseHandler.isOfflineRecordAvailable(null)) {
                                cbOfflineMode.setChecked(true);
                                showOffLineWarningDialog();
                            } else {
                                setLocationState();
                            }
                        } else {
                            // Without a connection the click is undone; for example, a box that
                            // just went from checked to unchecked is set back to checked.
                            cbOfflineMode.setChecked(!cbOfflineMode.isChecked());
                            DialogUtils.showFailureDialog(SettingsActivity.this, getString(R.string.internet_connection_not_available), null, false);
                        }
                    } else {
                        if (WSClient.checkInternetConnection(SettingsActivity.this)) {
                            // Entering offline mode: if cached commission data exists, the user
                            // must confirm before it is wiped and setup starts again; with no
                            // cached data, the wipe and setup run directly.
                            if (pref.getString("COMMISSION_SKU_RESPONSE").length() > 0) {
                                DialogUtils.showDialog(SettingsActivity.this, getString(R.string.offline_database_setup_message), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        showLoadingDialog(false);
                                        resetOfflineData();
                                        new OfflineSetupWebService(SettingsActivity.this);
                                    }
                                }, null, false, getString(R.string.offline_mode), getString(R.string.yes), getString(R.string.no));
                            } else {
                                showLoadingDialog(false);
                                resetOfflineData();
                                new OfflineSetupWebService(SettingsActivity.this);
                            }
                        } else {
                            // With no connection the box stays checked.
                            cbOfflineMode.setChecked(true);
                        }
                    }
                }
            });
        } else {
            cbOfflineMode.setVisibility(View.INVISIBLE);
        }
        llAlienSettings.setVisibility(View.VISIBLE);
        cbDataCaptureMethod.setChecked(pref.getBoolean("SCAN_METHOD"));
        if (isRFIDDevice()) {
            llRFIDSettings.setVisibility(View.VISIBLE);
            edtMask.setText(pref.getString("MASK"));
            cbEncryptBarcode.setChecked(pref.getBoolean("IS_ENCRYPT_BARCODE"));
            cbDecodeEPC.setChecked(pref.getBoolean("IS_DECODE_EPC"));
            cbRawEPC.setChecked(pref.getBoolean("IS_RAW_EPC"));
            setTextAlpha();
            // DBM_STRENTH defaults to 1, and both the label and the slider start from the same
            // stored value.
            txtdbmValue.setText("" + pref.getInt("DBM_STRENTH", 1));
            seekBar.setProgress(pref.getInt("DBM_STRENTH", 1));
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                    // Only values of 1 and above are stored; setProgress(1) fires this listener
                    // again with 1, and that second call updates the label and the stored value.
                    if (i > 0) {
                        txtdbmValue.setText("" + i);
                        pref.setInt("DBM_STRENTH", i);
                    } else {
                        // Strength never drops below 1
                        seekBar.setProgress(1);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
            // The label shows the stored tag count and the slider the stored position; both are
            // written together below, so they stay consistent.
            txtQuantityValue.setText("" + pref.getInt("RFID_MAXTAG"));
            seekQuantity.setProgress(pref.getInt("RFID_QUANTITY"));
            seekQuantity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Max tag count is 2 to the power of the slider position
                    Double doubleValue = Math.pow(2, progress);
                    txtQuantityValue.setText("" + doubleValue.intValue());
                    pref.setInt("RFID_MAXTAG", doubleValue.intValue());
                    pref.setInt("RFID_QUANTITY", progress);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            // The first capture label reads as RFID capture on RFID devices and as camera
            // elsewhere, where the RFID settings and Alien methods are hidden.
            txtCaptureRFID.setText(getString(R.string.capture_rfid_tag));
        } else {
            llRFIDSettings.setVisibility(View.GONE);
            llAlienMethods.setVisibility(View.GONE);
            txtCaptureRFID.setText(getString(R.string.camera));

        }
        // Location editing is shown only to admins; the stored name and id are loaded before
        // setLocationState so they are in place if the list fetch starts.
        if (pref.getBoolean("IS_ADMIN")) {
            llLocation.setVisibility(View.VISIBLE);
            cbOfflineMode.setChecked(pref.getBoolean("IS_OFFLINE"));
            autoLocation.setText(pref.getString("LOCATION_NAME"));
            locationId = pref.getString("LOCATION_ID");
            setLocationState();
        } else {
            llLocation.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the eleven cached list responses. An empty COMMISSION_SKU_RESPONSE is also what lets
     * the offline toggle skip its confirmation dialog next time.
     */
    private void resetOfflineData() {
        pref.setString("COMMISSION_SKU_RESPONSE", "");
        pref.setString("RECEIVE_LOCATION_RESPONSE", "");
        pref.setString("SHIP_LOCATION_RESPONSE", "");
        pref.setString("FLAG_TYPE_RESPONSE", "");
        pref.setString("COMPLIANCE_PERCENTAGE_RESPONSE", "");
        pref.setString("COMPLIANCE_ISSUE_RESPONSE", "");
        pref.setString("COMPLIANCE_CARRIER_RESPONSE", "");
        pref.setString("COMPLIANCE_METHOD_RESPONSE", "");
        pref.setString("COMPLIANCE_DOCKDOOR_RESPONSE", "");
        pref.setString("COMPLIANCE_PICKUP_RESPONSE", "");
        pref.setString("COMPLIANCE_TYPE_RESPONSE", "");
    }

    /**
     * Offline mode locks the location input. Online mode unlocks it and, the first time only (no
     * adapter yet), starts the detail-then-list fetch chain.
     */
    private void setLocationState() {
        if (cbOfflineMode.isChecked()) {
            autoLocation.setEnabled(false);
            imgLocationDropDown.setEnabled(false);
        } else {
            autoLocation.setEnabled(true);
            imgLocationDropDown.setEnabled(true);
            if (autoCompleteAdapter == null) {
                requestForUserDetail();
            }
        }
    }

    /**
     * Yes goes to the upload screen and No keeps offline mode checked; without a connection only a
     * toast is shown.
     */
    private void showOffLineWarningDialog() {
        if (WSClient.checkInternetConnection(this)) {
            DialogUtils.showDialog(this, getString(R.string.are_you_sure_you_want_to_upload_the_offline_records), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    navigateToOfflineUploadActivity();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cbOfflineMode.setChecked(true);
                }
            }, false, null, getString(R.string.yes), getString(R.string.no));
        } else {
            StaticUtils.showToast(this, getString(R.string.internet_connection_not_available));
        }
    }

    private void navigateToOfflineUploadActivity() {
        cbOfflineMode.setChecked(true);
        StaticUtils.hideKeyBoard(this);
        // Request code 1001 is the one onActivityResult checks to refresh the offline flag.
        startActivityForResult(new Intent(this, OfflineUploadActivity.class), 1001);
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
    }

    /**
     * The loading dialog shown here stays up through the follow-up list request, until parseList
     * runs or parseUserDetail reports an error.
     */
    private void requestForUserDetail() {
        showLoadingDialog(false);
        com.elnenia.reusablesmobilev2.wsutils.request.UserDetailRequest userDetailRequest = new com.elnenia.reusablesmobilev2.wsutils.request.UserDetailRequest();
        userDetailRequest.accessCode = pref.getString("ACCESS_ID");
        userDetailRequest.message = "";
        userDetailRequest.moduleName = "UserDetail_Mobile";
        userDetailRequest.pageName = "UserDetail_Mobile";
        userDetailRequest.userId = pref.getString("USER_ID");
        userDetailRequest.userName = pref.getString("USER_NAME");
        RequestBody requestBody = new RequestBody();
        requestBody.setUserDetailRequest(userDetailRequest);
        RequestEnvelope requestEnvelope = new RequestEnvelope();
        requestEnvelope.setBody(requestBody);
        Call<ResponseBody> call = GlobalContext.wsEndPointListener.requestUserDetail(requestEnvelope);
        new WSClient();
        WSClient.request(this, WSUtils.REQ_USER_DETAIL, call, this);
    }

    /**
     * Shows no loading dialog of its own because it runs only from parseUserDetail, while the
     * detail call's dialog is still visible; the ids and paging fields are sent as "0".
     */
    private void requestForGetFilteredList() {
        com.elnenia.reusablesmobilev2.wsutils.request.GetFilteredListRequest getFilteredListRequest = new com.elnenia.reusablesmobilev2.wsutils.request.GetFilteredListRequest();
        getFilteredListRequest.accessCode = pref.getString("ACCESS_ID");
        getFilteredListRequest.message = "";
        getFilteredListRequest.moduleName = "GetFilteredList_Mobile";
        getFilteredListRequest.userName = pref.getString("USER_NAME");

        getFilteredListRequest.companyID = "0";
        getFilteredListRequest.orderID = "0";
        getFilteredListRequest.filterType = "LocationsByUserName";
        getFilteredListRequest.locationId = "0";
        getFilteredListRequest.search = "";
        getFilteredListRequest.page = "0";
        getFilteredListRequest.totalRows = "0";
        RequestBody requestBody = new RequestBody();
        requestBody.setGetFilteredListRequest(getFilteredListRequest);
        RequestEnvelope requestEnvelope = new RequestEnvelope();
        requestEnvelope.setBody(requestBody);
        Call<ResponseBody> call = GlobalContext.wsEndPointListener.requestGetFilteredList(requestEnvelope);
        new WSClient();
        WSClient.request(this, WSUtils.REQ_GET_FILTER_LOCATION, call, this);
    }

    /**
     * Resends the user's profile as it came from the detail reply, changing only locationId to the
     * new pick; emailURL is sent empty.
     */
    private void requestForUserSave() {
        showLoadingDialog(false);
        UserSaveRequest userSaveRequest = new UserSaveRequest();
        userSaveRequest.accessCode = pref.getString("ACCESS_ID");
        userSaveRequest.message = "";
        userSaveRequest.moduleName = "UserSave_Mobile";
        userSaveRequest.pageName = "UserSave_Mobile";

        userSaveRequest.userId = userDetailResponse.userId;
        userSaveRequest.userName = userDetailResponse.userName;
        userSaveRequest.email = userDetailResponse.email;
        userSaveRequest.isActive = userDetailResponse.isActive;
        userSaveRequest.title = userDetailResponse.title;
        userSaveRequest.phoneNumber = userDetailResponse.phoneNumber;
        userSaveRequest.firstName = userDetailResponse.firstName;
        userSaveRequest.lastName = userDetailResponse.lastName;
        userSaveRequest.locationId = locationId;
        userSaveRequest.emailURL = "";
        userSaveRequest.resourceFileId = userDetailResponse.resourceFileId;
        userSaveRequest.timeZoneId = userDetailResponse.timeZoneId;
        userSaveRequest.dateTimeFormatId = userDetailResponse.dateTimeFormatId;
        userSaveRequest.measurementSystemId = userDetailResponse.measurementSystemId;
        userSaveRequest.createdBy = userDetailResponse.createdBy;

        RequestBody requestBody = new RequestBody();
        requestBody.setUserSaveRequest(userSaveRequest);
        RequestEnvelope requestEnvelope = new RequestEnvelope();
        requestEnvelope.setBody(requestBody);
        Call<ResponseBody> call = GlobalContext.wsEndPointListener.requestUserSave(requestEnvelope);
        new WSClient();
        WSClient.request(this, WSUtils.REQ_USER_SAVE, call, this);
    }

    @Override
    public void successResponse(int serviceCode, Object response) {
        // Codes not listed here are ignored.
        switch (serviceCode) {
            case WSUtils.REQ_USER_DETAIL:
                parseUserDetail(response);
                break;
            case WSUtils.REQ_GET_FILTER_LOCATION:
                parseList(response);
                break;
            case WSUtils.REQ_USER_SAVE:
                parseUserSave(response);
                break;
        }
    }

    /**
     * An empty message means success. After the user dismisses the success dialog, cached lists
     * are cleared from memory and from preferences before device info is sent with
     * mCurrentLocation. On failure, locationId goes back to its previous value.
     */
    private void parseUserSave(Object response) {
        hideLoadingDialog();
        CommonResponse commonResponse = new CommonResponse((String) response);
        if (TextUtils.isEmpty(commonResponse.message)) {
            DialogUtils.showSuccessDialog(SettingsActivity.this, getString(R.string.location_updated_successfully), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StaticUtils.clearApplicationLevelList();
                    StaticUtils.clearListDataFromPref(SettingsActivity.this);
                    showLoadingDialog(false);
                    new DeviceSaveInfoWS(SettingsActivity.this, mCurrentLocation);
                }
            });
        } else {
            hideLoadingDialog();
            locationId = previousLocationId;
            DialogUtils.showFailureDialog(this, commonResponse.message, null);
        }
    }

    /**
     * Public entry point that hides the loading dialog and refreshes the title.
     */
    public void showSuccessMessage() {
        hideLoadingDialog();
        showTitle();
    }

    /**
     * On success the chain continues to the location list with the loading dialog still showing;
     * on failure the dialog is hidden and the message is shown.
     */
    private void parseUserDetail(Object response) {
        userDetailResponse = new UserDetailResponse((String) response);
        if (TextUtils.isEmpty(userDetailResponse.message)) {
            requestForGetFilteredList();
        } else {
            hideLoadingDialog();
            DialogUtils.showFailureDialog(this, userDetailResponse.message, null);
        }
    }

    /**
     * Creating the adapter here is what makes later setLocationState calls skip the fetch, so the
     * list is loaded at most once per screen unless a fetch fails.
     */
    private void parseList(Object response) {
        hideLoadingDialog();
        LocationListForUserResponse locationListForUserResponse = new LocationListForUserResponse((String) response);
        if (TextUtils.isEmpty(locationListForUserResponse.message)) {
            autoCompleteAdapter = new CommonAutoCompleteAdapter(this, locationListForUserResponse.commonArrayList);
            autoLocation.setAdapter(autoCompleteAdapter);
            autoLocation.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Typed text that never matched a list item is cleared when focus leaves, so
                    // the field does not show a name without an id.
                    if (!hasFocus && TextUtils.isEmpty(locationId)) {
                        autoLocation.setText("");
                    }
                }
            });
            autoLocation.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Picking the location that is already selected does nothing; for example,
                    // with locationId "7", choosing an item whose id is "7" sends no save request.
                    if (!locationId.equals(((Common) autoCompleteAdapter.getCommonArrayList().get(position)).id)) {
                        previousLocationId = locationId;
                        locationId = ((Common) autoCompleteAdapter.getCommonArrayList().get(position)).id;
                        StaticUtils.hideKeyBoard(SettingsActivity.this);
                        autoLocation.setSelection(0);
                        requestForUserSave();
                    }
                }
            });
            // Suggestions appear after one typed character.
            autoLocation.setThreshold(1);
            autoLocation.setSelection(0);
        } else {
            DialogUtils.showFailureDialog(this, locationListForUserResponse.message, null);
        }
    }

    /**
     * Public; a non-empty message is shown as a failure, and dismissing it unchecks offline mode.
     * An empty message reapplies the location lock for the current offline state.
     */
    public void offlineSetupDone(String message) {
        hideLoadingDialog();
        if (!TextUtils.isEmpty(message)) {
            DialogUtils.showFailureDialog(SettingsActivity.this, message, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cbOfflineMode.setChecked(false);
                }
            });
        } else {
            setLocationState();
        }
    }

    public void showErrorMessage(String message) {
        hideLoadingDialog();
        DialogUtils.showFailureDialog(this, message, null);
    }

    /**
     * Hides any open loading dialog so that a failed request does not leave the screen blocked.
     */
    @Override
    public void noInternetConnection(int serviceCode) {
        hideLoadingDialog();
        StaticUtils.showToast(this, getString(R.string.internet_connection_not_available));
    }

    @Override
    @OnClick({R.id.cbDataCaptureMethod, R.id.relLable, R.id.llMain, R.id.imgLocationDropDown, R.id.rlMainLayout})
    public void onClick(View view) {
        // Taps on the background move focus to rlMainLayout and hide the keyboard; if autoLocation
        // had focus, this also runs its focus-loss check.
        switch (view.getId()) {
            case R.id.llMain:
            case R.id.relLable:
            case R.id.rlMainLayout:
                rlMainLayout.requestFocus();
                StaticUtils.hideKeyBoard(this);
                break;
            case R.id.cbDataCaptureMethod:
                setTextAlpha();
                Log.e("cbDataCaptureMethod.isChecked()" + cbDataCaptureMethod.isChecked());
                // The capture method is stored at once, unlike the other checkboxes, which are
                // stored in onPause.
                pref.setBoolean("SCAN_METHOD", cbDataCaptureMethod.isChecked());
                break;
            case R.id.imgLocationDropDown:
                // The drop-down opens only once a list with at least one entry has loaded.
                if (autoCompleteAdapter != null && autoCompleteAdapter.getCommonArrayList().size() > 0) {
                    autoLocation.showDropDown();
                } else {
                    DialogUtils.showFailureDialog(SettingsActivity.this, getString(R.string.no_data_found), null);
                }
                break;
            default:
                super.onClick(view);
        }
    }

    /**
     * Dims the method that is not chosen: unchecked highlights barcode scanning, and checked
     * highlights RFID or camera capture.
     */
    private void setTextAlpha() {
        if (!cbDataCaptureMethod.isChecked()) {
            txtCaptureRFID.setAlpha(0.5f);
            txtScanBarcode.setAlpha(1f);
        } else {
            txtCaptureRFID.setAlpha(1f);
            txtScanBarcode.setAlpha(0.5f);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves the checkbox states and the trimmed mask each time the screen pauses, including
        // views hidden on non-RFID devices; any exception is printed and ignored.
        try {
            pref.setString("MASK", edtMask.getText().toString().trim());
            pref.setBoolean("IS_OFFLINE", cbOfflineMode.isChecked());
            pref.setBoolean("IS_DECODE_EPC", cbDecodeEPC.isChecked());
            pref.setBoolean("IS_ENCRYPT_BARCODE", cbEncryptBarcode.isChecked());
            pref.setBoolean("IS_RAW_EPC", cbRawEPC.isChecked());
            pref.setBoolean("ERROR_SOUND", cbSound.isChecked());
            pref.setBoolean("ERROR_VIBRATION", cbVibrate.isChecked());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the upload screen (1001) counts; the flag and checkbox are then
        // re-read from whether offline records still remain, so a full upload clears offline mode.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    pref.setBoolean("IS_OFFLINE", databaseHandler.isOfflineRecordAvailable(null));
                    cbOfflineMode.setChecked(pref.getBoolean("IS_OFFLINE"));
                    break;
            }
        }
    }
}
