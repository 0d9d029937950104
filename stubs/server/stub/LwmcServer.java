/*
 * Stand-in for the LWMC attendance server, used by the tests and by the README's start command on
 * this machine (the real server can't be reached). It answers the app's four calls (login, sync,
 * save_activity, logout) from stubs/server/data.json, issues a token per login, refuses a bad
 * request key (403), bad credentials (401), an unknown token (600) and an old version (701), and
 * records submitted attendance in memory.
 *
 * Settings come from the environment, shared with the app's native library and the tests:
 * LWMC_BASE_URL (the server listens on its port, on localhost, and serves paths under its path),
 * LWMC_API_KEY, LWMC_AES_KEY and LWMC_AES_IV (16 chars each; the request key is the hex of the
 * AES/CBC/NoPadding encryption of the API key padded with NULs, as the app's AesCipher does it).
 */
package stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class LwmcServer {

    private static final Gson GSON = new Gson();
    private static final Map<String, JsonObject> SESSIONS = new ConcurrentHashMap<>(); // token -> user
    private static final List<String> SUBMISSIONS = new ArrayList<>();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Set<String> ROUTES = Set.of("login", "sync", "save_activity", "logout");

    private static HttpServer server;
    private static JsonObject data;
    private static String basePath;
    private static String apiKey;
    private static SecretKeySpec aesKey;
    private static IvParameterSpec aesIv;

    private LwmcServer() {
    }

    /** Starts the server once; later calls do nothing. */
    public static synchronized void start() {
        if (server != null) {
            return;
        }
        URI base = URI.create(env("LWMC_BASE_URL"));
        String path = base.getPath() == null || base.getPath().isEmpty() ? "/" : base.getPath();
        basePath = path.endsWith("/") ? path : path + "/";
        apiKey = env("LWMC_API_KEY");
        aesKey = new SecretKeySpec(env("LWMC_AES_KEY").getBytes(UTF_8), "AES");
        aesIv = new IvParameterSpec(env("LWMC_AES_IV").getBytes(UTF_8));
        try {
            data = JsonParser.parseString(Files.readString(Path.of("stubs/server/data.json"), UTF_8))
                    .getAsJsonObject();
            HttpServer s = HttpServer.create(
                    new InetSocketAddress(InetAddress.getLoopbackAddress(), base.getPort()), 0);
            s.createContext("/", LwmcServer::handle);
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "lwmc-stub-server");
                t.setDaemon(true);
                return t;
            }));
            // HttpServer's dispatcher thread inherits daemon status from the thread that starts
            // it: start it from a daemon thread so the server never keeps the JVM alive.
            Thread starter = new Thread(s::start, "lwmc-stub-starter");
            starter.setDaemon(true);
            starter.start();
            starter.join();
            server = s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException("LWMC stub server: interrupted while starting", e);
        }
    }

    /** Stops the server, as when it can't be reached; start() runs it again. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The `data` field of every accepted save_activity call, in arrival order. */
    public static List<String> recordedSubmissions() {
        synchronized (SUBMISSIONS) {
            return List.copyOf(SUBMISSIONS);
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String route = path.startsWith(basePath) ? path.substring(basePath.length()) : "";
            if (!ROUTES.contains(route)) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            if (!"POST".equals(exchange.getRequestMethod())) {
                exchange.sendResponseHeaders(405, -1);
                return;
            }
            Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), UTF_8));
            JsonObject answer = answer(route, exchange.getRequestHeaders().getFirst("Request-Key"), form);
            byte[] body = GSON.toJson(answer).getBytes(UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } finally {
            exchange.close();
        }
    }

    private static JsonObject answer(String route, String requestKey, Map<String, String> form) {
        if (!validRequestKey(requestKey)) {
            return reply("error", "403", "Invalid request key");
        }
        if (route.equals("login")) {
            return login(form);
        }
        String token = form.getOrDefault("api_token", "");
        JsonObject user = SESSIONS.get(token);
        if (user == null || !userId(user).equals(form.get("user_id"))) {
            return reply("error", "600", "Session expired, please login again");
        }
        if (tooOld(user, form)) {
            return oldVersion();
        }
        switch (route) {
            case "sync":
                return sync(user, token, form);
            case "save_activity":
                return saveActivity(form.get("data"));
            default: // logout
                SESSIONS.remove(token);
                return reply("success", "200", "Logged out successfully");
        }
    }

    private static JsonObject login(Map<String, String> form) {
        JsonObject user = null;
        for (JsonElement u : data.getAsJsonArray("users")) {
            if (u.getAsJsonObject().get("cnic").getAsString().equals(form.get("cnic"))) {
                user = u.getAsJsonObject();
            }
        }
        if (user == null || !user.get("password").getAsString().equals(form.get("password"))) {
            return reply("error", "401", "Invalid CNIC or password");
        }
        if (tooOld(user, form)) {
            return oldVersion();
        }
        String token = newToken();
        SESSIONS.put(token, user);
        JsonObject info = user.getAsJsonObject("employees_info").deepCopy();
        info.addProperty("api_token", token);
        JsonObject loginData = new JsonObject();
        loginData.add("employees_info", info);
        JsonObject answer = reply("success", "200", "Login successful");
        answer.add("data", wrap("login_responseData", loginData));
        return answer;
    }

    private static JsonObject sync(JsonObject user, String token, Map<String, String> form) {
        JsonObject request = new JsonObject();
        request.addProperty("version", form.get("version"));
        request.addProperty("api_token", token);
        request.addProperty("employee_id", userId(user));
        request.addProperty("datecreated",
                LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        JsonObject response = user.getAsJsonObject("sync").deepCopy();
        response.getAsJsonObject("app_info").addProperty("api_token", token);
        response.getAsJsonObject("user_info").addProperty("api_token", token);
        JsonObject syncData = wrap("sync_requestData", request);
        syncData.add("sync_responseData", response);
        JsonObject answer = reply("success", "200", "Data synced successfully");
        answer.add("data", syncData);
        return answer;
    }

    private static JsonObject saveActivity(String raw) {
        JsonObject body = null;
        try {
            JsonElement parsed = raw == null ? null : JsonParser.parseString(raw);
            body = parsed != null && parsed.isJsonObject() ? parsed.getAsJsonObject() : null;
        } catch (JsonParseException e) {
            // not JSON: refused below
        }
        if (body == null || !body.has("form_type")) {
            return reply("error", "422", "Invalid attendance data");
        }
        synchronized (SUBMISSIONS) {
            SUBMISSIONS.add(raw);
        }
        Set<String> present = new HashSet<>(); // distinct workers over all present groups
        for (JsonElement group : array(body, "present_employees")) {
            if (group.isJsonObject()) {
                array(group.getAsJsonObject(), "employees").forEach(e -> present.add(e.toString()));
            }
        }
        System.out.println("LWMC stub server: recorded " + text(body, "form_type") + " at meeting point "
                + text(body, "meeting_point") + ": " + present.size() + " present, "
                + array(body, "absent_employees").size() + " absent");
        return reply("success", "200", "Attendance submitted successfully");
    }

    private static boolean validRequestKey(String hex) {
        if (hex == null || hex.isEmpty() || hex.length() % 32 != 0 || !hex.matches("[0-9A-Fa-f]+")) {
            return false;
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, aesKey, aesIv);
            String plain = new String(cipher.doFinal(bytes), UTF_8);
            int end = plain.length();
            while (end > 0 && plain.charAt(end - 1) == '\0') {
                end--;
            }
            return plain.substring(0, end).equals(apiKey);
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean tooOld(JsonObject user, Map<String, String> form) {
        int min = (user.has("min_version") ? user : data).get("min_version").getAsInt();
        try {
            return Integer.parseInt(form.getOrDefault("version", "").trim()) < min;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    private static JsonObject oldVersion() {
        return reply("error", "701", "You are using an old version. Please update to latest version.");
    }

    private static JsonObject reply(String status, String code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.addProperty("code", code);
        answer.addProperty("message", message);
        return answer;
    }

    private static JsonObject wrap(String key, JsonObject value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    private static JsonArray array(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : String.valueOf(e);
    }

    private static String userId(JsonObject user) {
        return user.getAsJsonObject("employees_info").get("id").getAsString();
    }

    private static String newToken() {
        byte[] bytes = new byte[20];
        RANDOM.nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            if (!pair.isEmpty()) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                form.put(URLDecoder.decode(key, UTF_8), URLDecoder.decode(value, UTF_8));
            }
        }
        return form;
    }

    private static String env(String name) {
        String value = System.getenv(name);
        if (value == null || value.isEmpty()) {
            throw new IllegalStateException("LWMC stub server: environment variable " + name + " is not set");
        }
        return value;
    }
}
