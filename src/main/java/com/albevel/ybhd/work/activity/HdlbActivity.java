/*
 * Lists the current driver's activities as two lists: effective ones in ryOrder and all others in
 * ryWxOrder. initData starts the request with listApp, then creates one HdListAdapter per
 * RecyclerView. The success callback splits the returned items into effectiveList and invalidList
 * and gives each list to its adapter, so both adapters must exist by the time it runs.
 */
package com.albevel.ybhd.work.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiHelper;
import app.api.ResultCallback;
import app.util.SpUtil;
import app.util.ToastUtils;

import butterknife.Bind;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.albevel.ybhd.R;
import com.albevel.ybhd.base.ThemeActivity;
import com.albevel.ybhd.view.TitleBar;
import com.albevel.ybhd.work.adapter.HdListAdapter;
import com.albevel.ybhd.work.bean.BaseResponse;
import com.albevel.ybhd.work.bean.HdListBean;

import java.util.ArrayList;
import java.util.List;

public class HdlbActivity extends ThemeActivity {
    @Bind(R.id.title)
    public TitleBar title;
    @Bind(R.id.ry_order)
    public RecyclerView ryOrder;
    @Bind(R.id.srl_order_list)
    public SmartRefreshLayout srlOrderList;
    @Bind(R.id.ry_wx_order)
    public RecyclerView ryWxOrder;
    public HdListAdapter orderAdapter;
    public HdListAdapter wxOrderAdapter;
    /**
     * Kept as fields and cleared at the start of each success callback, so a repeated load
     * replaces the items rather than appending to them.
     */
    public List<HdListBean.DataDTO> effectiveList = new ArrayList<>();
    public List<HdListBean.DataDTO> invalidList = new ArrayList<>();
    @Override
    public int getLayoutId() {
        return R.layout.activity_hd_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        title.setTitle(this, "活动概览");
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        listApp();

        initOrderList();
        initWxOrderList();

    }

    public final void initOrderList(){
        orderAdapter = new HdListAdapter(this);
        ryOrder.setLayoutManager(new LinearLayoutManager(getActivity()));
        orderAdapter.bindToRecyclerView(ryOrder);
        orderAdapter.setPreLoadNumber(1);

    }
    public final void initWxOrderList(){
        wxOrderAdapter = new HdListAdapter(this);
        ryWxOrder.setLayoutManager(new LinearLayoutManager(getActivity()));
        wxOrderAdapter.bindToRecyclerView(ryWxOrder);
        wxOrderAdapter.setPreLoadNumber(1);
    }
    public void listApp() {
        showLoading(this);
        ApiHelper.applySchedulers(this, ApiHelper.getApiService().getDriverActivities(SpUtil.get("driverId","").toString())).subscribe(new ResultCallback<BaseResponse<List<HdListBean.DataDTO>>>() {
            @Override
            public void onSuccess(BaseResponse<List<HdListBean.DataDTO>> response) {
                dismissLoading();
                // Ends the pull-to-refresh animation after a 100 ms delay.
                srlOrderList.finishRefresh(100);
                effectiveList.clear();
                invalidList.clear();
                // 按是否有效分到两个列表
                for (int i = 0; i < response.getData().size(); i++) {
                    // Only an isEffective of exactly 1 counts as effective; 0 or any other value
                    // goes to invalidList. With flags 1, 0, 1 the first list gets two items and
                    // the second gets one.
                    if(response.getData().get(i).getIsEffective()==1){
                        effectiveList.add(response.getData().get(i));
                    }else{
                        invalidList.add(response.getData().get(i));
                    }
                }
                orderAdapter.setNewData(effectiveList);
                orderAdapter.notifyDataSetChanged();
                wxOrderAdapter.setNewData(invalidList);
                wxOrderAdapter.notifyDataSetChanged();

            }

            @Override
            public void onError(String e) {
                // On error both lists keep their previous contents; the user only sees a toast.
                dismissLoading();
                ToastUtils.showToast(e);
            }
        });


    }
}
