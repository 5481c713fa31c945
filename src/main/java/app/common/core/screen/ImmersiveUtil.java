package app.common.core.screen;

import android.app.Activity;
import android.os.Build;
import android.view.View;

public class ImmersiveUtil {

    // True when the screen has a display cutout (notch).
    public static boolean hasNotch(Activity activity) {
        // Display.getCutout exists only from API 29, so older devices always report false.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                && activity.getWindowManager().getDefaultDisplay().getCutout() != null;
    }

    // Pads the content's top by the status bar height, clear of the cutout.
    public static void applyPadding(View content) {
        int id = content.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // An unresolved platform dimension gives a top padding of 0.
        int top = id > 0 ? content.getResources().getDimensionPixelSize(id) : 0;
        content.setPadding(content.getPaddingLeft(), top, content.getPaddingRight(), content.getPaddingBottom());
    }
}
