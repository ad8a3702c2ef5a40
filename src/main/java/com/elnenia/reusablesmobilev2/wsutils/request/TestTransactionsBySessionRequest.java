/*
 * Carries a session identifier and a test identifier together with a filter expression, a sort
 * column and direction, start and end record bounds, and a total-count field, plus the user
 * context. Simple XML writes each String field as an optional element in the tempuri.org
 * namespace.
 */
package com.elnenia.reusablesmobilev2.wsutils.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://tempuri.org/")
@Root(name = TestTransactionsBySessionRequest.ROOT_NAME, strict = false)
public class TestTransactionsBySessionRequest {
    public static final String ROOT_NAME = "TestDetail";

    @Element(name = "intSessionID", required = false)
    public String sessionID;

    @Element(name = "lngTestID", required = false)
    public String testId;

    @Element(name = "filterDynamic", required = false)
    public String filterDynamic;

    @Element(name = "sortcolumn", required = false)
    public String sortcolumn;

    @Element(name = "sortdir", required = false)
    public String sortdir;

    /**
     * Unlike in ShipmentRTIListRequest, the range elements here are named startRec and endRec,
     * without the int prefix. Element names must match exactly, so these differ from that class.
     */
    @Element(name = "startRec", required = false)
    public String startRec;

    @Element(name = "endRec", required = false)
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
