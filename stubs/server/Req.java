/*
 * Part of the stand-in for the app's server (see AppServer): one request, with its parameters gathered from the
 * query, the path's key/value tail (".../token/<t>/uid/<u>"), and the form, multipart or JSON body. A file part is
 * kept in the store and served back from the server's own address.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class Req {
    /** the path under which uploaded files are served */
    static final String FILES = "files/";

    /** the path as the app sent it, without leading slash */
    public final String path;
    /** the text parameters; a file part gives its url here */
    public final Map<String, String> params = new LinkedHashMap<>();
    /** the server's base address, ending with "/" */
    public final String base;
    private final Store store;

    Req(HttpExchange exchange, String tail, String base, Store store) throws IOException {
        this.path = exchange.getRequestURI().getPath().replaceAll("^/+", "");
        this.base = base;
        this.store = store;
        form(exchange.getRequestURI().getRawQuery());
        String[] segments = tail.replaceAll("^/+", "").split("/");
        for (int i = 0; i + 1 < segments.length; i += 2) {
            params.put(decode(segments[i]), decode(segments[i + 1]));
        }
        byte[] body = read(exchange.getRequestBody());
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        String text = new String(body, StandardCharsets.UTF_8);
        if (type.contains("boundary=")) {
            multipart(body, type.substring(type.indexOf("boundary=") + 9).replaceAll("[\";].*", ""));
        } else if (text.trim().startsWith("{")) {
            for (Map.Entry<String, Object> e : JSON.parseObject(text).entrySet()) {
                params.put(e.getKey(), e.getValue() == null ? "" : String.valueOf(e.getValue()));
            }
        } else if (!text.isEmpty()) {
            form(text);
        }
    }

    /** the parameter, or "" */
    public String p(String name) {
        String v = params.get(name);
        return v == null ? "" : v;
    }

    /** the first of the parameters that is not empty, or "" */
    public String any(String... names) {
        for (String n : names) {
            if (!p(n).isEmpty()) {
                return p(n);
            }
        }
        return "";
    }

    /** the parameter as a whole number, or def */
    public int i(String name, int def) {
        try {
            return Integer.parseInt(p(name).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** the parameter as a decimal number, or def */
    public double d(String name, double def) {
        try {
            return Double.parseDouble(p(name).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** the parameter in plain text: the app sends some ids encrypted with its AES key (the protocol's own) */
    public String plain(String name) {
        String v = p(name);
        try {
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec("YOUR_16_BYTE_KEY".getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec("1357924680123456".getBytes(StandardCharsets.UTF_8)));
            return new String(c.doFinal(Base64.getMimeDecoder().decode(v)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return v;
        }
    }

    /**
     * the logged-in account that sent this request, or null: found by the session ids the server gave at login
     * (the "uid" parameter holds the job seeker's uid or the employer's dz_uid), else by the plain or encrypted
     * user id or company id
     */
    public JSONObject account() {
        String uid = p("uid");
        if (!uid.isEmpty()) {
            JSONObject a = store.first("account", "uid", uid);
            if (a == null) {
                a = store.first("account", "dz_uid", uid);
            }
            if (a != null) {
                return a;
            }
        }
        for (String name : new String[] {"user_id", "userId", "userid"}) {
            JSONObject a = store.first("account", "id", plain(name));
            if (a != null && !plain(name).isEmpty()) {
                return a;
            }
        }
        for (String name : new String[] {"company_id", "companyId", "companyid"}) {
            String id = plain(name);
            JSONObject a = id.isEmpty() ? null : store.first("account", "company_id", id);
            if (a != null) {
                return a;
            }
        }
        return null;
    }

    private void form(String query) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
            }
        }
    }

    private void multipart(byte[] body, String boundary) {
        byte[] mark = ("--" + boundary).getBytes(StandardCharsets.UTF_8);
        int at = indexOf(body, mark, 0);
        while (at >= 0) {
            int start = at + mark.length + 2;
            int next = indexOf(body, mark, start);
            if (next < 0 || start >= body.length) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.UTF_8), start);
            String head = new String(body, start, Math.max(0, headEnd - start), StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            String name = head.replaceAll("(?s).*?name=\"([^\"]*)\".*", "$1");
            if (head.contains("filename=\"")) {
                params.put(name, base + FILES + store.keepFile(content));
            } else {
                params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }
}
