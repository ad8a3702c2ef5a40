package stubserver;

import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the reusables.asmx SOAP 1.1 backend, which can't be had: commissioning
 * RTIs, associating them, changing an RTI's tag or SKU, and the SKU's authorized locations.
 */
final class CommissionOperations extends Operations {

    @Override
    void register(Map<String, Handler> handlers) {
        handlers.put("CommissionRTI", this::commission);
        handlers.put("AssociateRTI", this::associate);
        handlers.put("ChangeRTI", this::changeRti);
        handlers.put("ChangeSKUWithNS", this::changeSku);
        handlers.put("SKUs_ContractAuthorizedLocationsGridView_Mobile", this::authorizedLocations);
    }

    /**
     * A serialized SKU: creates the RTI of strRTI under it at lngLocationID, refusing a tag that
     * exists. A non-serialized SKU: adds lngQuantity of it at the location.
     */
    private SoapReply commission(SoapRequest request) {
        SoapReply reply = new SoapReply(request.operation());
        Store.User user = user(request);
        Store.Location location = location(reply, request, user, "lngLocationID");
        if (location == null) {
            return reply;
        }
        Store.Sku sku = store.sku(user.accessCode, request.get("lngSKUID").trim());
        if (sku == null) {
            return reply.message("Invalid SKU.");
        }
        String barcode = request.get("strRTI").trim();
        if (!sku.serialized) {
            long quantity = number(request, "lngQuantity");
            if (quantity <= 0) {
                return reply.message("Quantity must be greater than zero.");
            }
            store.addQuantity(sku, location, quantity);
            return reply;
        }
        if (barcode.isEmpty()) {
            return reply.message("Please enter RTI.");
        }
        if (store.rti(user.accessCode, barcode) != null) {
            return reply.message("RTI " + barcode + " already exists.");
        }
        Store.Rti rti = store.addRti(user.accessCode, barcode, sku, request.get("strHumanReadable").trim(), location.id);
        store.record(rti, "Commissioned", user, location.id, 1);
        return reply;
    }

    /**
     * Links the RTI of strRTI to a related item (its contents or a part) under a reference, which
     * its history then shows.
     */
    private SoapReply associate(SoapRequest request) {
        SoapReply reply = new SoapReply(request.operation());
        Store.User user = user(request);
        Store.Location location = location(reply, request, user, "intLocationID");
        Store.Rti rti = location == null ? null : rti(reply, user, request.get("strRTI"));
        if (rti != null) {
            store.record(rti, "Associated with " + request.get("strRelatedItem").trim() + ", reference "
                    + request.get("strReference").trim(), user, location.id, 1);
        }
        return reply;
    }

    /**
     * Gives the RTI of strOldBarcode the tag strNewBarcode, keeping its SKU and history; refuses
     * an unknown old tag and a new tag that exists.
     */
    private SoapReply changeRti(SoapRequest request) {
        SoapReply reply = new SoapReply(request.operation());
        Store.User user = user(request);
        Store.Location location = location(reply, request, user, "lngLocationID");
        Store.Rti rti = location == null ? null : rti(reply, user, request.get("strOldBarcode"));
        String newBarcode = request.get("strNewBarcode").trim();
        if (rti == null) {
            return reply;
        }
        if (store.rti(user.accessCode, newBarcode) != null) {
            return reply.message("RTI " + newBarcode + " already exists.");
        }
        String activity = "Tag changed from " + rti.barcode + " to " + newBarcode;
        rti.barcode = newBarcode;
        store.record(rti, activity, user, location.id, 1);
        return reply;
    }

    /**
     * Moves to the SKU intNewSKu either the RTI of strBarcode (lngSKUID 0) or lngQuantity of the
     * non-serialized SKU lngSKUID at lngLocationID.
     */
    private SoapReply changeSku(SoapRequest request) {
        SoapReply reply = new SoapReply(request.operation());
        Store.User user = user(request);
        Store.Location location = location(reply, request, user, "lngLocationID");
        if (location == null) {
            return reply;
        }
        Store.Sku newSku = store.sku(user.accessCode, request.get("intNewSKu").trim());
        if (newSku == null) {
            return reply.message("Invalid SKU.");
        }
        if (number(request, "lngSKUID") != 0) {
            Store.Sku oldSku = store.sku(user.accessCode, request.get("lngSKUID").trim());
            long quantity = number(request, "lngQuantity");
            if (oldSku == null || oldSku.serialized) {
                return reply.message("Invalid old SKU.");
            }
            if (quantity <= 0) {
                return reply.message("Quantity must be greater than zero.");
            }
            store.addQuantity(oldSku, location, -quantity);
            store.addQuantity(newSku, location, quantity);
            return reply;
        }
        Store.Rti rti = rti(reply, user, request.get("strBarcode"));
        if (rti != null) {
            String activity = "SKU changed from " + rti.sku.partNumber + " to " + newSku.partNumber;
            rti.sku = newSku;
            store.record(rti, activity, user, location.id, 1);
        }
        return reply;
    }

    /** The locations where the SKU lngSKUID may be by contract, with their addresses, paged. */
    private SoapReply authorizedLocations(SoapRequest request) {
        SoapReply reply = new SoapReply(request.operation());
        Store.User user = user(request);
        if (user == null) {
            return reply.message("Invalid user.");
        }
        List<Store.Record> rows = store.authorizedLocations(user.accessCode, request.get("lngSKUID"));
        for (Store.Record row : page(request, rows)) {
            String[] f = row.fields;
            reply.row("ContractRevenueServiceID", row.id, "LocationID", f[1], "LocationName",
                    store.location(f[1]).name, "LocationAddress", f[2], "City", f[3], "StateName", f[4],
                    "ZipCode", f[5], "CountryName", f[6], "DefaultWarehouse", "");
        }
        return reply.after("intTotalRecCount", String.valueOf(rows.size()));
    }

    /** The user's location named by the field, or null once the reply refuses the user or the location. */
    private Store.Location location(SoapReply reply, SoapRequest request, Store.User user, String field) {
        Store.Location location = store.location(request.get(field).trim());
        if (user == null) {
            reply.message("Invalid user.");
        } else if (location == null || !location.accessCode.equalsIgnoreCase(user.accessCode)) {
            reply.message("Invalid location.");
        } else {
            return location;
        }
        return null;
    }
}
