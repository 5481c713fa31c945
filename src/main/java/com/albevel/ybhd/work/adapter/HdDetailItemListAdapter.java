/*
 * Row of one subsidy record: masked driver phone, time, type and amount. The amount turns grey
 * when it is the "no subsidy" text and red otherwise.
 */
package com.albevel.ybhd.work.adapter;

import android.content.Context;
import android.graphics.Color;

import app.util.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.albevel.ybhd.R;
import com.albevel.ybhd.work.bean.HdDetailBean;

public class HdDetailItemListAdapter extends BaseQuickAdapter<HdDetailBean.RowsDTO.SonListDTO, BaseViewHolder> {
    public HdDetailItemListAdapter(Context context) {
        super(R.layout.item_hd_detail_item);
    }

    @Override
    public void convert(BaseViewHolder helper, HdDetailBean.RowsDTO.SonListDTO item) {

        try {
            // The phone keeps its first four and last four characters around "****", for example
            // "12345678901" becomes "1234****8901". Any exception thrown in this block ends
            // binding for the row quietly.
            helper.setText(R.id.tv_driver_phone, StringUtils.orEmpty(item.getDriverPhone()).substring(0, 4)
                    + "****" + item.getDriverPhone().substring(item.getDriverPhone().length() - 4));
            helper.setText(R.id.tv_time, StringUtils.orEmpty(item.getCreateTime()));
            helper.setText(R.id.tv_type, StringUtils.orEmpty(item.getTypeInfo()));
            helper.setText(R.id.tv_money, StringUtils.orEmpty(item.getMoneyInfo()));
            if (item.getMoneyInfo().equals("无补贴")){
                helper.setTextColor(R.id.tv_money, Color.parseColor("#ff666666"));
            }else {
                helper.setTextColor(R.id.tv_money, Color.parseColor("#ffea2319"));
            }
        }catch (Exception e){}

    }
}
