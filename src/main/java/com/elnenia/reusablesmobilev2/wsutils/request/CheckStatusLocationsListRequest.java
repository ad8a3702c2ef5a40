/*
 * Asks for a grid listing for a single SKU, sending sort, filter and record-range values together
 * with access and logging fields as optional Simple XML elements. All paging values are Strings,
 * so numbers such as a start of "1" and an end of "20" travel as text. Nothing here checks that
 * the end is not below the start.
 */
package com.elnenia.reusablesmobilev2.wsutils.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "SKUs_ContractAuthorizedLocationsGridView_Mobile", strict = false)
@Namespace(reference = "http://tempuri.org/")
public class CheckStatusLocationsListRequest {
    public static final String ROOT_NAME = "SKUs_ContractAuthorizedLocationsGridView_Mobile";

    /**
     * The element names sortcolumn, sortdir and filterDynamic have no prefix and mixed casing, and
     * they are written exactly as spelled.
     */
    @Element(name = "sortcolumn", required = false)
    public String sortcolumn;

    @Element(name = "sortdir", required = false)
    public String sortdir;

    @Element(name = "filterDynamic", required = false)
    public String filterDynamic;

    @Element(name = "intStartRec", required = false)
    public String startRec;

    @Element(name = "intEndRec", required = false)
    public String endRec;

    /**
     * This value is sent in the request like the range fields; this class does not compute it from
     * startRec and endRec.
     */
    @Element(name = "intTotalRecCount", required = false)
    public String totalRecCount;

    @Element(name = "lngSKUID", required = false)
    public String skuId;

    @Element(name = "strAccessCode", required = false)
    public String accessCode;

    @Element(name = "strUserName", required = false)
    public String userName;

    @Element(name = "strModuleName", required = false)
    public String moduleName;

    @Element(name = "strMessage", required = false)
    public String message;

    @Element(name = "strPageName", required = false)
    public String pageName;
}
