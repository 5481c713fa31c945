/*
 * Chip list of feedback types with single selection. A tapped chip turns red and is posted to the
 * default EventBus, and all other chips turn grey.
 */
package com.albevel.ybhd.work.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.albevel.ybhd.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.albevel.ybhd.work.bean.FklxBean;

import org.greenrobot.eventbus.EventBus;

public class FklxAdapter extends BaseQuickAdapter<FklxBean, BaseViewHolder> {

    private Context context;

    public FklxAdapter(Context context) {

        super(R.layout.item_fklx);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, FklxBean item) {

        TextView tvname=helper.getView(R.id.tv_name);
        tvname.setText(item.getName());

        if (item.isSelect()) {

            tvname.setTextColor(context.getResources().getColor(R.color.amap_navi_color_forbidden_red_subtitle));
            tvname.setBackgroundResource(R.drawable.bg_chip_red);
        } else {

            tvname.setTextColor(Color.parseColor("#999999"));
            tvname.setBackgroundResource(R.drawable.bg_chip_gray);
        }

        helper.setOnClickListener(R.id.tv_name, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                clearSelection();

                // clearSelection has just set this item to false, so the flip always yields true.
                // A tap never deselects. Example: tapping an already red chip clears it, then sets
                // it back to selected.
                item.setSelect(!item.isSelect());
                notifyDataSetChanged();

                // Subscribers receive the bean object itself, not a copy of its name.
                EventBus.getDefault().post(item);


            }
        });
    }

    private void clearSelection() {

        for (int i = 0; i < getData().size(); i++) {
            getData().get(i).setSelect(false);
        }
    }
}
