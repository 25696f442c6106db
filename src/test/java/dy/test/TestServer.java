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
                    if (matches(path, r.getKey())) {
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

    /** answers requests whose path ends with path (e.g. "User/getUid"), or goes on after it, with json */
    public TestServer on(String path, String json) {
        routes.put(path, json);
        return this;
    }

    /** the first request whose path ends with path, or null */
    public RecordedRequest request(String path) {
        for (RecordedRequest r : requests) {
            if (matches(r.getPath().replaceAll("\\?.*", ""), path)) {
                return r;
            }
        }
        return null;
    }

    /** the value of the query, form, multipart or JSON field name in the first request to path, or null */
    public String param(String path, String name) {
        RecordedRequest r = request(path);
        if (r == null) {
            return null;
        }
        if (r.getRequestUrl().queryParameter(name) != null) {
            return r.getRequestUrl().queryParameter(name);
        }
        String body = r.getBody().clone().readUtf8();
        if (body.startsWith("{")) {
            return com.alibaba.fastjson.JSON.parseObject(body).getString(name);
        }
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"" + java.util.regex.Pattern.quote(name)
                + "\"\r\n(?:[^\r\n]+\r\n)*\r\n(.*?)\r\n--|(?:^|&)" + java.util.regex.Pattern.quote(name) + "=([^&]*)",
                java.util.regex.Pattern.DOTALL).matcher(body);
        if (!m.find()) {
            return null;
        }
        try {
            return m.group(1) != null ? m.group(1) : java.net.URLDecoder.decode(m.group(2), "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * the parameters of the first request whose path ends with path (null if none): its query, and its
     * form, url-encoded or multipart (the text parts; a file part gives its file name)
     */
    public Map<String, String> params(String path) {
        return params(request(path));
    }

    /** the parameters of the last request whose path ends with path (null if none) */
    public Map<String, String> lastParams(String path) {
        RecordedRequest last = null;
        for (RecordedRequest r : requests) {
            if (matches(r.getPath().replaceAll("\\?.*", ""), path)) {
                last = r;
            }
        }
        return params(last);
    }

    private static Map<String, String> params(RecordedRequest r) {
        if (r == null) {
            return null;
        }
        Map<String, String> params = new java.util.LinkedHashMap<>();
        okhttp3.HttpUrl url = r.getRequestUrl();
        for (String name : url.queryParameterNames()) {
            params.put(name, url.queryParameter(name));
        }
        String body = r.getBody().clone().readUtf8();
        String type = String.valueOf(r.getHeader("Content-Type"));
        if (type.startsWith("multipart/")) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile(
                    "name=\"([^\"]*)\"(?:; filename=\"([^\"]*)\")?\r\n(?:[^\r\n]+\r\n)*\r\n(.*?)\r\n--", java.util.regex.Pattern.DOTALL)
                    .matcher(body);
            while (m.find()) {
                params.put(m.group(1), m.group(2) != null ? m.group(2) : m.group(3));
            }
        } else if (!body.isEmpty()) {
            okhttp3.HttpUrl form = okhttp3.HttpUrl.get("http://form/?" + body);
            for (String name : form.queryParameterNames()) {
                params.put(name, form.queryParameter(name));
            }
        }
        return params;
    }

    /** path ends with route, or goes on after it with more segments (LiteHttp's ".../token/<t>/uid/<u>") */
    private static boolean matches(String path, String route) {
        return path.endsWith(route) || path.contains(route + "/");
    }

    public void stop() {
        System.clearProperty("app.server");
        try {
            server.shutdown();
        } catch (IOException ignored) {
        }
    }
}
