/*
 * Stand-in for the LINE notice library's app info: the app version and market URL published on
 * NoticeServer.
 */
package jp.naver.common.android.notice.appinfo.dto;

public class AppInfoData {

    private final String version;
    private final String marketUrl;

    public AppInfoData(String version, String marketUrl) {
        this.version = version;
        this.marketUrl = marketUrl;
    }

    public String getVersion() {
        return version;
    }

    public String getMarketUrl() {
        return marketUrl;
    }
}
