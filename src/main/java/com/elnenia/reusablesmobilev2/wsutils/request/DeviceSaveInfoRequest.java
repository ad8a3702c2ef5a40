/*
 * Collects device details for a DeviceSaveInfo call: access data, hardware and software
 * identifiers, and a pair of coordinates. All are text that Simple XML writes into optional child
 * elements of the DeviceSaveInfo root, and unlike most requests here it sends no module or page
 * name.
 */
package com.elnenia.reusablesmobilev2.wsutils.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "DeviceSaveInfo", strict = false)
@Namespace(reference = "http://tempuri.org/")
public class DeviceSaveInfoRequest {

	public static final String ROOT_NAME = "DeviceSaveInfo";

	@Element(name = "strMessage", required = false)
	public String message;

	@Element(name = "strAccessCode", required = false)
	public String accessCode;

	/**
	 * The element is strUsername with a lowercase n, which XML treats as a different name from the
	 * strUserName used by several other requests.
	 */
	@Element(name = "strUsername", required = false)
	public String userName;

	@Element(name = "strHardwareID", required = false)
	public String hardwareID;

	@Element(name = "strManufacturer", required = false)
	public String manufacturer;

	@Element(name = "strHardwareName", required = false)
	public String hardwareName;

	@Element(name = "strSerialNumber", required = false)
	public String serialNumber;

	@Element(name = "strModelNumber", required = false)
	public String modelNumber;

	@Element(name = "strOSVersion", required = false)
	public String OSVersion;

	@Element(name = "strCFVersion", required = false)
	public String CFVersion;

	@Element(name = "strAppVersion", required = false)
	public String appVersion;

	/**
	 * Coordinates travel as text, so the caller picks the number format; "12.5" is written as
	 * <strXCoordinate>12.5</strXCoordinate>.
	 */
	@Element(name = "strXCoordinate", required = false)
	public String xCoordinate;

	@Element(name = "strYCoordinate", required = false)
	public String yCoordinate;

}
