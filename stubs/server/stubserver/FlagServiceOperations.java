package stubserver;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the reusables.asmx SOAP 1.1 backend, which can't be had: flagging, clearing flags, scrapping, servicing RTIs, service tickets, compliance and audits.
 */
final class FlagServiceOperations extends Operations {

    @Override
    void register(Map<String, Handler> handlers) {
        handlers.put("FlagWithImageWithNSWithComment", this::flag);
        handlers.put("FlagClearWithNS", this::clearFlag);
        handlers.put("POCategoryList", request -> records(request, "pocategory", "POCategoryID", "POCategory"));
        handlers.put("GetTimeSpent", request -> records(request, "timespent", "TimeSpentID", "TimeSpent"));
        handlers.put("POServiceListByCategory", this::services);
        handlers.put("ServiceSettings", this::serviceSettings);
        handlers.put("ServiceRTINoPO", this::service);
        handlers.put("TicketSaveRTI", this::ticketSaveRti);
        handlers.put("TicketSTatus", this::ticketStatus);
        handlers.put("ComplianceRTI", this::complianceRti);
        handlers.put("ComplianceContainer", this::complianceContainer);
        handlers.put("AuditFile", this::auditFile);
    }

    /**
     * Flags the RTI of strBarcode with the type lngFlagTypeID, the notes strNotes and the photos
     * imgFlagImage to imgFlagImage5 (Base64 JPEGs; the first becomes the history line's image),
     * and records "Flagged <type>" at lngLocationID; the type named Scrap also scraps the RTI.
     * With lngSKUID set, lngQuantity units of that non-serialized SKU at the location are flagged.
     */
    private SoapReply flag(SoapRequest request) {
        SoapReply reply = new SoapReply(request.operation());
        Store.User user = user(request);
        Store.Location location = location(request, user);
        if (location == null) {
            return reply.message(user == null ? "Invalid user." : "Invalid location.");
        }
        Store.FlagType type = store.flagType(user.accessCode, request.get("lngFlagTypeID"));
        if (type == null) {
            return reply.message("Please select a flag type.");
        }
        List<byte[]> images = new ArrayList<>();
        for (String slot : new String[]{"", "2", "3", "4", "5"}) {
            String text = request.get("imgFlagImage" + slot).replaceAll("\\s", "");
            if (text.isEmpty()) {
                continue;
            }
            byte[] image = new byte[0];
            try {
                image = Base64.getDecoder().decode(text);
            } catch (IllegalArgumentException e) {
                // Not Base64: refused below like any other non-JPEG.
            }
            if (image.length < 2 || image[0] != (byte) 0xFF || image[1] != (byte) 0xD8) {
                return reply.message("Photo " + (images.size() + 1) + " is not a JPEG image.");
            }
            images.add(image);
        }
        if (number(request, "lngSKUID") != 0) {
            Store.Sku sku = units(reply, request, user);
            if (sku != null && number(request, "lngQuantity") <= 0) {
                return reply.message("Quantity must be greater than zero.");
            } else if (sku != null) {
                store.flaggedUnits(sku, location).merge(type, number(request, "lngQuantity"), Long::sum);
            }
            return reply;
        }
        Store.Rti rti = usableRti(reply, user, request.get("strBarcode"));
        if (rti != null) {
            rti.flag = type;
            rti.flagNotes = request.get("strNotes");
            rti.scrapped = type.name.equalsIgnoreCase("Scrap");
            store.setFlagImages(rti, images);
            Store.Transaction line = store.record(rti, "Flagged " + type.name, user, location.id, 1);
            if (!images.isEmpty()) {
                line.imagePath = "data:image/jpeg;base64," + Base64.getEncoder().encodeToString(images.get(0));
            }
        }
        return reply;
    }

    /**
     * Clears the open flag of the RTI of strBarcode, when it is of the type lngFlagTypeID (any
     * type for 0), and records "Flag cleared". With lngSKUID set, takes lngQuantity flagged units
     * of that SKU at lngLocationID off their flags (of that type, or of any type for 0).
     */
    private SoapReply clearFlag(SoapRequest request) {
        SoapReply reply = new SoapReply(request.operation());
        Store.User user = user(request);
        Store.Location location = location(request, user);
        if (location == null) {
            return reply.message(user == null ? "Invalid user." : "Invalid location.");
        }
        String typeId = String.valueOf(number(request, "lngFlagTypeID"));
        if (number(request, "lngSKUID") != 0) {
            Store.Sku sku = units(reply, request, user);
            if (sku == null || number(request, "lngQuantity") <= 0) {
                return sku == null ? reply : reply.message("Quantity must be greater than zero.");
            }
            Map<Store.FlagType, Long> flagged = store.flaggedUnits(sku, location);
            long left = number(request, "lngQuantity");
            long there = 0;
            for (Map.Entry<Store.FlagType, Long> entry : flagged.entrySet()) {
                there += typeId.equals("0") || entry.getKey().id.equals(typeId) ? entry.getValue() : 0;
            }
            if (there < left) {
                return reply.message("Only " + there + " of " + sku.partNumber + " are flagged at " + location.name + ".");
            }
            for (Map.Entry<Store.FlagType, Long> entry : flagged.entrySet()) {
                long taken = typeId.equals("0") || entry.getKey().id.equals(typeId) ? Math.min(left, entry.getValue()) : 0;
                entry.setValue(entry.getValue() - taken);
                left -= taken;
            }
            return reply;
        }
        Store.Rti rti = usableRti(reply, user, request.get("strBarcode"));
        if (rti == null) {
            return reply;
        }
        if (rti.flag == null || !typeId.equals("0") && !rti.flag.id.equals(typeId)) {
            return reply.message("RTI " + rti.barcode + " is not flagged" + (rti.flag == null ? "." : " with that flag type."));
        }
        rti.flag = null;
        rti.flagNotes = "";
        store.setFlagImages(rti, new ArrayList<>());
        store.record(rti, "Flag cleared", user, location.id, 1);
        return reply;
    }

    /** The services of the category intPOCategoryID, as rows of POServiceID and POService. */
    private SoapReply services(SoapRequest request) {
        SoapReply reply = new SoapReply(request.operation());
        Store.User user = user(request);
        if (user == null) {
            return reply.message("Invalid user.");
        }
        for (Store.Record service : store.records("poservice", user.accessCode)) {
            if (service.fields[0].equals(request.get("intPOCategoryID").trim())) {
                reply.row("POServiceID", service.id, "POService", service.fields[1]);
            }
        }
        return reply;
    }

    /** The inputs that the service lngServiceID needs, in one row. */
    private SoapReply serviceSettings(SoapRequest request) {
        SoapReply reply = new SoapReply(request.operation());
        Store.User user = user(request);
        Store.Record service = user == null ? null : service(user, request.get("lngServiceID"));
        if (service == null) {
            return reply.message(user == null ? "Invalid user." : "Please select a valid service.");
        }
        String[] f = service.fields;
        return reply.row("BulkSerial", f[2], "Time", f[3], "Cost", f[4], "Occurrences", f[5],
                "RepairTicket", f[6], "PartNumber", f[7]);
    }

    /**
     * Records the service lngServiceID done at lngLocationID on the RTI of strRTI ("Serviced
     * <service>, ticket <n>" in its history), or on the non-serialized SKU lngSKUID when the
     * service is a bulk one, refusing an input that the service's settings ask for and that is
     * missing. The work goes on the repair ticket lngRepairTicket, or else on a new ticket; the
     * ticket's number comes back as strTicket.
     */
    private SoapReply service(SoapRequest request) {
        SoapReply reply = new SoapReply(request.operation());
        Store.User user = user(request);
        Store.Location location = location(request, user);
        if (location == null) {
            return reply.message(user == null ? "Invalid user." : "Invalid location.");
        }
        Store.Record service = service(user, request.get("lngServiceID"));
        if (service == null) {
            return reply.message("Please select a valid service.");
        }
        String[] f = service.fields;
        boolean timeSpent = false;
        for (Store.Record time : store.records("timespent", user.accessCode)) {
            timeSpent |= time.id.equals(request.get("lngTimeValue").trim());
        }
        String missing = f[3].equals("true") && !timeSpent ? "Please select the time spent."
                : f[4].equals("true") && !positive(request.get("decCostValue")) ? "Please enter the cost."
                : f[5].equals("true") && number(request, "lngOccurrencesValue") <= 0 ? "Please enter the occurrences."
                : f[6].equals("true") && number(request, "lngRepairTicket") == 0 ? "Please enter the repair ticket."
                : f[7].equals("true") && request.get("strPartNbr").trim().isEmpty() ? "Please enter the part number."
                : "";
        if (!missing.isEmpty()) {
            return reply.message(missing);
        }
        Store.Sku sku;
        Store.Rti rti = null;
        if (Long.parseLong(f[2]) > 0) {
            sku = units(reply, request, user);
        } else {
            rti = usableRti(reply, user, request.get("strRTI"));
            sku = rti == null ? null : rti.sku;
        }
        if (sku == null) {
            return reply;
        }
        Store.Ticket ticket;
        if (number(request, "lngRepairTicket") != 0) {
            ticket = store.ticket(user.accessCode, request.get("lngRepairTicket"));
            if (ticket == null) {
                return reply.message("Ticket " + request.get("lngRepairTicket").trim() + " was not found.");
            }
            ticket.needed++;
        } else {
            String category = "";
            for (Store.Record record : store.records("pocategory", user.accessCode)) {
                category = record.id.equals(f[0]) ? record.fields[0] : category;
            }
            ticket = store.addTicket(user.accessCode, category, f[1], sku.partNumber, location.name,
                    request.get("strRTI").trim());
        }
        if (rti != null) {
            store.record(rti, "Serviced " + f[1] + ", ticket " + ticket.number, user, location.id, 1);
        }
        return reply.after("strTicket", ticket.number);
    }

    /**
     * Saves the RTI of strRTI against the ticket whose number is lngTicketID, which counts it as
     * finished, and records "Saved to ticket <n>" at the RTI's location.
     */
    private SoapReply ticketSaveRti(SoapRequest request) {
        SoapReply reply = new SoapReply(request.operation());
        Store.User user = user(request);
        if (user == null) {
            return reply.message("Invalid user.");
        }
        Store.Ticket ticket = store.ticket(user.accessCode, request.get("lngTicketID"));
        if (ticket == null) {
            return reply.message("Ticket " + request.get("lngTicketID").trim() + " was not found.");
        }
        Store.Rti rti = usableRti(reply, user, request.get("strRTI"));
        if (rti == null) {
            return reply;
        }
        if (ticket.saved.contains(rti)) {
            return reply.message("RTI " + rti.barcode + " is already on ticket " + ticket.number + ".");
        }
        ticket.saved.add(rti);
        store.record(rti, "Saved to ticket " + ticket.number, user, rti.locationId, 1);
        return reply;
    }

    /** The ticket of strTicket in one row; no row when there is none. */
    private SoapReply ticketStatus(SoapRequest request) {
        SoapReply reply = new SoapReply(request.operation());
        Store.User user = user(request);
        if (user == null) {
            return reply.message("Invalid user.");
        }
        Store.Ticket t = store.ticket(user.accessCode, request.get("strTicket"));
        if (t == null) {
            return reply;
        }
        return reply.row("Category", t.category, "Description", t.description, "NeedByDate", "",
                "SKUName", t.skuName, "QuantityNeeded", String.valueOf(t.needed),
                "QuantityFinished", String.valueOf(t.saved.size()), "SupplierLocationName", t.locationName,
                "Status", t.saved.size() >= t.needed ? "Complete" : "Open", "Reference", t.reference);
    }

    /**
     * Records a compliance check at lngLocationID: part strPartNumber, lngQuantity, the fill
     * strPercentFull, the issue lngIssueID (0 for none), PO strPONumber and, for a compliance
     * non-serialized SKU lngSKUID, its dimensions; for an RTI (strBarcode) also "Compliance
     * <fill>[, <issue>]" in its history.
     */
    private SoapReply complianceRti(SoapRequest request) {
        SoapReply reply = new SoapReply(request.operation());
        Store.User user = user(request);
        Store.Location location = location(request, user);
        if (location == null) {
            return reply.message(user == null ? "Invalid user." : "Invalid location.");
        }
        String issue = "";
        for (Store.Record record : store.records("complianceissue", user.accessCode)) {
            issue = record.id.equals(request.get("lngIssueID").trim()) ? ", " + record.fields[0] : issue;
        }
        if (request.get("strPartNumber").trim().isEmpty()) {
            return reply.message("Please enter part number.");
        } else if (number(request, "lngQuantity") <= 0) {
            return reply.message("Quantity must be greater than zero.");
        } else if (issue.isEmpty() && number(request, "lngIssueID") != 0) {
            return reply.message("Invalid issue.");
        }
        String barcode = request.get("strBarcode").trim();
        if (number(request, "lngSKUID") != 0) {
            Store.Sku sku = units(reply, request, user);
            if (sku == null || !sku.compliance) {
                return sku == null ? reply : reply.message("Invalid SKU.");
            }
        } else {
            Store.Rti rti = rti(reply, user, barcode);
            if (rti == null) {
                return reply;
            }
            store.record(rti, "Compliance " + request.get("strPercentFull").trim() + issue, user, location.id, 1);
        }
        store.addFinding("compliance", user.accessCode, barcode, location.id, user.userName,
                request.get("strPartNumber").trim(), request.get("lngQuantity").trim(),
                request.get("strPercentFull").trim(), issue, request.get("strPONumber").trim(),
                request.get("strLength").trim(), request.get("strWidth").trim(), request.get("strHeight").trim());
        return reply;
    }

    /** Pairs the handling unit strHU with the RTI of strBarcode, recording "Container HU <hu>". */
    private SoapReply complianceContainer(SoapRequest request) {
        SoapReply reply = new SoapReply(request.operation());
        Store.User user = user(request);
        Store.Location location = location(request, user);
        if (location == null) {
            return reply.message(user == null ? "Invalid user." : "Invalid location.");
        }
        String hu = request.get("strHU").trim();
        if (hu.isEmpty()) {
            return reply.message("Please enter HU.");
        }
        Store.Rti rti = rti(reply, user, request.get("strBarcode"));
        if (rti == null) {
            return reply;
        }
        store.addFinding("container", user.accessCode, rti.barcode, location.id, user.userName, hu);
        store.record(rti, "Container HU " + hu, user, location.id, 1);
        return reply;
    }

    /**
     * Imports the audit file strFile: records ending in "~", each "AUDIT,access id,audit type,
     * RTI,reference,location id,device id,user name,date,SKU id". A record is kept once, so a
     * file sent again adds nothing; a known RTI gets "Audited (<type>)" at the record's location.
     * One malformed record refuses the whole file.
     */
    private SoapReply auditFile(SoapRequest request) {
        SoapReply reply = new SoapReply(request.operation());
        Store.User user = user(request);
        if (user == null) {
            return reply.message("Invalid user.");
        }
        List<String[]> audits = new ArrayList<>();
        for (String line : request.get("strFile").split("~")) {
            String[] f = line.trim().split(",", -1);
            Store.Location location = store.location(f.length == 10 ? f[5] : "");
            if (line.trim().isEmpty()) {
                continue;
            } else if (!f[0].equals("AUDIT") || location == null || !location.accessCode.equalsIgnoreCase(user.accessCode)) {
                return reply.message("Invalid audit record: " + line.trim());
            }
            audits.add(f);
        }
        if (audits.isEmpty()) {
            return reply.message("The audit file is empty.");
        }
        for (String[] f : audits) {
            Store.Rti rti = store.rti(user.accessCode, f[3]);
            if (store.addFinding(f) && rti != null) {
                store.record(rti, "Audited (" + f[2] + ")", user, f[5], 1);
            }
        }
        return reply;
    }

    /** The tenant's location of lngLocationID, or null (also when there is no user). */
    private Store.Location location(SoapRequest request, Store.User user) {
        Store.Location location = user == null ? null : store.location(request.get("lngLocationID").trim());
        return location != null && location.accessCode.equalsIgnoreCase(user.accessCode) ? location : null;
    }

    /** The tenant's non-serialized SKU of lngSKUID; when there is none, the reply says so. */
    private Store.Sku units(SoapReply reply, SoapRequest request, Store.User user) {
        Store.Sku sku = store.sku(user.accessCode, request.get("lngSKUID").trim());
        if (sku == null || sku.serialized) {
            reply.message("Invalid SKU.");
            return null;
        }
        return sku;
    }

    /** The tenant's service of that id, or null. */
    private Store.Record service(Store.User user, String id) {
        for (Store.Record service : store.records("poservice", user.accessCode)) {
            if (service.id.equals(id.trim())) {
                return service;
            }
        }
        return null;
    }

    private static boolean positive(String amount) {
        try {
            return new BigDecimal(amount.trim()).signum() > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
