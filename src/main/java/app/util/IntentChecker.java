/*
 * Lazily created singleton that vets an Intent before use. A null intent shows a toast and fails,
 * and every other intent passes, with its target class name logged when it names a component.
 */
package app.util;

import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

public class IntentChecker {
    public volatile static IntentChecker instance;

    /**
     * Double-checked locking: the volatile field lets threads that skip the lock see the instance
     * built inside the synchronized block.
     */
    public static IntentChecker getInstance() {
        if (instance == null)
            synchronized (IntentChecker.class) {
                if (instance == null)
                    instance = new IntentChecker();
            }
        return instance;
    }

    public boolean isIntentValid(Intent intent) {
        boolean isResum = true;
        if (intent == null) {
            ToastUtils.showToast("intent 数据错误");
            return false;
        }
        ComponentName cn = intent.getComponent();
        // An implicit intent carries no component and passes without further checks.
        if(cn ==null){
            return true;
        }
        String className = cn.getClassName();
        Log.e("intent:",className);
        if (TextUtils.isEmpty(className)) {
            return true;
        }
        return isResum;
    }
}
