/*
 * Shows one shared loading dialog and counts overlapping requests so that it closes after the last
 * one ends. show takes the caller's toString as the owner tag, builds and shows the dialog when
 * needed, and calls acquire; release lowers the count, and at zero scheduleDismiss closes the
 * dialog after delayMillis unless show runs first. A show from another owner replaces the dialog
 * through reset, and countdownTask closes it about five seconds after it appears, whatever the
 * count. All state is static and shared by every caller.
 */
package app.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.concurrent.atomic.AtomicInteger;

public class LoadingManager {

    public static AtomicInteger pendingCount = new AtomicInteger();
    public static LoadingDialog.Builder dialogBuilder;
    public static LoadingDialog dialog = null;
    public static String previousTag = "";
    public static String currentTag = "";
    public static Long delayMillis = 500L;
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    public static Boolean dismissScheduled = false;
    public static int countdown = 5;
    public static Handler handler = new Handler();
    // 倒计时结束后自动关闭加载框
    public static Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            try {
                // Posted with no delay, the task counts 5 down to 1 one second apart and closes
                // the dialog on its sixth run, about five seconds after show.
                if (countdown == 0) {
                    if (dialog.isShowing())
                        reset();
                } else {
                    countdown--;
                    handler.postDelayed(this, 1000);
                }
            } catch (Exception e) {
            }
        }
    };

    public static void releaseIfTag(Object tag) {
        // Compares with the owner tag set by show, so a release from a screen that no longer owns
        // the dialog is ignored; with no owner it always releases.
        if (TextUtils.equals(currentTag, tag.toString()) || currentTag.isEmpty()) {
            release();
        }
    }

    public static void acquire() {
        if (currentTag.isEmpty()) {
            pendingCount.set(1);
            return;
        }
        // Example: two shows from the same context leave previousTag equal to currentTag, so the
        // count goes 1 then 2; an owner's first show compares against an empty or different
        // previous tag and starts at 1.
        if (TextUtils.equals(currentTag, previousTag)) {
            pendingCount.incrementAndGet();
        } else {
            pendingCount.set(1);
            return;
        }
    }

    public static void release() {
        if (currentTag.isEmpty()){
            pendingCount.set(0);
        }else{
            // Decrements only when the owner repeated its show; otherwise its single request is
            // finished and the count drops straight to 0. Two shows and then two releases give 2,
            // 1, 0.
            if (TextUtils.equals(currentTag, previousTag)) {
                pendingCount.decrementAndGet();
            } else {
                pendingCount.set(0);
            }
        }
        if (pendingCount.get() <= 0) {
            pendingCount.set(0);
            scheduleDismiss();
        }
    }

    public static void scheduleDismiss() {
        if (dialog == null) return;
        // Only one delayed close is pending at a time; show cancels it by clearing
        // dismissScheduled, which the runnable checks before acting.
        if (dismissScheduled) return;
        dismissScheduled = true;
        try {
            mainHandler.postDelayed(
                    new Runnable() {
                        public void run() {
                            if (dismissScheduled && dialog != null) {
                                if (pendingCount.get() == 0) {
                                    if (dialog.isShowing())
                                        dialog.dismiss();
                                    handler.removeCallbacks(countdownTask);
                                    dialogBuilder = null;
                                    dialog = null;
                                    currentTag = "";
                                    previousTag = "";
                                    pendingCount.set(0);
                                    dismissScheduled = false;
                                }

                            }
                        }
                    }, delayMillis);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void show(final Context context) {
        try {
            previousTag = currentTag;
            currentTag = context.toString();
            if (!currentTag.equals(previousTag)) {
                if (dialog != null) {
                    // The previous tag is cleared before reset. reset clears both tags, so the
                    // new owner's tag is set again and the following acquire sets the count to 1.
                    previousTag = "";
                    pendingCount.set(0);
                    reset();
                    currentTag = context.toString();
                }
            }
            // reset and the delayed close both null the builder, so a fresh dialog is built after
            // either; it is mirrored into DialogHelper so that class can close it.
            if (dialogBuilder == null) {
                dialogBuilder = new LoadingDialog.Builder(context);
                dialogBuilder.setMessage("加载数据中...");
                dialogBuilder.setCancelOutside(false);
                dialog = dialogBuilder.create();
                DialogHelper.dialog = dialog;
            }
            // Only a newly shown dialog restarts the five-second countdown; a visible one keeps
            // its countdown and only drops any pending delayed close.
            if (!dialog.isShowing()) {
                dialog.show();
                countdown = 5;
                handler.removeCallbacks(countdownTask);
                handler.postDelayed(countdownTask, 0);
            } else {
                dismissScheduled = false;
            }
            acquire();
        } catch (Exception e) {
        }
    }

    // 立即关闭对话框的方法
    public static void reset() {
        if (dialog == null) return;
        try {
            if (dialog.isShowing())
                dialog.dismiss();
            if (handler != null && countdownTask != null) {
                handler.removeCallbacks(countdownTask);
            }
            dialogBuilder = null;
            dialog = null;
            dismissScheduled = false;
            currentTag = "";
            previousTag = "";
            pendingCount.set(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
