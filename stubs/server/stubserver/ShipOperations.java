package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the reusables.asmx SOAP 1.1 backend, which can't be had: shipping RTIs
 * (ASN, to a location, to a location typed as text, by trailer, against a shipment). Shipments and
 * trailer loads are in the Ship section of {@link Store}; shipping follows the RTI conventions
 * that CheckStatus reads back (in transit towards the destination, "Shipped to" in its history).
 */
final class ShipOperations extends Operations {

    @Override
    void register(Map<String, Handler> handlers) {
        handlers.put("ShipASN", this::shipAsn);
        handlers.put("ShipRTITransactionOnly", request -> shipTo(request, false));
        handlers.put("ShipRTILocationText", request -> shipTo(request, true));
        handlers.put("ShipmentOpenList", this::openShipments);
        handlers.put("ShipmentTrailerInfoCreateShipmentOption", request -> shipmentInfo(request, true));
        handlers.put("ShipmentTrailerInfo", request -> shipmentInfo(request, false));
        handlers.put("ShipRTINoTrailerScanner", this::shipOnShipment);
        handlers.put("ShipmentSKUList", this::shipmentSkus);
        handlers.put("ShipmentRTIList", this::shipmentRtis);
        handlers.put("DeleteShipmentRTI", this::deleteShipmentRti);
        handlers.put("ShipmentComplete", this::completeShipment);
        handlers.put("TrailerShipmentGridView", this::trailerShipments);
        handlers.put("TrailerShipmentLineItemGridView", this::trailerLines);
        handlers.put("TrailerShipmentNextSKU", this::nextSku);
        handlers.put("TrailerShipmentsNoTrailer", request -> trailerException(request, true));
        handlers.put("TrailerShipmentsNoTime", request -> trailerException(request, false));
    }

    /** The tenant's location with this id, or null. */
    private Store.Location location(Store.User user, String id) {
        Store.Location location = store.location(id.trim());
        return location != null && location.accessCode.equalsIgnoreCase(user.accessCode) ? location : null;
    }

    /**
     * Ships strRTI (or lngQuantity of the non-serialized SKU lngSKUID) out of the scan location
     * lngLocationID towards the destination: the RTI is then at the scan location, in transit to
     * the destination, and its history says "Shipped to". Onto the shipment, when one is given.
     */
    private SoapReply ship(SoapRequest request, Store.User user, Store.Location to, Store.Shipment shipment) {
        SoapReply reply = new SoapReply(request.operation());
        Store.Location from = location(user, request.get("lngLocationID"));
        if (from == null || to == null || from == to) {
            return reply.message("Please select a valid location.");
        }
        Store.Sku sku = store.sku(user.accessCode, request.get("lngSKUID").trim());
        if (sku != null && !sku.serialized) {
            long quantity = number(request, "lngQuantity");
            if (quantity <= 0) {
                return reply.message("Quantity must be greater than zero.");
            }
            store.addQuantity(sku, from, -quantity);
            if (shipment != null) {
                shipment.items.add(new Store.ShipmentItem(null, sku, quantity));
            }
            return reply;
        }
        String tag = request.get("strRTI").trim();
        if (tag.isEmpty()) {
            return reply.message("Please enter RTI.");
        }
        Store.Rti rti = usableRti(reply, user, tag);
        if (rti == null) {
            return reply;
        }
        rti.locationId = from.id;
        rti.toLocationId = to.id;
        store.record(rti, "Shipped to " + to.name, user, from.id, 1);
        if (shipment != null) {
            shipment.items.add(new Store.ShipmentItem(rti, rti.sku, 1));
        }
        return reply;
    }

    /**
     * ShipASN: ships to lngToLocationID on the open ASN of strSupplierBOL between the two
     * locations, which the first scan shipped under that BOL opens.
     */
    private SoapReply shipAsn(SoapRequest request) {
        Store.User user = user(request);
        if (user == null) {
            return new SoapReply(request.operation()).message("Invalid user.");
        }
        String bol = request.get("strSupplierBOL").trim();
        if (bol.isEmpty()) {
            return new SoapReply(request.operation()).message("Please enter BOL.");
        }
        Store.Location to = location(user, request.get("lngToLocationID"));
        String from = request.get("lngLocationID").trim();
        Store.Shipment asn = null;
        for (Store.Shipment s : store.shipments(user.accessCode)) {
            if (s.supplierBol.equalsIgnoreCase(bol) && !s.complete && s.fromLocationId.equals(from)
                    && to != null && s.toLocationId.equals(to.id)) {
                asn = s;
            }
        }
        boolean opened = asn == null && to != null && location(user, from) != null && !from.equals(to.id);
        if (opened) {
            asn = store.addShipment(user.accessCode, from, to.id);
            asn.supplierBol = bol;
        }
        SoapReply reply = ship(request, user, to, asn);
        if (opened && asn.items.isEmpty()) {
            store.dropShipment(asn);
        }
        return reply;
    }

    /**
     * Ships with no shipment document: to lngToLocationID, or (ShipRTILocationText) to the
     * location whose name or id strLocation gives.
     */
    private SoapReply shipTo(SoapRequest request, boolean byText) {
        Store.User user = user(request);
        if (user == null) {
            return new SoapReply(request.operation()).message("Invalid user.");
        }
        if (!byText) {
            return ship(request, user, location(user, request.get("lngToLocationID")), null);
        }
        String text = request.get("strLocation").trim();
        for (Store.Location location : store.locations(user.accessCode)) {
            if (location.name.equalsIgnoreCase(text) || location.id.equals(text)) {
                return ship(request, user, location, null);
            }
        }
        return new SoapReply(request.operation()).message("Location " + text + " was not found.");
    }

    /**
     * The open shipments from lngLocationID to lngShipToLocationID as rows of ShipmentID and
     * ShipmentNumber (its id), after a first row with id 0 that creates a new one.
     */
    private SoapReply openShipments(SoapRequest request) {
        SoapReply reply = new SoapReply(request.operation());
        Store.User user = user(request);
        if (user == null) {
            return reply.message("Invalid user.");
        }
        reply.row("ShipmentID", "0", "ShipmentNumber", "New shipment");
        for (Store.Shipment s : store.shipments(user.accessCode)) {
            if (!s.complete && s.fromLocationId.equals(request.get("lngLocationID").trim())
                    && s.toLocationId.equals(request.get("lngShipToLocationID").trim())) {
                reply.row("ShipmentID", s.id, "ShipmentNumber", s.id);
            }
        }
        return reply;
    }

    /** The name of the seeded record of that kind and id, or "". */
    private String recordName(Store.User user, String kind, String id, int field) {
        for (Store.Record record : store.records(kind, user.accessCode)) {
            if (record.id.equals(id) && (!kind.equals("filter") || record.fields[0].equals("ShipmentTypes"))) {
                return record.fields[field];
            }
        }
        return "";
    }

    /**
     * The header and truck fields of shipment lngShipmentID (its number). With create, id 0 opens
     * a new shipment from lngLocationID to lngToLocationID, with no carrier, method or type yet.
     */
    private SoapReply shipmentInfo(SoapRequest request, boolean create) {
        SoapReply reply = new SoapReply(request.operation());
        Store.User user = user(request);
        Store.Shipment s;
        if (create && user != null && number(request, "lngShipmentID") == 0) {
            Store.Location from = location(user, request.get("lngLocationID"));
            Store.Location to = location(user, request.get("lngToLocationID"));
            if (from == null || to == null || from == to) {
                return reply.message("Please select a valid ship to location.");
            }
            s = store.addShipment(user.accessCode, from.id, to.id);
        } else if ((s = shipment(request, user, "lngShipmentID", false, reply)) == null) {
            return reply;
        }
        Store.DockDoor door = store.dockDoor(user.accessCode, s.dockDoorId);
        return reply.row("ShipmentID", s.id, "CarrierID", s.carrierId,
                "CarrierLocation", recordName(user, "carrier", s.carrierId, 0),
                "Complete", String.valueOf(s.complete), "ShipToLocationID", s.toLocationId,
                "LocationName", store.location(s.toLocationId).name, "ShipToAddress", "", "ShipToCity", "",
                "ShipToState", "", "ShipToZipCode", "", "ShipToCountry", "",
                "PickUpLocationID", s.pickupLocationId, "ShipmentTypeID", s.shipmentTypeId,
                "ShipmentType", recordName(user, "filter", s.shipmentTypeId, 1),
                "ExportBOLNumber", s.tenderNumber, "StopNumber", s.stopNumber,
                "ShipmentMethodID", s.shipMethodId, "Trailer", s.trailer, "DockDoorID", s.dockDoorId,
                "DockDoor", door == null ? "" : door.name, "ShipDate", s.shipDate, "Weight", s.weight,
                "RouteID", s.routeId, "ProNumber", s.proNumber, "SealNumber", s.sealNumber);
    }

    /**
     * The user's shipment of the field (an open one, when open is set), or null after putting the
     * refusal in the reply.
     */
    private Store.Shipment shipment(SoapRequest request, Store.User user, String field, boolean open, SoapReply reply) {
        if (user == null) {
            reply.message("Invalid user.");
            return null;
        }
        Store.Shipment s = store.shipment(user.accessCode, request.get(field));
        if (s == null) {
            reply.message("Please select a valid shipment.");
        } else if (open && s.complete) {
            reply.message("Shipment " + s.id + " is complete.");
        }
        return s == null || open && s.complete ? null : s;
    }

    /**
     * Ships onto the open shipment lngShipmentID, from its location to its ship-to, and keeps the
     * truck fields sent with the scan (carrier, method, type, pickup, tender and stop numbers,
     * trailer, dock door).
     */
    private SoapReply shipOnShipment(SoapRequest request) {
        SoapReply reply = new SoapReply(request.operation());
        Store.User user = user(request);
        Store.Shipment s = shipment(request, user, "lngShipmentID", true, reply);
        if (s == null) {
            return reply;
        }
        String to = String.valueOf(number(request, "lngToLocationID"));
        if (!s.fromLocationId.equals(request.get("lngLocationID").trim())
                || !to.equals("0") && !s.toLocationId.equals(to)) {
            return reply.message("Shipment " + s.id + " is not from this location to that ship-to location.");
        }
        s.carrierId = String.valueOf(number(request, "lngCarrierID"));
        s.shipMethodId = String.valueOf(number(request, "lngShipMethodID"));
        s.shipmentTypeId = String.valueOf(number(request, "lngShipmentTypeID"));
        s.pickupLocationId = String.valueOf(number(request, "lngPickupLocationID"));
        s.dockDoorId = String.valueOf(number(request, "lngDockDoorID"));
        s.trailer = request.get("strTrailer").trim();
        s.tenderNumber = request.get("strTenderNumber").trim();
        s.stopNumber = request.get("strStopNumber").trim();
        return ship(request, user, store.location(s.toLocationId), s);
    }

    /** The SKUs of shipment lngShipmentID: ordered quantity and what was shipped on it so far. */
    private SoapReply shipmentSkus(SoapRequest request) {
        SoapReply reply = new SoapReply(request.operation());
        Store.User user = user(request);
        Store.Shipment s = shipment(request, user, "lngShipmentID", false, reply);
        if (s == null) {
            return reply;
        }
        List<String> skuIds = new ArrayList<>(s.ordered.keySet());
        for (Store.ShipmentItem item : s.items) {
            if (!skuIds.contains(item.sku.id)) {
                skuIds.add(item.sku.id);
            }
        }
        for (String skuId : skuIds) {
            long shipped = 0;
            for (Store.ShipmentItem item : s.items) {
                shipped += item.sku.id.equals(skuId) ? item.quantity : 0;
            }
            reply.row("SKUID", skuId, "PartNumber", store.sku(user.accessCode, skuId).partNumber,
                    "Quantity", String.valueOf(s.ordered.getOrDefault(skuId, 0L)),
                    "ShippedQuantity", String.valueOf(shipped));
        }
        return reply;
    }

    /**
     * What shipment intShipmentID holds of SKU intSKUID, by barcode: RTIs (quantity 0) and
     * non-serialized quantities; the total as intTotalRecCount.
     */
    private SoapReply shipmentRtis(SoapRequest request) {
        SoapReply reply = new SoapReply(request.operation());
        Store.User user = user(request);
        Store.Shipment s = shipment(request, user, "intShipmentID", false, reply);
        if (s == null) {
            return reply;
        }
        List<Store.ShipmentItem> items = new ArrayList<>();
        for (Store.ShipmentItem item : s.items) {
            if (item.sku.id.equals(request.get("intSKUID").trim())) {
                items.add(item);
            }
        }
        items.sort(Comparator.comparing(item -> item.rti == null ? item.sku.description : item.rti.barcode));
        for (Store.ShipmentItem item : page(request, items)) {
            reply.row("RTIID", item.rti == null ? "0" : item.rti.id,
                    "Barcode", item.rti == null ? item.sku.description : item.rti.barcode,
                    "Quantity", item.rti == null ? String.valueOf(item.quantity) : "0");
        }
        return reply.after("intTotalRecCount", String.valueOf(items.size()));
    }

    /**
     * Takes RTI RTIID (0: the non-serialized quantity of SKU skuId) off open shipment ShipmentID
     * and undoes its ship: the RTI is no longer in transit, the quantity is back at the location.
     */
    private SoapReply deleteShipmentRti(SoapRequest request) {
        SoapReply reply = new SoapReply(request.operation());
        Store.User user = user(request);
        Store.Shipment s = shipment(request, user, "ShipmentID", true, reply);
        if (s == null) {
            return reply;
        }
        for (Store.ShipmentItem item : s.items) {
            boolean ns = item.rti == null && item.sku.id.equals(request.get("skuId").trim());
            if (ns || item.rti != null && item.rti.id.equals(request.get("RTIID").trim())) {
                s.items.remove(item);
                if (ns) {
                    store.addQuantity(item.sku, store.location(s.fromLocationId), item.quantity);
                } else {
                    item.rti.toLocationId = null;
                    store.record(item.rti, "Removed from shipment " + s.id, user, item.rti.locationId, 1);
                }
                return reply;
            }
        }
        return reply.message("RTI is not on shipment " + s.id + ".");
    }

    /** Completes open shipment lngShipmentID with its PRO number, weight, route and seal. */
    private SoapReply completeShipment(SoapRequest request) {
        SoapReply reply = new SoapReply(request.operation());
        Store.Shipment s = shipment(request, user(request), "lngShipmentID", true, reply);
        if (s == null) {
            return reply;
        }
        s.proNumber = request.get("strProNumber").trim();
        s.weight = request.get("dblWeight").trim();
        s.routeId = request.get("strRouteID").trim();
        s.sealNumber = request.get("strSealNumber").trim();
        s.complete = true;
        return reply;
    }

    /** The RTIs of a trailer load's line that are on their way to its ship-to. */
    private long loaded(Store.User user, Store.TrailerShipment load, Store.Record line) {
        return store.inTransit(store.sku(user.accessCode, line.fields[2]), load.record.fields[0], line.fields[1]);
    }

    /**
     * The trailer loads still to work at lngPreferredLocationID (those marked no trailer or no
     * time are left out), paged; the total as intTotalRecCount.
     */
    private SoapReply trailerShipments(SoapRequest request) {
        SoapReply reply = new SoapReply(request.operation());
        Store.User user = user(request);
        if (user == null) {
            return reply.message("Invalid user.");
        }
        List<Store.TrailerShipment> loads = new ArrayList<>();
        String at = request.get("lngPreferredLocationID");
        for (Store.TrailerShipment load : store.trailerShipments(user.accessCode, at)) {
            if (!load.noTrailer && !load.noTime) {
                loads.add(load);
            }
        }
        for (Store.TrailerShipment load : page(request, loads)) {
            String[] f = load.record.fields;
            long quantity = 0;
            for (Store.Record line : load.lines) {
                quantity += Long.parseLong(line.fields[3]);
            }
            reply.row("TrailerShipmentID", load.record.id, "Trailer", f[1], "Carrier", f[2], "TrailerSize", f[3],
                    "Warehouse", store.location(f[0]).name, "AssignedTo", "", "ShipDate", "", "VolumeUtilization", "",
                    "LoadQuantity", String.valueOf(quantity), "LoadingInstructions", "", "LoadVolume", "",
                    "LinearFeet", f[5], "TrailerImage", f[6], "TrailerArrival", f[4]);
        }
        return reply.after("intTotalRecCount", String.valueOf(loads.size()));
    }

    /** The user's trailer load of the field, or null after putting the refusal in the reply. */
    private Store.TrailerShipment load(SoapRequest request, Store.User user, String field, SoapReply reply) {
        if (user == null) {
            reply.message("Invalid user.");
            return null;
        }
        Store.TrailerShipment load = store.trailerShipment(user.accessCode, request.get(field));
        if (load == null) {
            reply.message("Trailer shipment " + request.get(field).trim() + " was not found.");
        }
        return load;
    }

    /** The line items of load lngTrailerShipmentID with how many are loaded (shipped to their ship-to). */
    private SoapReply trailerLines(SoapRequest request) {
        SoapReply reply = new SoapReply(request.operation());
        Store.User user = user(request);
        Store.TrailerShipment load = load(request, user, "lngTrailerShipmentID", reply);
        if (load == null) {
            return reply;
        }
        for (Store.Record line : page(request, load.lines)) {
            Store.Sku sku = store.sku(user.accessCode, line.fields[2]);
            reply.row("TrailerShipmentDetailID", line.id, "LocationName", store.location(line.fields[1]).name,
                    "PartNumber", sku.partNumber, "PartDescription", sku.description, "Quantity", line.fields[3],
                    "ScannedQuantity", String.valueOf(loaded(user, load, line)),
                    "TrailerImage", load.record.fields[6], "TrailerArrival", load.record.fields[4]);
        }
        return reply.after("intTotalRecCount", String.valueOf(load.lines.size()));
    }

    /** The first line of load lngTrailerShipmentID that is not fully loaded yet. */
    private SoapReply nextSku(SoapRequest request) {
        SoapReply reply = new SoapReply(request.operation());
        Store.User user = user(request);
        Store.TrailerShipment load = load(request, user, "lngTrailerShipmentID", reply);
        if (load == null) {
            return reply;
        }
        for (Store.Record line : load.lines) {
            long loaded = loaded(user, load, line);
            if (loaded < Long.parseLong(line.fields[3])) {
                return reply.row("PartNumber", store.sku(user.accessCode, line.fields[2]).partNumber,
                        "Quantity", line.fields[3], "ScannedQuantity", String.valueOf(loaded),
                        "TrailerImage", load.record.fields[6]);
            }
        }
        return reply.message("Trailer shipment " + load.record.id + " is fully loaded.");
    }

    /**
     * Records "no trailer" or "no time" (the detail screen's "no inventory" comes as no time) for
     * load intTrailerShipmentID, which leaves the list of loads to work.
     */
    private SoapReply trailerException(SoapRequest request, boolean noTrailer) {
        SoapReply reply = new SoapReply(request.operation());
        Store.TrailerShipment load = load(request, user(request), "intTrailerShipmentID", reply);
        if (load != null && noTrailer) {
            load.noTrailer = true;
        } else if (load != null) {
            load.noTime = true;
        }
        return reply;
    }
}
