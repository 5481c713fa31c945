/*
 * Binds the login screen's inputs, agreement checkbox and text, login button and captcha image to
 * LoginActivity's fields. The checkbox, button and captcha image also get click listeners. All
 * three forward to the single target.onClick, which tells them apart by view id.
 */
package com.albevel.ybhd.work.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.albevel.ybhd.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.et_zh, "field 'etZh'");
        target.etZh = finder.castView(view, R.id.et_zh, "field 'etZh'");
        view = finder.findRequiredView(source, R.id.et_yzm, "field 'et_yzm'");
        target.et_yzm = finder.castView(view, R.id.et_yzm, "field 'et_yzm'");
        view = finder.findRequiredView(source, R.id.et_mm, "field 'et_mm'");
        target.et_mm = finder.castView(view, R.id.et_mm, "field 'et_mm'");
        // The message names the method as well, because this view fills a field and also carries a
        // click binding.
        view = finder.findRequiredView(source, R.id.xy_img, "field 'xyImg' and method 'onClick'");
        target.xyImg = finder.castView(view, R.id.xy_img, "field 'xyImg'");
        // DebouncingOnClickListener drops clicks that follow one another in quick succession and
        // passes the others to doClick with the clicked view.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        // Gets no listener here; taps on the agreement text reach the clickable spans set up in
        // the activity.
        view = finder.findRequiredView(source, R.id.xy_content_tv, "field 'xyContentTv'");
        target.xyContentTv = finder.castView(view, R.id.xy_content_tv, "field 'xyContentTv'");
        view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
        target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_code, "field 'iv_code' and method 'onClick'");
        target.iv_code = finder.castView(view, R.id.iv_code, "field 'iv_code'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.etZh = null;
        target.et_yzm = null;
        target.et_mm = null;
        target.xyImg = null;
        target.xyContentTv = null;
        target.btnLogin = null;
        target.iv_code = null;
    }
}
