/*
 * Shows a message in a dialog on the given activity, with one OK button that only closes it.
 */
package app.lib.core.util;

import android.app.Activity;
import android.app.AlertDialog;

public class TipDialogUtil {

    public static void show(Activity activity, String msg) {
        new AlertDialog.Builder(activity)
                .setMessage(msg)
                .setPositiveButton("确定", null)
                .show();
    }
}
