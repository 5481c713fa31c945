/*
 * Calls small helpers as a caller would and checks each result in turn within one Robolectric
 * test, covering sound playback, layout, network and disposables, then text formatting,
 * dictionaries, intents and bitmap files. Each assertion also serves as a worked example of the
 * helper's output.
 */
package app.util;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Looper;

import app.utils.DisposableManager;
import app.utils.NetworkUtils;

import com.albevel.ybhd.utils.FullyGridLayoutManager;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 24: the helpers that no screen calls, run as a caller would. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HelpersTest {

    @Test
    public void helpersRunAsWritten() throws Exception {
        // The media fake needs to know how long the asset plays: one second here.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // A one-second asset is still playing after 1.5 s of idling, at a position under 1000 ms,
        // so playback starts over instead of ending at its length.
        SoundPlayer sound = new SoundPlayer();
        sound.play();
        assertTrue(sound.player.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(sound.player.isPlaying());
        assertTrue(shadowOf(sound.player).getCurrentPositionRaw() < 1000);
        MediaPlayer first = sound.player;
        // A second play releases the earlier MediaPlayer, whose shadow state becomes END, and
        // plays on a new one.
        sound.play();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertTrue(sound.player.isPlaying());
        // An anonymous subclass built with no arguments reports a span count of 1.
        assertEquals(1, new FullyGridLayoutManager() {}.getSpanCount());

        // Robolectric's default network state counts as connected.
        assertTrue(NetworkUtils.isNetworkConnected());
        Disposable d = Disposables.empty();
        // Disposables are kept in a map keyed by their owner, here the test object, and the same
        // instance comes back.
        DisposableManager.getInstance().addDisposable(this, d);
        assertSame(d, DisposableManager.getInstance().disposables.get(this));

        // 125 seconds splits into 2 minutes and 5 seconds; below 60 seconds the minute part is
        // left out.
        assertEquals("2分5秒", TimeUtils.formatDuration(125));
        assertEquals("59秒", TimeUtils.formatDuration(59));
        // An empty input gives the dash form, 850 stays in metres, and 12345 metres becomes 12.3
        // with the kilometre unit, keeping one decimal.
        assertEquals(Arrays.asList("--公里", "850米", "12.3公里"), Arrays.asList(DistanceUtils.formatDistance(""),
                DistanceUtils.formatDistance("850"), DistanceUtils.formatDistance("12345")));
        assertEquals("女", DictUtil.genderDict().get("1"));
        // extractKeys returns the 16 keys of the code dictionary and leaves them in keyList, whose
        // first entry is A1.
        assertEquals(16, DictUtil.extractKeys(DictUtil.codeDict()).size());
        assertEquals("A1", DictUtil.keyList.get(0));
        // Each fallback replaces null or empty input with its own text and passes any other value
        // through, as "x" shows.
        assertEquals(Arrays.asList("", "暂无数据", "--", "0", "x"), Arrays.asList(StringUtils.orEmpty(null),
                StringUtils.orNoData(""), StringUtils.orDash(null), StringUtils.orZero(""), StringUtils.orZero("x")));
        // A lone space counts as not empty.
        assertTrue(StringUtils.isNotEmpty(" "));
        assertFalse(StringUtils.isNotEmpty(null));

        // A null intent is rejected and raises the error toast; an intent carrying an action
        // passes.
        assertFalse(IntentChecker.getInstance().isIntentValid(null));
        assertEquals("intent 数据错误", ShadowToast.getTextOfLatestToast());
        assertTrue(IntentChecker.getInstance().isIntentValid(new Intent(Intent.ACTION_VIEW)));

        Bitmap image = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        image.eraseColor(0xFF18BC80);
        // The file name ends with the number passed in, and decoding the file gives back the 64 by
        // 48 size.
        File file = ImageUtils.compressBitmapToFile(image, 7);
        assertTrue(file.getName().endsWith("7.png"));
        Bitmap back = BitmapFactory.decodeFile(file.getPath());
        assertEquals(64, back.getWidth());
        assertEquals(48, back.getHeight());
    }
}
