/*
 * Stand-in for the LINE notice library's LanguageUtil: the codes its requests carry, read from
 * the given locale.
 */
package jp.naver.common.android.notice.util;

import java.util.Locale;

public class LanguageUtil {

    public static String getLanguageCode(Locale locale) {
        return locale.getLanguage();
    }

    public static String getCountryCode(Locale locale) {
        return locale.getCountry();
    }
}
