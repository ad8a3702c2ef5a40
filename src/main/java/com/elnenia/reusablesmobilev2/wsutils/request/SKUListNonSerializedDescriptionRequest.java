/*
 * Builds the SKUListNonSerializedDescription request element in the declared namespace through
 * Simple XML. NonSerializedDescriptionRequest declares the same root name and the same four
 * elements, so the two classes produce identical XML for the same values.
 */
package com.elnenia.reusablesmobilev2.wsutils.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = SKUListNonSerializedDescriptionRequest.ROOT_NAME, strict = false)
@Namespace(reference = "http://tempuri.org/")
public class SKUListNonSerializedDescriptionRequest {
    public static final String ROOT_NAME = "SKUListNonSerializedDescription";

    @Element(name = "strAccessCode", required = false)
    public String accessCode;

    @Element(name = "strModuleName", required = false)
    public String moduleName;

    @Element(name = "strMessage", required = false)
    public String message;

    @Element(name = "strUsername", required = false)
    public String userName;
}
