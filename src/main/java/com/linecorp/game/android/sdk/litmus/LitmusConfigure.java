/*
 * Runs a device-check library's initialization on a background thread and reports the integer
 * result to the caller's Handler as a message whose what is Constants.INIT_LITMUS_MSG and whose
 * arg1 is the result code. The same Handler is passed to the root and cheat checks, so one Handler
 * receives every outcome. The code does not make the checks wait until initialization has
 * finished.
 */
package com.linecorp.game.android.sdk.litmus;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.linecorp.game.android.sdk.constants.Constants;
import com.linecorp.mobilesec.litmus.LitmusLine;

public class LitmusConfigure {

	public static final String TAG = "LitmusConfigure";

	private final Context context;
	private final Handler handler;

	private LitmusLine litmus;
	
	public LitmusConfigure(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
		litmus = new LitmusLine();
	}

    public void detectRootingAsync() {
    	Log.d(TAG, "detectRootingAsync");
        litmus.CheckRoot(handler);
    }
    
    public void detectCheatingAsync() {
    	Log.d(TAG, "detectCheatingAsync");
        litmus.CheckGameCheat(handler);
    }

	/* Litmus Library 구동 - 별도 Thread로 동작하도록 */
	public void asyncInitLitmus() {
        // Litmus Library 초기화 함수 호출, 결과값은 handler로 전달
    	
        AsyncTask<Void, Void, Integer> task = new AsyncTask<Void, Void, Integer>() {
	        @Override
	        protected Integer doInBackground(final Void... params) {
	            // Starts at 0 so that a Throwable from initialization still yields a result other
	            // than the success code 2, instead of ending the background work with an
	            // exception.
	            int nResult = 0;
	            try {
	                nResult = litmus.LitmusInit(context);
	            } catch (Throwable e) {
	                Log.e(TAG, "[asyncInitLitmus()]" + e.getMessage());
	            }
	            return nResult;
	        }
	
	        @Override
            protected void onPostExecute(final Integer nResult) {
                // onPostExecute runs on the main thread. Only result 2 counts as success and turns
                // on the library's log options; any other value, including 0 from a caught
                // Throwable, is only logged as a warning.
                super.onPostExecute(nResult);

                // Litmus 초기화 여부 결과
                if (nResult == 2) {// Return Success
                    // Log 설정
                    LitmusLine.setLogOpt(Constants.LITMUS_LOG_OPTION);
                    LitmusLine.setFuncLogOpt(Constants.LITMUS_FUNCTION_LOG_OPTION);

                    Log.d(TAG, "[initLitmus] Litmus Init Success!!");
                } else {// Return Fail
                	Log.w(TAG, "[initLitmus] Litmus Init fail:" + nResult);
                }
                // The message is sent whether or not initialization succeeded, so the Handler must
                // check arg1 (2 means success) rather than treat its arrival as success.
                Message msg = handler.obtainMessage();
                msg.what = Constants.INIT_LITMUS_MSG;
                msg.arg1 = nResult;
                handler.sendMessage(msg);
            }
	
	    };
	    // Each call builds and runs a new task, so calling asyncInitLitmus twice runs
	    // initialization twice.
	    task.execute();
	}



}
