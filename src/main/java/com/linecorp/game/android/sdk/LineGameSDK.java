/*
 * Acts as a single facade that a game Activity builds and then drives. The constructor binds the
 * Activity and the SDK context, and initLineGameSDK builds the helper objects for logging, rooting
 * and cheating checks, login, notices and boards, billing, ranking, push and presents. The public
 * methods mostly forward to those helpers. Results arrive later through listener objects; each
 * listener setter installs the caller's listener or, on null, a built-in default that logs and
 * often shows a Toast. Coin calls run as AsyncTasks on the shared BillingAccessor, and the host
 * Activity must forward its onActivityResult here so purchase and terms results reach their
 * handlers.
 */
package com.linecorp.game.android.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.linecorp.game.android.sdk.billing.BillingAccessor;
import com.linecorp.game.android.sdk.billing.BillingAccessorListener;
import com.linecorp.game.android.sdk.billing.GoogleBillingPlugin;
import com.linecorp.game.android.sdk.billing.PurchaseSetting;
import com.linecorp.game.android.sdk.billing.domain.Balance;
import com.linecorp.game.android.sdk.billing.domain.Coin;
import com.linecorp.game.android.sdk.billing.domain.Order;
import com.linecorp.game.android.sdk.channelGW.ChannelGWConfigureListener;
import com.linecorp.game.android.sdk.constants.Constants;
import com.linecorp.game.android.sdk.lan.LanConfigure;
import com.linecorp.game.android.sdk.litmus.LitmusConfigure;
import com.linecorp.game.android.sdk.login.LoginConfigure;
import com.linecorp.game.android.sdk.login.LoginConfigureListener;
import com.linecorp.game.android.sdk.login.activities.LineGameTermsActivity;
import com.linecorp.game.android.sdk.login.activities.WelcomeViewActivity;
import com.linecorp.game.android.sdk.nelo.NeloLogConfigure;
import com.linecorp.game.android.sdk.npush.NPushConfigure;
import com.linecorp.game.android.sdk.present.PresentConfigure;
import com.linecorp.game.android.sdk.ranking.RankingConfigure;
import com.linecorp.game.android.sdk.util.http.domain.HttpResData;
import com.linecorp.game.authadapter.android.core.AuthAdapterCore;
import com.linecorp.game.authadapter.android.core.AuthAdapterCoreListener;
import com.linecorp.game.present.android.core.PresentCoreListener;
import com.linecorp.game.present.android.domain.PendingCount;
import com.linecorp.game.present.android.domain.PendingList;
import com.linecorp.game.present.android.domain.PresentMeta;
import com.linecorp.game.pushadapter.android.core.PushAdapterListener;
import com.linecorp.game.ranking.android.core.RankingCoreListener;
import com.linecorp.game.ranking.android.domain.RankProfileWithScore;
import com.linecorp.game.ranking.android.domain.RankingMetaInfo;
import com.linecorp.game.ranking.android.domain.ReqFactor;
import com.linecorp.game.ranking.android.domain.ReqScoreDataWithFactorType;
import com.linecorp.game.ranking.android.domain.Score;
import com.linecorp.game.ranking.android.domain.ScoreWithId;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import jp.line.android.sdk.LineSdkContext;
import jp.line.android.sdk.LineSdkContextManager;
import jp.line.android.sdk.api.ApiRequestFuture;
import jp.line.android.sdk.api.ApiRequestFutureListener;
import jp.line.android.sdk.model.PostEventResult;
import jp.line.android.sdk.model.Profile;
import jp.line.android.sdk.model.User;
import jp.line.android.sdk.model.Users;
import jp.naver.common.android.billing.BillingListener;
import jp.naver.common.android.billing.BillingResult;
import jp.naver.common.android.billing.BillingShopApiHandler;
import jp.naver.common.android.billing.PurchaseInfo;
import jp.naver.common.android.billing.ReservationResult;
import jp.naver.common.android.billing.google.GoogleConfig;
import jp.naver.common.android.notice.LineNoticeCallback;
import jp.naver.common.android.notice.appinfo.dto.AppInfoData;
import jp.naver.common.android.notice.board.model.BoardNewCount;
import jp.naver.common.android.notice.board.model.DocumentContent;
import jp.naver.common.android.notice.board.model.DocumentList;
import jp.naver.common.android.notice.model.LineNoticePhase;
import jp.naver.common.android.notice.notification.model.UnifiedNotices;
import jp.naver.common.android.notice.util.LanguageUtil;

/**
 * One instance owns one set of helpers. Every helper field except billingAccessor stays null until
 * initLineGameSDK runs, so methods that dereference a helper directly throw NullPointerException
 * if called before it. Only the ranking methods, registerPushAdapter and dispose check their
 * helper for null and log or skip instead.
 */
public class LineGameSDK {
    private static final String TAG = "LineGameSDK";
    
    /**
     * Status codes this class hands to listeners. getMyProfile, the three friends requests and
     * both sendCPMessage overloads map SUCCESS to 0, CANCELED to -1 and every other future status
     * to -2. A declined terms screen is also reported as cRetCodeCancel.
     */
    public static final int cRetCodeSuccess = 0;
    public static final int cRetCodeCancel = -1;
    public static final int cRetCodeFail = -2;

    // startActivityForResult 요청 코드
    private static final int REQ_WELCOME_CODE = Constants.WELCOME_VIEW_RET;
    /**
     * REQ_TERM_CODE is a case label in onActivityResult, so Constants.TERMS_RETURN_RET has to be a
     * compile-time constant. REQ_WELCOME_CODE has no case there, so welcome-screen results reach
     * the default branch and are only logged.
     */
    private static final int REQ_TERM_CODE = Constants.TERMS_RETURN_RET;

    /**
     * context and activity refer to the same object, because the constructor casts context to
     * Activity. Calls that need an Activity, such as startActivityForResult, runOnUiThread and the
     * Toasts, go through the activity field.
     */
    private final Context context;
    /**
     * Within this class the handler is only passed to LitmusConfigure; nothing here posts to it
     * directly.
     */
    private final Handler handler;
    private final Activity activity;

    /**
     * Obtained once in the constructor. Every profile, friends and postEvent request goes through
     * its getApiClient(), so these calls work without initLineGameSDK having run.
     */
    private final LineSdkContext lineSdkContext;

    // 로그
    private NeloLogConfigure neloLogConfigure = null;

    // 탈옥 체크
    private LitmusConfigure litmusConfigure = null;

    // 로그인
    private LoginConfigure loginConfigure = null;

    // LAN
    private LanConfigure lanConfigure = null;

    // 인앱결제 결제를 위한 부분.
    private GoogleBillingPlugin googleBillingPlugin = null;

    // 인앱결제 코인을 위한 부분
    private BillingAccessor billingAccessor = new BillingAccessor();

    /**
     * Stays null until setLineGameSDKBillingListener runs. The four coin methods check it and only
     * log when it is null. Each task copies the value current at launch, so a later change does
     * not redirect a task already running.
     */
    private BillingAccessorListener mBillingAccessorListener = null;

    /**
     * Null until setLineGameSDKChannelGWListener runs. The profile, friends and postEvent
     * callbacks call it without a null check, so that setter must run before any of those requests
     * completes.
     */
    private ChannelGWConfigureListener mChannelGWConfigureListener = null;

    // 랭킹
    private RankingConfigure rankingConfigure = null;
    // nPush
    private NPushConfigure nPushConfigure = null;
    // present
    private PresentConfigure presentConfigure = null;
    
    /**
     * The Context passed in must be an Activity; otherwise the cast throws ClassCastException and
     * no object is built. The default listener fields below are instance initializers, so they
     * already exist when this body runs and when initLineGameSDK later hands
     * defaultPushAdapterListener to the push helper.
     */
    public LineGameSDK(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        this.activity = (Activity) context;
        
        // LineSdkContextManager is initialized before getSdkContext is read. Reversing the two
        // steps would leave lineSdkContext unset for every ChannelGW call.
        LineSdkContextManager.initialize(context);
        this.lineSdkContext  = LineSdkContextManager.getSdkContext();
    }
    

    /**
     * Must run once before most other public methods, because it creates the helpers they call.
     * logLevel goes to the login, ranking, push and present helpers. isReal only reaches the Nelo
     * log setup. Calling it again replaces every helper, and with them any listeners set through
     * the setters.
     */
    public void initLineGameSDK(String logLevel, boolean isReal) {
        neloLogConfigure = new NeloLogConfigure(context);
        // Nelo Log 초기 설정
        neloLogConfigure.initNeloLog(isReal);    

        // 탈옥 라이브러리 불러오기
        litmusConfigure = new LitmusConfigure(context, handler);
        // Starts Litmus initialization as part of setup; the public asyncInitLitmus() below starts
        // the same call again on request.
        litmusConfigure.asyncInitLitmus();
        
        // 로그인 초기 설정
        loginConfigure = new LoginConfigure(context, lineSdkContext, logLevel);
        // After this point setLineGameSDKLoginListener and setLineGameSDKLoginVerifyListener can
        // be called, since both dereference loginConfigure.
        loginConfigure.initializeLogin();

        // LAN 초기 설정
        lanConfigure = new LanConfigure(context);

        // 인앱결제
        googleBillingPlugin = new GoogleBillingPlugin(context);
        
        // Only constructed here. The server URL and credentials arrive later through
        // initRankingCore.
        rankingConfigure = new RankingConfigure(context, logLevel);
        
        nPushConfigure = new NPushConfigure(context, logLevel);
        // The default push listener is installed at once. This class sets no other push listener,
        // so push registration results reach defaultPushAdapterListener unless NPushConfigure
        // routes them elsewhere itself.
        nPushConfigure.setPushAdapterListener(defaultPushAdapterListener);
        
        // Constructed only. The server URL and timeout come later through initPresentCore.
        presentConfigure = new PresentConfigure(context, logLevel);
    }
    
    /**
     * lanConfigure is null before initLineGameSDK, so this must follow it.
     */
    public void setLanPhase(LineNoticePhase phase) {
        lanConfigure.setLanPhase(phase);
    }
    
    /**
     * 파라메터가 NULL일 경우 기본 리스너를 사용한다.
     */
    public void setLineGameSDKLoginListener(LoginConfigureListener loginConfigureListener) {
        // A null argument does not clear the listener. It installs defaultLoginConfigureListener,
        // which only logs the login result.
        if (loginConfigureListener != null) {
            Log.i(TAG, "[setLineGameSDKLoginListener] is registered");
            loginConfigure.setLoginConfigureListener(loginConfigureListener);
        } else {
            Log.i(TAG, "[setLineGameSDKLoginListener] isn't registered. [Use Default]");
            loginConfigure.setLoginConfigureListener(defaultLoginConfigureListener);
        }
    }

    public void setLineGameSDKLanCallback(LineNoticeCallback<UnifiedNotices> noticeCallback, LineNoticeCallback<DocumentList> boardListCallback,
          LineNoticeCallback<DocumentContent> boardContentCallback, LineNoticeCallback<BoardNewCount> boardNewCountCallback, LineNoticeCallback<AppInfoData> appInfoDataCallback) {
        // Unlike the other setters, this one passes the five callbacks through as given, with no
        // default put in for null.
        lanConfigure.setLineNoticeCallback(noticeCallback, boardListCallback, boardContentCallback, boardNewCountCallback, appInfoDataCallback);
    }

    public void setLineGameSDKBillingListener(BillingListener billingListener, 
            BillingShopApiHandler billingShopApiHandler,
            BillingAccessorListener billingAccessorListener) {
        // The listener and the shop handler are used only as a pair. If either is null, both are
        // replaced by the defaults, so a custom listener cannot run with the default handler. The
        // accessor listener is decided separately below.
        if (billingListener != null && billingShopApiHandler != null) {
            Log.i(TAG, "[setLineGameSDKBillingListener] is registered");
            googleBillingPlugin.setGoogleBillingPluginListener(billingListener, billingShopApiHandler);
        } else {
            Log.i(TAG, "[setLineGameSDKBillingListener] isn't registered. [Use Default]");
            googleBillingPlugin.setGoogleBillingPluginListener(defaultBillingListener, defaultBillingShopApiHandler);
        }
        
        if (billingAccessorListener != null) {
            Log.i(TAG, "[setLineGameSDKBillingListener] BillingAccessorListener is registered");
            mBillingAccessorListener = billingAccessorListener;
        } else {
            Log.i(TAG, "[setLineGameSDKBillingListener] BillingAccessorListener isn't registered. [Use Default]");
            mBillingAccessorListener = defaultBillingAccessorListener;
        }
    }

    public void setLineGameSDKLoginVerifyListener(AuthAdapterCoreListener authAdapterCoreListener) {
        // A null argument installs defaultAuthAdapterCoreListener, which shows a Toast for every
        // result.
        if (authAdapterCoreListener != null) {
            Log.i(TAG, "[setLineGameSDKLoginVerifyListener] is registered");
            loginConfigure.setAuthAdapterCoreListener(authAdapterCoreListener);
        } else {
            Log.i(TAG, "[setLineGameSDKLoginVerifyListener] isn't registered. [Use Default]");
            loginConfigure.setAuthAdapterCoreListener(defaultAuthAdapterCoreListener);
        }
    }

    public void setLineGameSDKChannelGWListener(ChannelGWConfigureListener channelGWConfigureListener) {
        // On null, defaultChannelGWConfigureListener is stored, which logs and shows a Toast for
        // profile and friends results.
        if (channelGWConfigureListener != null) {
            Log.i(TAG, "[setLineGameSDKChannelGWListener] is registered");
            mChannelGWConfigureListener = channelGWConfigureListener;
        } else {
            Log.i(TAG, "[setLineGameSDKChannelGWListener] isn't registered. [Use Default]");
            mChannelGWConfigureListener = defaultChannelGWConfigureListener;
        }
    }
    
    
    public void setLineGameSDKRankingListener(com.linecorp.game.ranking.android.core.RankingCoreListener rankingCoreListener) {
        // On null, defaultRankingCoreListener is installed; it logs and shows a Toast for each
        // ranking callback.
        if (rankingCoreListener != null) {
            Log.i(TAG, "[setLineGameSDKRankingListener] is registered");
            rankingConfigure.setRankingCoreListener(rankingCoreListener);
        } else {
            Log.i(TAG, "[setLineGameSDKRankingListener] isn't registered. [Use Default]");
            rankingConfigure.setRankingCoreListener(defaultRankingCoreListener);
        }
    }


    public void setLineGameSDKPresentListener(PresentCoreListener presentCoreListener) {
        // On null, defaultPresentCoreListener is installed; it logs and shows a Toast for each
        // present callback.
        if (presentCoreListener != null) {
            Log.i(TAG, "[setLineGameSDKPresentListener] is registered");
            presentConfigure.setPresentCoreListener(presentCoreListener);
        } else {
            Log.i(TAG, "[setLineGameSDKPresentListener] isn't registered. [Use Default]");
            presentConfigure.setPresentCoreListener(defaultPresentCoreListener);
        }
    }

    /**
     * Only the billing plugin is disposed. The null check lets dispose run even when
     * initLineGameSDK never ran.
     */
    public void dispose() {
        if (googleBillingPlugin != null)
            googleBillingPlugin.dispose();
    }
    
    /**
     * nelo 로그
     * @param userID
     */
    public void setNeloLogUserID(String userID) {
        neloLogConfigure.setNeloLogUserID(userID);
    }

    public void setNeloLogCustomField(String key, String value) {
        neloLogConfigure.setNeloLogCustomField(key, value);
    }

    public void removeNeloLogCustomField(String key) {
        neloLogConfigure.removeNeloLogCustomField(key);
    }
    
    /**
     * Also the single sink for flushSequentialEvent and nelologCustom. Both call it with
     * Constants.NELO_LOG_INFO and empty stability code and error location.
     */
    public void reportNeloLogWithLevel(
            int errorLevel, String stabilityCode, String errorCode, String message, String errorLocation
            ) {
        neloLogConfigure.sendNeloLogWithLogLevel(errorLevel, stabilityCode, errorCode, message, errorLocation);
    }
    
    /**
     * 탈옥 체크
     */
    public void checkLitmusRooting() {
        litmusConfigure.detectRootingAsync();
    }

    /**
     * 치팅 체크
     */
    public void checkLitmusCheating() {
        litmusConfigure.detectCheatingAsync();
    }

    /**
     * litmus 라이브러리 초기화
     */
    public void asyncInitLitmus() {
        litmusConfigure.asyncInitLitmus();
    }

    /**
     * isLine travels in the intent extra "isLine" and is read back from the result extras in
     * onActivityResult. The terms screen must return it, or the login that follows defaults to
     * guest.
     */
    private void launchLineGameTermActivity(boolean isLine) {
        Log.d(TAG, "[launchGameTermActivity] launch start!");
        Intent intentT = new Intent(activity, LineGameTermsActivity.class);
        intentT.putExtra("isLine", isLine);
        activity.startActivityForResult(intentT, REQ_TERM_CODE);
        Log.d(TAG, "[launchGameTermActivity] launch end!");
    }

    /**
     * Started with REQ_WELCOME_CODE. onActivityResult has no case for that code, so its result
     * only produces an error log there.
     */
    private void launchWelcomeActivity()
    {
        Log.d(TAG, "[launchWelcomeActivity] launch start!");
        Intent intentT = new Intent(activity,WelcomeViewActivity.class);
        activity.startActivityForResult(intentT, REQ_WELCOME_CODE);
        Log.d(TAG, "[launchWelcomeActivity] launch end!");
    }

    /**
     * LineGameTermActivity is completed on the activity, call this method. 
     * @param requestCode
     * @param resultCode
     * @param intent
     * @param isForceClose
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent, boolean isForceClose) {
        Log.d(TAG, "[onActivityResult] start!");
        
        // Purchase results are checked before the switch. If GoogleConfig.requestCodePurchase ever
        // equaled REQ_TERM_CODE, the billing branch would take the result and the terms case would
        // never run.
        if (requestCode == GoogleConfig.requestCodePurchase) {
            Log.i(TAG, "[onActivityResult] billing!");
            this.googleBillingPlugin.onActivityResult(requestCode, resultCode, intent);
        } else {
            switch(requestCode) {
            case REQ_TERM_CODE:
                // A non-OK result or a missing intent does nothing here. No login starts and no
                // cancel is reported to the login listener.
                if (resultCode == Activity.RESULT_OK && intent != null) {
                    Bundle pDatas = intent.getExtras();
                    // Bundle.getBoolean returns false for a missing key. A result without
                    // "Agreement" therefore counts as a refusal, and one without "isLine" leads to
                    // guest login.
                    boolean isAgreement = pDatas.getBoolean("Agreement");
                    boolean isLine = pDatas.getBoolean("isLine");
                    if (isAgreement == false) {
                        Log.d(TAG, "CANCEL GAME TERMS!!!! : isLine? " + isLine);
                        // A refusal is reported as cRetCodeCancel with an empty message through
                        // loginConfigure, and break then leaves the switch so no login starts.
                        loginConfigure.setLoginAsyncComplete(cRetCodeCancel, "", false);
                        break;
                    }
                    Log.d(TAG, "[onActivityResult] attempt to login.");
                    // An agreement leads straight to login(isLine), which picks lineLogin or
                    // guestLogin from the echoed flag.
                    this.login(isLine);
                }
                break;
            default:
                Log.e(TAG, "[Unexpected request code is coming : " + requestCode  + "]");
            }
            Log.d(TAG, "[onActivityResult] end!");
        } 
    }

    /**
     * 로그인 상태 
     * @return
     * 0 : 약관 동의 완료 안함 (로그인 되지 않음)
     */
    public int getLoginState() {
        // Both login() and showTeram branch on this value; 0 means the terms have not been
        // accepted yet.
        return loginConfigure.getLoginState();
    }

    /**
     * returns the AuthAdapterCore of the login module.
     */
    public AuthAdapterCore getAuthAdapterCore() {
        return loginConfigure.getAuthAdapterCore();
    }
    
    /**
     * login
     */
    public void login() {
        // With state 0 the welcome screen is started instead of a login. Any other state goes
        // straight to loginConfigure.login(). For example, on a first run the state is 0, so
        // WelcomeViewActivity opens.
        if (getLoginState() == 0) {
            Log.d(TAG, "login() : getLoginState() == 0 - launchWelcomeActivity()");
            launchWelcomeActivity();
        } else {
            Log.d(TAG, "login() : loginConfigure.login()");
            loginConfigure.login();
        }
    }

    
    public void showTeram( boolean isLine )
    {
        // Does nothing once the state is non-zero, so the terms screen is only shown before
        // acceptance.
        if (getLoginState() == 0) {
            launchLineGameTermActivity(isLine);
        } 
    }

    /**
     * login
     * @param isLine (line = true/guest = false)
     */
    public void login(boolean isLine) {
        // Bypasses the terms check done by login(). The caller picks the login kind directly, and
        // onActivityResult uses this path after acceptance.
        if (isLine) {
            Log.d(TAG, "login(true)");
            loginConfigure.lineLogin();
        } else {
            Log.d(TAG, "login(false)");
            loginConfigure.guestLogin();
        }
    }

    /**
     * logout
     */
    public void logout() {
        loginConfigure.logout();
    }

    /**
     * logout
     */
    public void logout(boolean isLine) {
        // Chooses lineLogout or guestLogout from the flag. The no-argument logout() leaves that
        // choice to loginConfigure.
        if (isLine) {
            loginConfigure.lineLogout();
        } else {
            loginConfigure.guestLogout();
        }
    }

    /**
     * get my profile from ChannelGW.
     */
    public void getMyProfile() {
        // Asynchronous: requestComplete later maps the future's status onto the three cRetCode
        // values and forwards the profile, which may be null, to mChannelGWConfigureListener.
        lineSdkContext.getApiClient().getMyProfile(new ApiRequestFutureListener<Profile>() {
            @Override
            public void requestComplete(
                    ApiRequestFuture<Profile> future) {
                Profile aProfile = future.getResponseObject();
                
                // Stays empty when no profile came back, so the message is only the prefix, for
                // example "Failed!!! ".
                String strProfile = "";
                if (aProfile != null) {
                    strProfile = aProfile.toString();
                }
                
                switch (future.getStatus()) {
                    case SUCCESS:
                        Log.d(TAG, "getMyProfile : " + future);
                        mChannelGWConfigureListener.onGetMyProfileAsyncComplete(LineGameSDK.cRetCodeSuccess, "Success!!! " + strProfile, aProfile);
                        break;
                    case CANCELED:
                        Log.d(TAG, "getMyProfile : " + future);
                        mChannelGWConfigureListener.onGetMyProfileAsyncComplete(LineGameSDK.cRetCodeCancel, "Canceled!!! " + strProfile, aProfile);
                        break;
                    default:
                        Log.d(TAG, "getMyProfile : " + future);
                        Log.d(TAG, "before onGetMyProfileAsyncComplete" );
                        mChannelGWConfigureListener.onGetMyProfileAsyncComplete(LineGameSDK.cRetCodeFail, "Failed!!! " + strProfile, aProfile);
                        Log.d(TAG, "after onGetMyProfileAsyncComplete" );
                        break;
                }
                
            }
        });
    }
    
    /**
     * get profile list that I have.
     * 
     * @param friendsMid
     */
    public void getFriendsProfileWithMid(List<String> friendsMid) {
        // Copies the mids into an array in list order because getFriends takes a String[]. An
        // empty list gives a zero-length array, and a null list throws at size().
        String[] friendsMidArray = new String[friendsMid.size()];
        int i = 0;
        for (String mid : friendsMid) {
            friendsMidArray[i] = mid;
            i++;
        }
        lineSdkContext.getApiClient().getFriends(friendsMidArray, new ApiRequestFutureListener<Users>() {
            
            @Override
            public void requestComplete(ApiRequestFuture<Users> future) {
                switch (future.getStatus()) {
                    case SUCCESS:
                        Log.d(TAG, "getFriendsProfileWithMid : " + future);
                        // Only the success branch calls toString() on the response. In the cancel
                        // and fail branches, string concatenation prints a missing response as
                        // "null".
                        mChannelGWConfigureListener.onGetFriendsListAsyncComplete(LineGameSDK.cRetCodeSuccess, "Success!!! " + future.getResponseObject().toString(), future.getResponseObject());
                        break;
                    case CANCELED:
                        Log.d(TAG, "getFriendsProfileWithMid : " + future);
                        mChannelGWConfigureListener.onGetFriendsListAsyncComplete(LineGameSDK.cRetCodeCancel, "Canceled!!! " + future.getResponseObject(), future.getResponseObject());
                        break;
                    default:
                        Log.d(TAG, "getFriendsProfileWithMid : " + future);
                        mChannelGWConfigureListener.onGetFriendsListAsyncComplete(LineGameSDK.cRetCodeFail, "Failed!!! " + future.getResponseObject(), future.getResponseObject());
                        break;
                }
            }
        });
    }

    public void getMyFriendsList() {
        // Makes one getFriends call with the fixed arguments 1 and 500. The result reaches
        // onGetFriendsListAsyncComplete the same way as in getFriendsProfileWithMid.
        lineSdkContext.getApiClient().getFriends(1, 500, new ApiRequestFutureListener<Users>() {
            
            @Override
            public void requestComplete(ApiRequestFuture<Users> future) {
                switch (future.getStatus()) {
                    case SUCCESS:
                        Log.d(TAG, "getMyFriendsList : " + future);
                        mChannelGWConfigureListener.onGetFriendsListAsyncComplete(LineGameSDK.cRetCodeSuccess, "Success!!! " + future.getResponseObject().toString(), future.getResponseObject());
                        break;
                    case CANCELED:
                        Log.d(TAG, "getMyFriendsList : " + future);
                        mChannelGWConfigureListener.onGetFriendsListAsyncComplete(LineGameSDK.cRetCodeCancel, "Canceled!!! " + future.getResponseObject(), future.getResponseObject());
                        break;
                    default:
                        Log.d(TAG, "getMyFriendsList : " + future);
                        mChannelGWConfigureListener.onGetFriendsListAsyncComplete(LineGameSDK.cRetCodeFail, "Failed!!! " + future.getResponseObject(), future.getResponseObject());
                        break;
                }
            }
        });
    }

    /**
     * get profile list that i played with
     */
    public void getSameChannelFriendsList() {
        // Same status mapping and listener as getMyFriendsList, but the request goes to
        // getSameChannelFriend with the same fixed 1 and 500.
        lineSdkContext.getApiClient().getSameChannelFriend(1, 500, new ApiRequestFutureListener<Users>() {
            
            @Override
            public void requestComplete(ApiRequestFuture<Users> future) {
                switch (future.getStatus()) {
                    case SUCCESS:
                        Log.d(TAG, "getSameChannelFriendsList : " + future);
                        mChannelGWConfigureListener.onGetFriendsListAsyncComplete(LineGameSDK.cRetCodeSuccess, "Success!!! " + future.getResponseObject().toString(), future.getResponseObject());
                        break;
                    case CANCELED:
                        Log.d(TAG, "getSameChannelFriendsList : " + future);
                        mChannelGWConfigureListener.onGetFriendsListAsyncComplete(LineGameSDK.cRetCodeCancel, "Canceled!!! " + future.getResponseObject(), future.getResponseObject());
                        break;
                    default:
                        Log.d(TAG, "getSameChannelFriendsList : " + future);
                        mChannelGWConfigureListener.onGetFriendsListAsyncComplete(LineGameSDK.cRetCodeFail, "Failed!!! " + future.getResponseObject(), future.getResponseObject());
                        break;
                }
            }
        });
    }

     /**
     * Sends an event message to the given friends.
     * @param friendsMid
     */
    public void sendCPMessage(List<String> friendsMid) {
        // Every friend in the list gets the same content. The outcome reuses
        // onGetFriendsListAsyncComplete with a null user list, since postEvent yields a
        // PostEventResult rather than Users.
        String[] friendsMidArray = new String[friendsMid.size()];
        int i = 0;
        for (String mid : friendsMid) {
            friendsMidArray[i] = mid;
            i++;
        }

        // content is a nested map: templateId plus four maps with one key each (text, subtext,
        // alttext, lt_p). This overload sends empty text, subtext and alttext and the fixed lt_p
        // value "Android".
        Map<String, Object> content = new HashMap<String, Object>();
        content.put("templateId", "gr_template_invite_en");
        Map<String, Object> textParams = new HashMap<String, Object>();
        textParams.put("text", "");
        Map<String, Object> subTextParams = new HashMap<String, Object>();
        subTextParams.put("subtext", "");
        Map<String, Object> altTextParams = new HashMap<String, Object>();
        altTextParams.put("alttext", "");
        Map<String, Object> linkTextParams = new HashMap<String, Object>();
        linkTextParams.put("lt_p", "Android");
        content.put("textParams", textParams);
        content.put("subTextParams", subTextParams);
        content.put("altTextParams", altTextParams);
        content.put("linkTextParams", linkTextParams);
        
        // The numeric and string arguments before content are fixed literals. The other overload
        // passes a different number with the same string.
        lineSdkContext.getApiClient().postEvent(friendsMidArray, 1385124018, "137299299800026303", content, null, new ApiRequestFutureListener<PostEventResult>() {
            @Override
            public void requestComplete(ApiRequestFuture<PostEventResult> future) {
                Log.d(TAG, "Check:" + future.toString());
                switch (future.getStatus()) {
                    case SUCCESS:
                        Log.d(TAG, "test:" + future.getResponseObject().toString());
                        mChannelGWConfigureListener.onGetFriendsListAsyncComplete(LineGameSDK.cRetCodeSuccess, "Success!!! " + future.getResponseObject().toString(), null);
                        break;
                    case CANCELED:
                        mChannelGWConfigureListener.onGetFriendsListAsyncComplete(LineGameSDK.cRetCodeCancel, "Canceled!!! " + future.getResponseObject(), null);
                        break;
                    default:
                        mChannelGWConfigureListener.onGetFriendsListAsyncComplete(LineGameSDK.cRetCodeFail, "Failed!!! " + future.getResponseObject(), null);
                        break;
                }
            }

        });
    }
    

    /**
     * Sends an event message with the given text to the given friends.
     * @param friendsMid
     * @param msg
     * @param link (used as the templateId)
     * @param country
     */
    public void sendCPMessage(List<String> friendsMid, String msg, String link, String country) { 
        String[] friendsMidArray = new String[friendsMid.size()];
        int i = 0;
        for (String mid : friendsMid) {
            friendsMidArray[i] = mid;
            i++;
        }
        
        Map<String, Object> content = new HashMap<String, Object>();

        // The link argument is sent as the templateId. The lt_p entry below always carries the
        // literal "link", whatever link holds.
        String templateID = link;

        String lang = null;
        lang = LanguageUtil.getLanguageCode(Locale.getDefault());
        Log.d("sendCPMessage" , "type :" + link );
        Log.d("sendCPMessage" , "country :" + country );
        Log.d("sendCPMessage" , "link : " + link );
        Log.d("sendCPMessage" , "lang : " + lang );
        Log.d("sendCPMessage" , "country : " + country );
        Log.d("sendCPMessage" , "templateID : " + templateID );
        
        content.put("templateId", templateID);
        Map<String, Object> textParams = new HashMap<String, Object>();
        // Only the text entry carries caller data (msg). subtext and alttext are fixed literals.
        textParams.put("text", msg);
        Map<String, Object> subTextParams = new HashMap<String, Object>();
        subTextParams.put("subtext", "subtext");
        Map<String, Object> altTextParams = new HashMap<String, Object>();
        altTextParams.put("alttext", "alttext");
        Map<String, Object> linkTextParams = new HashMap<String, Object>();
        
        linkTextParams.put("lt_p", "link");
        content.put("textParams", textParams);
        content.put("subTextParams", subTextParams);
        content.put("altTextParams", altTextParams);
        content.put("linkTextParams", linkTextParams);
        
        // Results go to onGetFriendsListAsyncComplete with a null user list, as in the first
        // overload.
        lineSdkContext.getApiClient().postEvent(friendsMidArray, 1341301715, "137299299800026303", content, null, new ApiRequestFutureListener<PostEventResult>() {

            // 메시지 등록의 전송의 Callback입니다.
            @Override
            public void requestComplete(ApiRequestFuture<PostEventResult> future) {
                Log.d(TAG, "Check:" + future.toString());
                switch (future.getStatus()) {
                    case SUCCESS:
                        Log.d("sendCPMessage", "test:" + future.getResponseObject().toString());
                        mChannelGWConfigureListener.onGetFriendsListAsyncComplete(LineGameSDK.cRetCodeSuccess, "Success!!! " + future.getResponseObject().toString(), null);
                        break;
                    case CANCELED:
                        mChannelGWConfigureListener.onGetFriendsListAsyncComplete(LineGameSDK.cRetCodeCancel, "Canceled!!! " + future.getResponseObject(), null);
                        break;
                    default:
                        mChannelGWConfigureListener.onGetFriendsListAsyncComplete(LineGameSDK.cRetCodeFail, "Failed!!! " + future.getResponseObject(), null);
                        break;
                }
            }

        });
    }    

    /**
     * 랭킹 
     */
    
    /**
     * RankingCore 초기화
     * @param serverUrl
     * @param connectionTimeout
     */
    public void initRankingCore(String serverUrl, int connectionTimeout) {
        Log.d(TAG, "[initRankingCore] serverUrl:" + serverUrl + ", connectionTimeout is " + connectionTimeout + " sec.");
        // MID and access token are read from AuthAdapterCore once, here, and handed to the helper.
        // The later ranking calls instead pass the game token on each request.
        rankingConfigure.initialize(serverUrl, loginConfigure.getAuthAdapterCore().getMID(), loginConfigure.getAuthAdapterCore().getAccessToken(), connectionTimeout);
        Log.d(TAG, "[initRankingCore] is finished.");
    }
    
    /**
     *  set my score
     * @param requestId
     * @param putScoreWithFactor
     */
    public void setMyScore(String requestId, List<ReqScoreDataWithFactorType> putScoreWithFactor) {
        // Like the other ranking calls, this fetches the game token at call time, so the token
        // current at that moment goes with the request.
        if (rankingConfigure != null)
            rankingConfigure.setMyScore(requestId, putScoreWithFactor, loginConfigure.getAuthAdapterCore().getGameToken());
        else Log.d(TAG, "[setMyScore] RankingConfigureListener is null!");
    }

    /**
     * get my score
     * @param requestId
     * @param factor
     */
    public void getMyScore(String requestId, List<ReqFactor> factor) {
        if (rankingConfigure != null)
            rankingConfigure.getMyScore(requestId, factor, loginConfigure.getAuthAdapterCore().getGameToken());
        else Log.d(TAG, "[getMyScore] RankingConfigure is null!");
    }
    
   /**
    * get all Sorted Scores Data
    * @param requestId
    * @param isPrev
    * @param factor
    * @param startIndex
    * @param count the number of data to get
    */
    public void getSortedScoresData(String requestId, boolean isPrev, int factor, int startIndex, int count) {
        // All paging arguments go through unchanged; isPrev, factor, startIndex and count are
        // interpreted by the ranking helper.
        if (rankingConfigure != null)
            rankingConfigure.getSortedScoresData(requestId, isPrev, factor, startIndex, count, loginConfigure.getAuthAdapterCore().getGameToken());
        else Log.d(TAG, "[getSortedScoresData] rankingConfigure is null!");
    }
    
   /**
    * get All Ranking's MetaData
    * @param requestId
    */
    public void getRankingMetaInfo(String requestId) {
        if (rankingConfigure != null)
            rankingConfigure.getRankingMetaInfo(requestId, loginConfigure.getAuthAdapterCore().getGameToken());
        else Log.d(TAG, "[getRankingMetaInfo] rankingConfigure is null!");
    }
   /**
    * To create a list that has mapped profile and ranking information
    * @param myProfile
    * @param friendsList
    * @param sortedScores
    */
    public List<RankProfileWithScore> convertSortedScoreToProfileWithScore(Profile myProfile, List<User> friendsList, List<ScoreWithId> sortedScores) {
        // Returns null when rankingConfigure is missing, so callers must handle a null list as
        // well as an empty one.
        List<RankProfileWithScore> list = null;
        if (rankingConfigure != null)
            list = rankingConfigure.convertToRankingDataWithSortedScoresData(myProfile, friendsList, sortedScores);
        else Log.d(TAG, "[convertSortedScoreToProfileWithScore] rankingConfigure is null!");
        return list;
    }

   /**
    * clear ranking cached data with factor
    * @param factor
    */
    public void clearRankingCacheWithFactor(int factor) {
        // Clears the cached data for one factor only; clearRankingCacheAll below drops it for all
        // factors.
        if (rankingConfigure != null)
            rankingConfigure.clearRankingCacheData(factor);
        else Log.d(TAG, "[clearRankingCacheWithFactor] rankingConfigure is null!");
    }

    public void clearRankingCacheAll() {
        if (rankingConfigure != null)
            rankingConfigure.clearRankingCacheDataAll();
        else Log.d(TAG, "[clearRankingCacheAll] rankingConfigure is null!");
    }
    /**
     * LAN 관련 메소드
     */
    
    public void showNotice(){
        // The no-argument form calls the helper's showNotice(true), while the boolean overload
        // calls showLAN(true, isPageType). The two reach different helper methods.
        lanConfigure.showNotice(true);
    }
    
    public void showNotice(boolean isPageType){
        lanConfigure.showLAN(true,isPageType);
    }
    
    public void showBoard(String category){
        
        lanConfigure.showBoardLAN(category);
    }
    
    public void showBoard(String category, String termsId, String title) {
        
        lanConfigure.showBoardLAN(category,termsId,title);
    }
    
    public void getNotice() {
        
        // Fetches notice data through getLAN(true) rather than showing it. The answer goes to the
        // notice callback set in setLineGameSDKLanCallback.
        lanConfigure.getLAN(true);
    }
    
    public void getBoardList(String category, long nextSeq) {
        
        // nextSeq goes through unchanged; results reach the board-list callback.
        lanConfigure.getBoardList(category, nextSeq);
    }
    
    public void getBoardContent(String category, String documentId) {
        
        lanConfigure.getBoardContent(category, documentId);
    }
    
    
    public void getBoardNewArticleCount(String category) {
        
        lanConfigure.getBoardNewArticleCount(category);
    }
    
    public void getAppInfoData() {
        
        // String.valueOf(60L) yields exactly "60", which is passed as the helper's string
        // argument.
        lanConfigure.getAppInfo(String.valueOf(60L));
    }
    
    public void deleteLANInfo(){
        lanConfigure.deleteLANInfo();
    }
    
    public String getEncrytedInfo() {
        // Returns the login helper's getEncryptedInfo() value unchanged.
        return loginConfigure.getEncryptedInfo();
    }

    public void loginVerify(String serverUrl, int connectionTimeout, AuthAdapterCoreListener listener) {
        // The listener argument is passed straight to AuthAdapterCore.verify along with the URL
        // and timeout.
        loginConfigure.getAuthAdapterCore().verify(serverUrl, connectionTimeout,listener);
    }

    /**
     * 인앱결제 코인 
     */

    private class GetBalanceTask extends AsyncTask<String, Void, Balance> {
        /**
         * Kept per task so the callback goes to the listener captured at launch.
         */
        private BillingAccessorListener billingAccessListener;
        
        public GetBalanceTask(BillingAccessorListener billingAccessListener) {
            this.billingAccessListener = billingAccessListener;
        }
        @Override
        protected Balance doInBackground(String... params) {
            // Runs off the UI thread. params are positional, in the order getCoinBalance passes
            // them: game token, "L9", Constants.country.
            return billingAccessor.getBalance(params[0], params[1], params[2]);
        }
        
        @Override
        protected void onPostExecute(Balance result) {
            // onPostExecute runs on the UI thread, so the Toast and the listener call happen on
            // the main thread.
            Log.d("In-App Billing", "GetBalance - Ruby:" + result.getCHRG1AMT() + ", Hearts:" + result.getCHRG2AMT());
            Toast.makeText(activity,"[GetBalance] Balance - Ruby:" + result.getCHRG1AMT() + ", Hearts:" + result.getCHRG2AMT(), Toast.LENGTH_LONG).show();
            billingAccessListener.onGetBalanceAsyncComplete(result);
            
        }
    }
    
    public void getCoinBalance() {
        // The game token is read when the task is built, on the calling thread. AsyncTask.execute
        // is meant to be invoked from the UI thread.
        if (mBillingAccessorListener != null)
            new GetBalanceTask(mBillingAccessorListener).execute(loginConfigure.getAuthAdapterCore().getGameToken(), "L9", Constants.country);
        else 
            Log.d("In-App Billing", "[getCoinBalance] BillingAccessorListener is null!");
    }

    private class GetChargeTask extends AsyncTask<String, Void, Coin> {
        private BillingAccessorListener billingAccessListener;
        
        public GetChargeTask(BillingAccessorListener billingAccessListener) {
            this.billingAccessListener = billingAccessListener;
        }
        @Override
        protected Coin doInBackground(String... params) {
            // Five positional params. params[3] goes through Long.valueOf, so chargeCoin's "100"
            // becomes 100L; a non-numeric string would throw inside the background task.
            return billingAccessor.charge(params[0], params[1], params[2], Long.valueOf(params[3]), params[4]);
        }
        
        @Override
        protected void onPostExecute(Coin result) {
            // "0000" marks success. Any other code is only logged as a failure, and the rest of
            // the method runs the same way.
            if (!"0000".equals(result.getRtncd())) {
                Log.d("In-App Billing", "Charge Coin Fail : " + result.getRtncd());
            }
            Log.d("In-App Billing", "Charge Coin : " + result.getRtnpayseq() + ", " + result.getRtncd());
            Toast.makeText(activity,"[ChargeCoin] Coin : " + result.getRtnpayseq() + ", " + result.getRtncd() 
                + ", " +  String.valueOf(result.getChrg1bal() + result.getChrg2bal())
                + ", " +  String.valueOf(result.getChrg1bal())
                + ", " +  String.valueOf(result.getChrg2bal()) , Toast.LENGTH_LONG).show();
            
            // The code string becomes the numeric returnCode, so "0000" gives 0L and listeners can
            // compare against 0. A code that is not all digits would throw NumberFormatException
            // here on the UI thread.
            billingAccessListener.onSetChargeAsyncComplete(Long.parseLong(result.getRtncd()), result.getRtnpayseq(), result);
        }
    }
    
    public void chargeCoin() {
        // Fixed arguments in GetChargeTask's read order: game token, "50774", "L9", amount "100",
        // Constants.country.
        if (mBillingAccessorListener != null)
            new GetChargeTask(mBillingAccessorListener).execute(loginConfigure.getAuthAdapterCore().getGameToken(), "50774", "L9", "100", Constants.country);
        else
            Log.d("In-App Billing", "[chargeCoin] BillingAccessorListener is null!");
    }

    private class GetUseTask extends AsyncTask<String, Void, Coin> {
        private BillingAccessorListener billingAccessListener;
        
        public GetUseTask(BillingAccessorListener billingAccessListener) {
            this.billingAccessListener = billingAccessListener;
        }
        @Override
        protected Coin doInBackground(String... params) {
            // Six positional params. params[4] is parsed as a Long, so useCoin's "100" becomes
            // 100L.
            return billingAccessor.use(params[0], params[1], params[2], params[3], Long.valueOf(params[4]), params[5]);
        }
        
        @Override
        protected void onPostExecute(Coin result) {
            if (!"0000".equals(result.getRtncd())) {
                Log.d("In-App Billing", "Use Coin Fail : " + result.getRtncd());
            }
            Log.d("In-App Billing", "Use Coin : " + result.getRtnpayseq() + ", " + result.getRtncd());
            Toast.makeText(activity,"[UseCoin] Coin : " + result.getRtnpayseq() + ", " + result.getRtncd() 
                    + ", " +  String.valueOf(result.getChrg1bal() + result.getChrg2bal())
                    + ", " +  String.valueOf(result.getChrg1bal())
                    + ", " +  String.valueOf(result.getChrg2bal()) , Toast.LENGTH_LONG).show();
            
            // As in the charge task, "0000" turns into returnCode 0L before reaching the listener.
            billingAccessListener.onSetUseAsyncComplete(Long.parseLong(result.getRtncd()), result.getRtnpayseq(), result);
        }
    }
    
    public void useCoin() {
        // Fixed arguments in GetUseTask's read order: game token, "MARBLE_GG", "L9",
        // "testgame_01", amount "100", Constants.country.
        if (mBillingAccessorListener != null)
            new GetUseTask(mBillingAccessorListener).execute(loginConfigure.getAuthAdapterCore().getGameToken(), "MARBLE_GG", "L9", "testgame_01", "100", Constants.country);
        else
            Log.d("In-App Billing", "[useCoin] BillingAccessorListener is null!");
    }

    private class GetCoinChargeItemListTask extends AsyncTask<String, Void, HttpResData> {
        private BillingAccessorListener billingAccessListener;
        
        public GetCoinChargeItemListTask(BillingAccessorListener billingAccessListener) {
            this.billingAccessListener = billingAccessListener;
        }
        @Override
        protected HttpResData doInBackground(String... params) {
            return billingAccessor.getCoinChargeItemList(params[0]);
        }
        
        @Override
        protected void onPostExecute(HttpResData result) {
            // A null result is reported as -1L with "Fail" instead of being dereferenced.
            // Otherwise the int resCode is widened to long for the listener.
            if (result != null) {
                Log.d("In-App Billing" , "GetCoinChargeItemList - resCode:" + result.getResCode() +", resBody:" + result.getResBody());
                Toast.makeText(activity , "[GetCoinChargeItemList] resCode:" + result.getResCode() + ", resBody:" + result.getResBody() , Toast.LENGTH_LONG).show();
                billingAccessListener.onGetCoinChargeItemListComplete((long)result.getResCode(), result.getResBody());
            } else {
                billingAccessListener.onGetCoinChargeItemListComplete(-1L,"Fail");
            }
        }
    }
    
    public void getCoinChargeItemList(){
        Log.d(TAG, "[getCoinChargeItemList] start!");
        // Only the game token is needed; it is read before the task starts.
        if (mBillingAccessorListener != null)
            new GetCoinChargeItemListTask(mBillingAccessorListener).execute(loginConfigure.getAuthAdapterCore().getGameToken());
        else
            Log.d("In-App Billing", "[getCoinChargeItemList] BillingAccessorListener is null!");

    }

    /**
     * 인앱결제 
     */

    
    public void inappPurchase(Activity activity, String pid, String price, String currency) {
        // The MID and product id are logged only in debug mode.
        if (Constants.isDebugMode) {
            Log.d("In-App Billing", "MID : " + loginConfigure.getAuthAdapterCore().getMID() + ", pid:" + pid);
        }
        // The activity argument, not the stored field, is handed to doPurchase together with the
        // MID read from AuthAdapterCore at call time.
        googleBillingPlugin.doPurchase(activity, loginConfigure.getAuthAdapterCore().getMID(), pid, price, currency);
    }
    
    public void purchaseFail() {
        
    }

    /**
     * Like every default listener below, this is an instance field initializer. It already exists
     * when the constructor body and the setters run.
     */
    private LoginConfigureListener defaultLoginConfigureListener = new LoginConfigureListener() {
        @Override
        public void onLoginAsyncComplete(int state, String statusMessage, boolean isLine,
                boolean isLogin, String encryptedInfo) {
            Log.d(TAG, "[default][onLoginAsyncComplete] state:" + state + ", statusMessage:" + statusMessage + ", isLine:" + isLine + ", isLogin:" + isLogin);
        }
    };
    
    private BillingListener defaultBillingListener = new BillingListener() {
        @Override
        public void onPurchaseResult(BillingResult purchaseResult) {
            Log.d("In-App Billing", "[initGoogleBillingPlugin] BillingListener.onPurchaseResult");
            
            // purchaseResult.result only picks the log level. The Toast is shown in both cases.
            if (purchaseResult.result) {
                Log.d("In-App Billing", "[default]Purchase Success : " + purchaseResult.toString());
            } else {
                Log.e("In-App Billing", "[default]Purchase Fail : " + purchaseResult.toString());
            }
            Toast.makeText(activity,"[default] " + purchaseResult.toString() , Toast.LENGTH_LONG).show();
        }
    };
    
    private BillingShopApiHandler defaultBillingShopApiHandler = new BillingShopApiHandler() {
        @Override
        public ReservationResult reservePurchase(PurchaseInfo purchaseInfo) {
            Log.d("In-App Billing", "[default][initGoogleBillingPlugin] BillingShopApiHandler.reservePurchase");
            ReservationResult result = null;
            
            // Runs the reservation synchronously inside the handler with the current game token
            // and Constants.ReservationUrl. The handler then returns the outcome directly instead
            // of using a callback.
            Order resOrder = PurchaseSetting.reservePurchase(loginConfigure.getAuthAdapterCore().getGameToken(), Constants.ReservationUrl, purchaseInfo);
            
            // A null order makes this handler return a null ReservationResult.
            if (resOrder == null) {
                Log.e("In-App Billing", "[default]Purchase Error : resOrder is null.");
                Toast.makeText(activity,"[default]Purchase Error" , Toast.LENGTH_LONG).show();
            } else {
                String orderID = resOrder.getOrderId();
                result = new ReservationResult();
                // The order status string is parsed with Integer.parseInt, so a non-numeric status
                // throws here. confirmUrl is built from the same order id through
                // Constants.ConfirmUrl.
                result.status = Integer.parseInt(resOrder.getStatus());
                result.nhnOrderId = orderID;
                result.confirmUrl = Constants.ConfirmUrl(orderID);
                
                Log.d("In-App Billing", "[default]reservePurchase : result=" + result.toString());
                Toast.makeText(activity,"[default]reservePurchase success. result" + result.toString() , Toast.LENGTH_LONG).show();
            }
            return result;
        }
    };
    
    private AuthAdapterCoreListener defaultAuthAdapterCoreListener = new
    AuthAdapterCoreListener() {
        
        @Override
        public void onAuthAdapterAsyncComplete(long state, String statusMessage, String gameToken) {
            Log.d(TAG, "[default][onAuthAsyncComplete] state:" + state + ", statusMessage:" + statusMessage);
            // Both branches show the same fields. Only the "[default]" prefix differs, and it
            // appears only when state is 0 and the token is non-empty. For example, state 0 with
            // an empty token gets no prefix.
            if (state == 0 && gameToken.length() > 0) {
                Toast.makeText(activity , 
                        "[default][onAuthAdapterAsyncComplete] state:" + state +
                        ", statusMessage:" + statusMessage +
                        ", gameToken:" + gameToken , Toast.LENGTH_LONG).show();
            }else {
                Toast.makeText(activity , 
                        "[onAuthAdapterAsyncComplete] state:" + state +
                        ", statusMessage:" + statusMessage +
                        ", gameToken:" + gameToken , Toast.LENGTH_LONG).show();
            }
        }
    };

    /**
     * Default used when setLineGameSDKChannelGWListener gets null. Both callbacks ignore the
     * payload and show only the status and message.
     */
    private ChannelGWConfigureListener defaultChannelGWConfigureListener = new ChannelGWConfigureListener() {

        @Override
        public void onGetMyProfileAsyncComplete(int status, String statusMessage,
                Profile myProfile) {
            Log.d(TAG, "[default][onGetMyProfileAsyncComplete] status : " + status + ", statusMessage:" + statusMessage);
            Toast.makeText(activity,"[onGetMyProfileAsyncComplete] status:" + status + ", statusMessage:" + statusMessage , Toast.LENGTH_LONG).show();
        }

        @Override
        public void onGetFriendsListAsyncComplete(int status,
                String statusMessage, Users friendsList) {
            Log.d(TAG, "[default][onGetFriendsListAsyncComplete] status : " + status + ", statusMessage:" + statusMessage);
            Toast.makeText(activity,"[onGetFriendsListAsyncComplete] status:" + status + ", statusMessage:" + statusMessage , Toast.LENGTH_LONG).show();
        }

        
    };
    
    private RankingCoreListener defaultRankingCoreListener = new RankingCoreListener() {
        @Override
        public void onGetMyScoreListener(long state, String statusMessage, List<Score> list) {
            // Shows the list size, or the literal null when no list came back.
            Log.d(TAG, "[onGetMyScoreListener] status : " + state + ", statusMessage:" + statusMessage + ", myScore:" + (list != null ? list.size() : list));
            Toast.makeText(activity,"[onGetMyScoreListener] status : " + state + ", statusMessage:" + statusMessage + ", myScore:" + (list != null ? list.size() : list), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onSetMyScoreListener(long state, String statusMessage) {
            Log.d(TAG, "[onSetMyScoreListener] status : " + state + ", statusMessage:" + statusMessage);
            Toast.makeText(activity,"[onSetMyScoreListener] status : " + state + ", statusMessage:" + statusMessage, Toast.LENGTH_LONG).show();
        }

        @Override
        public void onGetSortedScoresData(long state, String statusMessage, List<ScoreWithId> sortedScoreData, int listSize, int totalSize) {
            Log.d(TAG, "[onGetSortedScoresData] status : " + state + ", statusMessage:" + statusMessage + ", listSize:" + listSize + ", totalSize:" + totalSize + ".");
            Toast.makeText(activity,"[onGetSortedScoresData] status : " + state + ", statusMessage:" + statusMessage + ", listSize:" + listSize + ", totalSize:" + totalSize + ".", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onGetRankingMetaInfo(long state, String statusMessage,
                List<RankingMetaInfo> rankingMetaInfo) {
            Log.d(TAG, "[onGetRankingMetaInfo] status : " + state + ", statusMessage:" + statusMessage + ", rankingMetaInfo:" + rankingMetaInfo);
            Toast.makeText(activity,"[onGetRankingMetaInfo] status : " + state + ", statusMessage:" + statusMessage, Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Default used when setLineGameSDKBillingListener gets a null accessor listener. It only logs
     * and shows no Toast.
     */
    private BillingAccessorListener defaultBillingAccessorListener = new BillingAccessorListener() {
        @Override
        public void onGetBalanceAsyncComplete(Balance result) {
            Log.d("In-App Billing", "[default][onGetBalanceAsyncComplete]Get Balance : TOTAL:" + result.getTOTAMT() + ", " + result.getCHRG1AMT() + ", " + result.getCHRG2AMT());
        }

        @Override
        public void onSetChargeAsyncComplete(Long returnCode, String returnPaySeq, Coin coin) {
            Log.d("In-App Billing", "[default][onSetChargeAsyncComplete]Charge Coin : " + returnCode + ", " + returnPaySeq);
        }

        @Override
        public void onSetUseAsyncComplete(Long returnCode, String returnPaySeq, Coin coin) {
            Log.d("In-App Billing", "[default][onSetUseAsyncComplete]Use Coin : " + returnCode + ", " + returnPaySeq);
        }

        @Override
        public void onGetCoinChargeItemListComplete(Long returnCode , String result ){
            Log.d("In-App Billing" , "[default][onSetUseAsyncComplete]get : " + returnCode + ", " + result);
        }
        
    };

    private PushAdapterListener defaultPushAdapterListener = new PushAdapterListener() {
        @Override
        public void onPushRegisterAsyncComplete(long state, String statusMessage, String result) {
            Log.d(TAG, "[default][onPushRegisterAsyncComplete] state:" + state + ", statusMessage:" + statusMessage + ", result:" + result);
            
            // Same pattern as the default auth listener: "[default]" is prefixed only when state
            // is 0 and result is non-empty.
            if (state == 0 && result.length() > 0) {
                Toast.makeText(activity , 
                        "[default][onPushRegisterAsyncComplete] state:" + state +
                        ", statusMessage:" + statusMessage +
                        ", result:" + result , Toast.LENGTH_LONG).show();
            }else {
                Toast.makeText(activity , 
                        "[onPushRegisterAsyncComplete] state:" + state +
                        ", statusMessage:" + statusMessage +
                        ", result:" + result , Toast.LENGTH_LONG).show();
            }
        }
    };

    /**
     * Default used when setLineGameSDKPresentListener gets null. Each callback logs and shows a
     * Toast with status, message and payload.
     */
    private PresentCoreListener defaultPresentCoreListener = new PresentCoreListener() {

        @Override
        public void onGetPendingCountListener(long state, String statusMessage,
                PendingCount pendingCount) {
            Log.d(TAG, "[onGetPendingCountListener] status : " + state + ", statusMessage:" + statusMessage + ", pendingCount:" + pendingCount);
            Toast.makeText(activity,"[onGetPendingCountListener] status : " + state + ", statusMessage:" + statusMessage + ", pendingCount:" + pendingCount, Toast.LENGTH_LONG).show();
        }

        @Override
        public void onGetPresentMetaData(long state, String statusMessage,
                List<PresentMeta<Map<String, String>>> presentMetaData) {
            Log.d(TAG, "[onGetPresentMetaData] status : " + state + ", statusMessage:" + statusMessage + ", presentMetaData:" + presentMetaData);
            Toast.makeText(activity,"[onGetPresentMetaData] status : " + state + ", statusMessage:" + statusMessage + ", presentMetaData:" + presentMetaData, Toast.LENGTH_LONG).show();
        }

        @Override
        public void onGetPendingList(long state, String statusMessage, PendingList pendingList) {
            Log.d(TAG, "[onGetPendingList] status : " + state + ", statusMessage:" + statusMessage + ", pendingList:" + pendingList);
            Toast.makeText(activity,"[onGetPendingList] status : " + state + ", statusMessage:" + statusMessage + ", pendingList:" + pendingList, Toast.LENGTH_LONG).show();
        }

        @Override
        public void onAcceptPresentListener(long state, String statusMessage, String data, String extra) {
            Log.d(TAG, "[onAcceptPresentListener] status : " + state + ", statusMessage:" + statusMessage + ", data:" + data);
            Toast.makeText(activity,"[onAcceptPresentListener] status : " + state + ", statusMessage:" + statusMessage + ", data:" + data, Toast.LENGTH_LONG).show();
        }

        @Override
        public void onSendPresentListener(long state, String statusMessage, String data, String extra) {
            Log.d(TAG, "[onSendPresentListener] status : " + state + ", statusMessage:" + statusMessage + ", data:" + data);
            Toast.makeText(activity,"[onSendPresentListener] status : " + state + ", statusMessage:" + statusMessage + ", data:" + data, Toast.LENGTH_LONG).show();
        }
        
    };
    
    /**
     * Push Adapter
     */
    public void initPushAdapterCore(String serverUrl, int connectionTimeout){
        Log.d(TAG, "[initPushAdapterCore] serverUrl:" + serverUrl + ", connectionTimeout is " + connectionTimeout + " sec.");
        // Must precede registerPushAdapter, which reads the device id from the same helper.
        nPushConfigure.initPushAdapterCore(serverUrl, connectionTimeout);
        Log.d(TAG, "[initPushAdapterCore] is finished.");
    }

    public void registerPushAdapter(String txid , String appId , String mid){
        Log.d(TAG , "[registerPushAdapter] start" );
        // Unlike the other push methods, this one checks nPushConfigure for null and only logs.
        // Otherwise the device id is read from the helper at call time, and "gcm", Constants.lang
        // and Constants.country are passed as fixed values.
        if (nPushConfigure == null){
            Log.d(TAG , "[setPushServerRegister] nPushConfigure:" + nPushConfigure);
        }else {
            nPushConfigure.setClientInfoToPushServer(txid, appId, mid, nPushConfigure.getNPushDeviceId(), "gcm", Constants.lang, Constants.country);
            Log.d(TAG , "[setPushServerRegister] end" );
        }
    }
    
    public void registerNPushClient(String nPushServiceName){
        Log.d(TAG , "[registerNPushClient] start" );
        nPushConfigure.registerNPushClient(nPushServiceName);
        Log.d(TAG , "[registerNPushClient] end" );
    }
    
    public void unregisterNPushClient(){
        Log.d(TAG, "[unregisterNPushClient] start" );
        nPushConfigure.unregisterNPushClient();
        Log.d(TAG, "[unregisterNPushClient] end" );
    }
    
    public String getNPushClientDeviceId(){
        Log.d(TAG, "[getNPushClientDeviceId] start" );
        // Returns whatever the helper holds at call time; the value is logged before it is
        // returned.
        String ret = nPushConfigure.getNPushDeviceId();
        Log.d(TAG, "[getNPushClientDeviceId] end. ret:" + ret );
        return ret;
    }
    
    /**
     * Present
     */
    public void initPresentCore(String serverUrl, int connectionTimeout) {
        Log.d(TAG, "[initPresentCore] serverUrl:" + serverUrl + ", connectionTimeout is " + connectionTimeout + " sec.");
        // Must precede the other present calls, which reach the helper configured here.
        presentConfigure.initialize(serverUrl, connectionTimeout);
        Log.d(TAG, "[initPresentCore] is finished.");
    }
    
    public void sendPresent(String txid, String gameToken, String presentId, String toUserMid) {
        Log.d(TAG, "[sendPresent] txid:" + txid);
        Log.d(TAG, "[sendPresent] presentId:" + presentId + ", toUserMid:" + toUserMid);
        // The present methods take the game token from the caller. The ranking methods read it
        // from AuthAdapterCore themselves.
        presentConfigure.sendPresent(txid, gameToken, presentId, toUserMid);
        Log.d(TAG, "[sendPresent] is finished.");
    }
    
    public void getPendingCount(String txid, String gameToken) {
        Log.d(TAG, "[getPendingCount] txid:" + txid);
        presentConfigure.getPendingCount(txid, gameToken);
        Log.d(TAG, "[getPendingCount] is finished.");
    }
    
    public void getPresentMetaData(String txid, String gameToken, String presentId) {
        Log.d(TAG, "[getPresentMetaData] txid:" + txid);
        Log.d(TAG, "[getPresentMetaData] presentId:" + presentId);
        presentConfigure.getPresentMetaData(txid, gameToken, presentId);
        Log.d(TAG, "[getPresentMetaData] is finished.");
    }
    
    public void getPendingList(String txid, String gameToken, int startIdx, int count) {
        Log.d(TAG, "[getPendingList] txid:" + txid);
        Log.d(TAG, "[getPendingList] startIdx:" + startIdx + ", count:" + count);
        // startIdx and count go through unchanged; paging rules belong to the present helper.
        presentConfigure.getPendingList(txid, gameToken, startIdx, count);
        Log.d(TAG, "[getPendingList] is finished.");
    }

    public void acceptPresent(String txid, String gameToken, String receivedPresentId) {
        Log.d(TAG, "[acceptPresent] txid:" + txid);
        Log.d(TAG, "[acceptPresent] receivedPresentId:" + receivedPresentId);
        // Results arrive through onAcceptPresentListener on the present listener set earlier.
        presentConfigure.acceptPresent(txid, gameToken, receivedPresentId);
        Log.d(TAG, "[acceptPresent] is finished.");
    }

    /**
     * LGMARBLE
     */
    private final List<String> sequentialEvents = new ArrayList<String>();

    /**
     * Asks LAN for the app info; the answer reaches the registered app-info callback.
     */
    public void initLogin() {
        Log.d(TAG, "[initLogin] start");
        getAppInfoData();
    }

    /**
     * Ad stand-in: the offerwall is a plain page.
     */
    public void openOfferwall() {
        Log.d(TAG, "[openOfferwall] start");
        // runOnUiThread lets this be called from any thread, because the dialog must be built on
        // the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // With a null positive-button listener, pressing OK just dismisses the dialog. The
                // message shows Constants.strAppID.
                new AlertDialog.Builder(activity).setTitle("Offerwall").setMessage(Constants.strAppID).setPositiveButton("OK", null).show();
            }
        });
    }

    public void trackSequentialEvent(String eventID, String seqId) {
        Log.d(TAG, "[trackSequentialEvent] eventID:" + eventID + ", seqId:" + seqId);
        // Events are stored as "eventID:seqId" strings in call order until the next flush.
        // ArrayList is not synchronized, so calls from several threads need outside locking.
        sequentialEvents.add(eventID + ":" + seqId);
    }

    /**
     * The queued events are sent as one Nelo log.
     */
    public void flushSequentialEvent() {
        Log.d(TAG, "[flushSequentialEvent] events:" + sequentialEvents.size());
        // An empty list sends nothing. Otherwise the whole list goes as one message; for example,
        // tracking ("start","1") then ("end","2") sends "[start:1, end:2]" with errorCode
        // "SequentialEvent". The list is then cleared.
        if (!sequentialEvents.isEmpty()) {
            reportNeloLogWithLevel(Constants.NELO_LOG_INFO, "", "SequentialEvent", sequentialEvents.toString(), "");
            sequentialEvents.clear();
        }
    }

    public Map<String, String> getGrowthyClientInfo() {
        // Builds a new map on every call, so callers can modify it freely.
        Map<String, String> info = new HashMap<String, String>();
        info.put("appId", Constants.strAppID);
        try {
            // Any failure reading the package version is logged and leaves the map without
            // "version". The remaining keys are still filled.
            info.put("version", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (Exception e) {
            Log.e(TAG, "[getGrowthyClientInfo] " + e);
        }
        info.put("language", Constants.lang);
        info.put("country", Constants.country);
        // Needs a ready loginConfigure, so this throws before initLineGameSDK has run.
        info.put("mid", getAuthAdapterCore().getMID());
        return info;
    }

    public void nelologCustom(String neloKey, String id, String typeA, String typeB) {
        // Packs the three values into one message. For example, ("key", "7", "a", "b") logs
        // errorCode "key" with message "id:7, typea:a, typeb:b".
        reportNeloLogWithLevel(Constants.NELO_LOG_INFO, "", neloKey, "id:" + id + ", typea:" + typeA + ", typeb:" + typeB, "");
    }

}
