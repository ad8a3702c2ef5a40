/*
 * Paging, sorting and filter parameters for the SKUGridView call, which Simple XML serializes as
 * an SKUGridView element in the declared namespace. Every value is an optional String, so paging
 * or filter fields that are not set are omitted rather than sent as empty elements.
 */
package com.elnenia.reusablesmobilev2.wsutils.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = SKUGridViewRequest.ROOT_NAME, strict = false)
@Namespace(reference = "http://tempuri.org/")
public class SKUGridViewRequest {
    public static final String ROOT_NAME = "SKUGridView";

    @Element(name = "intTotalRecCount", required = false)
    public String totalRecCount;

    @Element(name = "intStartRec", required = false)
    public String startRec;

    @Element(name = "intEndRec", required = false)
    public String endRec;

    @Element(name = "SystemFilterValues", required = false)
    public String systemFilterValues;

    @Element(name = "intSKURuleId", required = false)
    public String sKURuleId;

    @Element(name = "intStatusFilterID", required = false)
    public String statusFilterID;

    /**
     * The sortcolumn and sortdir element names are lower-case. Their text is sent unchanged, so
     * the caller decides how the column name and the direction are written.
     */
    @Element(name = "sortcolumn", required = false)
    public String sortcolumn;

    @Element(name = "sortdir", required = false)
    public String sortdir;

    @Element(name = "filterDynamic", required = false)
    public String filterDynamic;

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
