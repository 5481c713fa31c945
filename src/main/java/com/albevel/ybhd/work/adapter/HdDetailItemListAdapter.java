package com.albevel.ybhd.work.adapter;

import android.content.Context;
import android.graphics.Color;

import app.util.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.albevel.ybhd.work.bean.HdDetailBean;

/**
 * Masks the phone as its first four and last four characters around "****", for example
 * 13812345678 becomes 1381****5678.
 */
public class HdDetailItemListAdapter extends BaseQuickAdapter<HdDetailBean.RowsDTO.SonListDTO, BaseViewHolder> {
    public HdDetailItemListAdapter(Context context) {
        super(2131427401);
    }

    @Override
    public void convert(BaseViewHolder helper, HdDetailBean.RowsDTO.SonListDTO item) {

        try {
            // A phone shorter than four characters, or null on the second read, throws; the catch
            // below then leaves the row partly filled.
            helper.setText(2131231331, StringUtils.orEmpty(item.getDriverPhone()).substring(0, 4)
                    + "****" + item.getDriverPhone().substring(item.getDriverPhone().length() - 4));
            helper.setText(2131231351, StringUtils.orEmpty(item.getCreateTime()));
            helper.setText(2131231356, StringUtils.orEmpty(item.getTypeInfo()));
            helper.setText(2131231319, StringUtils.orEmpty(item.getMoneyInfo()));
            // Grey only for the exact text "无补贴"; every other money text is red.
            if (item.getMoneyInfo().equals("无补贴")){
                helper.setTextColor(2131231319, Color.parseColor("#ff666666"));
            }else {
                helper.setTextColor(2131231319, Color.parseColor("#ffea2319"));
            }
        }catch (Exception e){}

    }
}
