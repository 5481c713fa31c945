/*
 * Checks the update flow against the StandInServer's version entry. When that entry is newer, home
 * shows a popup. Its update button then downloads the APK behind a progress dialog and opens the
 * system installer on a FileProvider uri. When the entry is not newer, no popup appears, and a
 * forced update type hides the later button.
 */
package app.util;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.albevel.ybhd.R;
import com.albevel.ybhd.Screen;
import com.albevel.ybhd.work.activity.HomeActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.net.URL;
import java.util.Arrays;

import server.StandInServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 19: the app update that HomeActivity checks for, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UpdateManagerTest {

    /**
     * Server state and leftover screens are reset so each test reads the seeded version entry.
     */
    @Before
    public void setUp() {
        StandInServer.reset();
        Screen.leave();
    }

    @Test
    public void newerVersionDownloadsAndOpensTheInstaller() throws Exception {
        HomeActivity home = Screen.home();
        // Home checks for an update on its own start, and the popup belongs to its sessionHelper.
        Screen.await(() -> home.sessionHelper.popupWindow != null && home.sessionHelper.popupWindow.isShowing());
        View pop = home.sessionHelper.popupWindow.getContentView();
        // The popup shows the title, the update text and the two button labels, in layout order.
        assertEquals(Arrays.asList("发现新版本", "1. 修复已知问题\n2. 优化接单体验", "暂不更新", "立即更新"), Screen.texts(pop));

        // The driver allowed storage in the permission chain; the device has its storage mounted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The click starts the download and shows a progress dialog at once.
        pop.findViewById(R.id.btn_update).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Intent[] install = new Intent[1];
        // getNextStartedActivity consumes intents, so the first ACTION_VIEW seen is kept and other
        // starts are skipped.
        Screen.await(() -> {
            Intent i = shadowOf(home).getNextStartedActivity();
            install[0] = i != null && Intent.ACTION_VIEW.equals(i.getAction()) ? i : install[0];
            return install[0] != null;
        });
        // The progress bar has reached 100 by the time the installer opens.
        assertEquals(100, UpdateManager.progressBar.getProgress());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals("com.albevel.ybhd.fileProvider", install[0].getData().getAuthority());
        // The bytes read through the installer's uri match the bytes served at the version url, so
        // the whole file was written.
        byte[] apk = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(install[0].getData()).readAllBytes();
        byte[] served = new URL(StandInServer.state().getAsJsonObject("version").get("url").getAsString()).openStream().readAllBytes();
        assertArrayEquals(served, apk);
        // The progress dialog then closes on its own.
        Screen.await(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void onlyANewerVersionShowsThePopupAndAForcedOneHasNoLaterButton() throws Exception {
        JsonObject version = StandInServer.state().getAsJsonObject("version");
        // With a server code of 1, no popup appears after 21 looper turns spaced about 50 ms
        // apart.
        version.addProperty("versionCode", 1);
        HomeActivity home = Screen.home();
        int[] turns = {0};
        // The condition only counts turns, so this is a fixed wait of roughly one second rather
        // than a check.
        Screen.await(() -> ++turns[0] > 20);
        assertNull(home.sessionHelper.popupWindow);

        version.addProperty("versionCode", 2);
        // Code 2 with update type 2 does show the popup, but as a forced update with the later
        // button gone and only update left.
        version.addProperty("updateType", 2);
        home.sessionHelper.checkUpdate(home);
        Screen.await(() -> home.sessionHelper.popupWindow != null);
        View pop = home.sessionHelper.popupWindow.getContentView();
        assertEquals(View.GONE, pop.findViewById(R.id.btn_later).getVisibility());
        assertEquals(View.VISIBLE, pop.findViewById(R.id.btn_update).getVisibility());
    }
}
