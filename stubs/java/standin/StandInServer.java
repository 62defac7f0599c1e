package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the web APIs the app calls (JDK only). One HTTPS server on port 443 of the address
 * the hosts file (-Djdk.net.hosts.file) gives the app's host names; it answers from the data file
 * (-Dstandin.data, stubs/data.json):
 * <ul>
 * <li>POST https://auth.qrl-service.example/oauth/token: a sign-in service, hands out a new
 * bearer token ({"access_token": ...});</li>
 * <li>GET https://api.qrl-service.example/PROD/qrl/productinfo/mobile/qrlmobile/GetQRLInfo?date=D:
 * the catalogue entries changed after D (ms) and lastUpdatedOn;</li>
 * <li>GET https://asset.qrl-service.example/api/assets/TAG: the service tag's asset and
 * components, 404 for an unknown tag;</li>
 * <li>GET https://portal.example/qrlapi/api/v1/product/mostviewed: {"data":[...]} built from the
 * most-viewed product ids and the catalogue;</li>
 * <li>GET https://www.vendor.example/PATH: a short link, 301 to its target.</li>
 * </ul>
 * The catalogue and the asset API refuse (401) a request without a bearer token it handed out.
 * Tests start it with {@link #ensureStarted()}; {@code main} starts it for a run.
 */
public class StandInServer {

    public static final String ASSET_PATH = "/api/assets/";
    private static final String[] SECTIONS = {"category", "productlocale", "document", "videos", "errorCode"};
    private static StandInServer running;

    private final Map<String, Object> data;
    private final Set<String> issuedTokens;
    private final AtomicBoolean signInRefused;
    private final AtomicBoolean mostViewedFailing;

    /**
     * Starts the server once per JVM and returns a handle on it. Robolectric loads this class once
     * per sandbox, so the server's state is kept JVM-wide (in JDK types) and shared by every copy.
     */
    public static synchronized StandInServer ensureStarted() {
        if (running == null) {
            synchronized (System.getProperties()) {
                Object[] state = (Object[]) System.getProperties().get("standin.state");
                if (state == null) {
                    try {
                        state = start();
                    } catch (Exception e) {
                        throw new IllegalStateException("stand-in server did not start", e);
                    }
                    System.getProperties().put("standin.state", state);
                }
                running = new StandInServer(state);
            }
        }
        return running;
    }

    /** Runs the server until the process is stopped (same -D settings as the tests' argLine). */
    public static void main(String[] args) throws Exception {
        ensureStarted();
        System.out.println("stand-in server listening on " + ((HttpsServer) ((Object[]) System.getProperties().get("standin.state"))[3]).getAddress());
        Thread.currentThread().join();
    }

    @SuppressWarnings("unchecked")
    private StandInServer(Object[] state) {
        data = (Map<String, Object>) state[0];
        issuedTokens = (Set<String>) state[1];
        signInRefused = (AtomicBoolean) state[2];
        mostViewedFailing = (AtomicBoolean) state[4];
    }

    private static Object[] start() throws Exception {
        Object[] state = {Json.parse(new String(Files.readAllBytes(
                Paths.get(System.getProperty("standin.data", "stubs/data.json"))), StandardCharsets.UTF_8)),
                Collections.synchronizedSet(new HashSet<String>()), new AtomicBoolean(), null, new AtomicBoolean()};
        char[] pass = System.getProperty("standin.keystorePassword", "changeit").toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("standin.keystore", "target/stubs/server.p12"))) {
            keys.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
        kmf.init(keys, pass);
        // the first provider's TLS: under Robolectric that is Conscrypt, as for the app's side
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);

        String address = Files.readAllLines(Paths.get(System.getProperty("jdk.net.hosts.file"))).get(0).split("\\s+")[0];
        HttpsServer server;
        try {
            server = HttpsServer.create(new InetSocketAddress(address, 443), 50);
        } catch (BindException e) {
            throw new IllegalStateException(address + ":443 is taken (needs root, and one stand-in per checkout)", e);
        }
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", new StandInServer(state)::handle);
        server.start();
        state[3] = server;
        return state;
    }

    /** Makes the sign-in service refuse (401) every token request while set. */
    public void refuseSignIn(boolean refuse) {
        signInRefused.set(refuse);
    }

    /** Makes the most-viewed list fail (503) while set. */
    public void failMostViewed(boolean fail) {
        mostViewedFailing.set(fail);
    }

    /**
     * Changes one field of a catalogue entry, as the catalogue's editors would, and dates the change
     * after every earlier one.
     */
    @SuppressWarnings("unchecked")
    public void updateCatalogue(String section, String idField, long id, String field, Object value) {
        synchronized (data) {
            for (Object o : catalogueSection(section)) {
                Map<String, Object> entry = (Map<String, Object>) o;
                if (((Number) entry.get(idField)).longValue() == id) {
                    entry.put(field, value);
                    entry.put("changedOn", Math.max(System.currentTimeMillis(), lastUpdatedOn() + 1));
                    return;
                }
            }
        }
        throw new IllegalArgumentException(section + " has no " + idField + "=" + id);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
            URI uri = ex.getRequestURI();
            String path = uri.getPath();
            if (path.equals("/oauth/token")) {
                signIn(ex);
            } else if (path.equals("/PROD/qrl/productinfo/mobile/qrlmobile/GetQRLInfo")) {
                if (authorized(ex)) {
                    catalogue(ex, uri.getRawQuery());
                }
            } else if (path.startsWith(ASSET_PATH)) {
                if (authorized(ex)) {
                    asset(ex, path.substring(ASSET_PATH.length()));
                }
            } else if (path.equals("/qrlapi/api/v1/product/mostviewed")) {
                mostViewed(ex);
            } else if (host.equals("www.vendor.example") && ((Map<?, ?>) data.get("shortLinks")).containsKey(path)) {
                ex.getResponseHeaders().add("Location", (String) ((Map<?, ?>) data.get("shortLinks")).get(path));
                send(ex, 301, null);
            } else {
                send(ex, 404, error("not found"));
            }
        } catch (RuntimeException e) {
            send(ex, 500, error(String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    private void signIn(HttpExchange ex) throws IOException {
        if (!ex.getRequestMethod().equals("POST") || signInRefused.get()) {
            send(ex, 401, error("sign-in refused"));
            return;
        }
        byte[] raw = new byte[24];
        new SecureRandom().nextBytes(raw);
        String token = java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(raw);
        issuedTokens.add(token);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("access_token", token);
        reply.put("token_type", "Bearer");
        reply.put("expires_in", 3600);
        send(ex, 200, reply);
    }

    private boolean authorized(HttpExchange ex) throws IOException {
        String header = ex.getRequestHeaders().getFirst("Authorization");
        if (header != null && header.startsWith("Bearer ") && issuedTokens.contains(header.substring(7).trim())) {
            return true;
        }
        send(ex, 401, error("no valid bearer token"));
        return false;
    }

    @SuppressWarnings("unchecked")
    private void catalogue(HttpExchange ex, String query) throws IOException {
        long since;
        try {
            since = Long.parseLong(queryValue(query, "date"));
        } catch (NumberFormatException e) {
            send(ex, 400, error("date must be a time in ms"));
            return;
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        String body;
        synchronized (data) {
            for (String section : SECTIONS) {
                List<Object> changed = new ArrayList<>();
                for (Object o : catalogueSection(section)) {
                    if (((Number) ((Map<String, Object>) o).get("changedOn")).longValue() > since) {
                        changed.add(o);
                    }
                }
                reply.put(section, changed);
            }
            reply.put("lastUpdatedOn", String.valueOf(lastUpdatedOn()));
            body = Json.write(reply);
        }
        send(ex, 200, body);
    }

    @SuppressWarnings("unchecked")
    private void asset(HttpExchange ex, String tag) throws IOException {
        for (Object o : (List<Object>) data.get("assets")) {
            Map<String, Object> entry = (Map<String, Object>) o;
            Map<String, Object> asset = (Map<String, Object>) entry.get("asset");
            if (tag.equalsIgnoreCase((String) asset.get("serviceTag"))) {
                Map<String, Object> reply = new LinkedHashMap<>();
                reply.put("asset", Collections.singletonList(asset));
                reply.put("components", entry.get("components"));
                send(ex, 200, reply);
                return;
            }
        }
        send(ex, 404, error("no asset with service tag " + tag));
    }

    @SuppressWarnings("unchecked")
    private void mostViewed(HttpExchange ex) throws IOException {
        if (mostViewedFailing.get()) {
            send(ex, 503, "{}");
            return;
        }
        List<Object> products = new ArrayList<>();
        synchronized (data) {
            for (Object id : (List<Object>) data.get("mostViewed")) {
                for (Object o : catalogueSection("productlocale")) {
                    Map<String, Object> product = (Map<String, Object>) o;
                    if (product.get("productID").equals(id)) {
                        Map<String, Object> item = new LinkedHashMap<>();
                        item.put("productDisplayName", product.get("name"));
                        item.put("productID", id);
                        item.put("thumbnailURL", product.get("thumbnailURL"));
                        products.add(item);
                    }
                }
            }
        }
        send(ex, 200, Json.write(Collections.singletonMap("data", products)));
    }

    @SuppressWarnings("unchecked")
    private List<Object> catalogueSection(String section) {
        return (List<Object>) ((Map<String, Object>) data.get("catalogue")).get(section);
    }

    @SuppressWarnings("unchecked")
    private long lastUpdatedOn() {
        long last = 0;
        for (String section : SECTIONS) {
            for (Object o : catalogueSection(section)) {
                last = Math.max(last, ((Number) ((Map<String, Object>) o).get("changedOn")).longValue());
            }
        }
        return last;
    }

    private static String queryValue(String query, String name) {
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith(name + "=")) {
                    return java.net.URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
                }
            }
        }
        return "";
    }

    private static Map<String, Object> error(String message) {
        return Collections.singletonMap("error", message);
    }

    private static void send(HttpExchange ex, int status, Object body) throws IOException {
        byte[] bytes = body == null ? new byte[0]
                : (body instanceof String ? (String) body : Json.write(body)).getBytes(StandardCharsets.UTF_8);
        if (body != null) {
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    /** A minimal JSON reader and writer (objects, arrays, strings, numbers, true/false/null). */
    static final class Json {
        private final String s;
        private int i;

        private Json(String s) {
            this.s = s;
        }

        static Object parse(String text) {
            Json p = new Json(text);
            Object value = p.value();
            p.space();
            if (p.i != text.length()) {
                throw p.fail();
            }
            return value;
        }

        private Object value() {
            space();
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> map = new LinkedHashMap<>();
                i++;
                space();
                if (s.charAt(i) == '}') {
                    i++;
                    return map;
                }
                do {
                    space();
                    String key = string();
                    space();
                    expect(':');
                    map.put(key, value());
                    space();
                } while (s.charAt(i++) == ',');
                if (s.charAt(i - 1) != '}') {
                    throw fail();
                }
                return map;
            }
            if (c == '[') {
                List<Object> list = new ArrayList<>();
                i++;
                space();
                if (s.charAt(i) == ']') {
                    i++;
                    return list;
                }
                do {
                    list.add(value());
                    space();
                } while (s.charAt(i++) == ',');
                if (s.charAt(i - 1) != ']') {
                    throw fail();
                }
                return list;
            }
            if (c == '"') {
                return string();
            }
            for (String word : new String[]{"true", "false", "null"}) {
                if (s.startsWith(word, i)) {
                    i += word.length();
                    return word.equals("null") ? null : Boolean.valueOf(word);
                }
            }
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) {
                i++;
            }
            String number = s.substring(start, i);
            if (number.isEmpty()) {
                throw fail();
            }
            return number.matches("-?\\d+") ? (Object) Long.valueOf(number) : (Object) Double.valueOf(number);
        }

        private String string() {
            expect('"');
            StringBuilder b = new StringBuilder();
            char c;
            while ((c = s.charAt(i++)) != '"') {
                if (c == '\\') {
                    c = s.charAt(i++);
                    switch (c) {
                        case 'n': b.append('\n'); break;
                        case 't': b.append('\t'); break;
                        case 'r': b.append('\r'); break;
                        case 'b': b.append('\b'); break;
                        case 'f': b.append('\f'); break;
                        case 'u': b.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; break;
                        default: b.append(c);
                    }
                } else {
                    b.append(c);
                }
            }
            return b.toString();
        }

        private void expect(char c) {
            if (s.charAt(i++) != c) {
                throw fail();
            }
        }

        private void space() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
                i++;
            }
        }

        private IllegalArgumentException fail() {
            return new IllegalArgumentException("bad JSON at " + i);
        }

        static String write(Object v) {
            StringBuilder b = new StringBuilder();
            write(v, b);
            return b.toString();
        }

        private static void write(Object v, StringBuilder b) {
            if (v instanceof Map) {
                b.append('{');
                String sep = "";
                for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                    b.append(sep);
                    write(String.valueOf(e.getKey()), b);
                    b.append(':');
                    write(e.getValue(), b);
                    sep = ",";
                }
                b.append('}');
            } else if (v instanceof List) {
                b.append('[');
                String sep = "";
                for (Object o : (List<?>) v) {
                    b.append(sep);
                    write(o, b);
                    sep = ",";
                }
                b.append(']');
            } else if (v instanceof String) {
                b.append('"');
                for (char c : ((String) v).toCharArray()) {
                    if (c == '"' || c == '\\') {
                        b.append('\\').append(c);
                    } else if (c < 0x20) {
                        b.append(String.format("\\u%04x", (int) c));
                    } else {
                        b.append(c);
                    }
                }
                b.append('"');
            } else {
                b.append(v);
            }
        }
    }
}
