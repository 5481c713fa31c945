/*
 * Card of one activity: its name, valid period, total invitees and total subsidy. The card is dark
 * when the activity is effective and grey otherwise. Tapping the detail text opens
 * HdDetailActivity.
 */
package com.albevel.ybhd.work.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import app.util.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.albevel.ybhd.R;
import com.albevel.ybhd.work.activity.HdDetailActivity;
import com.albevel.ybhd.work.bean.HdListBean;

public class HdListAdapter extends BaseQuickAdapter<HdListBean.DataDTO, BaseViewHolder> {
    private Context context;

    public HdListAdapter(Context context) {
        super(R.layout.item_hd_list);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, HdListBean.DataDTO item) {

        try {
            helper.setText(R.id.tv_heading, StringUtils.orEmpty(item.getActivityName()));
            // isLongTerm 0 with a non-empty start shows the first ten characters of the start and
            // end times joined by "-". isLongTerm 1 shows the long-term text. Any other
            // combination leaves tv_time as it was.
            if (item.getIsLongTerm() == 0 && StringUtils.isNotEmpty(item.getStartTime())) {
                helper.setText(R.id.tv_time, StringUtils.orEmpty(item.getStartTime()).substring(0, 10) + "-" + StringUtils.orEmpty(item.getEndTime()).substring(0, 10));
            } else if (item.getIsLongTerm() == 1) {
                helper.setText(R.id.tv_time, "长期有效");
            }


            TextView tv_yqr = helper.getView(R.id.tv_yqr);
            TextView tv_bt = helper.getView(R.id.tv_bt);

            // Only isEffective 1 gets the active colors, and every other value greys out all five
            // texts.
            if (item.getIsEffective() == 1) {
                helper.setTextColor(R.id.tv_heading, Color.parseColor("#ff000000"));
                helper.setTextColor(R.id.tv_time, Color.parseColor("#ff666666"));
                helper.setTextColor(R.id.tv_yqr, Color.parseColor("#ff1A1A1A"));
                helper.setTextColor(R.id.tv_bt, Color.parseColor("#ff1A1A1A"));
                helper.setTextColor(R.id.tv_detail, Color.parseColor("#009932"));
            } else {
                helper.setTextColor(R.id.tv_heading, Color.parseColor("#ff999999"));
                helper.setTextColor(R.id.tv_time, Color.parseColor("#ff999999"));
                helper.setTextColor(R.id.tv_yqr, Color.parseColor("#ff999999"));
                helper.setTextColor(R.id.tv_bt, Color.parseColor("#ff999999"));
                helper.setTextColor(R.id.tv_detail, Color.parseColor("#ff999999"));
            }

            // The number is drawn bold and enlarged twice.
            tv_yqr.setText(Html.fromHtml("<b><big><big>" + StringUtils.orZero(item.getSumUser()) + "</big></big></b>人"));
            tv_bt.setText(Html.fromHtml("<b><big><big>" + StringUtils.orZero(item.getSumMoney()) + "</big></big></b>元"));


            // Only the view R.id.tv_detail opens the detail screen, which gets the whole bean as
            // "dataBean".
            helper.setOnClickListener(R.id.tv_detail, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, HdDetailActivity.class);
                    intent.putExtra("dataBean", item);
                    context.startActivity(intent);
                }
            });
        } catch (Exception e) {
        }

    }
}
