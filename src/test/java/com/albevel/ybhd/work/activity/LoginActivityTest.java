/*
 * Tests logging in from the launcher against StandInServer. It covers the agreement text, the
 * captcha image and its refresh, and the local checks in their order. It then checks the server's
 * refusals for a wrong captcha and a wrong password before a successful login opens the home
 * screen. tap reports the toast that each click showed.
 */
package com.albevel.ybhd.work.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;

import com.albevel.ybhd.Screen;
import com.albevel.ybhd.base.MyApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: logging in, from the launcher against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginActivityTest {

    @After
    public void tearDown() {
        Screen.leave();
    }

    @Test
    public void captchaAgreementFieldsAndPasswordDecideTheLogin() throws Exception {
        // The server is reset inside the test because this class has no @Before.
        StandInServer.reset();
        LoginActivity login = (LoginActivity) Screen.launch();
        assertEquals("请仔细阅读并同意《服务人员合作协议》《隐私政策》", login.xyContentTv.getText().toString());
        // The captcha's uuid arrives with the image, asynchronously. Tapping the image fetches a
        // new captcha, and the uuid must change.
        Screen.await(() -> login.uuid != null);
        String first = login.uuid;
        assertTrue(login.iv_code.getDrawable() instanceof BitmapDrawable);
        tap(login.iv_code);
        Screen.await(() -> !first.equals(login.uuid));
        Screen.png(login, "login");

        login.etZh.setText("13800000001");
        login.et_mm.setText("123456");
        // With both fields filled but the agreement unticked, the agreement toast still comes
        // first. After ticking it, the account check comes before the password check.
        assertEquals("请仔细阅读并同意《服务人员合作协议》《隐私政策》", tap(login.btnLogin));
        tap(login.xyImg);
        login.etZh.setText("");
        assertEquals("请输入账号！", tap(login.btnLogin));
        login.etZh.setText("13800000001");
        login.et_mm.setText("");
        assertEquals("请输入密码！", tap(login.btnLogin));

        // The first attempt is refused for its captcha. Screen.captcha then fills in the right
        // code, and the wrong password is refused by the server with the screen left open and no
        // login.
        login.et_mm.setText("000000");
        tap(login.btnLogin);
        Screen.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        Screen.captcha(login);
        tap(login.btnLogin);
        Screen.await(() -> "用户不存在/密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(MyApp.getApplication().isLogin());

        login.et_mm.setText("123456");
        tap(login.btnLogin);
        Screen.await(login::isFinishing);
        // A successful login stores the server's token, which starts with "token-D1-", and opens
        // the home screen.
        assertTrue(MyApp.getApplication().getAccessToken().startsWith("token-D1-"));
        assertTrue(Screen.next(login) instanceof HomeActivity);
    }

    /** Taps a view of the screen, lets the click run, and returns the toast it showed (null if none). */
    static String tap(android.view.View view) {
        // The toast is reset first, so a null return means this tap showed no toast, not that an
        // earlier one is still recorded.
        ShadowToast.reset();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }
}
