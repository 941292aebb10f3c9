/*
 * Covers the rest of JNIGateway: local notifications, device and app info, web views, the keyboard
 * edit bar, promotions, sharing, notices, guard checks, logging, run parameters and the image
 * cache. Screen calls add views to the first child of the activity's content frame, which content
 * and lastView read. The GL-thread test shows those calls also work from another thread once the
 * main looper runs. Results for native code are read through last, and log output through
 * ShadowLog.
 */
package kr.co.seltetro.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubs.gateway.ShadowJNIGateway.last;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.linecorp.LGMARBLE.LGMARBLE;
import com.linecorp.LGMARBLE.RunningApp;
import com.linecorp.game.android.sdk.constants.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSystem;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.naver.common.android.notice.NoticeServer;

@RunWith(RobolectricTestRunner.class)
public class JNIGatewayAppTest extends RunningApp {

	private ViewGroup content() {
		// The gateway's views live in the first child of the content frame, not in the frame
		// itself.
		return (ViewGroup) ((ViewGroup) app.findViewById(android.R.id.content)).getChildAt(0);
	}

	private View lastView() {
		return content().getChildAt(content().getChildCount() - 1);
	}

	@Test
	public void localNotificationsThroughTheGateway() throws Exception {
		// The manager is a static singleton. Clearing its field through reflection makes this test
		// build a fresh one against this app, with no alarms left from earlier tests.
		Field instance = LocalNotificationManager.class.getDeclaredField("localNotifiManager");
		instance.setAccessible(true);
		instance.set(null, null);
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		JNIGateway.sendNotification(1, 60, "title", "message");
		// The notification with an empty message schedules nothing, so only request 1 is pending,
		// due about 60 seconds ahead with 5 seconds of slack.
		JNIGateway.sendNotification(2, 60, "title", "");
		assertEquals(1, alarms.getScheduledAlarms().size());
		assertEquals(60000, alarms.getScheduledAlarms().get(0).getTriggerAtMs() - ShadowSystem.currentTimeMillis(), 5000);
		JNIGateway.sendNotification(3, 120, "title", "later");
		// Cancelling 1 leaves only 3, and the list saved in noti.dat now starts with request code
		// 3.
		JNIGateway.cancelNotification(1);
		assertEquals(1, alarms.getScheduledAlarms().size());
		LocalNotificationManager manager = LocalNotificationManager.getInstance(app);
		assertEquals(3, manager.new FileSerializable(app).readNotifyFile("noti.dat").getNotifyList().get(0).requestCode);
		// cancelNotifications clears both the alarms and the saved file.
		JNIGateway.cancelNotifications();
		assertEquals(0, alarms.getScheduledAlarms().size());
		assertEquals(0, manager.new FileSerializable(app).readNotifyFile("noti.dat").getNotifyList().size());
	}

	@Test
	public void deviceAndAppInfo() {
		assertTrue(JNIGateway.getMemoryInfo() > 0);
		// A missing sound file gives length 0.
		assertEquals(0f, JNIGateway.getSoundLength("/no/such/sound.ogg"), 0f);
		assertEquals("1.0.0", JNIGateway.getVersionName());
		assertSame(app, JNIGateway.getJavaActivity());
		NoticeServer.clear();
		// getAppInfo reports false while no app info is published, and true once it is.
		JNIGateway.getAppInfo();
		assertEquals(Arrays.asList(false), last("nativeSetAppInfoState"));
		NoticeServer.publishAppInfo("1.0.0", "market://details");
		JNIGateway.getAppInfo();
		assertEquals(Arrays.asList(true), last("nativeSetAppInfoState"));
		// ExitApp both finishes the activity and kills the process.
		JNIGateway.ExitApp();
		assertTrue(app.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void webViewsKeyboardBarPromotionsAndShares() {
		JNIGateway.displayWebView("http://127.0.0.1/event", "EV1");
		// Dismissing the popup web view reports the close to native code once the looper runs.
		ShadowDialog.getLatestDialog().dismiss();
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(last("nativeCloseWebViewPopup"));
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("uid", "u1");
		JNIGateway.setHttpParam(param);
		// Creates a WebView with view id 7; its height is expected to be 200 for these bounds.
		// Later calls refer to it by that id.
		JNIGateway.displayWebView(7, 0, 0, 100, 300);
		WebView web = (WebView) app.findViewById(7);
		assertEquals(200, web.getLayoutParams().height);
		JNIGateway.updateURL("http://127.0.0.1/messages", 7);
		JNIGateway.clearHttpParam();
		JNIGateway.removeWebView(7);
		assertNull(app.findViewById(7));

		// The field is limited to 5 characters, so refreshing it with eight characters keeps
		// "abcde".
		JNIGateway.AddKeyboardExtraEditUI("abc", 5, false, "OK", "Cancel");
		ViewGroup bar = (ViewGroup) lastView();
		JNIGateway.refreshImeFocus("abcdefgh");
		assertEquals("abcde", ((EditText) bar.getChildAt(0)).getText().toString());
		JNIGateway.CalcKeyboardhight();
		assertTrue((Integer) last("nativeKeyboardHight").get(0) >= 0);
		assertEquals("OK", ((Button) bar.getChildAt(1)).getText());
		// Pressing the first button, labelled OK, detaches the text field for native code and
		// removes the bar.
		bar.getChildAt(1).performClick();
		assertNotNull(last("nativeContentsTextFieldDetach"));
		assertFalse(lastView() == bar);
		// RemoveKeyboardExtraEditUI removes the bar added just before, leaving the content empty.
		JNIGateway.AddKeyboardExtraEditUI("", 5, true, "OK", "Cancel");
		JNIGateway.RemoveKeyboardExtraEditUI();
		assertEquals(0, content().getChildCount());

		// The promotion popup is a dialog, while the banner is a text view added to the content
		// and later removed.
		JNIGateway.showNMPop(1, 2);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		JNIGateway.showNMBanner();
		assertEquals("Promotion", ((TextView) lastView()).getText());
		JNIGateway.removeNMBanner();
		assertEquals(0, content().getChildCount());

		JNIGateway.UrlLink("http://127.0.0.1/help");
		// UrlLink starts a view intent carrying the URL. PostStory starts a chooser whose text is
		// the message and image URL joined by a space, and it notifies native code.
		assertEquals("http://127.0.0.1/help", shadowOf(app).getNextStartedActivity().getDataString());
		JNIGateway.PostStory("I won", "http://127.0.0.1/win.png");
		Intent share = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("I won http://127.0.0.1/win.png", share.getStringExtra(Intent.EXTRA_TEXT));
		assertNotNull(last("nativeEndPostStory"));

		NoticeServer.clear();
		NoticeServer.publishDocument(Constants.CATEGORY_NOTICE, "Maintenance", "");
		// Each board call opens an alert dialog; the first one is dismissed so the last check sees
		// a newly shown dialog.
		JNIGateway.ShowNotice();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		NoticeServer.publishDocument(Constants.CATEGORY_HELP, "How to play", "");
		JNIGateway.ShowBoard("1", "me", "42");
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	/**
	 * True when any line under the tag contains the text, so lines with a prefix still match.
	 */
	private boolean logged(String tag, String text) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.contains(text)) return true;
		}
		return false;
	}

	@Test
	public void guardLogsRunParamsAndClientInfo() {
		List<Runnable> litmusInit = new ArrayList<Runnable>();
		// Async tasks are held in litmusInit, so the guard init started by the rebuilt activity
		// waits until the test runs it.
		ShadowPausedAsyncTask.overrideExecutor(litmusInit::add);
		app = Robolectric.buildActivity(LGMARBLE.class).setup().get();
		PackageInfo cheat = new PackageInfo();
		cheat.packageName = "com.gameguardian";
		shadowOf(app.getPackageManager()).installPackage(cheat);
		JNIGateway.GameGuard("before the init");
		shadowOf(Looper.getMainLooper()).idle();
		// Before init runs, GameGuard reports nothing, even with the tool installed.
		assertNull(last("nativeShowDetectedSuspiciousTool"));
		litmusInit.forEach(Runnable::run);
		// After init, the installed tool is reported, but no rooting message is sent.
		JNIGateway.GameGuard("start");
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(last("nativeShowDetectedSuspiciousTool"));
		assertNull(last("nativeShowDetectedRootingMessageBox"));

		JNIGateway.SendPaymentInfo("store", "1200");
		assertTrue(logged("NeloLog", "[PaymentInfo] appstoreID:store, payAmount:1200"));
		JNIGateway.JNelologCustom("key1", "id1", "a", "b");
		assertTrue(logged("NeloLog", "[key1] id:id1, typea:a, typeb:b"));
		// Sequential events are buffered and written as one line on flush. The second flush has
		// nothing left, so the line appears exactly once.
		JNIGateway.trackSequentialEvent("e1", "1");
		JNIGateway.trackSequentialEvent("e2", "2");
		JNIGateway.flushSequentialEvent();
		JNIGateway.flushSequentialEvent();
		assertEquals(1, ShadowLog.getLogsForTag("NeloLog").stream().filter(item -> item.msg.contains("[SequentialEvent] [e1:1, e2:2]")).count());

		// Run params are read from the intent extras; the two values not set arrive as 0 and 0L.
		app.setIntent(new Intent().putExtra("runType", 2L).putExtra("time", 30).putExtra("linecoinBTN", 1));
		JNIGateway.GetRunParam();
		assertEquals(Arrays.asList(2L, 30, 0, 0L, 1), last("nativeRunParam"));
		Map<?, ?> info = (Map<?, ?>) JNIGateway.getGrowthyClientInfo();
		assertEquals("LGMARBLE", info.get("appId"));
		assertEquals("1.0.0", info.get("version"));
		JNIGateway.openOfferwall();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void screenCallsFromTheGLThreadRunOnTheUiThread() throws InterruptedException {
		// These calls come from a plain thread; they take effect once the main looper is idled.
		Thread gl = new Thread(() -> {
			JNIGateway.showNMBanner();
			JNIGateway.displayWebView(7, 0, 0, 100, 300);
		});
		gl.start();
		gl.join();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Promotion", ((TextView) content().getChildAt(0)).getText());
		assertNotNull(app.findViewById(7));
	}

	@Test
	public void imageCacheKeyedByKey() {
		// Unknown keys give 0, 0 and null. Writing "a" again replaces its image, type and time,
		// while "b" keeps its own row.
		assertEquals(0, JNIGateway.getTimetoDB("a"));
		assertEquals(0, JNIGateway.getImgtypetoDB("a"));
		assertNull(JNIGateway.getImagetoDB("a"));
		JNIGateway.myDb_UpdateDb_Excute("a", new byte[] { 1, 2 }, 2, 3, 100);
		JNIGateway.myDb_UpdateDb_Excute("b", new byte[] { 5 }, 1, 1, 50);
		JNIGateway.myDb_UpdateDb_Excute("a", new byte[] { 9 }, 1, 4, 200);
		assertArrayEquals(new byte[] { 9 }, JNIGateway.getImagetoDB("a"));
		assertEquals(4, JNIGateway.getImgtypetoDB("a"));
		assertEquals(200, JNIGateway.getTimetoDB("a"));
		assertEquals(50, JNIGateway.getTimetoDB("b"));
	}
}
