package dy.test;

import android.content.Context;

import dy.util.SharedPreferenceUtil;

/** A saved login, as the login screens store it, for tests that start behind the login. */
public final class Session {
    private Session() {
    }

    /** a logged-in employer (is_dz) or job seeker with its identity chosen */
    public static void login(Context ctx, boolean employer) {
        String[][] keys = {{"uid", "u1001"}, {"userId", "1001"}, {"companyid", "2001"}, {"dz_uid", "3001"},
                {"checkcode", "abc123"}, {"curLat", "31.23"}, {"curLng", "121.47"}, {"phone", "13800000000"},
                {"user_name", "Tester"}};
        for (String[] kv : keys) {
            SharedPreferenceUtil.putInfoString(ctx, kv[0], kv[1]);
        }
        SharedPreferenceUtil.putInfoBoolean(ctx, "is_login", true);
        SharedPreferenceUtil.putInfoBoolean(ctx, "is_dz", employer);
        SharedPreferenceUtil.putInfoBoolean(ctx, "has_identity", true);
    }
}
