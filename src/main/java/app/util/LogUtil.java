/*
 * Sends each message to Logcat at debug level under the fixed tag LogUtil.
 */
package app.util;

import android.util.Log;

public class LogUtil {

    public static void log(String msg) {
        Log.d("LogUtil", msg);
    }
}
