/*
 * Handles two broadcasts. After a reboot it re-registers every saved notification alarm, and when
 * one of those alarms fires it posts a system notification and deletes that entry from the saved
 * list.
 */
package kr.co.seltetro.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.support.v4.app.NotificationCompat;

import com.linecorp.LGMARBLE.LGMARBLE;
import com.linecorp.LGMARBLE.R;

public class LocalNotificationReceiver extends BroadcastReceiver {

	/**
	 * Null until a LocalNotificationManager is built, which fills it from a string resource.
	 */
	public static String ACTION_MODOOMARBLE_NOTIFICATION = null;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null || intent.getAction() == null) {
			return;
		}
		// The manager sets the action compared below; in a fresh process none exists yet.
		LocalNotificationManager.getInstance(context);

		if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {
			// 부팅할때 notifymodel을 다 등록해준다.
			LocalNotificationManager.getInstance(context).registerAllNotications(true);
			LocalNotificationManager.getInstance(context).writeNotifyListFile();

		} else if (intent.getAction().equals(ACTION_MODOOMARBLE_NOTIFICATION)) {
			// Falls back to -1 when the extra is missing.
			int requestCode = intent.getIntExtra("request_code_value", -1);
			String title = intent.getStringExtra("title_value");
			String message = intent.getStringExtra("message_value");

			if (title != null && message != null) {
				generateLocalNotification(context, requestCode, title, message);
			}

			// The entry is removed and saved even when the title or message is missing, so a fired
			// alarm is not registered again at the next boot.
			LocalNotificationManager.getInstance(context).removeNofityList(requestCode);
			LocalNotificationManager.getInstance(context).writeNotifyListFile();
		} 
	}
	
	/**
	 * An empty title is replaced by the app name. pushID is the notification ID, so a second
	 * notification with the same ID replaces the first, and tapping it opens LGMARBLE. Any failure
	 * is swallowed and nothing is shown.
	 */
	private static void generateLocalNotification(Context context, int pushID, String title, String message) {
		long when = System.currentTimeMillis();

		Notification nf = null;
		Intent notificationIntent;
		PendingIntent intent;

		try {
			NotificationManager notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);

			String mmtitle = title;
			if(title.equals(""))
			{
				mmtitle = context.getString(R.string.app_name);
			}	
			int imgResourceId = R.drawable.icon;
			notificationIntent = new Intent(context, LGMARBLE.class);
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

			NotificationCompat.Builder notification = new NotificationCompat.Builder(context)
					.setContentTitle(mmtitle).setContentText(message).setSmallIcon(imgResourceId).setOnlyAlertOnce(true).setAutoCancel(true)
					.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)).setContentIntent(intent).setWhen(when);
			notification.setDefaults(Notification.DEFAULT_ALL); 
			nf = notification.build();
			notificationManager.notify(pushID, nf);
		} catch (Exception e) {
		}
	}
}
