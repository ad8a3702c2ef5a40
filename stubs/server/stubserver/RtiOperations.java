package stubserver;

import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Part of the stand-in for the reusables.asmx SOAP 1.1 backend, which can't be had: what every job
 * reads back about an RTI, its status now (CheckStatus) and its history (RTITransactions), from the
 * RTIs and transactions that the other families write into {@link Store}.
 */
final class RtiOperations extends Operations {

    /** How a transaction's date is written in the history line and the last activity. */
    static final DateTimeFormatter WHEN = DateTimeFormatter.ofPattern("MM/dd/yyyy hh:mm a", Locale.US);

    @Override
    void register(Map<String, Handler> handlers) {
        handlers.put("CheckStatus", this::checkStatus);
        handlers.put("RTITransactions", this::transactions);
    }

    /**
     * The RTI of strBarcode: its SKU, the location it is at (the one it was shipped from while in
     * transit), its last activity and its status now (scrapped, flagged, in transit or available).
     */
    private SoapReply checkStatus(SoapRequest request) {
        SoapReply reply = new SoapReply(request.operation());
        Store.User user = user(request);
        if (user == null) {
            return reply.message("Invalid user.");
        }
        Store.Rti rti = store.rti(user.accessCode, request.get("strBarcode"));
        if (rti == null) {
            return reply.message("RTI " + request.get("strBarcode").trim() + " was not found.");
        }
        Store.Location location = store.location(rti.locationId);
        List<Store.Transaction> history = store.transactions(rti);
        String activity = history.isEmpty() ? "" : history.get(0).activity + " " + history.get(0).date.format(WHEN);
        return reply.row("RTIID", rti.id, "SKUID", rti.sku.id, "PartNumber", rti.sku.partNumber,
                "SKUPartNumber", rti.sku.partNumber + " - " + rti.sku.description,
                "LocationName", location.name, "AddressLine1", location.addressLine1, "City", location.city,
                "StateName", store.recordName("state", user.accessCode, location.stateId),
                "ZipCode", location.zipCode,
                "CountryName", store.recordName("country", user.accessCode, location.countryId),
                "Activity", activity, "LastStatus", status(rti),
                "SKUImagePath", rti.sku.imageUrl, "GridLocation", "");
    }

    /** The RTI's state as one word or phrase, as CheckStatus shows it. */
    String status(Store.Rti rti) {
        if (rti.scrapped) {
            return "Scrapped";
        }
        if (rti.flag != null) {
            return "Flagged: " + rti.flag.name;
        }
        if (rti.toLocationId != null) {
            return "In transit to " + store.location(rti.toLocationId).name;
        }
        return "Available";
    }

    /**
     * The RTI's transactions, newest first, 100 a page: intStartRec 0 or 1 is the first row,
     * 101 the first of the second page. The total comes back as intTotalRecCount.
     */
    private SoapReply transactions(SoapRequest request) {
        SoapReply reply = new SoapReply(request.operation());
        Store.User user = user(request);
        if (user == null) {
            return reply.message("Invalid user.");
        }
        Store.Rti rti = store.rtiById(user.accessCode, request.get("lngRTIID"));
        if (rti == null) {
            return reply.message("RTI was not found.");
        }
        List<Store.Transaction> history = store.transactions(rti);
        for (Store.Transaction t : page(request, history)) {
            boolean ns = !rti.sku.serialized;
            reply.row("Activity", t.date.format(WHEN) + " " + t.activity + " at "
                            + store.location(t.locationId).name + " by " + t.userName,
                    "Quantity", String.valueOf(t.quantity), "IsNS", String.valueOf(ns), "ImagePath", t.imagePath);
        }
        return reply.after("intTotalRecCount", String.valueOf(history.size()));
    }
}
