/*
 * Checks and requests runtime permissions in three stages: the base list, then fine location, then
 * background location. requestPermissions and checkPermissions each refill deniedList with the
 * base permissions not yet granted, and requestPermissionList sends exactly that list. Each method
 * makes at most one system request and does not wait for the answer, so reaching the next stage
 * needs another call to these methods, for example after the result arrives.
 */
package app.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限管理工具类，统一管理应用所需权限的检查与申请流程。
 */
public class PermissionHelper {

    public Activity activity;
    // 未授权的权限列表
    public List<String> deniedList = new ArrayList<>();
    // 前台定位权限（必须先授予）
    public String[] locationPermissions = {
            Manifest.permission.ACCESS_FINE_LOCATION
    };
    // 应用运行所需的基础权限
    public String[] requiredPermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.INTERNET,
            Manifest.permission.CHANGE_WIFI_STATE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
            Manifest.permission.RECORD_AUDIO
    };
    // 后台定位权限（Android10+ 需单独申请）
    public String[] backgroundPermissions = {
            Manifest.permission.ACCESS_BACKGROUND_LOCATION
    };

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    /** 检查所有权限是否已授予，同时过滤未授予权限到 deniedList */
    public boolean checkPermissions() {
        deniedList.clear();
        for (int i = 0; i < requiredPermissions.length; i++) {
            if (ContextCompat.checkSelfPermission(activity, requiredPermissions[i]) != PackageManager.PERMISSION_GRANTED) {
                deniedList.add(requiredPermissions[i]);
            }
        }
        // True only when every base permission and fine location are granted; background location
        // is not checked here.
        return deniedList.size() <= 0 && ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /** 先申请基础权限，再申请定位权限 */
    public void requestPermissions() {
        deniedList.clear();
        for (int i = 0; i < requiredPermissions.length; i++) {
            if (ContextCompat.checkSelfPermission(activity, requiredPermissions[i]) != PackageManager.PERMISSION_GRANTED) {
                deniedList.add(requiredPermissions[i]);
            }
        }
        // Location is requested only once no base permission is missing, so a partial grant keeps
        // the flow at this first stage.
        if (deniedList.size() > 0) {
            requestPermissionList(activity);
        } else {
            requestLocationPermission();
        }
    }

    /** 申请基础权限列表 */
    public void requestPermissionList(Activity activity) {
        // Sends whatever the last check left in deniedList, so call it after requestPermissions or
        // checkPermissions; 10008 is the request code passed back to the result callback.
        ActivityCompat.requestPermissions(activity, deniedList.toArray(new String[deniedList.size()]), 10008);
    }

    /** 申请前台定位权限 */
    public void requestLocationPermission() {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, locationPermissions, 10009);
        } else {
            // Fine location is already granted, so the background stage follows directly; with
            // both granted nothing is requested.
            requestBackgroundPermission();
        }
    }

    /** 申请后台定位权限 */
    public void requestBackgroundPermission() {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, backgroundPermissions, 10010);
        }
    }
}
