/*
 * Asks for the details of one location. It sends the five common text fields plus the location id,
 * each written by Simple XML as an optional child of the LocationDetail root.
 */
package com.elnenia.reusablesmobilev2.wsutils.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "LocationDetail", strict = false)
@Namespace(reference = "http://tempuri.org/")
public class LocationDetailRequest {

	public static final String ROOT_NAME = "LocationDetail";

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
	 * The id is text, so location "7" becomes <lngLocationID>7</lngLocationID>.
	 */
	@Element(name = "lngLocationID", required = false)
	public String locationId;

}
