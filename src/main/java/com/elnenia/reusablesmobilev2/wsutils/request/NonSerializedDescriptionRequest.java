/*
 * Builds the SKUListNonSerializedDescription request element through Simple XML annotations. Its
 * root name, namespace and four fields match SKUListNonSerializedDescriptionRequest, so both
 * classes serialize to the same XML for the same values.
 */
package com.elnenia.reusablesmobilev2.wsutils.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = NonSerializedDescriptionRequest.ROOT_NAME, strict = false)
@Namespace(reference = "http://tempuri.org/")
public class NonSerializedDescriptionRequest {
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
