/*
 * Exercises the local-notification scheduler and its broadcast receiver under Robolectric,
 * checking both the alarms handed to AlarmManager and the entries persisted to the "noti.dat"
 * file. Every test starts from a cleared LocalNotificationManager singleton. The helpers save and
 * saved write and read that file through the manager's inner FileSerializable, so a test can seed
 * entries and then inspect what scheduling, cancelling, a boot broadcast or a fired alarm left
 * behind.
 */
package kr.co.seltetro.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.linecorp.LGMARBLE.LGMARBLE;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSystem;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocalNotificationTest {
	private Context context;
	private ShadowAlarmManager alarms;

	@Before
	public void setUp() throws Exception {
		// Clearing the static singleton by reflection makes getInstance build a fresh manager in
		// each test, so entries scheduled in one test cannot leak into the next; the fresh-process
		// test calls this again to drop the manager mid-test.
		Field instance = LocalNotificationManager.class.getDeclaredField("localNotifiManager");
		instance.setAccessible(true);
		instance.set(null, null);
		context = RuntimeEnvironment.getApplication();
		alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
	}

	/**
	 * Reads the persisted list back from the file, as a later process would, rather than from the
	 * manager's in-memory state.
	 */
	private List<LocalNotifyModel> saved(LocalNotificationManager manager) {
		return manager.new FileSerializable(context).readNotifyFile("noti.dat").getNotifyList();
	}

	private void save(LocalNotificationManager manager, long... triggers) {
		ArrayList<LocalNotifyModel> list = new ArrayList<LocalNotifyModel>();
		for (int i = 0; i < triggers.length; i++) {
			LocalNotifyModel model = new LocalNotifyModel();
			// Request codes run 1..n in argument order, and every title is empty, so the
			// receiver's fallback for an empty title is what gets exercised.
			model.requestCode = i + 1;
			model.triggerAtMillis = triggers[i];
			model.title = "";
			model.message = "message " + (i + 1);
			list.add(model);
		}
		LocalNotifyModel file = new LocalNotifyModel();
		file.setNotifyList(list);
		manager.new FileSerializable(context).writeNotifyFile(file, "noti.dat");
	}

	@Test
	public void scheduleReplaceCancelAndReload() {
		LocalNotificationManager manager = LocalNotificationManager.getInstance(context);
		manager.scheduleNotification(1, 5000L, "a", "first");
		// Reusing request code 1 must replace the first entry, not add one: two alarms and two
		// saved entries remain, and the first entry holds 7000 and "again".
		manager.scheduleNotification(1, 7000L, "b", "again");
		manager.scheduleNotification(2, 9000L, "c", "second");
		manager.writeNotifyListFile();
		assertEquals(2, alarms.getScheduledAlarms().size());
		List<LocalNotifyModel> list = saved(manager);
		assertEquals(2, list.size());
		assertEquals(7000L, list.get(0).triggerAtMillis);
		assertEquals("again", list.get(0).message);

		// A second manager writing straight after construction must leave both saved entries in
		// place, so construction has to load the existing file instead of starting from an empty
		// list.
		new LocalNotificationManager(context).writeNotifyListFile();
		assertEquals(2, saved(manager).size());

		// Cancelling code 1 leaves only the 9000 alarm, and the saved list then begins with
		// request code 2.
		manager.cancelNofitication(1);
		manager.writeNotifyListFile();
		assertEquals(1, alarms.getScheduledAlarms().size());
		assertEquals(9000L, alarms.getScheduledAlarms().get(0).getTriggerAtMs());
		assertEquals(2, saved(manager).get(0).requestCode);

		manager.cancelAllNotifications();
		manager.writeNotifyListFile();
		assertEquals(0, alarms.getScheduledAlarms().size());
		assertEquals(0, saved(manager).size());
	}

	@Test
	public void bootRearmsSavedEntriesPastDueJustAfterNow() {
		// Times come from the shadow clock, so the saved triggers are relative to the same now the
		// receiver sees.
		long now = ShadowSystem.currentTimeMillis();
		save(new LocalNotificationManager(context), now - 1000, now + 60000);
		new LocalNotificationReceiver().onReceive(context, new Intent("android.intent.action.BOOT_COMPLETED"));
		assertEquals(2, alarms.getScheduledAlarms().size());
		// The entries are 1 s overdue and 60 s ahead. The overdue one must be re-armed strictly
		// after now and less than 5 s later. Because the other alarm sits at now+60000, the
		// smaller trigger is always the re-armed overdue one.
		long pastDue = Math.min(alarms.getScheduledAlarms().get(0).getTriggerAtMs(), alarms.getScheduledAlarms().get(1).getTriggerAtMs());
		assertTrue(pastDue > now && pastDue < now + 5000);
	}

	@Test
	public void alarmInAFreshProcessShowsItsNotification() throws Exception {
		LocalNotificationManager.getInstance(context).scheduleNotification(801, 5000L, "title", "come back");
		// Captures the broadcast Intent the alarm would deliver before the manager is discarded.
		Intent fired = shadowOf(alarms.getScheduledAlarms().get(0).operation).getSavedIntent();
		setUp();
		// With the action constant nulled, the receiver has to handle the captured Intent without
		// relying on that static value.
		LocalNotificationReceiver.ACTION_MODOOMARBLE_NOTIFICATION = null;
		new LocalNotificationReceiver().onReceive(context, fired);
		NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals("come back", shadowOf(notifications).getNotification(801).extras.getString(Notification.EXTRA_TEXT));
	}

	@Test
	public void notificationShowsTitleOrAppNameAndRemovesEntry() {
		LocalNotificationManager manager = new LocalNotificationManager(context);
		save(manager, 1000, 2000);
		NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		Intent fired = new Intent(LocalNotificationReceiver.ACTION_MODOOMARBLE_NOTIFICATION);
		fired.putExtra("request_code_value", 1);
		// An empty title must be replaced by the app_name string in the shown notification.
		fired.putExtra("title_value", "");
		fired.putExtra("message_value", "message 1");
		new LocalNotificationReceiver().onReceive(context, fired);
		Notification shown = shadowOf(notifications).getNotification(1);
		assertEquals(context.getString(com.linecorp.LGMARBLE.R.string.app_name), shown.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("message 1", shown.extras.getString(Notification.EXTRA_TEXT));
		// Tapping the notification must open the LGMARBLE activity.
		assertEquals(LGMARBLE.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
		// Showing entry 1 removes it from the saved file, leaving entry 2.
		assertEquals(1, saved(manager).size());

		fired.putExtra("request_code_value", 2);
		// Without a message, no second notification appears, yet entry 2 is still dropped from the
		// file, leaving it empty.
		fired.removeExtra("message_value");
		new LocalNotificationReceiver().onReceive(context, fired);
		assertEquals(1, shadowOf(notifications).size());
		assertEquals(0, saved(manager).size());
	}
}
