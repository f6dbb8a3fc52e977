// Stand-in for the app's dispatcher and its server (IDispatcherClient, IApiClient, ISecureClient,
// IPaymentClient): one HTTP server on 127.0.0.1 that answers the dispatcher with its own address,
// serves the endpoints the app calls, and serves the seeded and uploaded files under
// uploaded_images/. Run it as a program (main) or start and stop it in-process from tests.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Stream;

public final class Backend {

    /** Start options. The three switches are read on every request, so a test may flip them while it runs. */
    public static final class Options {
        public int port = 8089;
        /** The dispatcher answers with its one environment marked inactive. */
        public volatile boolean dispatcherInactive;
        /** The dispatcher answers with a failing status. */
        public volatile boolean dispatcherFails;
        /** 0, or -900 (update required) / -999 (server down): every server call then answers that status. */
        public volatile int serverStatus;
        /** Folder holding seed.json and media/; found from the class path or the working folder when null. */
        public Path home;

        /** Program arguments: --port=N, --dispatcher-inactive, --dispatcher-fails, --server-status=-900|-999, --home=DIR. */
        public static Options parse(String... args) {
            Options o = new Options();
            for (String a : args) {
                String value = a.contains("=") ? a.substring(a.indexOf('=') + 1) : "";
                if (a.startsWith("--port=")) {
                    o.port = Integer.parseInt(value);
                } else if (a.equals("--dispatcher-inactive")) {
                    o.dispatcherInactive = true;
                } else if (a.equals("--dispatcher-fails")) {
                    o.dispatcherFails = true;
                } else if (a.startsWith("--server-status=")) {
                    o.serverStatus = Integer.parseInt(value);
                } else if (a.startsWith("--home=")) {
                    o.home = Paths.get(value);
                } else {
                    throw new IllegalArgumentException("unknown option " + a);
                }
            }
            return o;
        }
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final Options options;
    private final Store store;
    private final Api api;
    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    private Backend(Options options) throws IOException {
        this.options = options;
        Path home = options.home != null ? options.home : findHome();
        this.store = new Store(home);
        try (InputStream in = Files.newInputStream(home.resolve("seed.json"))) {
            store.load(in);
        }
        this.api = new Api(store, this::baseUrl);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", options.port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
    }

    public static Backend start(Options options) throws IOException {
        Backend b = new Backend(options);
        b.server.start();
        System.out.println("[backend] listening on " + b.baseUrl() + " with seed " + b.store.home.resolve("seed.json"));
        return b;
    }

    public static Backend start() throws IOException {
        return start(new Options());
    }

    /** Stops serving and deletes the uploads folder. */
    public void stop() {
        server.stop(0);
        executor.shutdownNow();
        try (Stream<Path> files = Files.walk(store.uploads)) {
            files.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
        } catch (IOException e) {
            System.out.println("[backend] could not delete " + store.uploads + ": " + e);
        }
    }

    public Store store() {
        return store;
    }

    public Options options() {
        return options;
    }

    /** The address without the trailing "/", as the dispatcher hands it out. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Runs until stopped; the uploads folder is deleted on the way out. */
    public static void main(String[] args) throws IOException {
        Backend b = start(Options.parse(args));
        Runtime.getRuntime().addShutdownHook(new Thread(b::stop));
    }

    /** seed.json on the class path (the folder stubs/backend), else stubs/backend under the working folder. */
    private static Path findHome() {
        URL seed = Backend.class.getResource("/seed.json");
        if (seed != null && seed.getProtocol().equals("file")) {
            try {
                return Paths.get(seed.toURI()).getParent();
            } catch (URISyntaxException ignored) {
                // fall through to the working folder
            }
        }
        return Paths.get("stubs", "backend").toAbsolutePath();
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        try {
            if (ex.getRequestMethod().equals("GET") || ex.getRequestMethod().equals("HEAD")) {
                serveFile(ex, path);
                return;
            }
            if (!ex.getRequestMethod().equals("POST")) {
                reply(ex, 405, "{\"status\":-1,\"error\":\"POST only\"}");
                return;
            }
            Request r = new Request(path, ex.getRequestHeaders().getFirst("Content-Type"), readAll(ex.getRequestBody()));
            Object answer = path.equals("dispatcher/getbaseurl") ? dispatcher(r)
                    : options.serverStatus != 0 ? serverStatus()
                    : api.call(r);
            if (answer == null) {
                reply(ex, 404, "{\"status\":-1,\"error\":\"No such endpoint: " + path + "\"}");
            } else {
                reply(ex, 200, GSON.toJson(answer));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply(ex, 500, "{\"status\":-1,\"error\":\"Server error\"}");
        }
    }

    /** The dispatcher: one environment whose two base URLs are this server. */
    private Map<String, Object> dispatcher(Request r) {
        Map<String, Object> m = new LinkedHashMap<>();
        if (options.dispatcherFails || r.get("app").isEmpty() || r.get("version").isEmpty()) {
            m.put("status", -1);
            m.put("error", "No environment is available for this app version.");
            return m;
        }
        Map<String, Object> env = new LinkedHashMap<>();
        env.put("env", "stand-in");
        env.put("app-name", r.get("app"));
        env.put("app-ver", r.get("version"));
        env.put("api-ver", "1");
        env.put("message", options.dispatcherInactive ? "The service is down for maintenance. Please try again later." : "");
        env.put("active", options.dispatcherInactive ? "NO" : "YES");
        env.put("baseurl", baseUrl());
        env.put("baseurl2", baseUrl());
        m.put("status", 0);
        m.put("details", Arrays.asList(env));
        return m;
    }

    /** The body ServerAvailabilityInterceptor looks for: "status" and "Response". */
    private Map<String, Object> serverStatus() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", options.serverStatus);
        m.put("Response", options.serverStatus == -900
                ? "This version of the app is no longer supported. Please install the latest version."
                : "The service is down for maintenance. Please try again later.");
        return m;
    }

    /** Files under uploaded_images/: the uploads first, then the seeded media. */
    private void serveFile(HttpExchange ex, String path) throws IOException {
        String prefix = "uploaded_images/";
        if (path.startsWith(prefix)) {
            String rest = path.substring(prefix.length());
            for (Path root : Arrays.asList(store.uploads, store.home.resolve("media"))) {
                Path file = root.resolve(rest).normalize();
                if (file.startsWith(root) && Files.isRegularFile(file)) {
                    ex.getResponseHeaders().set("Content-Type", contentType(file.toString()));
                    byte[] data = Files.readAllBytes(file);
                    boolean head = ex.getRequestMethod().equals("HEAD");
                    ex.sendResponseHeaders(200, head ? -1 : data.length);
                    try (OutputStream out = ex.getResponseBody()) {
                        if (!head) {
                            out.write(data);
                        }
                    }
                    return;
                }
            }
        }
        reply(ex, 404, "{\"status\":-1,\"error\":\"Not found\"}");
    }

    private static String contentType(String name) {
        String n = name.toLowerCase();
        List<String> ext = Arrays.asList(".mp4", ".png", ".jpg", ".jpeg");
        List<String> type = Arrays.asList("video/mp4", "image/png", "image/jpeg", "image/jpeg");
        for (int i = 0; i < ext.size(); i++) {
            if (n.endsWith(ext.get(i))) {
                return type.get(i);
            }
        }
        return "application/octet-stream";
    }

    private static void reply(HttpExchange ex, int code, String json) throws IOException {
        byte[] data = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
        System.out.println("[backend] " + ex.getRequestMethod() + " /" + ex.getRequestURI().getPath().replaceFirst("^/+", "") + " -> " + code
                + (json.length() > 160 ? " " + json.substring(0, 160) + "..." : " " + json));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
