/*
 * Shows a QR code for a driver activity. initView reads the optional "type" extra into
 * activityType and picks the heading and hint texts from it. initData calls createQrcodeDriver,
 * which sends activityType to the API and draws the returned data as a QR bitmap in ivEwm. The
 * request uses whatever activityType holds when it runs, so the extra must be read before that
 * call.
 */
package com.albevel.ybhd.work.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.ApiHelper;
import app.api.ResultCallback;
import app.util.BitmapUtil;
import app.util.StatusBarUtil;
import app.util.ToastUtils;

import app.common.core.screen.ImmersiveUtil;

import butterknife.Bind;

import com.albevel.ybhd.R;
import com.albevel.ybhd.base.ThemeActivity;
import com.albevel.ybhd.view.TitleBar;
import com.albevel.ybhd.work.bean.BaseResponse;

public class YqckActivity extends ThemeActivity {

    @Bind(R.id.title)
    public TitleBar title;
    @Bind(R.id.tv_heading)
    public TextView tvTitle;
    @Bind(R.id.iv_ewm)
    public ImageView ivEwm;
    @Bind(R.id.tv_msg)
    public TextView tvMsg;
    @Bind(R.id.tv_content)
    public TextView tvContent;
    @Bind(R.id.rl_bg)
    public RelativeLayout rlBg;
    /**
     * Drives both the texts and the request parameter: "1" selects the first text set, and any
     * other value selects the second.
     */
    public String activityType = "1";

    @Override
    public void initView(Bundle savedInstanceState) {

        StatusBarUtil.setTransparent(this);
        // The content root gets extra padding only on devices with a notch, because the status bar
        // was just made transparent.
        if (ImmersiveUtil.hasNotch(this)) {
            ImmersiveUtil.applyPadding(findViewById(android.R.id.content));
        }
        title.init();

        if (getIntent().hasExtra("type")) {
            activityType = getIntent().getStringExtra("type");
        }

        title.setTitle(this, "活动概览");

        if (activityType.equals("1")) {
            tvTitle.setText("司机拉新码");
            tvMsg.setText("邀请乘客扫描二维码");
            tvContent.setText("扫描二维码并登录，即算邀请成功。");

        } else {
            tvTitle.setText("司机下单码");
            tvMsg.setText("邀请乘客扫描二维码");
            tvContent.setText("微信扫描二维码，自动下单，添加在司机任务列表中");
        }

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_yqck;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        createQrcodeDriver();
    }


    public void createQrcodeDriver() {
        // The loading indicator opens before the request, and both callbacks dismiss it, so it
        // closes whether the call succeeds or fails.
        showLoading(this);
        ApiHelper.applySchedulers(this, ApiHelper.getApiService().createQrcodeDriver(activityType))
                .subscribe(new ResultCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        dismissLoading();
                        // The response data is turned into a string with toString, and that text
                        // is what the QR code encodes.
                        Bitmap bit = BitmapUtil.createQrCode(response.getData().toString());
                        ivEwm.setImageBitmap(bit);
                    }

                    @Override
                    public void onError(String msg) {
                        dismissLoading();
                        ToastUtils.showToast(msg);
                    }
                });

    }




}
