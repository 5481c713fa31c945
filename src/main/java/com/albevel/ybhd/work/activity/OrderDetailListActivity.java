/*
 * Lists the driver's orders with four status tabs, a search box and pull-to-refresh. Every load
 * goes through getOrderByDriverId, which sends the current orderStatus and keyword and replaces
 * the whole list. orderStatus is set by updateTabStyle from the selected tab, and keyword by the
 * search box. Loads start on each onResume, on selecting a tab, on pull-to-refresh and on retry
 * from the error view. Each result switches the status layout between content, empty and error,
 * and tapping a row hands that order to OrderNavigator.
 */
package com.albevel.ybhd.work.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import common.loading.status.core.RefreshHelper;
import common.loading.status.core.StatusLayout;
import common.loading.status.callback.StatusCallback.OnRetryListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import app.api.ApiHelper;
import app.api.ResultCallback;
import app.util.OrderNavigator;

import butterknife.Bind;

import com.albevel.ybhd.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.albevel.ybhd.base.ThemeActivity;
import com.albevel.ybhd.view.TitleBar;
import com.albevel.ybhd.work.adapter.OrderListAdapter;
import com.albevel.ybhd.work.bean.JddtListBean;

import app.widget.callback.EmptyCallback;
import app.widget.callback.ErrorCallback;

import java.util.ArrayList;
import java.util.List;

//我的订单
public class OrderDetailListActivity extends ThemeActivity {
    @Bind(R.id.title)
    public TitleBar title;
    /**
     * Status layout that RefreshHelper attaches around refreshLayout; set to content, empty or
     * error after each load.
     */
    public StatusLayout loader;
    public int pageIndex;
    public boolean isLoadingMore;
    public String keyword;
    public Intent navIntent = new Intent();

    public TabLayout tabLayout;
    public EditText searchInput;
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public OrderListAdapter adapter;
    public TextView selectedTabText;

    /**
     * The same list object the adapter holds after each load, so a click position indexes the row
     * the user sees.
     */
    public List<JddtListBean.RowsDTO> orders = new ArrayList<>();
    /**
     * The empty string is the all-orders filter; changed only by updateTabStyle.
     */
    public String orderStatus = "";

    @Override
    public int getLayoutId() {
        return R.layout.acitvity_order_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        title.setTitle(this, "我的订单");
        tabLayout = findView(R.id.tabLayout);
        searchInput = findView(R.id.searchInput);
        recyclerView = findView(R.id.recyclerView);
        // Creates the adapter that getOrderByDriverId fills later.
        setupRecyclerView(recyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);
        // Retry from the error view reloads with the current tab filter and keyword.
        loader = RefreshHelper.getInstance().attach(refreshLayout, new OnRetryListener() {
            @Override
            public void onRetry(View view) {
                pageIndex = 1;
                isLoadingMore = false;
                getOrderByDriverId();
            }
        });
        // Pull-to-refresh reloads the same way, with the current filter and keyword.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageIndex = 1;
                isLoadingMore = false;
                getOrderByDriverId();
            }
        });
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                isLoadingMore = false;
                pageIndex = 1;
                // The keyword is stored only; typing does not itself start a new request, the next
                // refresh or tab sends it.
                keyword = editable.toString();
            }
        });

        setupTabs();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first load happens here rather than in setupTabs, and it runs again each time the
        // activity resumes, including when returning from another screen.
        getOrderByDriverId();

    }

    public final void setupRecyclerView(RecyclerView recyclerView) {
        adapter = new OrderListAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter.bindToRecyclerView(recyclerView);
        adapter.setPreLoadNumber(1);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // navIntent is one Intent reused for every tap, passed along with the tapped
                // order.
                OrderNavigator.routeOrder(navIntent, orders.get(position));
            }
        });

    }

    /**
     * The tab order matters: updateTabStyle maps each tab's position to a status filter.
     */
    public final void setupTabs() {
        List<String> names = new ArrayList<>();
        names.add("全部");
        names.add("进行中");
        names.add("已完成");
        names.add("已取消");
        for (int i = 0; i < names.size(); i++) {
            TabLayout.Tab oneTab = tabLayout.newTab();
            View tabView = View.inflate(this, R.layout.layout_item_order_tab, null);
            TextView textView = tabView.findViewById(R.id.text);
            textView.setText(names.get(i));
            oneTab.setCustomView(tabView);
            // TabLayout selects the first tab added, and the listener does not exist yet, so
            // building the tabs triggers no load.
            tabLayout.addTab(oneTab);
        }
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // updateTabStyle runs before the load so the request carries the new tab's status.
                updateTabStyle(tab, true);
                getOrderByDriverId();

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabStyle(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting restyles the tab and sets the same status but does not reload.
                updateTabStyle(tab, true);
            }
        });

        // The first tab is styled here because its automatic selection happened before the
        // listener existed; this also sets orderStatus to the all-orders value.
        selectedTabText = tabLayout.getTabAt(0).getCustomView().findViewById(R.id.text);
        final int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        selectedTabText.measure(spec, spec);
        updateTabStyle(tabLayout.getTabAt(0), true);
    }

    public final void updateTabStyle(TabLayout.Tab tab, boolean isSelected) {
        if (isSelected) {
            // Each call points selectedTabText at the given tab's text, so after an unselect it
            // refers to the old tab until the next select.
            selectedTabText = tab.getCustomView().findViewById(R.id.text);
            selectedTabText.setTextColor(Color.parseColor("#333333"));
            selectedTabText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            // Position to status filter: 0 (全部, all) gives "", 1 (进行中, in progress) gives "2", 2
            // (已完成, completed) gives "7", and 3 (已取消, cancelled) gives "8". For example, tapping
            // 已完成 at position 2 sends orderStatus "7".
            switch (tab.getPosition()) {
                case 0:
                    orderStatus = "";
                    break;
                case 1:
                    orderStatus = "2";
                    break;
                case 2:
                    orderStatus = "7";
                    break;
                case 3:
                    orderStatus = "8";
                    break;
            }
        } else {
            selectedTabText = tab.getCustomView().findViewById(R.id.text);
            selectedTabText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            selectedTabText.setTextColor(Color.parseColor("#999999"));

        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }


    public void getOrderByDriverId() {

        // keyword stays null until the user types in the search box, so the first loads send null
        // for it.
        ApiHelper.applySchedulers(this, ApiHelper.getApiService().getDriverOrders(orderStatus, keyword))
                .subscribe(new ResultCallback<JddtListBean>() {
                    @Override
                    public void onSuccess(JddtListBean response) {
                        // Only code 200 counts as success; any other code shows the error state,
                        // the same as a failed request.
                        if (response.getCode() == 200) {
                            orders = response.getRows();
                            // A null or empty row list shows the empty state; the adapter still
                            // receives whatever list came back.
                            if (orders != null && orders.size() > 0) {
                                loader.showContent();
                            } else {
                                loader.showState(EmptyCallback.class);

                            }
                            // finishRefresh(100) ends the pull-to-refresh animation after 100 ms,
                            // and it is called on each of the three outcomes.
                            refreshLayout.finishRefresh(100);
                            adapter.setNewData(orders);
                            adapter.notifyDataSetChanged();
                        } else {
                            refreshLayout.finishRefresh(100);
                            loader.showState(ErrorCallback.class);
                        }
                    }

                    @Override
                    public void onError(String e) {
                        refreshLayout.finishRefresh(100);
                        loader.showState(ErrorCallback.class);

                    }
                });
    }

}
