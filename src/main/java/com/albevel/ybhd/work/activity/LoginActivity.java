/*
 * Logs a driver in with account, password and an image captcha. initView styles the agreement
 * text, mirrors the checkbox into agreed and loads the first captcha, whose uuid is kept for the
 * login request. The login button checks agreement, then account, then password, and posts all
 * four values. A response code of 200 stores the token under "accessToken", opens HomeActivity and
 * closes this screen. Tapping the captcha image loads a new one.
 */
package com.albevel.ybhd.work.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.api.ApiHelper;
import app.api.JsonBody;
import app.api.ResultCallback;
import app.util.BitmapUtil;
import app.util.PopupManager;
import app.util.SpUtil;
import app.util.StatusBarUtil;
import app.util.StringUtils;
import app.util.ToastUtils;

import app.lib.ui.base.click.ClickUtil;
import app.common.core.screen.ImmersiveUtil;

import butterknife.Bind;
import butterknife.OnClick;

import com.albevel.ybhd.R;
import com.albevel.ybhd.base.ThemeActivity;
import com.albevel.ybhd.work.bean.ImagCodeBean;
import com.albevel.ybhd.work.bean.LoginBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginActivity extends  ThemeActivity {
    public PopupManager tipHelper = new PopupManager();
    public boolean agreed = false;
    /**
     * Checked one by one in checkPermissions; each one not granted goes into deniedPermissions.
     */
    public String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
            , Manifest.permission.INTERNET, Manifest.permission.CHANGE_WIFI_STATE, Manifest.permission.READ_PHONE_STATE
            , Manifest.permission.CAMERA, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS, Manifest.permission.ACCESS_FINE_LOCATION};
    public List<String> deniedPermissions = new ArrayList<>();
    public Intent loginIntent = new Intent();

    /**
     * Null until the first captcha load succeeds; a failed reload keeps the previous value.
     */
    public String uuid;
    /**
     * Reused across login attempts; each call overwrites the same four keys.
     */
    public Map<String, Object> params = new HashMap<>();
    @Bind(R.id.iv_code)
    public ImageView iv_code;
    @Bind(R.id.et_zh)
    public EditText etZh;
    @Bind(R.id.et_yzm)
    public TextView et_yzm;
    @Bind(R.id.et_mm)
    public EditText et_mm;


    @Bind(R.id.xy_img)
    public CheckBox xyImg;
    @Bind(R.id.xy_content_tv)
    public TextView xyContentTv;
    @Bind(R.id.btn_login)
    public TextView btnLogin;


    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }


    @Override
    public void initView(Bundle savedInstanceState) {

        StatusBarUtil.setTransparent(this);
        if (ImmersiveUtil.hasNotch(this)) {
            ImmersiveUtil.applyPadding(findViewById(android.R.id.content));
        }
        initAgreement();
        // The checkbox state is tracked here rather than in onClick, which has no case for xy_img.
        xyImg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                agreed = isChecked;
            }
        });



        refreshCaptcha();

    }


    @Override
    public void initData(Bundle savedInstanceState) {

    }

    /**
     * deniedPermissions is rebuilt on every call. When any permission is missing, the popup is
     * posted through btnLogin, so it runs later from the view's message queue rather than inside
     * the caller.
     */
    public void checkPermissions() {
        deniedPermissions.clear();
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(permissions[i]);
            }
        }
        if (deniedPermissions.size() > 0) {
            btnLogin.post(new Runnable() {
                @Override
                public void run() {
                    tipHelper.showConfirmPopup(LoginActivity.this, "3", "必要权限未申请！");
                }
            });
        }
    }

    public final void initAgreement() {
        // The spans are placed by counting back from the end of this 24-character text. length-6
        // to length covers 《隐私政策》 (characters 18 to 24), and length-16 to length-6 covers
        // 《服务人员合作协议》 (8 to 18). Editing the text means rechecking both offsets.
        String msg = "请仔细阅读并同意《服务人员合作协议》《隐私政策》";
        SpannableStringBuilder style = new SpannableStringBuilder(msg);
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpans.
        xyContentTv.setMovementMethod(LinkMovementMethod.getInstance());
        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {

            }
            @Override
            public void updateDrawState(TextPaint ds) {
                //修改文字颜色
                ds.setColor(getResources().getColor(R.color.amap_navi_color_forbidden_red_subtitle));
            }
        }, msg.length() - 6, msg.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                //修改文字颜色
                ds.setColor(getResources().getColor(R.color.amap_navi_color_forbidden_red_subtitle));
            }
        }, msg.length() - 16, msg.length() - 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        xyContentTv.setText(style);


    }

    @OnClick({R.id.btn_login, R.id.xy_img, R.id.iv_code})
    public void onClick(View v) {
        // xy_img is bound to this method too, but it has no case, so its clicks leave the switch
        // without effect.
        switch (v.getId()) {
            case R.id.btn_login:
                // The checks run in the order agreement, account, password; the captcha field is
                // sent even if it is empty.
                if (agreed) {
                    if (StringUtils.isNotEmpty(etZh.getText().toString())) {
                        if (StringUtils.isNotEmpty(et_mm.getText().toString())) {
                            // The captcha typed goes with the uuid of the image it was read from.
                            logins(et_yzm.getText().toString());
                        } else {
                            ToastUtils.showToast("请输入密码！");
                        }
                    } else {
                        ToastUtils.showToast("请输入账号！");
                    }
                } else {
                    ToastUtils.showToast("请仔细阅读并同意《服务人员合作协议》《隐私政策》");
                }
                break;
            case R.id.iv_code:
                // isFastClick keeps rapid repeated taps from starting several captcha loads.
                if (!ClickUtil.isFastClick()) {
                    refreshCaptcha();
                }
                break;
        }
    }



    public void logins(String result) {
        showLoading(this);
        params.put("username", etZh.getText().toString());
        params.put("password", et_mm.getText().toString());
        params.put("code", result);
        params.put("uuid", uuid);
        ApiHelper.applySchedulers(this, ApiHelper.getApiService().login(JsonBody.toJsonBody(params))).subscribe(new ResultCallback<LoginBean>() {

            @Override
            public void onSuccess(LoginBean response) {

                dismissLoading();
                // Any other code leaves the user on this screen with the server's message.
                if (response.getCode() == 200) {
                    SpUtil.put("accessToken", response.getToken());
                    loginIntent.setClass(LoginActivity.this, HomeActivity.class);
                    startActivity(loginIntent);
                    // finish removes this screen from the back stack, so Back from HomeActivity
                    // does not return to the login form.
                    finish();
                } else {
                    ToastUtils.showToast( response.getMsg());
                }

            }

            @Override
            public void onError(String e) {
                ToastUtils.showToast( e);
                dismissLoading();
            }
        });

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public final void refreshCaptcha() {
        loadCaptcha();
    }

    /**
     * The image arrives as Base64 text and is decoded to a bitmap. The uuid changes only on
     * success, so after a failed load the shown image and the stored uuid still belong together.
     */
    public final void loadCaptcha() {
        ApiHelper.applySchedulers(this, ApiHelper.getApiService().getCaptcha()).subscribe(new ResultCallback<ImagCodeBean>() {
            @Override
            public void onSuccess(ImagCodeBean response) {
                //验证码
                iv_code.setImageBitmap(BitmapUtil.decodeBase64(response.getImg()));
                uuid = response.getUuid();
            }

            @Override
            public void onError(String e) {
                ToastUtils.showToast(e);
            }
        });
    }
}
