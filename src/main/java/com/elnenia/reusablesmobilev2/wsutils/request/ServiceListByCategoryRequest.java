/*
 * Arguments for the call whose root element is POServiceListByCategory, which Simple XML writes in
 * the declared namespace. Besides the common access, module, page, message and user fields, it
 * sends a category, a device and a location element, and each of them is omitted when its field is
 * null.
 */
package com.elnenia.reusablesmobilev2.wsutils.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = ServiceListByCategoryRequest.ROOT_NAME, strict=false)
@Namespace(reference = "http://tempuri.org/")
public class ServiceListByCategoryRequest {
    public static final String ROOT_NAME = "POServiceListByCategory";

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

    /**
     * This value is sent under intPOCategoryID, while the field name leaves out the PO part.
     */
    @Element(name = "intPOCategoryID", required = false)
    public String categoryId;

    @Element(name = "lngDeviceID", required = false)
    public String deviceId;

    @Element(name = "lngLocationID", required = false)
    public String locationId;

}
