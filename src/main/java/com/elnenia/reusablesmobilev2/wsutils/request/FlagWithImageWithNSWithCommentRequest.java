/*
 * Builds a FlagWithImageWithNSWithComment call. It extends the flag fields with free-text notes
 * and up to five image-and-extension pairs, all held as text. Simple XML writes every non-null
 * field as an optional child of that root in the tempuri namespace. Every field is a String, so
 * Java serialization of the object also works.
 */
package com.elnenia.reusablesmobilev2.wsutils.request;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "FlagWithImageWithNSWithComment", strict = false)
@Namespace(reference = "http://tempuri.org/")
public class FlagWithImageWithNSWithCommentRequest implements Serializable {

    public static final String ROOT_NAME = "FlagWithImageWithNSWithComment";

    @Element(name = "strAccessCode", required = false)
    public String accessCode;

    @Element(name = "strModuleName", required = false)
    public String moduleName;

    @Element(name = "strPageName", required = false)
    public String pageName;

    @Element(name = "strBarcode", required = false)
    public String barcode;

    @Element(name = "lngFlagTypeID", required = false)
    public String flagTypeID;

    @Element(name = "lngLocationID", required = false)
    public String locationId;

    @Element(name = "lngSKUID", required = false)
    public String skuId;

    @Element(name = "lngDeviceID", required = false)
    public String deviceId;

    @Element(name = "lngQuantity", required = false)
    public String quantity;

    /**
     * Notes are free text; Simple XML escapes characters such as < and & on writing, so callers
     * pass them raw.
     */
    @Element(name = "strNotes", required = false)
    public String notes;

    @Element(name = "strUsername", required = false)
    public String userName;

    /**
     * Image content is carried as a String and written unchanged as element text, so its encoding
     * is whatever the caller puts here. A slot left null sends no element, which lets a caller
     * fill only the first one or two of the five pairs.
     */
    @Element(name = "imgFlagImage", required = false)
    public String flagImage;

    /**
     * The element name is spelled strFileExtenstion and must stay exactly that way to match the
     * service; each numbered extension belongs to the image with the same number.
     */
    @Element(name = "strFileExtenstion", required = false)
    public String fileExtenstion;

    @Element(name = "imgFlagImage2", required = false)
    public String flagImage2;

    @Element(name = "strFileExtenstion2", required = false)
    public String fileExtenstion2;

    @Element(name = "imgFlagImage3", required = false)
    public String flagImage3;

    @Element(name = "strFileExtenstion3", required = false)
    public String fileExtenstion3;

    @Element(name = "imgFlagImage4", required = false)
    public String flagImage4;

    @Element(name = "strFileExtenstion4", required = false)
    public String fileExtenstion4;

    @Element(name = "imgFlagImage5", required = false)
    public String flagImage5;

    @Element(name = "strFileExtenstion5", required = false)
    public String fileExtenstion5;

    /**
     * The message element follows the image fields here, unlike in the shorter flag requests.
     */
    @Element(name = "strMessage", required = false)
    public String message;
}
