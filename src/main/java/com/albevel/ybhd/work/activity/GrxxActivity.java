/*
 * Shows a driver's stored details read-only. initData sends one request for the driver info, and
 * the success callback copies its text fields and image URLs into the bound views. A loading state
 * covers the request and is dismissed on both success and failure; a failure shows nothing else.
 */
package com.albevel.ybhd.work.activity;

import android.os.Bundle;
import android.widget.ImageView;

import app.api.ApiHelper;
import app.api.ResultCallback;
import app.util.DictUtil;
import app.util.ImageLoader;
import app.util.LogUtil;
import app.util.StringUtils;

import butterknife.Bind;

import com.albevel.ybhd.R;
import com.albevel.ybhd.base.ThemeActivity;
import com.albevel.ybhd.view.CustomInputView;
import com.albevel.ybhd.view.TitleBar;
import com.albevel.ybhd.work.bean.DriverMsgBean;

public class GrxxActivity extends ThemeActivity {


    @Bind(R.id.title)
    public TitleBar title;

    @Bind(R.id.cv_xm)
    public CustomInputView cvXm;
    @Bind(R.id.cv_xb)
    public CustomInputView cvXb;
    @Bind(R.id.cv_csrq)
    public CustomInputView cvCsrq;
    @Bind(R.id.cv_jszhm)
    public CustomInputView cvJszhm;
    @Bind(R.id.cv_zjlx)
    public CustomInputView cvZjlx;
    @Bind(R.id.cv_cclzrq)
    public CustomInputView cvCclzrq;
    @Bind(R.id.cv_jszdqrq)
    public CustomInputView cvJszdqrq;
    @Bind(R.id.iv_cclzrq)
    public ImageView ivCclzrq;
    @Bind(R.id.iv_jszzp)
    public ImageView ivJszzp;
    @Bind(R.id.iv_sfzzp)
    public ImageView ivSfzzp;
    @Bind(R.id.iv_sfzfmzp)
    public ImageView ivSfzfmzp;
    @Bind(R.id.iv_zgz)
    public ImageView iv_zgz;


    @Override
    public int getLayoutId() {
        return R.layout.activity_grxx;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        title.setTitle(this, "司机信息");

    }

    @Override
    public void initData(Bundle savedInstanceState) {

        getInfo();

        LogUtil.log("vvvvvvvvvvvvvvvvvvv");

    }

    //    获取用户信息
    public void getInfo() {

        // Shown before the request, so the screen stays covered until either callback runs.
        showLoading(this);

        ApiHelper.applySchedulers(this, ApiHelper.getApiService().getDriverInfo()).subscribe(new ResultCallback<DriverMsgBean>() {
            @Override
            public void onSuccess(DriverMsgBean response) {
                dismissLoading();
                try {


                    // ivCclzrq receives two loads: the user's avatar as a circle here, and the
                    // driver's photo further down.
                    ImageLoader.loadCircleImage(GrxxActivity.this, response.getUser().getAvatar(), ivCclzrq);

                    // All views are filled inside one try block. If getUser() or getDriver()
                    // returns null, or any step throws, the exception is swallowed and every view
                    // after that step keeps the content it had before.
                    cvXm.getRightTextView().setText(StringUtils.orEmpty(response.getDriver().getName()));
                    cvCsrq.getRightTextView().setText(StringUtils.orEmpty(response.getDriver().getBirth()));
                    cvJszhm.getRightTextView().setText(StringUtils.orEmpty(response.getDriver().getCard()));
                    cvZjlx.getRightTextView().setText(StringUtils.orEmpty(response.getDriver().getAllow()));
                    cvCclzrq.getRightTextView().setText(StringUtils.orEmpty(response.getDriver().getInitDate()));
                    cvJszdqrq.getRightTextView().setText(StringUtils.orEmpty(response.getDriver().getExpire()));

                    ImageLoader.loadImage(GrxxActivity.this, response.getDriver().getPhoto(), ivCclzrq);
                    ImageLoader.loadImage(GrxxActivity.this, response.getDriver().getCardImg(), ivJszzp);
                    ImageLoader.loadImage(GrxxActivity.this, response.getDriver().getPeopleCardImgF(), ivSfzzp);
                    ImageLoader.loadImage(GrxxActivity.this, response.getDriver().getPeopleCardImgB(), ivSfzfmzp);
                    ImageLoader.loadImage(GrxxActivity.this, response.getDriver().getQualificationImg(), iv_zgz);

                    // The sex code is looked up in the gender dictionary. If the lookup yields
                    // null, toString throws and the catch leaves the gender field as it was.
                    cvXb.getRightTextView().setText(DictUtil.genderDict().get(response.getDriver().getSex()).toString());

                } catch (Exception ignored) {
                }

            }

            @Override
            public void onFailure(String message) {
                // Only the loading state is dismissed. No message is shown, and the fields keep
                // their layout content.
                dismissLoading();
            }
        });


    }
}
