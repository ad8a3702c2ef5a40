/*
 * Drives a screen that receives items off a chosen trailer, either one scanned barcode at a time
 * (checkbox checked) or as a non-serialized SKU with a typed quantity, and can then mark the
 * trailer complete. Input comes from the keyboard, a Zebra scanner through EMDK, an Alien scanner
 * callback, or a camera scan screen, and every path ends in performSubmit. performSubmit validates
 * the form and sends a request envelope through WSClient. Replies come back to successResponse
 * keyed by request code and are parsed into dialogs, status updates and cleared fields. The fields
 * trailerId, SKUID and rtiString are shared state: text watchers reset them on any edit, and only
 * dropdown picks or scans fill them. The hardware scanner is stopped before each dialog or request
 * and restarted when that dialog is closed or the reply is handled.
 */
package com.elnenia.reusablesmobilev2.functional;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.symbol.emdk.EMDKManager;
import com.symbol.emdk.EMDKResults;
import com.symbol.emdk.ProfileManager;
import com.symbol.emdk.barcode.BarcodeManager;
import com.symbol.emdk.barcode.ScanDataCollection;
import com.symbol.emdk.barcode.Scanner;
import com.symbol.emdk.barcode.ScannerResults;
import com.elnenia.reusablesmobilev2.GlobalContext;
import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.adapters.CommonAutoCompleteAdapter;
import com.elnenia.reusablesmobilev2.adapters.NonSerializedAutoCompleteAdapter;
import com.elnenia.reusablesmobilev2.continuesScan.ContinuesReceiveFromTrailerScanActivity;
import com.elnenia.reusablesmobilev2.models.Common;
import com.elnenia.reusablesmobilev2.utils.AppPreferences;
import com.elnenia.reusablesmobilev2.utils.DialogUtils;
import com.elnenia.reusablesmobilev2.utils.Log;
import com.elnenia.reusablesmobilev2.utils.StaticUtils;
import com.elnenia.reusablesmobilev2.views.AppAutoCompleteTextView;
import com.elnenia.reusablesmobilev2.views.AppEditText;
import com.elnenia.reusablesmobilev2.views.AppTextView;
import com.elnenia.reusablesmobilev2.wsutils.RequestBody;
import com.elnenia.reusablesmobilev2.wsutils.RequestEnvelope;
import com.elnenia.reusablesmobilev2.wsutils.WSClient;
import com.elnenia.reusablesmobilev2.wsutils.WSUtils;
import com.elnenia.reusablesmobilev2.wsutils.request.CheckRTIStatusRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.ReceiveRTITrailerCompleteRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.ReceiveRTITrailerRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.ReceiveTrailersByLocationRequest;
import com.elnenia.reusablesmobilev2.wsutils.response.CheckRTIStatusResponse;
import com.elnenia.reusablesmobilev2.wsutils.response.CommonFlagResponse;
import com.elnenia.reusablesmobilev2.wsutils.response.CommonResponse;
import com.elnenia.reusablesmobilev2.wsutils.response.ReceiveTrailersByLocationResponse;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * Extends BaseActivity, which supplies pref, the scanner fields and helpers, the loading and
 * counter helpers and the web-service callbacks overridden here.
 */
public class ReceiveByTrailerActivity extends BaseActivity {

    @BindView(R.id.edtRTI)
    AppEditText edtRTI;
    @BindView(R.id.edtQuantity)
    AppEditText edtQuantity;
    @BindView(R.id.txtReceive)
    AppTextView txtReceive;
    @BindView(R.id.txtComplete)
    AppTextView txtComplete;
    @BindView(R.id.edtInfo)
    AppEditText edtInfo;
    @BindView(R.id.autoTrailer)
    AppAutoCompleteTextView autoTrailer;
    @BindView(R.id.autoNonSerializedSku)
    AppAutoCompleteTextView autoNonSerializedSku;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.llCheckRti)
    LinearLayout llCheckRti;
    @BindView(R.id.llNonSerialized)
    LinearLayout llNonSerialized;
    @BindView(R.id.imgDropdown)
    ImageView imgDropdown;
    @BindView(R.id.imgScanner)
    ImageView imgScanner;
    @BindView(R.id.imgDropdownNonSerializedSku)
    ImageView imgDropdownNonSerializedSku;




    /**
     * Set once in initComponent from preferences; when true, a successful receive is followed by a
     * status lookup of the same barcode, shown in edtInfo.
     */
    boolean doCheckStatusAfterReceive = false;
    /**
     * Id of the trailer picked from the dropdown; empty until a pick and reset by any edit of the
     * trailer text, so a typed but unpicked name fails validation.
     */
    private String trailerId = "";
    /**
     * Id of the non-serialized SKU picked from its dropdown; cleared by any edit of that field.
     */
    private String SKUID = "";
    /**
     * Value sent as rti: the trimmed barcode in serialized mode, or the picked SKU name in
     * non-serialized mode. Both the barcode watcher and the SKU watcher write it, so clearing
     * either field empties it.
     */
    private String rtiString = "";
    /**
     * Read by the dropdown button and by the EMDK setup to see whether trailers have loaded;
     * replaced by parseReceiveTrailersByLocation once the list arrives.
     */
    private CommonAutoCompleteAdapter trailerAutoCompleteAdapter;
    private NonSerializedAutoCompleteAdapter nonBarcodeAutoAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receive_from_trailer);
        ButterKnife.bind(this);
        initComponent();
        //check zebra/alien device
        if (isZebraDevice()) {
            initZybra();
            if(!AppPreferences.getInstance(this).getBoolean("SCAN_METHOD"))
                imgScanner.setVisibility(View.GONE);
        } else if (isAlienDevice()) {
            initAlienScanner();
            imgScanner.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The Zebra scanner runs only while the screen is visible; onStop stops it again.
        startZebraScanner();
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopZebraScanner();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the preference handle each time the screen returns to the foreground.
        pref = AppPreferences.getInstance(this);
    }

    /**
     * open emdk manager for zebra scanner
     * */
    private void initZybra() {
        //check emdk result
        EMDKResults results;
        try {
            // EMDK opens asynchronously: onOpened gets the manager, fetches the profile manager
            // and hands off to ProcessProfileAsyncTask, which attaches the barcode scanner. The
            // returned results only report whether the request to open was accepted.
            results = EMDKManager.getEMDKManager(getApplicationContext(),
                    new EMDKManager.EMDKListener() {
                        @Override
                        public void onOpened(EMDKManager emdkManager) {
                            try {
                                mEmdkManager = emdkManager;
                                if (mEmdkManager != null) {
                                    profileManager =
                                            (ProfileManager) mEmdkManager.getInstance(EMDKManager.FEATURE_TYPE.PROFILE);
                                    // The profile step runs off the UI thread; the one-element
                                    // array is passed through as the profile-name argument of
                                    // processProfile.
                                    new ProcessProfileAsyncTask().execute(new String[1]);
                                } else {
                                    Log.e("emdkManager null @ initZybra");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onClosed() {
                            // Releases the manager and sets the field to null so later code does
                            // not use the closed instance.
                            if (mEmdkManager != null) {
                                mEmdkManager.release();
                                mEmdkManager = null;
                            }
                            Log.e("EMDK closed unexpectedly! Please close and restart the application.");
                        }
                    });
            if (results.statusCode == EMDKResults.STATUS_CODE.SUCCESS) {
                Log.e("EMDKManager object creation success @ initZybra");
            } else {
                Log.e("EMDKManager object creation failed @ initZybra");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Barcode data read listener for alien
     * @param barcode
     */
    @Override
    public void onBarcodeRead(String barcode) {
        // Alien scanner callback; performScan posts its work to the UI thread, so the capture
        // sound plays without waiting for the submit.
        performScan(StaticUtils.getText(barcode));
        playCaptureSound();
    }

    /**
     * perform process of scanned data
     * @param result
     */
    private void performScan(final String result) {
        // Posts to the UI thread because it changes views and is reached from scanner callbacks.
        // In serialized mode the scan becomes the barcode; otherwise it is written into the
        // quantity field. Either way performSubmit runs as a plain receive. An empty scan, such as
        // a failed decode from AsyncDataUpdate, only restarts the Zebra scanner.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //check result is not null
                if (!TextUtils.isEmpty(result)) {
                    //fill value editext based on serialized or non serialized SKU
                    if (checkbox.isChecked())
                        edtRTI.setText(result);
                    else
                        edtQuantity.setText(result);
                    performSubmit(false);
                } else {
                    startZebraScanner();
                }
            }
        });
    }

    /**
     * init all view related propeerties @ first load
     * */
    private void initComponent() {
        //set page related text to page title
        initTopbar();
        // Shows the running counter kept under this screen's key; onActivityResult refreshes it
        // after the camera screen returns.
        showCounter("RECEIVE_FROM_TRAILER");
        //add text change listener to rti
        edtRTI.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps rtiString in step with the barcode field; text set by code, such as
                // clearData or a scan, also passes through here.
                rtiString = s.toString().trim();
                setEnableDisableButton();
            }
        });
        //add text change listener to trailer search
        autoTrailer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any change, typed or set by code, drops the picked id; only the item-click
                // handler below restores it, so the trailer must come from the dropdown to pass
                // validation.
                trailerId = "";
                setEnableDisableButton();
            }
        });
        //on trailer search focus change
        autoTrailer.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Completion is disabled while the trailer name is being edited; on leaving the
                // field, checkSelection wipes text that was not picked from the list.
                if (hasFocus)
                    txtComplete.setEnabled(false);
                else
                    checkSelection();
            }
        });
        //on trailer searched item click
        autoTrailer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //get selected item and set it`s id to trailer id variable
                CommonAutoCompleteAdapter trailerAdapter = (CommonAutoCompleteAdapter) parent.getAdapter();
                // Reads the row by position from the adapter the dropdown is showing, so the id
                // matches the clicked entry.
                Common common = trailerAdapter.getCommonArrayList().get(position);
                trailerId = common.id;
                // A picked trailer enables completion and moves focus to the barcode field for the
                // next entry.
                txtComplete.setEnabled(true);
                autoTrailer.setSelection(0);
                edtRTI.requestFocus();
            }
        });
        //add text change listener to quantity edittext
        edtQuantity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Quantity only affects the button in non-serialized mode, where it is required.
                setEnableDisableButton();
            }
        });
        //check hide non serialized flag, hide non serialized oprion if its true
        if (pref.getBoolean("HIDE_NS"))
            checkbox.setVisibility(View.GONE);
            //on non serialized search item click
            autoNonSerializedSku.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    //get selected item and set it`s id to skuid variable and rti variable
                    SKUID = nonBarcodeAutoAdapter.getCommonArrayList().get(position).id;
                    rtiString = nonBarcodeAutoAdapter.getCommonArrayList().get(position).name;
                    autoNonSerializedSku.setSelection(0);
                    edtQuantity.requestFocus();
                    setEnableDisableButton();
                }
            });
            //add text change listener autoNonSerializedSku
            autoNonSerializedSku.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Any text change drops the picked SKU and its name. A dropdown pick places
                    // its text first and then runs the item-click handler, which sets them again.
                    SKUID = "";
                    rtiString = "";
                }
            });
            //on focus off
            autoNonSerializedSku.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        // checkSelection clears the SKU text only when a trailer is picked but no
                        // SKU is.
                        checkSelection();
                    }
                }
            });
            //set nonserialized adapter
            setNonBarcodeAdapter();
        //check non serialized default flag,
        if (pref.getBoolean("nonSerialDefault")) {
            checkbox.setChecked(false);
            showNonSerialized();
            isStartScanAllowed = false;
        }
        //check check status after receive flag is true
        if (pref.getBoolean("CHECK_STATUS_AFTER_RECEIVE")) {
            // Offline mode turns the follow-up check off, and so does an Alien device using
            // SCAN_METHOD. For example, CHECK_STATUS_AFTER_RECEIVE true and IS_OFFLINE false on a
            // Zebra device gives true.
            doCheckStatusAfterReceive = pref.getBoolean("IS_OFFLINE") ? false : !(isAlienDevice() && pref.getBoolean("SCAN_METHOD"));
        } else {
            doCheckStatusAfterReceive = false;
        }
        //request for get trailer data
        requestForReceiveTrailersByLocation();
        //set trailer adapter
        trailerAutoCompleteAdapter = new CommonAutoCompleteAdapter(this, new ArrayList<Common>());
    }

    /**
     * enable/disable button based on inputs
     * **/
    private void setEnableDisableButton() {
        //serailized/non serialized
        if (checkbox.isChecked()) {
            // Serialized mode needs trailer text and a barcode; non-serialized mode needs trailer,
            // SKU and quantity text. Only text is checked here; whether the trailer and SKU were
            // picked from their lists is left to checkValidation.
            txtReceive.setEnabled(autoTrailer.getText().toString().trim().length() > 0 && rtiString.length() > 0);
        } else {
            txtReceive.setEnabled(autoTrailer.getText().toString().trim().length() > 0 && autoNonSerializedSku.getText().toString().trim().length() > 0 && edtQuantity.getText().toString().trim().length() > 0);
        }
    }

    /**
     * check trailer and sku id selected from dropdown
     * **/
    private void checkSelection() {
        // Clears at most one field: the trailer text if no trailer was picked, otherwise the SKU
        // text if no SKU was picked. Clearing fires the text watchers, which reset the matching
        // values again.
        if (TextUtils.isEmpty(trailerId))
            autoTrailer.setText("");
        else if (TextUtils.isEmpty(SKUID)) {
            autoNonSerializedSku.setText("");
        }
    }

    /**
     * click on method
     **/
    @OnClick({R.id.checkbox, R.id.txtComplete, R.id.txtReceive, R.id.rlScrollView, R.id.imgDropdown, R.id.rlMainLayout,R.id.imgDropdownNonSerializedSku,R.id.imgScanner})
    @Override
    public void onClick(View view) {
        // Each branch that shows a dialog first stops the Zebra scanner and restarts it in the
        // dialog's button handler, so no scan is taken while a dialog is up.
        switch (view.getId()) {
            case R.id.imgDropdownNonSerializedSku:
                if (nonBarcodeAutoAdapter.getCommonArrayList().size() > 0) {
                    autoNonSerializedSku.showDropDown();
                } else {
                    stopZebraScanner();
                    DialogUtils.showFailureDialog(ReceiveByTrailerActivity.this, getString(R.string.no_data_found), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startZebraScanner();
                        }
                    });
                }
                break;
            case R.id.imgScanner:
                // Discards an unpicked trailer name before leaving; the camera screen receives
                // trailerId, which may be empty.
                checkSelection();
                // The camera path is used only when the device has a camera and is not an Alien
                // device; otherwise a failure dialog explains that no camera is available.
                if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA) && !isAlienDevice()) {
                    navigateToContinuesScan();
                } else {
                    stopZebraScanner();
                    DialogUtils.showFailureDialog(ReceiveByTrailerActivity.this, getString(R.string.camera_not_installed), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startZebraScanner();
                        }
                    });
                }
                break;
            case R.id.imgDropdown:
                if (trailerAutoCompleteAdapter.getCommonArrayList().size() > 0) {
                    autoTrailer.showDropDown();
                } else {
                    stopZebraScanner();
                    DialogUtils.showFailureDialog(ReceiveByTrailerActivity.this, getString(R.string.no_data_found), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startZebraScanner();
                        }
                    });
                }
                break;
            case R.id.rlScrollView:
            case R.id.rlMainLayout:
                StaticUtils.hideKeyBoard(ReceiveByTrailerActivity.this);
                break;
            // The click handler runs after the checkbox has toggled, so isChecked already gives
            // the new mode. Switching modes clears every entry field through showSerialized or
            // showNonSerialized.
            case R.id.checkbox:
                if (checkbox.isChecked()) {
                    isStartScanAllowed = true;
                    startZebraScanner();
                    showSerialized();
                } else {
                    stopZebraScanner();
                    isStartScanAllowed = false;
                    showNonSerialized();
                }
                break;
            case R.id.txtReceive:
                performSubmit(false);
                break;
            case R.id.txtComplete:
                // Completion needs a picked trailer; Yes runs the complete listener, and No
                // restarts the scanner.
                if (!TextUtils.isEmpty(trailerId)) {

                    stopZebraScanner();
                    DialogUtils.showDialog(ReceiveByTrailerActivity.this, getString(R.string.are_you_sure_you_want_to_complete_this_trailer), complete, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startZebraScanner();
                        }
                    }, false, null, getString(R.string.yes), getString(R.string.no));
                } else {
                    stopZebraScanner();
                    DialogUtils.showFailureDialog(ReceiveByTrailerActivity.this, getString(R.string.please_select_trailer_number), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startZebraScanner();
                        }
                    });
                }
                break;
            default:
                super.onClick(view);
                break;
        }
    }

    /**
     * Uses the same validation and submit path as a receive, but routes it to the complete
     * request.
     */
    View.OnClickListener complete = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            performSubmit(true);
        }
    };

    /**
     * show serialized UI and hide Non serialized UI
     **/
    private void showSerialized() {
        // Clearing first keeps values from the other mode out of the next request; the watchers
        // also empty rtiString and SKUID.
        clearData();
        llCheckRti.setVisibility(View.VISIBLE);
        llNonSerialized.setVisibility(View.GONE);
    }

    /**
     * show Non serialized UI and hide serialized UI
     **/
    private void showNonSerialized() {
        clearData();
        llCheckRti.setVisibility(View.GONE);
        llNonSerialized.setVisibility(View.VISIBLE);
    }


    /**
     * set non barcode adapter
     **/
    private void setNonBarcodeAdapter() {
        // Uses the same global non-serialized list that performSubmit indexes with the position
        // from StaticUtils.checkRTI. A threshold of 1 shows suggestions after one typed character.
        nonBarcodeAutoAdapter = new NonSerializedAutoCompleteAdapter(ReceiveByTrailerActivity.this, GlobalContext.getInstance().getNonSerializeBarcodeList());
        autoNonSerializedSku.setAdapter(nonBarcodeAutoAdapter);
        autoNonSerializedSku.setThreshold(1);
    }

    /**
     * clear all form data
     **/
    private void clearData() {
        // Each setText fires its watcher, so rtiString, SKUID and the receive button state are
        // reset as well.
        edtRTI.setText("");
        autoNonSerializedSku.setText("");
        edtQuantity.setText("");
    }

    private void navigateToContinuesScan() {
        // Request code 901 ties the result back to onActivityResult, which submits the returned
        // barcode.
        Intent intent = new Intent(ReceiveByTrailerActivity.this, ContinuesReceiveFromTrailerScanActivity.class);
        intent.putExtra("trailerId", trailerId);
        startActivityForResult(intent, 901);
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
    }

    /**
     * Returns an empty string when input is valid; otherwise it returns the message for the first
     * failed rule. The rules run in order: trailer text, picked trailer, then, in non-serialized
     * mode only, picked SKU and quantity. A failed SKU or quantity check also moves focus to that
     * field, and an unpicked SKU's text is wiped.
     */
    private String checkValidation() {
        String msg = "";

        if (autoTrailer.getText().toString().trim().length() == 0) msg = getString(R.string.please_select_trailer_number);
        else if (checkbox.isChecked()) {
            if (TextUtils.isEmpty(trailerId)) msg = getString(R.string.please_select_valid_trailer);
        } else {
            if (TextUtils.isEmpty(trailerId)) msg = getString(R.string.please_select_valid_trailer);
            else if (TextUtils.isEmpty(SKUID)) {
                autoNonSerializedSku.setText("");
                autoNonSerializedSku.requestFocus();
                msg = getString(R.string.please_select_valid_trailer);
            } else if (edtQuantity.getText().toString().trim().length() == 0) {
                edtQuantity.requestFocus();
                msg = getString(R.string.please_enter_quantity);
            }
        }
        return msg;
    }

    /**
     * Shared by the receive button, scans, the camera result and completion. In serialized mode, a
     * barcode that StaticUtils.checkRTI finds at a position of zero or more is handled as a
     * non-serialized item. A dialog for that list entry then returns a Common through the view
     * tag, and its id and qty are sent. Non-serialized mode sends the picked SKUID and the typed
     * quantity. On a validation failure the scanner restarts when the dialog closes.
     */
    private void performSubmit(final boolean isComplete) {
        String msg = checkValidation();
        if (TextUtils.isEmpty(msg)) {
            if (checkbox.isChecked()) {
                int pos = StaticUtils.checkRTI(rtiString);
                if (pos >= 0) {
                    stopZebraScanner();
                    DialogUtils.showNonSerializedDialog(ReceiveByTrailerActivity.this, GlobalContext.getInstance().getNonSerializeBarcodeList().get(pos), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Common common = (Common) view.getTag();
                            if (isComplete) {
                                requestForReceiveRTITrailerComplete(common.id, common.qty);
                            } else {
                                requestForReceiveRTITrailer(common.id, common.qty);
                            }
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startZebraScanner();
                            // On cancel the barcode is also wiped, but only when the
                            // doNotPromptNSQuantity preference is set.
                            if (pref.getBoolean("doNotPromptNSQuantity"))
                                edtRTI.setText("");
                        }
                    }, getString(R.string.barcode_s_is_non_serialized_receive_by_trailer));
                } else {
                    // A plain serialized barcode carries no SKU or quantity, so both are sent as
                    // "0".
                    if (isComplete)
                        requestForReceiveRTITrailerComplete("0", "0");
                    else
                        requestForReceiveRTITrailer("0", "0");
                }
            } else {
                if (isComplete)
                    requestForReceiveRTITrailerComplete(SKUID, edtQuantity.getText().toString().trim());
                else
                    requestForReceiveRTITrailer(SKUID, edtQuantity.getText().toString().trim());
            }
        } else {
            DialogUtils.showFailureDialog(ReceiveByTrailerActivity.this, msg, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startZebraScanner();
                }
            });
        }
    }


    /******************************************************************
     *     Web Service Call
     ******************************************************************/


    private void requestForReceiveTrailersByLocation() {
        // The loading dialog stays up until a reply or error handler hides it.
        showLoadingDialog(false);

        ReceiveTrailersByLocationRequest wsRequest = new ReceiveTrailersByLocationRequest();
        wsRequest.accessCode = AppPreferences.getInstance(this).getString("ACCESS_ID");
        wsRequest.message = "";
        wsRequest.moduleName = "ReceiveTrailer_Mobile";
        wsRequest.pageName = "ReceiveTrailersByLocation_Mobile";
        wsRequest.userName = AppPreferences.getInstance(this).getString("USER_NAME");
        wsRequest.locationId = AppPreferences.getInstance(this).getString("LOCATION_ID");
        RequestBody body = new RequestBody();
        body.setReceiveTrailersByLocationRequest(wsRequest);
        RequestEnvelope envelope = new RequestEnvelope();
        envelope.setBody(body);
        // Every request is wrapped the same way: a typed request inside a RequestBody inside a
        // RequestEnvelope. WSClient then dispatches it with a request code that successResponse
        // and the error handlers use to route the outcome.
        Call<ResponseBody> call = GlobalContext.wsEndPointListener.requestReceiveTrailersByLocation(envelope);
        new WSClient();
        WSClient.request(this, WSUtils.REQ_RECEIVE_TRAILERS_BY_LOCATION, call, this);
    }

    private void requestForReceiveRTITrailer(String skuId, String quantity) {
        // The scanner stays off until the reply is handled, so a second scan cannot start an
        // overlapping receive.
        stopZebraScanner();
        showLoadingDialog(getString(R.string.loading), false);

        ReceiveRTITrailerRequest wsRequest = new ReceiveRTITrailerRequest();
        wsRequest.accessCode = AppPreferences.getInstance(this).getString("ACCESS_ID");
        wsRequest.message = "";
        wsRequest.flagMessage = "";
        wsRequest.moduleName = "ReceiveTrailer_Mobile";
        wsRequest.pageName = "ReceiveRTITrailer_Mobile";
        wsRequest.userName = AppPreferences.getInstance(this).getString("USER_NAME");
        wsRequest.locationId = AppPreferences.getInstance(this).getString("LOCATION_ID");
        wsRequest.deviceId = AppPreferences.getInstance(this).getString("DEVICE_ID");
        wsRequest.quantity = quantity;
        // Trailer and barcode come from the shared fields, while SKU and quantity come from the
        // arguments chosen by performSubmit.
        wsRequest.rti = rtiString;
        wsRequest.skuId = skuId;
        wsRequest.trailerId = trailerId;
        RequestBody body = new RequestBody();
        body.setReceiveRTITrailerRequest(wsRequest);
        RequestEnvelope envelope = new RequestEnvelope();
        envelope.setBody(body);
        Call<ResponseBody> call = GlobalContext.wsEndPointListener.requestReceiveRTITrailer(envelope);
        new WSClient();
        WSClient.request(this, WSUtils.REQ_RECEIVE_RTI_TRAILER, call, this);
        // The counter is raised as soon as the request is dispatched, before any reply arrives,
        // whatever the outcome.
        increaseRTICounter("RECEIVE_FROM_TRAILER", rtiString, quantity, "");
    }

    private void requestForReceiveRTITrailerComplete(String skuId, String quantity) {
        stopZebraScanner();
        showLoadingDialog(getString(R.string.loading), false);

        ReceiveRTITrailerCompleteRequest wsRequest = new ReceiveRTITrailerCompleteRequest();
        wsRequest.accessCode = AppPreferences.getInstance(this).getString("ACCESS_ID");
        wsRequest.message = "";
        wsRequest.moduleName = "ReceiveTrailer_Mobile";
        wsRequest.pageName = "ReceiveRTITrailerComplete_Mobile";
        wsRequest.userName = AppPreferences.getInstance(this).getString("USER_NAME");
        wsRequest.locationId = AppPreferences.getInstance(this).getString("LOCATION_ID");
        wsRequest.deviceId = AppPreferences.getInstance(this).getString("DEVICE_ID");
        wsRequest.rti = rtiString;
        // Empty ids are sent as "0". Quantity follows skuId, not its own value: skuId "" with
        // quantity "5" sends skuId "0" and quantity "0".
        if (TextUtils.isEmpty(trailerId)) wsRequest.trailerId = "0";
        else wsRequest.trailerId = trailerId;
        if (TextUtils.isEmpty(skuId)) wsRequest.skuId = "0";
        else wsRequest.skuId = skuId;
        if (TextUtils.isEmpty(skuId)) wsRequest.quantity = "0";
        else wsRequest.quantity = quantity;
        RequestBody body = new RequestBody();
        body.setReceiveRTITrailerCompleteRequest(wsRequest);
        RequestEnvelope envelope = new RequestEnvelope();
        envelope.setBody(body);
        Call<ResponseBody> call = GlobalContext.wsEndPointListener.requestReceiveRTITrailerComplete(envelope);
        new WSClient();
        WSClient.request(this, WSUtils.REQ_RECEIVE_RTI_TRAILER_COMPLETE, call, this);
    }

    /**
     * Called only from parseReceiveRTITrailer after a successful receive; it reads rtiString while
     * building the request, before the fields are cleared.
     */
    private void requestForCheckRTIStatus() {
        stopZebraScanner();
        showLoadingDialog(getString(R.string.loading), false);

        CheckRTIStatusRequest wsRequest = new CheckRTIStatusRequest();
        wsRequest.accessCode = pref.getString("ACCESS_ID");
        wsRequest.barcode = rtiString;
        wsRequest.deviceID = pref.getString("DEVICE_ID");
        wsRequest.message = "";
        wsRequest.moduleName = "CheckStatus_Mobile";
        wsRequest.pageName = "CheckStatus_Mobile";
        wsRequest.userName = pref.getString("USER_NAME");
        RequestBody body = new RequestBody();
        body.setCheckRTIStatusRequest(wsRequest);
        RequestEnvelope envelope = new RequestEnvelope();
        envelope.setBody(body);
        Call<ResponseBody> call = GlobalContext.wsEndPointListener.requestCheckStatus(envelope);
        new WSClient();
        WSClient.request(this, WSUtils.REQ_CHECK_RTI_STATUS, call, this);
    }

    /******************************************************************
     *     WebService Call Response
     ******************************************************************/

    @Override
    public void successResponse(int requestCode, Object response) {
        // Request codes not listed here are ignored.
        switch (requestCode) {
            case WSUtils.REQ_RECEIVE_TRAILERS_BY_LOCATION:
                parseReceiveTrailersByLocation(response);
                break;
            case WSUtils.REQ_RECEIVE_RTI_TRAILER:
                parseReceiveRTITrailer(response);
                break;
            case WSUtils.REQ_RECEIVE_RTI_TRAILER_COMPLETE:
                parseReceiveRTITrailerComplete(response);
                break;
            case WSUtils.REQ_CHECK_RTI_STATUS:
                parseCheckRTIStatus(response);
                break;
        }
    }

    private void parseReceiveTrailersByLocation(Object response) {
        hideLoadingDialog();
        // The raw reply string is parsed by the response class; an empty message means success.
        ReceiveTrailersByLocationResponse receiveTrailersByLocationResponse = new ReceiveTrailersByLocationResponse((String) response);

        if (TextUtils.isEmpty(receiveTrailersByLocationResponse.message)) {
            ArrayList<Common> list = new ArrayList<>();
            // Copies the parsed rows into a new list object for the adapter.
            list.addAll(receiveTrailersByLocationResponse.commonArrayList);

            // Replacing the placeholder lets the dropdown button and the EMDK setup see the loaded
            // rows; the scanner starts only once trailers are available.
            trailerAutoCompleteAdapter = new CommonAutoCompleteAdapter(this, list);
            autoTrailer.setAdapter(trailerAutoCompleteAdapter);
            autoTrailer.setThreshold(1);
            startZebraScanner();
        } else {
            DialogUtils.showFailureDialog(ReceiveByTrailerActivity.this, receiveTrailersByLocationResponse.message, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startZebraScanner();
                }
            });
        }
    }

    private void parseReceiveRTITrailer(Object response) {
        hideLoadingDialog();
        CommonFlagResponse receiveRTITrailerResponse = new CommonFlagResponse((String) response);
        if (TextUtils.isEmpty(receiveRTITrailerResponse.message)) {
            // Success records the barcode's status as received before the fields are cleared.
            updateRTIStatus("RECEIVE_FROM_TRAILER", rtiString, true, null);
            // A server flag message replaces the default success text, which embeds rtiString.
            String msg = TextUtils.isEmpty(receiveRTITrailerResponse.flagMessage) ? String.format(getString(R.string.success_receive_rti), rtiString) : receiveRTITrailerResponse.flagMessage;
            // On scanner devices a clean success skips the dialog so scanning can continue at
            // once. A flag message, or any other device, shows a dialog first. In both branches
            // the status check, when enabled, is built before clearSuccessData empties rtiString.
            if ((isZebraDevice() || isAlienDevice()) && TextUtils.isEmpty(receiveRTITrailerResponse.flagMessage)) {
                txtComplete.setEnabled(true);
                if (doCheckStatusAfterReceive) {
                    requestForCheckRTIStatus();
                } else {
                    startZebraScanner();
                }
                clearSuccessData();
            } else {
                DialogUtils.showSuccessDialog(ReceiveByTrailerActivity.this, msg, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (doCheckStatusAfterReceive) {
                            requestForCheckRTIStatus();
                        } else {
                            startZebraScanner();
                        }
                        clearSuccessData();
                        txtComplete.setEnabled(true);
                    }
                });
            }
        } else {
            // A server error records a failed status with its message, clears the fields and plays
            // the alert sound before showing the dialog.
            updateRTIStatus("RECEIVE_FROM_TRAILER", rtiString, false, receiveRTITrailerResponse.message);
            clearSuccessData();
            playAlertSound();
            DialogUtils.showFailureDialog(ReceiveByTrailerActivity.this, receiveRTITrailerResponse.message, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startZebraScanner();
                }
            });
        }
    }

    /**
     * Trailer text and trailerId are kept, so the next item goes onto the same trailer; the
     * watchers reset rtiString and SKUID.
     */
    private void clearSuccessData() {
        edtRTI.setText("");
        edtQuantity.setText("");
        autoNonSerializedSku.setText("");
    }

    private void parseCheckRTIStatus(Object response) {
        hideLoadingDialog();
        CheckRTIStatusResponse checkRTIStatusResponse = new CheckRTIStatusResponse((String) response);
        if (TextUtils.isEmpty(checkRTIStatusResponse.message)) {
            // The summary lists the part number, then the location name and address. City, state
            // and zip share one line, followed by country, last activity, last status and grid
            // location.
            edtInfo.setVisibility(View.VISIBLE);
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(checkRTIStatusResponse.SKUPartNumber + "\n");
            stringBuilder.append("Location:" + "\n" + checkRTIStatusResponse.locationName + "\n");
            stringBuilder.append(checkRTIStatusResponse.addressLine1 + "\n");
            stringBuilder.append(checkRTIStatusResponse.city + ", ");
            stringBuilder.append(checkRTIStatusResponse.stateName + " ");
            stringBuilder.append(checkRTIStatusResponse.zipCode + "\n");
            stringBuilder.append(checkRTIStatusResponse.countryName + "\n");
            stringBuilder.append("Last Activity:" + checkRTIStatusResponse.activity + "\n");
            stringBuilder.append("Last Status:" + checkRTIStatusResponse.lastStatus + "\n");
            stringBuilder.append(checkRTIStatusResponse.gridLocation);
            edtInfo.setText(stringBuilder);
            // The scanner restarts at once while the summary stays on screen; a failed check hides
            // the summary instead.
            startZebraScanner();

        } else {
            edtInfo.setVisibility(View.GONE);
            DialogUtils.showFailureDialog(ReceiveByTrailerActivity.this, checkRTIStatusResponse.message, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startZebraScanner();
                }
            });
        }
    }

    private void parseReceiveRTITrailerComplete(Object response) {
        hideLoadingDialog();
        CommonResponse receiveRTITrailerCompleteResponse = new CommonResponse((String) response);
        if (TextUtils.isEmpty(receiveRTITrailerCompleteResponse.message)) {
            // The message names the trailer as it appears in the trailer field.
            String msg = String.format(getString(R.string.success_receive_rti_trailer_complete), autoTrailer.getText().toString().trim());
            DialogUtils.showSuccessDialog(ReceiveByTrailerActivity.this, msg, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // After confirmation the entry fields are cleared, completion is disabled and
                    // the trailer list is reloaded; that reload's success handler restarts the
                    // scanner.
                    clearData();
                    txtComplete.setEnabled(false);
                    autoTrailer.requestFocus();
                    requestForReceiveTrailersByLocation();
                }
            });
        } else {
            DialogUtils.showFailureDialog(ReceiveByTrailerActivity.this, receiveRTITrailerCompleteResponse.message, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startZebraScanner();
                }
            });
        }
    }

    @Override
    public void errorResponse(int requestCode, Throwable t) {
        // Only a failed receive records a status and clears the fields; every request code gets
        // the failure dialog with the error message.
        if (requestCode == WSUtils.REQ_RECEIVE_RTI_TRAILER) {
            updateRTIStatus("RECEIVE_FROM_TRAILER", rtiString, false, t.getMessage());
            clearSuccessData();
        }
        hideLoadingDialog();
        DialogUtils.showFailureDialog(ReceiveByTrailerActivity.this, t.getMessage(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startZebraScanner();
            }
        });
    }

    @Override
    public void noInternetConnection(int requestCode) {
        // Shows a toast instead of a dialog and restarts the scanner; a failed receive is still
        // recorded as not received.
        if (requestCode == WSUtils.REQ_RECEIVE_RTI_TRAILER)
            updateRTIStatus("RECEIVE_FROM_TRAILER", rtiString, false, getString(R.string.internet_connection_not_available));
        hideLoadingDialog();
        StaticUtils.showToast(this, getString(R.string.internet_connection_not_available));
        startZebraScanner();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The counter is refreshed on every return, whatever the result.
        showCounter("RECEIVE_FROM_TRAILER");
        if (resultCode == RESULT_OK) {
            if (requestCode == 901) {
                // Setting the text already updates rtiString through the watcher; it is assigned
                // again directly before submitting as a plain receive.
                edtRTI.setText(StaticUtils.getText(data.getStringExtra("data")));
                rtiString = StaticUtils.getText(data.getStringExtra("data"));
                performSubmit(false);
            }
        }
    }

    /**
     * Initialize the profile async task for zebra scanner
     */
    private class ProcessProfileAsyncTask extends AsyncTask<String, Void, EMDKResults> {

        @Override
        protected EMDKResults doInBackground(String... profileName) {
            // Reads the named EMDK profile; this call runs here, off the UI thread.
            return profileManager.processProfile("WAVE_Reusables", ProfileManager.PROFILE_FLAG.GET, profileName);
        }

        @Override
        protected void onPostExecute(EMDKResults results) {
            super.onPostExecute(results);
            //check result status
            if (results.statusCode == EMDKResults.STATUS_CODE.SUCCESS) {
                Log.e("Profile initialized.");
                try {
                    BarcodeManager barcodeManager = (BarcodeManager) mEmdkManager.getInstance(EMDKManager.FEATURE_TYPE.BARCODE);
                    scanner = barcodeManager.getDevice(BarcodeManager.DeviceIdentifier.DEFAULT);
                    //add data listener
                    scanner.addDataListener(new com.symbol.emdk.barcode.Scanner.DataListener() {
                        @Override
                        public void onData(ScanDataCollection scanDataCollection) {
                            // Each scan is handed to AsyncDataUpdate, whose result reaches
                            // performScan.
                            new AsyncDataUpdate().execute(scanDataCollection);
                        }
                    });
                    //set trigger type
                    scanner.triggerType = Scanner.TriggerType.HARD;
                    //start scanning
                    if (trailerAutoCompleteAdapter != null && trailerAutoCompleteAdapter.getCommonArrayList().size() > 0)
                        startZebraScanner();
                    else
                        stopZebraScanner();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Log.e("Profile initialize failed.");
            }
        }
    }

    /**
     * Async task for update scanner data in textview
     */
    private class AsyncDataUpdate extends AsyncTask<ScanDataCollection, Void, String> {

        @Override
        protected String doInBackground(ScanDataCollection... params) {
            // Keeps only the last item's data when a collection holds several. Returns an empty
            // string when the collection is null or the scan did not succeed, and performScan then
            // just restarts the scanner.
            ScanDataCollection scanDataCollection = params[0];
            String data = "";
            if ((scanDataCollection != null) && (scanDataCollection.getResult() == ScannerResults.SUCCESS)) {
                ArrayList<ScanDataCollection.ScanData> scanData = scanDataCollection.getScanData();
                for (ScanDataCollection.ScanData d : scanData) {
                    data = d.getData();
                }
            }
            return data;
        }

        @Override
        protected void onPostExecute(String data) {
            // Runs on the UI thread and passes the cleaned text to performScan.
            performScan(StaticUtils.getText(data));
        }

        @Override
        protected void onPreExecute() {
        }
    }
}
