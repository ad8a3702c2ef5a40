/*
 * Holds the five common text fields of a GetTimeSpent call, written by Simple XML as optional
 * children of that root. Note that its user element is strUsername, with a lowercase n.
 */
package com.elnenia.reusablesmobilev2.wsutils.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "GetTimeSpent", strict = false)
@Namespace(reference = "http://tempuri.org/")
public class GetTimeSpentRequest {

	public static final String ROOT_NAME = "GetTimeSpent";

	@Element(name = "strMessage", required = false)
	public String message;

	@Element(name = "strModuleName", required = false)
	public String moduleName;

	@Element(name = "strPageName", required = false)
	public String pageName;

	@Element(name = "strAccessCode", required = false)
	public String accessCode;

	@Element(name = "strUsername", required = false)
	public String userName;

}
