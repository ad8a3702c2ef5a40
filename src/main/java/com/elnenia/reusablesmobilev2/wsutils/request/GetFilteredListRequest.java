/*
 * Holds the fields of a GetFilteredList call: common access fields, a filter type, paging values,
 * company, order and location ids, and a search string. Simple XML writes them as optional
 * children of the GetFilteredList root and sends no page name.
 */
package com.elnenia.reusablesmobilev2.wsutils.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "GetFilteredList", strict = false)
@Namespace(reference = "http://tempuri.org/")
public class GetFilteredListRequest {

	public static final String ROOT_NAME = "GetFilteredList";

	@Element(name = "strMessage", required = false)
	public String message;

	@Element(name = "strModuleName", required = false)
	public String moduleName;

	@Element(name = "strAccessCode", required = false)
	public String accessCode;

	@Element(name = "strUserName", required = false)
	public String userName;

	@Element(name = "strFilterType", required = false)
	public String filterType;

	/**
	 * The page and row count are text, so paging with page "2" sends <intPage>2</intPage>. If
	 * either is left null, no element is sent for it.
	 */
	@Element(name = "intPage", required = false)
	public String page;

	@Element(name = "intTotalRows", required = false)
	public String totalRows;

	@Element(name = "intCompanyID", required = false)
	public String companyID;

	@Element(name = "intOrderID", required = false)
	public String orderID;

	@Element(name = "intLocationID", required = false)
	public String locationId;

	@Element(name = "strSearch", required = false)
	public String search;
	
}
