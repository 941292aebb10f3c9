/*
 * Serializable record of one local notification, with its request code, trigger time, title and
 * message; a container instance also carries the list of entries in notifyList.
 */
package kr.co.seltetro.utils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One scheduled local notification. The model saved in noti.dat only carries the list of them.
 */
public class LocalNotifyModel implements Serializable {

	/**
	 * A fixed id keeps already saved data readable as long as the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	public int requestCode;
	public long triggerAtMillis;
	public String title;
	public String message;

	private ArrayList<LocalNotifyModel> notifyList = new ArrayList<LocalNotifyModel>();

	public ArrayList<LocalNotifyModel> getNotifyList() {
		return notifyList;
	}

	public void setNotifyList(ArrayList<LocalNotifyModel> notifyList) {
		this.notifyList = notifyList;
	}
}
