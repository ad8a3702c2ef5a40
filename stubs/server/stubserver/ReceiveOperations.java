package stubserver;

import java.util.Map;

/**
 * Part of the stand-in for the reusables.asmx SOAP 1.1 backend, which can't be had: receiving RTIs
 * (by location, through a dock door, from an inbound trailer) into the user's location, and the
 * dock-door receipts and inbound trailers they are received on.
 */
final class ReceiveOperations extends Operations {

    @Override
    void register(Map<String, Handler> handlers) {
        handlers.put("ReceiveRTILocationScanner", this::receiveByLocation);
        handlers.put("ReceiveRTILocationWithDockScanner", request -> receiveAtDockDoor(request, false));
        handlers.put("ReceiveRTILocationWithDockScannerComplete", request -> receiveAtDockDoor(request, true));
        handlers.put("ReceiveTrailersByLocation", this::trailers);
        handlers.put("ReceiveRTITrailer", request -> receiveFromTrailer(request, false));
        handlers.put("ReceiveRTITrailerComplete", request -> receiveFromTrailer(request, true));
    }

    /** Receives strRTI (see {@link #receive}) from the location lngToLocationID, "0" for none. */
    private SoapReply receiveByLocation(SoapRequest request) {
        SoapReply reply = new SoapReply(request.operation());
        Store.User user = user(request);
        if (user == null) {
            return reply.message("Invalid user.");
        }
        return reply.message(receive(request, user, request.get("lngToLocationID"), reply));
    }

    /**
     * Receives strRTI as ReceiveRTILocationScanner does, on the open receipt of the dock door
     * lngDockDoorID for strTrailer and lngCarrierID, opening it if there is none. Complete
     * receives strRTI when one is given, then closes that receipt, refusing when none is open.
     */
    private SoapReply receiveAtDockDoor(SoapRequest request, boolean complete) {
        SoapReply reply = new SoapReply(request.operation());
        Store.User user = user(request);
        if (user == null) {
            return reply.message("Invalid user.");
        }
        Store.DockDoor door = store.dockDoor(user.accessCode, request.get("lngDockDoorID"));
        if (door == null) {
            return reply.message("Invalid dock door.");
        }
        String trailer = request.get("strTrailer").trim();
        String carrierId = request.get("lngCarrierID").trim();
        if (!complete || !request.get("strRTI").trim().isEmpty()) {
            String error = receive(request, user, request.get("lngToLocationID"), reply);
            if (!error.isEmpty()) {
                return reply.message(error);
            }
            store.dockReceipt(door, trailer, carrierId, true);
        }
        if (complete) {
            Store.DockReceipt receipt = store.dockReceipt(door, trailer, carrierId, false);
            if (receipt == null) {
                return reply.message("No receipt is open at " + door.name + " for trailer " + trailer + ".");
            }
            receipt.complete = true;
        }
        return reply;
    }

    /**
     * The inbound trailers open for receiving at intLocationID (seeded receivetrailer records
     * whose receipt is not complete): rows of TrailerID and Trailer.
     */
    private SoapReply trailers(SoapRequest request) {
        SoapReply reply = new SoapReply(request.operation());
        Store.User user = user(request);
        if (user == null) {
            return reply.message("Invalid user.");
        }
        for (Store.Record trailer : store.openTrailers(user.accessCode)) {
            if (trailer.fields[0].equals(request.get("intLocationID").trim())) {
                reply.row("TrailerID", trailer.id, "Trailer", trailer.fields[1]);
            }
        }
        return reply;
    }

    /**
     * Receives strRTI from the open inbound trailer lngTrailerID, as from the location it comes
     * from. Complete receives strRTI when one is given, then completes the trailer, which leaves
     * ReceiveTrailersByLocation.
     */
    private SoapReply receiveFromTrailer(SoapRequest request, boolean complete) {
        SoapReply reply = new SoapReply(request.operation());
        Store.User user = user(request);
        if (user == null) {
            return reply.message("Invalid user.");
        }
        Store.Record trailer = null;
        for (Store.Record record : store.openTrailers(user.accessCode)) {
            if (record.id.equals(request.get("lngTrailerID").trim())) {
                trailer = record;
            }
        }
        if (trailer == null) {
            return reply.message("Invalid trailer.");
        }
        if (!complete || !request.get("strRTI").trim().isEmpty()) {
            String error = receive(request, user, trailer.fields[2], reply);
            if (!error.isEmpty()) {
                return reply.message(error);
            }
        }
        if (complete) {
            store.completedTrailers.add(trailer.id);
        }
        return reply;
    }

    /**
     * Receives strRTI at lngLocationID, the user's location: a non-serialized SKU (lngSKUID) adds
     * lngQuantity there; an RTI moves there, is no longer in transit and records "Received from"
     * the location fromId (or "Received" when fromId is none). An RTI with an open flag is
     * received and strFlagMessage tells of the flag. Returns the error, "" when received.
     */
    private String receive(SoapRequest request, Store.User user, String fromId, SoapReply reply) {
        Store.Location here = store.location(request.get("lngLocationID").trim());
        if (here == null || !here.accessCode.equalsIgnoreCase(user.accessCode)) {
            return "Invalid location.";
        }
        Store.Sku sku = store.sku(user.accessCode, request.get("lngSKUID").trim());
        if (sku != null && !sku.serialized) {
            long quantity = number(request, "lngQuantity");
            if (quantity <= 0) {
                return "Quantity must be greater than zero.";
            }
            store.addQuantity(sku, here, quantity);
            return "";
        }
        String barcode = request.get("strRTI").trim();
        if (barcode.isEmpty()) {
            return "Please enter RTI.";
        }
        Store.Rti rti = store.rti(user.accessCode, barcode);
        if (rti == null) {
            return "RTI " + barcode + " was not found.";
        }
        if (rti.scrapped) {
            return "RTI " + barcode + " is scrapped.";
        }
        Store.Location from = store.location(fromId.trim());
        rti.locationId = here.id;
        rti.toLocationId = null;
        store.record(rti, from == null ? "Received" : "Received from " + from.name, user, here.id, 1);
        if (rti.flag != null) {
            reply.after("strFlagMessage", "RTI " + rti.barcode + " is flagged " + rti.flag.name
                    + (rti.flagNotes.isEmpty() ? "" : ": " + rti.flagNotes) + ".");
        }
        return "";
    }
}
