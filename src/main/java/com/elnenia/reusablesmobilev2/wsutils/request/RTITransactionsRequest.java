/*
 * Query parameters for the RTITransactions call, which Simple XML serializes as an RTITransactions
 * element in the declared namespace. The dates and record bounds are plain strings, so their
 * format is whatever text the caller sets.
 */
package com.elnenia.reusablesmobilev2.wsutils.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = RTITransactionsRequest.ROOT_NAME, strict = false)
@Namespace(reference = "http://tempuri.org/")
public class RTITransactionsRequest {

    public static final String ROOT_NAME = "RTITransactions";

    @Element(name = "lngRTIID", required = false)
    public String rtiId;

    @Element(name = "dtStartDate", required = false)
    public String startDate;

    @Element(name = "dtEndDate", required = false)
    public String endDate;

    @Element(name = "intFirstTIme", required = false)
    public String firstTime;

    @Element(name="intStartRec", required = false)
    public String startRec;

    @Element(name = "intEndRec", required = false)
    public String endRec;

    @Element(name = "strAccessCode", required = false)
    public String accessCode;

    @Element(name = "strModuleName", required = false)
    public String moduleName;

    @Element(name = "strPageName", required = false)
    public String pageName;

    @Element(name = "strMessage", required = false)
    public String message;

    @Element(name = "strUserName", required = false)
    public String userName;


}
