/*
 * Runs a screen where the user picks a dock door from a server-loaded list, sets its function,
 * status and the location fields that function calls for, and saves the result. Loading is a chain
 * of web calls, each started from the previous call's response in successResponse: the dock door
 * list, then the allowed locations; the first door pick also fetches functions, then statuses,
 * then fills the form. The ids of picked items live in string fields that any edit of the matching
 * text field clears. The submit button follows the visible text, while performSubmit checks those
 * ids. A successful save clears the form and reloads the dock door list.
 */
package com.elnenia.reusablesmobilev2.functional;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elnenia.reusablesmobilev2.GlobalContext;
import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.adapters.CommonAutoCompleteAdapter;
import com.elnenia.reusablesmobilev2.adapters.DropDownAdapter;
import com.elnenia.reusablesmobilev2.adapters.ModifyDockDoorAutoCompleteAdapter;
import com.elnenia.reusablesmobilev2.models.Common;
import com.elnenia.reusablesmobilev2.models.DockDoor;
import com.elnenia.reusablesmobilev2.utils.AppPreferences;
import com.elnenia.reusablesmobilev2.utils.DialogUtils;
import com.elnenia.reusablesmobilev2.utils.StaticUtils;
import com.elnenia.reusablesmobilev2.views.AppAutoCompleteTextView;
import com.elnenia.reusablesmobilev2.views.AppTextView;
import com.elnenia.reusablesmobilev2.wsutils.RequestBody;
import com.elnenia.reusablesmobilev2.wsutils.RequestEnvelope;
import com.elnenia.reusablesmobilev2.wsutils.WSClient;
import com.elnenia.reusablesmobilev2.wsutils.WSUtils;
import com.elnenia.reusablesmobilev2.wsutils.request.DeviceFunctionRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.DeviceFunctionStatusRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.DockDoorListRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.DockDoorSaveFunctionRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.LocationsAllowedShipRequest;
import com.elnenia.reusablesmobilev2.wsutils.response.CommonResponse;
import com.elnenia.reusablesmobilev2.wsutils.response.DeviceFunctionStatusResponse;
import com.elnenia.reusablesmobilev2.wsutils.response.DeviceFunctionsResponse;
import com.elnenia.reusablesmobilev2.wsutils.response.LocationListResponse;
import com.elnenia.reusablesmobilev2.wsutils.response.ModifyDockDoorListResponse;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * Modify Dock Door
 */

public class ModifyDockDoorActivity extends BaseActivity {

    /**
     * These views are injected by ButterKnife.bind in onCreate, so none of them can be used before
     * that call.
     */
    @BindView(R.id.autoDockDoor)
    AppAutoCompleteTextView autoDockDoor;

    @BindView(R.id.spinnerFunction)
    AppCompatSpinner spinnerFunction;

    @BindView(R.id.autoLocation)
    AppAutoCompleteTextView autoLocation;

    @BindView(R.id.llLocation)
    LinearLayout llLocation;

    @BindView(R.id.spinnerStatus)
    AppCompatSpinner spinnerStatus;

    @BindView(R.id.txtSubmit)
    AppTextView txtSubmit;

    @BindView(R.id.autoOutboundLocation)
    AppAutoCompleteTextView autoOutboundLocation;

    @BindView(R.id.llOutboundLocation)
    LinearLayout llOutboundLocation;

    @BindView(R.id.llMain)
    LinearLayout llMain;

    /**
     * Both spinner adapters are replaced whenever a server list arrives; index 0 of each list is a
     * placeholder "select" entry with no id, so a size of 1 means the real items have not been
     * loaded yet.
     */
    private DropDownAdapter spinnerFunctionAdapter;
    private DropDownAdapter spinnerStatusAdapter;
    /**
     * An empty string means nothing has been picked from a dropdown; a value is set only by an
     * item click or by fillData, and each text watcher resets its id as soon as the text changes.
     */
    private String dockDoorId = "",locationId = "",functionId = "",statusId = "",outboundLocationId="";
    /**
     * Created empty at the end of initComponent and replaced with the server list in
     * parseDockDoor.
     */
    private ModifyDockDoorAutoCompleteAdapter dockDoorAutoCompleteAdapter;
    /**
     * The location adapter holds the full location list; the outbound adapter is rebuilt from that
     * same list each time showLocation or showOutboundLocation runs.
     */
    private CommonAutoCompleteAdapter locationAutoCompleteAdapter,outboundAutoCompleteAdapter;
    /**
     * The door last picked from the dropdown; fillData reads its saved values, and it is set back
     * to null after a successful save.
     */
    private DockDoor selectedDockDoor;

    /**
     * setContentView must come before ButterKnife.bind, and bind before initComponent, because
     * initComponent reads the bound views straight away.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_dock_door);
        ButterKnife.bind(this);
        initComponent();
    }
    /**
     * Starts the dock door request, installs placeholder-only spinner lists and attaches every
     * text, selection, click and focus listener.
     */
    private void initComponent() {
        initTopbar();
        requestDockDoorListByLocation();
        // A list holding only the placeholder makes later code (the dock door item click and the
        // function dropdown icon) treat functions as not fetched yet.
        ArrayList<Common> functionList = new ArrayList<>();
        Common functionCommon = new Common();
        functionCommon.name = getString(R.string.select_function);
        functionList.add(0, functionCommon);
        spinnerFunctionAdapter = new DropDownAdapter(this, functionList);
        spinnerFunction.setAdapter(spinnerFunctionAdapter);
        spinnerFunction.setSelection(0);

        // Status gets the same placeholder-only list, checked the same way by the status dropdown
        // icon.
        ArrayList<Common> statusList = new ArrayList<>();
        Common statusCommon = new Common();
        statusCommon.name = getString(R.string.select_status);
        statusList.add(0, statusCommon);
        spinnerStatusAdapter = new DropDownAdapter(this, statusList);
        spinnerStatus.setAdapter(spinnerStatusAdapter);
        spinnerStatus.setSelection(0);
        autoDockDoor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Picking a suggestion replaces the text first and then calls the item click
                // listener, so the id that listener sets is not wiped by this reset; typing by
                // hand always leaves the id empty.
                dockDoorId = "";
                setEnableDisableButton();
            }
        });

        autoLocation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any change to the location text drops the picked location id until a suggestion
                // is picked again.
                locationId = "";
                setEnableDisableButton();
            }
        });

        autoOutboundLocation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same reset for the outbound location, so performSubmit rejects typed text that
                // was never picked.
                outboundLocationId = "";
                setEnableDisableButton();
            }
        });

        // The selected function's name decides which location sections show: "None" hides and
        // clears both, "Ship" shows only outbound, "Both" shows both without clearing either, and
        // any other name, such as "Receive", shows only location.
        spinnerFunction.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the placeholder, which has no id.
                if (position>0) {
                    // The item is read from the spinner's own adapter, so it matches whichever
                    // list is currently installed.
                    Common common = ((DropDownAdapter) parent.getAdapter()).getList().get(position);
                   functionId = common.id;
                   if (common.name.equalsIgnoreCase("None")) {
                       hideBothLocation();
                   } else if (common.name.equalsIgnoreCase("Ship")) {
                       showOutboundLocation(true);
                   } else if (common.name.equalsIgnoreCase("Both")) {
                       showLocation(false);
                       showOutboundLocation(false);
                   } else {
                       showLocation(true);
                   }
                } else{
                    // With no function chosen the screen goes back to its default layout of
                    // location visible and outbound hidden; neither text is cleared here.
                    functionId = "";
                    llOutboundLocation.setVisibility(View.GONE);
                    llLocation.setVisibility(View.VISIBLE);
                }
                setEnableDisableButton();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spinnerStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Again position 0 is the placeholder, so it maps to an empty status id.
                if(position>0){
                    statusId=((DropDownAdapter) parent.getAdapter()).getList().get(position).id;
                }else{
                    statusId="";
                }
                setEnableDisableButton();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Picking a door first resets function, status and both location texts, which through the
        // listeners also clears their ids, before the door's saved values are loaded.
        autoDockDoor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                spinnerFunction.setSelection(0);
                spinnerStatus.setSelection(0);
                autoLocation.setText("");
                autoOutboundLocation.setText("");
                // Moves the cursor to the start of the field; it does not change any spinner.
                autoDockDoor.setSelection(0);
                selectedDockDoor = ((ModifyDockDoorAutoCompleteAdapter) parent.getAdapter()).getCommonArrayList().get(position);
                dockDoorId = selectedDockDoor.dockDoorId;
                // Only the placeholder means functions were never fetched, so they are requested,
                // then statuses, and parseDeviceFunctionStatus calls fillData; after that first
                // time fillData runs directly with the lists already loaded.
                if (spinnerFunctionAdapter.getList().size()==1) {
                    requestDeviceFunctions();
                } else {
                    fillData();
                }
                // Moving focus away fires the dock door focus listener, which keeps the text
                // because dockDoorId has just been set.
                hideFocus();
            }
        });

        autoLocation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                autoLocation.setSelection(0);
                // The watcher already cleared locationId when the text was replaced, so this
                // assignment restores it for the picked item.
                locationId = ((CommonAutoCompleteAdapter) parent.getAdapter()).getCommonArrayList().get(position).id;
                hideFocus();
            }
        });

        autoOutboundLocation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Unlike the location pick, this handler refreshes the submit button itself.
                outboundLocationId = ((CommonAutoCompleteAdapter) parent.getAdapter()).getCommonArrayList().get(position).id;
                autoOutboundLocation.setSelection(0);
                setEnableDisableButton();
                hideFocus();
            }
        });
        autoDockDoor.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On losing focus, text with no picked id is cleared; for example typing "D1" and
                // tapping elsewhere without choosing a suggestion leaves the field empty.
                if (!hasFocus) {
                    if (TextUtils.isEmpty(dockDoorId)) {
                        autoDockDoor.setText("");
                    }
                }
            }
        });
        autoLocation.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (TextUtils.isEmpty(locationId)) {
                        autoLocation.setText("");
                    }
                }
            }
        });
        autoOutboundLocation.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (TextUtils.isEmpty(outboundLocationId)) {
                        autoOutboundLocation.setText("");
                    }
                }
            }
        });
        // Empty adapters give onClick and showLocation or showOutboundLocation an adapter to read
        // before the server lists arrive, instead of null.
        dockDoorAutoCompleteAdapter=new ModifyDockDoorAutoCompleteAdapter(ModifyDockDoorActivity.this,new ArrayList<DockDoor>());
        locationAutoCompleteAdapter=new CommonAutoCompleteAdapter(ModifyDockDoorActivity.this,new ArrayList<Common>());
        outboundAutoCompleteAdapter=new CommonAutoCompleteAdapter(ModifyDockDoorActivity.this,new ArrayList<Common>());
    }

    /**
     * Taking focus to the main layout makes the auto-complete fields lose it, which triggers their
     * clear-unpicked-text rule.
     */
    private void hideFocus() {
        llMain.requestFocus();
    }

    /**
     * Enablement depends only on visible text and spinner positions; whether the ids are set is
     * checked later in performSubmit.
     */
    private void setEnableDisableButton() {
        txtSubmit.setEnabled(checkValidation());
    }

    /**
     * Clearing the texts also clears locationId and outboundLocationId through the text watchers.
     */
    private void hideBothLocation() {
        autoLocation.setText("");
        autoOutboundLocation.setText("");
        llLocation.setVisibility(View.GONE);
        llOutboundLocation.setVisibility(View.GONE);
    }

    /**
     * true means outbound only, so the location text and its id are cleared; false is used when
     * both sections should show.
     */
    private void showOutboundLocation(boolean isForHideEdittext) {
        if (isForHideEdittext) {
            autoLocation.setText("");
            llLocation.setVisibility(View.GONE);
        }
        llOutboundLocation.setVisibility(View.VISIBLE);
        // Rebuilding from the full location list keeps the outbound suggestions equal to the
        // latest loaded locations.
        outboundAutoCompleteAdapter=new CommonAutoCompleteAdapter(ModifyDockDoorActivity.this,locationAutoCompleteAdapter.getCommonArrayListAll());
        autoOutboundLocation.setAdapter(outboundAutoCompleteAdapter);
    }

    /**
     * Mirror of showOutboundLocation for the location section; it also rebuilds the outbound
     * adapter so both fields keep suggesting the same list.
     */
    private void showLocation(boolean isForHideEdittext ) {
        if (isForHideEdittext) {
            autoOutboundLocation.setText("");
            llOutboundLocation.setVisibility(View.GONE);
        }
        llLocation.setVisibility(View.VISIBLE);
        outboundAutoCompleteAdapter=new CommonAutoCompleteAdapter(ModifyDockDoorActivity.this,locationAutoCompleteAdapter.getCommonArrayListAll());
        autoOutboundLocation.setAdapter(outboundAutoCompleteAdapter);
    }

    /**
     * Requires dock door text and non-placeholder function and status, then adds function-specific
     * text checks; for example with function "Both", location "A1" filled and outbound empty, the
     * result is false, and a function name matching none of the four cases is accepted.
     */
    private boolean checkValidation() {

        boolean isEnabled = true;
        if (autoDockDoor.getText().toString().trim().length() > 0 &&
                spinnerFunction.getSelectedItemPosition() > 0 &&
                spinnerStatus.getSelectedItemPosition()>0) {
            // The placeholder name never equals these names, but it cannot reach here since
            // position 0 was already rejected above.
            if ( ((Common) spinnerFunction.getSelectedItem()).name.equalsIgnoreCase("None")) {
                isEnabled = true;
            } else if (((Common) spinnerFunction.getSelectedItem()).name.equalsIgnoreCase("Receive")) {
                if (autoLocation.getText().toString().trim().length() == 0) {
                    isEnabled = false;
                }
            } else if (((Common) spinnerFunction.getSelectedItem()).name.equalsIgnoreCase("Ship")) {
                if (autoOutboundLocation.getText().toString().trim().length() == 0) {
                    isEnabled = false;
                }
            } else if (((Common) spinnerFunction.getSelectedItem()).name.equalsIgnoreCase("Both")) {
                if (autoLocation.getText().toString().trim().length() == 0 ||
                        autoOutboundLocation.getText().toString().trim().length() == 0) {
                    isEnabled = false;
                }
            }
        } else {
            isEnabled = false;
        }
        return isEnabled;
    }

    /**
     * Every rule is checked and a later failure overwrites an earlier message, so only the last
     * one is shown; for example with no door id and no status id, the status message wins.
     */
    private void performSubmit() {
        String error = "";

        if (TextUtils.isEmpty(dockDoorId)) {
            autoDockDoor.setText("");
            autoDockDoor.requestFocus();
            error = getString(R.string.please_select_dock_door);
        }

        if (TextUtils.isEmpty(functionId)) {
            error = getString(R.string.please_seletct_function);
        }

        if (TextUtils.isEmpty(statusId)) {
            error = getString(R.string.please_select_status);
        }

        // The location checks follow the function name exactly as checkValidation does, but they
        // test picked ids instead of text.
        String selectedFunction = ((Common) spinnerFunction.getSelectedItem()).name;
        if (selectedFunction.equalsIgnoreCase("Receive") ||
                selectedFunction.equalsIgnoreCase("Both")) {
            if (TextUtils.isEmpty(locationId)) {
                autoLocation.setText("");
                autoLocation.requestFocus();
                error = getString(R.string.please_select_location);
            }
        }

        if (selectedFunction.equalsIgnoreCase("Ship") ||
                selectedFunction.equalsIgnoreCase("Both")) {
            if (TextUtils.isEmpty(outboundLocationId)) {
                autoOutboundLocation.setText("");
                autoOutboundLocation.requestFocus();
                // The outbound check comes last, so its focus request and message take priority
                // when both locations are missing.
                error = getString(R.string.please_select_outbound_location);
            }
        }

        // The save request goes out only when no rule failed.
        if (TextUtils.isEmpty(error)) {
            requestDockDoorSaveFunctionRequest();
        } else {
            DialogUtils.showFailureDialog(this, error, null);
        }

    }

    /**
     * ButterKnife routes clicks on these ids here; any other view id is handed to the base class.
     */
    @OnClick({R.id.rlMainLayout, R.id.txtSubmit,
                            R.id.imgDockDoreDropdown,R.id.imgFunctionDropdown,
                            R.id.imgLocationDropdown,R.id.imgOutboundLocation,
                            R.id.imgStatusDropdown
    })
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlMainLayout:
                StaticUtils.hideKeyBoard(ModifyDockDoorActivity.this);
                break;
            case R.id.imgDockDoreDropdown:
                // With an empty door list a failure dialog is shown instead of an empty dropdown.
                if (dockDoorAutoCompleteAdapter.getCount()>0) {
                    autoDockDoor.showDropDown();
                } else{
                    DialogUtils.showFailureDialog(ModifyDockDoorActivity.this,getString(R.string.no_data_found),null);
                }
                break;
            case R.id.txtSubmit:
                performSubmit();
                break;

            case R.id.imgFunctionDropdown:
                // Function, location, outbound and status dropdowns all need a picked door first;
                // the dialog's button clears the door text and focuses it for a new pick.
                if (TextUtils.isEmpty(dockDoorId)) {
                    DialogUtils.showFailureDialog(ModifyDockDoorActivity.this, getString(R.string.please_select_dock_door), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            autoDockDoor.setText("");
                            autoDockDoor.requestFocus();
                        }
                    });
                } else {
                    // Greater than 1 because index 0 is the placeholder, so the dropdown opens
                    // only once real functions are loaded.
                    if (spinnerFunctionAdapter.getList().size()>1) {
                        spinnerFunction.performClick();
                    } else{
                        DialogUtils.showFailureDialog(ModifyDockDoorActivity.this,getString(R.string.no_data_found),null);
                    }
                }
                break;
            case R.id.imgLocationDropdown:
                if (TextUtils.isEmpty(dockDoorId)) {
                    DialogUtils.showFailureDialog(ModifyDockDoorActivity.this, getString(R.string.please_select_dock_door), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            autoDockDoor.setText("");
                            autoDockDoor.requestFocus();
                        }
                    });
                } else {
                    // The location dropdown opens without checking whether any locations were
                    // loaded.
                    autoLocation.showDropDown();

                }
                break;
            case R.id.imgOutboundLocation:
                if (TextUtils.isEmpty(dockDoorId)) {
                    DialogUtils.showFailureDialog(ModifyDockDoorActivity.this, getString(R.string.please_select_dock_door), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            autoDockDoor.setText("");
                            autoDockDoor.requestFocus();
                        }
                    });
                } else {
                    autoOutboundLocation.showDropDown();
                }
                break;
            case R.id.imgStatusDropdown:

                if (TextUtils.isEmpty(dockDoorId)) {
                    DialogUtils.showFailureDialog(ModifyDockDoorActivity.this, getString(R.string.please_select_dock_door), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            autoDockDoor.setText("");
                            autoDockDoor.requestFocus();
                        }
                    });
                } else {
                    // Same placeholder rule as the function dropdown.
                    if (spinnerStatusAdapter.getList().size()>1) {
                        spinnerStatus.performClick();
                    } else{
                        DialogUtils.showFailureDialog(ModifyDockDoorActivity.this,getString(R.string.no_data_found),null);
                    }
                }

                break;
            default:
                super.onClick(v);
                break;
        }
    }

    /*-------------------------------------------------------------------------------------------*/
    /*                            (1) API Implementation                                       */
    /*-------------------------------------------------------------------------------------------*/

    /**
     * (1) API implementation requestDockDoorListByLocation
     */

    private void requestDockDoorListByLocation() {
        // The dialog stays open through the chained location request and is hidden in
        // parseLocationAllowShip, or in parseDockDoor when this call fails.
        showLoadingDialog(getString(R.string.loading), false);
        DockDoorListRequest dockDoorListRequest = new DockDoorListRequest();
        // Access id, user name and location id come from stored preferences, so the door list is
        // scoped to the stored location.
        dockDoorListRequest.accessCode = AppPreferences.getInstance(this).getString("ACCESS_ID");
        dockDoorListRequest.message = "";
        dockDoorListRequest.moduleName = "DockDoorModify_Mobile";
        dockDoorListRequest.pageName = "DockDoorModify_Mobile";
        dockDoorListRequest.userName = AppPreferences.getInstance(this).getString("USER_NAME");
        dockDoorListRequest.locationId = AppPreferences.getInstance(this).getString("LOCATION_ID");

        // The request object is wrapped in a body and then an envelope before being handed to the
        // endpoint.
        RequestBody requestBody = new RequestBody();
        requestBody.setDockDoorListRequest(dockDoorListRequest);
        RequestEnvelope requestEnvelope = new RequestEnvelope();
        requestEnvelope.setBody(requestBody);
        Call<ResponseBody> call = GlobalContext.wsEndPointListener.requestDockDoorListByLocation(requestEnvelope);
        WSClient wsClient = new WSClient();
        // WSClient reports back to this activity's successResponse, errorResponse or
        // noInternetConnection, tagged with this request code.
        wsClient.request(this, WSUtils.REQ_DOCK_DOOR_LIST_BY_LOCATION, call, this);
    }

    /**
     * (1) API implementation requestForLocationsAllowedShip
     * This method is used for to get the list of location
     *
     * @param isTobeShown whether the loading dialog is shown
     */
    private void requestForLocationsAllowedShip(boolean isTobeShown) {
        // Called with false when chained after the door list, because that call's dialog is still
        // showing.
        if (isTobeShown) {
            showLoadingDialog(getString(R.string.loading), false);
        }
        LocationsAllowedShipRequest locationsAllowedShipRequest = new LocationsAllowedShipRequest();
        locationsAllowedShipRequest.accessCode = AppPreferences.getInstance(this).getString("ACCESS_ID");
        locationsAllowedShipRequest.message = "";
        locationsAllowedShipRequest.moduleName = "DockDoorModify_Mobile";
        locationsAllowedShipRequest.pageName = "DockDoorModify_Mobile";
        locationsAllowedShipRequest.userName = AppPreferences.getInstance(this).getString("USER_NAME");
        locationsAllowedShipRequest.deviceId = AppPreferences.getInstance(this).getString("DEVICE_ID");
        locationsAllowedShipRequest.locationId = AppPreferences.getInstance(this).getString("LOCATION_ID");

        RequestBody requestBody = new RequestBody();
        requestBody.setLocationsAllowedShipRequest(locationsAllowedShipRequest);
        RequestEnvelope requestEnvelope = new RequestEnvelope();
        requestEnvelope.setBody(requestBody);
        Call<ResponseBody> call = GlobalContext.wsEndPointListener.requestLocationsAllowedShip(requestEnvelope);
        WSClient wsClient = new WSClient();
        wsClient.request(this, WSUtils.REQ_LOCATIONS_ALLOWED_SHIP, call, this);
    }

    /**
     * (1) API implementation requestDeviceFunctions
     */

    private void requestDeviceFunctions() {
        // This dialog covers both the function and status calls; parseDeviceFunctionStatus hides
        // it, or parseDeviceFunctions does if functions fail.
        showLoadingDialog(getString(R.string.loading), false);
        DeviceFunctionRequest deviceFunctionRequest = new DeviceFunctionRequest();
        deviceFunctionRequest.accessCode = AppPreferences.getInstance(this).getString("ACCESS_ID");
        deviceFunctionRequest.message = "";
        deviceFunctionRequest.moduleName = "DockDoorModify_Mobile";
        deviceFunctionRequest.pageName = "DockDoorModify_Mobile";
        deviceFunctionRequest.userName = AppPreferences.getInstance(this).getString("USER_NAME");

        RequestBody requestBody = new RequestBody();
        requestBody.setDeviceFunctionRequest(deviceFunctionRequest);
        RequestEnvelope requestEnvelope = new RequestEnvelope();
        requestEnvelope.setBody(requestBody);
        Call<ResponseBody> call = GlobalContext.wsEndPointListener.requestDeviceFunctions(requestEnvelope);
        WSClient wsClient = new WSClient();
        wsClient.request(this, WSUtils.REQ_DEVICE_FUNCTIONS, call, this);
    }

    /**
     * (1) API implementation requestDeviceFunctionStatus
     */

    private void requestDeviceFunctionStatus() {
        // No loading dialog here, since this runs only while the one from requestDeviceFunctions
        // is still open.
        DeviceFunctionStatusRequest deviceFunctionRequest = new DeviceFunctionStatusRequest();
        deviceFunctionRequest.accessCode = AppPreferences.getInstance(this).getString("ACCESS_ID");
        deviceFunctionRequest.message = "";
        deviceFunctionRequest.moduleName = "DockDoorModify_Mobile";
        deviceFunctionRequest.pageName = "DockDoorModify_Mobile";
        deviceFunctionRequest.userName = AppPreferences.getInstance(this).getString("USER_NAME");

        RequestBody requestBody = new RequestBody();
        requestBody.setDeviceFunctionStatusRequest(deviceFunctionRequest);
        RequestEnvelope requestEnvelope = new RequestEnvelope();
        requestEnvelope.setBody(requestBody);
        Call<ResponseBody> call = GlobalContext.wsEndPointListener.requestDeviceFunctionStatus(requestEnvelope);
        WSClient wsClient = new WSClient();
        wsClient.request(this, WSUtils.REQ_DEVICE_FUNCTION_STATUS, call, this);
    }

    /**
     * (1) API implementation requestDockDoorSaveFunctionRequest
     */

    private void requestDockDoorSaveFunctionRequest() {
        // Uses the overload with no message text.
        showLoadingDialog(false);
        DockDoorSaveFunctionRequest deviceFunctionRequest = new DockDoorSaveFunctionRequest();
        deviceFunctionRequest.accessCode = AppPreferences.getInstance(this).getString("ACCESS_ID");
        deviceFunctionRequest.message = "";
        deviceFunctionRequest.moduleName = "DockDoorModify_Mobile";
        deviceFunctionRequest.pageName = "DockDoorModify_Mobile";
        deviceFunctionRequest.userName = AppPreferences.getInstance(this).getString("USER_NAME");

        deviceFunctionRequest.dockDoorID = dockDoorId;
        deviceFunctionRequest.functionID = functionId;
        deviceFunctionRequest.functionStatusID = statusId;
        // An unpicked location is sent as "0", the same value fillData reads on a door as no
        // location; for example function "Ship" with no location sends shipLocationID "0".
        if (TextUtils.isEmpty(locationId)) {
            deviceFunctionRequest.shipLocationID="0";
        } else{
            deviceFunctionRequest.shipLocationID = locationId;
        }
        // Same "0" rule for the outbound location.
        if (TextUtils.isEmpty(outboundLocationId)) {
            deviceFunctionRequest.outboundLocationID="0";
        } else{
            deviceFunctionRequest.outboundLocationID = outboundLocationId;
        }
        RequestBody requestBody = new RequestBody();
        requestBody.setDockDoorSaveFunctionRequest(deviceFunctionRequest);
        RequestEnvelope requestEnvelope = new RequestEnvelope();
        requestEnvelope.setBody(requestBody);
        Call<ResponseBody> call = GlobalContext.wsEndPointListener.requestDockDoorSaveFunction(requestEnvelope);
        WSClient wsClient = new WSClient();
        wsClient.request(this, WSUtils.REQ_DOCK_DOOR_SAVE_FUNCTION, call, this);
    }




    @Override
    public void successResponse(int requestCode, Object response) {
        // Request codes match the ones passed to WSClient.request above
        switch (requestCode) {
            // Each parser casts the response to String, so every request here expects a text
            // payload.
            case WSUtils.REQ_DOCK_DOOR_LIST_BY_LOCATION:
                parseDockDoor(response);
                break;
            case WSUtils.REQ_LOCATIONS_ALLOWED_SHIP:
                parseLocationAllowShip(response);
                break;
            case WSUtils.REQ_DEVICE_FUNCTIONS:
                parseDeviceFunctions(response);
                break;
            case WSUtils.REQ_DEVICE_FUNCTION_STATUS:
                parseDeviceFunctionStatus(response);
                break;
            case WSUtils.REQ_DOCK_DOOR_SAVE_FUNCTION:
                parseDockDoorSaveFunction(response);
                break;

        }
    }

    private void parseDockDoor(Object response) {
        ModifyDockDoorListResponse modifyDockDoorListResponse = new ModifyDockDoorListResponse((String) response);
        // An empty message means success; any non-empty message is shown as the failure text.
        if (TextUtils.isEmpty(modifyDockDoorListResponse.message)) {
            ArrayList<DockDoor> doorList=new ArrayList<>();
            doorList.addAll(modifyDockDoorListResponse.dockDoorArrayList);
            dockDoorAutoCompleteAdapter=new ModifyDockDoorAutoCompleteAdapter(ModifyDockDoorActivity.this,doorList);
            autoDockDoor.setAdapter(dockDoorAutoCompleteAdapter);
            // With a threshold of 1, suggestions appear after the first typed character.
            autoDockDoor.setThreshold(1);
            // Locations are fetched only after doors succeed, and the loading dialog is left open
            // for that call.
            requestForLocationsAllowedShip(false);
        } else{
            hideLoadingDialog();
            DialogUtils.showFailureDialog(ModifyDockDoorActivity.this, modifyDockDoorListResponse.message, null);
        }
    }

    /**
     * response method of the locations allowed ship API
     */
    private void parseLocationAllowShip(Object response) {
        // Hidden first so the dialog from the dock door chain closes on both success and failure.
        hideLoadingDialog();
        LocationListResponse locationListResponse = new LocationListResponse((String) response);
        if (TextUtils.isEmpty(locationListResponse.message)) {
            ArrayList<Common> locationsList =new ArrayList<>();
            locationsList.addAll( locationListResponse.commonArrayList);
            // Only the location adapter is replaced; the outbound adapter picks up this list the
            // next time a location section is shown.
            locationAutoCompleteAdapter=new CommonAutoCompleteAdapter(ModifyDockDoorActivity.this,locationsList);
            autoLocation.setAdapter(locationAutoCompleteAdapter);
            autoLocation.setThreshold(1);
        } else {
            DialogUtils.showFailureDialog(ModifyDockDoorActivity.this, locationListResponse.message, null);
        }
    }

    /**
     * response method of the device functions API
     */
    private void parseDeviceFunctions(Object response) {

        DeviceFunctionsResponse deviceFunctionsResponse = new DeviceFunctionsResponse((String) response);
        if (TextUtils.isEmpty(deviceFunctionsResponse.message)) {
            ArrayList<Common> funntionList = new ArrayList<>();
            funntionList.addAll(deviceFunctionsResponse.commonArrayList);
            Common common = new Common();
            common.name=getString(R.string.select_function);
            // The placeholder is inserted at index 0 so spinner positions line up with the checks
            // that skip position 0.
            funntionList.add(0,common);
            spinnerFunctionAdapter = new DropDownAdapter(ModifyDockDoorActivity.this, funntionList);
            spinnerFunction.setAdapter(spinnerFunctionAdapter);
            spinnerFunction.setSelection(0);
            // Statuses are fetched only after functions succeed; on failure the chain stops
            // without calling fillData.
            requestDeviceFunctionStatus();
        } else {
            hideLoadingDialog();
            DialogUtils.showFailureDialog(ModifyDockDoorActivity.this, deviceFunctionsResponse.message, null);
        }
    }

    /**
     * response method of the device function status API
     */
    private void parseDeviceFunctionStatus(Object response) {
        // Hidden here because this is the last call in the function and status chain.
        hideLoadingDialog();
        DeviceFunctionStatusResponse deviceFunctionStatusResponse = new DeviceFunctionStatusResponse((String) response);
        if (TextUtils.isEmpty(deviceFunctionStatusResponse.message)) {
            ArrayList<Common> functionList = new ArrayList<Common>();
            functionList.addAll( deviceFunctionStatusResponse.commonArrayList);
            Common common = new Common();
            common.name=getString(R.string.select_status);
            functionList.add(0,common);
            spinnerStatusAdapter = new DropDownAdapter(ModifyDockDoorActivity.this, functionList);
            spinnerStatus.setAdapter(spinnerStatusAdapter);
            spinnerStatus.setSelection(0);
        } else {
            DialogUtils.showFailureDialog(ModifyDockDoorActivity.this, deviceFunctionStatusResponse.message, null);

        }
        // Runs even when the status call failed, so the door's function and locations are still
        // filled.
        fillData();
    }

    private void parseDockDoorSaveFunction(Object response) {
        hideLoadingDialog();
        CommonResponse deviceFunctionStatusResponse = new CommonResponse((String) response);
        if (TextUtils.isEmpty(deviceFunctionStatusResponse.message)) {
            // The message is built from the door text, the location text and the selected status
            // name.
            DialogUtils.showSuccessDialog(ModifyDockDoorActivity.this,
                    String.format(getString(R.string.success_dockdoor),
                    autoDockDoor.getText().toString().trim(),
                            autoLocation.getText().toString().trim(),
                            ((Common) spinnerStatus.getSelectedItem()).name 
                           ),
                    new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing the texts and resetting the spinners also clears every id through
                    // the listeners, and reloading the door list makes the just-saved values
                    // appear on the next pick.
                    autoDockDoor.setText("");
                    spinnerFunction.setSelection(0);
                    spinnerStatus.setSelection(0);
                    autoLocation.setText("");
                    autoOutboundLocation.setText("");
                    selectedDockDoor=null;
                    requestDockDoorListByLocation();
                }
            });
        } else{
            DialogUtils.showFailureDialog(ModifyDockDoorActivity.this, deviceFunctionStatusResponse.message, null);


        }
    }

    /**
     * Copies the picked door's saved setup into the form: visibility from which location ids are
     * "0", then function and status by matching ids, then location texts by matching ids. For
     * example outbound "12" with location "0" shows only outbound, and both "0" leaves visibility
     * as the function spinner set it. Any exception, such as a null field on the door, stops
     * filling at that point and is only printed.
     */
    private void fillData() {
        try {
            if (selectedDockDoor.outboundLocationId.equalsIgnoreCase("0") == false &&
                    selectedDockDoor.locationId.equalsIgnoreCase("0")) {
                showOutboundLocation(true);
            } else if (selectedDockDoor.locationId.equalsIgnoreCase("0") == false &&
                    selectedDockDoor.outboundLocationId.equalsIgnoreCase("0")) {
                showLocation(true);
            } else if (selectedDockDoor.locationId.equalsIgnoreCase("0") == false &&
                    selectedDockDoor.outboundLocationId.equalsIgnoreCase("0") == false) {
                showLocation(false);
                showOutboundLocation(false);
            }

            // "0" or empty means no saved function, so the placeholder stays selected.
            if (TextUtils.isEmpty( selectedDockDoor.deviceFunctionId) == false &&
                    selectedDockDoor.deviceFunctionId.equals("0") == false) {
                ArrayList<Common> commonArrayList=spinnerFunctionAdapter.getList();
                // The search starts at 1 to skip the placeholder.
                for (int i=1;i<commonArrayList.size();i++) {
                    if (commonArrayList.get(i).id.equalsIgnoreCase( selectedDockDoor.deviceFunctionId)) {
                        spinnerFunction.setSelection(i);
                        functionId=commonArrayList.get(i).id;
                        // A saved "None" function also hides and clears both location sections.
                        if (commonArrayList.get(i).name.equalsIgnoreCase("None")) {
                            hideBothLocation();
                        }
                        break;
                    }
                }

            }
            if (TextUtils.isEmpty( selectedDockDoor.statusId) == false &&
                    selectedDockDoor.statusId.equals("0") == false) {
                ArrayList<Common> commonArrayList=spinnerStatusAdapter.getList();
                // Same id match for status, again skipping the placeholder.
                for (int i=1;i<commonArrayList.size();i++) {
                    if (commonArrayList.get(i).id.equalsIgnoreCase( selectedDockDoor.statusId)) {
                        spinnerStatus.setSelection(i);
                        statusId=commonArrayList.get(i).id;
                        break;
                    }
                }

            }

            if (selectedDockDoor.locationId.equals("0")==false) {
                ArrayList<Common> commonArrayList=locationAutoCompleteAdapter.getCommonArrayListAll();
                for (int i=0;i<commonArrayList.size();i++) {
                    if (commonArrayList.get(i).id.equalsIgnoreCase(selectedDockDoor.locationId)) {
                        // The text is set before the id because setting the text fires the
                        // watcher, which clears locationId.
                        autoLocation.setText(commonArrayList.get(i).name);
                        locationId=commonArrayList.get(i).id;
                        break;

                    }
                }
            }
            if (selectedDockDoor.outboundLocationId.equals("0")==false) {
                // The outbound adapter read here was rebuilt from the full location list by the
                // visibility step above.
                ArrayList<Common> commonArrayList=outboundAutoCompleteAdapter.getCommonArrayList();
                for (int i=0;i<commonArrayList.size();i++) {
                    if (commonArrayList.get(i).id.equalsIgnoreCase(selectedDockDoor.outboundLocationId)) {
                        autoOutboundLocation.setText(commonArrayList.get(i).name);
                        outboundLocationId=commonArrayList.get(i).id;
                        break;
                    }
                }
            }
            // Refreshes the button once every field has been filled.
            txtSubmit.setEnabled(checkValidation());

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * failure response of the API calls
     */
    @Override
    public void errorResponse(int requestCode, Throwable t) {
        // The loading dialog is closed for any failed request, and the throwable's text becomes
        // the message.
        hideLoadingDialog();
        DialogUtils.showFailureDialog(ModifyDockDoorActivity.this, t.toString(), null);
    }

    @Override
    public void noInternetConnection(int requestCode) {
        // For no connection only a toast is shown, after the loading dialog is closed.
        hideLoadingDialog();
        StaticUtils.showToast(ModifyDockDoorActivity.this, getString(R.string.internet_connection_not_available));
    }
}
