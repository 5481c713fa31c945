/*
 * Holds a shared loading dialog reference with its scheduling flag and counter, and lets any
 * caller close it at once; LoadingManager.show stores each dialog it builds here.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 加载框
 */
public class DialogHelper {
    public static LoadingDialog dialog = null;
    public static Long delayMillis = 300L;
    public static Handler mainHandler =new Handler(Looper.getMainLooper());
    public static Boolean dismissScheduled=false;
    public static AtomicInteger count=new AtomicInteger();
    //取消加载框
    public static void dismissDialog(){
        // With no dialog stored this returns early, leaving the flag and counter as they are.
        if (dialog == null) return;
        try {
            if (dialog != null && dialog.isShowing()){
                dialog.dismiss();
            }
            dialog = null;
            dismissScheduled=false;
            count.set(0);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
