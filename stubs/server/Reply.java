/*
 * Part of the stand-in for the app's server (see AppServer): the envelopes the app's reply classes read.
 */
package server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class Reply {
    private Reply() {
    }

    /** a JSON object from name, value pairs */
    public static JSONObject obj(Object... pairs) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            o.put(String.valueOf(pairs[i]), pairs[i + 1]);
        }
        return o;
    }

    /** the PHP-style envelope: success (1 is success), error text */
    public static JSONObject php(int success, String error) {
        return obj("success", success, "error", error);
    }

    /** the REST-style envelope: code, msg, data */
    public static JSONObject rest(int code, String msg, Object data) {
        return obj("code", code, "msg", msg, "data", data);
    }

    /**
     * one page of list: the page number (from 1) and size in the first of the parameters named that the request
     * holds (page, p, pageNum, page_num, current; pageSize, page_size, size, limit, num), by default the whole list
     */
    public static <T> List<T> page(List<T> list, Req req) {
        int page = Math.max(1, num(req, 1, "page", "p", "pageNum", "page_num", "pageNo", "current"));
        int size = num(req, list.size(), "pageSize", "page_size", "size", "limit", "num", "pagesize");
        if (size <= 0) {
            return new ArrayList<>(list);
        }
        int from = Math.min(list.size(), (page - 1) * size);
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    /** the great-circle distance in km between two points given in degrees */
    public static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }

    private static int num(Req req, int def, String... names) {
        String v = req.any(names);
        try {
            return v.isEmpty() ? def : Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
