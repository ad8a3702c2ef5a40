/*
 * Carries a LocationGridView call: common access fields, a category, a role, a status filter, a
 * dynamic filter string, sorting, and a record range with a total count. Simple XML writes each
 * non-null field as an optional child of the LocationGridView root.
 */
package com.elnenia.reusablesmobilev2.wsutils.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "LocationGridView", strict = false)
@Namespace(reference = "http://tempuri.org/")
public class LocationGridRequest {

	public static final String ROOT_NAME = "LocationGridView";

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

	@Element(name = "strCategory", required = false)
	public String category;

	@Element(name = "intLocationRoleId", required = false)
	public String locationRoleId;

	/**
	 * The record range is text; asking for records "1" to "25" fills intStartRec and intEndRec
	 * with those strings.
	 */
	@Element(name = "intTotalRecCount", required = false)
	public String totalRecCount;

	@Element(name = "filterDynamic", required = false)
	public String filterDynamic;

	@Element(name = "intStatusFilterID", required = false)
	public String statusFilterID;

	/**
	 * The sortdir and sortcolumn element names are all lowercase and must keep that case to match.
	 */
	@Element(name = "sortdir", required = false)
	public String sortdir;

	@Element(name = "intStartRec", required = false)
	public String startRec;

	@Element(name = "intEndRec", required = false)
	public String endRec;

	@Element(name = "sortcolumn", required = false)
	public String sortcolumn;
}
