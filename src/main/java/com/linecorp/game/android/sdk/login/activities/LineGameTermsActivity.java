/*
 * Shows the game's terms page from Constants.lineGameTermsUrl in a WebView inside an inflated
 * layout and returns the user's choice to the launching activity. Both buttons finish with
 * RESULT_OK and the extras "Agreement" (true or false) and "isLine", echoed from the launching
 * intent. The caller therefore tells agree from disagree by the extra, not by the result code.
 * Once the page title is received, it replaces the top bar text.
 */
package com.linecorp.game.android.sdk.login.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.linecorp.game.android.sdk.constants.Constants;

public class LineGameTermsActivity extends Activity {

    public static final String TAG = LineGameTermsActivity.class.getName();

    private TextView mTopBarView;
    private WebView mWebView;
	
	/**
	 * Defaults to true when the intent lacks "isLine". It is copied into both result bundles so
	 * the caller knows which login path the user chose.
	 */
	private boolean isLineClick = true;

    /**
     * 약관을 WebView로 보여주고, 동의/비동의 결과를 "Agreement", "isLine" 값과 함께 RESULT_OK로 돌려준다.
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "[onCreate] start");
        super.onCreate(savedInstanceState);

        LayoutInflater layoutInflater = LayoutInflater.from(this);
        // The layout is looked up by name at runtime, so a layout named line_game_terms must exist
        // in the app package's resources.
        View mainView = layoutInflater.inflate(
                getResources().getIdentifier("line_game_terms", "layout",
                        getPackageName()), null
        );
        setContentView(mainView);

        if (getIntent() != null) {
            isLineClick = getIntent().getBooleanExtra("isLine", true);
        }

        Log.d(TAG, "Check isLineClick:" + isLineClick);
		

        // The WebView is created in code and then added into the tagged container, rather than
        // declared in the layout.
        mWebView = new WebView(this);
        Configuration conf = getResources().getConfiguration(); // 현재 설정을 가져옵니다.
        DisplayMetrics metrics = new DisplayMetrics();
        new Resources(getAssets(), metrics, conf);
		mWebView.loadUrl(Constants.lineGameTermsUrl);
		// Title callbacks arrive after onCreate returns, by which time mTopBarView has been
		// assigned a few lines below.
		mWebView.setWebChromeClient(new CustomWebChromeClient());
        ((ViewGroup) mainView.findViewWithTag("auth.line.game.terms.content")).addView(mWebView);

        // Views are found by tag strings rather than ids, so the layout must carry these exact
        // tags; a missing tag gives null.
        mTopBarView = (TextView) mainView.findViewWithTag("auth.line.game.terms.topbar");

        Button agreeButtonView = (Button) mainView.findViewWithTag("auth.line.game.terms.button.allow");
        agreeButtonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "Term Agree");

                Bundle bundle = new Bundle();
                bundle.putBoolean("Agreement", true);
                bundle.putBoolean("isLine", isLineClick);

                Intent mIntent = new Intent();
                mIntent.putExtras(bundle);
                setResult(RESULT_OK, mIntent);
                finish();
            }
        });

        Button disagreeButtonView = (Button) mainView.findViewWithTag("auth.line.game.terms.button.cancel");
        disagreeButtonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "Term Disagree");

                Bundle bundle = new Bundle();
                bundle.putBoolean("Agreement", false);
                bundle.putBoolean("isLine", isLineClick);

                Intent mIntent = new Intent();
                mIntent.putExtras(bundle);
                // Disagreement also returns RESULT_OK; only Agreement=false sets it apart.
                setResult(RESULT_OK, mIntent);
                finish();
            }
        });
		 
        Log.d(TAG, "[onCreate] end");
    }

    private class CustomWebChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            // Runs for each title the page reports, so the top bar follows the loaded page.
            mTopBarView.setText(title);
        }
    }

}
