/*
 * Sets up an AuthAdapterCore singleton plus guest and LINE login helpers, and routes login and
 * logout outcomes to one LoginConfigureListener as onLoginAsyncComplete(code, message, LINE flag,
 * login flag, encrypted verify info). The constructor creates the core. initializeLogin must run
 * before login, logout or the per-provider calls, because those use guestConfigure and
 * lineConfigure, which stay null until then. The core's authorization state picks the path: 1 for
 * LINE, 2 for guest, anything else for none. Successful logins store credentials in the core, and
 * logouts reset them.
 */
package com.linecorp.game.android.sdk.login;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.linecorp.game.android.sdk.constants.Constants;
import com.linecorp.game.android.sdk.login.guest.GuestConfigure;
import com.linecorp.game.android.sdk.login.line.LineConfigure;
import com.linecorp.game.authadapter.android.core.AuthAdapterCore;
import com.linecorp.game.authadapter.android.core.AuthAdapterCoreListener;
import com.linecorp.game.guestlogin.android.core.GuestLoginAuthListener;
import com.linecorp.game.guestlogin.android.domain.GuestAuth;

import java.util.Date;

import jp.line.android.sdk.LineSdkContext;
import jp.line.android.sdk.login.LineLoginFuture;
import jp.line.android.sdk.login.LineLoginFutureListener;

public class LoginConfigure {

    public static final String TAG = "LoginConfigure";

    private final Context context;
    private final LineSdkContext lineSdkContext;
    private final String logLevel;

    /**
     * Guards initializeLogin so the helpers and their callbacks are created once; later calls do
     * nothing.
     */
    private boolean isInitializedLogin = false;

    private AuthAdapterCore authAdapterCore;

    /**
     * Stays null when the three-argument constructor is used, and every callback dereferences it.
     * setLoginConfigureListener must therefore be called before any login or logout result
     * arrives.
     */
    private LoginConfigureListener loginConfigureListener;
    private GuestConfigure guestConfigure;
    private LineConfigure lineConfigure;

    public LoginConfigure(Context context, LineSdkContext lineSdkContext, String logLevel) {
        this.context = context;
        this.lineSdkContext = lineSdkContext;
        this.logLevel = logLevel;

        initAuthAdapterCore(logLevel);
    }

    public LoginConfigure(Context context, LineSdkContext lineSdkContext, String logLevel, LoginConfigureListener loginConfigureListener) {
        this.context = context;
        this.lineSdkContext = lineSdkContext;
        this.logLevel = logLevel;
        this.loginConfigureListener = loginConfigureListener;

        initAuthAdapterCore(logLevel);
    }

    public void setLoginConfigureListener(LoginConfigureListener loginConfigureListener) {
        this.loginConfigureListener = loginConfigureListener;
    }

    public void initializeLogin() {
        if (!isInitializedLogin) {
            Log.i(TAG, "[initializeLogin] isInitialized:" + isInitializedLogin);

            initGuestLogin(authAdapterCore);
            initLineSDK(authAdapterCore);

            isInitializedLogin = true;

            Log.i(TAG, "[initializeLogin] end");
        }
    }

    private void initAuthAdapterCore(String logLevel) {
        Log.i(TAG, "[initAuthAdapterCore] start");
        // Creates the shared core with the fixed service id "LGMARBLE", country and language from
        // Constants, and the caller's log level. The same id is passed to every
        // getEncryptVerifyInfo call below.
        AuthAdapterCore.createInstance(context, "LGMARBLE", Constants.country, Constants.lang, logLevel);
        authAdapterCore = AuthAdapterCore.getInstance();
        Log.i(TAG, "[initAuthAdapterCore] end");
    }

    /**
     * Forwards a result produced elsewhere, with the third flag fixed to true and an empty verify
     * string.
     */
    public void setLoginAsyncComplete(int state, String statusMessage, boolean isLogin) {
        loginConfigureListener.onLoginAsyncComplete(state, statusMessage, true, isLogin, "");
    }

    private void initGuestLogin(final AuthAdapterCore authAdapterCore) {
        guestConfigure = new GuestConfigure(context, logLevel, new GuestLoginAuthListener() {
            @Override
            public void onAuthAsyncComplete(final int state, final String statusMessage, final GuestAuth authInfo) {
                Log.d(TAG, "[GuestLoginAuthListener] onAuthAsyncComplete - state:" + state + ", statusMessage:" + statusMessage + ", authInfo:" + authInfo);

                // Any nonzero state is a failure. It is reported as -1 with the provider's message
                // appended, and no auth info is stored.
                if (state != 0) {
                    Toast.makeText(context, "[GuestLoginAuthListener] state:" + state + ", statusMessage:" + statusMessage + ", authInfo:" + authInfo, Toast.LENGTH_LONG).show();
                    loginConfigureListener.onLoginAsyncComplete(-1, "Guest Login Fail."+statusMessage, false, true, "");
                    return;
                }
                Log.d(TAG, "[GuestLoginAuthListener] Login Success -state:" + state);

                // The converted guest auth is stored in the core before reporting, so getMID and
                // getEncryptVerifyInfo in the success call read the new credentials.
                authAdapterCore.setAuthInfo(GuestConfigure.parseLineAuthInfo(authInfo));

                Toast.makeText(context, "[GuestLoginAuthListener] " + statusMessage + " - Start Game", Toast.LENGTH_SHORT).show();

                loginConfigureListener.onLoginAsyncComplete(0, "Guest Login Success. mid:" + authAdapterCore.getMID(), false, true, authAdapterCore.getEncryptVerifyInfo("LGMARBLE"));
            }
        });
    }

    private void initLineSDK(final AuthAdapterCore authAdapterCore) {
        lineConfigure = new LineConfigure(lineSdkContext.getAuthManager(), new LineLoginFutureListener() {
            @Override
            public void loginComplete(LineLoginFuture future) {
                // Every progress value other than CANCELED and SUCCESS falls into default and is
                // reported as a failure built from future.getCause().
                switch (future.getProgress()) {
                    default:
                        Log.d(TAG, "[LoginListener] onFail - e : " + future.getCause().toString());
                        String errorMessage = future.getCause().getMessage();

                        loginConfigureListener.onLoginAsyncComplete(-1, "Line Login fail. errorMessage" + errorMessage, true, true, "");
                        break;

                    case CANCELED:
                        Log.d(TAG, "[LoginListener] onCancel");
                        loginConfigureListener.onLoginAsyncComplete(-1, "Line Login cancel.", true, true, "");
                        break;

                    case SUCCESS:
                        Log.d(TAG, "[LoginListener] onSuccess - future:" + future.toString());

                        // The token's expire value becomes a Date as milliseconds since the epoch.
                        // Storing the token first lets getMID and getEncryptVerifyInfo below
                        // reflect this login.
                        authAdapterCore.setAuthInfo(future.getAccessToken().mid,
                                future.getAccessToken().accessToken,
                                future.getAccessToken().refreshToken,
                                new Date(future.getAccessToken().expire));

                        loginConfigureListener.onLoginAsyncComplete(0, "Line Login Success. mid:" + authAdapterCore.getMID(), true, true, authAdapterCore.getEncryptVerifyInfo("LGMARBLE"));
                        break;
                }
            }
        });
    }

    /**
     * start login process for line, guest or etc authentication.
     */
    public void login() {
        Log.i(TAG, "[login()] is called");

        // State 1 means LINE and 2 means guest. Any other value starts nothing and calls no
        // listener, which leaves the caller to show the welcome screen.
        switch (authAdapterCore.getAuthorizationState()) {
            case 1:
                Log.i(TAG, "[login()] Already LINE Login");

                // When checkExpiresDate returns true, LINE login runs again. Otherwise the stored
                // credentials are reported as success without a new LINE login. The context must
                // be an Activity for this cast.
                if (authAdapterCore.checkExpiresDate()) {
                    Log.i(TAG, "[login()] LINE Login is called");
                    lineConfigure.login((Activity) context);
                } else {
                    Log.i(TAG, "[login()] we don't need to authorize LINE login again.");

                    loginConfigureListener.onLoginAsyncComplete(0, "Line Login Success", true, true, authAdapterCore.getEncryptVerifyInfo("LGMARBLE"));
                }
                break;

            case 2:
                Log.i(TAG, "[login()] Already Guest Login");
                guestConfigure.login();
                break;

            default:
                Log.i(TAG, "[login()] You should show WelcomeView!");
                break;
        }

        Log.i(TAG, "[login()] is ended");
    }

    /**
     * start logout process for current login state.
     */
    public void logout() {

        switch (authAdapterCore.getAuthorizationState()) {
            case 1:
                Log.i(TAG, "[logout()] LINE logout.");
                // Unlike the guest branch, this branch makes no listener call.
                lineConfigure.logout();

                break;

            case 2:
                Log.i(TAG, "[logout()] Guest logout");

                if (guestConfigure.logout()) {
                    loginConfigureListener.onLoginAsyncComplete(0, "Guest Logout success.", false, false, "");
                } else {
                    loginConfigureListener.onLoginAsyncComplete(-1, "Guest Logout fail.", false, false, "");
                }

                break;
            default:
                break;
        }

        // Stored auth is reset for every state, including none, after the provider-specific
        // logout.
        authAdapterCore.resetStoredAuthInfo();
    }

    public void lineLogin() {
        // A guest session is logged out first, which sends its own logout result and clears stored
        // auth, so the LINE login does not start on top of guest credentials.
        if (authAdapterCore.getAuthorizationState() == 2) {
            guestLogout();
        }

        Log.i(TAG, "[lineLogin()] LINE Login is called");
        lineConfigure.login((Activity) context);
    }

    public void guestLogin() {
        Log.i(TAG, "[guestLogin()] Guest Login");
        guestConfigure.login();
    }

    public void lineLogout() {
        Log.i(TAG, "[lineLogout()] Line Logout");
        lineConfigure.logout();
        // Success is reported right after logout is called, without waiting for any result from
        // lineConfigure.
        loginConfigureListener.onLoginAsyncComplete(0, "Line Logout success.", true, false, "");

        authAdapterCore.resetStoredAuthInfo();
    }

    public void guestLogout() {
        Log.i(TAG, "[guestLogin()] Guest Logout");

        // The boolean from guestConfigure.logout picks code 0 or -1; stored auth is reset either
        // way.
        if (guestConfigure.logout()) {
            loginConfigureListener.onLoginAsyncComplete(0, "Guest Logout success.", false, false, "");
        } else {
            loginConfigureListener.onLoginAsyncComplete(-1, "Guest Logout fail.", false, false, "");
        }

        authAdapterCore.resetStoredAuthInfo();
    }

    /**
     * Welcome View를 보여줄 것인지 확인한다.
     */
    @Deprecated
    public boolean isNeedShowWelcomeView() {
        Log.i(TAG, "[isNeedShowWelcomeView()] is called");

        // True only for state 0. States other than 0, 1 and 2 give false here, although login
        // treats them the same as 0.
        boolean ret = (authAdapterCore.getAuthorizationState() == 0);

        Log.i(TAG, "[isNeedShowWelcomeView()] ret:" + ret);
        return ret;
    }

    public int getLoginState() {
        Log.i(TAG, "[getLoginState()] is called");

        int state = authAdapterCore.getAuthorizationState();

        Log.i(TAG, "[getLoginState()] state:" + state);

        return state;
    }

    public String getEncryptedInfo() {
        return authAdapterCore.getEncryptVerifyInfo("LGMARBLE");
    }

    public AuthAdapterCore getAuthAdapterCore() {
        return authAdapterCore;
    }

    public void setAuthAdapterCoreListener(AuthAdapterCoreListener authAdapterCoreListener) {
        authAdapterCore.setAuthAdapterCoreListener(authAdapterCoreListener);
    }

}
