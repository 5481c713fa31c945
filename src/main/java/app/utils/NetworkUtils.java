/*
 * Reports connectivity through ConnectivityManager, with a null result treated as not connected.
 */
package app.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络相关工具类
 */
public final class NetworkUtils {
    /**
     * 获取活动网卡信息
     *
     * @return NetworkInfo
     */
    @SuppressLint("MissingPermission")
    public static NetworkInfo getActiveNetworkInfo() {
        // A null ConnectivityManager yields null, which isNetworkConnected turns into false.
        ConnectivityManager cm = (ConnectivityManager) AppManager.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return null;
        return cm.getActiveNetworkInfo();
    }

    /**
     * 判断网络状态是否连接
     *
     * @return true: 连上
     */
    public static boolean isNetworkConnected() {
        // It is true only when an active network exists and reports itself connected.
        NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

}
