/*
 * Lists notices by title and start time and lets an unread one (state 0) be marked read from its
 * row button. markNoticeRead sends the notice id with state "1" to the notice-state endpoint
 * behind a loading indicator. On success it posts MessageEvent("message") on the EventBus and
 * leaves the bound item itself unchanged.
 */
package com.albevel.ybhd.work.adapter;

import android.content.Context;
import android.view.View;

import app.api.ApiHelper;
import app.api.JsonBody;
import app.api.ResultCallback;
import app.util.ActivityUtils;
import app.util.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.albevel.ybhd.R;
import com.albevel.ybhd.base.ThemeActivity;
import com.albevel.ybhd.work.bean.BaseResponse;
import com.albevel.ybhd.work.bean.MessageEvent;
import com.albevel.ybhd.work.bean.NoticListBean;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class WztzListAdapter extends BaseQuickAdapter<NoticListBean.DataDTO, BaseViewHolder> {


    public Context context;
    /**
     * Shared across calls; every request overwrites the same two keys, so it always holds the
     * latest call's values.
     */
    public Map<String, Object> requestParams = new HashMap<>();

    public WztzListAdapter(Context context) {
        super(R.layout.notice_list_layout);
        this.context = context;
    }

    @Override
    public void convert(final BaseViewHolder helper, final NoticListBean.DataDTO item) {
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_time, item.getStartTime());
        // Any state other than 0 hides the button with setGone, so read notices leave no gap.
        if (item.getState() == 0) {
            helper.setVisible(R.id.tv_help_order_accept_order, true);
        } else {
            //已读
            helper.setGone(R.id.tv_help_order_accept_order, false);
        }
        helper.setOnClickListener(R.id.tv_help_order_accept_order, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                markNoticeRead(item);
            }
        });
    }

    /**
     * 标记单条消息为已读
     */
    public final void markNoticeRead(NoticListBean.DataDTO item) {
        // The loader is shown on the top activity, but the request is bound to context cast to
        // ThemeActivity, so the adapter must be created with a ThemeActivity. Loading is dismissed
        // on both success and failure.
        ThemeActivity.showLoading(ActivityUtils.getTopActivity());
        requestParams.put("id", item.getId());
        requestParams.put("state", "1");
        ApiHelper.applySchedulers((ThemeActivity) context, ApiHelper.getApiService().updateNoticeState(JsonBody.toGsonBody(requestParams)))
                .subscribe(new ResultCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse mBaseResponse) {
                        ThemeActivity.dismissLoading();
                        EventBus.getDefault().post(new MessageEvent("message"));
                    }
                    @Override
                    public void onFailure(String e) {
                        ThemeActivity.dismissLoading();
                        ToastUtils.showToast(e);
                    }
                });
    }
}
