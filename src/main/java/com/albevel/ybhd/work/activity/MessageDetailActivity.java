/*
 * Shows one notice passed in the launching intent under the "dataBean" key and lets the user mark
 * it read. initView fills the title, the time and the HTML-rendered content, and shows the tv_jd
 * button only while the notice state is 0. Tapping the button calls markAsRead, which sends the
 * notice id with state "1" to updateNoticeState behind a loading indicator and hides the button
 * once the server replies successfully.
 */
package com.albevel.ybhd.work.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import app.api.ApiHelper;
import app.api.JsonBody;
import app.api.ResultCallback;
import app.util.ActivityUtils;
import app.util.StatusBarUtil;
import app.util.ToastUtils;
import app.common.core.screen.ImmersiveUtil;

import butterknife.Bind;
import butterknife.OnClick;

import com.albevel.ybhd.R;
import com.albevel.ybhd.base.ThemeActivity;
import com.albevel.ybhd.view.TitleBar;
import com.albevel.ybhd.work.bean.BaseResponse;
import com.albevel.ybhd.work.bean.NoticListBean;

import java.util.HashMap;
import java.util.Map;

public class MessageDetailActivity extends ThemeActivity {

    @Bind(R.id.tv_title)
    public TextView tvTitle;
    @Bind(R.id.tv_time)
    public TextView tvTime;
    @Bind(R.id.tv_content)
    public TextView tvContent;
    @Bind(R.id.tv_jd)
    public TextView tvJd;
    @Bind(R.id.title)
    public TitleBar title;
    public NoticListBean.DataDTO notice;
    /**
     * Reused by every markAsRead call; the same two keys are overwritten each time.
     */
    public Map<String, Object> params = new HashMap<>();

    @Override
    public int getLayoutId() {
        return R.layout.acitvity_message_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        // The cast assumes the extra holds a NoticListBean.DataDTO, and every later line
        // dereferences notice, so the activity needs that extra to open.
        notice = (NoticListBean.DataDTO) getIntent().getSerializableExtra("dataBean");
        title.setTitle(this, "消息");
        title.showBack();

        title.setViewPadding(this);
        StatusBarUtil.setTransparent(this);
        if (ImmersiveUtil.hasNotch(this)) {
            ImmersiveUtil.applyPadding(findViewById(android.R.id.content));
        }

        setViewText(R.id.tv_title, notice.getTitle());

        setViewText(R.id.tv_time, notice.getCreateTime());
        // Html.fromHtml turns the content's markup into styled text instead of showing the raw
        // tags.
        tvContent.setText(Html.fromHtml(notice.getContent()));

        if (notice.getState() == 0) {

            tvJd.setVisibility(View.VISIBLE);
        } else {
            tvJd.setVisibility(View.GONE);

        }

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }


    @OnClick(R.id.tv_jd)
    public void onClick() {
        markAsRead();
    }

    /**
     * 标记为已读
     */
    public final void markAsRead() {
        ThemeActivity.showLoading(ActivityUtils.getTopActivity());
        params.put("id", notice.getId());
        params.put("state", "1");

        ApiHelper.applySchedulers(this, ApiHelper.getApiService().updateNoticeState(JsonBody.toGsonBody(params)))
                .subscribe(new ResultCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        // Hiding tv_jd on success prevents a second request for a notice already
                        // marked read; on error the button stays visible so the user can try
                        // again.
                        dismissLoading();
                        tvJd.setVisibility(View.GONE);


                    }

                    @Override
                    public void onError(String e) {
                        dismissLoading();
                        ToastUtils.showToast(e);
                    }
                });
    }
}
