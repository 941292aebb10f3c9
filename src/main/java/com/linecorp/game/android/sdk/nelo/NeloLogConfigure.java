/*
 * Configures a remote logging client and forwards log data to it. initNeloLog reads the app's
 * version name and picks a test or real project name from the release flag. It then initialises
 * the static NeloLog client with a fixed collector host and port. The other methods hold no state
 * beyond the Context and call NeloLog's static methods directly: one sets the user id, two add or
 * remove custom fields, and one sends a message at one of five levels.
 */
package com.linecorp.game.android.sdk.nelo;

import android.content.Context;
import android.util.Log;

import com.linecorp.game.android.sdk.constants.Constants;
import com.nhncorp.nelo2.android.NeloLog;

public class NeloLogConfigure
{
    public static final String TAG = "NeloConfigure";

    /**
     * Used only by initNeloLog, both to look up the package version and as the first argument to
     * NeloLog.init.
     */
    private final Context mContext;

    public NeloLogConfigure(final Context context)
    {
        this.mContext = context;
    }

    /**
     * Returns true only when NeloLog.init reports success. If the version lookup fails, the
     * exception is logged, appVersion stays empty and init still runs. If init itself throws, the
     * result stays false.
     */
    public boolean initNeloLog(final boolean release)
    {
        boolean ret = false;
        String appVersion = "";
        try
        {
            appVersion = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
            Log.d(TAG, "[initNeloLog()] appVersion :" + appVersion);
        }
        catch (Exception e)
        {
            Log.e(TAG, "[initNeloLog()] fail :" + e.toString());
        }

        try
        {
            // Both branches below overwrite this default. With release true the project name is
            // the -real one, and with false it is the -test one.
            String projectName = "LGMARBLE-Client-test";
            
            if (release)
            {
                projectName = "LGMARBLE-Client-real";
            }
            else
            {
                projectName = "LGMARBLE-Client-test";
            }
            
            Log.d(TAG, "Project Name " + projectName);
            
            // The collector host and port are fixed here, so only the project name and the app
            // version vary between calls.
            ret = NeloLog.init(mContext, "nelo-collector.example", 10006, projectName, appVersion);
            Log.d(TAG, "[initNeloLog()] init return:" + ret);
        }
        catch (Exception e)
        {
            Log.e(TAG, "initNeloLog() Nelo init fail:" + e.toString());
        }
        return ret;
    }

    public void setNeloLogUserID(final String userID)
    {
        NeloLog.setUserID(userID);
    }

    public void setNeloLogCustomField(final String key, final String value)
    {
        NeloLog.putCustomMessage(key, value);
    }

    public void removeNeloLogCustomField(final String key)
    {
        NeloLog.removeCustomMessage(key);
    }

    public void sendNeloLogWithLogLevel(final int logLevel, final String stabilityCode, final String errorCode,
            final String message, final String location)
    {
        // An empty stabilityCode skips setting the Stability field. A non-empty one is set through
        // putCustomMessage, and nothing in this method removes it afterwards.
        if (stabilityCode.length() > 0)
        {
            setNeloLogCustomField("Stability", stabilityCode);
        }

        // 0 = debug, 1 = info, 2 = warn, 3 = error, 4 = fatal
        switch (logLevel)
        {
        // Every level follows one pattern: an empty location selects the two-argument call, and
        // otherwise location goes in as a third argument. A logLevel that matches no case sends
        // nothing, although the Stability field may already have been set above.
        case Constants.NELO_LOG_DEBUG:
            if (location.length() > 0)
            {
                NeloLog.debug(errorCode, message, location);
            }
            else
            {
                NeloLog.debug(errorCode, message);
            }
            break;
        case Constants.NELO_LOG_INFO:
            if (location.length() > 0)
            {
                NeloLog.info(errorCode, message, location);
            }
            else
            {
                NeloLog.info(errorCode, message);
            }
            break;
        case Constants.NELO_LOG_WARN:
            if (location.length() > 0)
            {
                NeloLog.warn(errorCode, message, location);
            }
            else
            {
                NeloLog.warn(errorCode, message);
            }
            break;
        case Constants.NELO_LOG_ERROR:
            if (location.length() > 0)
            {
                NeloLog.error(errorCode, message, location);
            }
            else
            {
                NeloLog.error(errorCode, message);
            }
            break;
        case Constants.NELO_LOG_FATAL:
            if (location.length() > 0)
            {
                NeloLog.fatal(errorCode, message, location);
            }
            else
            {
                NeloLog.fatal(errorCode, message);
            }
            break;
        }
    }
}
