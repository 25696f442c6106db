package dy.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The local city database (tables province and city, names stored as GBK). On first use it is
 * copied from the app's assets (china_city.db) into the databases folder.
 */
public class DBManager {

    public static final String DB_NAME = "china_city.db";

    private final Context context;
    private SQLiteDatabase database;

    public DBManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public void openDatabase() {
        File file = context.getDatabasePath(DB_NAME);
        if (!file.exists()) {
            copyFromAssets(file);
        }
        database = SQLiteDatabase.openOrCreateDatabase(file, null);
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    public void closeDatabase() {
        if (database != null) {
            database.close();
            database = null;
        }
    }

    private void copyFromAssets(File target) {
        target.getParentFile().mkdirs();
        try {
            InputStream in = context.getAssets().open(DB_NAME);
            try {
                FileOutputStream out = new FileOutputStream(target);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            // no bundled database: an empty one is opened and the queries find no table
            e.printStackTrace();
        }
    }
}
