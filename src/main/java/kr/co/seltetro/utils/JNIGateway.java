/*
 * Bridges a native game layer and the Android side: nearly every static method looks up the main
 * LGMARBLE activity and forwards its arguments, and the native declarations at the end are the
 * calls in the other direction, into native code. A few methods do their own work: reading total
 * memory from /proc/meminfo, measuring an audio file, and scheduling local notifications through
 * the LocalNotificationManager singleton, saving its list after each change. Some calls are posted
 * to the UI thread with runOnUiThread, and the product lookup hands its result back through
 * GLViewThread. requestIAPProduct caches a SkuDetails on the activity that IAPReserveAndPurchase
 * later reads, so the lookup must come first.
 */
package kr.co.seltetro.utils;

import android.media.MediaMetadataRetriever;
import android.util.Log;

import com.linecorp.LGMARBLE.LGMARBLE;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import jp.naver.common.android.billing.PG;
import jp.naver.common.android.billing.google.BillingManagerGooglePlugin;
import jp.naver.common.android.billing.google.iab3.SkuDetailResult;
import jp.naver.common.android.billing.google.iab3.SkuDetails;

import org.cocos2dx.lib.Cocos2dxActivity;

public class JNIGateway {
    /**
     * Reads the static activity reference on every call, so any forwarding method below throws
     * NullPointerException if it runs while LGMARBLE.mModooMarble is null.
     */
    public static LGMARBLE GetMainInstance() {
        return LGMARBLE.mModooMarble;
    }

    //*
    //* Calls from the native layer are routed through this class to the main activity.
    //* @@
    
	public static void JniLog(String TAG, String Content) {
		// Every message is logged at error priority, whatever its content.
		Log.e(TAG, Content);
	}
	
	public static Object getJavaActivity()
	{
		return GetMainInstance().getJavaActivity();
	}

	public static void CheckLogin() {
		GetMainInstance().CheckLogin();
	}
	public static void Login(String pID, String pPass) {
		GetMainInstance().Login(pID);
	}
	public static void LogOut() {
		GetMainInstance().LogOut();
	}
	public static void Unregister() {
		GetMainInstance().Unregister();
	}
	public static void GetFriend() {
		GetMainInstance().GetFriend();
	}
	public static void SendMessage(long friendID, String content, String userData) {
	 	GetMainInstance().SendMessage(friendID, content, userData);
	}	
	public static void IDStringSendMessage(String txtClassNo, String txtIndex, String txtvalue) {
		GetMainInstance().IDStringSendMessage(txtClassNo, txtIndex, txtvalue);
	}
	public static void PostStory(String PostStory, String cdnUrl) {
		GetMainInstance().PostStory(PostStory, cdnUrl);
	}
	public static void SendPaymentInfo(String appstoreID, String payAmount) {
		GetMainInstance().SendPaymentInfo(appstoreID, payAmount);
	}
	public static void GetRunParam() {
		GetMainInstance().GetRunParam();
	}
	public static void IAPInit() {
		GetMainInstance().IAPInit();
	}
	public static void IAPGetRemainTransactions() {
		GetMainInstance().IAPGetRemainTransactions();
	}
	public static void IAPPurchase(String txtProductCode, String txtItemID) {
		GetMainInstance().IAPPurchase(txtProductCode, txtItemID);
	}
	public static void IAPConsumeItems(String txtProductCode) {
		GetMainInstance().IAPConsumeItems(txtProductCode);
	}
	
	public static void IAPReserveAndPurchase(String establishedOrderId, String txtProductCode, String Price) {
		// Reads the SkuDetails cached by requestIAPProduct; if none has been cached yet, the call
		// does nothing and sends no error to native code.
		SkuDetails info = GetMainInstance().getSkuDetails();

		if(info!=null)
		{
			Log.d("newiap","pid = "+txtProductCode);
			
			Log.d("newiap","curr skudetail : " + "sku = "+info.getSku() + " price = " + info.getPrice() + " currency = " + info.getPriceCurrencyCode());
			
			// Converts to whole currency units by integer division, which truncates: 3,300,000,000
			// micros gives 3300, and 1,990,000 micros gives 1. The currency code passed along also
			// comes from the cached details.
			long l_price = info.getPriceAmountMicros() / (1000 * 1000);
			String str_Price = Long.toString(l_price);
			GetMainInstance().IAPReserveAndPurchase(establishedOrderId, txtProductCode, str_Price , info.getPriceCurrencyCode());
		}
	}
	
	public static void UrlLink(String txtLink) {
		GetMainInstance().UrlLink(txtLink);
	}
	public static void showNMPop(int animationID, int popUpPosition) {
		GetMainInstance().showNMPop(animationID, popUpPosition);
	}
	public static void showNMBanner() {
		GetMainInstance().showNMBanner();
	}
	public static void removeNMBanner() {
		GetMainInstance().removeNMBanner();
	}
	
	public static void displayWebView(String contentsURL, String eventCD) {
		GetMainInstance().displayWebView(contentsURL, eventCD);
	}
    
    public static void displayWebView(int nID, int oldMsgPage, int ancID, final int ancTop, final int ancBottom) {
		GetMainInstance().displayWebView(nID, oldMsgPage, ancID, ancTop, ancBottom);
	}
    
    public static void removeWebView(final int nID) {
		GetMainInstance().removeWebView(nID);
    }
    
    public static void updateURL(final String posturl , int id)
    {
    	GetMainInstance().updateURL(posturl, id);
    }
	
	public static void AddKeyboardExtraEditUI(String inputedString, int inputLimit, boolean bKeepKeyBoard, String sInputBtn, String sCancelBtn) {
		GetMainInstance().AddKeyboardExtraEditUI(inputedString, inputLimit, bKeepKeyBoard, sInputBtn, sCancelBtn);
	}
	
	public static void RemoveKeyboardExtraEditUI() {
		GetMainInstance().RemoveKeyboardExtraEditUI();
	}
	
	public static void GcmRegister() {
	}

	public static void GcmUnregister() {
	}

	public static void Nsp2Register() {
	}

	public static void Nsp2UpdatePushInfo() {
	}
	
	public static void pushRegister()
	{
		GetMainInstance().pushRegister();
	}
	
	public static void PushSendMessage(long friendID, String content)
	{
		GetMainInstance().PushSendMessage(friendID, content);
	}
	
	public static void GameGuard(String inputedString)
	{
		GetMainInstance().GameGuard(inputedString);
	}
	 
	//* refresh Setted Text box
	public static void refreshImeFocus(String inputedString)
	{
		GetMainInstance().refreshImeFocus(inputedString);
	}
	
	//* refresh Keyboard hight(ex. portorait to landscape )
	public static void CalcKeyboardhight(){
		GetMainInstance().CalcKeyboardhight();
	}
	
	public static void ShowNotice(){
		GetMainInstance().ShowNotice();
	}
	
	public static void ShowBoard(String servernum, String username, String usernum){
		GetMainInstance().ShowBoard(servernum, username, usernum);
	}
	
	public static void ExitApp()
	{
		GetMainInstance().finish();
		Cocos2dxActivity.terminateProcess();
	}
	
	/**
	 * Returns total device memory in megabytes, taken from the first line of /proc/meminfo, or 0
	 * when the file is missing, unreadable or not parseable.
	 */
	public static int getMemoryInfo() {
		StringBuffer sb = new StringBuffer();

		File file = new File("/proc/meminfo");

		if (file.exists()) {
			try {
				BufferedReader br = new BufferedReader(new FileReader(new File("/proc/meminfo")));

				if (null != br) {
					// Only the first line is read, and the parsing below expects it to be the
					// MemTotal entry.
					String aLine = br.readLine();
					sb.append(aLine);
					br.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				return 0;
			}
		}

		String s = sb.toString();
		// Stripping spaces, the label and the unit turns "MemTotal:  3891396 kB" into "3891396";
		// any other leftover text makes the parse below fail.
		s = s.replace(" ", "");
		s = s.replace("MemTotal:", "");
		s = s.replace("kB", "");

		int deviceMemory = 0;
		try {
			// Converts kilobytes to megabytes with truncation: 3891396 / 1024 gives 3800. If the
			// file did not exist, s is empty and the parse lands in the catch, leaving 0.
			deviceMemory = (int) (Long.parseLong(s, 10) / 1024);
		} catch (NumberFormatException e) {
		}

		return deviceMemory;
	}
	
	// Local Push
	public static void sendNotification(int pushID, long notiTime, String title, String message) {
		Log.d("Local Push", "sendNotification(pushID) : "+pushID);
		
		// A null or empty message schedules nothing and leaves the saved list untouched.
		if (message == null || message.equals("")) {
			return;
		}
		// notiTime is a delay in seconds: 3600 sets the trigger 3,600,000 ms after the current
		// clock.
		long notiAtMillis = System.currentTimeMillis() + (1000 * notiTime);
		LocalNotificationManager localNotifiManager = LocalNotificationManager.getInstance(GetMainInstance()
					.getApplicationContext());
		localNotifiManager.scheduleNotification(pushID, notiAtMillis, title, message);
		// Saving right after scheduling keeps noti.dat in step with the in-memory list, which a
		// manager built in a fresh process reads back at boot.
		localNotifiManager.writeNotifyListFile();
	}

	public static void cancelNotification(int pushID) {
		Log.d("Local Push", "cancelNotification(pushID) : "+pushID);
		
		LocalNotificationManager localNotifiManager = LocalNotificationManager.getInstance(GetMainInstance()
				.getApplicationContext());
		localNotifiManager.cancelNofitication(pushID);
		localNotifiManager.writeNotifyListFile();
	}
	
	public static void cancelNotifications() {
		Log.d("Local Push", "cancelNotifications");
		
		// Only alarms that are in the manager's in-memory list are cancelled; the emptied list is
		// then saved.
		LocalNotificationManager localNotifiManager = LocalNotificationManager.getInstance(GetMainInstance()
				.getApplicationContext());
		localNotifiManager.cancelAllNotifications();
		localNotifiManager.writeNotifyListFile();
	}
	
	public static void openOfferwall()
	{
		GetMainInstance().getLineManager().openOfferwall();
	}
	
	public static String getVersionName() {
			return GetMainInstance().getVersionName();
	}
	
	
	//google IAB2
	public static void requestIAPProduct(final String pid) {
		// The lookup runs on the UI thread, so this method returns before any result exists; the
		// outcome reaches the game either as nativeIAPStart or as the two activity messages at the
		// end.
		final LGMARBLE main = GetMainInstance();

		main.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				BillingManagerGooglePlugin manager = (BillingManagerGooglePlugin) PG.GOOGLE.getPlugin();

				if (manager != null) {
					// Makes up to three lookups. The first successful one with a non-empty list
					// returns, so the failure messages below are sent only when the plugin is
					// missing or all three tries fail.
					int maxTry = 3;
					Log.d("iap2", "iap2 get iap product info : " + pid);
				
					for (int i = 0; i < maxTry; i++) {
						Log.d("iap2", "iap2 try " + (i + 1));
						
						SkuDetailResult result = manager.getSkuDetails(pid);
				
						if (result != null && result.isSuccess()) {
							ArrayList<SkuDetails> skuDetailList = result.getSkuDetailList();
				
							if (skuDetailList != null && !skuDetailList.isEmpty()) {
								// Only the first entry is used. It is cached on the activity so
								// that a later IAPReserveAndPurchase can read it.
								SkuDetails info = skuDetailList.get(0);
								
								GetMainInstance().setSkuDetails(info);
								
								final String currency = info.getPriceCurrencyCode();
								
								// Float price in currency units: 1,100,000 micros gives 1.1,
								// unlike the truncated whole units sent by IAPReserveAndPurchase.
								final float  priceAmount = info.getPriceAmountMicros() / (float)(1000*1000);
								
								Log.d("iap2", "iap2 info : " + info.getSku() + " " + priceAmount + " "+ currency +" and "+ info.getPrice());

								// The native call is posted to the GL thread instead of being made
								// from this UI-thread runnable.
								GetMainInstance().GLViewThread(new Runnable() {
									@Override
									public void run() {
										nativeIAPStart(pid, priceAmount, currency);
									}
								});

								return;
							}
						}
					}
				}

				// Loading is ended before the purchase error is reported.
				GetMainInstance().sendMessage(LGMARBLE.MSG_END_LOADING);
				GetMainInstance().sendMessage(LGMARBLE.MSG_PURCHASE_ERROR);				
			}
		});

	}
	
	public static void requestIAPPurchase(final String orderID, final String productID, final String price, final String currency)
	{
		final LGMARBLE main = GetMainInstance();

		// The purchase request is logged and forwarded on the UI thread; the caller gets nothing
		// back.
		main.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.d("iap2", "iap2 requestPurchase " + orderID + " " + productID + " "+ price + " " + currency);
				
				GetMainInstance().requestPurchase(orderID, productID, price, currency);
			}
		});
	}

	public static void setHttpParam(final HashMap<String, String> param) {
		final LGMARBLE main = GetMainInstance();

		// The map is applied later on the UI thread; this method captures the same map object and
		// does not copy it.
		main.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				GetMainInstance().setHttpParam(param);
			}
		});

	}

	public static void clearHttpParam() {
		final LGMARBLE main = GetMainInstance();

		main.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				GetMainInstance().clearHttpParam();
				Log.d("WebViewTest", "clear http param");
			}
		});
	}
	
	public static int getTimetoDB(final String key){
		return GetMainInstance().getTimetoDB(key);
	}
	
	public static int getImgtypetoDB(final String key){
		return GetMainInstance().getImgtypetoDB(key);
	}
	
	public static byte[] getImagetoDB(final String key){
		return GetMainInstance().getImagetoDB(key);
	}
	
	public static void myDb_UpdateDb_Excute(final String key, final byte[] image, int size, int nImgType, int time){
		GetMainInstance().myDb_UpdateDb_Excute(key, image, size,  nImgType,  time);
	}
	
	public static void getAppInfo() {
        // With no line manager, native code is told at once that app info is unavailable (false).
        // Otherwise login setup is started, and nothing is reported to native code from here.
        if (GetMainInstance().getLineManager() != null)
        	GetMainInstance().getLineManager().initLogin();
        else {
			nativeSetAppInfoState(false);
        }

    }
	
	/**
	 * Returns the audio file's duration in seconds, or 0 if the file cannot be read or reports no
	 * duration.
	 */
	public static float getSoundLength(String filepath)
	{
	float time = 0;
	try {
			MediaMetadataRetriever mmr = new MediaMetadataRetriever();
			String duration;
			try {
				mmr.setDataSource(filepath);
				duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
			} finally {
				// Released in finally so the retriever is freed even when setDataSource throws.
				mmr.release();
			}

			// The metadata duration is in milliseconds, so "2500" becomes 2.5; a null duration
			// throws here and is caught, leaving 0.
			time = Float.parseFloat(duration)/1000;
	    } catch(Exception ex) {
	        Log.d("Util", ex.toString());
	    }
		return time;
	}
	
	public static void trackSequentialEvent(String eventID, String seqId) {
        GetMainInstance().getLineManager().trackSequentialEvent(eventID, seqId);
	}
	
	public static void flushSequentialEvent() {
        GetMainInstance().getLineManager().flushSequentialEvent();
	}
	
	public static Object getGrowthyClientInfo() {
		return GetMainInstance().getLineManager().getGrowthyClientInfo();
	}
	
	public static void JNelologCustom(String nelo_key, String id, String typea, String typeb) {
		// Does nothing when there is no line manager.
		if (GetMainInstance().getLineManager() != null)
        	GetMainInstance().getLineManager().nelologCustom(nelo_key,id,typea,typeb);
	}

    /**
     * Declared native, so their bodies come from the loaded native library; Java code calls them
     * to push state and results into the game, as requestIAPProduct does with nativeIAPStart.
     */
    static public native void nativeSetMasterIP(String strIP, int nIPType);
    static public native void nativeContentsTextFieldDetach();
    static public native void nativeCloseWebViewPopup();
    static public native void nativeSetMyInfo(String jsonStr, int friendState);
    static public native void nativeFriendInfo(String jsonstr, int friendState);
    static public native void nativeCheckLogin(boolean GotoLogin);
    static public native void nativeShowDetectedRootingMessageBox();
    static public native void nativeShowAirArmorError();
    static public native void nativeEndPostStory();
    static public native void nativeStartLoadingProgress();
    static public native void nativeEndLoadingProgress();
    static public native void nativeFailedLogin();
    static public native void nativeFailedLoginWithDialog();
    static public native void nativePurchases(String purchaseData, int nAction);
    static public native void nativeIAPStart(String productCode, float priceAmount, String currency);
    static public native void nativeRemainTransactions(String itemCodeList, int listCnt);
    static public native void nativeSendMessageReturn(int nSendMsgCode);
    static public native void nativeOnSendMessage(boolean bSendMessageResult, String strClassNo);
    static public native void nativeLineCoinBalance();
    static public native void nativeKakaoError(int kakaoCode);
    static public native void nativeKeyboardHight(int result_hight);
    static public native void nativeDisconnectError();
    static public native void nativeWebViewPopupHomeCheck(boolean state);
    static public native void nativeSetAppInfoState(boolean state);
    static public native void nativePurchasesError(String txtErrorMsg, int errCode);
    static public native void nativeRestartApp();
    static public native void nativeSetCDNUrl(String url);
    static public native void nativeIAPSuccess();
    static public native void nativeSetValidSession(int state);
    static public native void nativeRunParam(long nRunType, int time, int nClickItemID, long kakaoClickImageType, int linecoinBTN);
    static public native void nativeShowDetectedSuspiciousTool();
    static public native boolean nativeCheckReal();
}
