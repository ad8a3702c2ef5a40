package stubserver;

import java.io.BufferedReader;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Part of the stand-in for the reusables.asmx SOAP 1.1 backend, which can't be had: the backend's
 * data, held in memory and seeded from a plain text file (its format is described at the top of
 * stubs/server/seed.txt). Every entity belongs to a tenant, the access code typed at login;
 * access codes and user names match ignoring case, passwords match exactly.
 */
final class Store {

    /**
     * The permission and option flags of a user, named as the DeviceSaveInfo reply's tags that
     * DeviceSaveInfoResponse reads, in its order. IsDriver and OfflineMode are written as "0"/"1",
     * the others as "true"/"false".
     */
    static final List<String> FLAGS = Collections.unmodifiableList(Arrays.asList(
            "CanCommission", "CheckStatus", "CanShip", "CanReceive", "CanFlag", "CanAuditRTI",
            "CanComplianceRTI", "CanComplianceContainer", "CanAssociateRTI", "CanServiceRTI",
            "CanChangeRTI", "canChangeSKU", "HideHumanReadable", "IsDriver", "HideFlagType",
            "ReceiveBlankLocation", "ReceiveByLocation", "ReceiveByTrailer", "ShipASN",
            "ShipAgainstShipment", "CanFlagClear", "IsAdmin", "IsDockDoor", "OfflineMode",
            "CheckStatusAfterReceive", "ShipToLocation", "IsMasterLabel", "IsInventoryMovement",
            "ScrapRTI", "HideNS", "ShipByTrailer", "DoNotPromptNSQuantity", "NonSerialDefault",
            "ReceiveWithDock"));

    static final class Location {
        final String id, accessCode;
        String name;
        /** The address and category that the admin pages set; ids "0" when none. */
        String categoryId = "0", addressLine1 = "", addressLine2 = "", city = "", stateId = "0",
                countryId = "0", zipCode = "";

        Location(String id, String accessCode, String name) {
            this.id = id;
            this.accessCode = accessCode;
            this.name = name;
        }
    }

    static final class User {
        final String id, accessCode, userName, password, shipMethod;
        final Set<String> flags;
        String locationId;

        User(String id, String accessCode, String userName, String password, String locationId,
             String shipMethod, Set<String> flags) {
            this.id = id;
            this.accessCode = accessCode;
            this.userName = userName;
            this.password = password;
            this.locationId = locationId;
            this.shipMethod = shipMethod;
            this.flags = flags;
        }
    }

    static final class Sku {
        final String id, accessCode;
        String partNumber, description;
        final boolean serialized, compliance;
        /** The details that the admin pages set; "0" when none. */
        String categoryId = "0", subCategoryId = "0", colorId = "0", ownerId = "0";
        /** The full URL of the SKU's picture, as CheckStatus reports it; "" when it has none. */
        String imageUrl = "";

        Sku(String id, String accessCode, String partNumber, String description, boolean serialized,
            boolean compliance) {
            this.id = id;
            this.accessCode = accessCode;
            this.partNumber = partNumber;
            this.description = description;
            this.serialized = serialized;
            this.compliance = compliance;
        }
    }

    /** A handheld, as DeviceSaveInfo last reported it. */
    static final class Device {
        final String id, accessCode;
        String userName, hardwareId, manufacturer, hardwareName, serialNumber, modelNumber,
                osVersion, cfVersion, appVersion, xCoordinate, yCoordinate, locationId;

        Device(String id, String accessCode) {
            this.id = id;
            this.accessCode = accessCode;
        }
    }

    /** One time-clock punch, as UserPunchInOut recorded it: in or out, at the device's time. */
    static final class Punch {
        final User user;
        final boolean in;
        final LocalDateTime recordDate;

        Punch(User user, boolean in, LocalDateTime recordDate) {
            this.user = user;
            this.in = in;
            this.recordDate = recordDate;
        }
    }

    /**
     * A returnable item with its own barcode (a serialized RTI), as the transactions left it: its
     * SKU, where it is (or was shipped from, while in transit), its open flag and whether it is
     * scrapped.
     */
    static final class Rti {
        final String id, accessCode;
        String barcode, humanReadable, locationId;
        Sku sku;
        /** The location it was shipped to and has not been received at yet; null when not in transit. */
        String toLocationId;
        /** The open flag, or null; a flag of the type named Scrap also scraps the RTI. */
        FlagType flag;
        String flagNotes = "";
        boolean scrapped;

        Rti(String id, String accessCode, String barcode, Sku sku, String humanReadable, String locationId) {
            this.id = id;
            this.accessCode = accessCode;
            this.barcode = barcode;
            this.sku = sku;
            this.humanReadable = humanReadable;
            this.locationId = locationId;
        }
    }

    /** One line of an RTI's history: what was done, where, by whom and when. */
    static final class Transaction {
        final Rti rti;
        final LocalDateTime date;
        final String activity, locationId, userName;
        final long quantity;
        /** The first image sent with it (a flag's photo), as its URL path; "" when none. */
        String imagePath = "";

        Transaction(Rti rti, LocalDateTime date, String activity, String locationId, String userName, long quantity) {
            this.rti = rti;
            this.date = date;
            this.activity = activity;
            this.locationId = locationId;
            this.userName = userName;
            this.quantity = quantity;
        }
    }

    /** A kind of flag an RTI can carry; the type named Scrap retires the RTI. */
    static final class FlagType {
        final String id, accessCode, name;

        FlagType(String id, String accessCode, String name) {
            this.id = id;
            this.accessCode = accessCode;
            this.name = name;
        }
    }

    /** A dock door of a location with the function, status and locations its reader works with. */
    static final class DockDoor {
        final String id, accessCode, locationId, name;
        String deviceFunctionId, statusId, receiveLocationId, shipLocationId;

        DockDoor(String id, String accessCode, String locationId, String name) {
            this.id = id;
            this.accessCode = accessCode;
            this.locationId = locationId;
            this.name = name;
        }
    }

    /**
     * A seeded row of a kind that one operation family alone reads (carriers, ship methods,
     * device functions and the like): its kind, id, tenant ("" for every tenant) and other fields.
     */
    static final class Record {
        final String kind, id, accessCode;
        final String[] fields;

        Record(String[] f) {
            kind = f[0];
            id = f[1];
            accessCode = f[2];
            fields = Arrays.copyOfRange(f, 3, f.length);
        }
    }

    private final Map<String, Location> locations = new LinkedHashMap<>();
    private final List<User> users = new ArrayList<>();
    private final Map<String, Sku> skus = new LinkedHashMap<>();
    private final Map<String, Device> devices = new LinkedHashMap<>();
    private final List<Punch> punches = new ArrayList<>();
    private final Map<String, Rti> rtis = new LinkedHashMap<>();
    private final List<Transaction> transactions = new ArrayList<>();
    private final Map<String, FlagType> flagTypes = new LinkedHashMap<>();
    private final Map<String, DockDoor> dockDoors = new LinkedHashMap<>();
    private final List<Record> records = new ArrayList<>();
    /** Quantity on hand by "SKUID|LocationID", as InventoryMovement left it; none until the first. */
    private final Map<String, Long> quantities = new HashMap<>();

    static Store load(Path seed) throws IOException {
        Store store = new Store();
        try (BufferedReader reader = Files.newBufferedReader(seed, StandardCharsets.UTF_8)) {
            String line;
            int number = 0;
            while ((line = reader.readLine()) != null) {
                number++;
                if (line.trim().isEmpty() || line.trim().startsWith("#")) {
                    continue;
                }
                try {
                    store.add(line.split("\\|", -1));
                } catch (IllegalArgumentException e) {
                    throw new IOException(seed + ":" + number + ": " + e.getMessage());
                }
            }
        }
        return store;
    }

    private void add(String[] f) {
        switch (f[0]) {
            case "location":
                fields(f, 4);
                unique(locations, f[1], new Location(f[1], f[2], f[3]));
                break;
            case "user":
                fields(f, 8);
                if (!locations.containsKey(f[5])) {
                    throw new IllegalArgumentException("unknown location " + f[5]);
                }
                users.add(new User(f[1], f[2], f[3], f[4], f[5], f[6], flags(f[7])));
                break;
            case "sku":
                fields(f, 6);
                if (!Arrays.asList("S", "NS", "NSC").contains(f[5])) {
                    throw new IllegalArgumentException("SKU kind must be S, NS or NSC: " + f[5]);
                }
                unique(skus, f[1], new Sku(f[1], f[2], f[3], f[4], f[5].equals("S"), f[5].equals("NSC")));
                break;
            case "rti":
                if (f.length != 9) {
                    fields(f, 6);
                }
                Sku sku = sku(f[2], f[4]);
                if (sku == null || !locations.containsKey(f[5])) {
                    throw new IllegalArgumentException("unknown SKU or location in " + f[1]);
                }
                Rti rti = new Rti(f[1], f[2], f[3], sku, "", f[5]);
                if (f.length == 9) {
                    rti.toLocationId = f[6].isEmpty() ? null : f[6];
                    rti.flag = f[7].isEmpty() ? null : flagType(f[2], f[7]);
                    rti.flagNotes = f[8];
                }
                unique(rtis, f[1], rti);
                break;
            case "flagtype":
                fields(f, 4);
                unique(flagTypes, f[1], new FlagType(f[1], f[2], f[3]));
                break;
            case "dockdoor":
                fields(f, 9);
                DockDoor door = new DockDoor(f[1], f[2], f[3], f[4]);
                door.deviceFunctionId = f[5];
                door.statusId = f[6];
                door.receiveLocationId = f[7];
                door.shipLocationId = f[8];
                unique(dockDoors, f[1], door);
                break;
            default:
                if (f.length < 3) {
                    throw new IllegalArgumentException(f[0] + " needs an id and an access code");
                }
                records.add(new Record(f));
        }
    }

    private static void fields(String[] f, int count) {
        if (f.length != count) {
            throw new IllegalArgumentException(f[0] + " needs " + count + " fields, has " + f.length);
        }
    }

    private static <T> void unique(Map<String, T> map, String id, T value) {
        if (map.put(id, value) != null) {
            throw new IllegalArgumentException("duplicate id " + id);
        }
    }

    /** Comma-separated flag names (any case) to their spelling in FLAGS. */
    private static Set<String> flags(String list) {
        Set<String> set = new HashSet<>();
        for (String name : list.split(",")) {
            if (name.trim().isEmpty()) {
                continue;
            }
            String known = null;
            for (String flag : FLAGS) {
                if (flag.equalsIgnoreCase(name.trim())) {
                    known = flag;
                }
            }
            if (known == null) {
                throw new IllegalArgumentException("unknown flag " + name);
            }
            set.add(known);
        }
        return set;
    }

    boolean hasTenant(String accessCode) {
        for (User user : users) {
            if (user.accessCode.equalsIgnoreCase(accessCode)) {
                return true;
            }
        }
        return false;
    }

    /** The user of that tenant, or null. */
    User user(String accessCode, String userName) {
        for (User user : users) {
            if (user.accessCode.equalsIgnoreCase(accessCode) && user.userName.equalsIgnoreCase(userName)) {
                return user;
            }
        }
        return null;
    }

    Location location(String id) {
        return locations.get(id);
    }

    /** The tenant's SKU with this id, or null. */
    Sku sku(String accessCode, String id) {
        Sku sku = skus.get(id);
        return sku != null && sku.accessCode.equalsIgnoreCase(accessCode) ? sku : null;
    }

    /** The tenant's SKUs in seed order. */
    List<Sku> skus(String accessCode) {
        List<Sku> list = new ArrayList<>();
        for (Sku sku : skus.values()) {
            if (sku.accessCode.equalsIgnoreCase(accessCode)) {
                list.add(sku);
            }
        }
        return list;
    }

    /**
     * The tenant's device with this serial number, or with this hardware id (the FCM token) when
     * the serial is empty, or else the user's device without either; created with the next id
     * when there is none.
     */
    Device device(String accessCode, String serialNumber, String hardwareId, String userName) {
        String key = !serialNumber.isEmpty() ? "serial:" + serialNumber
                : !hardwareId.isEmpty() ? "hardware:" + hardwareId
                : "user:" + userName.toLowerCase(Locale.ROOT);
        key = accessCode.toLowerCase(Locale.ROOT) + "|" + key;
        Device device = devices.get(key);
        if (device == null) {
            device = new Device(String.valueOf(devices.size() + 1), accessCode);
            devices.put(key, device);
        }
        return device;
    }

    void addPunch(Punch punch) {
        punches.add(punch);
    }

    /** The user's punches on that day in time order; punches at the same time in recording order. */
    List<Punch> punches(User user, LocalDate day) {
        List<Punch> list = new ArrayList<>();
        for (Punch punch : punches) {
            if (punch.user == user && punch.recordDate.toLocalDate().equals(day)) {
                list.add(punch);
            }
        }
        list.sort(Comparator.comparing((Punch punch) -> punch.recordDate));
        return list;
    }

    /** Adds the quantity to the SKU's quantity at the location and returns the new quantity. */
    long addQuantity(Sku sku, Location location, long quantity) {
        return quantities.merge(sku.id + "|" + location.id, quantity, Long::sum);
    }

    /** The tenant's RTI with this barcode (any case), or null. */
    Rti rti(String accessCode, String barcode) {
        for (Rti rti : rtis.values()) {
            if (rti.accessCode.equalsIgnoreCase(accessCode) && rti.barcode.equalsIgnoreCase(barcode.trim())) {
                return rti;
            }
        }
        return null;
    }

    /** The tenant's RTI with this id, or null. */
    Rti rtiById(String accessCode, String id) {
        Rti rti = rtis.get(id.trim());
        return rti != null && rti.accessCode.equalsIgnoreCase(accessCode) ? rti : null;
    }

    /** Creates an RTI with the next id. */
    Rti addRti(String accessCode, String barcode, Sku sku, String humanReadable, String locationId) {
        Rti rti = new Rti(nextId(rtis.keySet()), accessCode, barcode.trim(), sku, humanReadable, locationId);
        rtis.put(rti.id, rti);
        return rti;
    }

    /** Adds a line to the RTI's history, now. */
    Transaction record(Rti rti, String activity, User user, String locationId, long quantity) {
        Transaction transaction = new Transaction(rti, LocalDateTime.now(), activity, locationId, user.userName, quantity);
        transactions.add(transaction);
        return transaction;
    }

    /** The RTI's history, newest first. */
    List<Transaction> transactions(Rti rti) {
        List<Transaction> list = new ArrayList<>();
        for (Transaction transaction : transactions) {
            if (transaction.rti == rti) {
                list.add(0, transaction);
            }
        }
        return list;
    }

    /** The tenant's locations in seed order. */
    List<Location> locations(String accessCode) {
        List<Location> list = new ArrayList<>();
        for (Location location : locations.values()) {
            if (location.accessCode.equalsIgnoreCase(accessCode)) {
                list.add(location);
            }
        }
        return list;
    }

    /** The tenant's flag types in seed order. */
    List<FlagType> flagTypes(String accessCode) {
        List<FlagType> list = new ArrayList<>();
        for (FlagType type : flagTypes.values()) {
            if (type.accessCode.equalsIgnoreCase(accessCode)) {
                list.add(type);
            }
        }
        return list;
    }

    /** The tenant's flag type with this id, or null. */
    FlagType flagType(String accessCode, String id) {
        FlagType type = flagTypes.get(id.trim());
        return type != null && type.accessCode.equalsIgnoreCase(accessCode) ? type : null;
    }

    /** The dock doors of the location, in seed order. */
    List<DockDoor> dockDoors(String accessCode, String locationId) {
        List<DockDoor> list = new ArrayList<>();
        for (DockDoor door : dockDoors.values()) {
            if (door.accessCode.equalsIgnoreCase(accessCode) && door.locationId.equals(locationId.trim())) {
                list.add(door);
            }
        }
        return list;
    }

    /** The tenant's dock door with this id, or null. */
    DockDoor dockDoor(String accessCode, String id) {
        DockDoor door = dockDoors.get(id.trim());
        return door != null && door.accessCode.equalsIgnoreCase(accessCode) ? door : null;
    }

    /** The seeded records of that kind for the tenant, and those for every tenant, in seed order. */
    List<Record> records(String kind, String accessCode) {
        List<Record> list = new ArrayList<>();
        for (Record record : records) {
            if (record.kind.equals(kind) && (record.accessCode.isEmpty() || record.accessCode.equalsIgnoreCase(accessCode))) {
                list.add(record);
            }
        }
        return list;
    }

    // The job families' own state and look-ups, one section each.

    // ---- Commission, check, associate, change ----

    /** The tenant's authorizedlocation records of the SKU (fields: SKUID, LocationID, address...). */
    List<Record> authorizedLocations(String accessCode, String skuId) {
        List<Record> list = new ArrayList<>();
        for (Record record : records("authorizedlocation", accessCode)) {
            if (record.fields[0].equals(skuId.trim())) {
                list.add(record);
            }
        }
        return list;
    }

    /** Points each SKU of a skuimage record at its picture's path on the server at baseUrl. */
    void skuImages(String baseUrl) {
        for (Record record : records) {
            if (record.kind.equals("skuimage")) {
                sku(record.accessCode, record.id).imageUrl = baseUrl + record.fields[0];
            }
        }
    }

    // ---- Ship ----

    /**
     * A shipment from a location to a ship-to, with its header and truck fields: opened against a
     * BOL (ship against shipment; the shipment number is its id) or by ShipASN under a supplier
     * BOL. Its lines are the quantities ordered by SKU; its items are what was shipped on it.
     */
    static final class Shipment {
        final String id, accessCode, fromLocationId, toLocationId;
        String carrierId = "0", shipMethodId = "0", shipmentTypeId = "0", pickupLocationId = "0",
                trailer = "", dockDoorId = "0", shipDate = "", tenderNumber = "", stopNumber = "",
                proNumber = "", weight = "", routeId = "", sealNumber = "", supplierBol = "";
        boolean complete;
        final Map<String, Long> ordered = new LinkedHashMap<>();
        final List<ShipmentItem> items = new ArrayList<>();

        Shipment(String id, String accessCode, String fromLocationId, String toLocationId) {
            this.id = id;
            this.accessCode = accessCode;
            this.fromLocationId = fromLocationId;
            this.toLocationId = toLocationId;
        }
    }

    /** An RTI shipped on a shipment, or a quantity of a non-serialized SKU (rti null). */
    static final class ShipmentItem {
        final Rti rti;
        final Sku sku;
        final long quantity;

        ShipmentItem(Rti rti, Sku sku, long quantity) {
            this.rti = rti;
            this.sku = sku;
            this.quantity = quantity;
        }
    }

    /**
     * An outbound trailer load planned at a location: its seeded record (fields LocationID,
     * Trailer, Carrier, TrailerSize, TrailerArrival, LinearFeet, TrailerImage), its trailerline
     * records (fields TrailerShipmentID, ShipToLocationID, SKUID, Quantity) and its exceptions.
     */
    static final class TrailerShipment {
        final Record record;
        final List<Record> lines = new ArrayList<>();
        boolean noTrailer, noTime;

        TrailerShipment(Record record) {
            this.record = record;
        }
    }

    private List<Shipment> shipments;
    private List<TrailerShipment> trailerShipments;

    /** Builds the shipments and trailer loads from their seeded records, once. */
    private void loadShipping() {
        if (shipments != null) {
            return;
        }
        shipments = new ArrayList<>();
        trailerShipments = new ArrayList<>();
        for (Record r : records) {
            if (r.kind.equals("shipment")) {
                Shipment s = new Shipment(r.id, r.accessCode, r.fields[0], r.fields[1]);
                s.carrierId = r.fields[2];
                s.shipMethodId = r.fields[3];
                s.shipmentTypeId = r.fields[4];
                s.pickupLocationId = r.fields[5];
                s.trailer = r.fields[6];
                s.dockDoorId = r.fields[7];
                s.shipDate = r.fields[8];
                shipments.add(s);
            } else if (r.kind.equals("shipmentline")) {
                shipment(r.accessCode, r.fields[0]).ordered.put(r.fields[1], Long.parseLong(r.fields[2]));
            } else if (r.kind.equals("trailershipment")) {
                trailerShipments.add(new TrailerShipment(r));
            } else if (r.kind.equals("trailerline")) {
                trailerShipment(r.accessCode, r.fields[0]).lines.add(r);
            }
        }
    }

    /** The tenant's shipments, oldest first. */
    List<Shipment> shipments(String accessCode) {
        loadShipping();
        List<Shipment> list = new ArrayList<>();
        for (Shipment s : shipments) {
            if (s.accessCode.equalsIgnoreCase(accessCode)) {
                list.add(s);
            }
        }
        return list;
    }

    /** The tenant's shipment with this id (its shipment number), or null. */
    Shipment shipment(String accessCode, String id) {
        for (Shipment s : shipments(accessCode)) {
            if (s.id.equals(id.trim())) {
                return s;
            }
        }
        return null;
    }

    /** Opens a shipment with the next id. */
    Shipment addShipment(String accessCode, String fromLocationId, String toLocationId) {
        loadShipping();
        long next = 1;
        for (Shipment s : shipments) {
            next = Math.max(next, Long.parseLong(s.id) + 1);
        }
        Shipment s = new Shipment(String.valueOf(next), accessCode, fromLocationId, toLocationId);
        shipments.add(s);
        return s;
    }

    /** Forgets a shipment that was opened for a ship the server then refused. */
    void dropShipment(Shipment shipment) {
        shipments.remove(shipment);
    }

    /** The trailer loads planned at the location (all of the tenant's when null), in seed order. */
    List<TrailerShipment> trailerShipments(String accessCode, String locationId) {
        loadShipping();
        List<TrailerShipment> list = new ArrayList<>();
        for (TrailerShipment t : trailerShipments) {
            if (t.record.accessCode.equalsIgnoreCase(accessCode)
                    && (locationId == null || t.record.fields[0].equals(locationId.trim()))) {
                list.add(t);
            }
        }
        return list;
    }

    /** The tenant's trailer load with this id, or null. */
    TrailerShipment trailerShipment(String accessCode, String id) {
        for (TrailerShipment t : trailerShipments(accessCode, null)) {
            if (t.record.id.equals(id.trim())) {
                return t;
            }
        }
        return null;
    }

    /** How many RTIs of the SKU are on their way from one location to the other. */
    long inTransit(Sku sku, String fromLocationId, String toLocationId) {
        long count = 0;
        for (Rti rti : rtis.values()) {
            if (rti.sku == sku && rti.locationId.equals(fromLocationId) && toLocationId.equals(rti.toLocationId)) {
                count++;
            }
        }
        return count;
    }

    // ---- Receive ----

    /**
     * A receipt at a dock door for one trailer and carrier: opened by the first RTI received on
     * it, closed by ReceiveRTILocationWithDockScannerComplete.
     */
    static final class DockReceipt {
        final DockDoor door;
        final String trailer, carrierId;
        boolean complete;

        DockReceipt(DockDoor door, String trailer, String carrierId) {
            this.door = door;
            this.trailer = trailer;
            this.carrierId = carrierId;
        }
    }

    private final List<DockReceipt> dockReceipts = new ArrayList<>();
    /** The inbound trailers (receivetrailer record ids) whose receipt is complete. */
    final Set<String> completedTrailers = new HashSet<>();

    /**
     * The open receipt at the door for the trailer and carrier; with open, a new one when there
     * is none, else null.
     */
    DockReceipt dockReceipt(DockDoor door, String trailer, String carrierId, boolean open) {
        for (DockReceipt receipt : dockReceipts) {
            if (!receipt.complete && receipt.door == door && receipt.trailer.equalsIgnoreCase(trailer)
                    && receipt.carrierId.equals(carrierId)) {
                return receipt;
            }
        }
        if (!open) {
            return null;
        }
        DockReceipt receipt = new DockReceipt(door, trailer, carrierId);
        dockReceipts.add(receipt);
        return receipt;
    }

    /** The tenant's inbound trailers (receivetrailer records) whose receipt is not complete. */
    List<Record> openTrailers(String accessCode) {
        List<Record> list = records("receivetrailer", accessCode);
        list.removeIf(trailer -> completedTrailers.contains(trailer.id));
        return list;
    }

    // ---- Flag, service, compliance, audit ----

    /** A service (repair) ticket: the work it stands for and the RTIs saved against it. */
    static final class Ticket {
        final String number, accessCode, category, description, skuName, locationName, reference;
        /** How many RTIs the ticket is for; it is complete when as many are saved against it. */
        int needed;
        final List<Rti> saved = new ArrayList<>();

        Ticket(String number, String accessCode, String category, String description, String skuName,
               String locationName, String reference, int needed) {
            this.number = number;
            this.accessCode = accessCode;
            this.category = category;
            this.description = description;
            this.skuName = skuName;
            this.locationName = locationName;
            this.reference = reference;
            this.needed = needed;
        }
    }

    /** The photos of each RTI's open flag, as JPEG bytes. */
    private final Map<Rti, List<byte[]>> flagImages = new HashMap<>();
    /** Flagged units of non-serialized SKUs by "SKUID|LocationID", then by flag type. */
    private final Map<String, Map<FlagType, Long>> flaggedUnits = new HashMap<>();
    /** The tickets by tenant and number, built from the seeded ticket records at first use. */
    private Map<String, Ticket> tickets;
    /** What compliance checks, container pairings and audit uploads recorded: kind, then the text. */
    private final List<String[]> findings = new ArrayList<>();

    void setFlagImages(Rti rti, List<byte[]> images) {
        flagImages.put(rti, images);
    }

    /** The flagged units of the SKU at the location, by flag type; changes to it are kept. */
    Map<FlagType, Long> flaggedUnits(Sku sku, Location location) {
        return flaggedUnits.computeIfAbsent(sku.id + "|" + location.id, key -> new LinkedHashMap<>());
    }

    /** The tenant's ticket of that number, or null. */
    Ticket ticket(String accessCode, String number) {
        if (tickets == null) {
            tickets = new LinkedHashMap<>();
            for (Record r : records) {
                if (r.kind.equals("ticket")) {
                    Sku sku = sku(r.accessCode, r.fields[2]);
                    tickets.put(r.accessCode.toLowerCase(Locale.ROOT) + "|" + r.id, new Ticket(r.id, r.accessCode,
                            r.fields[0], r.fields[1], sku == null ? "" : sku.partNumber,
                            location(r.fields[3]).name, r.fields[5], Integer.parseInt(r.fields[4])));
                }
            }
        }
        return tickets.get(accessCode.toLowerCase(Locale.ROOT) + "|" + number.trim());
    }

    /** Opens a ticket numbered after the highest there is. */
    Ticket addTicket(String accessCode, String category, String description, String skuName,
                     String locationName, String reference) {
        long next = 1000;
        ticket(accessCode, "");
        for (Ticket t : tickets.values()) {
            next = Math.max(next, Long.parseLong(t.number));
        }
        Ticket ticket = new Ticket(String.valueOf(next + 1), accessCode, category, description, skuName,
                locationName, reference, 1);
        tickets.put(accessCode.toLowerCase(Locale.ROOT) + "|" + ticket.number, ticket);
        return ticket;
    }

    /** Keeps a finding (kind, tenant, then its fields); false when the same one is kept already. */
    boolean addFinding(String... finding) {
        for (String[] kept : findings) {
            if (Arrays.equals(kept, finding)) {
                return false;
            }
        }
        return findings.add(finding);
    }

    // ---- Master labels, settings, offline ----

    /** A master label grouping RTIs (a pallet, say): its id, its text and its members by member id. */
    static final class MasterLabel {
        final String uid, accessCode, label;
        final Map<String, Rti> members = new LinkedHashMap<>();

        MasterLabel(String uid, String accessCode) {
            this.uid = uid;
            this.accessCode = accessCode;
            this.label = "GRP" + uid;
        }
    }

    private final List<MasterLabel> masterLabels = new ArrayList<>();
    private int masterMembers;
    private final Map<User, Map<String, String>> userDetails = new HashMap<>();

    /** Creates a master label with the next id. */
    MasterLabel addMasterLabel(String accessCode) {
        MasterLabel label = new MasterLabel(String.valueOf(masterLabels.size() + 1), accessCode);
        masterLabels.add(label);
        return label;
    }

    /** Adds the RTI to the label and returns its new member id. */
    String addMember(MasterLabel label, Rti rti) {
        String id = String.valueOf(++masterMembers);
        label.members.put(id, rti);
        return id;
    }

    /** The tenant's master labels in creation order. */
    List<MasterLabel> masterLabels(String accessCode) {
        List<MasterLabel> list = new ArrayList<>();
        for (MasterLabel label : masterLabels) {
            if (label.accessCode.equalsIgnoreCase(accessCode)) {
                list.add(label);
            }
        }
        return list;
    }

    /**
     * The user's details (UserDetail columns to values), seeded from a userdetail record of
     * Column=value fields; UserSave changes them in place.
     */
    Map<String, String> userDetail(User user) {
        return userDetails.computeIfAbsent(user, u -> {
            Map<String, String> detail = new LinkedHashMap<>();
            for (Record record : records("userdetail", u.accessCode)) {
                for (int i = 0; record.id.equals(u.id) && i < record.fields.length; i++) {
                    String[] pair = record.fields[i].split("=", 2);
                    detail.put(pair[0], pair.length > 1 ? pair[1] : "");
                }
            }
            return detail;
        });
    }

    // ---- Admin: SKUs and locations ----

    /** Creates a serialized SKU of the tenant with the next id. */
    Sku addSku(String accessCode, String partNumber, String description) {
        Sku sku = new Sku(nextId(skus.keySet()), accessCode, partNumber, description, true, false);
        skus.put(sku.id, sku);
        return sku;
    }

    /** Creates a location of the tenant with the next id. */
    Location addLocation(String accessCode, String name) {
        Location location = new Location(nextId(locations.keySet()), accessCode, name);
        locations.put(location.id, location);
        return location;
    }

    /** One more than the highest of the numeric ids, "1" when there are none. */
    static String nextId(Set<String> ids) {
        long next = 1;
        for (String id : ids) {
            next = Math.max(next, Long.parseLong(id) + 1);
        }
        return String.valueOf(next);
    }

    /** The name (last field) of the seeded record of that kind and id, or "" when there is none. */
    String recordName(String kind, String accessCode, String id) {
        for (Record record : records(kind, accessCode)) {
            if (record.id.equals(id.trim())) {
                return record.fields[record.fields.length - 1];
            }
        }
        return "";
    }

    // ---- Maintenance: dock-door board, tests, trailers ----

    /**
     * A trailer's visit to the yard (a yard movement): expected until it is checked in at a door,
     * then at a door or in a yard lot until it is checked out.
     */
    static final class YardVisit {
        final String id, accessCode;
        String dockDoorId = "0", lotNumber = "", trailer = "", driver = "", carrierId = "", fromLocationId = "",
                size = "", percentFull = "", activity = "", shipmentNumber = "";
        boolean rush, checkedOut;
        /** When it was checked in; null while it is expected. */
        LocalDateTime arrival;

        YardVisit(String id, String accessCode) {
            this.id = id;
            this.accessCode = accessCode;
        }
    }

    /**
     * A door reader's read-accuracy test: the tags it is expected to read (masters), the tags in
     * front of its reader, which each session reads, and the reads of its sessions 1 to lastSession.
     */
    static final class DoorTest {
        final String id, accessCode, dockDoorId, name, notes;
        final Set<String> masters = new LinkedHashSet<>();
        final List<String> inField = new ArrayList<>();
        final List<TestRead> reads = new ArrayList<>();
        int lastSession;
        boolean running;

        DoorTest(Record r) {
            id = r.id;
            accessCode = r.accessCode;
            dockDoorId = r.fields[0];
            name = r.fields[1];
            notes = r.fields[2];
        }
    }

    /** One tag read by a test's door reader in a session. */
    static final class TestRead {
        final int session;
        final String barcode;
        final LocalDateTime date = LocalDateTime.now();

        TestRead(int session, String barcode) {
            this.session = session;
            this.barcode = barcode;
        }
    }

    private Map<String, YardVisit> yard;
    private Map<String, DoorTest> doorTests;

    /** The seeded record of that kind and id for the tenant (or every tenant), or null. */
    Record record(String kind, String accessCode, String id) {
        for (Record record : records(kind, accessCode)) {
            if (record.id.equals(id.trim())) {
                return record;
            }
        }
        return null;
    }

    /** Every trailer visit by id: the seeded yard records, then those that check-in added. */
    private Map<String, YardVisit> yard() {
        if (yard == null) {
            yard = new LinkedHashMap<>();
            for (Record r : records) {
                if (r.kind.equals("yard")) {
                    YardVisit visit = addVisit(r.accessCode, r.id);
                    String[] f = r.fields;
                    visit.dockDoorId = f[0];
                    visit.arrival = f[0].equals("0") ? null : LocalDateTime.now();
                    visit.trailer = f[1];
                    visit.driver = f[2];
                    visit.carrierId = f[3];
                    visit.fromLocationId = f[4];
                    visit.size = f[5];
                    visit.percentFull = f[6];
                    visit.rush = f[7].equals("1");
                    visit.activity = f[8];
                    visit.shipmentNumber = f[9];
                }
            }
        }
        return yard;
    }

    /** The tenant's trailer visit with this id, or null. */
    YardVisit visit(String accessCode, String id) {
        YardVisit visit = yard().get(id.trim());
        return visit != null && visit.accessCode.equalsIgnoreCase(accessCode) ? visit : null;
    }

    /** The trailer visit at the door now, or null when the door is available. */
    YardVisit visitAt(DockDoor door) {
        for (YardVisit visit : yard().values()) {
            if (!visit.checkedOut && visit.dockDoorId.equals(door.id)) {
                return visit;
            }
        }
        return null;
    }

    /** Creates an expected trailer visit with this id. */
    YardVisit addVisit(String accessCode, String id) {
        YardVisit visit = new YardVisit(id, accessCode);
        yard().put(id, visit);
        return visit;
    }

    /** Every door test by id, built from the seeded doortest and testtag records. */
    private Map<String, DoorTest> doorTests() {
        if (doorTests == null) {
            doorTests = new LinkedHashMap<>();
            for (Record r : records) {
                if (r.kind.equals("doortest")) {
                    doorTests.put(r.id, new DoorTest(r));
                }
            }
            for (Record r : records) {
                DoorTest test = r.kind.equals("testtag") ? doorTests.get(r.fields[0]) : null;
                if (test != null && r.fields[2].equals("1")) {
                    test.masters.add(r.fields[1]);
                }
                if (test != null && r.fields[3].equals("1")) {
                    test.inField.add(r.fields[1]);
                }
            }
        }
        return doorTests;
    }

    /** The tenant's door test with this id, or null. */
    DoorTest doorTest(String accessCode, String id) {
        DoorTest test = doorTests().get(id.trim());
        return test != null && test.accessCode.equalsIgnoreCase(accessCode) ? test : null;
    }

    /** The test of the door's reader, or null. */
    DoorTest doorTestOf(DockDoor door) {
        for (DoorTest test : doorTests().values()) {
            if (test.dockDoorId.equals(door.id)) {
                return test;
            }
        }
        return null;
    }
}
