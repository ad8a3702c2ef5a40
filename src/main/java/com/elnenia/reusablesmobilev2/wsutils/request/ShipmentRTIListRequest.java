/*
 * Carries a filtered, sorted and ranged list query for a shipment and SKU: a filter expression, a
 * sort column and direction, start and end record bounds, and a total-count field, plus the user
 * context. Simple XML writes each String field as an optional element in the tempuri.org
 * namespace.
 */
package com.elnenia.reusablesmobilev2.wsutils.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://tempuri.org/")
@Root(name = ShipmentRTIListRequest.ROOT_NAME, strict = false)
public class ShipmentRTIListRequest {
    public static final String ROOT_NAME = "ShipmentRTIListRequest";

    @Element(name = "intShipmentID", required = false)
    public String shipmentID;

    @Element(name = "intSKUID", required = false)
    public String skuID;

    @Element(name = "filterDynamic", required = false)
    public String filterDynamic;

    @Element(name = "sortcolumn", required = false)
    public String sortcolumn;

    @Element(name = "sortdir", required = false)
    public String sortdir;

    /**
     * The record range travels as two text bounds that this class neither parses nor checks, so
     * the caller must keep the start and end values consistent with each other.
     */
    @Element(name = "intStartRec", required = false)
    public String startRec;

    @Element(name = "intEndRec", required = false)
    public String endRec;

    @Element(name = "intTotalRecCount", required = false)
    public String totalRecCount;

    @Element(name = "strUserName", required = false)
    public String userName;

    @Element(name = "strAccessCode", required = false)
    public String accessCode;

    @Element(name = "strModuleName", required = false)
    public String moduleName;

    @Element(name = "strPageName", required = false)
    public String pageName;

    @Element(name = "strMessage", required = false)
    public String message;
}
