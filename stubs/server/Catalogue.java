/*
 * Part of the stand-in for the app's server (see AppServer): what the server owns rather than its users (cities,
 * industries and positions, option lists, versions, FAQ, news, lessons, fairs, banners, props, plans), read at
 * start from the *.json files of this folder (the folder is the system property "server.dir", by default
 * stubs/server under the working directory), their top-level keys merged into one object.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class Catalogue {
    private static JSONObject all;

    private Catalogue() {
    }

    /** the server's folder, where its catalogue files and pictures are */
    public static File dir() {
        return new File(System.getProperty("server.dir", "stubs/server"));
    }

    /** the merged catalogue */
    public static synchronized JSONObject all() {
        if (all == null) {
            all = new JSONObject(true);
            File[] files = dir().listFiles((d, n) -> n.endsWith(".json"));
            for (File f : files == null ? new File[0] : files) {
                try {
                    all.putAll(JSON.parseObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)));
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        }
        return all;
    }

    /** the list under key (a copy, its entries copies too, so a reply can be changed freely), or an empty list */
    public static JSONArray list(String key) {
        JSONArray a = all().getJSONArray(key);
        return a == null ? new JSONArray() : JSON.parseArray(a.toJSONString());
    }

    /** the object under key (a copy), or an empty object */
    public static JSONObject obj(String key) {
        JSONObject o = all().getJSONObject(key);
        return o == null ? new JSONObject() : JSON.parseObject(o.toJSONString());
    }

    /** the text under key, or "" */
    public static String str(String key) {
        String s = all().getString(key);
        return s == null ? "" : s;
    }
}
