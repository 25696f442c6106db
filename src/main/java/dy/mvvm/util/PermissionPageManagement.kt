/*
 * Matches the lowercased Build.MANUFACTURER to build an Intent for that maker's permission screen,
 * with this app's package as an extra, and starts it. goToAppDetails runs when no maker matches or
 * when starting throws, and it falls back in turn to the general Settings screen.
 */
package dy.mvvm.util

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings

/**
 * Opens the system page where the user grants this app's permissions: the phone maker's own
 * permission manager where one is known, otherwise the app's details page in Settings.
 */
object PermissionPageManagement {

    @JvmStatic
    fun goToSetting(activity: Activity) {
        // Lowercasing makes the match ignore case, so "HUAWEI" and "Honor" both take the first
        // branch; a maker not listed gives null.
        val intent = when (Build.MANUFACTURER.lowercase()) {
            "huawei", "honor" -> Intent().apply {
                component = ComponentName(
                    "com.huawei.systemmanager",
                    "com.huawei.permissionmanager.ui.MainActivity"
                )
            }
            "xiaomi" -> Intent("miui.intent.action.APP_PERM_EDITOR").apply {
                putExtra("extra_pkgname", activity.packageName)
            }
            "meizu" -> Intent("com.meizu.safe.security.SHOW_APPSEC").apply {
                addCategory(Intent.CATEGORY_DEFAULT)
                putExtra("packageName", activity.packageName)
            }
            "oppo" -> Intent().apply {
                component = ComponentName(
                    "com.coloros.securitypermission",
                    "com.coloros.securitypermission.permission.PermissionAppAllPermissionActivity"
                )
                putExtra("packageName", activity.packageName)
            }
            "vivo" -> Intent().apply {
                component = ComponentName(
                    "com.vivo.permissionmanager",
                    "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity"
                )
                // The extra key differs by maker: "packagename" here, "packageName" for Meizu and
                // OPPO, "extra_pkgname" for Xiaomi; Huawei gets none.
                putExtra("packagename", activity.packageName)
            }
            else -> null
        }
        if (intent != null) {
            try {
                activity.startActivity(intent)
                // Returning skips the fallback, so only an exception from startActivity, such as
                // no activity matching, reaches goToAppDetails.
                return
            } catch (e: Exception) {
                // the maker's page is not there on this phone: fall back to the app's details
            }
        }
        goToAppDetails(activity)
    }

    private fun goToAppDetails(activity: Activity) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // The URI package:<this app's package> selects this app's details page.
        intent.data = Uri.fromParts("package", activity.packageName, null)
        try {
            activity.startActivity(intent)
        } catch (e: Exception) {
            // An exception from this last call is not caught and reaches the caller.
            activity.startActivity(Intent(Settings.ACTION_SETTINGS))
        }
    }
}
