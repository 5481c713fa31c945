/*
 * Shows the user's bound vehicles and, in a second mode, searches for one vehicle to bind. The
 * launching intent's "intentType" extra picks the mode: "add" shows the search bar and tells the
 * adapter it is in add mode, while anything else shows the add-vehicle row and reloads the full
 * list each time the screen resumes. Pull-to-refresh, the status layout's retry and a successful
 * bind all go through reload, while a search replaces the list with a single matching car. Binding
 * starts when a CarInfo.DataDTO event is delivered on the main thread.
 */
package com.albevel.ybhd.work.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import common.loading.status.core.StatusLayout;
import common.loading.status.core.RefreshHelper;
import common.loading.status.callback.StatusCallback.OnRetryListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import app.api.ApiHelper;
import app.api.ResultCallback;
import app.util.ToastUtils;
import app.widget.callback.EmptyCallback;
import app.widget.callback.ErrorCallback;

import butterknife.Bind;
import butterknife.OnClick;

import com.albevel.ybhd.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.albevel.ybhd.base.ThemeActivity;
import com.albevel.ybhd.view.TitleBar;
import com.albevel.ybhd.work.adapter.BindCarAdapter;
import com.albevel.ybhd.work.bean.BaseResponse;
import com.albevel.ybhd.work.bean.CarDetailBean;
import com.albevel.ybhd.work.bean.CarInfo;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 绑定车辆
 */
public class BindCarActivity extends ThemeActivity {

    @Bind(R.id.title)
    public TitleBar title;
    @Bind(R.id.btn_cx)
    public TextView btnCx;
    @Bind(R.id.ll_search)
    public LinearLayout llSearch;
    @Bind(R.id.rv_orderList)
    public RecyclerView rvOrderList;
    @Bind(R.id.srl_orderList)
    public SmartRefreshLayout srlOrderList;
    @Bind(R.id.ll_top)
    public LinearLayout llTop;
    @Bind(R.id.ll_tjcl)
    public LinearLayout llTjcl;
    @Bind(R.id.et_search)
    public EditText etSearch;
    /**
     * Starts as "" so the onResume check never sees null before judgeIntentType overwrites it with
     * the extra.
     */
    public String intentType = "";
    public BindCarAdapter adapter;
    public StatusLayout loadService;
    /**
     * Backs the adapter: reload replaces it with the server list, and searchCar clears it and adds
     * the single carData entry.
     */
    public List<CarInfo.DataDTO> carList = new ArrayList<>();
    /**
     * One reused holder for the search result; each search overwrites its car info instead of
     * creating a new entry.
     */
    public CarInfo.DataDTO carData = new CarInfo.DataDTO();

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_car;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        title.setTitle(this, "绑定车辆");
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        judgeIntentType();
        initSmartRefreshLayout();
    }


    /**
     * Requires the "intentType" extra on the launching intent, since equals is called on the value
     * read from it. Runs before initSmartRefreshLayout, which reads intentType to configure the
     * adapter.
     */
    public final void judgeIntentType() {
        intentType = getIntent().getStringExtra("intentType");
        if (intentType.equals("add")) {
            llSearch.setVisibility(View.VISIBLE);
            llTjcl.setVisibility(View.GONE);
            title.setTitle(this, "添加绑定车辆");
        } else {
            llSearch.setVisibility(View.GONE);
            llTjcl.setVisibility(View.VISIBLE);
            title.setTitle(this, "绑定车辆");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //添加模式不需要在这里请求车辆列表
        if (!intentType.equals("add")) {
            reload();
        }
    }

    public final void initSmartRefreshLayout() {
        // Wraps the refresh layout in a status layout so empty and error states can replace the
        // list; its retry action reloads the same way a pull does.
        loadService = RefreshHelper.getInstance().attach(srlOrderList, new OnRetryListener() {
            @Override
            public void onRetry(View v) {
                reload();
            }
        });
        srlOrderList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                reload();
            }
        });
        adapter = new BindCarAdapter(this);
        // The adapter gets "add" or "" to match the screen mode chosen in judgeIntentType.
        if (intentType.equals("add")) {
            adapter.setBindType("add");
        } else {
            adapter.setBindType("");
        }
        rvOrderList.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter.bindToRecyclerView(rvOrderList);
        adapter.setPreLoadNumber(1);
    }

    public final void reload() {

        getTransCarList();
    }

    public final void getTransCarList() {
        // The server list replaces carList wholesale. A null data field leaves the list, the
        // status layout and the refresh indicator untouched; an empty list shows the empty state,
        // and any other size shows the content.
        ApiHelper.applySchedulers(this, ApiHelper.getApiService().getCarList(2)).subscribe(new ResultCallback<BaseResponse<List<CarInfo.DataDTO>>>() {
            @Override
            public void onSuccess(BaseResponse<List<CarInfo.DataDTO>> response) {
                if (response.getData() != null) {
                    carList = response.getData();
                    adapter.setNewData(carList);
                    adapter.notifyDataSetChanged();
                    srlOrderList.finishRefresh();
                    if (response.getData().size() > 0) {
                        loadService.showContent();
                    } else {
                        loadService.showState(EmptyCallback.class);
                    }

                }
            }

            @Override
            public void onFailure(String e) {
                ToastUtils.showToast(e);
                srlOrderList.finishRefresh();
                loadService.showState(ErrorCallback.class);
            }
        });
    }

    /**
     * Sends the search field's text unchanged as the lookup key. On success the list is cleared
     * first, so a null result shows the empty state with no stale rows, and a hit shows exactly
     * one row built from carData.
     */
    public final void searchCar() {
        showLoading(this);
        ApiHelper.applySchedulers(this, ApiHelper.getApiService().getCarDetail(etSearch.getText().toString())).subscribe(new ResultCallback<CarDetailBean>() {
            @Override
            public void onSuccess(CarDetailBean response) {
                dismissLoading();
                carList.clear();
                if (response.getData() != null) {
                    carData.setCarInfo(response.getData());
                    carList.add(carData);
                    adapter.setNewData(carList);
                    adapter.notifyDataSetChanged();
                    loadService.showContent();
                } else {
                    loadService.showState(EmptyCallback.class);
                }
                srlOrderList.finishRefresh();

            }

            @Override
            public void onFailure(String e) {
                dismissLoading();
                ToastUtils.showToast(e);
                srlOrderList.finishRefresh();
                loadService.showState(ErrorCallback.class);
            }
        });
    }

    @OnClick({R.id.btn_cx, R.id.ll_tjcl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_cx:
                searchCar();

                break;
            case R.id.ll_tjcl:
                // Opens this same screen with intentType "add"; when the user returns here,
                // onResume reloads the list, so a newly bound car appears.
                Intent intent = new Intent(BindCarActivity.this, BindCarActivity.class);
                intent.putExtra("intentType", "add");
                startActivity(intent);
                break;
            default:
                break;
        }
    }


    /**
     * Runs on the main thread because it shows a loading dialog before starting the bind request
     * for the event's car id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CarInfo.DataDTO e) {
        showLoading(this);

        bindCar(e.getCarId());
    }

    public final void bindCar(String carId) {
        // Success toasts the server's message and reloads the list, while failure only toasts and
        // leaves the list as it was. Both dismiss the loading dialog opened in onEvent.
        ApiHelper.applySchedulers(this, ApiHelper.getApiService().bindCar(carId)).subscribe(new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                dismissLoading();
                ToastUtils.showToast(response.getMsg());
                reload();
            }

            @Override
            public void onFailure(String e) {
                dismissLoading();
                ToastUtils.showToast(e);
            }
        });
    }

}
