/*
 * Carries a DockDoorSaveFunction call: five numeric-looking ids, then the common user, access,
 * message, module and page fields. Simple XML maps all of them to optional child elements of that
 * root.
 */
package com.elnenia.reusablesmobilev2.wsutils.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "DockDoorSaveFunction", strict = false)
@Namespace(reference = "http://tempuri.org/")
public class DockDoorSaveFunctionRequest {

	public static final String ROOT_NAME = "DockDoorSaveFunction";

	/**
	 * The lng-prefixed ids are Strings, so callers pass each number already converted to text. A
	 * null id produces no element rather than an empty one.
	 */
	@Element(name = "lngFunctionStatusID", required = false)
	public String functionStatusID;

	@Element(name = "lngDockDoorID", required = false)
	public String dockDoorID;
	
	@Element(name = "lngFunctionID", required = false)
	public String functionID;

	@Element(name = "lngShipLocationID", required = false)
	public String shipLocationID;
	
	@Element(name = "lngOutboundLocationID", required = false)
	public String outboundLocationID;

	@Element(name = "strUserName", required = false)
	public String userName;

	@Element(name = "strAccessCode", required = false)
	public String accessCode;

	@Element(name = "strMessage", required = false)
	public String message;

	@Element(name = "strModuleName", required = false)
	public String moduleName;

	@Element(name = "strPageName", required = false)
	public String pageName;

}
