package dy.util;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * A small disk cache under the app's cache folder ("ACache"), one file per key. Each file starts
 * with the time it was written and its lifetime in seconds (0 = no expiry); a read after the
 * lifetime has run out deletes the file and returns null, e.g. put("GetDidResp", resp, 86400)
 * is read back for one day.
 */
public class ACache {

    private static final String DIR_NAME = "ACache";
    private static ACache instance;

    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    /**
     * One cache for the whole app, whatever context is passed.
     */
    public static synchronized ACache get(Context context) {
        if (instance == null) {
            File dir = new File(context.getApplicationContext().getCacheDir(), DIR_NAME);
            dir.mkdirs();
            instance = new ACache(dir);
        }
        return instance;
    }

    public void put(String key, String value) {
        put(key, value, 0);
    }

    public void put(String key, String value, int saveTimeSeconds) {
        write(key, saveTimeSeconds, value == null ? null : value.getBytes(java.nio.charset.StandardCharsets.UTF_8), false);
    }

    public void put(String key, Serializable value) {
        put(key, value, 0);
    }

    public void put(String key, Serializable value, int saveTimeSeconds) {
        if (value == null) {
            remove(key);
            return;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            out.close();
            write(key, saveTimeSeconds, bytes.toByteArray(), true);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The string stored under key, or null when there is none, it has expired or it was stored
     * as an object.
     */
    public String getAsString(String key) {
        Entry entry = read(key);
        if (entry == null || entry.isObject) {
            return null;
        }
        return new String(entry.data, java.nio.charset.StandardCharsets.UTF_8);
    }

    /**
     * The object stored under key, or null when there is none, it has expired or it can no longer
     * be read (e.g. its class changed).
     */
    public Object getAsObject(String key) {
        Entry entry = read(key);
        if (entry == null || !entry.isObject) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(entry.data));
            try {
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public boolean remove(String key) {
        return fileOf(key).delete();
    }

    private File fileOf(String key) {
        return new File(cacheDir, MD5.getMD5(key));
    }

    private synchronized void write(String key, int saveTimeSeconds, byte[] data, boolean isObject) {
        File file = fileOf(key);
        if (data == null) {
            file.delete();
            return;
        }
        cacheDir.mkdirs();
        try {
            DataOutputStream out = new DataOutputStream(new FileOutputStream(file));
            try {
                out.writeLong(System.currentTimeMillis());
                out.writeInt(saveTimeSeconds);
                out.writeBoolean(isObject);
                out.write(data);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
        }
    }

    private synchronized Entry read(String key) {
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        try {
            DataInputStream in = new DataInputStream(new FileInputStream(file));
            try {
                long savedAt = in.readLong();
                int saveTimeSeconds = in.readInt();
                boolean isObject = in.readBoolean();
                if (saveTimeSeconds > 0 && System.currentTimeMillis() > savedAt + saveTimeSeconds * 1000L) {
                    in.close();
                    file.delete();
                    return null;
                }
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    bytes.write(buffer, 0, n);
                }
                return new Entry(bytes.toByteArray(), isObject);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
            return null;
        }
    }

    private static final class Entry {
        final byte[] data;
        final boolean isObject;

        Entry(byte[] data, boolean isObject) {
            this.data = data;
            this.isObject = isObject;
        }
    }
}
