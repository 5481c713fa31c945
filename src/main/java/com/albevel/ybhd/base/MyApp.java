/*
 * Application subclass that, when the process starts, installs multidex, initialises preference
 * storage and the activity manager, publishes itself through several static fields and registers
 * three page-state callbacks with RefreshHelper. It also acts as the shared session store. Login
 * state comes from the access token kept in preferences, and outLogin clears that token and routes
 * to LoginActivity. Activities read and write the last location, the driver start message, the
 * overlay layout parameters and the foreground flag, which ThemeActivity toggles on resume and
 * pause.
 */
package com.albevel.ybhd.base;

import androidx.multidex.MultiDex;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.WindowManager;

import app.util.ActivityUtils;
import app.util.SpUtil;
import app.util.StringUtils;

import app.utils.AppManager;

import app.widget.callback.EmptyCallback;
import app.widget.callback.ErrorCallback;
import app.widget.callback.LoadingCallback;

import common.loading.status.core.RefreshHelper;

import com.amap.api.location.AMapLocation;
import com.albevel.ybhd.work.activity.LoginActivity;
import com.albevel.ybhd.work.bean.DriverStartMsgBean;

public class MyApp extends Application {


    /**
     * These statics and instances are assigned only in onCreate, so all of them are null until the
     * application has been created; sAppContext holds getApplicationContext(), the rest hold this
     * object.
     */
    public static Context sContext;
    public static Context sAppContext;
    public static Context sInstance;
    public static MyApp sApplication = null;
    public static String LOG_PATH = "";

    public AMapLocation aMapLocation;
    /**
     * Starts as a placeholder rather than null, so getDriverStartMsgBean returns an object even
     * before any caller has stored one.
     */
    public DriverStartMsgBean driverStartMsgBean = new DriverStartMsgBean("", 0.0, 0.0);
    public static MyApp instances;
    public WindowManager.LayoutParams mywmParams = new WindowManager.LayoutParams();
    public boolean foreground = false;

    public static MyApp getInstances() {
        return instances;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        MultiDex.install(this);

        //初始化 SharedPreferences
        SpUtil.init(this, "baixingjian");

        AppManager.init(this);
        // The static accessors work only from here on; code earlier in onCreate cannot use
        // getContext() or getApplication().
        sAppContext = getApplicationContext();
        sApplication = this;
        sContext = this;
        sInstance = this;
        instances = this;


        // The three page-state callbacks are registered on the builder, and commit() applies them;
        // registering after commit() would be too late.
        RefreshHelper.Builder builder = RefreshHelper.beginBuilder();
        builder.addCallback(new ErrorCallback());
        builder.addCallback(new EmptyCallback());
        builder.addCallback(new LoadingCallback());

        builder.commit();


    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(base);

    }

    public static Context getContext() {
        return sContext;
    }

    public static Context getInstance() {
        return sInstance;
    }


    public static MyApp getApplication() {
        return sApplication;
    }

    public static Context getAppContext() {
        return sAppContext;
    }

    /**
     * 获取已登录的用户令牌
     */
    public String getAccessToken() {
        // Falls back to an empty string when no token is stored; the cast expects the stored value
        // to be a String.
        return (String) SpUtil.get("accessToken", "");
    }

    public String getRefreshToken() {
        return (String) SpUtil.get("refreshToken", "");
    }

    //清除信息，返回到登录页
    public void outLogin() {
        // Writing an empty string instead of removing the key is enough for isLogin to return
        // false; the refresh token is left as it is.
        SpUtil.put("accessToken", "");
        // Started from the top activity; with none alive, from the application in a new task.
        Intent intent = new Intent(this, LoginActivity.class);
        if (ActivityUtils.getTopActivity() != null) {
            ActivityUtils.getTopActivity().startActivity(intent);
        } else {
            startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }

        ActivityUtils.finishActivitiesExcept("LoginActivity");


    }

    public boolean isLogin() {
        return StringUtils.isNotEmpty(getAccessToken());
    }

    public DriverStartMsgBean getDriverStartMsgBean() {
        return driverStartMsgBean;
    }

    public void setDriverStartMsgBean(DriverStartMsgBean driverStartMsgBean) {
        this.driverStartMsgBean = driverStartMsgBean;
    }

    public AMapLocation getaMapLocation() {
        return aMapLocation;
    }

    public void setaMapLocation(AMapLocation aMapLocation) {
        this.aMapLocation = aMapLocation;
    }

    public WindowManager.LayoutParams getMywmParams() {
        return mywmParams;
    }

    public boolean isForeground() {
        return foreground;
    }

    public void setForeground(boolean foreground) {
        this.foreground = foreground;
    }
}
