/*
 * Connects the native game layer to the platform: native code calls the public members of the
 * single instance held in mModooMarble, and answers go back through JNIGateway's static natives,
 * often later from SDK callbacks. Login, profile and friend requests go out through lineGameSDK
 * and return through loginListener and channelGWListener; a friends result fills friendMids so
 * that later send calls can turn a numeric id back into a mid. A purchase stores reservedOrderId
 * before handing off to the SDK, and shopApiHandler reads it during reservation. View members move
 * to the UI thread and share mFrameLayout, and the image cache members share one lazily opened
 * SQLite database.
 */
package com.linecorp.LGMARBLE;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputFilter;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.linecorp.game.android.sdk.LineGameSDK;
import com.linecorp.game.android.sdk.billing.PurchaseSetting;
import com.linecorp.game.android.sdk.billing.domain.Order;
import com.linecorp.game.android.sdk.channelGW.ChannelGWConfigureListener;
import com.linecorp.game.android.sdk.constants.Constants;
import com.linecorp.game.android.sdk.login.LoginConfigureListener;

import kr.co.seltetro.utils.JNIGateway;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.line.android.sdk.model.Profile;
import jp.line.android.sdk.model.User;
import jp.line.android.sdk.model.Users;
import jp.naver.common.android.billing.BillingListener;
import jp.naver.common.android.billing.BillingResult;
import jp.naver.common.android.billing.BillingShopApiHandler;
import jp.naver.common.android.billing.PG;
import jp.naver.common.android.billing.PurchaseInfo;
import jp.naver.common.android.billing.ReservationResult;
import jp.naver.common.android.billing.google.BillingManagerGooglePlugin;
import jp.naver.common.android.billing.google.iab3.SkuDetails;
import jp.naver.common.android.notice.LineNoticeCallback;
import jp.naver.common.android.notice.appinfo.dto.AppInfoData;

/**
 * The game's main activity. The native layer reaches it through JNIGateway, which reads
 * mModooMarble; each member that JNIGateway calls forwards to the LINE Game SDK facade, a screen
 * of its own or the image cache, and answers the native layer through JNIGateway's natives.
 */
public class LGMARBLE extends Cocos2dxActivity {
    private static final String TAG = "LGMARBLE";

    /**
     * Message codes for handler, posted through sendMessage; MSG_PURCHASE_ERROR also serves as the
     * error code sent to native.
     */
    public static final int MSG_END_LOADING = 104;
    public static final int MSG_PURCHASE_ERROR = 304;

    /**
     * Set in onCreate and never cleared here, so getContext returns null until the first onCreate
     * has run.
     */
    public static LGMARBLE mModooMarble = null;

    static {
        // Runs once when the class loads, so the native library is in place before onCreate calls
        // JNIGateway.nativeCheckReal.
        System.loadLibrary("game");
    }

    private LineGameSDK lineGameSDK;
    private FrameLayout mFrameLayout;
    /**
     * Filled only through setSkuDetails; IAPPurchase uses its price only when its sku equals the
     * requested product.
     */
    private SkuDetails skuDetails;
    /**
     * Written by requestPurchase before every purchase and read by shopApiHandler.reservePurchase;
     * null means the shop server reserves the order.
     */
    private String reservedOrderId;
    private String sendClassNo;
    /**
     * While isSending is true, the next friends-list callback is taken as the reply to a send and
     * not as a friend list; sendClassNo chooses which native answer gets that reply.
     */
    private boolean isSending = false;
    /**
     * Index i holds the mid of the friend that was given id i in the latest friend list, so ids
     * only have meaning against that list.
     */
    private final List<String> friendMids = new ArrayList<String>();
    /**
     * Form fields included in every WebView POST body that postData builds.
     */
    private final HashMap<String, String> httpParam = new HashMap<String, String>();
    /**
     * Embedded web views keyed by the native nID, so they can be found again for updateURL and
     * removeWebView.
     */
    private final SparseArray<WebView> webViews = new SparseArray<WebView>();
    private Dialog webViewPopup;
    private Dialog promotionPopup;
    private TextView promotionBanner;
    private LinearLayout keyboardBar;
    private EditText keyboardEdit;
    private SQLiteDatabase imageDb;

    /**
     * Bound to the main looper, so handleMessage runs on the UI thread whatever thread posts. The
     * SDK also gets this handler in onCreate, and the rooting and cheating cases raise a native
     * alert only when arg1 is 1.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            Log.d(TAG, "[handleMessage] what:" + msg.what + ", arg1:" + msg.arg1);
            switch (msg.what) {
                case MSG_END_LOADING:
                    JNIGateway.nativeEndLoadingProgress();
                    break;
                case MSG_PURCHASE_ERROR:
                    JNIGateway.nativePurchasesError("purchase error", MSG_PURCHASE_ERROR);
                    break;
                case Constants.LITMUS_ROOTING_MSG:
                    if (msg.arg1 == 1) JNIGateway.nativeShowDetectedRootingMessageBox();
                    break;
                case Constants.LITMUS_CHEATING_MSG:
                    if (msg.arg1 == 1) JNIGateway.nativeShowDetectedSuspiciousTool();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "[onCreate] start");
        mModooMarble = this;
        mFrameLayout = new FrameLayout(this);
        // This frame is the root that every overlay (web views, keyboard bar, banner) is added to
        // and removed from.
        setContentView(mFrameLayout);

        lineGameSDK = new LineGameSDK(this, handler);
        // The init mode comes from the native layer through nativeCheckReal.
        lineGameSDK.initLineGameSDK(Constants.LOG_LEVEL_LOW, JNIGateway.nativeCheckReal());
        lineGameSDK.setLineGameSDKLoginListener(loginListener);
        lineGameSDK.setLineGameSDKChannelGWListener(channelGWListener);
        lineGameSDK.setLineGameSDKLanCallback(null, null, null, null, appInfoCallback);
        Log.d(TAG, "[onCreate] end");
    }

    @Override
    protected void onDestroy() {
        // The SDK is released before the activity's own teardown.
        lineGameSDK.dispose();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "[onActivityResult] requestCode:" + requestCode + ", resultCode:" + resultCode);
        // Every result goes to the SDK first. A welcome-screen result that is OK and has data logs
        // in with its isLine extra, which counts as true when absent; any other result for that
        // request tells native the login failed.
        lineGameSDK.onActivityResult(requestCode, resultCode, data, false);
        // The welcome screen answers which login the user chose.
        if (requestCode == Constants.WELCOME_VIEW_RET && resultCode == RESULT_OK && data != null) {
            lineGameSDK.login(data.getBooleanExtra(Constants.isLine, true));
        } else if (requestCode == Constants.WELCOME_VIEW_RET) {
            JNIGateway.nativeFailedLogin();
        }
    }

    /**
     * Static so native code can reach a Context without an instance; it is null before the first
     * onCreate.
     */
    public static Context getContext() {
        return mModooMarble;
    }

    public LineGameSDK getLineManager() {
        return lineGameSDK;
    }

    public Object getJavaActivity() {
        return this;
    }

    public void GLViewThread(Runnable runnable) {
        // Lets Java callbacks hand work to the Cocos GL thread, where native code runs.
        runOnGLThread(runnable);
    }

    public void sendMessage(int what) {
        handler.sendEmptyMessage(what);
    }

    public String getVersionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            // An empty name stands for a failed package lookup.
            return "";
        }
    }

    /**
     * 로그인, 친구
     */
    private final LoginConfigureListener loginListener = new LoginConfigureListener() {
        @Override
        public void onLoginAsyncComplete(int state, String statusMessage, boolean isLine, boolean isLogin, String encryptedInfo) {
            Log.d(TAG, "[onLoginAsyncComplete] state:" + state + ", statusMessage:" + statusMessage + ", isLine:" + isLine + ", isLogin:" + isLogin);
            // Callbacks with isLogin false are dropped and native is not told. A success on the
            // line path asks for the profile, and native only hears back in
            // onGetMyProfileAsyncComplete; a success on the other path sends just the mid at once,
            // escaped by JSONObject.quote; any other state reports a failed login.
            if (!isLogin) return;
            if (state == LineGameSDK.cRetCodeSuccess && isLine) {
                lineGameSDK.getMyProfile();
            } else if (state == LineGameSDK.cRetCodeSuccess) {
                JNIGateway.nativeSetMyInfo("{\"mid\":" + JSONObject.quote(lineGameSDK.getAuthAdapterCore().getMID()) + "}", LineGameSDK.cRetCodeSuccess);
            } else {
                JNIGateway.nativeFailedLogin();
            }
        }
    };

    private final ChannelGWConfigureListener channelGWListener = new ChannelGWConfigureListener() {
        @Override
        public void onGetMyProfileAsyncComplete(int status, String statusMessage, Profile myProfile) {
            Log.d(TAG, "[onGetMyProfileAsyncComplete] status:" + status);
            // Starts with only the mid, so native gets at least that when the profile is null or
            // toJson throws; the assignment happens only after toJson returns, so a profile
            // replaces the whole object.
            JSONObject json = new JSONObject();
            try {
                json.put("mid", lineGameSDK.getAuthAdapterCore().getMID());
                if (myProfile != null) {
                    json = toJson(myProfile.mid, myProfile.displayName, myProfile.pictureUrl, myProfile.statusMessage);
                }
            } catch (JSONException e) {
                Log.e(TAG, "[onGetMyProfileAsyncComplete] " + e);
            }
            // The SDK status is passed on even when it is not a success.
            JNIGateway.nativeSetMyInfo(json.toString(), status);
        }

        @Override
        public void onGetFriendsListAsyncComplete(int status, String statusMessage, Users friendsList) {
            Log.d(TAG, "[onGetFriendsListAsyncComplete] status:" + status + ", statusMessage:" + statusMessage);
            // After a send, the code takes the next friends-list callback as the send's reply. It
            // clears the flag, answers with a success flag plus class number when
            // IDStringSendMessage started the send, or with the raw status otherwise, and leaves
            // friendMids untouched.
            if (isSending) {
                isSending = false;
                if (sendClassNo != null) {
                    JNIGateway.nativeOnSendMessage(status == LineGameSDK.cRetCodeSuccess, sendClassNo);
                } else {
                    JNIGateway.nativeSendMessageReturn(status);
                }
                return;
            }
            JSONArray friends = new JSONArray();
            // Cleared before every rebuild, so ids from an older list point at whoever now holds
            // that index.
            friendMids.clear();
            try {
                if (friendsList != null && friendsList.users != null) {
                    for (User user : friendsList.users) {
                        // The id is read before the add, so it equals the friend's index in
                        // friendMids: the first friend gets 0 and the second gets 1.
                        friends.put(toJson(user.mid, user.displayName, user.pictureUrl, user.statusMessage).put("id", friendMids.size()));
                        friendMids.add(user.mid);
                    }
                }
            } catch (JSONException e) {
                Log.e(TAG, "[onGetFriendsListAsyncComplete] " + e);
            }
            // If toJson throws partway, the friends built so far are still sent, with the SDK
            // status.
            JNIGateway.nativeFriendInfo(friends.toString(), status);
        }
    };

    private static JSONObject toJson(String mid, String name, String picture, String status) throws JSONException {
        return new JSONObject().put("mid", mid).put("nickname", name).put("picture", picture).put("status", status);
    }

    public void CheckLogin() {
        // Any nonzero login state counts as logged in.
        JNIGateway.nativeCheckLogin(lineGameSDK.getLoginState() != 0);
    }

    public void Login(String pID) {
        // pID is only logged; the SDK login takes no id.
        Log.d(TAG, "[Login] pID:" + pID);
        lineGameSDK.login();
    }

    public void LogOut() {
        lineGameSDK.logout();
        // Logout always ends with a native restart, so Unregister, which calls it last, restarts
        // too.
        JNIGateway.nativeRestartApp();
    }

    public void Unregister() {
        lineGameSDK.unregisterNPushClient();
        LogOut();
    }

    public void GetFriend() {
        lineGameSDK.getMyFriendsList();
    }

    /** friendID is the "id" that nativeFriendInfo gave the friend. */
    public void SendMessage(long friendID, String content, String userData) {
        // The flag is set before the SDK call so that it is already in place when the reply
        // arrives.
        startSend(null);
        lineGameSDK.sendCPMessage(friendMid(friendID), content, userData, Constants.country);
    }

    public void IDStringSendMessage(String txtClassNo, String txtIndex, String txtvalue) {
        startSend(txtClassNo);
        // txtIndex is passed as is as the only recipient, and txtClassNo is both the message's
        // user data and the class number later given back to native.
        lineGameSDK.sendCPMessage(Arrays.asList(txtIndex), txtvalue, txtClassNo, Constants.country);
    }

    public void PushSendMessage(long friendID, String content) {
        Log.d(TAG, "[PushSendMessage] content:" + content);
        // content is only logged; the SDK call gets only the recipients.
        startSend(null);
        lineGameSDK.sendCPMessage(friendMid(friendID));
    }

    private void startSend(String classNo) {
        isSending = true;
        sendClassNo = classNo;
    }

    private List<String> friendMid(long friendID) {
        List<String> mids = new ArrayList<String>();
        if (friendID >= 0 && friendID < friendMids.size()) mids.add(friendMids.get((int) friendID));
        return mids;
    }

    /**
     * 인앱결제
     */
    private final BillingListener billingListener = new BillingListener() {
        @Override
        public void onPurchaseResult(BillingResult purchaseResult) {
            Log.d(TAG, "[onPurchaseResult] " + purchaseResult);
            // A success gives native the purchase data with code 0; a failure gives the library's
            // message and error code.
            if (purchaseResult.result) {
                JNIGateway.nativePurchases(purchaseResult.purchaseData, 0);
            } else {
                JNIGateway.nativePurchasesError(purchaseResult.message, purchaseResult.errorCode);
            }
        }
    };

    /** An order that the game server reserved is its own reservation; without one, it is reserved on the shop server. */
    private final BillingShopApiHandler shopApiHandler = new BillingShopApiHandler() {
        @Override
        public ReservationResult reservePurchase(PurchaseInfo purchaseInfo) {
            // With a game-server order, status is 0 and its id is used as it is. Otherwise the
            // shop server's order supplies both: its status text must be numeric for parseInt, and
            // a failed reservation returns null. The confirm URL is built from whichever id was
            // chosen.
            ReservationResult result = new ReservationResult();
            result.status = 0;
            result.nhnOrderId = reservedOrderId;
            if (reservedOrderId == null) {
                Order order = PurchaseSetting.reservePurchase(lineGameSDK.getAuthAdapterCore().getGameToken(), Constants.ReservationUrl, purchaseInfo);
                if (order == null) return null;
                result.status = Integer.parseInt(order.getStatus());
                result.nhnOrderId = order.getOrderId();
            }
            result.confirmUrl = Constants.ConfirmUrl(result.nhnOrderId);
            return result;
        }
    };

    public void IAPInit() {
        // Installs billingListener and shopApiHandler on the SDK, so it has to run before any
        // purchase for results to reach native.
        lineGameSDK.setLineGameSDKBillingListener(billingListener, shopApiHandler, null);
    }

    private BillingManagerGooglePlugin billing() {
        // Casts through Object to view the GOOGLE plugin as BillingManagerGooglePlugin.
        return (BillingManagerGooglePlugin) (Object) PG.GOOGLE.getPlugin();
    }

    public void IAPGetRemainTransactions() {
        List<String> remain = billing().getRemainTransactions();
        StringBuilder list = new StringBuilder();
        for (String pid : remain) {
            // Commas go only between ids: [a, b] gives "a,b" with count 2, and an empty list gives
            // "" with count 0.
            list.append(list.length() > 0 ? "," : "").append(pid);
        }
        JNIGateway.nativeRemainTransactions(list.toString(), remain.size());
    }

    public void IAPPurchase(String txtProductCode, String txtItemID) {
        SkuDetails info = skuDetails;
        // The cached details supply price and currency only when their sku equals the requested
        // product; otherwise both are sent as empty strings.
        boolean known = info != null && info.getSku().equals(txtProductCode);
        Log.d(TAG, "[IAPPurchase] txtItemID:" + txtItemID);
        // Integer division of micros by one million, so 3000000 micros becomes "3". A null order
        // id lets the shop server reserve; txtItemID is only logged.
        requestPurchase(null, txtProductCode, known ? Long.toString(info.getPriceAmountMicros() / (1000 * 1000)) : "",
                known ? info.getPriceCurrencyCode() : "");
    }

    public void IAPConsumeItems(String txtProductCode) {
        Log.d(TAG, "[IAPConsumeItems] consumed:" + billing().consume(txtProductCode));
        // The remain list is sent again right after the consume, so native sees it without the
        // consumed item.
        IAPGetRemainTransactions();
    }

    public void IAPReserveAndPurchase(String establishedOrderId, String txtProductCode, String price, String currency) {
        requestPurchase(establishedOrderId, txtProductCode, price, currency);
    }

    public void requestPurchase(String orderID, String productID, String price, String currency) {
        // Has to be set before inappPurchase, because shopApiHandler reads it during the SDK's
        // purchase flow; it keeps its value until the next purchase sets it again.
        reservedOrderId = orderID;
        lineGameSDK.inappPurchase(this, productID, price, currency);
    }

    public SkuDetails getSkuDetails() {
        return skuDetails;
    }

    public void setSkuDetails(SkuDetails info) {
        skuDetails = info;
    }

    public void SendPaymentInfo(String appstoreID, String payAmount) {
        // Payment info goes only to the SDK's info-level log, with empty fields for the rest.
        lineGameSDK.reportNeloLogWithLevel(Constants.NELO_LOG_INFO, "", "PaymentInfo", "appstoreID:" + appstoreID + ", payAmount:" + payAmount, "");
    }

    /**
     * 화면
     */
    public void UrlLink(String txtLink) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(txtLink)));
    }

    public void setHttpParam(HashMap<String, String> param) {
        // Merges into the shared fields and overwrites keys that already exist; only
        // clearHttpParam empties them.
        httpParam.putAll(param);
    }

    public void clearHttpParam() {
        httpParam.clear();
    }

    private byte[] postData(String... extra) {
        // extra holds name, value pairs that override httpParam for this body only. An unpaired
        // last name is ignored, so ("eventCD") alone adds nothing. Pairs are URL-encoded, joined
        // with '&' in HashMap order, and a failed encode keeps what was built so far.
        Map<String, String> params = new HashMap<String, String>(httpParam);
        for (int i = 0; i + 1 < extra.length; i += 2) params.put(extra[i], extra[i + 1]);
        StringBuilder body = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                body.append(body.length() > 0 ? "&" : "").append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        } catch (Exception e) {
            Log.e(TAG, "[postData] " + e);
        }
        return body.toString().getBytes();
    }

    /** The native layer calls from its GL thread: each screen member does its view work on the UI thread. */
    public void displayWebView(final String contentsURL, final String eventCD) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WebView webView = new WebView(LGMARBLE.this);
                // eventCD is sent along with the shared fields as one POST body.
                webView.postUrl(contentsURL, postData("eventCD", eventCD));
                // Every call makes a new popup and overwrites webViewPopup; dismissing it, by any
                // route, tells native the popup is closed.
                webViewPopup = new Dialog(LGMARBLE.this);
                webViewPopup.setContentView(webView);
                webViewPopup.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        JNIGateway.nativeCloseWebViewPopup();
                    }
                });
                webViewPopup.show();
            }
        });
    }

    /** A WebView by id, laid between the anchors' top and bottom. */
    public void displayWebView(final int nID, int oldMsgPage, int ancID, final int ancTop, final int ancBottom) {
        Log.d(TAG, "[displayWebView] nID:" + nID + ", oldMsgPage:" + oldMsgPage + ", ancID:" + ancID);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Run here on the UI thread, removeWebView's runOnUiThread executes at once, so an
                // old view with this id is gone before the new one is added.
                removeWebView(nID);
                WebView webView = new WebView(LGMARBLE.this);
                webView.setId(nID);
                // Height is the anchor span: top 100 and bottom 700 give a 600-pixel view with a
                // top margin of 100. oldMsgPage and ancID are only logged, and nothing is loaded
                // until updateURL.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ancBottom - ancTop);
                params.topMargin = ancTop;
                mFrameLayout.addView(webView, params);
                webViews.put(nID, webView);
            }
        });
    }

    public void removeWebView(final int nID) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WebView webView = webViews.get(nID);
                if (webView != null) {
                    mFrameLayout.removeView(webView);
                    webViews.remove(nID);
                }
            }
        });
    }

    public void updateURL(final String posturl, final int id) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WebView webView = webViews.get(id);
                // Posts only the shared fields; an id with no view is ignored.
                if (webView != null) webView.postUrl(posturl, postData());
            }
        });
    }

    public void AddKeyboardExtraEditUI(final String inputedString, final int inputLimit, final boolean bKeepKeyBoard, final String sInputBtn, final String sCancelBtn) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs at once on the UI thread, so any earlier bar is removed first and there is
                // only ever one bar.
                RemoveKeyboardExtraEditUI();
                keyboardBar = new LinearLayout(LGMARBLE.this);
                keyboardEdit = new EditText(LGMARBLE.this);
                // Caps the text at inputLimit characters, including the preset text when it is
                // set.
                keyboardEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(inputLimit) });
                keyboardEdit.setText(inputedString);
                keyboardBar.addView(keyboardEdit, new LinearLayout.LayoutParams(0, FrameLayout.LayoutParams.WRAP_CONTENT, 1));
                Button input = new Button(LGMARBLE.this);
                input.setText(sInputBtn);
                input.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JNIGateway.nativeContentsTextFieldDetach();
                        // The input button keeps the bar when bKeepKeyBoard is true; cancel always
                        // removes it. Neither button passes the text to native here.
                        if (!bKeepKeyBoard) RemoveKeyboardExtraEditUI();
                    }
                });
                keyboardBar.addView(input);
                Button cancel = new Button(LGMARBLE.this);
                cancel.setText(sCancelBtn);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JNIGateway.nativeContentsTextFieldDetach();
                        RemoveKeyboardExtraEditUI();
                    }
                });
                keyboardBar.addView(cancel);
                mFrameLayout.addView(keyboardBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
                keyboardEdit.requestFocus();
            }
        });
    }

    public void RemoveKeyboardExtraEditUI() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (keyboardBar != null) {
                    mFrameLayout.removeView(keyboardBar);
                    // Both are cleared so that refreshImeFocus does nothing once the bar is gone.
                    keyboardBar = null;
                    keyboardEdit = null;
                }
            }
        });
    }

    public void refreshImeFocus(final String inputedString) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (keyboardEdit != null) {
                    keyboardEdit.setText(inputedString);
                    keyboardEdit.requestFocus();
                }
            }
        });
    }

    /** The keyboard covers what the window shows below its visible frame. */
    public void CalcKeyboardhight() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Rect visible = new Rect();
                View root = getWindow().getDecorView();
                root.getWindowVisibleDisplayFrame(visible);
                // The height under the visible frame: a 1920-pixel root with visible bottom 1200
                // gives 720. It is clamped at 0 when nothing is hidden.
                JNIGateway.nativeKeyboardHight(Math.max(0, root.getRootView().getHeight() - visible.bottom));
            }
        });
    }

    /** Promotion stand-in: a plain popup and a plain banner. */
    public void showNMPop(final int animationID, final int popUpPosition) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The ids are only shown in the message; promotionPopup holds the last popup
                // shown.
                promotionPopup = new AlertDialog.Builder(LGMARBLE.this).setTitle("Promotion")
                        .setMessage("animation " + animationID + ", position " + popUpPosition).setPositiveButton("OK", null).show();
            }
        });
    }

    public void showNMBanner() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs at once on the UI thread, so an earlier banner is removed before a new one
                // goes on top.
                removeNMBanner();
                promotionBanner = new TextView(LGMARBLE.this);
                promotionBanner.setText("Promotion");
                mFrameLayout.addView(promotionBanner, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP));
            }
        });
    }

    public void removeNMBanner() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (promotionBanner != null) {
                    mFrameLayout.removeView(promotionBanner);
                    promotionBanner = null;
                }
            }
        });
    }

    public void ShowNotice() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // SDK screens are opened from the UI thread.
                lineGameSDK.showNotice();
            }
        });
    }

    public void ShowBoard(String servernum, String username, String usernum) {
        Log.d(TAG, "[ShowBoard] servernum:" + servernum + ", username:" + username + ", usernum:" + usernum);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The arguments are only logged; the board always opens with the help category.
                lineGameSDK.showBoard(Constants.CATEGORY_HELP);
            }
        });
    }

    public void PostStory(String PostStory, String cdnUrl) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, PostStory + " " + cdnUrl);
        // Shares the story text and the link joined by one space. Native is told the post ended as
        // soon as the chooser starts, not when sharing finishes.
        startActivity(Intent.createChooser(share, null));
        JNIGateway.nativeEndPostStory();
    }

    /**
     * 기타
     */
    private final LineNoticeCallback<AppInfoData> appInfoCallback = new LineNoticeCallback<AppInfoData>() {
        @Override
        public void onResult(boolean isSucceeded, AppInfoData data) {
            Log.d(TAG, "[appInfoCallback] isSucceeded:" + isSucceeded);
            JNIGateway.nativeSetAppInfoState(isSucceeded);
        }
    };

    public void pushRegister() {
        // Sets up the push adapter, registers the client, then registers the adapter with the
        // current time in milliseconds as text and the mid as read at call time.
        lineGameSDK.initPushAdapterCore(Constants.LINE_GAME_PUSH_SERVER_ADDRESS, 10);
        lineGameSDK.registerNPushClient(Constants.NPUSH_APPID);
        lineGameSDK.registerPushAdapter(String.valueOf(System.currentTimeMillis()), Constants.NPUSH_APPID,
                lineGameSDK.getAuthAdapterCore().getMID());
    }

    public void GameGuard(String inputedString) {
        Log.d(TAG, "[GameGuard] " + inputedString);
        // The input is only logged; the rooting and cheating results come back through handler.
        lineGameSDK.checkLitmusRooting();
        lineGameSDK.checkLitmusCheating();
    }

    public void GetRunParam() {
        Intent intent = getIntent();
        // Any extra missing from the launch intent is sent as 0.
        JNIGateway.nativeRunParam(intent.getLongExtra("runType", 0), intent.getIntExtra("time", 0),
                intent.getIntExtra("clickItemID", 0), intent.getLongExtra("clickImageType", 0), intent.getIntExtra("linecoinBTN", 0));
    }

    /**
     * 이미지 캐시
     */
    private SQLiteDatabase imageDb() {
        // Opened on first use and kept open. The table is created only if absent, so cached rows
        // survive later opens, and key is unique.
        if (imageDb == null) {
            imageDb = openOrCreateDatabase("imagecache.db", MODE_PRIVATE, null);
            imageDb.execSQL("CREATE TABLE IF NOT EXISTS image (key TEXT PRIMARY KEY, image BLOB, size INTEGER, imgtype INTEGER, time INTEGER)");
        }
        return imageDb;
    }

    private Cursor queryImage(String column, String key) {
        // The key is bound as an argument while the column name is joined into the SQL text. The
        // method returns a cursor on the first row, which the caller must close, or null when no
        // row matches.
        Cursor cursor = imageDb().rawQuery("SELECT " + column + " FROM image WHERE key = ?", new String[] { key });
        if (cursor.moveToFirst()) return cursor;
        cursor.close();
        return null;
    }

    public int getTimetoDB(String key) {
        Cursor cursor = queryImage("time", key);
        // 0 when the key is absent, the same as a stored time of 0.
        if (cursor == null) return 0;
        int time = cursor.getInt(0);
        cursor.close();
        return time;
    }

    public int getImgtypetoDB(String key) {
        Cursor cursor = queryImage("imgtype", key);
        // 0 when the key is absent, the same as a stored type of 0.
        if (cursor == null) return 0;
        int type = cursor.getInt(0);
        cursor.close();
        return type;
    }

    public byte[] getImagetoDB(String key) {
        Cursor cursor = queryImage("image", key);
        // null when the key is absent.
        if (cursor == null) return null;
        byte[] image = cursor.getBlob(0);
        cursor.close();
        return image;
    }

    public void myDb_UpdateDb_Excute(String key, byte[] image, int size, int nImgType, int time) {
        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("image", image);
        values.put("size", size);
        values.put("imgtype", nImgType);
        values.put("time", time);
        // CONFLICT_REPLACE makes a row with the same key replace the whole old row, so writing a
        // key again updates it.
        imageDb().insertWithOnConflict("image", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
