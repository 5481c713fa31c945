/*
 * Checks the shared loading dialog. Login shows it while its request runs, and the answer closes
 * it. The manager also closes a dialog when its own owner releases it, when a newer owner shows
 * one, when the owner activity is destroyed, or five seconds after showing. setUp clears the
 * server state, earlier screens and the manager before each test, so no dialog carries over.
 */
package app.util;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.albevel.ybhd.Screen;
import com.albevel.ybhd.work.activity.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoadingManagerTest {

    @Before
    public void setUp() {
        StandInServer.reset();
        Screen.leave();
        LoadingManager.reset();
    }

    @After
    public void tearDown() {
        Screen.leave();
    }

    @Test
    public void loginShowsTheDialogUntilItsAnswerReleasesIt() throws Exception {
        // The wrong password makes the server answer with an error toast, after which the dialog
        // must close.
        LoginActivity login = (LoginActivity) Screen.launch();
        login.etZh.setText("13800000001");
        login.et_mm.setText("000000");
        login.xyImg.setChecked(true);
        Screen.captcha(login);
        login.btnLogin.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LoadingDialog && dialog.isShowing());
        // The message text view is looked up by its raw resource id.
        assertEquals("加载数据中...", ((TextView) dialog.findViewById(2131231267)).getText().toString());
        Screen.await(() -> "用户不存在/密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The dialog is given up to 500 ms after the toast to close.
        idle(500);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void itClosesForItsOwnerANewerOwnerItsActivitysEndOrAfterFiveSeconds() throws Exception {
        ActivityController<LoginActivity> a = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity b = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoadingManager.show(a.get());
        LoadingDialog first = LoadingManager.dialog;
        // A release by an activity that does not own the dialog leaves it showing, even a second
        // later.
        LoadingManager.releaseIfTag(b);
        idle(1000);
        assertTrue(first.isShowing());
        // Showing for a new owner closes the earlier dialog and opens a fresh one.
        LoadingManager.show(b);
        assertFalse(first.isShowing());
        LoadingDialog second = LoadingManager.dialog;
        assertTrue(second.isShowing());
        LoadingManager.releaseIfTag(b);
        idle(500);
        assertFalse(second.isShowing());

        // Each show after a close creates a new dialog instance, so an old reference says nothing
        // about the current one.
        LoadingManager.show(b);
        LoadingDialog third = LoadingManager.dialog;
        assertNotSame(second, third);
        // The dialog is still open at 4500 ms and closed after 500 ms more, so it times out five
        // seconds after showing.
        idle(4500);
        assertTrue(third.isShowing());
        idle(500);
        assertFalse(third.isShowing());

        LoadingManager.show(a.get());
        // Destroying the owner activity closes its dialog without any release call.
        a.pause().stop().destroy();
        assertFalse(LoadingManager.dialog.isShowing());
    }

    /**
     * Advances the main looper's clock so posted delays run without real waiting.
     */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
