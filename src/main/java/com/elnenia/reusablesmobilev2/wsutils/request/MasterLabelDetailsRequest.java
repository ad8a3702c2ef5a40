/*
 * Holds the parameters of a MasterLabelDetails call for the Simple XML framework: the object is
 * written as a MasterLabelDetails element in the namespace declared by @Namespace, and each
 * non-null field becomes one child element.
 */
package com.elnenia.reusablesmobilev2.wsutils.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = MasterLabelDetailsRequest.ROOT_NAME, strict = false)
@Namespace(reference = "http://tempuri.org/")
public class MasterLabelDetailsRequest {
    public static final String ROOT_NAME = "MasterLabelDetails";


    @Element(name = "intMasterLabelUID", required = false)
    public String masterLabelUID;

    @Element(name = "strAccessCode", required = false)
    public String accessCode;

    @Element(name = "strModuleName", required = false)
    public String moduleName;

    @Element(name = "strPageName", required = false)
    public String pageName;

    @Element(name = "strMessage", required = false)
    public String message;

    /**
     * The element is spelled strUsername with a lower-case n, and element names are matched
     * case-sensitively.
     */
    @Element(name = "strUsername", required = false)
    public String userName;
}
