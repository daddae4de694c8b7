/*
 * Stand-in for the maker's VE mobile API server (NA and EU) and its region manager (VERM): a small
 * working replacement that runs on this machine, keeps its own state in memory (customer spaces,
 * users, sessions, locks, entry rights, groups, logs) and answers from the requests. It serves the
 * endpoints that the app's Retrofit interfaces o.inferFromValueType and o.parseAndPut declare, under
 * the paths that ApiModule uses when the setting vaultenterprise.api.url points at it:
 *   /v1/...      the VE API of region NA
 *   /eu/v1/...   the VE API of region EU
 *   /verm/...    the region manager
 * Sign-in is a plain stand-in: it accepts the accounts it holds (customer account, e-mail,
 * password) and refuses others. The region manager hands a token to whatever client credentials
 * arrive. Errors answer with an HTTP error status and {"error": "<VaultEnterpriseError name>",
 * "message": "..."}.
 * With withBroker, each session is also an account on a RabbitMQ broker (the live sync).
 */
package stubs.apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class ApiServer {
    public static final class Customer {
        public final int id;
        public final String account;
        public final String name;
        public final String region;

        Customer(int id, String account, String name, String region) {
            this.id = id;
            this.account = account;
            this.name = name;
            this.region = region;
        }
    }

    public static final class User {
        public int id;
        public int customerId;
        public String email;
        public String password;
        public String firstName;
        public String lastName;
        public boolean isAdmin;
        public boolean isActive = true;
        public boolean resetPassword;
        public boolean showTermsOfUse;
        public boolean acceptedMarketing;
        public String endDate;
        public String notes;
        public List<Integer> groupIds = new ArrayList<>();
        /** The user's phone numbers: each {"phoneNumber": "...", "phoneNumberType": 1|2|3}. */
        public JsonArray phoneNumbers = new JsonArray();
    }

    public static final class Lock {
        public int id;
        public int customerId;
        public String deviceIdentifier;
        public String deviceName;
        public String notes;
        public String modelNumber;
        public List<Integer> groupIds = new ArrayList<>();
        /** The settings the lock has, and those asked for that it has not taken yet (null: none). */
        public int autoRelockDelaySeconds = 5;
        public Integer pendingAutoRelockDelaySeconds;
        public String primaryPasscode;
        public String pendingPrimaryPasscode;
        /** The five secondary slots; a pending "" is a removal. */
        public String[] secondaryPasscodes = new String[5];
        public String[] pendingSecondaryPasscodes = new String[5];
        /** The nicknames of the primary code and the five secondary codes. */
        public String[] nicknames = new String[6];
    }

    /** A device made but not activated yet: its device id and the activation code that comes with it. */
    public static final class Device {
        public String deviceIdentifier;
        public String activationCode;
        public String modelNumber;
        /** Whether the device must be set up on the lock (a dead bolt) once activated. */
        public boolean needsProvisioning;
    }

    public static final class EntryRight {
        public int id;
        public int userId;
        public int deviceId;
        public String startTime;
        public String endTime;
    }

    public static final class Group {
        public int id;
        public int customerId;
        public String name;
    }

    /** One thing the server did for a request, newest last. */
    public static final class LogEntry {
        public int id;
        public String time;
        public int userId;
        public Integer deviceId;
        public String text;
    }

    private static final class Session {
        final int userId;
        final String region;

        Session(int userId, String region) {
            this.userId = userId;
            this.region = region;
        }
    }

    /** A failed request: the HTTP status and the VaultEnterpriseError name of the body. */
    private static final class Failure extends RuntimeException {
        final int status;
        final String error;

        Failure(int status, String error, String message) {
            super(message);
            this.status = status;
            this.error = error;
        }
    }

    public final Map<Integer, Customer> customers = new LinkedHashMap<>();
    public final Map<Integer, User> users = new LinkedHashMap<>();
    public final Map<Integer, Lock> locks = new LinkedHashMap<>();
    public final Map<Integer, EntryRight> entryRights = new LinkedHashMap<>();
    /** The devices not activated yet, by device id. */
    public final Map<String, Device> devices = new LinkedHashMap<>();
    public final Map<Integer, Group> groups = new LinkedHashMap<>();
    public final List<LogEntry> logs = new ArrayList<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, ZonedDateTime> regionManagerTokens = new HashMap<>();
    private final AtomicInteger ids = new AtomicInteger(100);
    private final Gson gson = new Gson();
    private HttpServer server;
    private URI broker;
    private String brokerVirtualHost;

    /** A server holding no data: add customers, users and locks, then start it. */
    public ApiServer() {
    }

    /** The data main() serves: two customer spaces (NA and EU) with users, locks, a group, entry rights. */
    public static ApiServer seeded() {
        ApiServer s = new ApiServer();
        Customer acme = s.addCustomer(1, "acme", "Acme Storage", "NA");
        Customer euro = s.addCustomer(2, "eurodepot", "Euro Depot", "EU");
        User admin = s.addUser(acme.id, "admin@acme.example", "Admin-1234", "Ada", "Admin", true);
        User user = s.addUser(acme.id, "user@acme.example", "User-1234", "Uma", "User", false);
        s.addUser(euro.id, "admin@eurodepot.example", "Admin-1234", "Emil", "Admin", true);
        Group group = s.addGroup(acme.id, "Front gates");
        Lock gate = s.addLock(acme.id, "A1B2C3", "Front gate", "PADLOCK");
        s.addLock(acme.id, "D4E5F6", "Key box", "PORTABLE_LOCK_BOX");
        s.addLock(euro.id, "E7E8E9", "Depot door", "PADLOCK");
        gate.groupIds.add(group.id);
        gate.primaryPasscode = "482916";
        gate.secondaryPasscodes[0] = "1357";
        gate.nicknames[1] = "Cleaning crew";
        admin.groupIds.add(group.id);
        s.addEntryRight(user.id, gate.id, null, null);
        s.addDevice("G7H8J9", "K2M4P6Q8R1T3", "PADLOCK", false);
        s.addDevice("B5C6D7", "W3X4Y5Z6A7B8", "DEADBOLT", true);
        return s;
    }

    public Customer addCustomer(int id, String account, String name, String region) {
        Customer customer = new Customer(id, account, name, region);
        customers.put(id, customer);
        return customer;
    }

    public User addUser(int customerId, String email, String password, String firstName, String lastName, boolean isAdmin) {
        User user = new User();
        user.id = ids.incrementAndGet();
        user.customerId = customerId;
        user.email = email;
        user.password = password;
        user.firstName = firstName;
        user.lastName = lastName;
        user.isAdmin = isAdmin;
        users.put(user.id, user);
        return user;
    }

    public Lock addLock(int customerId, String deviceIdentifier, String deviceName, String modelNumber) {
        Lock lock = new Lock();
        lock.id = ids.incrementAndGet();
        lock.customerId = customerId;
        lock.deviceIdentifier = deviceIdentifier;
        lock.deviceName = deviceName;
        lock.modelNumber = modelNumber;
        locks.put(lock.id, lock);
        return lock;
    }

    public Device addDevice(String deviceIdentifier, String activationCode, String modelNumber, boolean needsProvisioning) {
        Device device = new Device();
        device.deviceIdentifier = deviceIdentifier;
        device.activationCode = activationCode;
        device.modelNumber = modelNumber;
        device.needsProvisioning = needsProvisioning;
        devices.put(deviceIdentifier, device);
        return device;
    }

    public Group addGroup(int customerId, String name) {
        Group group = new Group();
        group.id = ids.incrementAndGet();
        group.customerId = customerId;
        group.name = name;
        groups.put(group.id, group);
        return group;
    }

    public EntryRight addEntryRight(int userId, int deviceId, String startTime, String endTime) {
        EntryRight right = new EntryRight();
        right.id = ids.incrementAndGet();
        right.userId = userId;
        right.deviceId = deviceId;
        right.startTime = startTime;
        right.endTime = endTime;
        entryRights.put(right.id, right);
        return right;
    }

    /**
     * Makes each session an account on a RabbitMQ broker, as the maker's server does for the live
     * sync: the session's user name with its token as the password, allowed on the virtual host.
     * The broker's accounts are made through its management API, e.g.
     * http://guest:guest@127.0.0.1:15672 (user and password of an administrator in the address).
     */
    public ApiServer withBroker(String managementUrl, String virtualHost) {
        broker = URI.create(managementUrl);
        brokerVirtualHost = virtualHost;
        return this;
    }

    /** Starts serving on the loopback address; port 0 takes a free port. */
    public ApiServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    /** The address to give the setting vaultenterprise.api.url, e.g. http://127.0.0.1:8080. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Starts the server with the seeded data: java stubs.apiserver.ApiServer [port] (8080 by default). */
    public static void main(String[] args) throws IOException {
        ApiServer s = seeded().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API stand-in serving on " + s.url() + " (run the app with -Dvaultenterprise.api.url=" + s.url() + ")");
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        JsonElement answer;
        try {
            String path = exchange.getRequestURI().getPath();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject request = body.isBlank() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
            String token = exchange.getRequestHeaders().getFirst("Authorization");
            synchronized (this) {
                if (path.startsWith("/verm/")) {
                    answer = regionManager(path.substring("/verm/".length()), token, request);
                } else if (path.startsWith("/eu/v1/")) {
                    answer = api("EU", path.substring("/eu/v1/".length()), token, request);
                } else if (path.startsWith("/v1/")) {
                    answer = api("NA", path.substring("/v1/".length()), token, request);
                } else {
                    throw new Failure(404, "ENTITY_NOT_FOUND", "no such path: " + path);
                }
            }
        } catch (Failure failure) {
            status = failure.status;
            JsonObject error = new JsonObject();
            error.addProperty("error", failure.error);
            error.addProperty("message", failure.getMessage());
            answer = error;
        } catch (RuntimeException e) {
            status = 400;
            JsonObject error = new JsonObject();
            error.addProperty("error", "INVALID_REQUEST");
            error.addProperty("message", String.valueOf(e));
            answer = error;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        if (answer == null) {
            exchange.sendResponseHeaders(204, -1);
        } else {
            byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }

    private JsonElement regionManager(String endpoint, String token, JsonObject request) {
        switch (endpoint) {
            case "token": {
                // whatever client credentials arrive get a token for an hour
                String issued = "verm-" + ids.incrementAndGet();
                ZonedDateTime expiration = ZonedDateTime.now().plusHours(1);
                regionManagerTokens.put(issued, expiration);
                JsonObject answer = new JsonObject();
                answer.addProperty("token", issued);
                answer.addProperty("expiration", expiration.toOffsetDateTime().toString());
                return answer;
            }
            case "clientinfo": {
                ZonedDateTime expiration = token == null ? null : regionManagerTokens.get(token);
                if (expiration == null || expiration.isBefore(ZonedDateTime.now())) {
                    throw new Failure(401, "SESSION_EXPIRED", "unknown or expired region manager token");
                }
                Customer customer = customerByAccount(string(request, "accountKey"));
                if (customer == null) {
                    throw new Failure(404, "ENTITY_NOT_FOUND", "unknown account key");
                }
                JsonObject answer = new JsonObject();
                answer.addProperty("region", customer.region);
                return answer;
            }
            default:
                throw new Failure(404, "ENTITY_NOT_FOUND", "no such endpoint: " + endpoint);
        }
    }

    private JsonElement api(String region, String endpoint, String token, JsonObject request) {
        if (endpoint.equals("account/signin")) {
            return signIn(region, string(request, "customerAccount"), string(request, "email"), string(request, "password"));
        }
        if (endpoint.equals("account/password-reset")) {
            String[] name = String.valueOf(string(request, "userName")).split("\b", 2);
            User user = name.length == 2 ? userByAccount(name[0], name[1]) : null;
            if (user == null) {
                throw new Failure(404, "ENTITY_NOT_FOUND", "unknown user");
            }
            user.resetPassword = true;
            log(user.id, null, "Password reset requested");
            return null;
        }
        Session session = token == null ? null : sessions.get(token);
        if (session == null || !session.region.equals(region)) {
            throw new Failure(401, "SESSION_NOT_FOUND", "no session for this token");
        }
        User me = users.get(session.userId);
        switch (endpoint) {
            case "profile/terms":
                me.showTermsOfUse = false;
                if (request.has("acceptMarketing")) me.acceptedMarketing = bool(request, "acceptMarketing");
                log(me.id, null, "Terms of use accepted");
                return null;
            case "profile/password":
                if (!me.password.equals(string(request, "currentPassword"))) {
                    throw new Failure(400, "OLD_PASSWORD_INVALID", "the current password is wrong");
                }
                me.password = string(request, "newPassword");
                me.resetPassword = false;
                log(me.id, null, "Password changed");
                return null;
            case "users":
                return list(usersOf(me).stream().map(this::userItem).toArray(JsonElement[]::new));
            case "users/details":
                return userDetails(user(me, integer(request, "userId")));
            case "users/create": {
                requireAdmin(me);
                String email = string(request, "emailAddress");
                if (usersOf(me).stream().anyMatch(u -> u.email.equalsIgnoreCase(email))) {
                    throw new Failure(409, "DUPLICATE_USER", "a user has this e-mail address");
                }
                User user = addUser(me.customerId, email, "", string(request, "firstName"), string(request, "lastName"), bool(request, "isAdmin"));
                user.isActive = !request.has("isActive") || bool(request, "isActive");
                user.endDate = string(request, "endDate");
                log(me.id, null, "Created user " + email);
                if (!request.has("notify") || bool(request, "notify")) log(me.id, null, "Invitation sent to " + email);
                return userDetails(user);
            }
            case "users/edit": {
                requireAdmin(me);
                User user = user(me, integer(request, "id"));
                if (request.has("firstName")) user.firstName = string(request, "firstName");
                if (request.has("lastName")) user.lastName = string(request, "lastName");
                if (request.has("emailAddress")) user.email = string(request, "emailAddress");
                if (request.has("isAdmin")) user.isAdmin = bool(request, "isAdmin");
                if (request.has("isActive")) user.isActive = bool(request, "isActive");
                if (request.has("endDate")) user.endDate = string(request, "endDate");
                if (request.has("notes")) user.notes = string(request, "notes");
                if (request.has("phoneNumbers") && request.get("phoneNumbers").isJsonArray()) {
                    user.phoneNumbers = request.getAsJsonArray("phoneNumbers");
                }
                if (bool(request, "deletePhone")) user.phoneNumbers = new JsonArray();
                log(me.id, null, "Edited user " + user.email);
                return null;
            }
            case "users/delete": {
                requireAdmin(me);
                User user = user(me, integer(request, "userId"));
                users.remove(user.id);
                entryRights.values().removeIf(r -> r.userId == user.id);
                log(me.id, null, "Deleted user " + user.email);
                return null;
            }
            case "users/validate": {
                int deviceId = integer(request, "identifier");
                lock(me, deviceId);
                User user = usersOf(me).stream().filter(u -> u.email.equalsIgnoreCase(string(request, "email"))).findFirst().orElse(null);
                JsonObject answer = new JsonObject();
                if (user == null) {
                    answer.add("validationInfo", JsonNull.INSTANCE);
                } else {
                    JsonObject info = new JsonObject();
                    info.addProperty("id", user.id);
                    info.addProperty("isActive", user.isActive);
                    info.addProperty("isAdmin", user.isAdmin);
                    info.addProperty("hasUnlimitedAccessToDevice", entryRights.values().stream()
                            .anyMatch(r -> r.userId == user.id && r.deviceId == deviceId && r.startTime == null && r.endTime == null));
                    info.addProperty("isGroupAdminForDevice", false);
                    answer.add("validationInfo", info);
                }
                return answer;
            }
            case "users/groups": {
                requireAdmin(me);
                User user = user(me, integer(request, "userId"));
                user.groupIds = new ArrayList<>();
                for (JsonElement id : request.getAsJsonArray("groupIds")) {
                    if (groups.containsKey(id.getAsInt())) user.groupIds.add(id.getAsInt());
                }
                log(me.id, null, "Groups of " + user.email + " set to " + user.groupIds);
                return null;
            }
            case "users/password-reset": {
                requireAdmin(me);
                User user = usersOf(me).stream().filter(u -> u.email.equalsIgnoreCase(string(request, "email"))).findFirst()
                        .orElseThrow(() -> new Failure(404, "ENTITY_NOT_FOUND", "unknown user"));
                user.resetPassword = true;
                log(me.id, null, "Password reset sent to " + user.email);
                return null;
            }
            case "entryrights/list": {
                User user = user(me, integer(request, "userId"));
                JsonArray items = new JsonArray();
                entryRights.values().stream().filter(r -> r.userId == user.id).forEach(r -> items.add(userEntryRight(r)));
                JsonObject answer = new JsonObject();
                answer.add("entryRights", items);
                return answer;
            }
            case "entryrights/device": {
                Lock lock = lock(me, integer(request, "deviceId"));
                JsonArray items = new JsonArray();
                entryRights.values().stream().filter(r -> r.deviceId == lock.id).forEach(r -> items.add(deviceEntryRight(r)));
                JsonObject answer = new JsonObject();
                answer.add("entryRights", items);
                return answer;
            }
            case "entryrights/create":
            case "entryrights/update": {
                requireAdmin(me);
                boolean create = endpoint.endsWith("create");
                EntryRight right = create ? new EntryRight() : entryRights.get(integer(request, "id"));
                if (right == null) {
                    throw new Failure(404, "ENTITY_NOT_FOUND", "unknown entry right");
                }
                right.deviceId = lock(me, integer(request, create ? "deviceId" : "assetNodeId")).id;
                right.userId = user(me, integer(request, "userId")).id;
                JsonObject window = request.has("timeWindow") && request.get("timeWindow").isJsonObject() ? request.getAsJsonObject("timeWindow") : null;
                right.startTime = window == null ? null : string(window, "startTime");
                right.endTime = window == null ? null : string(window, "endTime");
                if (create) {
                    right.id = ids.incrementAndGet();
                    entryRights.put(right.id, right);
                }
                log(me.id, right.deviceId, (create ? "Created" : "Updated") + " entry right " + right.id);
                return userEntryRight(right);
            }
            case "entryrights/delete": {
                requireAdmin(me);
                EntryRight right = entryRights.remove(integer(request, "id"));
                if (right == null) {
                    throw new Failure(404, "ENTITY_NOT_FOUND", "unknown entry right");
                }
                log(me.id, right.deviceId, "Deleted entry right " + right.id);
                return null;
            }
            case "customers": {
                List<JsonElement> items = new ArrayList<>();
                for (JsonElement id : request.getAsJsonArray("customerIds")) {
                    Customer customer = customers.get(id.getAsInt());
                    if (customer != null) items.add(customerItem(customer, me));
                }
                return list(items.toArray(new JsonElement[0]));
            }
            case "customers/regioninfo": {
                Customer customer = customers.get(integer(request, "customerId"));
                if (customer == null) {
                    throw new Failure(404, "ENTITY_NOT_FOUND", "unknown customer");
                }
                JsonObject answer = new JsonObject();
                answer.addProperty("webServiceUrl", (customer.region.equals("EU") ? "/eu/v1/" : "/v1/"));
                answer.addProperty("webUrl", "/" + customer.account + "/");
                return answer;
            }
            case "devices":
                return list(locks.values().stream().filter(l -> l.customerId == me.customerId).map(this::lockItem).toArray(JsonElement[]::new));
            case "devices/details":
                return lockItem(lock(me, integer(request, "id")));
            case "devices/update": {
                Lock lock = lock(me, integer(request, "id"));
                if (request.has("deviceName")) {
                    String name = string(request, "deviceName");
                    if (name == null || name.isBlank()) {
                        throw new Failure(400, "INVALID_REQUEST", "a lock needs a name");
                    }
                    lock.deviceName = name;
                }
                if (request.has("notes")) lock.notes = string(request, "notes");
                log(me.id, lock.id, "Updated " + lock.deviceName);
                return lockItem(lock);
            }
            case "devices/groups": {
                requireAdmin(me);
                Lock lock = lock(me, integer(request, "id"));
                List<Integer> groupIds = new ArrayList<>();
                for (JsonElement id : request.getAsJsonArray("groupIds")) {
                    Group group = groups.get(id.getAsInt());
                    if (group == null || group.customerId != me.customerId) {
                        throw new Failure(404, "ENTITY_NOT_FOUND", "unknown group " + id);
                    }
                    groupIds.add(group.id);
                }
                lock.groupIds = groupIds;
                log(me.id, lock.id, "Groups of " + lock.deviceName + " set to " + lock.groupIds);
                return lockItem(lock);
            }
            case "devices/activate": {
                String identifier = String.valueOf(string(request, "deviceIdentifier")).toUpperCase();
                if (locks.values().stream().anyMatch(l -> l.deviceIdentifier.equalsIgnoreCase(identifier))) {
                    throw new Failure(409, "CODE_ALREADY_REGISTERED", "the device is activated already");
                }
                Device device = devices.get(identifier);
                if (device == null || !device.activationCode.equalsIgnoreCase(String.valueOf(string(request, "activationCode")))) {
                    throw new Failure(400, "INVALID_ACTIVATION_CODE", "no device has this device id and activation code");
                }
                devices.remove(identifier);
                Lock lock = addLock(me.customerId, device.deviceIdentifier, device.deviceIdentifier, device.modelNumber);
                log(me.id, lock.id, "Activated " + lock.deviceIdentifier);
                if (!me.isAdmin) {
                    // activated for the customer space, but only an administrator reaches it at once
                    throw new Failure(403, "DEVICE_ACTIVATED_BUT_NO_PERMISSION", "the device is activated; an administrator gives access to it");
                }
                JsonObject answer = new JsonObject();
                answer.add("device", lockItem(lock));
                answer.addProperty("needsProvisioning", device.needsProvisioning);
                return answer;
            }
            case "devices/remove": {
                Lock lock = lock(me, integer(request, "id"));
                locks.remove(lock.id);
                entryRights.values().removeIf(r -> r.deviceId == lock.id);
                log(me.id, lock.id, "Removed " + lock.deviceName);
                return null;
            }
            case "groups":
                return list(groups.values().stream().filter(g -> g.customerId == me.customerId).map(g -> groupItem(g, me)).toArray(JsonElement[]::new));
            case "devices/settings": {
                // kept as pending until the lock takes them (over Bluetooth, through the app)
                Lock lock = lock(me, integer(request, "id"));
                JsonObject settings = request.has("settings") ? request.getAsJsonObject("settings") : new JsonObject();
                // a setting that is null or left out stays as it is
                if (present(settings, "autoRelockDelaySeconds")) {
                    int delay = integer(settings, "autoRelockDelaySeconds");
                    if (delay < 1 || delay > 3600) {
                        throw new Failure(400, "INVALID_REQUEST", "no such relock delay: " + delay);
                    }
                    lock.pendingAutoRelockDelaySeconds = delay;
                }
                if (present(settings, "primaryPasscode")) {
                    lock.pendingPrimaryPasscode = passcode(string(settings, "primaryPasscode"));
                }
                for (int slot = 1; slot <= 5; slot++) {
                    if (present(settings, "secondaryPasscode" + slot)) {
                        lock.pendingSecondaryPasscodes[slot - 1] = passcode(string(settings, "secondaryPasscode" + slot));
                    } else if (bool(settings, "deleteSecondaryPasscode" + slot)) {
                        lock.pendingSecondaryPasscodes[slot - 1] = "";
                    }
                }
                if (request.has("nickname") && request.get("nickname").isJsonObject()) {
                    JsonObject nickname = request.getAsJsonObject("nickname");
                    lock.nicknames[integer(nickname, "slot")] = string(nickname, "nickname");
                }
                log(me.id, lock.id, "Settings of " + lock.deviceName + " changed");
                return lockItem(lock);
            }
            case "devices/tempcode": {
                Lock lock = lock(me, integer(request, "id"));
                String start = string(request, "startTime");
                String end = string(request, "endTime");
                String code = string(request, "code");
                if (code == null || code.isEmpty()) {
                    // the server's own code for the slot, the same each time it is asked for
                    code = String.format("%06d", Math.floorMod((lock.deviceIdentifier + start).hashCode(), 1_000_000));
                } else {
                    code = passcode(code);
                }
                log(me.id, lock.id, "Temporary code from " + start + " to " + end);
                JsonObject answer = new JsonObject();
                answer.addProperty("code", code);
                answer.addProperty("validFrom", start);
                answer.addProperty("validTo", end);
                return answer;
            }
            case "devices/logs": {
                // the device's history: what was done to it, as history items
                Lock lock = lock(me, integer(request, "id"));
                return list(logs.stream().filter(e -> e.deviceId != null && e.deviceId == lock.id)
                        .map(e -> historyItem(e, lock)).toArray(JsonElement[]::new));
            }
            case "logs":
                return list(logs.stream().filter(e -> users.containsKey(e.userId) ? users.get(e.userId).customerId == me.customerId : e.userId == me.id)
                        .map(gson::toJsonTree).toArray(JsonElement[]::new));
            default:
                throw new Failure(404, "ENTITY_NOT_FOUND", "no such endpoint: " + endpoint);
        }
    }

    private JsonElement signIn(String region, String account, String email, String password) {
        User user = userByAccount(account, email);
        if (user == null || !user.password.equals(password) || user.password.isEmpty()) {
            throw new Failure(401, "AUTHENTICATION_FAILED", "wrong customer account, e-mail or password");
        }
        if (!user.isActive) {
            throw new Failure(401, "USER_INACTIVE", "the user is inactive");
        }
        if (!customers.get(user.customerId).region.equals(region)) {
            throw new Failure(401, "AUTHENTICATION_FAILED", "the account is served in region " + customers.get(user.customerId).region);
        }
        String token = "session-" + java.util.UUID.randomUUID();
        sessions.put(token, new Session(user.id, region));
        log(user.id, null, "Signed in");
        JsonObject answer = new JsonObject();
        answer.addProperty("token", token);
        answer.addProperty("expiration", ZonedDateTime.now().plusHours(12).toOffsetDateTime().toString());
        answer.addProperty("userName", account + "\b" + email);
        answer.addProperty("resetPassword", user.resetPassword);
        answer.addProperty("showTermsOfUse", user.showTermsOfUse);
        answer.add("userInfo", userInfo(user));
        if (broker != null) {
            openBrokerAccount(answer.get("userName").getAsString(), token);
        }
        return answer;
    }

    private void openBrokerAccount(String userName, String password) {
        JsonObject account = new JsonObject();
        account.addProperty("password", password);
        account.addProperty("tags", "");
        brokerPut("/api/users/" + encode(userName), account);
        JsonObject permissions = new JsonObject();
        permissions.addProperty("configure", ".*");
        permissions.addProperty("write", ".*");
        permissions.addProperty("read", ".*");
        brokerPut("/api/permissions/" + encode(brokerVirtualHost) + "/" + encode(userName), permissions);
    }

    private void brokerPut(String path, JsonObject body) {
        try {
            HttpURLConnection connection = (HttpURLConnection) broker.resolve(path).toURL().openConnection();
            connection.setRequestMethod("PUT");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("Authorization", "Basic "
                    + Base64.getEncoder().encodeToString(broker.getUserInfo().getBytes(StandardCharsets.UTF_8)));
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            if (connection.getResponseCode() >= 300) {
                throw new IOException("the broker answered " + connection.getResponseCode() + " to " + path);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static String encode(String value) {
        return URLEncoder.encode(value, StandardCharsets.UTF_8).replace("+", "%20");
    }

    private Customer customerByAccount(String account) {
        return customers.values().stream().filter(c -> c.account.equalsIgnoreCase(String.valueOf(account))).findFirst().orElse(null);
    }

    private User userByAccount(String account, String email) {
        Customer customer = customerByAccount(account);
        return customer == null ? null : users.values().stream()
                .filter(u -> u.customerId == customer.id && u.email.equalsIgnoreCase(String.valueOf(email))).findFirst().orElse(null);
    }

    private List<User> usersOf(User me) {
        List<User> list = new ArrayList<>();
        for (User user : users.values()) {
            if (user.customerId == me.customerId) list.add(user);
        }
        return list;
    }

    private User user(User me, int id) {
        User user = users.get(id);
        if (user == null || user.customerId != me.customerId) {
            throw new Failure(404, "ENTITY_NOT_FOUND", "unknown user " + id);
        }
        return user;
    }

    private Lock lock(User me, int id) {
        Lock lock = locks.get(id);
        if (lock == null || lock.customerId != me.customerId) {
            throw new Failure(404, "DEVICE_NOT_FOUND", "unknown device " + id);
        }
        return lock;
    }

    private static void requireAdmin(User me) {
        if (!me.isAdmin) {
            throw new Failure(403, "PERMISSION_DENIED", "only an administrator may do this");
        }
    }

    private void log(int userId, Integer deviceId, String text) {
        LogEntry entry = new LogEntry();
        entry.id = ids.incrementAndGet();
        entry.time = ZonedDateTime.now().toOffsetDateTime().toString();
        entry.userId = userId;
        entry.deviceId = deviceId;
        entry.text = text;
        logs.add(entry);
    }

    private static JsonObject list(JsonElement... items) {
        JsonArray array = new JsonArray();
        for (JsonElement item : items) array.add(item);
        JsonObject answer = new JsonObject();
        answer.add("items", array);
        answer.addProperty("count", items.length);
        return answer;
    }

    private JsonObject userItem(User user) {
        JsonObject item = new JsonObject();
        item.addProperty("username", user.email);
        item.addProperty("id", user.id);
        item.addProperty("firstName", user.firstName);
        item.addProperty("lastName", user.lastName);
        item.addProperty("fullName", user.firstName + " " + user.lastName);
        item.addProperty("isAdmin", user.isAdmin);
        item.addProperty("isActive", user.isActive);
        item.addProperty("endDate", user.endDate);
        item.addProperty("credentialStatus", user.resetPassword ? 1 : 0);
        item.addProperty("isProtected", false);
        item.addProperty("customerId", user.customerId);
        item.addProperty("customerName", customers.get(user.customerId).name);
        return item;
    }

    /** Who signed in, as the sign-in answer tells it. */
    private JsonObject userInfo(User user) {
        JsonObject info = new JsonObject();
        info.addProperty("userId", user.id);
        info.addProperty("firstName", user.firstName);
        info.addProperty("lastName", user.lastName);
        info.addProperty("email", user.email);
        info.addProperty("isAdmin", user.isAdmin);
        info.addProperty("customerId", user.customerId);
        return info;
    }

    private JsonObject userDetails(User user) {
        JsonObject item = userItem(user);
        item.addProperty("emailAddress", user.email);
        item.addProperty("notes", user.notes);
        item.add("groupIds", gson.toJsonTree(user.groupIds));
        item.add("phoneNumbers", user.phoneNumbers);
        return item;
    }

    private JsonObject userEntryRight(EntryRight right) {
        Lock lock = locks.get(right.deviceId);
        JsonObject item = new JsonObject();
        item.addProperty("assetNodeId", right.deviceId);
        item.addProperty("id", right.id);
        item.addProperty("deviceId", right.deviceId);
        item.addProperty("userId", right.userId);
        item.addProperty("deviceName", lock == null ? null : lock.deviceName);
        item.addProperty("lockType", 0);
        item.addProperty("deviceIdentifier", lock == null ? null : lock.deviceIdentifier);
        item.addProperty("modelNumber", lock == null ? null : lock.modelNumber);
        item.addProperty("groupName", (String) null);
        item.addProperty("startTime", right.startTime);
        item.addProperty("endTime", right.endTime);
        item.addProperty("accessWindowType", right.startTime == null && right.endTime == null ? 0 : 1);
        return item;
    }

    private JsonObject deviceEntryRight(EntryRight right) {
        User user = users.get(right.userId);
        JsonObject item = new JsonObject();
        item.addProperty("assetNodeId", right.deviceId);
        item.addProperty("id", right.id);
        item.addProperty("deviceId", right.deviceId);
        item.addProperty("userId", right.userId);
        item.addProperty("username", user == null ? null : user.email);
        item.addProperty("firstName", user == null ? null : user.firstName);
        item.addProperty("lastName", user == null ? null : user.lastName);
        item.addProperty("startTime", right.startTime);
        item.addProperty("endTime", right.endTime);
        item.addProperty("accessWindowType", right.startTime == null && right.endTime == null ? 0 : 1);
        return item;
    }

    private JsonObject customerItem(Customer customer, User me) {
        boolean own = customer.id == me.customerId;
        JsonObject item = new JsonObject();
        item.addProperty("id", customer.id);
        item.addProperty("customerName", customer.name);
        item.addProperty("canViewPrimaryCode", own);
        item.addProperty("canViewSecondaryCodes", own);
        item.addProperty("canAccessCurrentTac", own);
        item.addProperty("canAccessFutureTac", own && me.isAdmin);
        item.addProperty("canRemoveLockBoxShackle", own);
        item.addProperty("canViewHistory", own);
        item.addProperty("canEditSecondaryCodes", own && me.isAdmin);
        item.addProperty("canEditDeviceName", own && me.isAdmin);
        item.addProperty("canEditDeviceNotes", own && me.isAdmin);
        item.addProperty("canAddExistingDeviceToGroup", own && me.isAdmin);
        return item;
    }

    private JsonObject lockItem(Lock lock) {
        JsonObject item = new JsonObject();
        item.addProperty("id", lock.id);
        item.addProperty("deviceIdentifier", lock.deviceIdentifier);
        item.addProperty("deviceName", lock.deviceName);
        item.addProperty("notes", lock.notes);
        item.addProperty("customerId", lock.customerId);
        item.addProperty("modelNumber", lock.modelNumber);
        item.add("groupIds", gson.toJsonTree(lock.groupIds));
        item.add("deviceShareInfos", new JsonArray());
        JsonObject settings = new JsonObject();
        settings.addProperty("autoRelockDelaySeconds", lock.autoRelockDelaySeconds);
        settings.addProperty("pendingAutoRelockDelaySeconds", lock.pendingAutoRelockDelaySeconds);
        settings.addProperty("primaryPasscode", lock.primaryPasscode);
        settings.addProperty("pendingPrimaryPasscode", lock.pendingPrimaryPasscode);
        settings.add("secondaryPasscodes", gson.toJsonTree(lock.secondaryPasscodes));
        settings.add("pendingSecondaryPasscodes", gson.toJsonTree(lock.pendingSecondaryPasscodes));
        settings.add("nicknames", gson.toJsonTree(lock.nicknames));
        item.add("deviceSettings", settings);
        return item;
    }

    /** A code of 4 to 8 digits (or of a directional keypad's arrows U, D, L, R). */
    private static String passcode(String code) {
        if (code == null || !(code.matches("[0-9]{4,8}") || code.matches("[UDLR]{4,8}"))) {
            throw new Failure(400, "INVALID_REQUEST", "not a code: " + code);
        }
        return code;
    }

    private JsonObject historyItem(LogEntry entry, Lock lock) {
        User user = users.get(entry.userId);
        JsonObject item = new JsonObject();
        item.addProperty("id", entry.id);
        item.addProperty("deviceIdentifier", lock.deviceIdentifier);
        item.addProperty("deviceName", lock.deviceName);
        item.addProperty("occurredOn", entry.time);
        item.addProperty("eventType", 0);
        item.addProperty("eventDetail", entry.text);
        item.addProperty("username", user == null ? null : user.email);
        item.addProperty("userFirstName", user == null ? null : user.firstName);
        item.addProperty("userLastName", user == null ? null : user.lastName);
        return item;
    }

    private JsonObject groupItem(Group group, User me) {
        JsonObject item = new JsonObject();
        item.addProperty("name", group.name);
        item.addProperty("id", group.id);
        item.addProperty("deviceCount", locks.values().stream().filter(l -> l.groupIds.contains(group.id)).count());
        item.addProperty("userCount", users.values().stream().filter(u -> u.groupIds.contains(group.id)).count());
        item.addProperty("requestingUserIsMember", me.groupIds.contains(group.id));
        item.addProperty("requestingUserIsGroupAdmin", me.isAdmin);
        return item;
    }

    private static String string(JsonObject request, String name) {
        JsonElement value = request.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static int integer(JsonObject request, String name) {
        JsonElement value = request.get(name);
        if (value == null || value.isJsonNull()) {
            throw new Failure(400, "INVALID_REQUEST", "missing " + name);
        }
        return value.getAsInt();
    }

    private static boolean present(JsonObject request, String name) {
        return request.has(name) && !request.get(name).isJsonNull();
    }

    private static boolean bool(JsonObject request, String name) {
        JsonElement value = request.get(name);
        return value != null && !value.isJsonNull() && value.getAsBoolean();
    }
}
