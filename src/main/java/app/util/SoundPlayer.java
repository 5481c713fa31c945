/*
 * Plays the bundled ws.mp3 asset on repeat through the one MediaPlayer held in player; play starts
 * a fresh loop, and loadSource sets the source and prepares it.
 */
package app.util;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.PowerManager;

import com.albevel.ybhd.base.MyApp;

import java.io.IOException;

/**
 * 语音提示播放器，循环播放 assets/ws.mp3
 */
public class SoundPlayer {
    public MediaPlayer player;

    // 播放语音
    public void play(){
        // Each call makes a new player; the old one is released first, so its loop stops.
        if (player != null) {
            player.release();
        }
        player = new MediaPlayer();
        loadSource();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.start();
        // 播放完毕后循环播放
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Looping is done by hand: on completion the same player is reset, given the
                // source again and prepared before it restarts.
                player.reset();
                loadSource();
                player.start();
            }
        });
        player.setWakeMode(MyApp.getApplication().getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
    }

    public final void loadSource() {
        try {
            AssetFileDescriptor afd = MyApp.getApplication().getAssets().openFd("ws.mp3");
            // Offset and length are needed because the asset descriptor covers only a region of a
            // larger file.
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            player.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
