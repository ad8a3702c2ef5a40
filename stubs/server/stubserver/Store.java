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
        final String id, accessCode, name;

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
        final String id, accessCode, partNumber, description;
        final boolean serialized, compliance;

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

    private final Map<String, Location> locations = new LinkedHashMap<>();
    private final List<User> users = new ArrayList<>();
    private final Map<String, Sku> skus = new LinkedHashMap<>();
    private final Map<String, Device> devices = new LinkedHashMap<>();
    private final List<Punch> punches = new ArrayList<>();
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
            default:
                throw new IllegalArgumentException("unknown entity " + f[0]);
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
}
