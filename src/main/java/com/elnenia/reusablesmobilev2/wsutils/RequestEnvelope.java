package com.elnenia.reusablesmobilev2.wsutils;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

/**
 * The SOAP 1.1 envelope that every WSEndPointListener method posts. The soap, xsi and xsd prefixes
 * are declared on the root, so the literal "soap:" names below are bound. The body is written
 * under this field's own element name, soap:Body, not under RequestBody's Root name.
 */
@Root(name = "soap:Envelope")
@NamespaceList({
        @Namespace(prefix = "xsi", reference = "http://www.w3.org/2001/XMLSchema-instance"),
        @Namespace(prefix = "xsd", reference = "http://www.w3.org/2001/XMLSchema"),
        @Namespace(prefix = "soap", reference = "http://schemas.xmlsoap.org/soap/envelope/")})
public class RequestEnvelope {

    @Element(name = "soap:Body", required = false)
    private RequestBody body;

    public void setBody(RequestBody body) {
        this.body = body;
    }
}
