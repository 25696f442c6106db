package dy.download;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import dy.bean.AppsItem;

import java.io.File;
import java.util.Arrays;

/**
 * The recommended apps: whether one is installed, where its APK is downloaded, opening and
 * installing it; and whether a downloaded update is signed like this app.
 */
public class ApkUtils {

    public static boolean isInstalled(Context context, String packageName) {
        if (packageName == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The APK file of item in the download folder, named after its package and version.
     */
    public static File getDownloadFile(AppsItem item) {
        return new File(Globals.getDownloadDir(), item.pkg + "_" + item.version + ".apk");
    }

    /**
     * Opens the installed app of that package at its launcher screen.
     */
    public static void runPackge(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Hands the APK to the system installer (through the app's file provider from Android 7).
     */
    public static void install(Context context, File apk) {
        if (!apk.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    public static boolean isSignedLikeThisApp(Context context, File apk) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo archiveInfo = packageManager.getPackageArchiveInfo(apk.getAbsolutePath(),
                    PackageManager.GET_SIGNATURES);
            PackageInfo installedInfo = packageManager.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
                    || installedInfo == null || installedInfo.signatures == null) {
                return false;
            }
            return Arrays.equals(archiveInfo.signatures, installedInfo.signatures);
        } catch (Exception e) {
            return false;
        }
    }
}
