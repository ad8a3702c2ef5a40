package stubserver;

import java.util.Map;

/**
 * Part of the stand-in for the reusables.asmx SOAP 1.1 backend, which can't be had: master labels, the user's settings and details.
 */
final class LabelSettingsOperations extends Operations {

    /** The UserDetail columns past UserID and UserName, and the UserSave elements that write them. */
    private static final String[][] DETAILS = {{"Email", "strEmail"}, {"IsActive", "bolIsActive"},
            {"Title", "strTitle"}, {"PhoneNumber", "strPhoneNumber"}, {"FirstName", "strFirstName"},
            {"LastName", "strLastName"}, {"ResourceFileID", "intResourceFileID"}, {"TimeZoneID", "intTimeZoneID"},
            {"DateTimeFormatID", "intDateTimeFormatID"}, {"MeasurementSystemID", "intMeasurementSystemID"},
            {"CreatedBy", "strCreatedBy"}};

    @Override
    void register(Map<String, Handler> handlers) {
        handlers.put("MasterLabelRTISave", this::saveMasterLabelRti);
        handlers.put("MasterLabelDetails", this::masterLabelDetails);
        handlers.put("MasterLabelRTIDelete", this::deleteMasterLabelRti);
        handlers.put("UserDetail", this::userDetail);
        handlers.put("UserSave", this::userSave);
    }

    /** The tenant's master label whose id or text (GRP and its id) is given, or null. */
    private Store.MasterLabel masterLabel(Store.User user, String uidOrLabel) {
        for (Store.MasterLabel label : store.masterLabels(user.accessCode)) {
            if (label.uid.equals(uidOrLabel.trim()) || label.label.equalsIgnoreCase(uidOrLabel.trim())) {
                return label;
            }
        }
        return null;
    }

    /**
     * Adds the RTI of strRTI to the master label intMasterLabelUID, creating a label when it is 0;
     * refuses an RTI that is on a label already. Echoes the label's id and text, with the RTI's SKU.
     */
    private SoapReply saveMasterLabelRti(SoapRequest request) {
        SoapReply reply = new SoapReply(request.operation());
        Store.User user = user(request);
        if (user == null) {
            return reply.message("Invalid user.");
        }
        Store.Rti rti = rti(reply, user, request.get("strRTI"));
        if (rti == null) {
            return reply;
        }
        for (Store.MasterLabel label : store.masterLabels(user.accessCode)) {
            if (label.members.containsValue(rti)) {
                return reply.message("RTI " + rti.barcode + " is on master label " + label.label + " already.");
            }
        }
        String uid = request.get("intMasterLabelUID").trim();
        Store.MasterLabel label = uid.isEmpty() || uid.equals("0") ? store.addMasterLabel(user.accessCode) : masterLabel(user, uid);
        if (label == null) {
            return reply.message("Master label " + uid + " was not found.");
        }
        store.addMember(label, rti);
        return reply.row("SKUID", rti.sku.id, "PartNumber", rti.sku.partNumber)
                .after("intMasterLabelUID", label.uid).after("strMasterLabel", label.label);
    }

    /**
     * The master label of intMasterLabelUID (its id or its text): the label in Table, then one
     * Table1 row per RTI on it with the member id that MasterLabelRTIDelete takes.
     */
    private SoapReply masterLabelDetails(SoapRequest request) {
        SoapReply reply = new SoapReply(request.operation());
        Store.User user = user(request);
        if (user == null) {
            return reply.message("Invalid user.");
        }
        Store.MasterLabel label = masterLabel(user, request.get("intMasterLabelUID"));
        if (label == null) {
            return reply.message("Master label " + request.get("intMasterLabelUID").trim() + " was not found.");
        }
        reply.tableRow("Table", "MasterLabelUID", label.uid, "MasterLabelID", label.label);
        for (Map.Entry<String, Store.Rti> member : label.members.entrySet()) {
            Store.Sku sku = member.getValue().sku;
            reply.tableRow("Table1", "MasterLabelRTISID", member.getKey(), "RTI", member.getValue().barcode,
                    "SKU", sku.partNumber, "Description", sku.description, "SKUID", sku.id);
        }
        return reply;
    }

    /** Takes the RTI of member id intMasterLabelRTIID off its master label. */
    private SoapReply deleteMasterLabelRti(SoapRequest request) {
        SoapReply reply = new SoapReply(request.operation());
        Store.User user = user(request);
        if (user == null) {
            return reply.message("Invalid user.");
        }
        for (Store.MasterLabel label : store.masterLabels(user.accessCode)) {
            if (label.members.remove(request.get("intMasterLabelRTIID").trim()) != null) {
                return reply;
            }
        }
        return reply.message("The RTI is not on a master label.");
    }

    /** The user of strUserName whose id is lngUserID, or null. */
    private Store.User namedUser(SoapRequest request) {
        Store.User user = user(request);
        return user != null && user.id.equals(request.get("lngUserID").trim()) ? user : null;
    }

    /** The user's details, one row, as UserSave sends them back. */
    private SoapReply userDetail(SoapRequest request) {
        SoapReply reply = new SoapReply(request.operation());
        Store.User user = namedUser(request);
        if (user == null) {
            return reply.message("Invalid user.");
        }
        String[] columns = new String[4 + 2 * DETAILS.length];
        columns[0] = "UserID";
        columns[1] = user.id;
        columns[2] = "UserName";
        columns[3] = user.userName;
        for (int i = 0; i < DETAILS.length; i++) {
            columns[4 + 2 * i] = DETAILS[i][0];
            columns[5 + 2 * i] = store.userDetail(user).getOrDefault(DETAILS[i][0], "");
        }
        return reply.row(columns);
    }

    /**
     * Saves the user's details and moves the user to lngLocationID, the location DeviceSaveInfo
     * reports from then on.
     */
    private SoapReply userSave(SoapRequest request) {
        SoapReply reply = new SoapReply(request.operation());
        Store.User user = namedUser(request);
        if (user == null) {
            return reply.message("Invalid user.");
        }
        Store.Location location = store.location(request.get("lngLocationID").trim());
        if (location == null || !location.accessCode.equalsIgnoreCase(user.accessCode)) {
            return reply.message("Invalid location.");
        }
        for (String[] detail : DETAILS) {
            store.userDetail(user).put(detail[0], request.get(detail[1]).trim());
        }
        user.locationId = location.id;
        return reply;
    }
}
