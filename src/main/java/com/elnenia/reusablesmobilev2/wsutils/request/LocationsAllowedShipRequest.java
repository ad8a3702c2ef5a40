/*
 * Asks which locations may ship. It sends the same elements as the receive list request, the
 * common access fields plus location and device ids, under a LocationsAllowedShip root. Simple XML
 * omits any field left null.
 */
package com.elnenia.reusablesmobilev2.wsutils.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "LocationsAllowedShip", strict = false)
@Namespace(reference = "http://tempuri.org/")
public class LocationsAllowedShipRequest {

	public static final String ROOT_NAME = "LocationsAllowedShip";

	@Element(name = "strMessage", required = false)
	public String message;

	@Element(name = "strModuleName", required = false)
	public String moduleName;

	@Element(name = "strPageName", required = false)
	public String pageName;

	@Element(name = "strAccessCode", required = false)
	public String accessCode;

	/**
	 * Uses strUsername with a lowercase n, which XML treats as distinct from strUserName.
	 */
	@Element(name = "strUsername", required = false)
	public String userName;

	@Element(name = "lngLocationID", required = false)
	public String locationId;

	@Element(name = "lngDeviceID", required = false)
	public String deviceId;

}
