/*
 * Shows a short toast through the application context and ignores null or empty text.
 */
package app.util;

import android.widget.Toast;

import com.albevel.ybhd.base.MyApp;

public final class ToastUtils {
    public static final void showToast(String s) {
        if (s == null || s.equals("")) return;
        Toast.makeText(MyApp.getContext(), s, Toast.LENGTH_SHORT).show();
    }
}
