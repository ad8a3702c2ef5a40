/*
 * Builds the DeleteShipmentRTI body from the five common text fields plus three identifiers.
 * Simple XML writes each one as an optional child element, so a null identifier produces no
 * element at all.
 */
package com.elnenia.reusablesmobilev2.wsutils.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "DeleteShipmentRTI", strict = false)
@Namespace(reference = "http://tempuri.org/")
public class DeleteShipmentRTIRequest {

	public static final String ROOT_NAME = "DeleteShipmentRTI";

	@Element(name = "strMessage", required = false)
	public String message;

	@Element(name = "strModuleName", required = false)
	public String moduleName;

	@Element(name = "strPageName", required = false)
	public String pageName;

	@Element(name = "strAccessCode", required = false)
	public String accessCode;

	@Element(name = "strUserName", required = false)
	public String userName;

	/**
	 * XML names are case-sensitive, so RTIID and skuId must keep exactly this casing to reach the
	 * service.
	 */
	@Element(name = "RTIID", required = false)
	public String rtiID;

	@Element(name = "skuId", required = false)
	public String skuID;

	@Element(name = "ShipmentID", required = false)
	public String shipmentID;
}
