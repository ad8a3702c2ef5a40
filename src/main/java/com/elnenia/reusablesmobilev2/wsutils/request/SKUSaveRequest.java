/*
 * Carries every attribute of a SKU for the SKUSave call. Simple XML writes the object as an
 * SKUSave element in the declared namespace with one child per non-null field, so a partly filled
 * object sends only the elements that were set. All measures, costs, flags and IDs are Strings, so
 * the caller must format numbers and booleans as text before serialization.
 */
package com.elnenia.reusablesmobilev2.wsutils.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = SKUSaveRequest.ROOT_NAME, strict = false)
@Namespace(reference = "http://tempuri.org/")
public class SKUSaveRequest {
    public static final String ROOT_NAME = "SKUSave";

    /**
     * This value is sent as the text of lngSKUID, and the class does not check that it holds a
     * number.
     */
    @Element(name = "lngSKUID", required = false)
    public String skuID;

    @Element(name = "lngColorID", required = false)
    public String colorID;

    @Element(name = "strPartNumber", required = false)
    public String partNumber;

    @Element(name = "strPartDescription", required = false)
    public String partDescription;

    @Element(name = "lngSKUCategoryID", required = false)
    public String categoryID;

    @Element(name = "lngSKUSubCategoryID", required = false)
    public String skuSubCategoryID;

    /**
     * The class has one lngLengthUOMID field and no separate unit element for width, length,
     * height or the collapsed sizes.
     */
    @Element(name = "dcWidth", required = false)
    public String width;

    @Element(name = "lngLengthUOMID", required = false)
    public String lengthUOMID;

    /**
     * The weight is paired with lngWeightUOMID, while dcCollapsedWeight has no unit element of its
     * own.
     */
    @Element(name = "dcWeight", required = false)
    public String weight;

    @Element(name = "lngWeightUOMID", required = false)
    public String weightUOMID;

    @Element(name = "lngOwnerID", required = false)
    public String ownerID;

    @Element(name = "lngLoopID", required = false)
    public String loopID;

    @Element(name = "lngLostDays", required = false)
    public String lostDays;

    /**
     * The active flag is a String, so whatever text the caller sets goes out unchanged.
     */
    @Element(name = "bolActive", required = false)
    public String bolActive;

    @Element(name = "dblCost", required = false)
    public String cost;

    @Element(name = "lngSubOwnerID", required = false)
    public String subOwnerID;

    /**
     * The image content is held in a String field named bytePartImage, so the caller must encode
     * any bytes into text before serialization.
     */
    @Element(name = "bytePartImage", required = false)
    public String bytePartImage;

    @Element(name = "intFullPallettSize", required = false)
    public String fullPallettSize;

    @Element(name = "strNotes", required = false)
    public String notes;

    @Element(name = "Multiples", required = false)
    public String multiples;

    @Element(name = "MinimumQuantity", required = false)
    public String minimumQuantity;

    @Element(name = "dcLength", required = false)
    public String length;

    @Element(name = "intFullTruckSizeQuantity", required = false)
    public String fullTruckSizeQuantity;

    @Element(name = "dcHeight", required = false)
    public String height;

    @Element(name = "dcCollapsedLength", required = false)
    public String collapsedLength;

    @Element(name = "intFullTruckSizeQuantityCollapsed", required = false)
    public String fullTruckSizeQuantityCollapsed;

    @Element(name = "dcCollapsedHeight", required = false)
    public String collapsedHeight;

    @Element(name = "dcCollapsedWidth", required = false)
    public String collapsedWidth;

    @Element(name = "dcCollapsedWeight", required = false)
    public String collapsedWeight;

    /**
     * The two image path elements carry text paths only, and the class does not upload or read
     * images itself.
     */
    @Element(name = "SKUThumbnailImagePathOnS3", required = false)
    public String skuThumbnailImagePathOnS3;

    @Element(name = "SKUImagePathOnS3", required = false)
    public String skuImagePathOnS3;

    @Element(name = "strAccessCode", required = false)
    public String accessCode;

    @Element(name = "strModuleName", required = false)
    public String moduleName;

    @Element(name = "strPageName", required = false)
    public String pageName;

    @Element(name = "strMessage", required = false)
    public String message;

    @Element(name = "strUsername", required = false)
    public String userName;
}
