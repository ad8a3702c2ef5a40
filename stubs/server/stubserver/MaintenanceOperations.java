package stubserver;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Part of the stand-in for the reusables.asmx SOAP 1.1 backend, which can't be had: the dock-door board, trailer check-in, check-out and moves, door reader tests and trailer movements.
 */
final class MaintenanceOperations extends Operations {

    @Override
    void register(Map<String, Handler> handlers) {
        handlers.put("TrailerDockList", this::dockList);
        handlers.put("TrailerCheckIng", this::checkIn);
        handlers.put("TrailerReposition", this::reposition);
        handlers.put("TrailerCheckOut", this::checkOut);
        handlers.put("TrailerMovementDetail", this::movementDetail);
        handlers.put("TestDetail", this::testDetail);
        handlers.put("TestStart", request -> testStep(request, true));
        handlers.put("TestEnd", request -> testStep(request, false));
        handlers.put("TestClear", this::testClear);
        handlers.put("TestTransactionsBySession", this::testReads);
        handlers.put("UpdateTestSessionIsMaster", this::toggleMaster);
    }

    /** The columns of a door's reader, in the order of a reader record's fields. */
    private static final String[] READER = {"RFIDTypeID", "Online", "Manufacturer", "ModelNumber", "SerialNumber",
            "FirmwareVersion", "IPAddress", "LastHeartbeat", "DateInstalled", "PrimaryEmail", "SecondaryEmail",
            "Notes", "LastTransaction", "LastRead"};

    /**
     * The board of lngLocationID: every door with its function, status, locations, reader test and
     * reader (a door with no reader record has none of the reader columns), and the trailer visit
     * at it (YardManagementID "0" when the door is available). ShipmentNumber is the visit's
     * shipment, else the open shipment whose dock door it is (the ship against shipment screen
     * sets it), "" when there is none (the app offers a shipment view for any other value);
     * ShipmentID is then "0".
     */
    private SoapReply dockList(SoapRequest request) {
        SoapReply reply = new SoapReply(request.operation());
        Store.User user = user(request);
        if (user == null) {
            return reply.message("Invalid user.");
        }
        for (Store.DockDoor door : store.dockDoors(user.accessCode, request.get("lngLocationID"))) {
            Store.YardVisit visit = store.visitAt(door);
            Store.DoorTest test = store.doorTestOf(door);
            String shipment = visit == null ? "" : visit.shipmentNumber;
            for (Store.Shipment s : store.shipments(user.accessCode)) {
                shipment = shipment.isEmpty() && !s.complete && s.dockDoorId.equals(door.id) ? s.id : shipment;
            }
            List<String> columns = new ArrayList<>(Arrays.asList("DockDoorID", door.id, "Name", door.name, "SortOrder", door.id,
                    "YardManagementID", visit == null ? "0" : visit.id, "Trailer", visit == null ? "" : visit.trailer,
                    "Carrier", visit == null ? "" : name("carrier", user, visit.carrierId),
                    "ShipmentNumber", shipment, "ShipmentID", shipment.isEmpty() ? "0" : shipment,
                    "Activity", visit == null ? "" : visit.activity, "DeviceFunctionID", door.deviceFunctionId,
                    "DeviceFunction", name("devicefunction", user, door.deviceFunctionId), "StatusID", door.statusId,
                    "TestID", test == null ? "0" : test.id, "ReceiveLocationID", door.receiveLocationId,
                    "ShipLocationID", door.shipLocationId));
            Store.Record reader = store.record("reader", user.accessCode, door.id);
            for (int i = 0; reader != null && i < READER.length; i++) {
                columns.add(READER[i]);
                columns.add(reader.fields[i]);
            }
            reply.row(columns.toArray(new String[0]));
        }
        return reply;
    }

    /**
     * Checks the trailer strTrailer (driver strDriver) in at the door intDockDoorID as movement
     * lngTrailerID: an expected movement or one in a yard lot is attached, an unknown number
     * starts a new one. The door must be available and the movement not at a door or gone.
     */
    private SoapReply checkIn(SoapRequest request) {
        SoapReply reply = new SoapReply(request.operation());
        Store.User user = user(request);
        if (user == null) {
            return reply.message("Invalid user.");
        }
        Store.DockDoor door = store.dockDoor(user.accessCode, request.get("intDockDoorID"));
        long number = number(request, "lngTrailerID");
        if (door == null) {
            return reply.message("Invalid dock door.");
        }
        if (number <= 0) {
            return reply.message("Please enter a valid movement number.");
        }
        Store.YardVisit visit = store.visit(user.accessCode, String.valueOf(number));
        String refusal = visit == null ? null : visit.checkedOut ? "Trailer movement " + number + " was checked out."
                : !visit.dockDoorId.equals("0") && !visit.dockDoorId.equals(door.id)
                ? "Trailer movement " + number + " is at another door." : null;
        refusal = refusal != null ? refusal : doorTaken(door, visit);
        if (refusal != null) {
            return reply.message(refusal);
        }
        if (visit == null) {
            visit = store.addVisit(user.accessCode, String.valueOf(number));
        }
        visit.trailer = request.get("strTrailer").trim();
        visit.driver = request.get("strDriver").trim().isEmpty() ? visit.driver : request.get("strDriver").trim();
        visit.arrival = visit.arrival == null ? LocalDateTime.now() : visit.arrival;
        visit.dockDoorId = door.id;
        visit.lotNumber = "";
        return reply;
    }

    /**
     * Moves the trailer of movement lngTrailerID to the door lngDockDoorID, or, when that is "0",
     * to the yard lot strLotNumber. The door must be available.
     */
    private SoapReply reposition(SoapRequest request) {
        SoapReply reply = new SoapReply(request.operation());
        Store.User user = user(request);
        if (user == null) {
            return reply.message("Invalid user.");
        }
        Store.YardVisit visit = inYard(user, request);
        String doorId = String.valueOf(number(request, "lngDockDoorID"));
        Store.DockDoor door = store.dockDoor(user.accessCode, doorId);
        String lot = request.get("strLotNumber").trim();
        if (visit == null) {
            return reply.message(notInYard(request));
        }
        if (door == null && (!doorId.equals("0") || lot.isEmpty())) {
            return reply.message("Please select a drop-off dock door or enter a lot number.");
        }
        String refusal = door == null ? null : doorTaken(door, visit);
        if (refusal != null) {
            return reply.message(refusal);
        }
        visit.dockDoorId = door == null ? "0" : door.id;
        visit.lotNumber = door == null ? lot : "";
        return reply;
    }

    /** Checks the trailer of movement lngTrailerID out of the yard: its door becomes available. */
    private SoapReply checkOut(SoapRequest request) {
        SoapReply reply = new SoapReply(request.operation());
        Store.User user = user(request);
        if (user == null) {
            return reply.message("Invalid user.");
        }
        Store.YardVisit visit = inYard(user, request);
        if (visit == null) {
            return reply.message(notInYard(request));
        }
        visit.checkedOut = true;
        visit.dockDoorId = "0";
        visit.lotNumber = "";
        return reply;
    }

    /**
     * Movement lngTrailerID in one row: where the trailer comes from, when it arrived, where it is
     * now (TrailerStatus), its carrier, driver, trailer, door, size, how full and whether it is rush.
     * The store keeps no addresses, so those columns are empty.
     */
    private SoapReply movementDetail(SoapRequest request) {
        SoapReply reply = new SoapReply(request.operation());
        Store.User user = user(request);
        if (user == null) {
            return reply.message("Invalid user.");
        }
        Store.YardVisit visit = store.visit(user.accessCode, request.get("lngTrailerID"));
        if (visit == null) {
            return reply.message("Trailer movement " + request.get("lngTrailerID").trim() + " was not found.");
        }
        Store.Location from = store.location(visit.fromLocationId);
        Store.DockDoor door = store.dockDoor(user.accessCode, visit.dockDoorId);
        String status = visit.checkedOut ? "Checked out" : visit.arrival == null ? "Expected"
                : door != null ? "At " + door.name : "In yard lot " + visit.lotNumber;
        return reply.row("FromLocation", from == null ? "" : from.name, "FromLocationAddress", "",
                "FromLocationCity", "", "FromLocationState", "", "FromLocationZipCode", "", "FromLocationCountry", "",
                "ArrivalDate", visit.arrival == null ? "" : visit.arrival.format(RtiOperations.WHEN),
                "TrailerStatus", status, "CarrierName", name("carrier", user, visit.carrierId),
                "Driver", visit.driver, "Trailer", visit.trailer, "DockDoor", door == null ? "" : door.name,
                "TrailerSize", visit.size, "TrailerPercentFull", visit.percentFull, "IsRush", String.valueOf(visit.rush));
    }

    /**
     * Test lngTestID (Table): its door, whether a session runs, the last session and the counts
     * of master tags and of their SKUs (groups); then one Table1 row per session with its figures:
     * SessionCount masters read and SessionPercentage of all masters, TotalCount tags read and
     * TotalAccuracy the share of them that are masters, UniqueCount SKU groups of masters read and
     * UniqueAccuracy of all master groups.
     */
    private SoapReply testDetail(SoapRequest request) {
        SoapReply reply = new SoapReply(request.operation());
        Store.User user = user(request);
        Store.DoorTest test = user == null ? null : store.doorTest(user.accessCode, request.get("lngTestID"));
        if (test == null) {
            return reply.message(user == null ? "Invalid user." : "Test was not found.");
        }
        Store.DockDoor door = store.dockDoor(user.accessCode, test.dockDoorId);
        Set<String> groups = groups(user, test.masters);
        reply.row("TestID", test.id, "TestName", test.name, "DeviceID", test.dockDoorId,
                "DockDoor", door == null ? "" : door.name, "Notes", test.notes, "SessionStarted", test.running ? "1" : "0",
                "LastSessionID", test.lastSession == 0 ? "" : String.valueOf(test.lastSession), "IsLocked", "false",
                "MasterRTICount", String.valueOf(test.masters.size()), "MasterGroupCount", String.valueOf(groups.size()));
        for (int session = 1; session <= test.lastSession; session++) {
            Set<String> read = read(test, session);
            Set<String> mastersRead = new LinkedHashSet<>(read);
            mastersRead.retainAll(test.masters);
            int groupsRead = groups(user, mastersRead).size();
            reply.tableRow("Table1", "Session", String.valueOf(session), "SessionCount", String.valueOf(mastersRead.size()),
                    "SessionPercentage", percent(mastersRead.size(), test.masters.size()),
                    "TotalCount", String.valueOf(read.size()), "TotalAccuracy", percent(mastersRead.size(), read.size()),
                    "UniqueCount", String.valueOf(groupsRead), "UniqueAccuracy", percent(groupsRead, groups.size()),
                    "IsComplete", String.valueOf(!test.running || session < test.lastSession));
        }
        return reply;
    }

    /**
     * Starts a session of test lngTestID (the next number), in which the door's reader reads every
     * tag in front of it, or ends the running one. The result is true.
     */
    private SoapReply testStep(SoapRequest request, boolean start) {
        SoapReply reply = new SoapReply(request.operation());
        Store.User user = user(request);
        Store.DoorTest test = user == null ? null : store.doorTest(user.accessCode, request.get("lngTestID"));
        if (test == null) {
            return reply.result("false").message(user == null ? "Invalid user." : "Test was not found.");
        }
        if (test.running == start) {
            return reply.result("false").message(start ? "A session of this test is running." : "No session of this test is running.");
        }
        test.running = start;
        if (start) {
            test.lastSession++;
            for (String barcode : test.inField) {
                test.reads.add(new Store.TestRead(test.lastSession, barcode));
            }
        }
        return reply.result("true");
    }

    /** Deletes every session and read of test lngTestID; its master tags stay. */
    private SoapReply testClear(SoapRequest request) {
        SoapReply reply = new SoapReply(request.operation());
        Store.User user = user(request);
        Store.DoorTest test = user == null ? null : store.doorTest(user.accessCode, request.get("lngTestID"));
        if (test == null) {
            return reply.result("false").message(user == null ? "Invalid user." : "Test was not found.");
        }
        test.reads.clear();
        test.lastSession = 0;
        test.running = false;
        return reply.result("true");
    }

    /**
     * Session intSessionID of test lngTestID by Barcode, 100 a page from startRec: every tag read
     * and every master tag, with its SKU part number (UPCCode), first read (CreationDate), Color
     * green for a master read, red for a master missed and yellow for a tag that is no master, and
     * IsMaster 1 or 0. The total comes back as intTotalRecCount.
     */
    private SoapReply testReads(SoapRequest request) {
        SoapReply reply = new SoapReply(request.operation());
        Store.User user = user(request);
        Store.DoorTest test = user == null ? null : store.doorTest(user.accessCode, request.get("lngTestID"));
        if (test == null) {
            return reply.message(user == null ? "Invalid user." : "Test was not found.");
        }
        int session = (int) number(request, "intSessionID");
        Map<String, Store.TestRead> first = new TreeMap<>();
        for (Store.TestRead read : test.reads) {
            if (read.session == session) {
                first.putIfAbsent(read.barcode, read);
            }
        }
        Set<String> rows = new TreeSet<>(first.keySet());
        if (session > 0 && session <= test.lastSession) {
            rows.addAll(test.masters);
        }
        List<String> barcodes = new ArrayList<>(rows);
        int start = (int) Math.max(1, number(request, "startRec"));
        for (int i = start - 1; i < barcodes.size() && i < start - 1 + 100; i++) {
            String barcode = barcodes.get(i);
            Store.TestRead read = first.get(barcode);
            boolean master = test.masters.contains(barcode);
            Store.Rti rti = store.rti(user.accessCode, barcode);
            reply.row("Session", String.valueOf(session), "Barcode", barcode, "UPCCode", rti == null ? "" : rti.sku.partNumber,
                    "CreationDate", read == null ? "" : read.date.format(RtiOperations.WHEN),
                    "Color", !master ? "yellow" : read != null ? "green" : "red", "IsMaster", master ? "1" : "0");
        }
        return reply.after("intTotalRecCount", String.valueOf(barcodes.size()));
    }

    /** Makes tag barcode a master tag of test testid, or no longer one if it is. */
    private SoapReply toggleMaster(SoapRequest request) {
        SoapReply reply = new SoapReply(request.operation());
        Store.User user = user(request);
        Store.DoorTest test = user == null ? null : store.doorTest(user.accessCode, request.get("testid"));
        String barcode = request.get("barcode").trim();
        if (test == null || barcode.isEmpty()) {
            return reply.message(user == null ? "Invalid user." : "Test or tag was not found.");
        }
        if (!test.masters.remove(barcode)) {
            test.masters.add(barcode);
        }
        return reply;
    }

    /** Movement lngTrailerID while its trailer is in the yard (checked in, not out), or null. */
    private Store.YardVisit inYard(Store.User user, SoapRequest request) {
        Store.YardVisit visit = store.visit(user.accessCode, request.get("lngTrailerID"));
        return visit == null || visit.arrival == null || visit.checkedOut ? null : visit;
    }

    private static String notInYard(SoapRequest request) {
        return "Trailer movement " + request.get("lngTrailerID").trim() + " is not in the yard.";
    }

    /** Refusal when another trailer than the visit's is at the door, else null. */
    private String doorTaken(Store.DockDoor door, Store.YardVisit visit) {
        Store.YardVisit there = store.visitAt(door);
        return there == null || there == visit ? null : door.name + " already has trailer " + there.trailer + ".";
    }

    /** The tags read in the session. */
    private static Set<String> read(Store.DoorTest test, int session) {
        Set<String> read = new LinkedHashSet<>();
        for (Store.TestRead r : test.reads) {
            if (r.session == session) {
                read.add(r.barcode);
            }
        }
        return read;
    }

    /** The name (first field) of a seeded record, "" when there is none. */
    private String name(String kind, Store.User user, String id) {
        Store.Record record = store.record(kind, user.accessCode, id);
        return record == null ? "" : record.fields[0];
    }

    /** The SKUs (by part number) of the tags; a tag that is no RTI is a group of its own. */
    private Set<String> groups(Store.User user, Set<String> barcodes) {
        Set<String> groups = new LinkedHashSet<>();
        for (String barcode : barcodes) {
            Store.Rti rti = store.rti(user.accessCode, barcode);
            groups.add(rti == null ? barcode : rti.sku.partNumber);
        }
        return groups;
    }

    private static String percent(int part, int whole) {
        return String.valueOf(whole == 0 ? 0 : Math.round(100f * part / whole));
    }
}
