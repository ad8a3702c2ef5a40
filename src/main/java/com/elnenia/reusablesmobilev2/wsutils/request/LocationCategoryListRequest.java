/*
 * Holds the five common text fields of a LocationCategoryList call, which Simple XML writes as
 * optional child elements of that root in the tempuri namespace. A null field is simply omitted.
 */
package com.elnenia.reusablesmobilev2.wsutils.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "LocationCategoryList", strict = false)
@Namespace(reference = "http://tempuri.org/")
public class LocationCategoryListRequest {

	public static final String ROOT_NAME = "LocationCategoryList";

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
}
