/*
 * Drives a compliance form for RTI records. The user fills in part, quantity, percent-full, issue
 * and PO, plus either a scanned RTI barcode or a non-barcoded item picked from an auto-complete
 * list, then sends the record to a web service or, when offline, records it locally through
 * increaseRTICounter. Input can be typed, read by the hardware scanner (EMDK callbacks feed
 * AsyncDataUpdate and then performScan) or returned by a camera scan activity through
 * onActivityResult. Every text watcher and selection listener re-runs checkValidation to enable or
 * disable the submit view, and the same check gates performSubmit. Replies arrive through
 * successResponse, errorResponse and noInternetConnection, and the scanner is stopped around
 * dialogs and requests and restarted when they end.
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

import androidx.appcompat.widget.AppCompatSpinner;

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
import com.elnenia.reusablesmobilev2.adapters.DropDownAdapter;
import com.elnenia.reusablesmobilev2.adapters.NonSerializedAutoCompleteAdapter;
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
import com.elnenia.reusablesmobilev2.wsutils.request.ComplianceIssueListRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.ComplianceRTIRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.GetFilterByTypeRequest;
import com.elnenia.reusablesmobilev2.wsutils.response.CommonResponse;
import com.elnenia.reusablesmobilev2.wsutils.response.ComplianceIssueListResponse;
import com.elnenia.reusablesmobilev2.wsutils.response.GetFilterByTypeResponse;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class ComplianceRTIActivity extends BaseActivity implements TextWatcher {

    @BindView(R.id.llNonBarcode)
    LinearLayout llNonBarcode;
    @BindView(R.id.linearLayoutNonSerialized)
    LinearLayout linearLayoutNonSerialized;
    @BindView(R.id.llCheckRti)
    LinearLayout llCheckRti;
    @BindView(R.id.spinnerPercentage)
    AppCompatSpinner spinnerPercentage;
    @BindView(R.id.spinnerIssues)
    AppCompatSpinner spinnerIssues;
    @BindView(R.id.imgScannerRTI)
    ImageView imgScannerRTI;
    @BindView(R.id.imgScannerPO)
    ImageView imgScannerPO;
    @BindView(R.id.imgScannerPercentage)
    ImageView imgScannerPercentage;
    @BindView(R.id.imgScannerPart)
    ImageView imgScannerPart;
    @BindView(R.id.autoNonBarcode)
    AppAutoCompleteTextView autoNonBarcode;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.edtPart)
    AppEditText edtPart;
    @BindView(R.id.edtQuantity)
    AppEditText edtQuantity;
    @BindView(R.id.edtRTI)
    AppEditText edtRTI;
    @BindView(R.id.edtPO)
    AppEditText edtPO;
    @BindView(R.id.edtLength)
    AppEditText edtLength;
    @BindView(R.id.edtWidth)
    AppEditText edtWidth;
    @BindView(R.id.edtHeight)
    AppEditText edtHeight;
    @BindView(R.id.txtSubmit)
    AppTextView txtSubmit;
    private AppPreferences pref;
    /**
     * Backs spinnerPercentage and is replaced by setPercentageAdapter; getPercentagePosition
     * searches its list, so scanned percentages can only match entries loaded here.
     */
    private DropDownAdapter filterTypeAdapter;
    /**
     * Backs spinnerIssues, whose position 0 always holds a placeholder, so the dropdown check in
     * onClick needs more than one entry.
     */
    private DropDownAdapter issuesAdapter;
    /**
     * Starts with an empty list and is never attached to autoNonBarcode; setNonBarcodeAutoAdapter
     * replaces it with the adapter that is actually attached.
     */
    private NonSerializedAutoCompleteAdapter nonBarcodeAutoAdapter;
    /**
     * Id of the non-barcoded item picked from autoNonBarcode. It is reset to empty whenever that
     * field's text changes, and checkValidation treats empty as nothing picked while the
     * non-barcode section is shown.
     */
    private String skuId="";
    /**
     * Barcode value sent in the request and used as the record key for increaseRTICounter and
     * updateRTIStatus. It is set either from the trimmed RTI field text or from the name of the
     * picked non-barcoded item.
     */
    private String rtiString="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compliance_rti);

        ButterKnife.bind(this);
        // initComponent must run before the scanner setup because it assigns pref, which the next
        // lines and ProcessProfileAsyncTask read.
        initComponent();
        if (isZebraDevice()) {
            initZybra();
            // On Zebra devices the camera buttons stay visible only when the SCAN_METHOD
            // preference is true. On Alien devices they are always hidden, which matches the click
            // handlers that refuse camera scans there.
            if (!pref.getBoolean("SCAN_METHOD"))
                hideCameraIcons();
        } else if (isAlienDevice()) {
            initAlienScanner();
            hideCameraIcons();
        }
    }

    private void hideCameraIcons() {
        imgScannerPart.setVisibility(View.GONE);
        imgScannerPercentage.setVisibility(View.GONE);
        imgScannerRTI.setVisibility(View.GONE);
        imgScannerPO.setVisibility(View.GONE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with onStop, so the scanner is started each time the activity becomes visible and
        // stopped when it leaves the screen.
        startZebraScanner();
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopZebraScanner();
    }

    /**
     * Initialize Zybra Scanner...
     */
    private void initZybra() {
        // Registration is asynchronous: the returned status only says whether the request was
        // accepted, while the manager itself arrives later in onOpened.
        try {
            // Acquire the EMDK manager

            EMDKResults results = EMDKManager.getEMDKManager(getApplicationContext(), new EMDKManager.EMDKListener() {

                //Callback for EMDK manager
                @Override
                public void onOpened(EMDKManager emdkManager) {
                    try {
                        mEmdkManager = emdkManager;
                        if (emdkManager != null) {
                            // The profile is processed off the main thread in
                            // ProcessProfileAsyncTask, which then obtains the barcode scanner. The
                            // one-element array passed here holds a single null entry and reaches
                            // processProfile as its extra data.
                            profileManager = (ProfileManager) emdkManager.getInstance(EMDKManager.FEATURE_TYPE.PROFILE);
                            new ProcessProfileAsyncTask().execute(new String[1]);
                        } else
                            Log.e("emdkManager null @ initZybra");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onClosed() {
                    //This callback will be issued if the EMDK closes unexpectedly.
                    if (mEmdkManager != null) {
                        // Releasing and clearing the shared manager keeps later code from using a
                        // closed instance.
                        mEmdkManager.release();
                        mEmdkManager = null;
                    }
                    Log.e("EMDK closed unexpectedly! Please close and restart the application.");
                }
            });


            if (results.statusCode == EMDKResults.STATUS_CODE.SUCCESS)
                Log.e("EMDKManager object creation success @ initZybra");
            else
                Log.e("EMDKManager object creation failed @ initZybra");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Routes one scanned value to a field, on the UI thread because callers may be scanner
     * callbacks. Explicit markers win first: a leading P fills the part, a leading Q fills the
     * quantity, and a value containing % selects a percentage. Otherwise the value fills the first
     * empty field of part, then quantity. Once both hold text, the value is taken as the RTI and
     * submitted. Example: with part "123" already entered and quantity empty, scanning "40" sets
     * the quantity to 40.
     */
    private void performScan(final String result) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(result)) {
                    try {
                        // The prefix test runs on the trimmed, upper-cased text, so leading spaces
                        // and lower-case letters still match.
                        if (result.trim().toUpperCase().startsWith("P")) {
                            setPart(result);
                        } else if (result.trim().toUpperCase().startsWith("Q")) {
                            setQuantity(result);
                        } else if (result.contains("%")) {
                            setPercentage(result);
                        } else if (edtPart.getText().toString().trim().length() == 0) {
                            setPart(result);
                        } else if (edtQuantity.getText().toString().trim().length() == 0) {
                            setQuantity(result);
                        } else {
                            edtRTI.setText(result);
                            // performSubmit validates again and shows the first missing-field
                            // message instead of sending while anything required is still empty.
                            performSubmit();
                        }
                    } catch (Exception e) {
                        // On any exception the scanner is started again so scanning does not stay
                        // stopped.
                        startZebraScanner();
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Stores the trimmed, upper-cased value with its first P removed, so "p123" becomes "123",
     * then starts the scanner again.
     */
    private void setPart(String result) {
        edtPart.setText(result.trim().toUpperCase().replaceFirst("P", ""));
        startZebraScanner();
    }

    private void setQuantity(String result) {
        // The Q is removed before the digit check, so "Q12" stores 12, while "Q1A" shows the
        // numeric-only error and waits for the dialog to close before scanning resumes.
        result = result.trim().toUpperCase().replaceFirst("Q", "");
        if (TextUtils.isDigitsOnly(result)) {
            edtQuantity.setText(result);
            startZebraScanner();
        } else
            DialogUtils.showFailureDialog(this, getString(R.string.numeric_values_allowed_in_quantity_field), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startZebraScanner();
                }
            });
    }

    private void setPercentage(String result) {
        // The position comes from a case-insensitive name match against the loaded percentage
        // list; -1 means no entry matched, and an error dialog is shown instead.
        int pos = getPercentagePosition(result);
        if (pos >= 0) {
            spinnerPercentage.setSelection(pos);
            startZebraScanner();
        } else
            DialogUtils.showFailureDialog(this, getString(R.string.not_a_valid_percentage), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startZebraScanner();
                }
            });
    }

    @Override
    public void onBarcodeRead(String data) {
        performScan(StaticUtils.getText(data));
        playCaptureSound();
    }

    /**
     * Builds the form in three steps. Placeholder-only adapters come first, so both spinners
     * always have an entry at position 0. Listeners are added next. The real lists come last, from
     * cached preference strings when offline or from two chained web requests when online.
     */
    private void initComponent() {
        initTopbar();
        showCounter("COMPLIANCE_RTI");
        pref = AppPreferences.getInstance(this);

        //setting default item on percentage spinner
        ArrayList<Common> percentage = new ArrayList<>();
        // This default entry has id "0"; setPercentageAdapter later inserts its own first entry in
        // the same position.
        Common commonFull = new Common();
        commonFull.name = getString(R.string.full);
        commonFull.id = "0";
        percentage.add(commonFull);
        filterTypeAdapter = new DropDownAdapter(this, percentage);
        spinnerPercentage.setAdapter(filterTypeAdapter);


        nonBarcodeAutoAdapter = new NonSerializedAutoCompleteAdapter(this, new ArrayList<Common>());



        //setting default item on issues spinner
        ArrayList<Common> issuearray = new ArrayList<>();
        // The issues placeholder gets id "0" here and again in setIssueAdapter; the spinnerIssues
        // listener treats position 0 as no issue chosen.
        Common commonIssues = new Common();
        commonIssues.name = getString(R.string.issues);
        commonIssues.id = "0";
        issuearray.add(commonIssues);
        issuesAdapter = new DropDownAdapter(this, issuearray);
        spinnerIssues.setAdapter(issuesAdapter);

        // -1 is MATCH_PARENT, which makes the suggestion list fill the screen width.
        autoNonBarcode.setDropDownWidth(-1);

        /**
         * Handling text changes and item clicks on non barcode autoComplete
         */
        autoNonBarcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any edit, including typing after a pick, drops the earlier pick, so a stale
                // skuId is not sent with different text.
                skuId = "";
                rtiString = "";
                txtSubmit.setEnabled(TextUtils.isEmpty(checkValidation()));
            }


        });
        autoNonBarcode.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // AutoCompleteTextView replaces the text before calling this listener, so the
                // watcher above has already cleared skuId and rtiString, and these assignments are
                // the ones that remain.
                skuId = nonBarcodeAutoAdapter.getCommonArrayList().get(position).id;
                rtiString = nonBarcodeAutoAdapter.getCommonArrayList().get(position).name;
                autoNonBarcode.setSelection(0);

                // Items whose partNumber contains the cardboard marker need length, width and
                // height, so the dimension section is shown and focused. Other items hide that
                // section and move focus to the PO field. checkValidation requires the dimensions
                // only while the section is visible.
                if (nonBarcodeAutoAdapter.getCommonArrayList().get(position).partNumber.contains("NBA Supplier Cardboard")) {
                    linearLayoutNonSerialized.setVisibility(View.VISIBLE);
                    edtLength.requestFocus();
                }
                else {
                    linearLayoutNonSerialized.setVisibility(View.GONE);
                    edtPO.requestFocus();
                }
                txtSubmit.setEnabled(TextUtils.isEmpty(checkValidation()));
            }
        });

        // These fields share the activity's own TextWatcher, whose afterTextChanged only refreshes
        // the submit state.
        edtPart.addTextChangedListener(this);
        edtQuantity.addTextChangedListener(this);
        edtRTI.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Typing or scanning into the RTI field makes its trimmed text the barcode sent on
                // submit.
                rtiString = editable.toString().trim();
                txtSubmit.setEnabled(TextUtils.isEmpty(checkValidation()));
            }
        });
        edtPO.addTextChangedListener(this);
        edtLength.addTextChangedListener(this);
        edtWidth.addTextChangedListener(this);
        edtHeight.addTextChangedListener(this);

        spinnerIssues.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
                // Unlike the text watchers, this also requires a real issue, so selecting the
                // placeholder at position 0 disables submit.
                txtSubmit.setEnabled(spinnerIssues.getSelectedItemPosition() > 0 && TextUtils.isEmpty(checkValidation()));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spinnerPercentage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
                // Position 0 is the "full" item added as the first entry, which is a valid value,
                // so any position can enable Submit.
                txtSubmit.setEnabled(TextUtils.isEmpty(checkValidation()));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Offline, the percentage and issue responses stored as strings in preferences build the
        // same adapters the online replies would. Online, the percentage request is sent, and its
        // reply chains into the issue-list request.
        if (pref.getBoolean("IS_OFFLINE")) {
            GetFilterByTypeResponse getFilterByTypeResponse = new GetFilterByTypeResponse(pref.getString("COMPLIANCE_PERCENTAGE_RESPONSE"));
            setPercentageAdapter(getFilterByTypeResponse.commonArrayList);
            ComplianceIssueListResponse complianceIssueListResponse = new ComplianceIssueListResponse(pref.getString("COMPLIANCE_ISSUE_RESPONSE"));
            setIssueAdapter(complianceIssueListResponse.commonArrayList);
            startZebraScanner();
        }
        else
            requestGetFilterByTypeWS();
    }

    /**
     * Clears only the RTI and non-barcode inputs that differ between the two entry modes; part,
     * quantity, PO and both spinners keep their values.
     */
    private void clearFields(){
        autoNonBarcode.setText("");
        edtHeight.setText("");
        edtLength.setText("");
        edtWidth.setText("");
        edtRTI.setText("");
    }


    /**
     * Switches to non-barcoded entry. Hiding the RTI row makes checkValidation stop requiring the
     * RTI and start requiring a picked item.
     */
    private void showNonSerialized() {
        clearFields();
        llCheckRti.setVisibility(View.GONE);
        llNonBarcode.setVisibility(View.VISIBLE);
    }

    /**
     * Switches back to RTI entry. The dimension section is hidden too, so its fields drop out of
     * validation and out of the request.
     */
    private void hideNonSerialized() {
        clearFields();
        llCheckRti.setVisibility(View.VISIBLE);
        llNonBarcode.setVisibility(View.GONE);
        linearLayoutNonSerialized.setVisibility(View.GONE);
    }


    @OnClick({R.id.imgScannerRTI, R.id.imgScannerPO,
            R.id.imgScannerPercentage, R.id.imgScannerPart,
            R.id.imgDropdownIssues, R.id.imgDropdownPercentage,
            R.id.imgDropdownNonBarcode, R.id.checkbox, R.id.txtSubmit,
            R.id.rlMainLayout, R.id.llScrollView})
    @Override
    public void onClick(View view) {
        // Each failure dialog below stops the scanner first and restarts it when dismissed, so
        // scans cannot land in the form behind the dialog.
        switch (view.getId()) {
            case R.id.rlMainLayout:
            case R.id.llScrollView:
                StaticUtils.hideKeyBoard(this);
                break;
            case R.id.checkbox:
                // Checked means serialized RTI entry. Unchecking shows the non-barcode field and
                // loads its suggestions from the list held in GlobalContext.
                if (checkbox.isChecked())
                    hideNonSerialized();
                else {
                    showNonSerialized();
                    setNonBarcodeAutoAdapter();
                }
                break;
            case R.id.imgDropdownNonBarcode:
                // The drop-down opens only when suggestions are loaded. Until the checkbox has
                // been unchecked once, this reads the adapter built in initComponent from an empty
                // list.
                if(nonBarcodeAutoAdapter.getCommonArrayListAll().size()>0)
                    autoNonBarcode.showDropDown();
                else {
                    stopZebraScanner();
                    DialogUtils.showFailureDialog(this, getString(R.string.no_data_found), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startZebraScanner();
                        }
                    });
                }
                break;
            case R.id.imgDropdownPercentage:
                // More than one entry is required because position 0 is always the locally added
                // first entry.
                if (filterTypeAdapter.getList().size() > 1)
                    spinnerPercentage.performClick();
                else {
                    stopZebraScanner();
                    DialogUtils.showFailureDialog(this, getString(R.string.no_data_found), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startZebraScanner();
                        }
                    });
                }
                break;
            case R.id.imgDropdownIssues:
                if (issuesAdapter.getList().size() > 1)
                    spinnerIssues.performClick();
                else {
                    stopZebraScanner();
                    DialogUtils.showFailureDialog(this, getString(R.string.no_data_found), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startZebraScanner();
                        }
                    });
                }
                break;
            case R.id.imgScannerRTI:
                // Camera scanning needs a camera and is refused on Alien devices. The request code
                // tells onActivityResult which field receives the result: 901 RTI, 902 part, 903
                // percentage, 904 PO.
                if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA) && !isAlienDevice())
                    navigateToScanActivity(901);
                else {
                    stopZebraScanner();
                    DialogUtils.showFailureDialog(this, getString(R.string.camera_not_installed), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startZebraScanner();
                        }
                    });
                }
                break;
            case R.id.imgScannerPO:
                if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA) && !isAlienDevice())
                    navigateToScanActivity(904);
                else {
                    stopZebraScanner();
                    DialogUtils.showFailureDialog(this, getString(R.string.camera_not_installed), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startZebraScanner();
                        }
                    });
                }
                break;
            case R.id.imgScannerPercentage:
                if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA) && !isAlienDevice())
                    navigateToScanActivity(903);
                else {
                    stopZebraScanner();
                    DialogUtils.showFailureDialog(this, getString(R.string.camera_not_installed), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startZebraScanner();
                        }
                    });
                }
                break;
            case R.id.imgScannerPart:
                if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA) && !isAlienDevice())
                    navigateToScanActivity(902);
                else {
                    stopZebraScanner();
                    DialogUtils.showFailureDialog(this, getString(R.string.camera_not_installed), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startZebraScanner();
                        }
                    });
                }
                break;
            case R.id.txtSubmit:
                performSubmit();
                break;
            default:
                super.onClick(view);
                break;
        }
    }

    /**
     * Returns the message for the first missing input in a fixed order, or an empty string when
     * the form is complete; callers treat empty as valid. Part and quantity are always required.
     * The RTI is required only when its field is visible and the device is not an Alien device.
     * The non-barcoded pick and the three dimensions are required only while their sections are
     * visible. isShown also checks parent views, so hidden sections are skipped. The spinners are
     * not checked here.
     */
    private String checkValidation() {
        String result = "";
        if (TextUtils.isEmpty(edtPart.getText().toString().trim()))
            result = getString(R.string.please_enter_part);
        else if (TextUtils.isEmpty(edtQuantity.getText().toString().trim()))
            result = getString(R.string.please_enter_quantity);

        else if (!isAlienDevice() && edtRTI.isShown() && TextUtils.isEmpty(edtRTI.getText().toString().trim()))
            result = getString(R.string.please_enter_rti);

        else if (llNonBarcode.isShown() && TextUtils.isEmpty(skuId))
            result = getString(R.string.please_select_non_barcoded);
        else if (linearLayoutNonSerialized.isShown() && TextUtils.isEmpty(edtLength.getText().toString().trim()))
            result = getString(R.string.please_enter_length);
        else if (linearLayoutNonSerialized.isShown() && TextUtils.isEmpty(edtWidth.getText().toString().trim()))
            result = getString(R.string.please_enter_width);
        else if (linearLayoutNonSerialized.isShown() && TextUtils.isEmpty(edtHeight.getText().toString().trim()))
            result = getString(R.string.please_enter_height);

        return result;
    }

    /**
     * Single gate for sending: shows the first validation message in a dialog, otherwise builds
     * the record and sends or stores it.
     */
    private void performSubmit() {
        String result = checkValidation();
        if (!TextUtils.isEmpty(result)) {
            stopZebraScanner();
            DialogUtils.showFailureDialog(this, result, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startZebraScanner();
                }
            });
        } else requestComplianceRTIWS();
    }

    /**
     * The camera scan result returns to onActivityResult with this request code.
     */
    private void navigateToScanActivity(int requestCode) {
        Intent intent = new Intent(ComplianceRTIActivity.this, SimpleScanActivity.class);
        startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
    }

    /**
     * First step of the online load. The loading dialog shown here stays up through the chained
     * issue-list request and is hidden only in parseComplianceIssueList or on a failure.
     */
    private void requestGetFilterByTypeWS() {
        stopZebraScanner();
        showLoadingDialog(getString(R.string.loading), false);
        GetFilterByTypeRequest getFilterByTypeRequest = new GetFilterByTypeRequest();
        getFilterByTypeRequest.accessCode = pref.getString("ACCESS_ID");
        getFilterByTypeRequest.message = "";
        getFilterByTypeRequest.moduleName = "Compliance_Mobile";
        getFilterByTypeRequest.pageName = "Compliance_Mobile";
        getFilterByTypeRequest.userName = pref.getString("USER_NAME");
        // Asks the server for the percent-full values that fill spinnerPercentage.
        getFilterByTypeRequest.filterType = "percentfull";
        getFilterByTypeRequest.orderBy = "";
        RequestBody body = new RequestBody();
        body.setGetFilterByTypeRequest(getFilterByTypeRequest);
        RequestEnvelope request = new RequestEnvelope();
        request.setBody(body);
        Call<ResponseBody> call = GlobalContext.wsEndPointListener.requestGetFilterByType(request);
        new WSClient();
        WSClient.request(this, WSUtils.REQ_GET_FILTER_BY_TYPE, call, this);
    }

    /**
     * Second step, sent from parseGetFilterByType once the percentages load. It shows no loading
     * dialog of its own because the first step's dialog is still visible.
     */
    private void requestComplianceIssueListWS() {
        ComplianceIssueListRequest complianceIssueListRequest = new ComplianceIssueListRequest();
        complianceIssueListRequest.accessCode = pref.getString("ACCESS_ID");
        complianceIssueListRequest.message = "";
        complianceIssueListRequest.moduleName = "Compliance_Mobile";
        complianceIssueListRequest.pageName = "Compliance_Mobile";
        complianceIssueListRequest.userName = pref.getString("USER_NAME");
        complianceIssueListRequest.locationId = pref.getString("LOCATION_ID");
        complianceIssueListRequest.deviceId = pref.getString("DEVICE_ID");
        RequestBody body = new RequestBody();
        body.setComplianceIssueListRequest(complianceIssueListRequest);
        RequestEnvelope request = new RequestEnvelope();
        request.setBody(body);
        Call<ResponseBody> call = GlobalContext.wsEndPointListener.requestComplianceIssueList(request);
        new WSClient();
        WSClient.request(this, WSUtils.REQ_COMPLIANCE_ISSUE_LIST, call, this);
    }

    /**
     * Builds the submit request from the current form. The percentage is sent by its name and the
     * issue by its id. The sku id is "0" unless the non-barcode section is visible, and the
     * dimensions are sent only while their section is visible, as empty strings otherwise. Any
     * exception while building or sending hides the loading dialog and restarts the scanner.
     */
    private void requestComplianceRTIWS() {
        try {
            ComplianceRTIRequest complianceRTIRequest = new ComplianceRTIRequest();
            complianceRTIRequest.accessCode = pref.getString("ACCESS_ID");
            complianceRTIRequest.message = "";
            complianceRTIRequest.moduleName = "Compliance_Mobile";
            complianceRTIRequest.pageName = "Compliance_Mobile";
            complianceRTIRequest.userName = pref.getString("USER_NAME");
            complianceRTIRequest.locationId = pref.getString("LOCATION_ID");
            complianceRTIRequest.deviceId = pref.getString("DEVICE_ID");
            complianceRTIRequest.partNumber = edtPart.getText().toString().trim();
            complianceRTIRequest.quantity = edtQuantity.getText().toString().trim();
            // getSelectedItem returns null only when the spinner has nothing to select, and then
            // an empty value is sent.
            if (spinnerPercentage.getSelectedItem() != null)
                complianceRTIRequest.percentFull = ((Common) spinnerPercentage.getSelectedItem()).name;
            else
                complianceRTIRequest.percentFull = "";

            complianceRTIRequest.poNumber = edtPO.getText().toString().trim();


            if(llNonBarcode.isShown())
                complianceRTIRequest.skuId = skuId;
            else
                complianceRTIRequest.skuId = "0";

            complianceRTIRequest.barcode = rtiString;
            complianceRTIRequest.comments = "";


            if (linearLayoutNonSerialized.isShown()) {
                complianceRTIRequest.length = edtLength.getText().toString().trim();
                complianceRTIRequest.width = edtWidth.getText().toString().trim();
                complianceRTIRequest.height = edtHeight.getText().toString().trim();
            }
            else {
                complianceRTIRequest.length = "";
                complianceRTIRequest.width = "";
                complianceRTIRequest.height = "";

            }

            // With the issue placeholder still selected, this sends its id "0".
            complianceRTIRequest.issueId = ((Common) spinnerIssues.getSelectedItem()).id;

            complianceRTIRequest.weight = "0";

            RequestBody body = new RequestBody();
            body.setComplianceRTIRequest(complianceRTIRequest);
            RequestEnvelope request = new RequestEnvelope();
            request.setBody(body);

            // Offline, the serialized request body is saved through increaseRTICounter instead of
            // being sent. Scanner devices clear the form at once and keep scanning; other devices
            // show a dialog and clear the form when it is dismissed.
            if (pref.getBoolean("IS_OFFLINE")) {
                increaseRTICounter("COMPLIANCE_RTI", rtiString,"", StaticUtils.getObjectToString(body));
                if (isZebraDevice() || isAlienDevice()) {
                    startZebraScanner();
                    clearSuccessForm();
                } else
                    DialogUtils.showOfflineDialog(this, String.format(getString(R.string.success_compliance), rtiString), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            clearSuccessForm();
                        }
                    });
            } else {
                stopZebraScanner();
                showLoadingDialog(getString(R.string.loading), false);
                // Online, the counter is recorded with an empty body right after dispatch. The
                // reply handlers later call updateRTIStatus for the same rtiString with true or
                // false.
                Call<ResponseBody> call = GlobalContext.wsEndPointListener.requestComplianceRTI(request);
                new WSClient();
                WSClient.request(this, WSUtils.REQ_COMPLIANCE_RTI, call, this);
                increaseRTICounter("COMPLIANCE_RTI", rtiString,"", "");
            }
        } catch (Exception e) {
            hideLoadingDialog();
            startZebraScanner();
            e.printStackTrace();
        }
    }

    @Override
    public void successResponse(int requestCode, Object data) {
        // Routes each reply by the code passed to WSClient.request; codes not listed are ignored.
        switch (requestCode) {
            case WSUtils.REQ_GET_FILTER_BY_TYPE:
                parseGetFilterByType(data);
                break;
            case WSUtils.REQ_COMPLIANCE_ISSUE_LIST:
                parseComplianceIssueList(data);
                break;
            case WSUtils.REQ_COMPLIANCE_RTI:
                parseComplianceRTIWS(data);
                break;
        }
    }

    /**
     * An empty message means success: the spinner is filled and the issue-list request follows.
     * Otherwise the message is shown as a failure, which ends the chain.
     */
    private void parseGetFilterByType(Object data) {
        GetFilterByTypeResponse getFilterByTypeResponse = new GetFilterByTypeResponse((String) data);
        if (TextUtils.isEmpty(getFilterByTypeResponse.message)) {
            setPercentageAdapter(getFilterByTypeResponse.commonArrayList);
            requestComplianceIssueListWS();
        } else {
            stopZebraScanner();
            hideLoadingDialog();
            DialogUtils.showFailureDialog(this, getFilterByTypeResponse.message, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startZebraScanner();
                }
            });
        }
    }

    /**
     * Inserts the full entry at position 0, so the server values start at position 1; the passed
     * list itself is modified. This entry's id is left unset, unlike the default built in
     * initComponent.
     */
    private void setPercentageAdapter(ArrayList<Common> array) {
        Common common = new Common();
        common.name = getString(R.string.full);
        array.add(0, common);
        filterTypeAdapter = new DropDownAdapter(this, array);
        spinnerPercentage.setAdapter(filterTypeAdapter);
    }

    /**
     * Ends the loading chain, so the dialog is hidden before the reply is examined.
     */
    private void parseComplianceIssueList(Object data) {
        hideLoadingDialog();
        ComplianceIssueListResponse complianceIssueListResponse = new ComplianceIssueListResponse((String) data);
        if (TextUtils.isEmpty(complianceIssueListResponse.message)) {
            setIssueAdapter(complianceIssueListResponse.commonArrayList);
            startZebraScanner();
        } else {
            stopZebraScanner();
            DialogUtils.showFailureDialog(this, complianceIssueListResponse.message, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startZebraScanner();
                }
            });
        }
    }

    /**
     * Position 0 always becomes the placeholder with id "0", which the spinner listener treats as
     * no issue; the passed list itself is modified.
     */
    private void setIssueAdapter(ArrayList<Common> array) {
        Common common = new Common();
        common.id = "0";
        common.name = getString(R.string.issues);
        array.add(0, common);
        issuesAdapter = new DropDownAdapter(this, array);
        spinnerIssues.setAdapter(issuesAdapter);
    }

    /**
     * Rebuilt each time the checkbox is unchecked, so the suggestions reflect the list currently
     * held by GlobalContext.
     */
    private void setNonBarcodeAutoAdapter() {
        nonBarcodeAutoAdapter = new NonSerializedAutoCompleteAdapter(this, GlobalContext.getInstance().getNonSerializeBarcodeComplianceList());
        autoNonBarcode.setAdapter(nonBarcodeAutoAdapter);
    }

    /**
     * Turns an EMDK scan callback into a string off the main thread and hands it to performScan
     * from onPostExecute.
     */
    private class AsyncDataUpdate extends AsyncTask<ScanDataCollection, Void, String> {

        @Override
        protected String doInBackground(ScanDataCollection... params) {
            //Keeps the data of the last scanned barcode
            String statusStr = "";
            ScanDataCollection scanDataCollection = params[0];
            // Only a successful collection is read. When it holds several entries the loop keeps
            // the last one, and a failed scan yields an empty string.
            if (scanDataCollection != null && scanDataCollection.getResult() == ScannerResults.SUCCESS) {
                ArrayList<ScanDataCollection.ScanData> sdList = scanDataCollection.getScanData();
                for (ScanDataCollection.ScanData data : sdList)
                    statusStr = data.getData();
            }
            return statusStr;
        }

        @Override
        protected void onPostExecute(String result) {
            //Update UI with the scanned data here
            performScan(StaticUtils.getText(result));
        }

        @Override
        protected void onPreExecute() {
        }
    }

    /**
     * The success text uses the RTI field, while the status update uses rtiString, which holds the
     * item name after a non-barcoded pick. On failure only the RTI is cleared, so with part and
     * quantity still filled, the next plain scan lands in the RTI field and submits again.
     */
    private void parseComplianceRTIWS(Object resultData) {
        hideLoadingDialog();
        CommonResponse commonResponse = new CommonResponse((String) resultData);
        if (TextUtils.isEmpty(commonResponse.message)) {
            updateRTIStatus("COMPLIANCE_RTI",rtiString,true,null);
            String msg = String.format(getString(R.string.success_compliance), edtRTI.getText().toString().trim());
            DialogUtils.showSuccessDialog(this, msg, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clearSuccessForm();
                    startZebraScanner();
                }
            });
        } else {
            edtRTI.setText("");
            DialogUtils.showFailureDialog(this, commonResponse.message, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startZebraScanner();
                }
            });
        }
    }

    /**
     * Resets every input after a record is stored or sent; both spinners return to position 0, the
     * locally added first entry.
     */
    private void clearSuccessForm() {
        edtLength.setText("");
        edtWidth.setText("");
        edtHeight.setText("");
        edtPO.setText("");
        edtQuantity.setText("");
        edtRTI.setText("");
        spinnerIssues.setSelection(0);
        spinnerPercentage.setSelection(0);
        autoNonBarcode.setText("");
        edtPart.setText("");
    }

    /**
     * Runs processProfile for the named profile off the main thread. Then, on the UI thread, it
     * obtains the default barcode scanner and attaches the data listener.
     */
    private class ProcessProfileAsyncTask extends AsyncTask<String, Void, EMDKResults> {

        @Override
        protected EMDKResults doInBackground(String... params) {

            return profileManager.processProfile("WAVE_Reusables", ProfileManager.PROFILE_FLAG.GET, params);
        }

        @Override
        protected void onPostExecute(EMDKResults results) {
            super.onPostExecute(results);

            // Only a successful profile step continues; on failure no scanner is set up here.
            if (results.statusCode == EMDKResults.STATUS_CODE.SUCCESS) {

                Log.e("Profile initialized.");

                try {
                    // Gettting the input instance of Barcode Manager
                    BarcodeManager barcodeManager = (BarcodeManager) mEmdkManager.getInstance(EMDKManager.FEATURE_TYPE.BARCODE);
                    // Get default scanner defined on the device
                    scanner = barcodeManager.getDevice(BarcodeManager.DeviceIdentifier.DEFAULT);
                    scanner.addDataListener(new Scanner.DataListener() {
                        @Override
                        public void onData(ScanDataCollection scanDataCollection) {
                            // Each scan is passed to AsyncDataUpdate rather than handled inside
                            // the scanner's callback.
                            new AsyncDataUpdate().execute(scanDataCollection);
                        }
                    });
                    // Scans are taken with the hardware trigger.
                    scanner.triggerType = Scanner.TriggerType.HARD;
                    // Offline the lists are already loaded from preferences, so the scanner
                    // starts; online it starts only if the issues adapter has entries.
                    if (pref.getBoolean("IS_OFFLINE"))
                        startZebraScanner();
                    else {
                        if (issuesAdapter != null && issuesAdapter.getList().size() > 0)
                            startZebraScanner();
                        else
                            stopZebraScanner();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void errorResponse(int requestCode, Throwable throwable) {
        // Only a failed submit updates the RTI status; a failed list request just shows the error.
        // The RTI field is cleared for every failure.
        if (requestCode == WSUtils.REQ_COMPLIANCE_RTI)
            updateRTIStatus("COMPLIANCE_RTI",rtiString,false,throwable.getMessage());

        hideLoadingDialog();
        edtRTI.setText("");
        DialogUtils.showFailureDialog(this, throwable.getMessage(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startZebraScanner();
            }
        });
    }

    @Override
    public void noInternetConnection(int requestCode) {
        // Unlike errorResponse, this shows a toast, restarts the scanner at once and leaves the
        // RTI field as it is.
        if (requestCode == WSUtils.REQ_COMPLIANCE_RTI) {
            updateRTIStatus("COMPLIANCE_RTI", rtiString, false, getString(R.string.internet_connection_not_available));
        }

        hideLoadingDialog();
        StaticUtils.showToast(this, getString(R.string.internet_connection_not_available));
        startZebraScanner();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Shared by the part, quantity, PO and dimension fields; it refreshes the submit state
        // without checking the issue spinner.
        txtSubmit.setEnabled(TextUtils.isEmpty(checkValidation()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each camera result fills its field, then submits at once if the form is complete or
        // restarts the scanner if not. A cancelled scan only restarts the scanner.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 901:
                    edtRTI.setText(StaticUtils.getText(data.getStringExtra("data")));
                    if (TextUtils.isEmpty(checkValidation()))
                        performSubmit();
                    else
                        startZebraScanner();
                    break;
                case 903:
                    String percentage = data.getStringExtra("data");
                    // Camera percentages use the same name lookup as scanned ones.
                    int pos = getPercentagePosition(percentage);
                    if (pos >= 0) {
                        spinnerPercentage.setSelection(pos);

                        if (TextUtils.isEmpty(checkValidation()))
                            performSubmit();
                        else
                            startZebraScanner();
                    } else {
                        stopZebraScanner();
                        DialogUtils.showFailureDialog(this, getString(R.string.not_a_valid_percentage), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                startZebraScanner();
                            }
                        });
                    }
                    break;
                case 904:
                    edtPO.setText(StaticUtils.getText(data.getStringExtra("data")));
                    if (TextUtils.isEmpty(checkValidation()))
                        performSubmit();
                    else
                        startZebraScanner();
                    break;
                case 902:
                    String part = StaticUtils.getText(data.getStringExtra("data"));
                    // Unlike setPart, this strips the P only when the text starts with it and does
                    // not trim the text.
                    if (part.toUpperCase().startsWith("P"))
                        edtPart.setText(part.toUpperCase().replaceFirst("P", ""));
                    else
                        edtPart.setText(part);
                    if (TextUtils.isEmpty(checkValidation()))
                        performSubmit();
                    else
                        startZebraScanner();
                    break;
            }
        } else startZebraScanner();
    }

    /**
     * Linear, case-insensitive search over the names in the current percentage list, returning the
     * first matching position or -1. For example, with names [full entry, "25%", "50%"], "50%"
     * gives 2 and "60%" gives -1.
     */
    private int getPercentagePosition(String percentage) {

        int result = -1;
        ArrayList<Common> array = filterTypeAdapter.getList();
        for (int i = 0; i < array.size(); i++) {
            if (array.get(i).name.equalsIgnoreCase(percentage))
                return i;
        }

        return result;
    }

}
