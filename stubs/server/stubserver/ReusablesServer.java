package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * Stand-in for the reusables.asmx SOAP 1.1 backend, which can't be had; written from the app's
 * callers and reply parsers (shared/catalog/soap-operations.md). It answers
 * {@code POST /reusables.asmx} (any query string) on the loopback interface, picks the operation
 * by the local name of the first element in the SOAP Body (one operation comes without a
 * SOAPAction), and computes each reply from the request and the state in {@link Store}, seeded
 * from stubs/server/seed.txt at start. A business error is HTTP 200 with the text in strMessage;
 * an unknown operation or a request that is not a SOAP envelope gets HTTP 500 with a SOAP Fault.
 * Each job family's operations are in an {@link Operations} class of its own, listed in
 * {@link #families}.
 */
public class ReusablesServer {

    /** Resolved against the working directory, which is the project root under Maven. */
    private static final Path DEFAULT_SEED = Paths.get("stubs", "server", "seed.txt");

    /** dtRecordDate as TimeTrackerActivity writes it (device time), and RecordDate as written back. */
    private static final DateTimeFormatter RECORD_DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final int port;
    private final Path seed;
    private final Map<String, Operations.Handler> handlers = new HashMap<>();
    /** The job families' operations, each handed the store at every start. */
    private final List<Operations> families = Arrays.asList(new ListOperations(), new RtiOperations(),
            new CommissionOperations(), new ShipOperations(), new ReceiveOperations(),
            new FlagServiceOperations(), new LabelSettingsOperations(), new AdminOperations(),
            new MaintenanceOperations());
    private HttpServer server;
    private Store store;

    /** @param port the port to listen on, 0 for a free one */
    public ReusablesServer(int port) {
        this(port, DEFAULT_SEED);
    }

    public ReusablesServer(int port, Path seed) {
        this.port = port;
        this.seed = seed;
        handlers.put("UserValidate", this::userValidate);
        handlers.put("DeviceSaveInfo", this::deviceSaveInfo);
        handlers.put("SKUListNonSerializedDescription", request -> nonSerializedList(request, false));
        handlers.put("SKUListNonSerializedDescriptionCompliance", request -> nonSerializedList(request, true));
        handlers.put("SKUListSerializedDescription", this::serializedList);
        handlers.put("UserTodayPunchInOut", this::userTodayPunchInOut);
        handlers.put("UserPunchInOut", this::userPunchInOut);
        handlers.put("InventoryMovement", this::inventoryMovement);
        for (Operations family : families) {
            family.register(handlers);
        }
    }

    /** Loads the seed afresh, so every start begins from the same state. */
    public void start() throws IOException {
        store = Store.load(seed);
        for (Operations family : families) {
            family.store = store;
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByAddress(new byte[]{127, 0, 0, 1}), port), 0);
        server.createContext("/reusables.asmx", this::exchange);
        server.start();
        store.skuImages(baseUrl());
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The URL to give the app as its base URL, ending in '/'. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Starts the server on the port given (default 8080) and runs until the process is stopped. */
    public static void main(String[] args) throws Exception {
        ReusablesServer server = new ReusablesServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        server.start();
        System.out.println("reusables.asmx stand-in listening at " + server.baseUrl() + "reusables.asmx");
        new CountDownLatch(1).await();
    }

    private void exchange(HttpExchange exchange) throws IOException {
        try {
            // The context also takes longer paths that start with its own.
            if (!"/reusables.asmx".equals(exchange.getRequestURI().getPath())) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            if (!"POST".equals(exchange.getRequestMethod())) {
                exchange.getResponseHeaders().add("Allow", "POST");
                exchange.sendResponseHeaders(405, -1);
                return;
            }
            SoapRequest request;
            try {
                request = SoapRequest.parse(readAll(exchange.getRequestBody()));
            } catch (IllegalArgumentException e) {
                send(exchange, 500, SoapReply.fault("soap:Client", e.getMessage()));
                return;
            }
            Operations.Handler handler = handlers.get(request.operation());
            if (handler == null) {
                send(exchange, 500, SoapReply.fault("soap:Client", "Unknown operation: " + request.operation()));
                return;
            }
            String reply;
            try {
                synchronized (store) {
                    reply = handler.handle(request).toXml();
                }
            } catch (RuntimeException e) {
                send(exchange, 500, SoapReply.fault("soap:Server", String.valueOf(e)));
                return;
            }
            send(exchange, 200, reply);
        } finally {
            exchange.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String xml) throws IOException {
        byte[] body = xml.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    // ---- Login, device, user ----

    /** Checks access code, user name and password; the result is true or false. */
    private SoapReply userValidate(SoapRequest request) {
        SoapReply reply = new SoapReply(request.operation());
        String accessCode = request.get("strAccessCode");
        if (!store.hasTenant(accessCode)) {
            return reply.result("false").message("Invalid access id.");
        }
        Store.User user = store.user(accessCode, request.get("strUserName"));
        if (user == null || !user.password.equals(request.get("strPassword"))) {
            return reply.result("false").message("Invalid username or password.");
        }
        return reply.result("true");
    }

    /**
     * Records the handheld (keyed by serial number or push token) at the user's location, and
     * returns the device id, the user's location and id, and the user's flags in one row.
     */
    private SoapReply deviceSaveInfo(SoapRequest request) {
        SoapReply reply = new SoapReply(request.operation());
        Store.User user = store.user(request.get("strAccessCode"), request.get("strUsername"));
        if (user == null) {
            return reply.message("Invalid user.");
        }
        Store.Device device = store.device(user.accessCode, request.get("strSerialNumber"),
                request.get("strHardwareID"), user.userName);
        device.userName = user.userName;
        device.hardwareId = request.get("strHardwareID");
        device.manufacturer = request.get("strManufacturer");
        device.hardwareName = request.get("strHardwareName");
        device.serialNumber = request.get("strSerialNumber");
        device.modelNumber = request.get("strModelNumber");
        device.osVersion = request.get("strOSVersion");
        device.cfVersion = request.get("strCFVersion");
        device.appVersion = request.get("strAppVersion");
        device.xCoordinate = request.get("strXCoordinate");
        device.yCoordinate = request.get("strYCoordinate");
        device.locationId = user.locationId;

        String[] columns = new String[2 * (5 + Store.FLAGS.size())];
        int i = 0;
        columns[i++] = "DeviceID";
        columns[i++] = device.id;
        columns[i++] = "UserID";
        columns[i++] = user.id;
        columns[i++] = "LocationID";
        columns[i++] = user.locationId;
        columns[i++] = "LocationName";
        columns[i++] = store.location(user.locationId).name;
        columns[i++] = "ShipMethod";
        columns[i++] = user.shipMethod;
        for (String flag : Store.FLAGS) {
            boolean on = user.flags.contains(flag);
            columns[i++] = flag;
            // DeviceSaveInfoResponse reads these two as true for anything but "0".
            if (flag.equals("IsDriver") || flag.equals("OfflineMode")) {
                columns[i++] = on ? "1" : "0";
            } else {
                columns[i++] = on ? "true" : "false";
            }
        }
        return reply.row(columns);
    }

    // ---- Reference lists ----

    /**
     * The tenant's non-serialized SKUs (all of them, or those usable in compliance checks) as rows
     * of SKUID, Description (the item's generic barcode text, which the app matches scans against
     * and sends as strRTI) and PartNumber.
     */
    private SoapReply nonSerializedList(SoapRequest request, boolean compliance) {
        SoapReply reply = new SoapReply(request.operation());
        String accessCode = request.get("strAccessCode");
        if (store.user(accessCode, request.get("strUsername")) == null) {
            return reply.message("Invalid user.");
        }
        for (Store.Sku sku : store.skus(accessCode)) {
            if (!sku.serialized && (sku.compliance || !compliance)) {
                reply.row("SKUID", sku.id, "Description", sku.description, "PartNumber", sku.partNumber);
            }
        }
        return reply;
    }

    /** The tenant's serialized SKUs as rows of SKUID, PartNumber and PartDescription. */
    private SoapReply serializedList(SoapRequest request) {
        SoapReply reply = new SoapReply(request.operation());
        String accessCode = request.get("strAccessCode");
        if (store.user(accessCode, request.get("strUsername")) == null) {
            return reply.message("Invalid user.");
        }
        for (Store.Sku sku : store.skus(accessCode)) {
            if (sku.serialized) {
                reply.row("SKUID", sku.id, "PartNumber", sku.partNumber, "PartDescription", sku.description);
            }
        }
        return reply;
    }

    // ---- Time clock ----

    /**
     * The user's punches of today (the server's date), one row each with InOut ("1" in, "0" out)
     * and RecordDate, in time order; no row when there are none.
     */
    private SoapReply userTodayPunchInOut(SoapRequest request) {
        SoapReply reply = new SoapReply(request.operation());
        Store.User user = store.user(request.get("strAccessCode"), request.get("strUserName"));
        if (user == null) {
            return reply.message("Invalid user.");
        }
        for (Store.Punch punch : store.punches(user, LocalDate.now())) {
            punchRow(reply, punch);
        }
        return reply;
    }

    /**
     * Records a punch in (intInOut "1") or out ("0") at dtRecordDate and returns it as the one
     * row. The user's state is the last punch of that day: a second punch in, or a punch out
     * without a punch in, is refused.
     */
    private SoapReply userPunchInOut(SoapRequest request) {
        SoapReply reply = new SoapReply(request.operation());
        Store.User user = store.user(request.get("strAccessCode"), request.get("strUserName"));
        if (user == null) {
            return reply.message("Invalid user.");
        }
        String inOut = request.get("intInOut");
        if (!inOut.equals("1") && !inOut.equals("0")) {
            return reply.message("Invalid punch type.");
        }
        LocalDateTime recordDate;
        try {
            recordDate = LocalDateTime.parse(request.get("dtRecordDate").trim().replace('T', ' '), RECORD_DATE);
        } catch (DateTimeParseException e) {
            return reply.message("Invalid record date.");
        }
        List<Store.Punch> day = store.punches(user, recordDate.toLocalDate());
        boolean punchedIn = !day.isEmpty() && day.get(day.size() - 1).in;
        boolean in = inOut.equals("1");
        if (in && punchedIn) {
            return reply.message("You are already punched in.");
        }
        if (!in && !punchedIn) {
            return reply.message("You are not punched in.");
        }
        Store.Punch punch = new Store.Punch(user, in, recordDate);
        store.addPunch(punch);
        return punchRow(reply, punch);
    }

    private static SoapReply punchRow(SoapReply reply, Store.Punch punch) {
        return reply.row("InOut", punch.in ? "1" : "0", "RecordDate", punch.recordDate.format(RECORD_DATE));
    }

    // ---- Inventory ----

    /**
     * Adds lngQuantity of the SKU (lngSKUID) to its quantity at the location (lngLocationID), both
     * of the user's tenant; the result is the new quantity. Warehouse, company, commodity code,
     * notes and the virtual flag are taken as sent and not kept apart.
     */
    private SoapReply inventoryMovement(SoapRequest request) {
        SoapReply reply = new SoapReply(request.operation());
        String accessCode = request.get("strAccessCode");
        if (store.user(accessCode, request.get("strUsername")) == null) {
            return reply.message("Invalid user.");
        }
        Store.Sku sku = store.sku(accessCode, request.get("lngSKUID"));
        if (sku == null) {
            return reply.message("Invalid SKU.");
        }
        Store.Location location = store.location(request.get("lngLocationID"));
        if (location == null || !location.accessCode.equalsIgnoreCase(accessCode)) {
            return reply.message("Invalid location.");
        }
        long quantity;
        try {
            quantity = Long.parseLong(request.get("lngQuantity").trim());
        } catch (NumberFormatException e) {
            quantity = 0;
        }
        if (quantity <= 0) {
            return reply.message("Quantity must be greater than zero.");
        }
        return reply.result(String.valueOf(store.addQuantity(sku, location, quantity)));
    }
}
