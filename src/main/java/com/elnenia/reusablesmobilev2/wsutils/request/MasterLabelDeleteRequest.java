/*
 * Carries the fields of a master label RTI delete call: the five common text fields and the id of
 * the label to delete. Simple XML writes each non-null field as an optional child of the root in
 * the tempuri namespace.
 */
package com.elnenia.reusablesmobilev2.wsutils.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "MasterLabelRTIDelete ", strict = false)
@Namespace(reference = "http://tempuri.org/")
public class MasterLabelDeleteRequest {

    public static final String ROOT_NAME = "MasterLabelRTIDelete ";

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

    /**
     * The label id is text, so id "15" is written as
     * <intMasterLabelRTIID>15</intMasterLabelRTIID>.
     */
    @Element(name = "intMasterLabelRTIID", required = false)
    public String masterLabelRTIID;
}
