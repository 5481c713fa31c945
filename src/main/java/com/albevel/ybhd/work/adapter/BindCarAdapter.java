/*
 * Shows the driver's cars, each with its plate, inspection and insurance dates, a bind button and
 * a status label. bindType picks how the button looks and acts: "add" (the default) calls
 * deleteCar, which posts bindCar with the car id and removes the row on success. Any other value
 * opens the confirm popup of one shared PopupManager with the row's item. Tapping the status label
 * opens CarMsgActivity with the item as "dataBean". deleteCar casts context to ThemeActivity, so
 * the adapter must be built with such an activity.
 */
package com.albevel.ybhd.work.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.ApiHelper;
import app.api.ResultCallback;
import app.util.ActivityUtils;
import app.util.PopupManager;
import app.util.StringUtils;
import app.util.ToastUtils;

import com.albevel.ybhd.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.albevel.ybhd.base.ThemeActivity;
import com.albevel.ybhd.work.activity.CarMsgActivity;
import com.albevel.ybhd.work.bean.BaseResponse;
import com.albevel.ybhd.work.bean.CarInfo;

public class BindCarAdapter extends BaseQuickAdapter<CarInfo.DataDTO, BaseViewHolder> {
    private Context context;
    /**
     * setBindType does not refresh the list, so rows already drawn keep their old button look
     * until they are bound again.
     */
    private String bindType = "add";
    /**
     * One popup instance serves every row, and each click passes its own item.
     */
    private PopupManager unbindDialog = new PopupManager();

    public BindCarAdapter(Context context) {
        super(R.layout.item_bind_car);
        this.context = context;
    }

    public void setBindType(String bindType) {
        this.bindType = bindType;
    }

    @Override
    public void convert(BaseViewHolder helper, CarInfo.DataDTO item) {

        ImageView img_car = helper.getView(R.id.iv_car);
        TextView btn_qxbd = helper.getView(R.id.btn_qxbd);
        TextView tv_wsxx = helper.getView(R.id.tv_wsxx);

        helper.setText(R.id.tv_car_plate, item.getCarInfo().getCarPlateNum());


        helper.setText(R.id.tv_inspection_date, "年检到期时间(" + StringUtils.orDash(item.getCarInfo().getInspectionDate()) + ")");
        helper.setText(R.id.tv_compulsory_date, "强制险到期时间(" + StringUtils.orEmpty(item.getCarInfo().getCompulsoryTimeEnd()) + ")");
        helper.setText(R.id.tv_commercial_date, "商业险到期时间(" + StringUtils.orEmpty(item.getCarInfo().getCommercialTimeEnd()) + ")");

        if (bindType.equals("add")) {
            btn_qxbd.setText("绑定车辆");
            btn_qxbd.setBackgroundResource(R.drawable.bg_btn_green);
            btn_qxbd.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            btn_qxbd.setText("取消绑定");
            btn_qxbd.setTextColor(context.getResources().getColor(R.color.amap_navi_color_forbidden_red_subtitle));
            btn_qxbd.setBackgroundResource(R.drawable.bg_chip_red);
        }

        btn_qxbd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // bindType is read at click time, not at bind time, so a later setBindType changes
                // what an already drawn button does.
                if (bindType.equals("add")) {
                   deleteCar(item.getCarInfo().getId(),helper);
                } else {
                    unbindDialog.showItemConfirmPopup(context, "您确定要解绑车辆吗？", item);
                }

            }
        });

        // The label is decided in two steps. First it is hidden only when both photos are
        // non-empty, otherwise it shows the "complete info" text. Then carState "1" (pending) or
        // "3" (rejected) overrides that. Example: carState "3" with both photos present still
        // shows the rejected text.
        if (StringUtils.isNotEmpty(item.getCarInfo().getCarLicensePhoto()) && StringUtils.isNotEmpty(item.getCarInfo().getTransImg())) {
            tv_wsxx.setVisibility(View.GONE);
        } else {
            tv_wsxx.setVisibility(View.VISIBLE);
            tv_wsxx.setText("完善信息");
        }

        if (item.getCarInfo().getCarState().equals("1")) {
            tv_wsxx.setVisibility(View.VISIBLE);
            tv_wsxx.setText("待审核");
        } else if (item.getCarInfo().getCarState().equals("3")) {
            tv_wsxx.setVisibility(View.VISIBLE);
            tv_wsxx.setText("已驳回");
        }

        helper.setOnClickListener(R.id.tv_wsxx, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CarMsgActivity.class);
                intent.putExtra("dataBean", item);
                context.startActivity(intent);
            }
        });

    }

    private void deleteCar(String carId,BaseViewHolder helper) {

        // The indicator is shown on the top activity, while the request is tied to context through
        // applySchedulers.
        ThemeActivity.showLoading(ActivityUtils.getTopActivity());

        ApiHelper.applySchedulers((ThemeActivity) context, ApiHelper.getApiService().bindCar(carId))
                .subscribe(new ResultCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {

                        ThemeActivity.dismissLoading();
                        ToastUtils.showToast(response.getMsg());
                        // The row at the holder's position is removed from the backing list, and
                        // then the whole list is redrawn.
                        getData().remove(helper.getPosition());
                        notifyDataSetChanged();

                    }

                    @Override
                    public void onError(String msg) {
                        ThemeActivity.dismissLoading();
                        ToastUtils.showToast(msg);
                    }
                });

    }
}
