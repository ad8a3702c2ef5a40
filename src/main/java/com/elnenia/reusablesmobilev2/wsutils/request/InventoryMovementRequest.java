/*
 * Describes an InventoryMovement call naming a SKU, location, warehouse, company, commodity code,
 * notes and quantity, plus the user, access, message and virtual fields. Simple XML writes each
 * non-null String as a child of the InventoryMovement root, and the object can also go through
 * Java serialization.
 */
package com.elnenia.reusablesmobilev2.wsutils.request;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "InventoryMovement", strict = false)
@Namespace(reference = "http://tempuri.org/")
public class InventoryMovementRequest implements Serializable {

	public static final String ROOT_NAME = "InventoryMovement";

	@Element(name = "strModuleName", required = false)
	public String moduleName;

	@Element(name = "strPageName", required = false)
	public String pageName;

	@Element(name = "lngSKUID", required = false)
	public String skuId;

	@Element(name = "lngLocationID", required = false)
	public String locationId;

	@Element(name = "lngWarehouseID", required = false)
	public String warehouseId;

	@Element(name = "lngCompanyID", required = false)
	public String companyId;

	@Element(name = "strCommodityCode", required = false)
	public String commodityCode;

	@Element(name = "strNotes", required = false)
	public String notes;

	/**
	 * Quantity is sent as text, so "10" becomes <lngQuantity>10</lngQuantity>; the caller does any
	 * number formatting.
	 */
	@Element(name = "lngQuantity", required = false)
	public String quantity;

	@Element(name = "strUsername", required = false)
	public String userName;

	@Element(name = "strAccessCode", required = false)
	public String accessCode;

	@Element(name = "strMessage", required = false)
	public String message;
	
	/**
	 * The bol-prefixed flag is still a String, so the exact text written here is up to the caller.
	 * A null value sends no element.
	 */
	@Element(name = "bolVirtual", required = false)
	public String virtual;


}
