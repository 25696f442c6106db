package dy.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.peldavik.base.util.Util;

import dy.activity.DemoHelper;
import dy.activity.MyApplication;
import dy.bean.RecuitDetail;
import dy.job.UILApplication;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Helpers shared by most screens: sizes, the app's version and channel, the saved uid, the
 * number font, the chat sign-in, and a few text helpers.
 */
public class Common {

    private static final String TAG = "Common";
    /** the font of prices and counts, in the app's assets */
    private static final String NUMBER_FONT = "fonts/DIN-REGULAR.TTF";

    private static Typeface typeFace;

    public static int dip2px(Context context, double dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Signs in to the chat server as the current role: "dz" + companyid for an employer
     * (SharedPreferences is_dz true), "dy" + userId for a job seeker, with the saved
     * user_password. The result is only logged; the screens go on either way.
     */
    public static void loginHX(Context context) {
        final String userName;
        if (SharedPreferenceUtil.getInfoBoolean(context, "is_dz", false)) {
            userName = "dz" + SharedPreferenceUtil.getInfoString(context, "companyid");
        } else {
            userName = "dy" + SharedPreferenceUtil.getInfoString(context, "userId");
        }
        String password = SharedPreferenceUtil.getInfoString(context, "user_password");
        DemoHelper.getInstance().setCurrentUserName(userName);
        EMClient.getInstance().login(userName, password, new EMCallBack() {
            @Override
            public void onSuccess() {
                Log.i(TAG, "chat login: " + userName);
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                EMClient.getInstance().updateCurrentUserNick(MyApplication.currentUserNick.trim());
            }

            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "chat login failed: " + code + " " + message);
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    /**
     * The number font (fonts/DIN-REGULAR.TTF in the assets), loaded once.
     */
    public static synchronized Typeface getTypeFace(Context context) {
        if (typeFace == null) {
            typeFace = Typeface.createFromAsset(context.getApplicationContext().getAssets(), NUMBER_FONT);
        }
        return typeFace;
    }

    /**
     * The versionName of the installed app, "" when it cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The device's uid given by the server (SharedPreferences "uid"), "" before the first
     * GETUID reply.
     */
    public static String getUID(Context context) {
        return SharedPreferenceUtil.getInfoString(context, "uid");
    }

    /**
     * str encoded for a request parameter (UTF-8 URL encoding).
     */
    public static String encode(String str) {
        if (str == null) {
            return "";
        }
        try {
            return URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return str;
        }
    }

    /**
     * The release channel from the manifest's meta-data BaiduMobAd_CHANNEL, "000000" when
     * there is none.
     */
    public static String getChanel(Context context) {
        String channel = "000000";
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (ai.metaData != null) {
                Object value = ai.metaData.get("BaiduMobAd_CHANNEL");
                if (value != null) {
                    channel = value.toString();
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return channel;
    }

    public static boolean isNetAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Makes sure the shared libraries the screens use are set up: the base library's context
     * and the image loader. The application does this at start; a screen opened straight from a
     * push notification calls it again, which changes nothing once done.
     */
    public static void initSDK(Context context) {
        Context app = context.getApplicationContext();
        Util.init(app);
        if (!ImageLoader.getInstance().isInited()) {
            UILApplication.initImageLoader(app);
        }
    }

    /**
     * An empty job draft, kept in the cache while the post-a-job screens fill it.
     */
    public static RecuitDetail initRecuitDetail() {
        return new RecuitDetail();
    }

    /**
     * The length of a text counted as on Weibo: a Chinese (non-ASCII) character counts 1, an
     * ASCII character a half, rounded: "招聘ab" gives 3.
     */
    public static long calculateWeiboLength(CharSequence c) {
        double len = 0;
        for (int i = 0; i < c.length(); i++) {
            int tmp = (int) c.charAt(i);
            if (tmp > 0 && tmp < 127) {
                len += 0.5;
            } else {
                len++;
            }
        }
        return Math.round(len);
    }

    /**
     * The server's update notes with their written line breaks ("\n" as two characters, or
     * "&lt;br&gt;") turned into real ones.
     */
    public static String newLine(String text) {
        if (text == null) {
            return "";
        }
        return text.replace("\\n", "\n").replace("<br/>", "\n").replace("<br>", "\n");
    }

    /**
     * The folder part of a file path: "/sdcard/DCIM/Camera/a.jpg" gives "/sdcard/DCIM/Camera".
     */
    public static String diverEnd(String path) {
        int index = path.lastIndexOf('/');
        return index < 0 ? path : path.substring(0, index);
    }

    /**
     * The size of everything under file, as "#.00" with one unit letter: ".00B", "512.00B",
     * "3.25K", "12.40M", "1.02G".
     */
    public static String getPathSize(File file) {
        long size = sizeOf(file);
        DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
        if (size < 1024) {
            return df.format((double) size) + "B";
        } else if (size < 1048576) {
            return df.format((double) size / 1024) + "K";
        } else if (size < 1073741824) {
            return df.format((double) size / 1048576) + "M";
        } else {
            return df.format((double) size / 1073741824) + "G";
        }
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }
}
