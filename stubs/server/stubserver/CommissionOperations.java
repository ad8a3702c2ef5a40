package stubserver;

import java.util.Map;

/**
 * Part of the stand-in for the reusables.asmx SOAP 1.1 backend, which can't be had: commissioning
 * RTIs, associating them, changing an RTI's tag or SKU, and the SKU's authorized locations.
 */
final class CommissionOperations extends Operations {

    @Override
    void register(Map<String, Handler> handlers) {
        handlers.put("CommissionRTI", this::commission);
    }

    /**
     * A serialized SKU: creates the RTI of strRTI under it at lngLocationID, refusing a tag that
     * exists. A non-serialized SKU: adds lngQuantity of it at the location.
     */
    private SoapReply commission(SoapRequest request) {
        SoapReply reply = new SoapReply(request.operation());
        Store.User user = user(request);
        if (user == null) {
            return reply.message("Invalid user.");
        }
        Store.Sku sku = store.sku(user.accessCode, request.get("lngSKUID").trim());
        if (sku == null) {
            return reply.message("Invalid SKU.");
        }
        Store.Location location = store.location(request.get("lngLocationID").trim());
        if (location == null || !location.accessCode.equalsIgnoreCase(user.accessCode)) {
            return reply.message("Invalid location.");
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
}
