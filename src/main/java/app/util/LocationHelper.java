/*
 * Runs continuous high-accuracy location through the AMap location client and publishes each good
 * fix. startLocation records privacy consent, builds the client and its options, attaches a
 * notification from buildNotification for background use, and starts updates. The listener then
 * copies each fix into the single startMsg, stores it and the raw location on the application
 * object, and posts startMsg on the default EventBus. resumeLocation restarts the same client with
 * the saved options.
 */
package app.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.albevel.ybhd.R;
import com.albevel.ybhd.base.MyApp;
import com.albevel.ybhd.work.bean.DriverStartMsgBean;

import org.greenrobot.eventbus.EventBus;

/**
 * 定位工具类，提供高精度实时定位
 */
public class LocationHelper {
    public Context context;
    public AMapLocationClient     locationClient  = null;
    public AMapLocationClientOption locationOption = null;
    /**
     * One instance is reused for every fix, so each post hands subscribers the same object, which
     * the next fix overwrites.
     */
    public DriverStartMsgBean startMsg=new DriverStartMsgBean("",0.00,0.00);
    // 定位监听
    public AMapLocationListener locationListener =new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            // Fixes that are null or carry a nonzero error code are dropped, so subscribers keep
            // the last good values.
            if (location != null && location.getErrorCode() == 0) {
                MyApp.getApplication().setaMapLocation(location);
                startMsg.setActualStartLat(location.getLatitude());
                startMsg.setActualStartLng(location.getLongitude());
                startMsg.setActualStartPlace(location.getAddress());
                MyApp.getApplication().setDriverStartMsgBean(startMsg);
                // 每次有位置变化则推送
                EventBus.getDefault().post(startMsg);
            }
        }
    };

    public LocationHelper(Context context) {
        this.context = context;
    }
    // 开始获取定位
    public void startLocation(){
        try {
            // Consent is recorded before the client is built; if construction throws, the rest is
            // skipped and the error is only printed.
            AMapLocationClient.updatePrivacyShow(context,true,true);
            AMapLocationClient.updatePrivacyAgree(context,true);
            // Built with the application context from MyApp rather than the stored context.
            locationClient  = new AMapLocationClient(MyApp.getContext());
            if(null != locationClient){
                locationClient.setLocationListener(locationListener);
                // 定位参数
                locationOption = new AMapLocationClientOption();
                locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                locationOption.setOnceLocation(false);      // 持续定位
                locationOption.setInterval(5000);           // 5s刷新一次
                locationOption.setNeedAddress(true);        // 包含地址
                locationOption.setSensorEnable(true);       // 启用传感器辅助
                locationOption.setGpsFirst(true);           // GPS 优先
                locationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.Transport);

                // 后台定位通知
                locationClient.enableBackgroundLocation(2004, buildNotification());
                locationClient.setLocationOption(locationOption);
                locationClient.startLocation();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    // 恢复定位
    public void resumeLocation(){
        // Needs a successful startLocation first, because locationClient and locationOption are
        // only assigned there.
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }
    // 后台定位通知
    public final Notification buildNotification() {
        Notification.Builder builder = null;
        Notification notification = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //Oreo及以上版本需要设置Channel
            if (notificationManager == null) {
                notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            }
            // The id is the same on every call, so notifications built later reuse the channel
            // created once.
            String channelId = context.getPackageName() + "001";
            // channelCreated is per helper instance, so each new LocationHelper creates the
            // channel again with the same id.
            if (!channelCreated) {
                // 通道显示的名称
                NotificationChannel notificationChannel = new NotificationChannel(channelId, "Location", NotificationManager.IMPORTANCE_DEFAULT);
                // 开启指示灯
                notificationChannel.enableLights(true);
                // 指示灯颜色
                notificationChannel.setLightColor(Color.BLUE);
                // 显示角标
                notificationChannel.setShowBadge(true);
                notificationManager.createNotificationChannel(notificationChannel);
                channelCreated = true;
            }
            builder = new Notification.Builder(context, channelId);
        } else {
            builder = new Notification.Builder(context);
        }
        // 设置通知小ICON
        builder.setSmallIcon(R.drawable.ic_logo)
                // 设置通知标题
                .setContentTitle("定位")
                // 设置通知内容
                .setContentText("")
                // 设置通知时间
                .setWhen(System.currentTimeMillis());

        // build() exists from API 16; older releases fall back to getNotification().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            notification = builder.build();
        } else {
            notification = builder.getNotification();
        }
        return notification;
    }

    /**
     * Filled lazily on the first build on Oreo or later and kept for later calls.
     */
    public NotificationManager notificationManager = null;
    public boolean channelCreated = false;
}
