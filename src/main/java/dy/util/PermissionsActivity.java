/*
 * onCreate builds the checker, and each onResume reads the permission list from the intent and
 * either asks the system for the missing ones or returns granted at once. The system's answer
 * comes to onRequestPermissionsResult, which finishes on full success and otherwise raises the
 * explanation dialog. isRequesting and isExplaining together keep onResume from starting a second
 * request while either dialog is open. Picking settings clears isExplaining, so coming back to
 * this screen runs the check again from onResume.
 */
package dy.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.zenroro.xiaomei.cp.R;

/**
 * Asks for the runtime permissions a screen needs, on that screen's behalf. Started with
 * startActivityForResult(activity, requestCode, permissions...); it answers PERMISSIONS_GRANTED
 * once all are granted, PERMISSIONS_DENIED when the user gives up. A refusal explains what is
 * missing and offers the app's system settings.
 */
public class PermissionsActivity extends AppCompatActivity {

    public static final int PERMISSIONS_GRANTED = 0;
    public static final int PERMISSIONS_DENIED = 1;

    /**
     * Any other request code reaching the callback is handled as a refusal.
     */
    private static final int PERMISSION_REQUEST_CODE = 0;
    /**
     * Key under which the permissions travel as a String array.
     */
    private static final String EXTRA_PERMISSIONS = "dy.util.permission.extra_permission";
    private static final String PACKAGE_URL_SCHEME = "package:";

    private PermissionsChecker mChecker;
    /** While the system's dialog or the explanation is up, onResume does not ask again. */
    private boolean isRequesting;
    private boolean isExplaining;

    public static void startActivityForResult(Activity activity, int requestCode, String... permissions) {
        Intent intent = new Intent(activity, PermissionsActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        ActivityCompat.startActivityForResult(activity, intent, requestCode, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.permissions_activity);
        mChecker = new PermissionsChecker(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs on the way back from the system settings.
        if (!isRequesting && !isExplaining) {
            String[] permissions = getPermissions();
            // lacksPermissions is false for an empty list, so a start with no permissions finishes
            // as granted at once.
            if (mChecker.lacksPermissions(permissions)) {
                requestPermissions(permissions);
            } else {
                allPermissionsGranted();
            }
        }
    }

    private String[] getPermissions() {
        String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        // A missing extra becomes an empty array, which then reads as all granted.
        return permissions == null ? new String[0] : permissions;
    }

    private void requestPermissions(String... permissions) {
        // Set before the call so the resume after the system dialog does not ask a second time.
        isRequesting = true;
        ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
    }

    private void allPermissionsGranted() {
        setResult(PERMISSIONS_GRANTED);
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Cleared first, so the next resume may check again.
        isRequesting = false;
        if (requestCode == PERMISSION_REQUEST_CODE && hasAllPermissionsGranted(grantResults)) {
            allPermissionsGranted();
        } else {
            // Set before the dialog shows, so resuming beneath it does not restart the request.
            isExplaining = true;
            showMissingPermissionDialog();
        }
    }

    private boolean hasAllPermissionsGranted(int[] grantResults) {
        // No results at all, as for a cancelled request, count as refused.
        if (grantResults.length == 0) {
            return false;
        }
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    private void showMissingPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("帮助");
        builder.setMessage("当前应用缺少必要权限。\n\n请点击\"设置\"-\"权限\"-打开所需权限。");
        builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setResult(PERMISSIONS_DENIED);
                finish();
            }
        });
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                isExplaining = false;
                startAppSettings();
            }
        });
        // Only the two buttons close it, so each way out either finishes or clears isExplaining.
        builder.setCancelable(false);
        builder.show();
    }

    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package scheme plus this app's name opens its own details page in the system
        // settings.
        intent.setData(Uri.parse(PACKAGE_URL_SCHEME + getPackageName()));
        startActivity(intent);
    }
}
