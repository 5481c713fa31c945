/*
 * Row of one day in the subsidy detail. The heading is HTML with red font tags: type 1 shows the
 * day's invited count and total subsidy, other types show only the subsidy. Below it, a nested
 * list built with HdDetailItemListAdapter shows the day's sonList.
 */
package com.albevel.ybhd.work.adapter;

import android.content.Context;
import android.text.Html;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.albevel.ybhd.R;
import com.albevel.ybhd.work.bean.HdDetailBean;

public class HdDetailListAdapter extends BaseQuickAdapter<HdDetailBean.RowsDTO, BaseViewHolder> {
    private Context context;

    public HdDetailListAdapter(Context context) {
        super(R.layout.item_hd_detail);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, HdDetailBean.RowsDTO item) {

        try {
            TextView tv_time = helper.getView(R.id.tv_time);
            if (item.getType() == 1) {
                tv_time.setText(Html.fromHtml(StringUtils.orEmpty(item.getOccurrenceTime())
                        + "当日累计邀请<font color=\"#EA2319\">" + StringUtils.orEmpty(item.getDayUser().toString())
                        + "人</font>补贴<font color=\"#EA2319\">" + StringUtils.orEmpty(item.getTotalMoney()) + "</font>元"));
            } else {
                tv_time.setText(Html.fromHtml(StringUtils.orEmpty(item.getOccurrenceTime())
                        + "当日累计补贴<font color=\"#EA2319\">" + StringUtils.orEmpty(item.getTotalMoney()) + "</font>元"));
            }


            RecyclerView ry_order = helper.getView(R.id.ry_order);
            // A new child adapter and layout manager are made on every bind, so a recycled row
            // drops the previous day's items.
            HdDetailItemListAdapter hdListAdapter = new HdDetailItemListAdapter(context);
            ry_order.setLayoutManager(new LinearLayoutManager(context));

            hdListAdapter.bindToRecyclerView(ry_order);
            //设置到第几个可以加载下一页
            hdListAdapter.setPreLoadNumber(1);
            // setNewData replaces the nested list with this day's records.
            hdListAdapter.setNewData(item.getSonList());
            hdListAdapter.notifyDataSetChanged();
        } catch (Exception ignored) {
        }

    }
}
