/*
 * Request body for SKUListNonSerializedDescriptionCompliance, mapped to XML by Simple: the root
 * element takes ROOT_NAME and the declared namespace, and the object gets one child element for
 * each field that is not null.
 */
package com.elnenia.reusablesmobilev2.wsutils.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = NonSerializedDescriptionComplianceRequest.ROOT_NAME, strict = false)
@Namespace(reference = "http://tempuri.org/")
public class NonSerializedDescriptionComplianceRequest {
    public static final String ROOT_NAME = "SKUListNonSerializedDescriptionCompliance";

    @Element(name = "strAccessCode", required = false)
    public String accessCode ;
    @Element(name = "strModuleName", required = false)
    public String moduleName ;
    @Element(name = "strMessage", required = false)
    public String message ;
    @Element(name = "strUsername", required = false)
    public String userName ;
}
