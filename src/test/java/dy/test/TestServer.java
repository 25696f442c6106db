package dy.test;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The app's server for a test, on this machine: answers each request whose path ends with a given
 * route with that route's JSON (404 otherwise) and keeps every request. The app is pointed at it by
 * its "app.server" setting (dy.api.interceptor.LocalServerInterceptor).
 */
public class TestServer {
    private final MockWebServer server = new MockWebServer();
    private final Map<String, String> routes = new ConcurrentHashMap<>();
    public final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();

    public TestServer() {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                String path = request.getPath().replaceAll("\\?.*", "");
                for (Map.Entry<String, String> r : routes.entrySet()) {
                    if (path.endsWith(r.getKey())) {
                        return new MockResponse().setHeader("Content-Type", "application/json").setBody(r.getValue());
                    }
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        try {
            server.start();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("app.server", server.url("/").toString());
    }

    /** answers requests whose path ends with path (e.g. "User/getUid") with json */
    public TestServer on(String path, String json) {
        routes.put(path, json);
        return this;
    }

    /** the first request whose path ends with path, or null */
    public RecordedRequest request(String path) {
        for (RecordedRequest r : requests) {
            if (r.getPath().replaceAll("\\?.*", "").endsWith(path)) {
                return r;
            }
        }
        return null;
    }

    public void stop() {
        System.clearProperty("app.server");
        try {
            server.shutdown();
        } catch (IOException ignored) {
        }
    }
}
