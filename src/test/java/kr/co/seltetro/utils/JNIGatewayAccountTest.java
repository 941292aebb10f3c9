/*
 * Drives the static JNIGateway calls used by native code for account, push and purchase flows, and
 * checks what they send back. Outgoing native calls are captured by a shadow of JNIGateway, and
 * last(name) gives the arguments of the most recent call of that name. The tests run on the app
 * and SDK from RunningApp, and seed friends, products and payment state through the stub LINE API
 * and billing objects.
 */
package kr.co.seltetro.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubs.gateway.ShadowJNIGateway.last;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.linecorp.LGMARBLE.RunningApp;
import com.linecorp.game.android.sdk.LineGameSDK;
import com.linecorp.game.android.sdk.billing.PurchaseSetting;
import com.linecorp.game.android.sdk.constants.Constants;
import com.linecorp.game.pushadapter.android.core.PushAdapterCore;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import jp.line.android.sdk.model.User;
import jp.naver.common.android.billing.PurchaseInfo;
import jp.naver.common.android.billing.google.BillingManagerGooglePlugin;

@RunWith(RobolectricTestRunner.class)
public class JNIGatewayAccountTest extends RunningApp {

	@Test
	public void loginFriendsMessagesAndLogout() {
		JNIGateway.CheckLogin();
		// Before any login, CheckLogin reports false.
		assertEquals(Arrays.asList(false), last("nativeCheckLogin"));
		JNIGateway.Login("id", "password");
		// Cancelling the started login screen reports a failed login.
		shadowOf(app).receiveResult(shadowOf(app).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		assertNotNull(last("nativeFailedLogin"));
		JNIGateway.Login("id", "password");
		Intent welcome = shadowOf(app).getNextStartedActivityForResult().intent;
		// An OK result with isLine true completes a LINE login. My info is then sent as JSON, with
		// the nickname "user-" plus characters 1 to 6 of the mid, together with 0.
		shadowOf(app).receiveResult(welcome, Activity.RESULT_OK, new Intent().putExtra("isLine", true));
		String mid = sdk.getAuthAdapterCore().getMID();
		assertEquals(Arrays.asList("{\"mid\":\"" + mid + "\",\"nickname\":\"user-" + mid.substring(1, 7) + "\",\"picture\":\"\",\"status\":\"\"}", 0),
				last("nativeSetMyInfo"));
		JNIGateway.CheckLogin();
		assertEquals(Arrays.asList(true), last("nativeCheckLogin"));

		lineApi().addFriend(new User("u2", "Bob", "", ""), true);
		JNIGateway.GetFriend();
		// Friends are sent as JSON, each with an index id, 0 for the first friend; SendMessage and
		// PushSendMessage take that index as their target.
		assertEquals(Arrays.asList("[{\"mid\":\"u2\",\"nickname\":\"Bob\",\"picture\":\"\",\"status\":\"\",\"id\":0}]", 0), last("nativeFriendInfo"));
		JNIGateway.SendMessage(0, "hello", "tmpl_en");
		JNIGateway.PushSendMessage(0, "come back");
		assertEquals(Arrays.asList(0), last("nativeSendMessageReturn"));
		// IDStringSendMessage echoes the request id, with true for a known friend and false for an
		// unknown mid.
		JNIGateway.IDStringSendMessage("7", "u2", "hey");
		assertEquals(Arrays.asList(true, "7"), last("nativeOnSendMessage"));
		JNIGateway.IDStringSendMessage("8", "u9", "hey");
		assertEquals(Arrays.asList(false, "8"), last("nativeOnSendMessage"));
		// Index 5 is past the one-friend list, so the send fails with cRetCodeFail. Only three
		// events were posted: the two index-0 sends and the send to u2.
		JNIGateway.SendMessage(5, "hello", "tmpl_en");
		assertEquals(Arrays.asList(LineGameSDK.cRetCodeFail), last("nativeSendMessageReturn"));
		assertEquals(3, lineApi().getPostedEvents().size());

		JNIGateway.LogOut();
		assertEquals(0, sdk.getLoginState());
		assertNotNull(last("nativeRestartApp"));
	}

	@Test
	public void pushRegisterUnregisterAndFailedLogin() {
		// This login sends info holding only the mid.
		sdk.login(false);
		assertEquals(Arrays.asList("{\"mid\":\"" + sdk.getAuthAdapterCore().getMID() + "\"}", 0), last("nativeSetMyInfo"));
		JNIGateway.pushRegister();
		String deviceId = sdk.getNPushClientDeviceId();
		// pushRegister records the device under the app id and the logged-in mid.
		assertTrue(PushAdapterCore.registration(deviceId).startsWith(Constants.NPUSH_APPID + "," + sdk.getAuthAdapterCore().getMID() + ","));
		// Unregister drops the device id, logs out and asks native code to restart.
		JNIGateway.Unregister();
		assertNull(sdk.getNPushClientDeviceId());
		assertEquals(0, sdk.getLoginState());
		assertNotNull(last("nativeRestartApp"));

		// Logging in after the activity has finished reports a failed login.
		app.finish();
		sdk.login(true);
		assertNotNull(last("nativeFailedLogin"));
	}

	/**
	 * Reserves an order for ruby17 with the current game token and returns its order id.
	 */
	private String reserve() {
		PurchaseInfo info = new PurchaseInfo();
		info.productId = "ruby17";
		return PurchaseSetting.reservePurchase(sdk.getAuthAdapterCore().getGameToken(), Constants.ReservationUrl, info).getOrderId();
	}

	@Test
	public void productLookupPurchasesAndTransactions() throws Exception {
		// With no product registered, the lookup ends the loading indicator and reports error 304.
		BillingManagerGooglePlugin.reset();
		JNIGateway.requestIAPProduct("ruby17");
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(last("nativeEndLoadingProgress"));
		assertEquals(Arrays.asList("purchase error", 304), last("nativePurchasesError"));
		// The stub price of 1990000 reaches native code as 1.99, that is, 1990000 divided by
		// 1,000,000.
		BillingManagerGooglePlugin.INSTANCE.addProduct("ruby17", 1990000, "USD");
		JNIGateway.requestIAPProduct("ruby17");
		assertEquals(Arrays.asList("ruby17", 1.99f, "USD"), last("nativeIAPStart"));
		assertEquals("ruby17", app.getSkuDetails().getSku());

		loginAndVerify();
		JNIGateway.IAPInit();
		JNIGateway.IAPPurchase("ruby17", "item-1");
		// An unpaid product makes IAPPurchase fail with "unpaid" and 1.
		assertEquals(Arrays.asList("unpaid", 1), last("nativePurchasesError"));
		BillingManagerGooglePlugin.INSTANCE.setPaid("ruby17", true);
		String orderId = reserve();
		JNIGateway.IAPReserveAndPurchase(orderId, "ruby17", "1.99");
		JSONObject purchase = new JSONObject((String) last("nativePurchases").get(0));
		assertEquals(orderId, purchase.get("orderId"));
		assertEquals("1", purchase.get("price"));
		// Purchasing again with the same order id fails with code 6.
		JNIGateway.IAPReserveAndPurchase(orderId, "ruby17", "1.99");
		assertEquals(6, last("nativePurchasesError").get(1));
		// The reserved purchase, requestIAPPurchase and IAPPurchase each leave a ruby17
		// transaction, so three remain, comma-joined with their count. Consuming ruby17 leaves
		// two.
		JNIGateway.requestIAPPurchase(reserve(), "ruby17", "2", "USD");
		JNIGateway.IAPPurchase("ruby17", "item-2");
		JNIGateway.IAPGetRemainTransactions();
		assertEquals(Arrays.asList("ruby17,ruby17,ruby17", 3), last("nativeRemainTransactions"));
		JNIGateway.IAPConsumeItems("ruby17");
		assertEquals(Arrays.asList("ruby17,ruby17", 2), last("nativeRemainTransactions"));
	}
}
