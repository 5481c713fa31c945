package app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

public class StatusBarUtil {

    // Lets the content draw under a transparent status bar.
    public static void setTransparent(Activity activity) {
        Window window = activity.getWindow();
        // setStatusBarColor has no effect while FLAG_TRANSLUCENT_STATUS is set or
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is unset.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Content now starts at the very top of the screen, which is why fitTitleBar pads title
        // bars down.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    // Moves the title bar's content below the status bar.
    public static void fitTitleBar(Activity activity, View titleBar) {
        // Replaces the top padding rather than adding to it, so repeated calls don't stack. The
        // padding is 0 if the dimension is missing.
        titleBar.setPadding(titleBar.getPaddingLeft(), getDimen(activity, "status_bar_height"), titleBar.getPaddingRight(), titleBar.getPaddingBottom());
    }

    // True when a navigation bar is shown at the bottom of the activity's window.
    public static boolean needsBottomOffset(Activity activity) {
        // getRootWindowInsets exists only from API 23.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return false;
        // The insets are null before the decor view is attached, which reads as no navigation bar.
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        return insets != null && insets.getSystemWindowInsetBottom() > 0;
    }

    // The navigation bar's height in pixels.
    public static int getBottomOffset(Context context) {
        // This is a fixed platform dimension, not the live inset, so it is nonzero even when no
        // bar shows. Check needsBottomOffset first.
        return getDimen(context, "navigation_bar_height");
    }

    private static int getDimen(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
