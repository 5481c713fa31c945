/*
 * Plays a one-shot alert sound chosen by id, and keeps at most one MediaPlayer in a static field.
 * The static stopRunnable cancels the static vibrator when it is non-null and removes its own
 * pending posts from the static handler.
 */
package app.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Vibrator;

import com.albevel.ybhd.R;

public class AlertPlayer {
    public static MediaPlayer mediaPlayer;
    public static Vibrator vibrator;
    /**
     * Handler() with no Looper binds to the Looper of the thread that first loads this class.
     */
    public static Handler handler = new Handler();
    public static Runnable stopRunnable = new Runnable() {
        @Override
        public void run() {

            if (vibrator != null) {
                vibrator.cancel();
            }
            handler.removeCallbacks(stopRunnable);
        }
    };

    public static void playAlert(Context context, String alertId) {
        // The previous player is stopped and released first, so two alerts never overlap and the
        // old native player is freed.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Only id "1" has a sound; any other id returns here with the old player already released
        // and mediaPlayer left null.
        switch (alertId) {

            case "1":
                mediaPlayer = MediaPlayer.create(context, R.raw.new_order);
                break;
            default:
                return;
        }
        mediaPlayer.setLooping(false);
        mediaPlayer.start();
    }


}
