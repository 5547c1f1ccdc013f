package stubs;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * STAND-IN for every server the app talks to, which cannot be had here (test scope). One HTTP
 * server on 127.0.0.1, each of the app's servers a path prefix on it, as in the app's settings
 * (src/main/res/values/config.xml, read by config.AppConfig):
 * <ul>
 * <li>/b2c/ – the B2C token authority (app.api.TokenApi)</li>
 * <li>/api/ – the club API (app.api.TravelApi with bearer tokens, app.api.UserApi public)</li>
 * <li>/checkin/ – the check-in provider (app.api.CheckinApi)</li>
 * <li>/adaptive/ – the magazine content server (pax/auth, app/sync, app/download2, app/worker2)</li>
 * <li>/test/b2c/, /test/api/, /test/checkin/, /test/adaptive/ – the same for the test environment,
 * with data of their own</li>
 * <li>/language/ – the translation server (translation.api.TranslationApi)</li>
 * <li>/feed/ – the flight-radar feed (com.dalrevio.sdk, unnamed/), settings at /feed/settings</li>
 * <li>/web/ – the web pages the app opens: /web/book, /web/change-booking, /web/about</li>
 * </ul>
 * Data: stubs/server/seed/*.json, loaded at start; changes live until the server stops.
 * Start: {@code mvn -q test-compile exec:java [-Dexec.args=<port>]} (default port: config_server_port),
 * or from a test: {@code StandInServer.start(0)} … {@code stop()}.
 */
public final class StandInServer {
    private final HttpServer server;
    private final ExecutorService executor;
    private final Club production;
    private final Club test;
    private final List<ContentServer> contentServers = new ArrayList<>();
    private volatile boolean verbose;

    private StandInServer(int port) throws IOException {
        production = new Club();
        test = new Club();
        LanguageServer language = new LanguageServer();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        for (String environment : new String[]{"", "/test"}) {
            Club club = environment.isEmpty() ? production : test;
            ClubServer clubServer = new ClubServer(club);
            ContentServer content = new ContentServer(club);
            contentServers.add(content);
            route(environment + "/b2c", clubServer::token);
            route(environment + "/api", clubServer::api);
            route(environment + "/checkin", clubServer::checkin);
            String adaptive = environment + "/adaptive";
            route(adaptive, h -> content.handle(h, adaptive));
        }
        route("/language", language::handle);
        FeedServer feed = new FeedServer(production);
        route("/feed", h -> feed.handle(h, "/feed"));
        WebPages web = new WebPages(production);
        route("/web", web::handle);
        server.createContext("/", exchange -> new Http(exchange, "").sendError(404, "no stand-in server under this path"));
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.start();
    }

    private interface Route {
        void handle(Http h) throws IOException;
    }

    private void route(String prefix, Route route) {
        HttpHandler handler = exchange -> {
            Http h = new Http(exchange, prefix);
            try {
                route.handle(h);
            } catch (RuntimeException | IOException e) {
                e.printStackTrace();
                try {
                    h.sendError(500, String.valueOf(e));
                } catch (IOException | RuntimeException ignored) {
                    exchange.close();
                }
            } finally {
                if (verbose) {
                    System.out.println(String.format(Locale.ROOT, "[stand-in] %s %s -> %d", h.method, exchange.getRequestURI(), exchange.getResponseCode()));
                }
            }
        };
        server.createContext(prefix + "/", handler);
    }

    /** Starts every stand-in server on 127.0.0.1:port (0 = any free port). */
    public static StandInServer start(int port) throws IOException {
        return new StandInServer(port);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The URL of a path on this server, e.g. url("api/") = "http://127.0.0.1:<port>/api/". */
    public String url(String path) {
        return "http://127.0.0.1:" + port() + "/" + path;
    }

    /** The code of the last password reset mail sent to this e-mail (production data), or null. */
    public String lastResetCode(String email) {
        synchronized (production) {
            String code = null;
            for (JsonObject mail : production.outbox) {
                if (Seed.str(mail, "to").equalsIgnoreCase(email)) code = Seed.str(mail, "code");
            }
            return code;
        }
    }

    /** The push tokens registered for this member (production data, travels/SetDeviceToken): device id → token. */
    public java.util.Map<String, String> deviceTokens(String email) {
        synchronized (production) {
            java.util.Map<String, String> tokens = new java.util.LinkedHashMap<>();
            JsonObject member = production.memberByEmail(email);
            java.util.Map<String, JsonObject> devices = member == null ? null : production.devices.get(member.get("id").getAsInt());
            if (devices != null) devices.forEach((deviceId, device) -> tokens.put(deviceId, Seed.str(device, "deviceToken")));
            return tokens;
        }
    }

    /** The bytes of a file the content server serves (production data), e.g. (itemUuid, "content.pdf"). */
    public byte[] contentFile(String itemUuid, String fileName) {
        return contentServers.get(0).fileBytes(itemUuid, fileName);
    }

    /** The statistics events the content server accepted for this member (production data, POST statistics/v1/events), as JSON texts. */
    public List<String> statisticsEvents(String email) {
        ContentServer content = contentServers.get(0);
        synchronized (content) {
            JsonObject member;
            synchronized (production) {
                member = production.memberByEmail(email);
            }
            List<String> events = new ArrayList<>();
            List<com.google.gson.JsonElement> received = member == null ? null : content.events.get(member.get("id").getAsString());
            if (received != null) received.forEach(e -> events.add(e.toString()));
            return events;
        }
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Seed.configInteger("config_server_port", 8089);
        StandInServer s = start(port);
        s.verbose = true;
        System.out.println("Stand-in servers ready on " + s.url("") + " (api/ b2c/ checkin/ adaptive/ test/... language/ feed/ web/)");
        try {
            Thread.currentThread().join();
        } catch (InterruptedException e) {
            s.stop();
        }
    }
}
