/*
 * Null-or-empty helpers: each or* method returns a fixed placeholder ("", a no-data label, "--" or
 * "0") for null or empty input, and the input otherwise.
 */
package app.util;

import android.text.TextUtils;

public class StringUtils {

    public static String orEmpty(String data) {
        return TextUtils.isEmpty(data) ? "" : data;
    }

    public static String orNoData(String data) {
        return TextUtils.isEmpty(data) ? "暂无数据" : data;
    }

    public static String orDash(String data) {
        return TextUtils.isEmpty(data) ? "--" : data;
    }

    public static String orZero(String data) {
        return TextUtils.isEmpty(data) ? "0" : data;
    }
    /**
     * Whitespace-only strings such as " " count as not empty.
     */
    public static boolean isNotEmpty(String data){

        return  data != null && !data.equals("") ;
    }

}
