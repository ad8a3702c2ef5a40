/*
 * Lets the user change a dock door's function, status, receive location and outbound location,
 * then saves the change through the web service. On create, the door arrives as a serialized
 * intent extra and three requests run in a fixed chain: device functions, then function statuses,
 * then locations allowed for shipping. Each step is started by the previous success parser, and
 * setData then preselects the door's current values. The chosen ids live on the shared
 * selectedDockDoor object, which the spinner, text and click listeners update, while the function
 * name decides which location fields are shown. checkValidation enables the submit button from
 * widget state, and performSubmit checks the stored ids before sending the save request, whose
 * result also comes back through the IParseListener callbacks keyed by request code.
 */
package com.elnenia.reusablesmobilev2.maintenance;

import android.content.Intent;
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
import com.elnenia.reusablesmobilev2.functional.BaseActivity;
import com.elnenia.reusablesmobilev2.listeners.IParseListener;
import com.elnenia.reusablesmobilev2.models.Common;
import com.elnenia.reusablesmobilev2.models.TrailerDockDoor;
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
import com.elnenia.reusablesmobilev2.wsutils.request.DockDoorSaveFunctionRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.LocationsAllowedShipRequest;
import com.elnenia.reusablesmobilev2.wsutils.response.CommonResponse;
import com.elnenia.reusablesmobilev2.wsutils.response.DeviceFunctionStatusResponse;
import com.elnenia.reusablesmobilev2.wsutils.response.DeviceFunctionsResponse;
import com.elnenia.reusablesmobilev2.wsutils.response.LocationListResponse;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * Activity for one dock door; it passes itself as the listener to WSClient, so results of all four
 * requests arrive in successResponse, errorResponse or noInternetConnection with the request code
 * they were sent with.
 */
public class UpdateDockDoorUIActivity extends BaseActivity implements IParseListener {


    /**
     * Focus target used by hideFocus to pull focus out of the autocomplete fields.
     */
    @BindView(R.id.llMain)
    LinearLayout llMain;

    @BindView(R.id.txtLable)
    AppTextView txtLable;

    @BindView(R.id.txtSubmit)
    AppTextView txtSubmit;

    @BindView(R.id.spinnerFunction)
    AppCompatSpinner spinnerFunction;

    @BindView(R.id.spinnerStatus)
    AppCompatSpinner spinnerStatus;

    @BindView(R.id.llOutboundLocation)
    LinearLayout llOutboundLocation;

    @BindView(R.id.autoOutboundLocation)
    AppAutoCompleteTextView autoOutboundLocation;

    @BindView(R.id.llLocation)
    LinearLayout llLocation;

    @BindView(R.id.autoLocation)
    AppAutoCompleteTextView autoLocation;

    @BindView(R.id.llDockDoor)
    LinearLayout llDockDoor;

    /**
     * Door being edited, taken from the intent; its string ids are the working selection and the
     * save request is built from them. An empty id means nothing is chosen on this screen, while
     * setData treats "0" as the door having no value.
     */
    private TrailerDockDoor selectedDockDoor;
    private DropDownAdapter spinnerFunctionAdapter;
    private DropDownAdapter spinnerStatusAdapter;
    private CommonAutoCompleteAdapter locationAutoCompleteAdapter;
    private CommonAutoCompleteAdapter outboundAutoCompleteAdapter;

    /**
     * Stays false until all three lists have loaded and setData begins, so the spinner listeners
     * ignore the placeholder selections made while the lists are built and do not wipe the door's
     * stored ids.
     */
    boolean isSetDataDone = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_dock_door);
        ButterKnife.bind(this);
        // Must run before initComponent, which reads selectedDockDoor.name straight away and
        // throws if the extra is missing.
        getIntentData();
        // initComponent ends by starting the request chain that fills the spinners and location
        // lists.
        initComponent();
        initializeEMDKAndDisableScanner();

    }


    // previous screen data will get here
    private void getIntentData() {

        if (getIntent() != null){

            selectedDockDoor = (TrailerDockDoor) getIntent().getSerializableExtra("selectedDockDoor");
        }
    }


    private void initComponent(){

        initTopbar();

        txtLable.setText(selectedDockDoor.name);

        llDockDoor.setVisibility(View.GONE);

        // Each spinner starts with only a placeholder at index 0, and every later list keeps it
        // there, so position 0 means nothing selected to the listeners, checkValidation and the
        // dropdown buttons.
        ArrayList<Common> commonArrayList = new ArrayList<>();
        Common common = new Common();
        common.name = getString(R.string.select_function);
        commonArrayList.add(0, common);

        spinnerFunctionAdapter = new DropDownAdapter(this, commonArrayList);
        spinnerFunction.setAdapter(spinnerFunctionAdapter);
        spinnerFunction.setSelection(0);


        ArrayList<Common> commonArrayList1 = new ArrayList<>();
        Common common1 = new Common();
        common1.name = getString(R.string.select_status);
        commonArrayList1.add(0, common1);

        spinnerStatusAdapter = new DropDownAdapter(this, commonArrayList1);
        spinnerStatus.setAdapter(spinnerStatusAdapter);
        spinnerStatus.setSelection(0);

        // Any edit, including setText from code, clears the stored id; only a pick from the
        // dropdown or a match in setData sets it again, so typed text alone never counts as a
        // location.
        autoLocation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                selectedDockDoor.locationId = "";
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
                selectedDockDoor.outboundLocationId = "";
                setEnableDisableButton();
            }
        });


        // Stores the chosen function id and shows the location fields it needs: None hides and
        // clears both, Ship shows only outbound, Both shows both and keeps their text, and any
        // other name, such as Receive, shows only the receive field.
        spinnerFunction.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (isSetDataDone){
                    if (position > 0) {

                        Common common = ((DropDownAdapter) parent.getAdapter()).getList().get(position);
                        selectedDockDoor.deviceFunctionID = common.id;

                        if (common.name.equalsIgnoreCase("None")){

                            hideBothLocation();

                        }else if (common.name.equalsIgnoreCase("Ship")){

                            showOutboundLocation(true);
                        }else if (common.name.equalsIgnoreCase("Both")){

                            showLocation(false);
                            showOutboundLocation(false);
                        }else {

                            showLocation(true);
                        }
                    } else {

                        // The placeholder clears the function id and shows only the receive field;
                        // the outbound text is left as it was.
                        selectedDockDoor.deviceFunctionID = "";

                        llOutboundLocation.setVisibility(View.GONE);
                        llLocation.setVisibility(View.VISIBLE);
                    }

                    setEnableDisableButton();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Stores the chosen status id, or clears it for the placeholder, once setData has started.
        spinnerStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (isSetDataDone){
                    if (position > 0) {

                        Common common = ((DropDownAdapter) parent.getAdapter()).getList().get(position);
                        selectedDockDoor.statusID = common.id;
                    } else {

                        selectedDockDoor.statusID = "";
                    }

                    setEnableDisableButton();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        autoLocation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                autoLocation.setSelection(0);

                // The widget writes the chosen text before calling this listener, so the text
                // watcher has already cleared the id and this assignment is what keeps it.
                selectedDockDoor.locationId = ((CommonAutoCompleteAdapter) parent.getAdapter()).getCommonArrayList()
                        .get(position).id;

                // Moving focus away fires the focus-lost check below, which keeps the text because
                // an id is now set.
                hideFocus();
            }
        });

        autoOutboundLocation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                selectedDockDoor.outboundLocationId = ((CommonAutoCompleteAdapter) parent.getAdapter()).getCommonArrayList()
                        .get(position).id;

                autoOutboundLocation.setSelection(0);

                setEnableDisableButton();

                hideFocus();
            }
        });

        // Leaving the field without a picked item clears the text; the resulting watcher call
        // re-evaluates the submit button.
        autoLocation.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (!hasFocus){

                    if ((TextUtils.isEmpty(selectedDockDoor.locationId))){

                        autoLocation.setText("");
                    }
                }
            }
        });

        autoOutboundLocation.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (!hasFocus){

                    if ((TextUtils.isEmpty(selectedDockDoor.outboundLocationId))){

                        autoOutboundLocation.setText("");
                    }
                }
            }
        });

        // Empty adapters so the size checks in onClick work before the location response arrives;
        // autoLocation only gets its adapter in parseLocationAllowShip.
        locationAutoCompleteAdapter = new CommonAutoCompleteAdapter(this, new ArrayList<>());
        outboundAutoCompleteAdapter = new CommonAutoCompleteAdapter(this, new ArrayList<>());

        // Starts the load chain; the loading dialog shown there stays up until the third response
        // or any failure.
        requestDeviceFunctions();
    }

    //set close edit text focus
    private void hideFocus(){

        // llMain taking focus takes it from whichever autocomplete field had it, which triggers
        // that field's focus-lost handler.
        llMain.requestFocus();
    }

    //enable-disable submit button
    private void setEnableDisableButton() {

        // Called after selection and text changes so the button follows checkValidation.
        txtSubmit.setEnabled(checkValidation());
    }

    /**
     * Used for the None function; clearing the text also clears both stored location ids through
     * the text watchers.
     */
    private void hideBothLocation(){

        autoLocation.setText("");
        autoOutboundLocation.setText("");
        llLocation.setVisibility(View.GONE);
        llOutboundLocation.setVisibility(View.GONE);
    }

    /**
     * Shows the outbound field, clearing and hiding the receive field for Ship or leaving it for
     * Both. The outbound adapter is rebuilt from the receive adapter's getCommonArrayListAll(), so
     * both fields offer the same locations; until this or showLocation runs, the outbound adapter
     * stays empty.
     */
    private void showOutboundLocation(boolean isClearLocationText){

        if (isClearLocationText){

            autoLocation.setText("");
            llLocation.setVisibility(View.GONE);
        }

        llOutboundLocation.setVisibility(View.VISIBLE);
        outboundAutoCompleteAdapter = new CommonAutoCompleteAdapter(this,
                locationAutoCompleteAdapter.getCommonArrayListAll());
        autoOutboundLocation.setAdapter(outboundAutoCompleteAdapter);
    }

    /**
     * Mirror of showOutboundLocation for the receive field; it also rebuilds the outbound adapter,
     * so after either call the outbound dropdown has data.
     */
    private void showLocation(boolean isClearLocationText){

        if (isClearLocationText){

            autoOutboundLocation.setText("");
            llOutboundLocation.setVisibility(View.GONE);
        }

        llLocation.setVisibility(View.VISIBLE);
        outboundAutoCompleteAdapter = new CommonAutoCompleteAdapter(this,
                locationAutoCompleteAdapter.getCommonArrayListAll());
        autoOutboundLocation.setAdapter(outboundAutoCompleteAdapter);
    }

    /**
     * Checks Selected Status, Location & Outbound Location
     *
     */
    private boolean checkValidation() {

        // Works from widget state, not the stored ids: both spinners must be past the placeholder,
        // then the function name decides which texts must be non-blank. Example: Both with
        // location text "A" and a blank outbound field returns false, and an unrecognised function
        // name returns true. performSubmit checks the ids themselves.
        if (spinnerFunction.getSelectedItemPosition() > 0
                && spinnerStatus.getSelectedItemPosition() > 0) {

            if (((Common)spinnerFunction.getSelectedItem()).name.equalsIgnoreCase("None")){

                return true;
            }else if (((Common)spinnerFunction.getSelectedItem()).name.equalsIgnoreCase("Receive")) {

                return !(autoLocation.getText().toString().trim().length() == 0);
            }else if (((Common)spinnerFunction.getSelectedItem()).name.equalsIgnoreCase("Ship")) {

                return !(autoOutboundLocation.getText().toString().trim().length() == 0);
            }else if (((Common)spinnerFunction.getSelectedItem()).name.equalsIgnoreCase("Both")) {

                return !(autoLocation.getText().toString().trim().length() == 0
                        || autoOutboundLocation.getText().toString().trim().length() == 0);
            }

            return true;
        }

        return false;
    }

    /**
     * Checks run in the order function, status, receive location, outbound location, and each
     * failure overwrites message, so only the last failing check is shown. Example: Both with
     * neither location picked clears both fields and shows the outbound message, with focus ending
     * on the outbound field.
     */
    private void performSubmit() {

        String message = "";
        if (TextUtils.isEmpty(selectedDockDoor.deviceFunctionID)) {

            message = getString(R.string.please_seletct_function);
        }

        if (TextUtils.isEmpty(selectedDockDoor.statusID)) {

            message = getString(R.string.please_select_status);
        }

        // The function name comes from the spinner, so Receive or Both needs a picked location id
        // even when its text is filled in.
        String selectedFunctionName = ((Common) spinnerFunction.getSelectedItem()).name;
        if (selectedFunctionName.equalsIgnoreCase("Receive")
                || selectedFunctionName.equalsIgnoreCase("Both")){
            if (TextUtils.isEmpty(selectedDockDoor.locationId)) {
                // Clearing the text makes the user pick from the list, since a typed name carries
                // no id.
                autoLocation.setText("");
                autoLocation.requestFocus();
                message = getString(R.string.please_select_location);
            }
        }

        if (selectedFunctionName.equalsIgnoreCase("Ship")
                || selectedFunctionName.equalsIgnoreCase("Both")){
            if (TextUtils.isEmpty(selectedDockDoor.outboundLocationId)) {
                autoOutboundLocation.setText("");
                autoOutboundLocation.requestFocus();
                message = getString(R.string.please_select_outbound_location);
            }
        }

        // Only a pass with no message sends the save; its result arrives in
        // parseDockDoorSaveFunction.
        if (TextUtils.isEmpty(message)) {

            requestDockDoorSaveFunctionRequest();
        } else {

            DialogUtils.showFailureDialog(this, message, null);
        }
    }


    /**
     * One handler for the submit button, the dropdown icons and the background layout; ids not
     * listed go to BaseActivity.
     */
    @OnClick({R.id.txtSubmit, R.id.imgFunctionDropdown, R.id.imgStatusDropdown, R.id.imgLocationDropdown,
            R.id.imgOutboundLocation, R.id.rlMainLayout})
    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.rlMainLayout:

                StaticUtils.hideKeyBoard(this);
                break;

            case R.id.imgFunctionDropdown:

                // The list always holds the placeholder, so more than one entry means at least one
                // real function.
                if (spinnerFunctionAdapter.getList().size() > 1) {

                    spinnerFunction.performClick();
                } else {

                    DialogUtils.showFailureDialog(this, getString(R.string.no_data_found), null);
                }
                break;

            case R.id.imgLocationDropdown:

                // Location adapters have no placeholder, so any entry counts.
                if (locationAutoCompleteAdapter.getCommonArrayList().size() > 0) {

                    autoLocation.showDropDown();
                } else {

                    DialogUtils.showFailureDialog(this, getString(R.string.no_data_found), null);
                }
                break;

            case R.id.imgOutboundLocation:

                // The outbound adapter is only filled once showOutboundLocation or showLocation
                // has run.
                if (outboundAutoCompleteAdapter.getCommonArrayList().size() > 0) {

                    autoOutboundLocation.showDropDown();
                } else {

                    DialogUtils.showFailureDialog(this, getString(R.string.no_data_found), null);
                }
                break;

            case R.id.imgStatusDropdown:

                if (spinnerStatusAdapter.getList().size() > 1) {

                    spinnerStatus.performClick();
                } else {

                    DialogUtils.showFailureDialog(this, getString(R.string.no_data_found), null);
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
     *  Request Device Functions
     *
     */
    private void requestDeviceFunctions() {

        // The only request in the load chain that shows the loading dialog; the status and
        // location requests rely on it staying up.
        showLoadingDialog(getString(R.string.loading), false);

        // Each request carries the stored access id and user name and this screen's module and
        // page name.
        DeviceFunctionRequest deviceFunction = new DeviceFunctionRequest();
        deviceFunction.accessCode = AppPreferences.getInstance(this).getString("ACCESS_ID");
        deviceFunction.message = "";
        deviceFunction.moduleName = "DockDoorModify_Mobile";
        deviceFunction.pageName = "DockDoorModify_Mobile";
        deviceFunction.userName = AppPreferences.getInstance(this).getString("USER_NAME");

        RequestBody requestBody = new RequestBody();
        requestBody.setDeviceFunctionRequest(deviceFunction);

        RequestEnvelope request = new RequestEnvelope();
        request.setBody(requestBody);

        // The envelope goes to the endpoint method, and WSClient runs the call, tagging the result
        // with REQ_DEVICE_FUNCTIONS for successResponse.
        Call<ResponseBody> call = GlobalContext.wsEndPointListener.requestDeviceFunctions(request);

        new WSClient();
        WSClient.request(this, WSUtils.REQ_DEVICE_FUNCTIONS, call, this);
    }


    /**
     * request Devive Function Status
     *
     */
    private void requestDeviceFunctionStatus() {

        // Sent only from parseDeviceFunctions after the function list has loaded.
        DeviceFunctionStatusRequest deviceFunctionStatus = new DeviceFunctionStatusRequest();
        deviceFunctionStatus.accessCode = AppPreferences.getInstance(this).getString("ACCESS_ID");
        deviceFunctionStatus.message = "";
        deviceFunctionStatus.moduleName = "DockDoorModify_Mobile";
        deviceFunctionStatus.pageName = "DockDoorModify_Mobile";
        deviceFunctionStatus.userName = AppPreferences.getInstance(this).getString("USER_NAME");

        RequestBody requestBody = new RequestBody();
        requestBody.setDeviceFunctionStatusRequest(deviceFunctionStatus);

        RequestEnvelope request = new RequestEnvelope();
        request.setBody(requestBody);

        Call<ResponseBody> call = GlobalContext.wsEndPointListener.requestDeviceFunctionStatus(request);

        new WSClient();
        WSClient.request(this, WSUtils.REQ_DEVICE_FUNCTION_STATUS, call, this);
    }

    /**
     *  Request For location available for shipping
     *
     */
    private void requestForLocationsAllowedShip() {

        // Sent only after the status list loads; its result feeds both location fields. Unlike the
        // other requests it also sends the stored device id and location id.
        LocationsAllowedShipRequest locationRequest = new LocationsAllowedShipRequest();
        locationRequest.accessCode = AppPreferences.getInstance(this).getString("ACCESS_ID");
        locationRequest.message = "";
        locationRequest.moduleName = "DockDoorModify_Mobile";
        locationRequest.pageName = "DockDoorModify_Mobile";
        locationRequest.userName = AppPreferences.getInstance(this).getString("USER_NAME");
        locationRequest.deviceId = AppPreferences.getInstance(this).getString("DEVICE_ID");
        locationRequest.locationId = AppPreferences.getInstance(this).getString("LOCATION_ID");

        RequestBody requestBody = new RequestBody();
        requestBody.setLocationsAllowedShipRequest(locationRequest);

        RequestEnvelope request = new RequestEnvelope();
        request.setBody(requestBody);

        Call<ResponseBody> call = GlobalContext.wsEndPointListener.requestLocationsAllowedShip(request);

        new WSClient();
        WSClient.request(this, WSUtils.REQ_LOCATIONS_ALLOWED_SHIP, call, this);
    }

    /**
     * Request Dockdoor Save 
     */
    private void requestDockDoorSaveFunctionRequest() {

        // Save request from performSubmit; sends the door's deviceid as dockDoorID with the chosen
        // function and status ids.
        showLoadingDialog(false);

        DockDoorSaveFunctionRequest dockDoorSaveFunctionRequest = new DockDoorSaveFunctionRequest();
        dockDoorSaveFunctionRequest.accessCode = AppPreferences.getInstance(this).getString("ACCESS_ID");
        dockDoorSaveFunctionRequest.message = "";
        dockDoorSaveFunctionRequest.moduleName = "DockDoorModify_Mobile";
        dockDoorSaveFunctionRequest.pageName = "DockDoorModify_Mobile";
        dockDoorSaveFunctionRequest.userName = AppPreferences.getInstance(this).getString("USER_NAME");
        dockDoorSaveFunctionRequest.dockDoorID = selectedDockDoor.deviceid;
        dockDoorSaveFunctionRequest.functionID = selectedDockDoor.deviceFunctionID;
        dockDoorSaveFunctionRequest.functionStatusID = selectedDockDoor.statusID;

        // Function ID "1" sends the outbound choice as shipLocationID and "0" as
        // outboundLocationID. Local copies are used, so selectedDockDoor keeps the user's choices.
        String shipLocationId = selectedDockDoor.locationId;
        String outboundLocationId = selectedDockDoor.outboundLocationId;
        if (this.selectedDockDoor.deviceFunctionID.equals("1")) {

            shipLocationId = selectedDockDoor.outboundLocationId;

            outboundLocationId = "";
        }

        // Empty ids go out as "0". Example: function "2" with locationId "15" and
        // outboundLocationId "22" sends "15" and "22"; the same with an empty outbound id sends
        // "15" and "0".
        if (TextUtils.isEmpty(shipLocationId)) {

            dockDoorSaveFunctionRequest.shipLocationID = "0";
        } else {

            dockDoorSaveFunctionRequest.shipLocationID = shipLocationId;
        }

        if (TextUtils.isEmpty(outboundLocationId)) {

            dockDoorSaveFunctionRequest.outboundLocationID = "0";
        } else {

            dockDoorSaveFunctionRequest.outboundLocationID = outboundLocationId;
        }


        RequestBody requestBody = new RequestBody();
        requestBody.setDockDoorSaveFunctionRequest(dockDoorSaveFunctionRequest);

        RequestEnvelope request = new RequestEnvelope();
        request.setBody(requestBody);

        Call<ResponseBody> call = GlobalContext.wsEndPointListener.requestDockDoorSaveFunction(request);

        new WSClient();
        WSClient.request(this, WSUtils.REQ_DOCK_DOOR_SAVE_FUNCTION, call, this);
    }


    /**
     * Dispatches a successful response by request code
     *
     */
    @Override
    public void successResponse(int requestCode, Object responseText) {

        // Codes not listed are ignored; each parser casts responseText to String.
        switch (requestCode){

            case WSUtils.REQ_DEVICE_FUNCTIONS:

                parseDeviceFunctions(responseText);
                break;

            case WSUtils.REQ_DEVICE_FUNCTION_STATUS:

                parseDeviceFunctionStatus(responseText);
                break;

            case WSUtils.REQ_LOCATIONS_ALLOWED_SHIP:

                parseLocationAllowShip(responseText);
                break;

            case WSUtils.REQ_DOCK_DOOR_SAVE_FUNCTION:

                parseDockDoorSaveFunction(responseText);
                break;
        }
    }

    /**
     * parsing Device functions From Response
     *
     */
    private void parseDeviceFunctions(Object responseText){

        String responseAsString = (String) responseText;
        DeviceFunctionsResponse functionsResponse = new DeviceFunctionsResponse(responseAsString);
        // An empty message means success.
        if (TextUtils.isEmpty(functionsResponse.message)){

            // Copies the server list and puts the placeholder at index 0, keeping the index rule
            // set up in initComponent.
            ArrayList<Common> commonArrayList = new ArrayList<>();
            commonArrayList.addAll(functionsResponse.commonArrayList);

            Common common = new Common();
            common.name = getString(R.string.select_function);

            commonArrayList.add(0, common);

            spinnerFunctionAdapter = new DropDownAdapter(this, commonArrayList);
            spinnerFunction.setAdapter(spinnerFunctionAdapter);
            spinnerFunction.setSelection(0);

            // Chains to the status request while the loading dialog stays up.
            requestDeviceFunctionStatus();
        }else {

            // A failure ends the chain here, so setData never runs and the spinner listeners stay
            // inactive.
            hideLoadingDialog();
            DialogUtils.showFailureDialog(this, functionsResponse.message, null);
        }
    }

    /**
     * parsing Device Function Status
     * 
     */
    private void parseDeviceFunctionStatus(Object responseText){

        String responseAsString = (String) responseText;
        DeviceFunctionStatusResponse functionStatusResponse = new DeviceFunctionStatusResponse(responseAsString);
        if (TextUtils.isEmpty(functionStatusResponse.message)){

            // Same placeholder rule as the function list.
            ArrayList<Common> commonArrayList = new ArrayList<>();
            commonArrayList.addAll(functionStatusResponse.commonArrayList);

            Common common = new Common();
            common.name = getString(R.string.select_status);

            commonArrayList.add(0, common);

            spinnerStatusAdapter = new DropDownAdapter(this, commonArrayList);
            spinnerStatus.setAdapter(spinnerStatusAdapter);
            spinnerStatus.setSelection(0);

            // Chains to the location request, the last step of the load chain.
            requestForLocationsAllowedShip();
        }else {

            hideLoadingDialog();
            DialogUtils.showFailureDialog(this, functionStatusResponse.message, null);
        }
    }

    /**
     * Parsing Location allow to Ship 
     * 
     */
    private void parseLocationAllowShip(Object responseText){

        // Last step of the load chain, so the dialog is hidden whatever the result.
        hideLoadingDialog();
        String responseAsString = (String) responseText;
        LocationListResponse locationListResponse = new LocationListResponse(responseAsString);
        if (TextUtils.isEmpty(locationListResponse.message)){

            ArrayList<Common> commonArrayList = new ArrayList<>();
            commonArrayList.addAll(locationListResponse.commonArrayList);

            // This list is also the source for the outbound adapter built in showOutboundLocation
            // and showLocation.
            locationAutoCompleteAdapter = new CommonAutoCompleteAdapter(this, commonArrayList);
            autoLocation.setAdapter(locationAutoCompleteAdapter);
            // Suggestions appear after one typed character.
            autoLocation.setThreshold(1);

            // Runs only here, after all three lists exist, because it looks up the door's ids in
            // them.
            setData();

        }else {

            DialogUtils.showFailureDialog(this, locationListResponse.message, null);
        }
    }

    /**
     *  Parsing Dock Door Save Function
     * @param responseText raw response
     */

    private void parseDockDoorSaveFunction(Object responseText){

        hideLoadingDialog();

        String responseAsString = (String) responseText;
        CommonResponse commonResponse = new CommonResponse(responseAsString);

        if (TextUtils.isEmpty(commonResponse.message)){

            // The message is filled with the door name, the receive location text and the selected
            // status name.
            DialogUtils.showSuccessDialog(this,
                    String.format(getString(R.string.success_dockdoor),
                            selectedDockDoor.name,
                            autoLocation.getText().toString().trim(),
                            ((Common)spinnerStatus.getSelectedItem()).name), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends a broadcast with this action, then closes this screen.
                    Intent intent = new Intent("com.elnenia.dockdoorui");
                    sendBroadcast(intent);
                    onBackPressed();
                }
            });
        }else {

            DialogUtils.showFailureDialog(this, commonResponse.message, null);
        }
    }


    /**
     * Preselects the door's current values: shows the location fields implied by which ids are not
     * "0", selects the matching function and status entries, and writes the matching location
     * names into the text fields, then sets the submit button directly.
     */
    private void setData(){
        try {
            // Set first so the listeners act on selections from here on; it stays true even if a
            // later step throws.
            isSetDataDone = true;
            // Example: outboundLocationId "7" with locationId "0" shows only the outbound field,
            // while both "0" matches no branch and changes nothing.
            if (!selectedDockDoor.outboundLocationId.equalsIgnoreCase("0") && selectedDockDoor.locationId.equalsIgnoreCase("0")) {
                showOutboundLocation(true);
            } else if (!selectedDockDoor.locationId.equalsIgnoreCase("0") && selectedDockDoor.outboundLocationId.equalsIgnoreCase("0")) {
                showLocation(true);
            } else if (!selectedDockDoor.locationId.equalsIgnoreCase("0") && !selectedDockDoor.outboundLocationId.equalsIgnoreCase("0")) {
                showLocation(false);
                showOutboundLocation(false);
            }


            if (!TextUtils.isEmpty(selectedDockDoor.deviceFunctionID) && !selectedDockDoor.deviceFunctionID.equals("0")) {


                ArrayList<Common> commonArrayList = spinnerFunctionAdapter.getList();
                // Starts at 1 to skip the placeholder; on a match it selects that entry and, for
                // None, hides and clears both locations.
                for (int i = 1; i < commonArrayList.size(); i++) {
                    if (commonArrayList.get(i).id.equalsIgnoreCase(selectedDockDoor.deviceFunctionID)) {
                        spinnerFunction.setSelection(i);
                        // Stores the list's spelling of the id, since the match ignores case.
                        selectedDockDoor.deviceFunctionID = commonArrayList.get(i).id;
                        if (commonArrayList.get(i).name.equalsIgnoreCase("None")) {
                            hideBothLocation();
                        }
                        break;
                    }
                }
            }

            if (!TextUtils.isEmpty(selectedDockDoor.statusID) && !selectedDockDoor.statusID.equals("0")) {


                ArrayList<Common> commonArrayList = spinnerStatusAdapter.getList();
                // Same lookup as for the function, skipping the placeholder.
                for (int i = 1; i < commonArrayList.size(); i++) {
                    if (commonArrayList.get(i).id.equalsIgnoreCase(selectedDockDoor.statusID)) {
                        spinnerStatus.setSelection(i);
                        selectedDockDoor.statusID = commonArrayList.get(i).id;
                        break;
                    }
                }
            }


            // setText triggers the text watcher, which empties locationId, so the matched id is
            // written back right after.
            if (!selectedDockDoor.locationId.equals("0")) {


                ArrayList<Common> commonArrayList = locationAutoCompleteAdapter.getCommonArrayList();
                for (int i = 0; i < commonArrayList.size(); i++) {
                    if (commonArrayList.get(i).id.equalsIgnoreCase(selectedDockDoor.locationId)) {

                        autoLocation.setText(commonArrayList.get(i).name);
                        selectedDockDoor.locationId = commonArrayList.get(i).id;
                        break;
                    }
                }
            }

            if (!selectedDockDoor.outboundLocationId.equals("0")) {


                // Uses the outbound adapter, which the branches at the top filled whenever
                // outboundLocationId is not "0".
                ArrayList<Common> commonArrayList = outboundAutoCompleteAdapter.getCommonArrayList();
                for (int i = 0; i < commonArrayList.size(); i++) {
                    if (commonArrayList.get(i).id.equalsIgnoreCase(selectedDockDoor.outboundLocationId)) {

                        autoOutboundLocation.setText(commonArrayList.get(i).name);
                        selectedDockDoor.outboundLocationId = commonArrayList.get(i).id;
                        break;
                    }
                }
            }



            // Set after all text changes above, which have also run the watchers.
            txtSubmit.setEnabled(checkValidation());
        }catch (Exception e){

            // Any exception, such as a null id from the intent, is only logged, and the remaining
            // steps are left undone.
            e.printStackTrace();
        }
    }

    @Override
    public void errorResponse(int requestCode, Throwable error) {

        // Hides the dialog left by any request and shows the throwable's text.
        hideLoadingDialog();
        DialogUtils.showFailureDialog(this,error.toString(),null);
    }

    @Override
    public void noInternetConnection(int requestCode) {

        // Covers every request; the chain stops and only a toast is shown.
        hideLoadingDialog();
        StaticUtils.showToast(this, getString(R.string.internet_connection_not_available));
    }
}
