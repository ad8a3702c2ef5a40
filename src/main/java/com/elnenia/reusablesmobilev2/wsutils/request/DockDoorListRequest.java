/*
 * Asks for the dock doors of one location. It sends the five common text fields plus a location
 * id, each written by Simple XML as an optional child of the DockDoorListByLocation root.
 */
package com.elnenia.reusablesmobilev2.wsutils.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "DockDoorListByLocation", strict = false)
@Namespace(reference = "http://tempuri.org/")
public class DockDoorListRequest {

	public static final String ROOT_NAME = "DockDoorListByLocation";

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
	 * The int-prefixed element still holds text, so a location id of "42" is written as
	 * <intLocationID>42</intLocationID>.
	 */
	@Element(name = "intLocationID", required = false)
	public String locationId;
	

}
