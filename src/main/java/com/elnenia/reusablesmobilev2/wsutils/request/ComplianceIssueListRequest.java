/*
 * Builds a ComplianceIssueList call with device and location plus the shared access and logging
 * fields, each an optional Simple XML element under that root.
 */
package com.elnenia.reusablesmobilev2.wsutils.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "ComplianceIssueList", strict = false)
@Namespace(reference = "http://tempuri.org/")
public class ComplianceIssueListRequest {
    public static final String ROOT_NAME = "ComplianceIssueList";

    /**
     * Uses the int-prefixed element names intDeviceID and intLocationID, as AssociateRTI does,
     * rather than the lng-prefixed ones; the values are still Strings.
     */
    @Element(name = "intDeviceID", required = false)
    public String deviceId;

    @Element(name = "intLocationID", required = false)
    public String locationId;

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
