package app.lib.ui.base.click;

public class ClickUtil {

    /**
     * One timestamp is shared by all callers across every view.
     */
    private static long lastClickTime;

    // True when called again within 500 ms of the last accepted click.
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < 500) {
            return true;
        }
        // Only an accepted click restarts the 500 ms window.
        lastClickTime = now;
        return false;
    }
}
