/*
 * Picks the screen for an order from its status string and starts it from the current top
 * activity, carrying the order as the dataBean extra.
 */
package app.util;

import android.content.Intent;

import com.albevel.ybhd.work.activity.DaoHangActivity;
import com.albevel.ybhd.work.activity.OrderDetailActivity;
import com.albevel.ybhd.work.bean.JddtListBean;

/**
 * 订单路线导航工具类
 */
public class OrderNavigator {

    /**
     * 根据传入的订单数据和意图，决定跳转到不同的Activity并启动
     * @param intent Intent对象
     * @param dataBean 订单数据对象
     */
    public static void routeOrder(Intent intent, JddtListBean.RowsDTO dataBean) {
        // Status 7 or 8 opens the detail screen, 1 or 6 starts nothing, and any other value, such
        // as 3, opens DaoHangActivity; the status must be non-null.
        if (dataBean.getOrderStatus().equals("7") || dataBean.getOrderStatus().equals("8")) {
            // 根据订单状态跳转到相应的Activity
            intent.setClass(ActivityUtils.getTopActivity(), OrderDetailActivity.class);
        } else if (dataBean.getOrderStatus().equals("1") || dataBean.getOrderStatus().equals("6")) {
            return;
        }else{
            intent.setClass(ActivityUtils.getTopActivity(), DaoHangActivity.class);
        }
        // 携带订单数据
        intent.putExtra("dataBean", dataBean);
        // 启动相应的Activity
        ActivityUtils.getTopActivity().startActivity(intent);
    }
}
