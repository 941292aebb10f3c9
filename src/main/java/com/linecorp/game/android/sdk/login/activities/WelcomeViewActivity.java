/*
 * Entry screen that offers LINE or guest login. Each button opens LineGameTermsActivity with
 * isLine set to match the choice, and the terms result decides whether this screen closes. On
 * agreement it finishes with RESULT_OK and an "isLine" extra telling its caller which login to
 * start. On disagreement it shows a toast and stays open, so the user can choose again. The layout
 * variant follows the current orientation.
 */
package com.linecorp.game.android.sdk.login.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.linecorp.game.android.sdk.constants.Constants;

public class WelcomeViewActivity extends Activity {

    public static final String TAG = WelcomeViewActivity.class.getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "[onCreate] start");
        super.onCreate(savedInstanceState);

        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View mainView = null;
        Configuration config = getResources().getConfiguration();
        // Landscape and portrait use separate layouts looked up by name. Both must exist in the
        // app package and carry the same button tags used below.
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mainView = layoutInflater.inflate(getResources().getIdentifier("line_game_welcome_view_land", "layout", getPackageName()), null);
        } else if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mainView = layoutInflater.inflate(getResources().getIdentifier("line_game_welcome_view_port", "layout", getPackageName()), null);
        }
        setContentView(mainView);
        View lineConnectButtonView = mainView.findViewWithTag("line.game.welcome.line.connect.button");
        lineConnectButtonView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.d(TAG, "[lineConnectButtonView.setOnClickListener] onClick");

                // true marks the LINE path; the flag goes to the terms screen and comes back in
                // its result.
                showTerms(true);
            }
        });


        View guestPlayButtonView = mainView.findViewWithTag("line.game.welcome.guest.connect.button");
        guestPlayButtonView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.d(TAG, "[guestPlayButtonView.setOnClickListener] onClick");

                // false marks the guest path.
                showTerms(false);
            }
        });

        Log.d(TAG, "[onCreate] end");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        Log.d(TAG, "[onDestroy] start");
        finish();
        Log.d(TAG, "[onDestroy] end");
    }

    public void showTerms(boolean isLine) {
        Log.d(TAG, "[showTerms] start!");

        Intent intentT = new Intent(this, LineGameTermsActivity.class);
        intentT.putExtra("isLine", isLine);
        // TERMS_RETURN_RET lets onActivityResult recognise this result; results with any other
        // request code are ignored.
        startActivityForResult(intentT, Constants.TERMS_RETURN_RET);

        Log.d(TAG, "[showTerms] end!");

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        Log.d(TAG, "[onActivityResult][Term] start!");
        Log.d(TAG, "[onActivityResult][Term]  requestCode:" + requestCode + ", resultCode:" + resultCode + ", intent:" + intent);

        switch (requestCode) {
            case Constants.TERMS_RETURN_RET:
                // Leaving the terms screen without pressing a button, for example with back, gives
                // RESULT_CANCELED by Android's default, so nothing happens and this screen stays.
                if (resultCode == RESULT_OK) {
                    if (intent != null) {
                        Bundle extras = intent.getExtras();
                        boolean isAgreement = extras.getBoolean("Agreement");
                        boolean isLine = extras.getBoolean("isLine");
                        // Disagreement breaks out of the switch without setting a result, which
                        // leaves this screen open for another choice.
                        if (!isAgreement) {
                            Log.d(TAG, "CANCEL GAME TERMS!!!! : isLine? " + isLine);
                            Toast.makeText(this, "CANCEL GAME TERMS!!!! : isLine? " + isLine, Toast.LENGTH_SHORT).show();
                            break;
                        }

                        // Only isLine is forwarded; reaching this point already means the user
                        // agreed.
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isLine", isLine);

                        Intent mIntent = new Intent();
                        mIntent.putExtras(bundle);

                        setResult(RESULT_OK, mIntent);
                        // finish comes after setResult so the result is delivered to the activity
                        // that started this one.
                        finish();
                    } else {
                        Log.d(TAG, "[onActivityResult] end without any information");
                    }
                }
                break;
        }

        Log.d(TAG, "[onActivityResult][Term] end!");
    }
}
