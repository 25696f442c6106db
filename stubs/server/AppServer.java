/*
 * Stand-in for the app's server, which can't be had here: a small working replacement on the JDK's own HTTP
 * server. It keeps in memory what the app sends (Store) and computes each reply from that and from its small
 * catalogue files (Catalogue, the *.json files of this folder), in the envelopes the app's reply classes read.
 * The pictures its catalogue names are the *.jpg files under this folder, served at their path in it.
 * The routes live in one table from path to what it does, filled by the route files of this folder.
 * Stand-ins inside it: the text-message gateway (a code is made at random and printed as "SMS to <phone>: <code>"),
 * the ad service (no ad), the operator who reviews (a check is approved at once, with a log line), and the pay
 * services (every order stays unpaid).
 */
package server;

import com.alibaba.fastjson.JSON;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;

public final class AppServer {

    /** what a route does with a request: its reply (a String as it is, anything else as JSON) */
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    /** the one table from path (lower case, no leading slash) to what it does; a path is registered once */
    public static final Map<String, Handler> ROUTES = new TreeMap<String, Handler>() {
        @Override
        public Handler put(String path, Handler handler) {
            if (containsKey(path.toLowerCase())) {
                throw new IllegalStateException("route registered twice: " + path);
            }
            return super.put(path.toLowerCase(), handler);
        }
    };
    public static final Store STORE = new Store();

    static {
        AccountRoutes.register(ROUTES, STORE);
        SeekerRoutes.register(ROUTES, STORE);
        EmployerRoutes.register(ROUTES, STORE);
        PeopleRoutes.register(ROUTES, STORE);
        ChatRoutes.register(ROUTES, STORE);
        MoneyRoutes.register(ROUTES, STORE);
        ContentRoutes.register(ROUTES, STORE);
    }

    private AppServer() {
    }

    /** starts the server on 127.0.0.1 (port 0: a free one) and returns its base address, ending with "/" */
    public static String start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        String base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        http.createContext("/", exchange -> serve(exchange, base));
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "app-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        log("started at " + base);
        return base;
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
    }

    static void log(String line) {
        System.out.println("[server] " + line);
    }

    private static void serve(HttpExchange exchange, String base) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().replaceAll("^/+", "");
            if (path.startsWith(Req.FILES)) {
                byte[] file = STORE.file(path.substring(Req.FILES.length()));
                send(exchange, file == null ? 404 : 200, file == null ? new byte[0] : file, "image/jpeg");
                return;
            }
            File picture = new File(Catalogue.dir(), path);
            if (path.matches("[\\w-]+(/[\\w-]+)*\\.jpg") && picture.isFile()) {
                send(exchange, 200, Files.readAllBytes(picture.toPath()), "image/jpeg");
                return;
            }
            String key = route(path.toLowerCase());
            if (key == null) {
                log("unknown path: " + path);
                send(exchange, 404, new byte[0], "text/plain");
                return;
            }
            Req req = new Req(exchange, path.substring(key.length()), base, STORE);
            com.alibaba.fastjson.JSONObject who = req.account(); // where each account last was, for the people nearby
            if (who != null && req.d("lat", 0) != 0 && req.d("lng", 0) != 0) {
                who.put("lat", req.p("lat"));
                who.put("lng", req.p("lng"));
            }
            Object reply = ROUTES.get(key).handle(req);
            String body = reply instanceof String ? (String) reply : JSON.toJSONString(reply);
            send(exchange, 200, body.getBytes(StandardCharsets.UTF_8),
                    body.startsWith("<") ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
        } catch (Exception e) {
            log("error on " + exchange.getRequestURI() + ": " + e);
            e.printStackTrace();
            send(exchange, 500, new byte[0], "text/plain");
        } finally {
            exchange.close();
        }
    }

    /** the longest route that the path is, or goes on after with more segments (".../token/<t>/uid/<u>") */
    private static String route(String path) {
        String best = null;
        for (String key : ROUTES.keySet()) {
            if ((path.equals(key) || path.startsWith(key + "/")) && (best == null || key.length() > best.length())) {
                best = key;
            }
        }
        return best;
    }

    private static void send(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
