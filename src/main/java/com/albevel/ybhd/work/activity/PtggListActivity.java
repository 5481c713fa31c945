/*
 * Shows a list of notices fetched from the server, with loading, empty and error states laid over
 * the list. initView builds the list and its click handling once; onResume, the status layout's
 * retry action and matching MessageEvent events all call announcement, which reloads the data and
 * replaces the adapter's content. Tapping an item opens MessageDetailActivity with that notice.
 * The announcements field is shared by the loader and the click handler, so a position in the
 * adapter points at the same entry in that list.
 */
package com.albevel.ybhd.work.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import common.loading.status.core.RefreshHelper;
import app.api.ResultCallback;
import app.api.ApiHelper;
import app.widget.callback.EmptyCallback;
import app.widget.callback.ErrorCallback;
import common.loading.status.core.StatusLayout;
import common.loading.status.callback.StatusCallback.OnRetryListener;

import butterknife.Bind;

import com.albevel.ybhd.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.albevel.ybhd.base.ThemeActivity;
import com.albevel.ybhd.view.TitleBar;
import com.albevel.ybhd.work.adapter.WztzListAdapter;
import com.albevel.ybhd.work.bean.MessageEvent;
import com.albevel.ybhd.work.bean.NoticListBean;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class PtggListActivity extends ThemeActivity {
    @Bind(R.id.title)
    public TitleBar title;
    @Bind(R.id.srl_order_list)
    public SmartRefreshLayout srlOrderList;
    @Bind(R.id.ry_fwf)
    public RecyclerView ry_fwf;
    public WztzListAdapter adapter;
    public StatusLayout statusLayout;
    /**
     * One Intent is reused for every click; each click sets its target class again and overwrites
     * the "dataBean" extra.
     */
    public Intent detailIntent = new Intent();
    /**
     * Holds the last list handed to the adapter; the item click reads from it by position.
     */
    public List<NoticListBean.DataDTO> announcements = new ArrayList<>();


    @Override
    public int getLayoutId() {
        return R.layout.activity_ptgg_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        title.setTitle(this, "我的消息");
        initList();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here refreshes the list each time the screen comes back to the front,
        // including when the detail screen closes.
        announcement();
    }

    public final void initList() {
        // The status layout wraps the refresh layout, and its retry action reruns the same request
        // that onResume sends.
        statusLayout = RefreshHelper.getInstance().attach(srlOrderList, new OnRetryListener() {
            @Override
            public void onRetry(View v) {
                announcement();
            }
        });
        adapter = new WztzListAdapter(this);
        // The list needs a layout manager before the adapter is bound, or the RecyclerView lays
        // out nothing.
        ry_fwf.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter.bindToRecyclerView(ry_fwf);
        //设置预加载条数
        adapter.setPreLoadNumber(1);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                detailIntent.setClass(PtggListActivity.this, MessageDetailActivity.class);
                // NoticListBean.DataDTO has to stay Serializable to travel as the extra.
                detailIntent.putExtra("dataBean", announcements.get(position));
                startActivity(detailIntent);
            }
        });
    }

    public void announcement() {
        ThemeActivity.showLoading(this);

        ApiHelper.applySchedulers(this, ApiHelper.getApiService().getNotices()).subscribe(new ResultCallback<NoticListBean>() {
            @Override
            public void onSuccess(NoticListBean response) {
                dismissLoading();
                // Only code 200 replaces the data; any other code keeps the previous list and
                // shows the error state over it.
                if (response.getCode() == 200) {
                    announcements = response.getData();
                    srlOrderList.finishRefresh();
                    adapter.setNewData(announcements);
                    adapter.notifyDataSetChanged();

                    // An empty result shows the empty state rather than a blank list.
                    if (announcements.size() == 0) {
                        statusLayout.showState(EmptyCallback.class);
                    } else {
                        statusLayout.showContent();
                    }
                } else {
                    statusLayout.showState(ErrorCallback.class);

                }

            }

            @Override
            public void onError(String e) {
                dismissLoading();
                statusLayout.showState(ErrorCallback.class);

            }
        });

    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // This is a contains test, so any message text that includes "message", such as "new
        // message", triggers a reload.
        if (event.getMessage().contains("message")) {
            announcement();
        }
    }
}
