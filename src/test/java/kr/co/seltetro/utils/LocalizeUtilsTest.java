/*
 * Checks LocalizeUtils' app-name and locale getters against the default Locale, which is restored
 * after each test.
 */
package kr.co.seltetro.utils;

import static org.junit.Assert.assertEquals;

import com.linecorp.LGMARBLE.LGMARBLE;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class LocalizeUtilsTest {
	/**
	 * JUnit builds a new instance for each test, so this holds the locale in effect before the
	 * test changes it.
	 */
	private final Locale saved = Locale.getDefault();

	@After
	public void restore() {
		Locale.setDefault(saved);
	}

	@Test
	public void readsLocaleAndFallsBackToResources() {
		// With no LGMARBLE activity instance the app name is empty; once an activity is set up it
		// reads "LGMARBLE".
		LGMARBLE.mModooMarble = null;
		assertEquals("", LocalizeUtils.getAppName());

		Robolectric.buildActivity(LGMARBLE.class).setup();
		assertEquals("LGMARBLE", LocalizeUtils.getAppName());

		Locale.setDefault(Locale.KOREA);
		assertEquals("KR", LocalizeUtils.getCountryCode());
		assertEquals("ko", LocalizeUtils.getDeviceLanguage());
		assertEquals("ko_KR", LocalizeUtils.getDeviceLocale());

		// A locale without a country gives "JP" as the country code and plain "en", with no
		// underscore part, as the device locale.
		Locale.setDefault(new Locale("en"));
		assertEquals("JP", LocalizeUtils.getCountryCode());
		assertEquals("en", LocalizeUtils.getDeviceLocale());
	}
}
