/*
 * Requests one page of the trailer shipment grid: start and end record, sort column and direction,
 * a dynamic filter and a preferred location are sent as optional XML elements. It implements
 * Serializable so an instance can also pass through Java object serialization.
 */
package com.elnenia.reusablesmobilev2.wsutils.request;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference="http://tempuri.org/")
@Root(name = TrailerShipmentGridViewRequest.ROOT_NAME,strict = false)
public class TrailerShipmentGridViewRequest implements Serializable {
    public static final String ROOT_NAME = "TrailerShipmentGridView";

    @Element(name ="strAccessCode", required = false)
    public String accessCode;

    /**
     * The start and end record bounds are Strings, so the caller builds the page window as text
     * and nothing here compares the two.
     */
    @Element(name ="intEndRec", required = false)
    public String endRec;

    @Element(name ="filterDynamic", required = false)
    public String filterDynamic;

    @Element(name ="strMessage", required = false)
    public String message;

    @Element(name ="strModuleName", required = false)
    public String moduleName;

    @Element(name ="strPageName", required = false)
    public String pageName;

    @Element(name ="lngPreferredLocationID", required = false)
    public String preferredLocationID;

    @Element(name ="sortcolumn", required = false)
    public String sortColumn;

    @Element(name ="sortdir", required = false)
    public String sortDir;

    @Element(name ="intStartRec", required = false)
    public String startRec;

    @Element(name ="intTotalRecCount", required = false)
    public String totalRecCount;

    @Element(name ="strUserName", required = false)
    public String userName;
}
