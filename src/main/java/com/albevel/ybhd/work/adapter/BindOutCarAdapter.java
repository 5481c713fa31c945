/*
 * Single-choice car list: each row shows brand and plate. Only a selected row shows its radio
 * button and gets the tinted background. A tap on the button clears every other item and flips the
 * tapped one, so at most one item stays selected.
 */
package com.albevel.ybhd.work.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.albevel.ybhd.R;
import com.albevel.ybhd.work.bean.CarInfo;

public class BindOutCarAdapter extends BaseQuickAdapter<CarInfo.DataDTO, BaseViewHolder> {
    public BindOutCarAdapter(Context context) {
        super(R.layout.item_bind_out_car);
    }

    @Override
    public void convert(BaseViewHolder helper, CarInfo.DataDTO item) {
        ImageView iv_img=helper.getView(R.id.iv_car);
        helper.setText(R.id.tv_car_brand,item.getCarInfo().getCarBrandSeries());
        helper.setText(R.id.tv_car_num,"车牌号："+item.getCarInfo().getCarPlateNum());

        RadioButton checkBox = helper.getView(R.id.cb_select);

        // The holder may be reused, so the drawable is reset before the branch below sets it
        // again.
        checkBox.setButtonDrawable(R.drawable.ic_radio_off);

        if (item.isSelect()) {
            helper.setBackgroundColor(R.id.ll_item, Color.parseColor("#fff1f4fa"));
            checkBox.setButtonDrawable(R.drawable.ic_radio_on);
            checkBox.setVisibility(View.VISIBLE);
        } else {
            checkBox.setVisibility(View.GONE);
            helper.setBackgroundColor(R.id.ll_item, Color.parseColor("#ffffff"));
            checkBox.setButtonDrawable(R.drawable.ic_radio_off);
        }

        // The radio button is visible only on a selected row, so this handler runs from that row.
        // Flipping it there leaves no item selected.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < getData().size(); i++) {
                    if (i != helper.getAdapterPosition()) {
                        getData().get(i).setSelect(false);
                    }
                }
                // Uses the position at click time, not the bound item, so it still points at the
                // right entry after the list changes.
                getData().get(helper.getAdapterPosition()).setSelect(!getData().get(helper.getAdapterPosition()).isSelect());
                notifyDataSetChanged();

            }
        });
    }
}
