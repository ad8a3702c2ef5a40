/*
 * Maps an AuditFile call to XML through Simple XML annotations. It carries device, location and
 * file content plus the common access and logging fields, each written as an optional child
 * element.
 */
package com.elnenia.reusablesmobilev2.wsutils.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "AuditFile", strict = false)
@Namespace(reference = "http://tempuri.org/")
public class AuditFileRequest {
    public static final String ROOT_NAME = "AuditFile";

    @Element(name = "lngDeviceID", required = false)
    public String deviceId;

    @Element(name = "lngLocationID", required = false)
    public String locationId;

    /**
     * The file content is held as a single String, and this class applies no encoding to it; the
     * text stored here is what the serializer escapes and writes.
     */
    @Element(name = "strFile", required = false)
    public String file;

    @Element(name = "strAccessCode", required = false)
    public String accessCode;

    @Element(name = "strUsername", required = false)
    public String userName;

    @Element(name = "strModuleName", required = false)
    public String moduleName;

    @Element(name = "strMessage", required = false)
    public String message;

    @Element(name = "strPageName", required = false)
    public String pageName;
}
