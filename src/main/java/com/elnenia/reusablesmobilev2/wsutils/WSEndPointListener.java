/*
 * Declares a Retrofit service interface with one call per operation of a SOAP web service reached
 * at the relative path reusables.asmx. Retrofit builds the implementation at runtime. Each method
 * posts the given RequestEnvelope as the body, after a converter registered on the Retrofit
 * instance serializes it, with a fixed text/xml content type and, on every method but the first, a
 * SOAPAction header naming the operation. Every method returns the raw ResponseBody, so callers
 * parse the response XML themselves. A returned Call does nothing until execute() or enqueue() is
 * invoked, and each Call runs at most once.
 */
package com.elnenia.reusablesmobilev2.wsutils;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Headers and paths are compile-time constants, so reaching a new operation means adding a method
 * rather than passing an action name at run time. The paths have no leading slash, so Retrofit
 * appends them to the base URL's path: a base URL ending in /api/ yields /api/reusables.asmx.
 * Retrofit refuses a base URL that does not end in a slash.
 */
public interface WSEndPointListener {

    @Headers({"Content-Type: text/xml"})
    @POST("reusables.asmx")
    Call<ResponseBody> request(@Body RequestEnvelope envelope);

    /**
     * Differs from the rest by carrying a query string. Retrofit keeps op=UserValidate as a query
     * parameter on the posted URL, and the SOAPAction header names the same operation as well.
     */
    @Headers({"Content-Type: text/xml",
            "SOAPAction: http://tempuri.org/UserValidate"})
    @POST("reusables.asmx?op=UserValidate")
    Call<ResponseBody> requestValidateUser(@Body RequestEnvelope envelope);

    /**
     * A non-2xx reply, such as a SOAP fault sent with status 500, leaves body() null and puts the
     * XML in errorBody(). Callers must check isSuccessful() before parsing, or they will read
     * null.
     */
    @Headers({"Content-Type: text/xml",
            "SOAPAction: http://tempuri.org/GetFilterByType"})
    @POST("reusables.asmx")
    Call<ResponseBody> requestGetFilterByType(@Body RequestEnvelope envelope);

    /**
     * The ResponseBody is a one-shot stream. Read it once, for example with string(), which also
     * closes it. Otherwise close it explicitly so the underlying connection is released.
     */
    @Headers({"Content-Type: text/xml",
            "SOAPAction: http://tempuri.org/GetFilteredList"})
    @POST("reusables.asmx")
    Call<ResponseBody> requestGetFilteredList(@Body RequestEnvelope envelope);

    /**
     * To retry after a failure, clone() the Call. Running execute() or enqueue() a second time on
     * the same Call throws IllegalStateException.
     */
    @Headers({"Content-Type: text/xml",
            "SOAPAction: http://tempuri.org/SKUDetail"})
    @POST("reusables.asmx")
    Call<ResponseBody> requestGetSkuDetail(@Body RequestEnvelope envelope);

    @Headers({"Content-Type: text/xml",
            "SOAPAction: http://tempuri.org/LocationDetail"})
    @POST("reusables.asmx")
    Call<ResponseBody> requestLocationDetail(@Body RequestEnvelope envelope);

    @Headers({"Content-Type: text/xml",
            "SOAPAction: http://tempuri.org/LocationGridView"})
    @POST("reusables.asmx")
    Call<ResponseBody> requestLocationGrid(@Body RequestEnvelope envelope);

    /**
     * On Android, Retrofit delivers enqueue() callbacks on the main thread by default. execute()
     * blocks the calling thread, so it belongs off the main thread.
     */
    @Headers({"Content-Type: text/xml",
            "SOAPAction: http://tempuri.org/FlagTypeList"})
    @POST("reusables.asmx")
    Call<ResponseBody> requestFlagTypeList(@Body RequestEnvelope envelope);

    /**
     * Invokes the FlagWithImageWithNS action. The plain, clearing and commented variants are
     * separate methods, each bound to its own action.
     */
    @Headers({"Content-Type: text/xml",
            "SOAPAction: http://tempuri.org/FlagWithImageWithNS"})
    @POST("reusables.asmx")
    Call<ResponseBody> requestFlagWithImage(@Body RequestEnvelope envelope);

    @Headers({"Content-Type: text/xml",
            "SOAPAction: http://tempuri.org/FlagWithNS"})
    @POST("reusables.asmx")
    Call<ResponseBody> requestFlag(@Body RequestEnvelope envelope);

    @Headers({"Content-Type: text/xml",
            "SOAPAction: http://tempuri.org/FlagClearWithNS"})
    @POST("reusables.asmx")
    Call<ResponseBody> requestFlagClear(@Body RequestEnvelope envelope);

    /**
     * UserPunchInOut and UserTodayPunchInOut are distinct actions with separate methods. The
     * envelope alone does not switch between them.
     */
    @Headers({"Content-Type: text/xml",
            "SOAPAction: http://tempuri.org/UserPunchInOut"})
    @POST("reusables.asmx")
    Call<ResponseBody> requestUserPunchInOut(@Body RequestEnvelope envelope);

    @Headers({"Content-Type: text/xml",
            "SOAPAction: http://tempuri.org/GetTimeSpent"})
    @POST("reusables.asmx")
    Call<ResponseBody> requestGetTimeSpent(@Body RequestEnvelope envelope);

    @Headers({"Content-Type: text/xml",
            "SOAPAction: http://tempuri.org/UserTodayPunchInOut"})
    @POST("reusables.asmx")
    Call<ResponseBody> requestUserTodayPunchInOut(@Body RequestEnvelope envelope);

    /**
     * Any filter for the state list, such as the country the action name refers to, must be inside
     * the envelope, since the method has no other parameter.
     */
    @Headers({"Content-Type: text/xml",
            "SOAPAction: http://tempuri.org/GetStatesByCountryID"})
    @POST("reusables.asmx")
    Call<ResponseBody> requestStatesList(@Body RequestEnvelope envelope);

    @Headers({"Content-Type: text/xml",
            "SOAPAction: http://tempuri.org/GetCountries"})
    @POST("reusables.asmx")
    Call<ResponseBody> requestCountriesList(@Body RequestEnvelope envelope);

    /**
     * Bound to the LocationSave action, not a differently named update action.
     */
    @Headers({"Content-Type: text/xml",
            "SOAPAction: http://tempuri.org/LocationSave"})
    @POST("reusables.asmx")
    Call<ResponseBody> requestUpdateLocation(@Body RequestEnvelope envelope);

    /**
     * Despite the method name, this posts to the CompanySave action.
     */
    @Headers({"Content-Type: text/xml",
            "SOAPAction: http://tempuri.org/CompanySave"})
    @POST("reusables.asmx")
    Call<ResponseBody> requestAddNewlocation(@Body RequestEnvelope envelope);

    /**
     * Invokes LocationsAllowedReceive. The shipping counterpart is requestLocationsAllowedShip,
     * bound to LocationsAllowedShip.
     */
    @Headers({"Content-Type: text/xml",
            "SOAPAction: http://tempuri.org/LocationsAllowedReceive"})
    @POST("reusables.asmx")
    Call<ResponseBody> requestLocationList(@Body RequestEnvelope envelope);

    @Headers({"Content-Type: text/xml",
            "SOAPAction: http://tempuri.org/AssociateRTI"})
    @POST("reusables.asmx")
    Call<ResponseBody> requestAssociateRTI(@Body RequestEnvelope envelope);

    @Headers({"Content-Type: text/xml",
            "SOAPAction: http://tempuri.org/RTITransactions"})
    @POST("reusables.asmx")
    Call<ResponseBody> requestRTITransactions(@Body RequestEnvelope envelope);

    @Headers({"Content-Type: text/xml",
            "SOAPAction: http://tempuri.org/SKUGridView"})
    @POST("reusables.asmx")
    Call<ResponseBody> requestSKUGridView(@Body RequestEnvelope envelope);

    /**
     * Invokes ChangeRTI. The SKU counterpart, requestChangeSKU, uses the ChangeSKUWithNS action.
     */
    @Headers({"Content-Type: text/xml",
            "SOAPAction: http://tempuri.org/ChangeRTI"})
    @POST("reusables.asmx")
    Call<ResponseBody> requestChangeRTI(@Body RequestEnvelope envelope);

    @Headers({"Content-Type: text/xml",
            "SOAPAction: http://tempuri.org/ColorList"})
    @POST("reusables.asmx")
    Call<ResponseBody> requestColorList(@Body RequestEnvelope envelope);

    @Headers({"Content-Type: text/xml",
            "SOAPAction: http://tempuri.org/SKUSubCategoriesBySKUCategory"})
    @POST("reusables.asmx")
    Call<ResponseBody> requestSKUSubCategoriesBySKUCategory(@Body RequestEnvelope envelope);

    @Headers({"Content-Type: text/xml",
            "SOAPAction: http://tempuri.org/SKUSave"})
    @POST("reusables.asmx")
    Call<ResponseBody> requestSKUSave(@Body RequestEnvelope envelope);

    @Headers({"Content-Type: text/xml",
            "SOAPAction: http://tempuri.org/UserDetail"})
    @POST("reusables.asmx")
    Call<ResponseBody> requestUserDetail(@Body RequestEnvelope envelope);

    @Headers({"Content-Type: text/xml",
            "SOAPAction: http://tempuri.org/UserSave"})
    @POST("reusables.asmx")
    Call<ResponseBody> requestUserSave(@Body RequestEnvelope envelope);

    @Headers({"Content-Type: text/xml",
            "SOAPAction: http://tempuri.org/CarrierListByLocation"})
    @POST("reusables.asmx")
    Call<ResponseBody> requestCarrierListByLocation(@Body RequestEnvelope envelope);

    /**
     * Bound to the ShipRTILocationText action. The method name does not match the action it sends.
     */
    @Headers({"Content-Type: text/xml",
            "SOAPAction: http://tempuri.org/ShipRTILocationText"})
    @POST("reusables.asmx")
    Call<ResponseBody> requestForShipByLocationCummin(@Body RequestEnvelope envelope);

    /**
     * Variant of the flag-with-image call whose action name adds WithComment. It is a separate
     * operation, not an option of requestFlagWithImage.
     */
    @Headers({"Content-Type: text/xml",
            "SOAPAction: http://tempuri.org/FlagWithImageWithNSWithComment"})
    @POST("reusables.asmx")
    Call<ResponseBody> requestFlagWithImageWithNSWithComment(@Body RequestEnvelope envelope);

    @Headers({"Content-Type: text/xml",
            "SOAPAction: http://tempuri.org/ShipMethodList"})
    @POST("reusables.asmx")
    Call<ResponseBody> requestShipMethodList(@Body RequestEnvelope envelope);

    @Headers({"Content-Type: text/xml",
            "SOAPAction: http://tempuri.org/InventoryMovement"})
    @POST("reusables.asmx")
    Call<ResponseBody> requestInventoryMovement(@Body RequestEnvelope envelope);

    /**
     * Despite the method name, this sends the ShipASN action.
     */
    @Headers({"Content-Type: text/xml",
            "SOAPAction: http://tempuri.org/ShipASN"})
    @POST("reusables.asmx")
    Call<ResponseBody> requestShipRTI(@Body RequestEnvelope envelope);

    /**
     * Invokes POCategoryList. That is a different action from SKUCategoryList, which
     * requestSKUCategoryList uses.
     */
    @Headers({"Content-Type: text/xml",
            "SOAPAction: http://tempuri.org/POCategoryList"})
    @POST("reusables.asmx")
    Call<ResponseBody> requestCategoryList(@Body RequestEnvelope envelope);

    /**
     * Invokes ServiceRTINoPO. The related category listing uses the POServiceListByCategory action
     * through requestServiceListByCategory.
     */
    @Headers({"Content-Type: text/xml",
            "SOAPAction: http://tempuri.org/ServiceRTINoPO"})
    @POST("reusables.asmx")
    Call<ResponseBody> requestServiceRTINoPO(@Body RequestEnvelope envelope);

    @Headers({"Content-Type: text/xml",
            "SOAPAction: http://tempuri.org/POServiceListByCategory"})
    @POST("reusables.asmx")
    Call<ResponseBody> requestServiceListByCategory(@Body RequestEnvelope envelope);

    @Headers({"Content-Type: text/xml",
            "SOAPAction: http://tempuri.org/SKUVirtualInventory"})
    @POST("reusables.asmx")
    Call<ResponseBody> requestSKUVirtualInventory(@Body RequestEnvelope envelope);

    @Headers({"Content-Type: text/xml",
            "SOAPAction: http://tempuri.org/LocationCategoryList"})
    @POST("reusables.asmx")
    Call<ResponseBody> requestLocationCategoryList(@Body RequestEnvelope envelope);

    @Headers({"Content-Type: text/xml",
            "SOAPAction: http://tempuri.org/DeviceSaveInfo"})
    @POST("reusables.asmx")
    Call<ResponseBody> requestDeviceSaveInfo(@Body RequestEnvelope envelope);

    @Headers({"Content-Type: text/xml",
            "SOAPAction: http://tempuri.org/AuditFile"})
    @POST("reusables.asmx")
    Call<ResponseBody> requestAuditFileUpload(@Body RequestEnvelope envelope);

    @Headers({"Content-Type: text/xml",
            "SOAPAction: http://tempuri.org/LocationsAllowedShip"})
    @POST("reusables.asmx")
    Call<ResponseBody> requestLocationsAllowedShip(@Body RequestEnvelope envelope);

    @Headers({"Content-Type: text/xml",
            "SOAPAction: http://tempuri.org/ShipmentOpenList"})
    @POST("reusables.asmx")
    Call<ResponseBody> requestShipmentOpenList(@Body RequestEnvelope envelope);

    @Headers({"Content-Type: text/xml",
            "SOAPAction: http://tempuri.org/ShipmentSKUList"})
    @POST("reusables.asmx")
    Call<ResponseBody> requestShipmentSKUList(@Body RequestEnvelope envelope);

    @Headers({"Content-Type: text/xml",
            "SOAPAction: http://tempuri.org/ShipmentTrailerInfo"})
    @POST("reusables.asmx")
    Call<ResponseBody> requestShipmentTrailerInfo(@Body RequestEnvelope envelope);

    /**
     * A separate action from ShipmentTrailerInfo, so each of the two needs its own method and
     * header.
     */
    @Headers({"Content-Type: text/xml",
            "SOAPAction: http://tempuri.org/ShipmentTrailerInfoCreateShipmentOption"})
    @POST("reusables.asmx")
    Call<ResponseBody> requestShipmentTrailerInfoCreateShipmentOption(@Body RequestEnvelope envelope);

    /**
     * ShipRTINoTrailerScanner and ShipRTITransactionOnly are independent actions. Choosing between
     * them means calling a different method.
     */
    @Headers({"Content-Type: text/xml",
            "SOAPAction: http://tempuri.org/ShipRTINoTrailerScanner"})
    @POST("reusables.asmx")
    Call<ResponseBody> requestShipRTINoTrailerScanner(@Body RequestEnvelope envelope);

    @Headers({"Content-Type: text/xml",
            "SOAPAction: http://tempuri.org/ShipRTITransactionOnly"})
    @POST("reusables.asmx")
    Call<ResponseBody> requestShipRTITransactionOnly(@Body RequestEnvelope envelope);

    /**
     * Invokes ShipmentComplete. Any ordering relative to the other shipment calls is enforced by
     * the service or the caller, not by this interface.
     */
    @Headers({"Content-Type: text/xml",
            "SOAPAction: http://tempuri.org/ShipmentComplete"})
    @POST("reusables.asmx")
    Call<ResponseBody> requestShipmentComplete(@Body RequestEnvelope envelope);

    @Headers({"Content-Type: text/xml",
            "SOAPAction: http://tempuri.org/ShipmentRTIList"})
    @POST("reusables.asmx")
    Call<ResponseBody> requestShipmentRTIList(@Body RequestEnvelope envelope);

    @Headers({"Content-Type: text/xml",
            "SOAPAction: http://tempuri.org/TrailerDockList"})
    @POST("reusables.asmx")
    Call<ResponseBody> requestTrailerDockList(@Body RequestEnvelope envelope);

    @Headers({"Content-Type: text/xml",
            "SOAPAction: http://tempuri.org/TrailerMovementDetail"})
    @POST("reusables.asmx")
    Call<ResponseBody> requestTrailerMovementDetail(@Body RequestEnvelope envelope);

    /**
     * The SOAPAction value is sent exactly as written here. Retrofit does not normalize header
     * text.
     */
    @Headers({"Content-Type: text/xml",
            "SOAPAction: http://tempuri.org/TrailerCheckIng"})
    @POST("reusables.asmx")
    Call<ResponseBody> requestTrailerCheckIn(@Body RequestEnvelope envelope);

    @Headers({"Content-Type: text/xml",
            "SOAPAction: http://tempuri.org/TrailerCheckOut"})
    @POST("reusables.asmx")
    Call<ResponseBody> requestTrailerCheckOut(@Body RequestEnvelope envelope);

    /**
     * Invokes TrailerMovementSaveCoordinates. The coordinates themselves travel in the envelope.
     */
    @Headers({"Content-Type: text/xml",
            "SOAPAction: http://tempuri.org/TrailerMovementSaveCoordinates"})
    @POST("reusables.asmx")
    Call<ResponseBody> requestTrailerMovementSaveCoordinates(@Body RequestEnvelope envelope);

    @Headers({"Content-Type: text/xml",
            "SOAPAction: http://tempuri.org/TrailerShipmentNextSKU"})
    @POST("reusables.asmx")
    Call<ResponseBody> requestTrailerShipmentNextSKU(@Body RequestEnvelope envelope);

    @Headers({"Content-Type: text/xml",
            "SOAPAction: http://tempuri.org/TrailerShipmentGridView"})
    @POST("reusables.asmx")
    Call<ResponseBody> requestTrailerShipmentGridView(@Body RequestEnvelope envelope);

    @Headers({"Content-Type: text/xml",
            "SOAPAction: http://tempuri.org/TrailerShipmentLineItemGridView"})
    @POST("reusables.asmx")
    Call<ResponseBody> requestTrailerShipmentLineItemGridView(@Body RequestEnvelope envelope);

    /**
     * TrailerReposition is a separate action from the trailer check-in and check-out calls around
     * it.
     */
    @Headers({"Content-Type: text/xml",
            "SOAPAction: http://tempuri.org/TrailerReposition"})
    @POST("reusables.asmx")
    Call<ResponseBody> requestTrailerReposition(@Body RequestEnvelope envelope);

    @Headers({"Content-Type: text/xml",
            "SOAPAction: http://tempuri.org/TrailerShipmentsNoTrailer"})
    @POST("reusables.asmx")
    Call<ResponseBody> requestTrailerShipmentsNoTrailer(@Body RequestEnvelope envelope);

    @Headers({"Content-Type: text/xml",
            "SOAPAction: http://tempuri.org/TrailerShipmentsNoTime"})
    @POST("reusables.asmx")
    Call<ResponseBody> requestTrailerShipmentsNoTime(@Body RequestEnvelope envelope);

    /**
     * Invokes ServiceSettings. Like every method here, it returns the raw ResponseBody with no
     * typed result.
     */
    @Headers({"Content-Type: text/xml",
            "SOAPAction: http://tempuri.org/ServiceSettings"})
    @POST("reusables.asmx")
    Call<ResponseBody> requestServiceSettings(@Body RequestEnvelope envelope);

    /**
     * Bound to CheckStatus. The location-oriented variant below uses a different action.
     */
    @Headers({"Content-Type: text/xml",
            "SOAPAction: http://tempuri.org/CheckStatus"})
    @POST("reusables.asmx")
    Call<ResponseBody> requestCheckStatus(@Body RequestEnvelope envelope);

    /**
     * Despite the method name, this posts the SKUs_ContractAuthorizedLocationsGridView_Mobile
     * action, not CheckStatus.
     */
    @Headers({"Content-Type: text/xml",
            "SOAPAction: http://tempuri.org/SKUs_ContractAuthorizedLocationsGridView_Mobile"})
    @POST("reusables.asmx")
    Call<ResponseBody> requestCheckStatusLocation(@Body RequestEnvelope envelope);

    @Headers({"Content-Type: text/xml",
            "SOAPAction: http://tempuri.org/ChangeSKUWithNS"})
    @POST("reusables.asmx")
    Call<ResponseBody> requestChangeSKU(@Body RequestEnvelope envelope);

    // Normal
    @Headers({"Content-Type: text/xml",
            "SOAPAction: http://tempuri.org/ReceiveRTITrailer"})
    @POST("reusables.asmx")
    Call<ResponseBody> requestReceiveRTITrailer(@Body RequestEnvelope envelope);

    // Complete
    @Headers({"Content-Type: text/xml",
            "SOAPAction: http://tempuri.org/ReceiveRTITrailerComplete"})
    @POST("reusables.asmx")
    Call<ResponseBody> requestReceiveRTITrailerComplete(@Body RequestEnvelope envelope);

    /**
     * Invokes ReceiveTrailersByLocation. It sits between two normal/complete pairs of receive
     * actions and belongs to neither.
     */
    @Headers({"Content-Type: text/xml",
            "SOAPAction: http://tempuri.org/ReceiveTrailersByLocation"})
    @POST("reusables.asmx")
    Call<ResponseBody> requestReceiveTrailersByLocation(@Body RequestEnvelope envelope);

    // Normal
    @Headers({"Content-Type: text/xml",
            "SOAPAction: http://tempuri.org/ReceiveRTILocationWithDockScanner"})
    @POST("reusables.asmx")
    Call<ResponseBody> requestReceiveRTILocationWithDockDoor(@Body RequestEnvelope envelope);

    // Complete
    @Headers({"Content-Type: text/xml",
            "SOAPAction: http://tempuri.org/ReceiveRTILocationWithDockScannerComplete"})
    @POST("reusables.asmx")
    Call<ResponseBody> requestReceiveRTILocationDockDoorComplete(@Body RequestEnvelope envelope);

    /**
     * Invokes DeleteShipmentRTI. Deletion is decided only by the envelope content, since nothing
     * in the method narrows it.
     */
    @Headers({"Content-Type: text/xml",
            "SOAPAction: http://tempuri.org/DeleteShipmentRTI"})
    @POST("reusables.asmx")
    Call<ResponseBody> requestDeleteShipmentRTI(@Body RequestEnvelope envelope);

    /**
     * Invokes CommissionRTI with the same fixed headers as the others.
     */
    @Headers({"Content-Type: text/xml",
            "SOAPAction: http://tempuri.org/CommissionRTI"})
    @POST("reusables.asmx")
    Call<ResponseBody> requestCommissionRTI(@Body RequestEnvelope envelope);

    @Headers({"Content-Type: text/xml",
            "SOAPAction: http://tempuri.org/SKUCategoryList"})
    @POST("reusables.asmx")
    Call<ResponseBody> requestSKUCategoryList(@Body RequestEnvelope envelope);

    /**
     * DeviceFunctions and DeviceFunctionStatus are two distinct actions. The status one is bound
     * by the method that follows.
     */
    @Headers({"Content-Type: text/xml",
            "SOAPAction: http://tempuri.org/DeviceFunctions"})
    @POST("reusables.asmx")
    Call<ResponseBody> requestDeviceFunctions(@Body RequestEnvelope envelope);

    @Headers({"Content-Type: text/xml",
            "SOAPAction: http://tempuri.org/DeviceFunctionStatus"})
    @POST("reusables.asmx")
    Call<ResponseBody> requestDeviceFunctionStatus(@Body RequestEnvelope envelope);

    @Headers({"Content-Type: text/xml",
            "SOAPAction: http://tempuri.org/OwnerList"})
    @POST("reusables.asmx")
    Call<ResponseBody> requestOwnerList(@Body RequestEnvelope envelope);

    /**
     * Invokes SKUListNonSerializedDescription. The compliance variant that follows adds the
     * Compliance suffix to the action.
     */
    @Headers({"Content-Type: text/xml",
            "SOAPAction: http://tempuri.org/SKUListNonSerializedDescription"})
    @POST("reusables.asmx")
    Call<ResponseBody> requestNonSerializedDescription(@Body RequestEnvelope envelope);

    @Headers({"Content-Type: text/xml",
            "SOAPAction: http://tempuri.org/SKUListNonSerializedDescriptionCompliance"})
    @POST("reusables.asmx")
    Call<ResponseBody> requestNonSerializedCompliance(@Body RequestEnvelope envelope);

    /**
     * Bound to ReceiveRTILocationScanner. It is distinct from the dock-door receive actions
     * despite the shorter method name.
     */
    @Headers({"Content-Type: text/xml",
            "SOAPAction: http://tempuri.org/ReceiveRTILocationScanner"})
    @POST("reusables.asmx")
    Call<ResponseBody> requestReceiveRTI(@Body RequestEnvelope envelope);

    /**
     * Save, delete and details for master labels are three separate actions, one method each.
     */
    @Headers({"Content-Type: text/xml",
            "SOAPAction: http://tempuri.org/MasterLabelRTISave"})
    @POST("reusables.asmx")
    Call<ResponseBody> requestMasterLabelRTISave(@Body RequestEnvelope envelope);

    /**
     * Bound to MasterLabelRTIDelete. The method name omits the RTI part of the action.
     */
    @Headers({"Content-Type: text/xml",
            "SOAPAction: http://tempuri.org/MasterLabelRTIDelete"})
    @POST("reusables.asmx")
    Call<ResponseBody> requestMasterLabelDelete(@Body RequestEnvelope envelope);

    @Headers({"Content-Type: text/xml",
            "SOAPAction: http://tempuri.org/MasterLabelDetails"})
    @POST("reusables.asmx")
    Call<ResponseBody> requestMasterLabelDetails(@Body RequestEnvelope envelope);

    /**
     * Serialized counterpart of the non-serialized description list, bound to
     * SKUListSerializedDescription.
     */
    @Headers({"Content-Type: text/xml",
            "SOAPAction: http://tempuri.org/SKUListSerializedDescription"})
    @POST("reusables.asmx")
    Call<ResponseBody> requestSKUListSerializedDescription(@Body RequestEnvelope envelope);

    /**
     * Invokes TestTransactionsBySession. The envelope must carry whatever identifies the session.
     */
    @Headers({"Content-Type: text/xml",
            "SOAPAction: http://tempuri.org/TestTransactionsBySession"})
    @POST("reusables.asmx")
    Call<ResponseBody> requestTestTransactionsBySession(@Body RequestEnvelope envelope);

    @Headers({"Content-Type: text/xml",
            "SOAPAction: http://tempuri.org/UpdateTestSessionIsMaster"})
    @POST("reusables.asmx")
    Call<ResponseBody> requestUpdateTestSessionIsMaster(@Body RequestEnvelope envelope);

    /**
     * Invokes the TestDetail action, singular, though the method name is plural.
     */
    @Headers({"Content-Type: text/xml",
            "SOAPAction: http://tempuri.org/TestDetail"})
    @POST("reusables.asmx")
    Call<ResponseBody> requestTestDetails(@Body RequestEnvelope envelope);

    /**
     * TestEnd, TestClear and TestStart each map to their own action. This interface imposes no
     * order among them.
     */
    @Headers({"Content-Type: text/xml",
            "SOAPAction: http://tempuri.org/TestEnd"})
    @POST("reusables.asmx")
    Call<ResponseBody> requestTestEnd(@Body RequestEnvelope envelope);

    @Headers({"Content-Type: text/xml",
            "SOAPAction: http://tempuri.org/TestClear"})
    @POST("reusables.asmx")
    Call<ResponseBody> requestTestClear(@Body RequestEnvelope envelope);

    @Headers({"Content-Type: text/xml",
            "SOAPAction: http://tempuri.org/TestStart"})
    @POST("reusables.asmx")
    Call<ResponseBody> requestTestStart(@Body RequestEnvelope envelope);

    /**
     * Invokes DockDoorSaveFunction. The listing counterpart, DockDoorListByLocation, is bound just
     * after.
     */
    @Headers({"Content-Type: text/xml",
            "SOAPAction: http://tempuri.org/DockDoorSaveFunction"})
    @POST("reusables.asmx")
    Call<ResponseBody> requestDockDoorSaveFunction(@Body RequestEnvelope envelope);

    @Headers({"Content-Type: text/xml",
            "SOAPAction: http://tempuri.org/DockDoorListByLocation"})
    @POST("reusables.asmx")
    Call<ResponseBody> requestDockDoorListByLocation(@Body RequestEnvelope envelope);

    /**
     * Invokes TicketSaveRTI. The extra indentation of this annotation has no effect on the
     * request.
     */
    @Headers({"Content-Type: text/xml",
                "SOAPAction: http://tempuri.org/TicketSaveRTI"})
    @POST("reusables.asmx")
        Call<ResponseBody> requestTicketSaveRTI(@Body RequestEnvelope envelope);

    @Headers({"Content-Type: text/xml",
                "SOAPAction: http://tempuri.org/TicketSTatus"})
    @POST("reusables.asmx")
        Call<ResponseBody> requestTicketStatus(@Body RequestEnvelope envelope);

    /**
     * The compliance calls for containers, RTIs and issue lists use three distinct actions under
     * the same Content-Type.
     */
    @Headers({"Content-Type: text/xml",
                "SOAPAction: http://tempuri.org/ComplianceContainer"})
    @POST("reusables.asmx")
    Call<ResponseBody> requestComplianceContainer(@Body RequestEnvelope envelope);

    @Headers({"Content-Type: text/xml",
                "SOAPAction: http://tempuri.org/ComplianceRTI"})
    @POST("reusables.asmx")
    Call<ResponseBody> requestComplianceRTI(@Body RequestEnvelope envelope);

    /**
     * Invokes ComplianceIssueList. Its result, like every result here, is raw XML the caller must
     * parse.
     */
    @Headers({"Content-Type: text/xml",
                "SOAPAction: http://tempuri.org/ComplianceIssueList"})
    @POST("reusables.asmx")
    Call<ResponseBody> requestComplianceIssueList(@Body RequestEnvelope envelope);
}
