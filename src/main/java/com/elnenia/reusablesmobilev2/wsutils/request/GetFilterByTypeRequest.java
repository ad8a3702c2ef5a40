/*
 * Holds the fields of a GetFilterByType call: the five common text fields plus a filter type and
 * an ordering. Simple XML writes each non-null one as an optional child of the GetFilterByType
 * root.
 */
package com.elnenia.reusablesmobilev2.wsutils.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "GetFilterByType", strict = false)
@Namespace(reference = "http://tempuri.org/")
public class GetFilterByTypeRequest {

	public static final String ROOT_NAME = "GetFilterByType";

	@Element(name = "strMessage", required = false)
	public String message;

	@Element(name = "strModuleName", required = false)
	public String moduleName;

	@Element(name = "strPageName", required = false)
	public String pageName;

	/**
	 * The ordering text is passed through as written, so its accepted values depend on the
	 * service.
	 */
	@Element(name = "strOrderBy", required = false)
	public String orderBy;

	@Element(name = "strAccessCode", required = false)
	public String accessCode;

	@Element(name = "strFilterType", required = false)
	public String filterType;

	@Element(name = "strUserName", required = false)
	public String userName;

}
