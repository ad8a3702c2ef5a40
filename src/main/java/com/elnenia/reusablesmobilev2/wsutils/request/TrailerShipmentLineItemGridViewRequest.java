/*
 * Requests one page of line items for a single trailer shipment, chosen by trailerShipmentID, with
 * record bounds, sort settings and a dynamic filter as optional XML elements; Serializable lets
 * the object go through Java serialization as well.
 */
package com.elnenia.reusablesmobilev2.wsutils.request;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference="http://tempuri.org/")
@Root(name = TrailerShipmentLineItemGridViewRequest.ROOT_NAME,strict = false)
public class TrailerShipmentLineItemGridViewRequest implements Serializable {
    public static final String ROOT_NAME = "TrailerShipmentLineItemGridView";

    @Element(name = "strAccessCode", required = false)
    public String accessCode;

    @Element(name = "intEndRec", required = false)
    public String endRec;

    @Element(name = "filterDynamic", required = false)
    public String filterDynamic;

    @Element(name = "strMessage", required = false)
    public String message;

    @Element(name = "strModuleName", required = false)
    public String moduleName;

    @Element(name = "strPageName", required = false)
    public String pageName;

    /**
     * Sort column and direction are free text sent as given; the element names for these two are
     * lowercase, and only those exact names are written.
     */
    @Element(name = "sortcolumn", required = false)
    public String sortColumn;

    @Element(name = "sortdir", required = false)
    public String sortDir;

    @Element(name = "intStartRec", required = false)
    public String startRec;

    @Element(name = "intTotalRecCount", required = false)
    public String totalRecCount;

    /**
     * Selects whose line items are listed.
     */
    @Element(name = "lngTrailerShipmentID", required = false)
    public String trailerShipmentID;

    @Element(name = "strUserName", required = false)
    public String userName;
}
