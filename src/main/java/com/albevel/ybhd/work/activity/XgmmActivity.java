/*
 * Lets the user change their password. onViewClicked handles the submit button and three eye icons
 * by view id: the button checks the three inputs and only then calls changePassword, while each
 * icon flips its own visibility flag and switches its input between plain and masked text.
 * changePassword sends the old password and the confirmed new one, with a loading indicator shown
 * until the request ends.
 */
package com.albevel.ybhd.work.activity;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import app.api.ResultCallback;
import app.api.ApiHelper;
import app.util.ToastUtils;

import butterknife.Bind;
import butterknife.OnClick;

import com.albevel.ybhd.R;
import com.albevel.ybhd.base.ThemeActivity;
import com.albevel.ybhd.view.TitleBar;
import com.albevel.ybhd.work.bean.BaseResponse;

public class XgmmActivity extends ThemeActivity {
    @Bind(R.id.title)
    public TitleBar title;
    @Bind(R.id.et_jmm)
    public EditText et_jmm;
    @Bind(R.id.et_srmm)
    public EditText etSrmm;
    @Bind(R.id.et_zcsrmm)
    public EditText etZcsrmm;
    @Bind(R.id.iv_yj)
    public ImageView iv_yj;
    /**
     * Each visibility flag starts false, so the first tap on an icon reveals that field's text.
     */
    public boolean jmmVisible;
    @Bind(R.id.iv_yj2)
    public ImageView iv_yj2;
    public boolean srmmVisible;
    @Bind(R.id.iv_yj3)
    public ImageView iv_yj3;
    public boolean zcsrmmVisible = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_xgmm;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        title.setTitle(this, "修改密码");
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }


    @OnClick({R.id.btn_login, R.id.iv_yj, R.id.iv_yj2, R.id.iv_yj3})
    public void onViewClicked(View view) {
        // All four clickable views share this handler; the view id picks the branch.
        switch (view.getId()) {
            case R.id.btn_login:
                // Checks run in order and stop at the first failure, each showing one toast: old
                // empty, new empty, confirmation empty, then mismatch. For example, new "abc" with
                // confirmation "abd" passes the empty checks, stops at the mismatch, and no
                // request is sent.
                if (et_jmm.getText().toString().equals("")) {
                    ToastUtils.showToast("请输入您的旧密码");
                } else if (etSrmm.getText().toString().equals("")) {
                    ToastUtils.showToast("请输入您的新密码");

                } else if (etZcsrmm.getText().toString().equals("")) {
                    ToastUtils.showToast("请再次输入您的新密码");

                } else if (!etSrmm.getText().toString().equals(etZcsrmm.getText().toString())) {
                    ToastUtils.showToast("新密码输入不一致");

                } else {
                    changePassword();
                }
                break;
            case R.id.iv_yj:
                // The flag is flipped first, then applied: true shows plain text with the open-eye
                // icon, false restores masked input with the closed-eye icon. The next two
                // branches repeat this for their own field, icon and flag.
                jmmVisible = !jmmVisible;
                if (jmmVisible) {
                    et_jmm.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    iv_yj.setImageDrawable(getResources().getDrawable(R.drawable.ic_eye_open));

                } else {
                    et_jmm.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    iv_yj.setImageDrawable(getResources().getDrawable(R.drawable.ic_eye_close));

                }
                break;
            case R.id.iv_yj2:
                srmmVisible = !srmmVisible;
                if (srmmVisible) {
                    etSrmm.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    iv_yj2.setImageDrawable(getResources().getDrawable(R.drawable.ic_eye_open));

                } else {
                    etSrmm.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    iv_yj2.setImageDrawable(getResources().getDrawable(R.drawable.ic_eye_close));

                }
                break;
            case R.id.iv_yj3:
                zcsrmmVisible = !zcsrmmVisible;
                if (zcsrmmVisible) {
                    etZcsrmm.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    iv_yj3.setImageDrawable(getResources().getDrawable(R.drawable.ic_eye_open));

                } else {
                    etZcsrmm.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    iv_yj3.setImageDrawable(getResources().getDrawable(R.drawable.ic_eye_close));

                }
                break;
        }
    }

    public final void changePassword() {
        ThemeActivity.showLoading(this);

        // The confirmation field is sent as the new password; the checks in onViewClicked have
        // already made it equal to the new-password field.
        ApiHelper.applySchedulers(this, ApiHelper.getApiService().changePassword(et_jmm.getText().toString(), etZcsrmm.getText().toString())).subscribe(new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                dismissLoading();
                // A success response shows the server message and closes the screen; a refusal
                // goes to onError.
                ToastUtils.showToast(response.getMsg());
                finish();
            }

            @Override
            public void onError(String e) {
                // On failure the screen stays open, so the user can correct the inputs and tap the
                // button again.
                dismissLoading();
                ToastUtils.showToast(e);
            }
        });

    }
}
