/*
 * Holds the app's shared settings: version numbers, app and channel identifiers, server addresses,
 * HTTP header names, request parameter keys, and the board, billing and ranking settings. Every
 * member is static, so other classes read them directly. Non-final fields such as the server
 * addresses, the debug flag and the notice phase can be reassigned at runtime. The URLs built from
 * those addresses are computed once, when the class is initialized, so they keep the addresses
 * that were set at that moment.
 */
package com.linecorp.game.android.sdk.constants;

import java.util.Locale;

import jp.naver.common.android.notice.model.LineNoticePhase;
import jp.naver.common.android.notice.util.LanguageUtil;

public class Constants {
   
    // 빌드를 위한 메이저 버전
    public static final int MAJOR_VERSION = 0;
 
    // 빌드를 위한 마이너 버전
    public static final int MINOR_VERSION = 2;
 
    // 빌드를 위한 패치 버전
    public static final int PATCH_VERSION = 7;
    
    // 빌드를 위한 BUILD 버전
    public static final int BUILD_VERSION = 84;
    
    // Debug mode
    public static boolean isDebugMode = true;

    public static final String getVersion() {
        return "" + MAJOR_VERSION + "." + MINOR_VERSION + "." + PATCH_VERSION + "." + BUILD_VERSION;
    }
    
    /**
     * Language code
     */
    public static final String lang = LanguageUtil.getLanguageCode(Locale.getDefault());

    /**
     * Country code
     */
    public static final String country = LanguageUtil.getCountryCode(Locale.getDefault());

    // 6. 알송게임 기본정보
    public static final String strAppID = "LGMARBLE"; 
    /**
     * strAppID is a compile-time constant, so this alias always equals it.
     */
    public static final String noticeTempAppID = strAppID;
    public static final String CpID = "MARBLE_GG";
    public static final String GCM_PROJECT_NUMBER = "YOUR_GCM_PROJECT_NUMBER";
    public static final String NELO_PROJECT_NAME = "YOUR_NELO_PROJECT_NAME";

    public static final String NELO_USER_ID = "alpha-LGSampleApplication-jp";
    public static final int NELO_SERVER_PORT_BETA = 10006;
    public static final String NELO_SERVER_URL_BETA = "log-collector.example";
    public static final String keyAppId = "appId";
    public static final String PRESENT_TEST_APP_ID = "STRESSTEST";
    public static final String RANKING_APP_ID = "lg_testgame";    
    public static final String lineGameGuestTermsUrl = "http://alpha-game.example/terms/hsp/ja/index.html";

    public static final String keyCpid = "cpid";

	public static final String GameTermAgreement = "Agreement";


    /**
     * Unlike lineGameGuestTermsUrl, this field is not final and can be replaced at runtime,
     * although it starts with the same value.
     */
    public static String lineGameTermsUrl =   "http://alpha-game.example/terms/hsp/ja/index.html";

    /**
     * This field is not final, but ReservationUrl and CoinListUrl copy its value during class
     * initialization. Assigning it later does not change those two URLs.
     */
    public static String LINE_GAME_PROXY_SERVER_ADDRESS = "http://203.0.113.10:11000";

    public static String GAMESERVER_ADDRESS =  "http://203.0.113.10:12000";
    
    /**
     * The non-final address fields can be reassigned at runtime. Code that reads them at use time
     * sees the new value.
     */
    public static String AUTH_ALPHA_ADDRESS = "https://alpha-keygen.example";

    public static String SCC_ALPHA_ADDRESS = "http://203.0.113.20";

    /**
     * This field is mutable and starts at the REAL phase of the notice library.
     */
    public static LineNoticePhase lineNoticePhase = LineNoticePhase.REAL;
    
    public static final String keyLocation = "location";

    // 8. LINE 이용약관 동의 화면에서 다음 노티 화면으로 넘어간 응답값(결과값)
    public static final int WELCOME_VIEW_RET = 0x10000; // 65536

    // 9. 이용약관 신규버전 팝업 응답값
    public static final int TERMS_RETURN_RET = 0x10001; // 65536 + 1

    // 10. LANGUAGE
    public static final String keyLanguage = "lang";

    // 14. LINE 게임 계정 인증정보를 가져오기위한 변수
    public static String keyMid = "mid";
    /**
     * keyMid and keyAccessToken are mutable public fields, unlike most of the other key names.
     */
    public static String keyAccessToken = "accessToken";

    /**
     * Header name paired with the two content types below. JSON is the default, and the
     * form-urlencoded value is kept separately for billing requests.
     */
    public static final String HTTP_CONTENT_TYPE_KEY = "Content-Type";
    public static final String HTTP_CONTENT_TYPE_VALUE = "application/json";
    public static final String HTTP_CONTENT_TYPE_BILLING_VALUE = "application/x-www-form-urlencoded";
    public static final String HTTP_LGAPP_GAME_TOKEN_KEY = "X-LGApp-GameToken";
    public static final String HTTP_LGAPP_USER_TOKEN_KEY = "X-LGAPP-UserToken";
    public static final String HTTP_LGAPP_LANG_KEY = "X-LGAPP-Lang";
    public static final String HTTP_LGAPP_LOCATION_KEY = "X-LGAPP-Location";
    public static final String HTTP_LGAPP_REQUEST_ID_KEY = "X-LGAPP-RequestId";

    public static final String authScheme = "LGMARBLE";

    // 29. Friends
    public static String KeyFriendsListStartIndex = "start";
    public static String KeyFriendsListDisplayCount = "display";
    
    public static final String valueChannel = "LG";
    public static final String keyChannel = "chnl";
    
    /**
     * The success and failure codes are 0 and -1, so callers must compare against these values
     * rather than test for positive or negative results.
     */
    public static final int RETURN_SUCCESS = 0;
    public static final int RETURN_FAIL = -1;

	public static final String isLine = "isLine";

	public static final String keyServiceUrl = "serviceUrlPass";
	
	public static final String keyMarketLocale = "marketLocale";
	
    // 0x0101 : Exception Logging, 0x0100 : Life Cycle Logging, 0x0004 : Controller Logging
    // 0x0002 : Function Logging,   0x0001 : Crash Callstack Logging
	// 0x0200 : Anr Logging
    public static final long LITMUS_LOG_OPTION = 0xF4; // 244
    /**
     * 0xF4 in LITMUS_LOG_OPTION sets the 0x0004 bit, but not the 0x0002 or 0x0001 bits listed
     * above. Function logging uses this separate mask instead.
     */
    public static final long LITMUS_FUNCTION_LOG_OPTION = 0x0002;
    
	public static final int INIT_LITMUS_MSG = 0x01000101; // 16777473
	public static final int LITMUS_CHEATING_MSG = 11000;
	public static final int LITMUS_ROOTING_MSG = 11001;

	/**
	 * The NELO log levels rise by one from debug (0) to fatal (4), so a higher number means a more
	 * severe level.
	 */
	public static final int NELO_LOG_DEBUG = 0;
	public static final int NELO_LOG_INFO = 1;
	public static final int NELO_LOG_WARN = 2;
	public static final int NELO_LOG_ERROR = 3;
	public static final int NELO_LOG_FATAL = 4;

	public static final String NELO_CUSTOM_FIELD_KEY = "Stability";
	
	public static String LINE_GAME_PUSH_SERVER_ADDRESS = "https://push-web.example";
    public static final String NPUSH_APPID = "LGMARBLE";

   	//-----------------------------------------------------------
	public static final String LOG_LEVEL_LOW = "LOW";
	public static final String LOG_LEVEL_MIDDLE = "MIDDLE";
	public static final String LOG_LEVEL_HIGH = "HIGH";
	public static final String LOG_LEVEL_NONE = "NONE";

	public static final boolean BOARD_PC_VIEW = false;
	public static final boolean BOARD_INCLUDE_BODY = false;
	/**
	 * The two board sizes are long and the new-mark term is int. Callers must match these types.
	 */
	public static final long BOARD_CACHE_INTERVAL = 30;
	public static final long BOARD_LIST_SIZE = 20;
	public static final int BOARD_NEW_MARK_TERM = 3;
	public static final String CATEGORY_NOTICE = "notice";
	public static final String CATEGORY_HELP = "help";
	public static final String CATEGORY_TERMS = "terms";
    
    
    //-----------------------------------------------------------
    // 해외 빌링
    // 35. BILLING
    public static String BILLING_GW_ADDRESS = "https://billing-gw.example";
    
    public static final String ChargePGID2 = "50774";
    
    public static final String INAPP_APP_STORE_CODE_KEY = "appStoreCode";
    public static final String INAPP_APP_STORE_CODE_VALUE = "GOOGLE";
    public static final String INAPP_CPID_KEY = "cpId";
    
    public static final String INAPP_PRODUCT_ID_KEY = "productId";
    public static final String INAPP_SHOP_ORDER_ID_KEY = "shopOrderId";
    public static final String INAPP_PURCHASE_TYPE_KEY = "purchaseType";
    
    public static final String INAPP_PURCHASE_TYPE_VALUE_COIN = "coin";
    public static final String INAPP_PURCHASE_TYPE_VALUE_PURCHASE = "purchase";

    public static final String INAPP_PRICE_KEY = "price";
    public static final String INAPP_CURRENCY_KEY = "currency";
    
    public static final String keyPgid = "pgid";
    public static final String keyItemid = "itemid";
    public static final String keyUserkey = "userkey";
    public static final String keyRemoteIp = "remoteIp";
    public static final String keyPayamt = "payamt";
    public static final String keyUseamt = "useamt";
    public static final String keyCoinType = "cointype";
    
    public static final String market = "googleplay";
    
    public static final String RUBY17_PRODUCT_ID = "a_1367590619_r_0001";  // 생성된 IAP ItemID
    public static final String RUBY17_PRICE = "170";
    public static final String RUBY17_COINTYPE = "L9";
    public static final String RUBY55_PRODUCT_ID = "a_1367590619_r_0002";  // 생성된 IAP ItemID
    public static final String RUBY55_PRICE = "500";
    
    public static final String CoinITEMID = "testgame_02";
    public static final String HeartITEMID = "testgame_01";
    public static final String CURRENCY = "JPY";
    
    /**
     * Timeout for the guest SDK, counted in seconds, as the original comment notes.
     */
    public static final int guestSdkTimeOut = 10; //초단위
    
    /**
     * Built once from LINE_GAME_PROXY_SERVER_ADDRESS during class initialization. This works only
     * because that field is declared and initialized earlier in the class.
     */
    public static String ReservationUrl = LINE_GAME_PROXY_SERVER_ADDRESS + "/BGW/purchase";
    
    /**
     * Builds the confirm URL each time it is called, so it uses the current BILLING_GW_ADDRESS.
     * For example, order "A1" gives BILLING_GW_ADDRESS + "/purchase/A1/confirm". A null orderId is
     * concatenated as the text "null".
     */
    public static String ConfirmUrl (String orderId)
    {
        return BILLING_GW_ADDRESS + "/purchase/" + orderId + "/confirm";
    }
    
    /**
     * Built once from BILLING_GW_ADDRESS at class initialization. Unlike ConfirmUrl, it does not
     * follow later changes to that address.
     */
    public static String inAppBillingSetFailLog = BILLING_GW_ADDRESS + "/register/log";

    /**
     * Copied from the proxy address at class initialization, in the same way as ReservationUrl.
     */
    public static String CoinListUrl = LINE_GAME_PROXY_SERVER_ADDRESS + "/BGW/coin/list";
    
    public static String testPurchaseServiceUrl = "Y";
    
    /**
     * Starts as a copy of strAppID but is not final, so it can be changed independently of
     * strAppID.
     */
    public static String licenseName = strAppID;

    /**
     * Key and value used together as a request parameter pair: "prev" mapped to "1".
     */
    public static final String RANKING_PREVIOUS_SCORE_KEY = "prev";
    public static final String RANKING_PREVIOUS_SCORE_VALUE = "1";
    public static final int RANKING_FACTOR = 0;
    
    public static final String SHOP_NAME_GOOGLE = "SHOP_GOOGLE";

    public static final String whiteListUserId = "testuser";
}
