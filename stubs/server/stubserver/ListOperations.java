package stubserver;

import java.util.Map;

/**
 * Part of the stand-in for the reusables.asmx SOAP 1.1 backend, which can't be had: the reference
 * lists that several job families read and that offline setup caches (locations allowed to receive
 * from and ship to, carriers, ship methods, dock doors, flag types, device functions and statuses,
 * filter lists and compliance issues), from the seeded state in {@link Store}; and saving a dock
 * door's function, which the door lists then show.
 */
final class ListOperations extends Operations {

    @Override
    void register(Map<String, Handler> handlers) {
        handlers.put("LocationsAllowedReceive", this::otherLocations);
        handlers.put("LocationsAllowedShip", this::otherLocations);
        handlers.put("CarrierListByLocation", request -> records(request, "carrier", "LocationID", "LocationName"));
        handlers.put("ShipMethodList", request -> records(request, "shipmethod", "ShipMethodID", "ShipMethod"));
        handlers.put("DeviceFunctions", request -> records(request, "devicefunction", "DeviceFunctionID", "DeviceFunction"));
        handlers.put("DeviceFunctionStatus", request -> records(request, "devicestatus", "DeviceFunctionStatusID", "DeviceFunctionStatus"));
        handlers.put("ComplianceIssueList", request -> records(request, "complianceissue", "ComplianceIssueID", "ComplianceIssue"));
        handlers.put("GetFilterByType", request -> filtered(request, "strFilterType", "Text"));
        handlers.put("GetFilteredList", request -> filtered(request, "strFilterType", "Name"));
        handlers.put("FlagTypeList", this::flagTypes);
        handlers.put("DockDoorListByLocation", this::dockDoors);
        handlers.put("DockDoorSaveFunction", this::saveDockDoorFunction);
    }

    /** Every location of the tenant but the one the device is at (lngLocationID). */
    private SoapReply otherLocations(SoapRequest request) {
        SoapReply reply = new SoapReply(request.operation());
        Store.User user = user(request);
        if (user == null) {
            return reply.message("Invalid user.");
        }
        for (Store.Location location : store.locations(user.accessCode)) {
            if (!location.id.equals(request.get("lngLocationID").trim())) {
                reply.row("LocationID", location.id, "LocationName", location.name);
            }
        }
        return reply;
    }

    /**
     * A list chosen by its type (seeded as filter records: type, then the text): rows of ID and
     * the text. LocationsByUserName lists the tenant's locations, where the user may move to.
     */
    private SoapReply filtered(SoapRequest request, String typeField, String textColumn) {
        SoapReply reply = new SoapReply(request.operation());
        Store.User user = user(request);
        if (user == null) {
            return reply.message("Invalid user.");
        }
        String type = request.get(typeField).trim();
        if (type.equalsIgnoreCase("LocationsByUserName")) {
            for (Store.Location location : store.locations(user.accessCode)) {
                reply.row("ID", location.id, textColumn, location.name);
            }
            return reply;
        }
        for (Store.Record record : store.records("filter", user.accessCode)) {
            if (record.fields[0].equalsIgnoreCase(type)) {
                reply.row("ID", record.id, textColumn, record.fields[1]);
            }
        }
        return reply;
    }

    private SoapReply flagTypes(SoapRequest request) {
        SoapReply reply = new SoapReply(request.operation());
        Store.User user = user(request);
        if (user == null) {
            return reply.message("Invalid user.");
        }
        for (Store.FlagType type : store.flagTypes(user.accessCode)) {
            reply.row("FlagTypeID", type.id, "FlagType", type.name);
        }
        return reply;
    }

    /** The doors of intLocationID with their function, status and locations ("0" when unset). */
    private SoapReply dockDoors(SoapRequest request) {
        SoapReply reply = new SoapReply(request.operation());
        Store.User user = user(request);
        if (user == null) {
            return reply.message("Invalid user.");
        }
        for (Store.DockDoor door : store.dockDoors(user.accessCode, request.get("intLocationID"))) {
            reply.row("DockDoorID", door.id, "DeviceFunctionID", door.deviceFunctionId, "StatusID", door.statusId,
                    "ReceiveLocationID", door.receiveLocationId, "ShipLocationID", door.shipLocationId,
                    "Name", door.name);
        }
        return reply;
    }

    /**
     * Sets the door's function and status (lngFunctionID, lngFunctionStatusID) and its locations:
     * lngShipLocationID is the main one, the receive location for Receive and Both and the ship
     * location for Ship; lngOutboundLocationID is the ship location for Both. None clears both.
     */
    private SoapReply saveDockDoorFunction(SoapRequest request) {
        SoapReply reply = new SoapReply(request.operation());
        Store.User user = user(request);
        if (user == null) {
            return reply.message("Invalid user.");
        }
        Store.DockDoor door = store.dockDoor(user.accessCode, request.get("lngDockDoorID"));
        if (door == null) {
            return reply.message("Invalid dock door.");
        }
        Store.Record function = null;
        for (Store.Record record : store.records("devicefunction", user.accessCode)) {
            if (record.id.equals(request.get("lngFunctionID").trim())) {
                function = record;
            }
        }
        if (function == null) {
            return reply.message("Please select a valid function.");
        }
        String main = String.valueOf(number(request, "lngShipLocationID"));
        String outbound = String.valueOf(number(request, "lngOutboundLocationID"));
        String name = function.fields[0];
        door.deviceFunctionId = function.id;
        door.statusId = String.valueOf(number(request, "lngFunctionStatusID"));
        door.receiveLocationId = name.equalsIgnoreCase("Receive") || name.equalsIgnoreCase("Both") ? main : "0";
        door.shipLocationId = name.equalsIgnoreCase("Ship") ? main : name.equalsIgnoreCase("Both") ? outbound : "0";
        return reply;
    }
}
