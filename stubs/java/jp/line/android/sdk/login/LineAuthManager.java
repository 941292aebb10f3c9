/*
 * Stand-in for the LINE SDK's sign-in: signs in a local account whose mid is made once and kept
 * in SharedPreferences across runs, with a fresh access token valid for 30 days; logout drops
 * the token. A finishing activity cannot show sign-in, so that login fails.
 */
package jp.line.android.sdk.login;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

import jp.line.android.sdk.model.AccessToken;

public class LineAuthManager {
    private static final long TOKEN_LIFE_MILLIS = 30L * 24 * 3600 * 1000;

    private final SharedPreferences prefs;

    public LineAuthManager(Context context) {
        prefs = context.getSharedPreferences("LineSdk", Context.MODE_PRIVATE);
    }

    /**
     * The LINE SDK's sign-in hands over to the LINE app or a web page for the user to approve.
     * Here no screen is shown, and the activity is read only for isFinishing.
     */
    public LineLoginFuture login(Activity activity) {
        if (activity.isFinishing()) {
            return new LineLoginFuture(null);
        }
        String mid = prefs.getString("mid", "u" + UUID.randomUUID().toString().replace("-", ""));
        prefs.edit().putString("mid", mid).putString("accessToken", UUID.randomUUID().toString())
                .putString("refreshToken", UUID.randomUUID().toString())
                .putLong("expire", System.currentTimeMillis() + TOKEN_LIFE_MILLIS).apply();
        return new LineLoginFuture(getAccessToken());
    }

    public void logout() {
        prefs.edit().remove("accessToken").remove("refreshToken").remove("expire").apply();
    }

    /** The signed-in token, or null. */
    public AccessToken getAccessToken() {
        String accessToken = prefs.getString("accessToken", null);
        return accessToken == null ? null : new AccessToken(prefs.getString("mid", null), accessToken,
                prefs.getString("refreshToken", null), prefs.getLong("expire", 0));
    }
}
