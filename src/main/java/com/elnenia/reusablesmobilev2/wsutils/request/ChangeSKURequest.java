/*
 * Carries a ChangeSKUWithNS call with the current SKU ID, new SKU, barcode, quantity, device and
 * location, plus the shared access and logging fields, each mapped to an optional XML element. The
 * root written is ChangeSKUWithNS rather than ChangeSKU, so the class name does not show the
 * operation name.
 */
package com.elnenia.reusablesmobilev2.wsutils.request;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "ChangeSKUWithNS", strict = false)
@Namespace(reference="http://tempuri.org/")
public class ChangeSKURequest implements Serializable {
    public static final String ROOT_NAME = "ChangeSKUWithNS";

    @Element(name = "lngSKUID", required = false)
    public String oldSKUId;

    /**
     * The element name is intNewSKu, with a lower-case final u, and it is written exactly as
     * spelled.
     */
    @Element(name = "intNewSKu", required = false)
    public String newSKU;

    @Element(name = "strBarcode", required = false)
    public String barcode;

    @Element(name = "lngDeviceID", required = false)
    public String deviceId;

    /**
     * Quantity is text, so a value like "3" is sent as given, with no range check here.
     */
    @Element(name = "lngQuantity", required = false)
    public String quantity;

    @Element(name = "strAccessCode", required = false)
    public String accessCode;

    @Element(name = "lngLocationID", required = false)
    public String locationId;

    @Element(name = "strUsername", required = false)
    public String userName;

    @Element(name = "strModuleName", required = false)
    public String moduleName;

    @Element(name = "strMessage", required = false)
    public String message;

    @Element(name = "strPageName", required = false)
    public String pageName;
}
