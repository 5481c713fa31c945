package com.albevel.ybhd.work.activity;

import com.albevel.ybhd.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void launcherIsTheLoginScreenWithItsViewsBound() throws Exception {
        LoginActivity login = (LoginActivity) Screen.launch();
        assertNotNull(login.etZh);
        assertNotNull(login.et_mm);
        assertNotNull(login.iv_code);
        assertEquals("请仔细阅读并同意《服务人员合作协议》《隐私政策》", login.xyContentTv.getText().toString());
    }
}
