/*
 * Fills each order row from a RowsDTO and wires its accept button. Binding runs in two guarded
 * stages. The first sets source, type, distance, time, addresses and expected price; if anything
 * there throws, the method returns and the second stage never runs. The second sets the accept
 * listener, then lets the order status override button and price visibility, the label and, for
 * completed orders, the addresses and price. Accepting reports the row position as an EventBus
 * JdBean, and showOrderPopup adds a confirm step for callingMode "2".
 */
package com.albevel.ybhd.work.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.util.DistanceUtils;
import app.util.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.albevel.ybhd.R;
import com.albevel.ybhd.work.bean.JdBean;
import com.albevel.ybhd.work.bean.JddtListBean;

import org.greenrobot.eventbus.EventBus;

/**
 * Binds one order row: source, type, distance, addresses and price, then the accept button and the
 * status label. The accept tap posts a JdBean on the EventBus directly, or first through a confirm
 * popup for phone-called orders.
 */
public class OrderListAdapter extends BaseQuickAdapter<JddtListBean.RowsDTO, BaseViewHolder> {
    /**
     * Holds the most recently opened confirm popup; showOrderPopup dismisses it if it is still
     * showing before replacing this reference.
     */
    public PopupWindow popupWindow;

    /**
     * Passed to showOrderPopup, which casts it to Activity to find the anchor view, so the adapter
     * must be built with an Activity.
     */
    public Context context;

    public OrderListAdapter(Context context) {
        super(R.layout.item_order_list);
        this.context = context;
    }

    @Override
    public void convert(final BaseViewHolder helper, final JddtListBean.RowsDTO item) {
        TextView tvState;
        try {

            tvState=helper.getView(R.id.status);

            TextView tv_form = helper.getView(R.id.tv_order_form);

            ImageView iv_form = helper.getView(R.id.iv_order_form);

            TextView tv_type = helper.getView(R.id.tv_order_status);

            TextView tv_distance = helper.getView(R.id.tv_order_distance);

            iv_form.setImageResource(R.drawable.xienchengx);
            // Distance and full mileage go into one HTML string so that only the two numbers are
            // rendered black; a null mileage prints as empty through orEmpty.
            tv_distance.setText(Html.fromHtml("距离您：<font color=\"#000000\">" +
                    DistanceUtils.formatDistance(item.getRealTimeDistance()) +
                    "&nbsp&nbsp</font>全程<font color=\"#000000\">" + StringUtils.orEmpty(item.getExpectMileage()) +
                    "</font>公里"));

            //订单来源
            if (StringUtils.orEmpty(item.getCallingMode()).equals("1")) {
                iv_form.setImageResource(R.drawable.xienchengx);
                tv_form.setText("小程序");
                tv_form.setTextColor(Color.parseColor("#008650"));
            } else if (StringUtils.orEmpty(item.getCallingMode()).equals("2")) {
                iv_form.setImageResource(R.drawable.dianhua);
                tv_form.setText("电召");
                tv_form.setTextColor(Color.parseColor("#3E83FF"));
            } else{
                // Any callingMode other than "1" or "2", including null (read as empty), gets the
                // phone icon with the offline label.
                iv_form.setImageResource(R.drawable.dianhua);
                tv_form.setText("线下");
                tv_form.setTextColor(Color.parseColor("#3E83FF"));
            }

            //订单类型
            if (StringUtils.orEmpty(item.getOrderType()).equals("1")) {
                tv_type.setBackgroundResource(R.drawable.yuyue_shape);
                tv_type.setTextColor(Color.parseColor("#ED3C10"));
                tv_type.setText("实时");
            } else {
                // Any orderType except "1", including null, is shown as the second type.
                tv_type.setBackgroundResource(R.drawable.shishi_shape);
                tv_type.setText("预约");
                tv_type.setTextColor(Color.parseColor("#009873"));
            }

            // These fields are rewritten on every bind, so a recycled row that last showed a
            // completed order's actual places gets the expected ones back before case "7" below
            // can replace them again.
            helper.setText(R.id.tv_help_order_time, item.getExpectStartTime());

            helper.setText(R.id.tv_start_win, item.getExpectStartPlace());
            helper.setText(R.id.tv_end_win, StringUtils.orEmpty(item.getExpectEndPlace()));

            helper.setText(R.id.tv_order_price, StringUtils.orEmpty(item.getExpectMoney())+"元");
        } catch (Exception e) {
            // Returning here skips the listener and status stage, so such a row keeps the click
            // handler and status of the item that last used this recycled view.
            return;
        }
        // 抢单
        try {
            // The listener is replaced on every bind. The captured item decides whether the popup
            // is shown, while the position is read at tap time, so it follows the adapter's
            // current order rather than the order at bind time.
            helper.setOnClickListener(R.id.tv_help_order_accept_order, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(StringUtils.orEmpty(item.getCallingMode()).equals("2")) {
                        showOrderPopup(context, helper.getAdapterPosition(), "确认信息", "电召订单接单后，请先联系乘客");
                    }else{
                        // getAdapterPosition returns RecyclerView.NO_POSITION (-1) if the row is
                        // being removed when tapped, and that value is posted unchanged.
                        EventBus.getDefault().post(new JdBean(helper.getAdapterPosition()));
                    }

                }
            });

            // A null status throws here and the empty catch swallows it; a value outside "1" to
            // "8" matches no case. In both cases the label and the button, income and price
            // visibility keep what the recycled view last held.
            switch (item.getOrderStatus()){
                case "1":
                    tvState.setText("待接单");
                    // Only status "1" shows the accept button. The other cases call setGone with
                    // false, which removes the button from layout, while setVisible(false) on the
                    // income and price views keeps their space.
                    helper.setVisible(R.id.tv_help_order_accept_order, true);
                    helper.setVisible(R.id.tv_estimate_income, false);
                    helper.setVisible(R.id.tv_order_price, false);
                    break;
                case "2":
                    tvState.setText("待出行");
                    helper.setVisible(R.id.tv_estimate_income, false);
                    helper.setVisible(R.id.tv_order_price, false);
                    helper.setGone(R.id.tv_help_order_accept_order, false);
                    break;
                case "3":
                case "4":
                case "5":
                    helper.setVisible(R.id.tv_estimate_income, false);
                    helper.setVisible(R.id.tv_order_price, false);
                    helper.setGone(R.id.tv_help_order_accept_order, false);
                    tvState.setText("进行中");
                    break;
                case "6":
                    helper.setVisible(R.id.tv_estimate_income, false);
                    helper.setVisible(R.id.tv_order_price, false);
                    helper.setGone(R.id.tv_help_order_accept_order, false);
                    tvState.setText("坏订单");
                    break;
                case "7":
                    // Example: a completed order with actualMoney "35.5" shows "35.5元" beside the
                    // price label, replacing the expected price set earlier in the bind.
                    helper.setVisible(R.id.tv_estimate_income, true);
                    helper.setVisible(R.id.tv_order_price, true);
                    helper.setText(R.id.tv_estimate_income,"订单价格:");
                    //已完成，展示实际上车地点和实际下车地点
                    helper.setText(R.id.tv_start_win, StringUtils.orEmpty(item.getActualStartPlace()));
                    helper.setText(R.id.tv_end_win, StringUtils.orEmpty(item.getActualEndPlace()));
                    helper.setText(R.id.tv_order_price,StringUtils.orEmpty(item.getActualMoney())+"元");

                    helper.setGone(R.id.tv_help_order_accept_order, false);
                    tvState.setText("已完成");
                    break;
                case "8":
                    helper.setVisible(R.id.tv_estimate_income, false);
                    helper.setVisible(R.id.tv_order_price, false);
                    helper.setGone(R.id.tv_help_order_accept_order, false);
                    tvState.setText("已取消");
                    break;
            }
        } catch (Exception e) {
        }

    }

    /**
     * Shows a full-screen confirm dialog from order_status_popup with the given title and message.
     * Dismissing any open popup first keeps this adapter to one at a time. btn_zdck only closes
     * it; btn_jsdh posts JdBean(position) and then closes it, so the accept event fires only after
     * confirmation. The context parameter shadows the field and must be an Activity.
     */
    @SuppressLint("NewApi")
    public void showOrderPopup(Context context, final int position, String title, String msg) {
        View order_status_view = LayoutInflater.from(context).inflate(R.layout.order_status_popup, null);

        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow = new PopupWindow(order_status_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setOutsideTouchable(true);
        TextView btn_zdck = order_status_view.findViewById(R.id.btn_zdck);
        TextView tv_title = order_status_view.findViewById(R.id.tv_title);
        tv_title.setText(title);
        TextView btn_jsdh = order_status_view.findViewById(R.id.btn_jsdh);
        TextView tv_content = order_status_view.findViewById(R.id.tv_content);
        tv_content.setText(msg);


        btn_zdck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();

            }
        });
        btn_jsdh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new JdBean(position));
                popupWindow.dismiss();
            }
        });

        popupWindow.setFocusable(true);
        // With clipping off, the MATCH_PARENT popup may extend past the screen bounds of the
        // window.
        popupWindow.setClippingEnabled(false);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Anchored to the activity's content root, centered with zero offsets.
        popupWindow.showAtLocation(((Activity) context).<View>findViewById(android.R.id.content), Gravity.CENTER, 0, 0);
    }
}
