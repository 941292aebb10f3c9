/*
 * Keeps the app's pending local notifications in one shared manager: an in-memory list of
 * LocalNotifyModel entries, the AlarmManager alarms that fire them, and a serialized copy in the
 * private file noti.dat. Each alarm is a broadcast PendingIntent keyed by the entry's request
 * code, so scheduling, cancelling and re-registering all find the same alarm by ID. The list is
 * loaded from the file when the manager is built, and the changing methods do not save it
 * themselves; callers follow each change with writeNotifyListFile.
 */
package kr.co.seltetro.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.linecorp.LGMARBLE.R;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

public class LocalNotificationManager {

	/**
	 * Created on the first getInstance call with that caller's context; contexts passed later are
	 * ignored.
	 */
	private static LocalNotificationManager localNotifiManager = null;
	private Context context = null;
	private AlarmManager alarmManager = null;

	private static final String NOTIFY_LIST_FILE_NAME = "noti.dat";

	private ArrayList<LocalNotifyModel> notifyModelList = new ArrayList<LocalNotifyModel>();

	// 파일의 Read, Write
	private FileSerializable fileManager = null;

	public LocalNotificationManager(Context con) {
		context = con;
		alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		fileManager = new FileSerializable(context);

		// The receiver's action string is set here; the receiver creates a manager before it
		// compares an action.
		LocalNotificationReceiver.ACTION_MODOOMARBLE_NOTIFICATION = context
				.getString(R.string.ACTION_MODOOMARBLE_NOTIFICATION);

		readNotifyListFile();
	}

	public static LocalNotificationManager getInstance(Context context) {
		if (localNotifiManager == null) {
			localNotifiManager = new LocalNotificationManager(context);
		}

		return localNotifiManager;
	}

	public void registerAllNotications(boolean isAllTimeReg) {
		long currentTime = System.currentTimeMillis();

		for (int i = 0; i < notifyModelList.size(); i++) {
			LocalNotifyModel notifyModel = notifyModelList.get(i);
			long triggerAtMillis = notifyModel.triggerAtMillis;

			// Without isAllTimeReg, past-due entries are dropped, and i-- keeps the entry after a
			// removed one from being skipped.
			if (triggerAtMillis <= currentTime && !isAllTimeReg)
				notifyModelList.remove(i--);
			else {
				// A past-due entry at index 0 fires at now + 500 ms and one at index 3 at now +
				// 503 ms, so they keep their list order.
				if (triggerAtMillis <= currentTime)
					triggerAtMillis = currentTime + (i + 500); // 이미 지난 알림은 밀리세컨 단위로 뒤로 미룬다
				// Create intent
				Intent intent = new Intent(LocalNotificationReceiver.ACTION_MODOOMARBLE_NOTIFICATION);
				intent.putExtra("request_code_value", notifyModel.requestCode);
				intent.putExtra("title_value", notifyModel.title);
				intent.putExtra("message_value", notifyModel.message);

				// Create pending intent
				PendingIntent sender = PendingIntent.getBroadcast(context, notifyModel.requestCode, intent,
						PendingIntent.FLAG_UPDATE_CURRENT);

				// Schedule the notification to be broadcast
				alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, sender);
			}
		}
	}

	public void scheduleNotification(int pushID, long notiAtMillis, String title, String message) {
		LocalNotifyModel notifyModel = new LocalNotifyModel();
		notifyModel.requestCode = pushID;
		notifyModel.triggerAtMillis = notiAtMillis;
		notifyModel.title = title;
		notifyModel.message = message;

		// Removing any entry with the same pushID first makes a repeated ID replace its entry
		// rather than add another. The alarm is replaced as well, since the PendingIntent with the
		// same action and request code is updated in place.
		removeNofityList(notifyModel.requestCode);
		notifyModelList.add(notifyModel);

		// Create intent
		Intent intent = new Intent(LocalNotificationReceiver.ACTION_MODOOMARBLE_NOTIFICATION);
		intent.putExtra("request_code_value", notifyModel.requestCode);
		intent.putExtra("title_value", notifyModel.title);
		intent.putExtra("message_value", notifyModel.message);

		// Create pending intent
		PendingIntent sender = PendingIntent.getBroadcast(context, notifyModel.requestCode, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		// Schedule the notification to be broadcast
		alarmManager.set(AlarmManager.RTC_WAKEUP, notifyModel.triggerAtMillis, sender);
	}

	public void cancelAllNotifications() {
		for (int i = 0; i < notifyModelList.size(); i++) {
			LocalNotifyModel notifyModel = notifyModelList.get(i);

			// No extras are needed here: PendingIntent matching ignores extras, so the action and
			// request code find the alarm set earlier.
			Intent intent = new Intent(LocalNotificationReceiver.ACTION_MODOOMARBLE_NOTIFICATION);
			PendingIntent sender = PendingIntent.getBroadcast(context, notifyModel.requestCode, intent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			alarmManager.cancel(sender);
		}

		notifyModelList.clear();
	}

	public void cancelNofitication(int pushID) {
		Intent intent = new Intent(LocalNotificationReceiver.ACTION_MODOOMARBLE_NOTIFICATION);
		// The alarm is cancelled by ID even when no list entry has that ID.
		PendingIntent sender = PendingIntent.getBroadcast(context, pushID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		alarmManager.cancel(sender);

		removeNofityList(pushID);
	}

	public void removeNofityList(int pushID) {
		try {
			for (LocalNotifyModel model : notifyModelList) {
				if (pushID == model.requestCode) {
					// Breaking right after the removal stops the for-each iterator from going on
					// over a changed list. An ID that is not in the list changes nothing.
					notifyModelList.remove(model);
					break;
				}
			}
		} catch (Exception e) {
		}
	}

	public void readNotifyListFile() {
		LocalNotifyModel notifyModel = fileManager.readNotifyFile(NOTIFY_LIST_FILE_NAME);
		// Replaces the whole in-memory list with the saved one; a missing or unreadable file
		// yields an empty model.
		notifyModelList = notifyModel.getNotifyList();
	}

	public void writeNotifyListFile() {
		// The list is wrapped in a LocalNotifyModel container and written whole, replacing the
		// file's previous contents; write failures are ignored.
		LocalNotifyModel notifyModel = new LocalNotifyModel();
		notifyModel.setNotifyList(notifyModelList);
		fileManager.writeNotifyFile(notifyModel, NOTIFY_LIST_FILE_NAME);
	}

	// 파일 read, write
	public class FileSerializable {
		Context con;

		public FileSerializable(Context con) {
			this.con = con;
		}

		/**
		 * Any failure, including a missing file on first run, gives an empty model, so the caller
		 * never receives null.
		 */
		public LocalNotifyModel readNotifyFile(String fileName) {

			LocalNotifyModel obj;
			try (FileInputStream fis = con.openFileInput(fileName);
					ObjectInputStream ois = new ObjectInputStream(fis)) {
				obj = (LocalNotifyModel) ois.readObject();

				if (obj == null) {
					obj = new LocalNotifyModel();
				}
			} catch (Exception e) {
				obj = new LocalNotifyModel();
			}

			return obj;
		}

		public void writeNotifyFile(LocalNotifyModel obj, String fileName) {

			try (FileOutputStream fos = con.openFileOutput(fileName, Context.MODE_PRIVATE);
					ObjectOutputStream oos = new ObjectOutputStream(fos)) {
				oos.writeObject(obj);
			} catch (Exception e) {
			}
		}
	}
}
