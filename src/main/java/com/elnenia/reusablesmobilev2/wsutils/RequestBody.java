/*
 * Builds the body of a SOAP request as an object that the Simple XML framework turns into a
 * `soap:Body` element. Every field holds one request type, and each field is mapped to a named
 * child element. Callers create an instance, call the setters for the calls they need, and hand
 * the object to the serializer. Fields left null are dropped from the output, so only the requests
 * that were set appear on the wire. The class declares no getters; its state is written by the
 * setters and read back by the framework through its annotations.
 */
package com.elnenia.reusablesmobilev2.wsutils;

import com.elnenia.reusablesmobilev2.wsutils.request.AddNewLocationRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.AssociateRTIRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.AuditFileRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.CarrierListByLocationRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.CategoryListRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.ChangeRTIRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.ChangeSKURequest;
import com.elnenia.reusablesmobilev2.wsutils.request.CheckRTIStatusRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.CheckStatusLocationsListRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.ColorListRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.CommissionRTIRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.ComplianceContainerRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.ComplianceIssueListRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.ComplianceRTIRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.CountriesListRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.DeleteShipmentRTIRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.DeviceFunctionRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.DeviceFunctionStatusRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.DeviceSaveInfoRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.DockDoorListRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.DockDoorSaveFunctionRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.FlagClearRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.FlagRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.FlagTypeListRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.FlagWithImageWithNSWithCommentRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.GetFilterByTypeRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.GetFilteredListRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.GetSKUDetailRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.GetTimeSpentRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.InventoryMovementRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.LocationCategoryListRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.LocationDetailRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.LocationGridRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.LocationListRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.LocationsAllowedShipRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.MasterLabelDeleteRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.MasterLabelDetailsRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.MasterLabelRTISaveRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.NonSerializedDescriptionComplianceRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.NonSerializedDescriptionRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.OwnerListRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.RTITransactionsRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.ReceiveRTILocationWithDockScannerCompleteRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.ReceiveRTILocationWithDockScannerRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.ReceiveRTIRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.ReceiveRTITrailerCompleteRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.ReceiveRTITrailerRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.ReceiveTrailersByLocationRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.SKUGridViewRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.SKUListSerializedDescriptionRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.SKUSaveRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.SKUSubCategoriesBySKUCategoryRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.SKUVirtualInventoryRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.ServiceListByCategoryRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.ServiceRTINoPORequest;
import com.elnenia.reusablesmobilev2.wsutils.request.ServiceSettingRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.ShipMethodListRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.ShipRTILocationTextRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.ShipRTINoTrailerScannerRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.ShipRTIRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.ShipRTITransactionOnlyRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.ShipmentCompleteRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.ShipmentOpenListRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.ShipmentRTIListRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.ShipmentSKUListRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.ShipmentTrailerInfoCreateShipmentOptionRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.ShipmentTrailerInfoRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.SkuCategoryListRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.StatesListRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.TestClearRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.TestDetailRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.TestEndRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.TestStartRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.TestTransactionsBySessionRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.TicketSaveRTIRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.TicketStatusRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.TrailerCheckInRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.TrailerCheckOutRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.TrailerDockListRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.TrailerMovementDetailRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.TrailerRepositionRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.TrailerShipmentGridViewRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.TrailerShipmentLineItemGridViewRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.TrailerShipmentNextSKURequest;
import com.elnenia.reusablesmobilev2.wsutils.request.TrailerShipmentsNoTimeRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.TrailerShipmentsNoTrailerRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.UpdateLocationRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.UpdateTestSessionIsMasterRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.UserDetailRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.UserPunchInRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.UserSaveRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.UserTodayPunchInRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.UserValidateRequest;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The root element name includes the `soap` prefix as part of its literal name, and the class
 * carries no namespace annotation, so whatever encloses this element must declare that prefix for
 * the XML to be well formed. With `strict = false`, reading a body that contains child elements
 * not mapped below ignores them instead of failing, which lets a body with unexpected content
 * still be read. `Serializable` means Java serialization of an instance also serializes every
 * non-null request field, so each request type placed here must itself be serializable, or writing
 * the object throws `NotSerializableException`.
 */
@Root(name = "soap:Body", strict = false)
public class RequestBody implements Serializable
{
    /**
     * Every field in this block is declared `required = false`, so a null field is left out when
     * writing and is left null when reading a body that lacks it. For example, an instance where
     * only `setUserValidateRequest` was called writes a `soap:Body` with a single `UserValidate`
     * child. This field and the next start with a capital letter, so their setters assign them
     * without `this.` because the parameter names differ only in case.
     */
    @Element(name = "ShipmentTrailerInfo", required = false) private ShipmentTrailerInfoRequest ShipmentTrailerInfo;
    /**
     * The element name matches this capitalised field name exactly; XML names are case-sensitive,
     * so renaming the annotation value changes the call that is sent.
     */
    @Element(name = "ShipmentTrailerInfoCreateShipmentOption", required = false) private ShipmentTrailerInfoCreateShipmentOptionRequest ShipmentTrailerInfoCreateShipmentOption;
    /**
     * On the wire the element name, not the Java class or field name, identifies the call; here it
     * is `DeviceSaveInfo`, while the field is named after its request type.
     */
    @Element(name = "DeviceSaveInfo", required = false) private DeviceSaveInfoRequest deviceSaveInfoRequest;
    @Element(name = "UserValidate", required = false) private UserValidateRequest userValidateRequest;
    /**
     * The element is named `CheckStatus` even though its type is `CheckRTIStatusRequest`; anyone
     * searching the payload for the class name will not find it.
     */
    @Element(name = "CheckStatus", required = false) private CheckRTIStatusRequest checkRTIStatusRequest;
    @Element(name = "CommissionRTI", required = false) private CommissionRTIRequest commissionRTIRequest;
    /**
     * Carries a `LocationListRequest` under the element `LocationsAllowedReceive`, while the
     * shipping side uses its own `LocationsAllowedShipRequest` type under `LocationsAllowedShip`;
     * the two are separate fields, so setting one does not touch the other.
     */
    @Element(name = "LocationsAllowedReceive", required = false) private LocationListRequest locationListRequest;
    /**
     * A `ReceiveRTIRequest` is written as `ReceiveRTILocationScanner`. The dock-scanner receive
     * variants further down use different element names and types.
     */
    @Element(name = "ReceiveRTILocationScanner", required = false) private ReceiveRTIRequest receiveRTIRequest;
    @Element(name = "FlagTypeList", required = false) private FlagTypeListRequest flagTypeListRequest;
    /**
     * The `FlagWithNS`, `FlagClearWithNS` and `ChangeSKUWithNS` elements all carry the `WithNS`
     * suffix in their element names only; their Java types drop it.
     */
    @Element(name = "FlagWithNS", required = false) private FlagRequest flagRequest;
    @Element(name = "FlagClearWithNS", required = false) private FlagClearRequest flagClearRequest;
    /**
     * Changing the element name here changes the call the body represents, even though the field
     * name and setter stay the same.
     */
    @Element(name = "ChangeSKUWithNS", required = false) private ChangeSKURequest changeSKURequest;
    @Element(name = "ChangeRTI", required = false) private ChangeRTIRequest changeRTIRequest;
    /**
     * `AuditFile` is written from an `AuditFileRequest`; like every field here, it is reachable
     * from Java only through its setter.
     */
    @Element(name = "AuditFile", required = false) private AuditFileRequest auditFileRequest;
    /**
     * The `ShipASN` element is carried by a `ShipRTIRequest`; the other ship variants (no trailer
     * scanner, transaction only, location text) each have their own field and element.
     */
    @Element(name = "ShipASN", required = false) private ShipRTIRequest shipRTIRequest;
    @Element(name = "AssociateRTI", required = false) private AssociateRTIRequest associateRTIRequest;
    /**
     * Each field in this stretch maps one element name to one request type, and no two fields
     * share an element name, so the serializer can tell them apart when reading.
     */
    @Element(name = "ShipmentOpenList", required = false) private ShipmentOpenListRequest shipmentOpenListRequest;
    @Element(name = "CarrierListByLocation", required = false) private CarrierListByLocationRequest carrierListByLocationRequest;
    @Element(name = "ShipMethodList", required = false) private ShipMethodListRequest shipMethodListRequest;
    /**
     * The element `DockDoorListByLocation` has the `ByLocation` suffix, while the field and type
     * names are shorter.
     */
    @Element(name = "DockDoorListByLocation", required = false) private DockDoorListRequest dockDoorListRequest;
    @Element(name = "ShipRTINoTrailerScanner", required = false) private ShipRTINoTrailerScannerRequest shipRTINoTrailerScannerRequest;
    @Element(name = "ShipmentSKUList", required = false) private ShipmentSKUListRequest shipmentSKUListRequest;
    /**
     * The field name starts `rti` in lower case, and its setter is `setRtiTransactionsRequest`, so
     * the setter name follows the field and not the element `RTITransactions`.
     */
    @Element(name = "RTITransactions", required = false) private RTITransactionsRequest rtiTransactionsRequest;
    /**
     * `POCategoryList` and `POServiceListByCategory` add a `PO` prefix that their request types
     * `CategoryListRequest` and `ServiceListByCategoryRequest` do not have.
     */
    @Element(name = "POCategoryList", required = false) private CategoryListRequest categoryListRequest;
    @Element(name = "POServiceListByCategory", required = false) private ServiceListByCategoryRequest serviceListByCategoryRequest;
    /**
     * `ServiceSettings` is plural in the element while the type is `ServiceSettingRequest`; the
     * annotation value is what counts on the wire.
     */
    @Element(name = "ServiceSettings", required = false) private ServiceSettingRequest serviceSettingRequest;
    @Element(name = "GetTimeSpent", required = false) private GetTimeSpentRequest getTimeSpentRequest;
    /**
     * `ServiceRTINoPO` is a separate element from the `PO`-prefixed ones above, with its own
     * request type.
     */
    @Element(name = "ServiceRTINoPO", required = false) private ServiceRTINoPORequest serviceRTINoPORequest;
    @Element(name = "ReceiveTrailersByLocation", required = false) private ReceiveTrailersByLocationRequest receiveTrailersByLocationRequest;
    /**
     * The trailer receive call and its completion are two separate fields, so both can be non-null
     * on one instance and would then both be written into the same body.
     */
    @Element(name = "ReceiveRTITrailer", required = false) private ReceiveRTITrailerRequest receiveRTITrailerRequest;
    @Element(name = "ReceiveRTITrailerComplete", required = false) private ReceiveRTITrailerCompleteRequest receiveRTITrailerCompleteRequest;
    @Element(name = "LocationsAllowedShip", required = false) private LocationsAllowedShipRequest locationsAllowedShipRequest;
    /**
     * `DeviceFunctions` and `DeviceFunctionStatus` are independent fields; setting one leaves the
     * other as it was.
     */
    @Element(name = "DeviceFunctions", required = false) private DeviceFunctionRequest deviceFunctionRequest;
    @Element(name = "DeviceFunctionStatus", required = false) private DeviceFunctionStatusRequest deviceFunctionStatusRequest;
    @Element(name = "DockDoorSaveFunction", required = false) private DockDoorSaveFunctionRequest dockDoorSaveFunctionRequest;
    /**
     * This element and `SKUListNonSerializedDescriptionCompliance` further down are distinct
     * elements backed by distinct request types, despite the shared prefix.
     */
    @Element(name = "SKUListNonSerializedDescription", required = false) private NonSerializedDescriptionRequest nonSerializedDescriptionRequest;
    /**
     * `ComplianceRTI` and `ComplianceContainer` each carry their own request type, and
     * `ComplianceIssueList` below is a third, separate field.
     */
    @Element(name = "ComplianceRTI", required = false) private ComplianceRTIRequest complianceRTIRequest;
    @Element(name = "ComplianceContainer", required = false) private ComplianceContainerRequest complianceContainerRequest;
    @Element(name = "GetFilterByType", required = false) private GetFilterByTypeRequest getFilterByTypeRequest;
    @Element(name = "ComplianceIssueList", required = false) private ComplianceIssueListRequest complianceIssueListRequest;
    /**
     * `ShipmentComplete` is written only when its field is non-null; nothing in this class ties it
     * to the ship fields above.
     */
    @Element(name = "ShipmentComplete", required = false) private ShipmentCompleteRequest shipmentCompleteRequest;
    @Element(name = "TicketSaveRTI", required = false) private TicketSaveRTIRequest ticketSaveRTIRequest;
    /**
     * The element name `TicketSTatus` is written exactly with this casing, since XML names are
     * case-sensitive.
     */
    @Element(name = "TicketSTatus", required = false) private TicketStatusRequest ticketStatusRequest;
    @Element(name = "ShipmentRTIList", required = false) private ShipmentRTIListRequest shipmentRTIListRequest;
    @Element(name = "DeleteShipmentRTI", required = false) private DeleteShipmentRTIRequest deleteShipmentRTIRequest;
    /**
     * The field is named `getCountriesRequest`, but its setter is `setCountriesRequest` rather
     * than a name derived from the field; the element is `GetCountries`.
     */
    @Element(name = "GetCountries", required = false) private CountriesListRequest getCountriesRequest;
    /**
     * The element is `GetStatesByCountryID`, while the field is `getStatesByCountryRequest` and
     * the setter is `setStatesByCountryRequest`.
     */
    @Element(name = "GetStatesByCountryID", required = false) private StatesListRequest getStatesByCountryRequest;
    /**
     * Note the differing case: the type is `SkuCategoryListRequest` and the element is
     * `SKUCategoryList`.
     */
    @Element(name = "SKUCategoryList", required = false) private SkuCategoryListRequest skuCategoryListRequest;
    @Element(name = "ColorList", required = false) private ColorListRequest colorListRequest;
    @Element(name = "OwnerList", required = false) private OwnerListRequest ownerListRequest;
    /**
     * Its setter sits on a single line at the matching place below; the element name matches the
     * type name minus `Request`.
     */
    @Element(name = "SKUSubCategoriesBySKUCategory", required = false) private SKUSubCategoriesBySKUCategoryRequest skuSubCategoriesBySKUCategoryRequest;
    @Element(name = "SKUSave", required = false) private SKUSaveRequest skuSaveRequest;
    /**
     * A `UserPunchInRequest` is written as `UserPunchInOut`, and its setter is named
     * `setUserPunchInOutRequest`, following the element rather than the field.
     */
    @Element(name = "UserPunchInOut", required = false) private UserPunchInRequest userPunchInRequest;
    /**
     * Same pattern as the line above: the type is `UserTodayPunchInRequest`, the element is
     * `UserTodayPunchInOut`, and the setter uses the `InOut` form.
     */
    @Element(name = "UserTodayPunchInOut", required = false) private UserTodayPunchInRequest userTodayPunchInRequest;
    /**
     * The element `SKUDetail` drops the `Get` that the type `GetSKUDetailRequest` and its field
     * carry.
     */
    @Element(name = "SKUDetail", required = false) private GetSKUDetailRequest getSKUDetailRequest;
    /**
     * The field is `skuGridRequest`, the element is `SKUGridView`, and the setter is
     * `setSKUGridRequest`, so all three names differ.
     */
    @Element(name = "SKUGridView", required = false) private SKUGridViewRequest skuGridRequest;
    /**
     * The trailer fields from here on (dock list, reposition, check-out, movement detail) are
     * independent; any combination of them can be set at once.
     */
    @Element(name = "TrailerDockList", required = false) private TrailerDockListRequest trailerDockListRequest;
    @Element(name = "TrailerReposition", required = false) private TrailerRepositionRequest trailerRepositionRequest;
    @Element(name = "TrailerCheckOut", required = false) private TrailerCheckOutRequest trailerCheckOutRequest;
    @Element(name = "TrailerMovementDetail", required = false) private TrailerMovementDetailRequest trailerMovementDetailRequest;
    /**
     * The test session calls `TestDetail`, `TestStart`, `TestEnd`, `TestClear` and
     * `TestTransactionsBySession` are separate fields. This class enforces no order between them;
     * each one is written whenever it is non-null.
     */
    @Element(name = "TestDetail", required = false) private TestDetailRequest testDetailRequest;
    @Element(name = "TestStart", required = false) private TestStartRequest testStartRequest;
    @Element(name = "TestEnd", required = false) private TestEndRequest testEndRequest;
    @Element(name = "TestClear", required = false) private TestClearRequest testClearRequest;
    @Element(name = "TestTransactionsBySession", required = false) private TestTransactionsBySessionRequest testTransactionsBySessionRequest;
    /**
     * The element name `TrailerCheckIng` is written literally as shown, while the type and setter
     * use `TrailerCheckIn`.
     */
    @Element(name = "TrailerCheckIng", required = false) private TrailerCheckInRequest trailerCheckInRequest;
    /**
     * `ShipRTITransactionOnly` has its own field, separate from `ShipASN` and the other ship
     * variants.
     */
    @Element(name = "ShipRTITransactionOnly", required = false) private ShipRTITransactionOnlyRequest shipRTITransactionOnlyRequest;
    /**
     * `UpdateTestSessionIsMaster` belongs with the test fields above but is declared separately
     * here; declaration position has no effect on which elements are written.
     */
    @Element(name = "UpdateTestSessionIsMaster", required = false) private UpdateTestSessionIsMasterRequest updateTestSessionIsMasterRequest;
    @Element(name = "LocationCategoryList", required = false) private LocationCategoryListRequest locationCategoryListRequest;
    /**
     * An `AddNewLocationRequest` is written under the element `CompanySave`, so searching the
     * payload for the location type name will not find it.
     */
    @Element(name = "CompanySave", required = false) private AddNewLocationRequest addNewLocationRequest;
    /**
     * `LocationDetail` and `LocationGridView` read location data; `LocationGridView` is backed by
     * `LocationGridRequest`, without the `View` suffix.
     */
    @Element(name = "LocationDetail", required = false) private LocationDetailRequest locationDetailRequest;
    @Element(name = "LocationGridView", required = false) private LocationGridRequest locationGridRequest;
    /**
     * An `UpdateLocationRequest` is sent as `LocationSave`; this is separate from `CompanySave`
     * above, and each has its own setter.
     */
    @Element(name = "LocationSave", required = false) private UpdateLocationRequest updateLocationRequest;
    /**
     * `GetFilteredList` keeps the `Get` prefix in its element name, unlike `SKUDetail` above.
     */
    @Element(name = "GetFilteredList", required = false) private GetFilteredListRequest getFilteredListRequest;
    /**
     * The master label fields use three different element names; note that the delete element is
     * `MasterLabelRTIDelete` while its type is `MasterLabelDeleteRequest`.
     */
    @Element(name = "MasterLabelRTISave", required = false) private MasterLabelRTISaveRequest masterLabelRTISaveRequest;
    @Element(name = "MasterLabelDetails", required = false) private MasterLabelDetailsRequest masterLabelDetailsRequest;
    @Element(name = "MasterLabelRTIDelete", required = false) private MasterLabelDeleteRequest masterLabelDeleteRequest;
    /**
     * `SKUVirtualInventory` and `InventoryMovement` are separate fields with no link between them
     * in this class.
     */
    @Element(name = "SKUVirtualInventory", required = false) private SKUVirtualInventoryRequest skuVirtualInventoryRequest;
    @Element(name = "InventoryMovement", required = false) private InventoryMovementRequest inventoryMovementRequest;
    /**
     * `UserDetail` and `UserSave` are independent from `UserValidate` near the top; any of them
     * may be set on the same instance.
     */
    @Element(name = "UserDetail", required = false) private UserDetailRequest userDetailRequest;
    @Element(name = "UserSave", required = false) private UserSaveRequest userSaveRequest;
    @Element(name = "SKUListNonSerializedDescriptionCompliance", required = false) private NonSerializedDescriptionComplianceRequest nonSerializedDescriptionComplianceRequest;
    /**
     * The element name `SKUs_ContractAuthorizedLocationsGridView_Mobile` includes underscores and
     * is carried by a `CheckStatusLocationsListRequest`, so the type name does not reveal which
     * call is made.
     */
    @Element(name = "SKUs_ContractAuthorizedLocationsGridView_Mobile", required = false) private CheckStatusLocationsListRequest checkStatusLocationsListRequest;
    /**
     * The trailer-shipment fields from here down to `TrailerShipmentsNoTrailer` all use element
     * names equal to their type names without `Request`.
     */
    @Element(name = "TrailerShipmentGridView", required = false) private TrailerShipmentGridViewRequest trailerShipmentGridViewRequest;
    @Element(name = "TrailerShipmentNextSKU", required = false) private TrailerShipmentNextSKURequest trailerShipmentNextSKURequest;
    @Element(name = "TrailerShipmentLineItemGridView", required = false) private TrailerShipmentLineItemGridViewRequest trailerShipmentLineItemGridViewRequest;
    @Element(name = "TrailerShipmentsNoTime", required = false) private TrailerShipmentsNoTimeRequest trailerShipmentsNoTimeRequest;
    @Element(name = "TrailerShipmentsNoTrailer", required = false) private TrailerShipmentsNoTrailerRequest trailerShipmentsNoTrailerRequest;
    /**
     * `SKUListSerializedDescription` is distinct from `SKUListNonSerializedDescription` higher up;
     * choosing the wrong setter sends the other call.
     */
    @Element(name = "SKUListSerializedDescription", required = false) private SKUListSerializedDescriptionRequest skuListSerializedDescriptionRequest;
    /**
     * The element name spells out its full suffix chain, matching the request type name minus
     * `Request`.
     */
    @Element(name = "FlagWithImageWithNSWithComment", required = false) private FlagWithImageWithNSWithCommentRequest flagWithImageWithNSWithCommentRequest;
    /**
     * The dock-scanner receive call and its completion are separate elements and types, distinct
     * from `ReceiveRTILocationScanner` and the trailer receive pair.
     */
    @Element(name = "ReceiveRTILocationWithDockScanner", required = false) private ReceiveRTILocationWithDockScannerRequest receiveRTILocationWithDockScannerRequest;
    @Element(name = "ReceiveRTILocationWithDockScannerComplete", required = false) private ReceiveRTILocationWithDockScannerCompleteRequest receiveRTILocationWithDockScannerCompleteRequest;
    /**
     * `ShipRTILocationText` is the last mapped element; a new call is added by declaring a field
     * with its own element name and a matching setter.
     */
    @Element(name = "ShipRTILocationText", required = false) private ShipRTILocationTextRequest shipRTILocationTextRequest;

    /**
     * Each setter only assigns its own field and never clears the others, so values set earlier
     * stay in place. Passing null removes that element from the next write, because the field is
     * optional.
     */
    public void setDeviceSaveInfoRequest(DeviceSaveInfoRequest deviceSaveInfoRequest) {
        this.deviceSaveInfoRequest = deviceSaveInfoRequest;
    }

    /**
     * Setting this alone produces a body whose single child is `UserValidate`; any other non-null
     * field on the same instance is written next to it.
     */
    public void setUserValidateRequest(UserValidateRequest userValidateRequest) {
        this.userValidateRequest = userValidateRequest;
    }

    public void setCheckRTIStatusRequest(CheckRTIStatusRequest checkRTIStatusRequest) {
        this.checkRTIStatusRequest = checkRTIStatusRequest;
    }

    public void setCommissionRTIRequest(CommissionRTIRequest commissionRTIRequest) {
        this.commissionRTIRequest = commissionRTIRequest;
    }

    public void setLocationListRequest(LocationListRequest locationListRequest) {
        this.locationListRequest = locationListRequest;
    }

    /**
     * Stores the request behind the `ReceiveRTILocationScanner` element, not behind an element
     * named after `ReceiveRTI`.
     */
    public void setReceiveRTIRequest(ReceiveRTIRequest receiveRTIRequest) {
        this.receiveRTIRequest = receiveRTIRequest;
    }

    public void setFlagTypeListRequest(FlagTypeListRequest flagTypeListRequest) {
        this.flagTypeListRequest = flagTypeListRequest;
    }

    public void setFlagRequest(FlagRequest flagRequest) {
        this.flagRequest = flagRequest;
    }

    public void setFlagClearRequest(FlagClearRequest flagClearRequest) {
        this.flagClearRequest = flagClearRequest;
    }

    public void setChangeSKURequest(ChangeSKURequest changeSKURequest) {
        this.changeSKURequest = changeSKURequest;
    }

    /**
     * `ChangeRTI` has no `WithNS` suffix, unlike the `ChangeSKUWithNS` element that
     * `setChangeSKURequest` fills.
     */
    public void setChangeRTIRequest(ChangeRTIRequest changeRTIRequest) {
        this.changeRTIRequest = changeRTIRequest;
    }

    public void setAuditFileRequest(AuditFileRequest auditFileRequest) {
        this.auditFileRequest = auditFileRequest;
    }

    /**
     * Fills the `ShipASN` element; the setter name follows the field, not the element.
     */
    public void setShipRTIRequest(ShipRTIRequest shipRTIRequest) {
        this.shipRTIRequest = shipRTIRequest;
    }

    public void setAssociateRTIRequest(AssociateRTIRequest associateRTIRequest) {
        this.associateRTIRequest = associateRTIRequest;
    }

    public void setShipmentOpenListRequest(ShipmentOpenListRequest shipmentOpenListRequest) {
        this.shipmentOpenListRequest = shipmentOpenListRequest;
    }

    public void setCarrierListByLocationRequest(CarrierListByLocationRequest carrierListByLocationRequest) {
        this.carrierListByLocationRequest = carrierListByLocationRequest;
    }

    /**
     * Written on one line like several setters below; the behaviour is the same plain assignment.
     */
    public void setShipMethodListRequest(ShipMethodListRequest shipMethodListRequest) { this.shipMethodListRequest = shipMethodListRequest; }

    public void setDockDoorListRequest(DockDoorListRequest dockDoorListRequest) {
        this.dockDoorListRequest = dockDoorListRequest;
    }

    /**
     * Assigns without `this.` because the field `ShipmentTrailerInfo` and the parameter
     * `shipmentTrailerInfo` differ only in case, so the unqualified name resolves to the field.
     */
    public void setShipmentTrailerInfo(ShipmentTrailerInfoRequest shipmentTrailerInfo) {
        ShipmentTrailerInfo = shipmentTrailerInfo;
    }

    /**
     * Same case-only distinction as the setter above, here for the
     * `ShipmentTrailerInfoCreateShipmentOption` field.
     */
    public void setShipmentTrailerInfoCreateShipmentOption(ShipmentTrailerInfoCreateShipmentOptionRequest shipmentTrailerInfoCreateShipmentOption) {
        ShipmentTrailerInfoCreateShipmentOption = shipmentTrailerInfoCreateShipmentOption;
    }

    public void setShipRTINoTrailerScannerRequest(ShipRTINoTrailerScannerRequest shipRTINoTrailerScannerRequest) {
        this.shipRTINoTrailerScannerRequest = shipRTINoTrailerScannerRequest;
    }

    public void setShipmentSKUListRequest(ShipmentSKUListRequest shipmentSKUListRequest) {
        this.shipmentSKUListRequest = shipmentSKUListRequest;
    }

    /**
     * Writes the `rtiTransactionsRequest` field; the setter capitalisation follows that field
     * name.
     */
    public void setRtiTransactionsRequest(RTITransactionsRequest rtiTransactionsRequest) {
        this.rtiTransactionsRequest = rtiTransactionsRequest;
    }

    /**
     * Fills the `POCategoryList` element, not an element named `CategoryList`.
     */
    public void setCategoryListRequest(CategoryListRequest categoryListRequest) {
        this.categoryListRequest = categoryListRequest;
    }

    public void setServiceListByCategoryRequest(ServiceListByCategoryRequest serviceListByCategoryRequest) {
        this.serviceListByCategoryRequest = serviceListByCategoryRequest;
    }

    public void setServiceSettingRequest(ServiceSettingRequest serviceSettingRequest) {
        this.serviceSettingRequest = serviceSettingRequest;
    }

    public void setGetTimeSpentRequest(GetTimeSpentRequest getTimeSpentRequest) {
        this.getTimeSpentRequest = getTimeSpentRequest;
    }

    public void setServiceRTINoPORequest(ServiceRTINoPORequest serviceRTINoPORequest) {
        this.serviceRTINoPORequest = serviceRTINoPORequest;
    }

    public void setReceiveTrailersByLocationRequest(ReceiveTrailersByLocationRequest receiveTrailersByLocationRequest) {
        this.receiveTrailersByLocationRequest = receiveTrailersByLocationRequest;
    }

    /**
     * The trailer receive request and its completion have separate setters, and calling one leaves
     * the other's value unchanged.
     */
    public void setReceiveRTITrailerRequest(ReceiveRTITrailerRequest receiveRTITrailerRequest) {
        this.receiveRTITrailerRequest = receiveRTITrailerRequest;
    }

    public void setReceiveRTITrailerCompleteRequest(ReceiveRTITrailerCompleteRequest receiveRTITrailerCompleteRequest) {
        this.receiveRTITrailerCompleteRequest = receiveRTITrailerCompleteRequest;
    }

    public void setLocationsAllowedShipRequest(LocationsAllowedShipRequest locationsAllowedShipRequest) {
        this.locationsAllowedShipRequest = locationsAllowedShipRequest;
    }

    public void setDeviceFunctionRequest(DeviceFunctionRequest deviceFunctionRequest) {
        this.deviceFunctionRequest = deviceFunctionRequest;
    }

    public void setDeviceFunctionStatusRequest(DeviceFunctionStatusRequest deviceFunctionStatusRequest) {
        this.deviceFunctionStatusRequest = deviceFunctionStatusRequest;
    }

    public void setDockDoorSaveFunctionRequest(DockDoorSaveFunctionRequest dockDoorSaveFunctionRequest) {
        this.dockDoorSaveFunctionRequest = dockDoorSaveFunctionRequest;
    }

    /**
     * Fills `SKUListNonSerializedDescription`; the compliance variant is set through
     * `setNonSerializedDescriptionComplianceRequest` instead.
     */
    public void setNonSerializedDescriptionRequest(NonSerializedDescriptionRequest nonSerializedDescriptionRequest) {
        this.nonSerializedDescriptionRequest = nonSerializedDescriptionRequest;
    }

    public void setComplianceRTIRequest(ComplianceRTIRequest complianceRTIRequest) {
        this.complianceRTIRequest = complianceRTIRequest;
    }

    public void setComplianceContainerRequest(ComplianceContainerRequest complianceContainerRequest) {
        this.complianceContainerRequest = complianceContainerRequest;
    }

    public void setGetFilterByTypeRequest(GetFilterByTypeRequest getFilterByTypeRequest) {
        this.getFilterByTypeRequest = getFilterByTypeRequest;
    }

    public void setComplianceIssueListRequest(ComplianceIssueListRequest complianceIssueListRequest) {
        this.complianceIssueListRequest = complianceIssueListRequest;
    }

    public void setShipmentCompleteRequest(ShipmentCompleteRequest shipmentCompleteRequest) {
        this.shipmentCompleteRequest = shipmentCompleteRequest;
    }

    public void setTicketSaveRTIRequest(TicketSaveRTIRequest ticketSaveRTIRequest) {
        this.ticketSaveRTIRequest = ticketSaveRTIRequest;
    }

    /**
     * Fills the element written as `TicketSTatus`.
     */
    public void setTicketStatusRequest(TicketStatusRequest ticketStatusRequest) {
        this.ticketStatusRequest = ticketStatusRequest;
    }

    public void setShipmentRTIListRequest(ShipmentRTIListRequest shipmentRTIListRequest) {
        this.shipmentRTIListRequest = shipmentRTIListRequest;
    }

    public void setDeleteShipmentRTIRequest(DeleteShipmentRTIRequest deleteShipmentRTIRequest) {
        this.deleteShipmentRTIRequest = deleteShipmentRTIRequest;
    }

    /**
     * Assigns the field `getCountriesRequest`, whose name differs from this setter's.
     */
    public void setCountriesRequest(CountriesListRequest countriesRequest) {
        this.getCountriesRequest = countriesRequest;
    }

    /**
     * Assigns `getStatesByCountryRequest`, which is written as `GetStatesByCountryID`.
     */
    public void setStatesByCountryRequest(StatesListRequest statesByCountryRequest) {
        this.getStatesByCountryRequest = statesByCountryRequest;
    }

    public void setSkuCategoryListRequest(SkuCategoryListRequest skuCategoryListRequest) {
        this.skuCategoryListRequest = skuCategoryListRequest;
    }

    public void setColorListRequest(ColorListRequest colorListRequest) {
        this.colorListRequest = colorListRequest;
    }

    public void setOwnerListRequest(OwnerListRequest ownerListRequest) {
        this.ownerListRequest = ownerListRequest;
    }

    public void setSkuSubCategoriesBySKUCategoryRequest(SKUSubCategoriesBySKUCategoryRequest skuSubCategoriesBySKUCategoryRequest) { this.skuSubCategoriesBySKUCategoryRequest = skuSubCategoriesBySKUCategoryRequest; }

    public void setSkuSaveRequest(SKUSaveRequest skuSaveRequest) {
        this.skuSaveRequest = skuSaveRequest;
    }

    /**
     * Named for the `UserPunchInOut` element while it takes and stores a `UserPunchInRequest`.
     */
    public void setUserPunchInOutRequest(UserPunchInRequest userPunchInRequest) {
        this.userPunchInRequest = userPunchInRequest;
    }

    /**
     * Stores a `UserTodayPunchInRequest` that is written under `UserTodayPunchInOut`.
     */
    public void setUserTodayPunchInOutRequest(UserTodayPunchInRequest userTodayPunchInRequest) { this.userTodayPunchInRequest = userTodayPunchInRequest; }

    public void setGetSKUDetailRequest(GetSKUDetailRequest getSKUDetailRequest) {
        this.getSKUDetailRequest = getSKUDetailRequest;
    }

    /**
     * The upper-case `SKU` in this setter name differs from the field `skuGridRequest`; code
     * looking for a `setSkuGridRequest` will not find it.
     */
    public void setSKUGridRequest(SKUGridViewRequest skuGridRequest) {
        this.skuGridRequest = skuGridRequest;
    }

    public void setTrailerDockListRequest(TrailerDockListRequest trailerDockListRequest) {
        this.trailerDockListRequest = trailerDockListRequest;
    }

    public void setTrailerRepositionRequest(TrailerRepositionRequest trailerRepositionRequest) { this.trailerRepositionRequest = trailerRepositionRequest; }

    public void setTrailerCheckOutRequest(TrailerCheckOutRequest trailerCheckOutRequest) {
        this.trailerCheckOutRequest = trailerCheckOutRequest;
    }

    public void setTrailerMovementDetailRequest(TrailerMovementDetailRequest trailerMovementDetailRequest) {
        this.trailerMovementDetailRequest = trailerMovementDetailRequest;
    }

    public void setTestDetailRequest(TestDetailRequest testDetailRequest) {
        this.testDetailRequest = testDetailRequest;
    }

    public void setTestStartRequest(TestStartRequest testStartRequest) { this.testStartRequest = testStartRequest; }

    public void setTestEndRequest(TestEndRequest testEndRequest) { this.testEndRequest = testEndRequest; }

    public void setTestClearRequest(TestClearRequest testClearRequest) { this.testClearRequest = testClearRequest; }

    public void setTestTransactionsBySessionRequest(TestTransactionsBySessionRequest testTransactionsBySessionRequest) { this.testTransactionsBySessionRequest = testTransactionsBySessionRequest; }

    /**
     * Fills the element written as `TrailerCheckIng`.
     */
    public void setTrailerCheckInRequest(TrailerCheckInRequest trailerCheckInRequest) {
        this.trailerCheckInRequest = trailerCheckInRequest;
    }

    public void setShipRTITransactionOnlyRequest(ShipRTITransactionOnlyRequest shipRTITransactionOnlyRequest) { this.shipRTITransactionOnlyRequest = shipRTITransactionOnlyRequest; }

    public void setUpdateTestSessionIsMasterRequest(UpdateTestSessionIsMasterRequest updateTestSessionIsMasterRequest) { this.updateTestSessionIsMasterRequest = updateTestSessionIsMasterRequest; }

    public void setLocationCategoryListRequest(LocationCategoryListRequest locationCategoryListRequest) { this.locationCategoryListRequest = locationCategoryListRequest; }

    /**
     * Calling this fills `CompanySave`, not an element with "Location" in its name.
     */
    public void setAddNewLocationRequest(AddNewLocationRequest addNewLocationRequest) { this.addNewLocationRequest = addNewLocationRequest; }

    public void setLocationDetailRequest(LocationDetailRequest locationDetailRequest) { this.locationDetailRequest = locationDetailRequest; }

    public void setLocationGridRequest(LocationGridRequest locationGridRequest) { this.locationGridRequest = locationGridRequest; }

    /**
     * Calling this fills `LocationSave`; it is independent of `setAddNewLocationRequest`, and both
     * may be non-null together.
     */
    public void setUpdateLocationRequest(UpdateLocationRequest updateLocationRequest) { this.updateLocationRequest = updateLocationRequest; }

    public void setGetFilteredListRequest(GetFilteredListRequest getFilteredListRequest) { this.getFilteredListRequest = getFilteredListRequest; }

    public void setMasterLabelRTISaveRequest(MasterLabelRTISaveRequest masterLabelRTISaveRequest) { this.masterLabelRTISaveRequest = masterLabelRTISaveRequest; }

    public void setMasterLabelDetailsRequest(MasterLabelDetailsRequest masterLabelDetailsRequest) { this.masterLabelDetailsRequest = masterLabelDetailsRequest; }

    /**
     * Fills `MasterLabelRTIDelete`.
     */
    public void setMasterLabelDeleteRequest(MasterLabelDeleteRequest masterLabelDeleteRequest) { this.masterLabelDeleteRequest = masterLabelDeleteRequest; }

    public void setSkuVirtualInventoryRequest(SKUVirtualInventoryRequest skuVirtualInventoryRequest) { this.skuVirtualInventoryRequest = skuVirtualInventoryRequest; }

    public void setInventoryMovementRequest(InventoryMovementRequest inventoryMovementRequest) { this.inventoryMovementRequest = inventoryMovementRequest; }

    public void setUserDetailRequest(UserDetailRequest userDetailRequest) { this.userDetailRequest = userDetailRequest; }

    public void setUserSaveRequest(UserSaveRequest userSaveRequest) { this.userSaveRequest = userSaveRequest; }

    public void setNonSerializedDescriptionComplianceRequest(NonSerializedDescriptionComplianceRequest nonSerializedDescriptionComplianceRequest) { this.nonSerializedDescriptionComplianceRequest = nonSerializedDescriptionComplianceRequest; }

    /**
     * Fills `SKUs_ContractAuthorizedLocationsGridView_Mobile` with a
     * `CheckStatusLocationsListRequest`.
     */
    public void setCheckStatusLocationsListRequest(CheckStatusLocationsListRequest checkStatusLocationsListRequest) { this.checkStatusLocationsListRequest = checkStatusLocationsListRequest; }

    public void setTrailerShipmentGridViewRequest(TrailerShipmentGridViewRequest trailerShipmentGridViewRequest) { this.trailerShipmentGridViewRequest = trailerShipmentGridViewRequest; }

    public void setTrailerShipmentNextSKURequest(TrailerShipmentNextSKURequest trailerShipmentNextSKURequest) { this.trailerShipmentNextSKURequest = trailerShipmentNextSKURequest; }

    public void setTrailerShipmentLineItemGridViewRequest(TrailerShipmentLineItemGridViewRequest trailerShipmentLineItemGridViewRequest) { this.trailerShipmentLineItemGridViewRequest = trailerShipmentLineItemGridViewRequest; }

    public void setTrailerShipmentsNoTimeRequest(TrailerShipmentsNoTimeRequest trailerShipmentsNoTimeRequest) { this.trailerShipmentsNoTimeRequest = trailerShipmentsNoTimeRequest; }

    public void setTrailerShipmentsNoTrailerRequest(TrailerShipmentsNoTrailerRequest trailerShipmentsNoTrailerRequest) { this.trailerShipmentsNoTrailerRequest = trailerShipmentsNoTrailerRequest; }

    public void setSkuListSerializedDescriptionRequest(SKUListSerializedDescriptionRequest skuListSerializedDescriptionRequest) { this.skuListSerializedDescriptionRequest = skuListSerializedDescriptionRequest; }

    public void setFlagWithImageWithNSWithCommentRequest(FlagWithImageWithNSWithCommentRequest flagWithImageWithNSWithCommentRequest) { this.flagWithImageWithNSWithCommentRequest = flagWithImageWithNSWithCommentRequest; }

    public void setReceiveRTILocationWithDockScannerRequest(ReceiveRTILocationWithDockScannerRequest receiveRTILocationWithDockScannerRequest) { this.receiveRTILocationWithDockScannerRequest = receiveRTILocationWithDockScannerRequest; }

    /**
     * The completion setter for the dock-scanner receive call; like every setter here, it leaves
     * the matching start request in `receiveRTILocationWithDockScannerRequest` as it was.
     */
    public void setReceiveRTILocationWithDockScannerCompleteRequest(ReceiveRTILocationWithDockScannerCompleteRequest receiveRTILocationWithDockScannerCompleteRequest) { this.receiveRTILocationWithDockScannerCompleteRequest = receiveRTILocationWithDockScannerCompleteRequest; }

    /**
     * The last setter in the class; it writes only `shipRTILocationTextRequest`, which is sent as
     * `ShipRTILocationText`.
     */
    public void setShipRTILocationTextRequest(ShipRTILocationTextRequest shipRTILocationTextRequest) { this.shipRTILocationTextRequest = shipRTILocationTextRequest; }
}
