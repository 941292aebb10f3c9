package com.linecorp.LGMARBLE;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's main activity. The native layer reaches it through JNIGateway, which reads
 * mModooMarble.
 */
public class LGMARBLE extends Cocos2dxActivity {
    private static final String TAG = "LGMARBLE";

    public static LGMARBLE mModooMarble = null;

    static {
        System.loadLibrary("game");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "[onCreate] start");
        mModooMarble = this;
        setContentView(new FrameLayout(this));
        Log.d(TAG, "[onCreate] end");
    }

    public static Context getContext() {
        return mModooMarble;
    }
}
