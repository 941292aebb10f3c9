/*
 * Static helpers that report the device's default locale values and the app's label, logging each
 * value before returning it.
 */
package kr.co.seltetro.utils;

import android.util.Log;

import com.linecorp.LGMARBLE.LGMARBLE;
import com.linecorp.LGMARBLE.R;

import java.util.Locale;

public class LocalizeUtils {

	public static void writeLog(String strLog) {
		Log.d("ModooMarbleLog", strLog);
	}
	
	public static String getCountryCode() {
		
		String countryCode = Locale.getDefault().getCountry();
		
		Log.d("LocalizeUtils", "getCountryCode() return value " + countryCode);
		
		// An empty country, as in a language-only locale, falls back to the countryCode string
		// resource.
		if(countryCode.isEmpty())
		{
			countryCode = LGMARBLE.getContext().getString(R.string.countryCode);
			Log.d("LocalizeUtils", "no countrycode, use " + countryCode);
		}
		
		return countryCode;
	}

	public static String getDeviceLanguage() {

		String strRet = Locale.getDefault().getLanguage();
		
		Log.d("LocalizeUtils", "getDeviceLanguage() return value " + strRet);
		
		return strRet;
	}
	
	public static String getDeviceLocale() {

		// Gives the combined form, such as en_US, while getDeviceLanguage gives only en.
		String strDeviceLocale = Locale.getDefault().toString();
		
		Log.d("LocalizeUtils", "getDeviceLocale() return value " + strDeviceLocale);
		
		return strDeviceLocale;
	}
	
	public static String getAppName() {
		String appName = "";
 
		// Returns an empty string when the main activity has not been set.
		if(LGMARBLE.mModooMarble != null)
		{
			int stringID=LGMARBLE.mModooMarble.getApplicationInfo().labelRes;
			appName = LGMARBLE.mModooMarble.getString(stringID);
		}
		
		Log.d("LocalizeUtils", "getAppName() return value " + appName);
		
		return appName;
	}
}
