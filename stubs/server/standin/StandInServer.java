package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in of the app's server, for the tests and the start: HTTPS on 127.0.0.1:443 and HTTP on
 * 127.0.0.1:80 for every host the app names (stubs/server/hosts points them here), and SMTP on
 * 127.0.0.1:25 for its mail. Its state lives in memory, seeded from stubs/server/data.json; each
 * answer is computed from the request and that state. Paths are matched without regard to case,
 * whatever the host. /standin/... lets a test read the state (state, sms, mail), seed it again
 * (reset) and make a call fail until the next reset (fail?path=...&code=..., no code: no answer).
 * Run alone: java -cp ... standin.StandInServer
 */
public final class StandInServer {
    private static HttpsServer https;
    private static HttpServer http;
    private static ExecutorService pool;
    static final Map<String, Route> ROUTES = new HashMap<>();
    static State state;

    /** One call of the app's API: answers a JSONObject, a JSONArray, a String or an Answer. */
    public interface Route {
        Object answer(Call call) throws Exception;
    }

    static void route(String path, Route route) {
        ROUTES.put(path.toLowerCase(Locale.ROOT), route);
    }

    public static void main(String[] args) throws Exception {
        start();
    }

    public static synchronized void start() throws Exception {
        // once per JVM: each Robolectric sandbox may load this class again with its own statics
        if (https != null || System.getProperty("standin.running") != null) return;
        String dir = System.getProperty("standin.dir", "stubs/server");
        state = new State(dir + "/data.json");
        CommonCalls.register();
        StartCalls.register();
        HomeCalls.register();
        BillsCalls.register();
        MerchantCalls.register();
        TravelCalls.register();

        char[] pw = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(dir + "/server.p12")) {
            ks.load(in, pw);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(ks, pw);
        SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
        ssl.init(kmf.getKeyManagers(), null, null);
        // SunJSSE's static tables must be set up while Robolectric's Conscrypt is not the first
        // provider, else they fail for the rest of the JVM's life
        Provider conscrypt = Security.getProvider("Conscrypt");
        int pos = Arrays.asList(Security.getProviders()).indexOf(conscrypt) + 1;
        if (conscrypt != null) Security.removeProvider("Conscrypt");
        try {
            ssl.createSSLEngine();
        } finally {
            if (conscrypt != null) Security.insertProviderAt(conscrypt, pos);
        }

        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/", StandInServer::handle);
        https.setExecutor(pool);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        http.createContext("/", StandInServer::handle);
        http.setExecutor(pool);
        https.start();
        http.start();
        SmtpStandIn.start();
        System.setProperty("standin.running", "true");
    }

    public static synchronized void stop() {
        if (https != null) {
            https.stop(0);
            http.stop(0);
            try {
                SmtpStandIn.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            pool.shutdownNow();
            https = null;
            http = null;
            System.clearProperty("standin.running");
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        Answer answer;
        try {
            Call call = new Call(ex.getRequestMethod(), ex.getRequestHeaders().getFirst("Host"),
                    ex.getRequestURI(), ex.getRequestHeaders().getFirst("Content-Type"),
                    new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8),
                    ex instanceof HttpsExchange);
            answer = answer(call);
        } catch (Exception e) {
            e.printStackTrace();
            answer = new Answer(500, "text/plain", String.valueOf(e));
        }
        if (answer == null) {
            // a failing call: the connection closes with no answer, as when the network drops
            ex.close();
            return;
        }
        ex.getResponseHeaders().add("Content-Type", answer.type);
        ex.sendResponseHeaders(answer.code, answer.body.length == 0 ? -1 : answer.body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(answer.body);
        }
    }

    private static Answer answer(Call call) throws Exception {
        String path = call.path.toLowerCase(Locale.ROOT);
        synchronized (State.class) {
            switch (path) {
                case "/standin/reset":
                    state.reset();
                    return Answer.json(new JSONObject().put("status", 1));
                case "/standin/state":
                    return Answer.json(state.data);
                case "/standin/sms":
                    return Answer.json(state.sms);
                case "/standin/mail":
                    return Answer.json(state.mail);
                case "/standin/fail":
                    state.failing.put(call.param("path").toLowerCase(Locale.ROOT),
                            call.param("code").isEmpty() ? 0 : Integer.parseInt(call.param("code")));
                    return Answer.json(new JSONObject().put("status", 1));
                default:
                    Integer failing = state.failing.get(path);
                    if (failing != null) return failing == 0 ? null : new Answer(failing, "text/plain", "failing");
                    Route route = ROUTES.get(path);
                    // a route ending in "/" answers every path under it (ids in the path)
                    if (route == null && path.lastIndexOf('/') > 0) route = ROUTES.get(path.substring(0, path.lastIndexOf('/') + 1));
                    if (route == null && state.uploads.containsKey(path)) return new Answer(200, "image/jpeg", state.uploads.get(path));
                    if (route == null && path.matches(".*\\.(png|jpe?g)")) return new Answer(200, "image/png", picture(path));
                    if (route == null) return new Answer(404, "text/plain", "no such call: " + call.path);
                    Object out = route.answer(call);
                    return out instanceof Answer ? (Answer) out : Answer.json(out);
            }
        }
    }

    /** What the server sends back. */
    public static final class Answer {
        final int code;
        final String type;
        final byte[] body;

        Answer(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }

        Answer(int code, String type, String body) {
            this(code, type, body.getBytes(StandardCharsets.UTF_8));
        }

        static Answer json(Object json) {
            return new Answer(200, "application/json; charset=utf-8", json.toString());
        }

        static Answer text(String text) {
            return new Answer(200, "text/plain; charset=utf-8", text);
        }
    }

    /** An image that nothing uploaded: a 16x16 PNG of one colour, made from the path. */
    private static byte[] picture(String path) throws IOException {
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        int colour = 0x404040 | (path.hashCode() & 0xBFBFBF);
        for (int y = 0; y < 16; y++) for (int x = 0; x < 16; x++) image.setRGB(x, y, colour);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
