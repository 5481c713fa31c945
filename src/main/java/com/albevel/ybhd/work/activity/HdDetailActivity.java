/*
 * Shows one activity's summary, passed in through the intent as a serialized list item, above the
 * detail rows fetched from the server. initView reads the item into dataBean, sets up the list and
 * fills the header texts from it. initData then calls loadDetail, which posts the item id and the
 * stored driver id and hands the returned rows to the list adapter. loadDetail depends on both
 * dataBean and listAdapter having been set by initView.
 */
package com.albevel.ybhd.work.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiHelper;
import app.api.JsonBody;
import app.api.ResultCallback;
import app.util.SpUtil;
import app.util.StatusBarUtil;
import app.util.StringUtils;
import app.util.ToastUtils;

import app.common.core.screen.ImmersiveUtil;

import butterknife.Bind;

import com.albevel.ybhd.R;
import com.albevel.ybhd.base.ThemeActivity;
import com.albevel.ybhd.view.TitleBar;
import com.albevel.ybhd.work.adapter.HdDetailListAdapter;
import com.albevel.ybhd.work.bean.HdDetailBean;
import com.albevel.ybhd.work.bean.HdListBean;

import java.util.HashMap;
import java.util.Map;

public class HdDetailActivity extends ThemeActivity {
    @Bind(R.id.title)
    public TitleBar title;
    @Bind(R.id.tv_type)
    public TextView tvType;
    @Bind(R.id.tv_time)
    public TextView tvTime;
    @Bind(R.id.tv_yqr)
    public TextView tvYqr;
    @Bind(R.id.tv_bt)
    public TextView tvBt;
    @Bind(R.id.ry_order)
    public RecyclerView ry_order;
    @Bind(R.id.tv_hdsm)
    public TextView tv_hdsm;
    @Bind(R.id.tv_wdyqm)
    public TextView tv_wdyqm;
    @Bind(R.id.tv_ljyq)
    public TextView tv_ljyq;
    @Bind(R.id.iv_yqls)
    public ImageView iv_yqls;
    public HdDetailListAdapter listAdapter;

    /**
     * Request body map, cleared and refilled on each loadDetail call.
     */
    public Map<String, Object> params = new HashMap<>();
    public HdListBean.DataDTO dataBean;
    @Override
    public int getLayoutId() {
        return R.layout.activity_hd_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        StatusBarUtil.setTransparent(this);
        if (ImmersiveUtil.hasNotch(this)) {
            ImmersiveUtil.applyPadding(findViewById(android.R.id.content));
        }
        title.setTitle(this, "活动概览");
        title.showBack();
        // getSerializableExtra returns null when the starting intent has no "dataBean" extra, and
        // every getter call below would then throw.
        dataBean = (HdListBean.DataDTO) getIntent().getSerializableExtra("dataBean");
        initRecycler();
        // The doubled big tags inside bold draw the number larger than the unit after it; a sum of
        // 12 gives "<b><big><big>12</big></big></b>人".
        tvYqr.setText(Html.fromHtml("<b><big><big>" + StringUtils.orZero(dataBean.getSumUser().toString()) + "</big></big></b>人"));
        tvBt.setText(Html.fromHtml("<b><big><big>" + StringUtils.orZero(dataBean.getSumMoney().toString()) + "</big></big></b>元"));
        tv_hdsm.setText(StringUtils.orEmpty(dataBean.getRemark()));
        tvType.setText(StringUtils.orEmpty(dataBean.getActivityName()));
        // An isLongTerm of 0 shows start and end joined by "-"; any other value shows the fixed
        // long-term label.
        if (dataBean.getIsLongTerm()==0){
            tvTime.setText(StringUtils.orEmpty(dataBean.getStartTime())+"-"+StringUtils.orEmpty(dataBean.getEndTime()));
        }else {
            tvTime.setText("长期有效");
        }
        tv_wdyqm.setOnClickListener(v -> {
            Intent intent = new Intent(HdDetailActivity.this, YqckActivity.class);
            intent.putExtra("type", "2");
            startActivity(intent);
        });
        // A type of 1 gets the invite-total label and icon; every other type gets the
        // completed-orders label and the other icon.
        if (dataBean.getType()==1){
            tv_ljyq.setText("累计邀请");
            iv_yqls.setImageResource(R.mipmap.hdsy_02_ljyq_nb);
        }else {
            tv_ljyq.setText("累计完单");
            iv_yqls.setImageResource(R.mipmap.yapejskdn);
        }

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        loadDetail();
    }

    public final void initRecycler() {
        listAdapter = new HdDetailListAdapter(this);
        ry_order.setLayoutManager(new LinearLayoutManager(getActivity()));
        listAdapter.bindToRecyclerView(ry_order);
        listAdapter.setPreLoadNumber(1);

    }

    public final void loadDetail() {
        // Clearing first keeps keys from an earlier call out of the request, so the body holds
        // only activityId and driverId.
        params.clear();
        params.put("activityId",dataBean.getId());
        params.put("driverId", SpUtil.get("driverId", "").toString());
        showLoading(this);
        ApiHelper.applySchedulers(this, ApiHelper.getApiService().getActivityDetail(JsonBody.toGsonBody(params))).subscribe(new ResultCallback<HdDetailBean>() {
            @Override
            public void onSuccess(HdDetailBean response) {
                dismissLoading();
                // setNewData replaces the rows with the response's rows; the loading dialog is
                // dismissed on both success and error.
                listAdapter.setNewData(response.getRows());
                listAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String e) {
                dismissLoading();
                ToastUtils.showToast(e);
            }
        });
    }
}
