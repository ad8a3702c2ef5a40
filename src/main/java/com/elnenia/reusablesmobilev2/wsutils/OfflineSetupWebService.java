/*
 * Downloads, one at a time, the lookup lists needed to work offline, caching each raw response in
 * preferences and most parsed lists in GlobalContext. The constructor starts performOfflineSetup,
 * which finds the first of eleven preference keys that is still empty and sends only that request.
 * Each parse method stores its key on success and calls performOfflineSetup again, so the chain
 * walks forward through the remaining empty keys until all are filled and navigateBack is called
 * with an empty string. Any server message, transport error, missing connection or unknown request
 * code stops the chain by passing a non-empty message to navigateBack.
 */
package com.elnenia.reusablesmobilev2.wsutils;

import android.app.Activity;
import android.text.TextUtils;

import com.elnenia.reusablesmobilev2.GlobalContext;
import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.listeners.IParseListener;
import com.elnenia.reusablesmobilev2.maintenance.SettingsActivity;
import com.elnenia.reusablesmobilev2.utils.AppPreferences;
import com.elnenia.reusablesmobilev2.wsutils.request.CarrierListByLocationRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.ComplianceIssueListRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.DockDoorListRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.FlagTypeListRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.GetFilterByTypeRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.GetFilteredListRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.LocationListRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.LocationsAllowedShipRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.SKUListSerializedDescriptionRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.ShipMethodListRequest;
import com.elnenia.reusablesmobilev2.wsutils.response.ComplianceIssueListResponse;
import com.elnenia.reusablesmobilev2.wsutils.response.DockDoorListResponse;
import com.elnenia.reusablesmobilev2.wsutils.response.FlagTypeListResponse;
import com.elnenia.reusablesmobilev2.wsutils.response.GetFilterByTypeResponse;
import com.elnenia.reusablesmobilev2.wsutils.response.GetFilteredListResponse;
import com.elnenia.reusablesmobilev2.wsutils.response.LocationListResponse;
import com.elnenia.reusablesmobilev2.wsutils.response.SKUListSerializedDescriptionResponse;
import com.elnenia.reusablesmobilev2.wsutils.response.ShipMethodListResponse;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * Acts as the single listener for every request in the chain; the request code passed to WSClient
 * is what routes each response to its parser.
 */
public class OfflineSetupWebService implements IParseListener {
    /**
     * Used for building calls, reading resource strings and reporting the final outcome; only a
     * SettingsActivity is ever notified.
     */
    private final Activity activity;
    /**
     * Holds both the cached responses that decide which step runs next and the ACCESS_ID,
     * USER_NAME, DEVICE_ID and LOCATION_ID values copied into requests.
     */
    private final AppPreferences pref;

    /**
     * Work starts during construction, so creating the object is enough to resume setup; keys
     * already cached from an earlier run are skipped.
     */
    public OfflineSetupWebService(Activity activity) {
        this.activity = activity;
        pref = AppPreferences.getInstance(activity);
        performOfflineSetup();
    }

    private void performOfflineSetup() {
        // Offline SetUp: request the first list that is not cached yet
        if (pref.getString("COMMISSION_SKU_RESPONSE").length() == 0) {
            // Each branch returns right after sending one request, so at most one call is in
            // flight; the next branch is reached only when its response has been cached and this
            // method is called again.
            requestForSkuListing();
            return;
        } else if (pref.getString("RECEIVE_LOCATION_RESPONSE").length() == 0) {
            requestForLocationList();
            return;
        } else if (pref.getString("SHIP_LOCATION_RESPONSE").length() == 0) {
            requestForShipLocation();
            return;
        } else if (pref.getString("FLAG_TYPE_RESPONSE").length() == 0) {
            requestForFlagTypeList();
            return;
        } else if (pref.getString("COMPLIANCE_PERCENTAGE_RESPONSE").length() == 0) {
            requestComplianceGetFilterByTypeWS();
            return;
        } else if (pref.getString("COMPLIANCE_ISSUE_RESPONSE").length() == 0) {
            requestComplianceIssueListWS();
            return;
        } else if (pref.getString("COMPLIANCE_CARRIER_RESPONSE").length() == 0) {
            requestForCarrierLocation();
            return;
        } else if (pref.getString("COMPLIANCE_METHOD_RESPONSE").length() == 0) {
            requestForShipMethodList();
            return;
        } else if (pref.getString("COMPLIANCE_DOCKDOOR_RESPONSE").length() == 0) {
            requestForDockDoorList();
            return;
        } else if (pref.getString("COMPLIANCE_PICKUP_RESPONSE").length() == 0) {
            requestForGetFilteredList("ShipAgainstShipment_Mobile", "PickUpLocationsByContractLocation", WSUtils.REQ_GET_FILTERED_LIST_SNS_PICKUP);
            return;
        } else if (pref.getString("COMPLIANCE_TYPE_RESPONSE").length() == 0) {
            requestForGetFilteredList("ShipAgainstShipment_Mobile", "ShipmentTypes", WSUtils.REQ_GET_FILTERED_LIST_SNS_TYPE);
            return;
        }
        // Reached only when all eleven keys hold text. Example: if every key but
        // COMPLIANCE_TYPE_RESPONSE is filled, the type list is requested; after it is stored, the
        // next pass falls through to here and reports success with an empty message.
        navigateBack("");
    }

    /**
     * Its response is stored under COMMISSION_SKU_RESPONSE, the first key checked, so an empty
     * cache always begins the chain here.
     */
    private void requestForSkuListing() {
        SKUListSerializedDescriptionRequest request = new SKUListSerializedDescriptionRequest();
        request.accessCode = pref.getString("ACCESS_ID");
        request.message = "";
        request.moduleName = "SKUListSerializedDescription_Mobile";
        request.pageName = "SKUListSerializedDescription_Mobile";
        request.userName = pref.getString("USER_NAME");

        RequestBody skuListingRequestBody = new RequestBody();
        skuListingRequestBody.setSkuListSerializedDescriptionRequest(request);
        RequestEnvelope requestEnvelope = new RequestEnvelope();
        requestEnvelope.setBody(skuListingRequestBody);
        Call<ResponseBody> call = GlobalContext.wsEndPointListener.requestSKUListSerializedDescription(requestEnvelope);
        new WSClient().request(activity, WSUtils.REQ_SKU_LIST, call, this);
    }

    /**
     * Besides user credentials, this request carries the device and location ids saved in
     * preferences.
     */
    private void requestForLocationList() {
        LocationListRequest request = new LocationListRequest();
        request.accessCode = pref.getString("ACCESS_ID");
        request.message = "";
        request.moduleName = "ReceiveRTI_Mobile";
        request.pageName = "ReceiveRTI_Mobile";
        request.userName = pref.getString("USER_NAME");
        request.deviceId = pref.getString("DEVICE_ID");
        request.locationId = pref.getString("LOCATION_ID");

        RequestBody locationBody = new RequestBody();
        locationBody.setLocationListRequest(request);
        RequestEnvelope requestEnvelope = new RequestEnvelope();
        requestEnvelope.setBody(locationBody);
        Call<ResponseBody> call = GlobalContext.wsEndPointListener.requestLocationList(requestEnvelope);
        new WSClient().request(activity, WSUtils.REQ_LOCATION_LIST, call, this);
    }

    /**
     * The result is parsed with LocationListResponse, the same parser as the receive locations,
     * but cached separately under SHIP_LOCATION_RESPONSE.
     */
    private void requestForShipLocation() {
        LocationsAllowedShipRequest request = new LocationsAllowedShipRequest();
        request.accessCode = pref.getString("ACCESS_ID");
        request.message = "";
        request.moduleName = "ShipASN_Mobile";
        request.pageName = "LocationsAllowedShip_Mobile";
        request.userName = pref.getString("USER_NAME");
        request.deviceId = pref.getString("DEVICE_ID");
        request.locationId = pref.getString("LOCATION_ID");

        RequestBody locationBody = new RequestBody();
        locationBody.setLocationsAllowedShipRequest(request);
        RequestEnvelope requestEnvelope = new RequestEnvelope();
        requestEnvelope.setBody(locationBody);
        Call<ResponseBody> call = GlobalContext.wsEndPointListener.requestLocationsAllowedShip(requestEnvelope);
        new WSClient().request(activity, WSUtils.REQ_LOCATIONS_ALLOWED_SHIP, call, this);
    }

    /**
     * Sends only access code and user name; no location or device id is involved.
     */
    private void requestForFlagTypeList() {
        FlagTypeListRequest request = new FlagTypeListRequest();
        request.accessCode = pref.getString("ACCESS_ID");
        request.message = "";
        request.moduleName = "FlagTypeList_Mobile";
        request.pageName = "FlagTypeList_Mobile";
        request.userName = pref.getString("USER_NAME");

        RequestBody flagTypeListing = new RequestBody();
        flagTypeListing.setFlagTypeListRequest(request);
        RequestEnvelope requestEnvelope = new RequestEnvelope();
        requestEnvelope.setBody(flagTypeListing);
        Call<ResponseBody> call = GlobalContext.wsEndPointListener.requestFlagTypeList(requestEnvelope);
        new WSClient().request(activity, WSUtils.REQ_FLAG_TYPE_LIST, call, this);
    }

    /**
     * Response is cached under COMPLIANCE_PERCENTAGE_RESPONSE; its parsed content is not put into
     * GlobalContext.
     */
    private void requestComplianceGetFilterByTypeWS() {
        GetFilterByTypeRequest request = new GetFilterByTypeRequest();
        request.accessCode = pref.getString("ACCESS_ID");
        request.message = "";
        request.moduleName = "Compliance_Mobile";
        request.pageName = "Compliance_Mobile";
        request.userName = pref.getString("USER_NAME");
        // A fixed filter type with an empty sort order selects the list that fills the percentage
        // key.
        request.filterType = "percentfull";
        request.orderBy = "";

        RequestBody locationBody = new RequestBody();
        locationBody.setGetFilterByTypeRequest(request);
        RequestEnvelope requestEnvelope = new RequestEnvelope();
        requestEnvelope.setBody(locationBody);
        Call<ResponseBody> call = GlobalContext.wsEndPointListener.requestGetFilterByType(requestEnvelope);
        new WSClient().request(activity, WSUtils.REQ_GET_FILTER_BY_TYPE, call, this);
    }

    /**
     * Like the percentage list, only the raw text is cached; no GlobalContext list is set from it.
     */
    private void requestComplianceIssueListWS() {
        ComplianceIssueListRequest request = new ComplianceIssueListRequest();
        request.accessCode = pref.getString("ACCESS_ID");
        request.message = "";
        request.moduleName = "Compliance_Mobile";
        request.pageName = "Compliance_Mobile";
        request.userName = pref.getString("USER_NAME");
        request.locationId = pref.getString("LOCATION_ID");
        request.deviceId = pref.getString("DEVICE_ID");

        RequestBody locationBody = new RequestBody();
        locationBody.setComplianceIssueListRequest(request);
        RequestEnvelope requestEnvelope = new RequestEnvelope();
        requestEnvelope.setBody(locationBody);
        Call<ResponseBody> call = GlobalContext.wsEndPointListener.requestComplianceIssueList(requestEnvelope);
        new WSClient().request(activity, WSUtils.REQ_COMPLIANCE_ISSUE_LIST, call, this);
    }

    /**
     * Ship api
     */
    private void requestForCarrierLocation() {
        // Carrier results are parsed as a location list and published with setCarrierList.
        CarrierListByLocationRequest request = new CarrierListByLocationRequest();
        request.accessCode = pref.getString("ACCESS_ID");
        request.message = "";
        request.moduleName = "ShipAgainstShipment _Mobile";
        request.pageName = "CarrierListByLocation _Mobile";
        request.userName = pref.getString("USER_NAME");
        request.locationId = pref.getString("LOCATION_ID");

        RequestBody locationBody = new RequestBody();
        locationBody.setCarrierListByLocationRequest(request);
        RequestEnvelope requestEnvelope = new RequestEnvelope();
        requestEnvelope.setBody(locationBody);
        Call<ResponseBody> call = GlobalContext.wsEndPointListener.requestCarrierListByLocation(requestEnvelope);
        new WSClient().request(activity, WSUtils.REQ_CARRIER_LIST_BY_LOCATION, call, this);
    }

    /**
     * Sends no location id, unlike the carrier and dock door requests around it.
     */
    private void requestForShipMethodList() {
        ShipMethodListRequest request = new ShipMethodListRequest();
        request.accessCode = pref.getString("ACCESS_ID");
        request.message = "";
        request.moduleName = "ShipAgainstShipment _Mobile";
        request.pageName = "CarrierListByLocation _Mobile";
        request.userName = pref.getString("USER_NAME");

        RequestBody shipListing = new RequestBody();
        shipListing.setShipMethodListRequest(request);
        RequestEnvelope requestEnvelope = new RequestEnvelope();
        requestEnvelope.setBody(shipListing);
        Call<ResponseBody> call = GlobalContext.wsEndPointListener.requestShipMethodList(requestEnvelope);
        new WSClient().request(activity, WSUtils.REQ_SHIP_METHOD_LIST, call, this);
    }

    /**
     * Scoped to the stored LOCATION_ID; the response is cached under COMPLIANCE_DOCKDOOR_RESPONSE.
     */
    private void requestForDockDoorList() {
        DockDoorListRequest request = new DockDoorListRequest();
        request.accessCode = pref.getString("ACCESS_ID");
        request.message = "";
        request.moduleName = "ShipAgainstShipment_Mobile";
        request.pageName = "DockDoorListByLocation_Mobile";
        request.userName = pref.getString("USER_NAME");
        request.locationId = pref.getString("LOCATION_ID");

        RequestBody dockDoorListing = new RequestBody();
        dockDoorListing.setDockDoorListRequest(request);
        RequestEnvelope requestEnvelope = new RequestEnvelope();
        requestEnvelope.setBody(dockDoorListing);
        Call<ResponseBody> call = GlobalContext.wsEndPointListener.requestDockDoorListByLocation(requestEnvelope);
        new WSClient().request(activity, WSUtils.REQ_DOCK_DOOR_LIST_BY_LOCATION, call, this);
    }

    /**
     * Shared by the pickup and type steps: the filter type picks which list the server returns and
     * the request code tells successResponse which key and list to fill.
     */
    private void requestForGetFilteredList(String moduleName, String itemType, int requestCode) {
        GetFilteredListRequest request = new GetFilteredListRequest();
        request.accessCode = pref.getString("ACCESS_ID");
        request.message = "";
        request.moduleName = moduleName;
        request.userName = pref.getString("USER_NAME");
        // Paging and id fields are sent as zero strings and the search as empty.
        request.companyID = "0";
        request.orderID = "0";
        request.filterType = itemType;
        request.locationId = pref.getString("LOCATION_ID");
        request.search = "";
        request.page = "0";
        request.totalRows = "0";

        RequestBody filterTypeByListRequest = new RequestBody();
        filterTypeByListRequest.setGetFilteredListRequest(request);
        RequestEnvelope requestEnvelope = new RequestEnvelope();
        requestEnvelope.setBody(filterTypeByListRequest);
        Call<ResponseBody> call = GlobalContext.wsEndPointListener.requestGetFilteredList(requestEnvelope);
        // The caller's request code is passed through unchanged, which is what lets
        // parseGetFilteredList tell the two filtered lists apart.
        new WSClient().request(activity, requestCode, call, this);
    }

    /**
     * Dispatches on the request code that was given to WSClient when the call was sent, so each
     * code must match one of the request methods above.
     */
    @Override
    public void successResponse(int requestCode, Object serializedData) {
        switch (requestCode) {
            case WSUtils.REQ_SKU_LIST:
                parseSKUList(serializedData);
                break;
            case WSUtils.REQ_LOCATION_LIST:
                parseReceiveLocationList(serializedData);
                break;
            case WSUtils.REQ_LOCATIONS_ALLOWED_SHIP:
                parseShipLocationList(serializedData);
                break;
            case WSUtils.REQ_FLAG_TYPE_LIST:
                parseFlagTypeList(serializedData);
                break;
            case WSUtils.REQ_GET_FILTER_BY_TYPE:
                parseGetFilterByType(serializedData);
                break;
            case WSUtils.REQ_COMPLIANCE_ISSUE_LIST:
                parseComplianceIssueList(serializedData);
                break;
            case WSUtils.REQ_CARRIER_LIST_BY_LOCATION:
                parseCarrierLocationList(serializedData);
                break;
            case WSUtils.REQ_SHIP_METHOD_LIST:
                parseShipMethodList(serializedData);
                break;
            case WSUtils.REQ_DOCK_DOOR_LIST_BY_LOCATION:
                parseDockDoor(serializedData);
                break;
            // Both filtered-list codes share one parser, which receives the code to choose its
            // preference key and GlobalContext setter.
            case WSUtils.REQ_GET_FILTERED_LIST_SNS_PICKUP:
            case WSUtils.REQ_GET_FILTERED_LIST_SNS_TYPE:
                parseGetFilteredList(serializedData, requestCode);
                break;
            // An unrecognised code ends the chain with a generic message instead of calling
            // performOfflineSetup.
            default:
                navigateBack("Something went wrong.");

        }
    }


    /* Parsing API*/
    private void parseSKUList(Object serializedData) {
        // Every parser follows the same rule: an empty message means success, the raw text is
        // cached under its key and performOfflineSetup moves on; any message text stops the chain.
        String reqData = (String) serializedData;
        SKUListSerializedDescriptionResponse response = new SKUListSerializedDescriptionResponse(reqData);
        if (TextUtils.isEmpty(response.message)) {
            pref.setString("COMMISSION_SKU_RESPONSE", reqData);
            GlobalContext.getInstance().setSkuArrayList(response.skuArrayList);
            // Calling back into performOfflineSetup after the key is set is what advances the
            // chain; without it setup would stop after this list.
            performOfflineSetup();
        } else {
            // Error Message
            navigateBack(response.message);
        }
    }

    /**
     * Fills RECEIVE_LOCATION_RESPONSE, the second key, and the receive location list in
     * GlobalContext.
     */
    private void parseReceiveLocationList(Object serializedData) {
        String reqData = (String) serializedData;
        LocationListResponse response = new LocationListResponse(reqData);
        if (TextUtils.isEmpty(response.message)) {
            pref.setString("RECEIVE_LOCATION_RESPONSE", reqData);
            GlobalContext.getInstance().setReceiveLocationList(response.commonArrayList);
            performOfflineSetup();
        } else {
            // Error Message
            navigateBack(response.message);
        }
    }


    /**
     * Publishes the list before caching the text; both happen before the next step, so the order
     * does not change what the next request sees.
     */
    private void parseShipLocationList(Object serializedData) {
        String reqData = (String) serializedData;
        LocationListResponse response = new LocationListResponse(reqData);
        if (TextUtils.isEmpty(response.message)) {
            GlobalContext.getInstance().setLocationList(response.commonArrayList);
            pref.setString("SHIP_LOCATION_RESPONSE", reqData);
            performOfflineSetup();
        } else {
            // Error Message
            navigateBack(response.message);
        }
    }

    /**
     * Fills FLAG_TYPE_RESPONSE and the flag type list in GlobalContext.
     */
    private void parseFlagTypeList(Object serializedData) {
        String reqData = (String) serializedData;
        FlagTypeListResponse response = new FlagTypeListResponse(reqData);
        if (TextUtils.isEmpty(response.message)) {
            pref.setString("FLAG_TYPE_RESPONSE", reqData);
            GlobalContext.getInstance().setFlagTypeArrayList(response.flagTypeArrayList);
            performOfflineSetup();
        } else {
            // Error Message
            navigateBack(response.message);
        }
    }

    /**
     * On success only the preference key is written, so later code has to parse
     * COMPLIANCE_PERCENTAGE_RESPONSE itself to use the data.
     */
    private void parseGetFilterByType(Object serializedData) {
        String reqData = (String) serializedData;
        GetFilterByTypeResponse response = new GetFilterByTypeResponse(reqData);
        if (TextUtils.isEmpty(response.message)) {
            pref.setString("COMPLIANCE_PERCENTAGE_RESPONSE", reqData);
            performOfflineSetup();
        } else {
            // Error Message
            navigateBack(response.message);
        }
    }

    /**
     * Same pattern as the percentage step: only the raw text is stored, under
     * COMPLIANCE_ISSUE_RESPONSE.
     */
    private void parseComplianceIssueList(Object serializedData) {
        String reqData = (String) serializedData;
        ComplianceIssueListResponse response = new ComplianceIssueListResponse(reqData);
        if (TextUtils.isEmpty(response.message)) {
            pref.setString("COMPLIANCE_ISSUE_RESPONSE", reqData);
            performOfflineSetup();
        } else {
            // Error Message
            navigateBack(response.message);
        }
    }

    /**
     * The carrier response reuses LocationListResponse and its commonArrayList.
     */
    private void parseCarrierLocationList(Object serializedData) {
        String reqData = (String) serializedData;
        LocationListResponse response = new LocationListResponse(reqData);
        if (TextUtils.isEmpty(response.message)) {
            pref.setString("COMPLIANCE_CARRIER_RESPONSE", reqData);
            GlobalContext.getInstance().setCarrierList(response.commonArrayList);
            performOfflineSetup();
        } else {
            // Error Message
            navigateBack(response.message);
        }
    }

    /**
     * Fills COMPLIANCE_METHOD_RESPONSE and the ship method list.
     */
    private void parseShipMethodList(Object serializedData) {
        String reqData = (String) serializedData;
        ShipMethodListResponse response = new ShipMethodListResponse(reqData);
        if (TextUtils.isEmpty(response.message)) {
            pref.setString("COMPLIANCE_METHOD_RESPONSE", reqData);
            GlobalContext.getInstance().setShipMethodList(response.commonArrayList);
            performOfflineSetup();
        } else {
            // Error Message
            navigateBack(response.message);
        }
    }

    /**
     * Fills COMPLIANCE_DOCKDOOR_RESPONSE and the dock door list.
     */
    private void parseDockDoor(Object serializedData) {
        String reqData = (String) serializedData;
        DockDoorListResponse response = new DockDoorListResponse(reqData);
        if (TextUtils.isEmpty(response.message)) {
            pref.setString("COMPLIANCE_DOCKDOOR_RESPONSE", reqData);
            GlobalContext.getInstance().setDockDoorList(response.commonArrayList);
            performOfflineSetup();
        } else {
            // Error Message
            navigateBack(response.message);
        }
    }

    /**
     * The request code decides the target: the pickup code writes COMPLIANCE_PICKUP_RESPONSE and
     * the pickup list, the type code writes COMPLIANCE_TYPE_RESPONSE and the type list.
     */
    private void parseGetFilteredList(Object serializedData, int requestCode) {
        String reqData = (String) serializedData;
        GetFilteredListResponse response = new GetFilteredListResponse(reqData);
        if (TextUtils.isEmpty(response.message)) {
            // Only the two filtered-list codes are routed here, so one of these branches runs
            // whenever the message is empty.
            if (requestCode == WSUtils.REQ_GET_FILTERED_LIST_SNS_PICKUP) {
                pref.setString("COMPLIANCE_PICKUP_RESPONSE", reqData);
                GlobalContext.getInstance().setPickupLocationList(response.commonArrayList);
                performOfflineSetup();
            } else if (requestCode == WSUtils.REQ_GET_FILTERED_LIST_SNS_TYPE) {
                pref.setString("COMPLIANCE_TYPE_RESPONSE", reqData);
                GlobalContext.getInstance().setTypeList(response.commonArrayList);
                performOfflineSetup();
            }
        } else {
            // A server message from either filtered list ends the chain, and the key stays empty
            // so a later run asks for the same list again.
            navigateBack(response.message);
        }
    }


    /**
     * Transport failures stop the chain with the throwable's message; keys already cached stay, so
     * the next run resumes at the failed step.
     */
    @Override
    public void errorResponse(int requestCode, Throwable error) {
        navigateBack(error.getMessage());
    }

    /**
     * Handled like an error, using the resource string as the message so the settings screen can
     * show it.
     */
    @Override
    public void noInternetConnection(int requestCode) {
        navigateBack(activity.getString(R.string.internet_connection_not_available));
    }

    /**
     * The single exit of the chain: an empty message means every key was filled, any other text is
     * the reason setup stopped. Activities other than SettingsActivity are not notified.
     */
    private void navigateBack(String message) {
        if (activity instanceof SettingsActivity) {
            ((SettingsActivity) activity).offlineSetupDone(message);
        }
    }
}
