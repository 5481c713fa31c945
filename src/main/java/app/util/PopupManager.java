/*
 * Builds modal PopupWindows over an Activity's content view and reports the user's choice by
 * posting objects on the default EventBus or through PopReturnListener. Each show method inflates
 * a layout and dismisses whatever popup its slot already holds. It then stores a new PopupWindow
 * there, wires the button listeners and only then shows it. Four methods share mainPopup, the two
 * payment dialogs share payPopup, and the static showTitledPopup uses the static sharedPopup.
 * Every show path casts the passed Context to Activity to find android.R.id.content as the anchor.
 */
package app.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.albevel.ybhd.R;
import com.albevel.ybhd.view.VerificationCodeInput;
import com.albevel.ybhd.work.adapter.BindOutCarAdapter;
import com.albevel.ybhd.work.bean.CarInfo;
import com.albevel.ybhd.work.bean.MessageEvent;
import com.albevel.ybhd.work.bean.PayResult;
import com.albevel.ybhd.work.bean.RefreshBean;
import com.albevel.ybhd.work.bean.RreshDataBean;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class PopupManager {


    /**
     * Slot shared by the confirm, car list, oil type and item confirm dialogs; opening any of them
     * closes the one already showing here.
     */
    public  PopupWindow  mainPopup;
    /**
     * Static so that the static showTitledPopup can replace a popup opened by any caller.
     */
    public  static  PopupWindow sharedPopup;
    /**
     * Slot shared by the verification and amount dialogs; both install a dismiss listener that
     * posts RefreshBean("dh"), so replacing a showing one also fires that post.
     */
    public  PopupWindow payPopup;
    /**
     * Rebuilt on each showCarListPopup call; the confirm button reads selection flags from its
     * data.
     */
    public BindOutCarAdapter carAdapter;
    /**
     * Backing list for the car adapter, cleared and refilled on each call; it holds the same
     * element objects as the caller's list, so select flags set here are visible there too.
     */
    public List<CarInfo.DataDTO> carList = new ArrayList<>();

    /**
     * Written inside the car list confirm loop; when the loop ends it holds the select flag of the
     * last item visited.
     */
    public boolean hasSelection;
    /**
     * Must be set through setPopReturnListener before a row in the oil type popup is tapped,
     * because the click handler calls it without a null check.
     */
    public PopReturnListener popReturnListener;


    /**
     * Shows a centered confirm dialog with text msg; the secondary button only dismisses, while
     * the primary dismisses and posts MessageEvent(type). Type "3" leaves only the primary button,
     * relabelled as an apply action, and type "5" leaves only the secondary, relabelled OK; any
     * other type keeps both. type must be non-null because of equals.
     */
    @SuppressLint("NewApi")
    public  void showConfirmPopup(Context context,String type,String msg) {

        //设置contentView
        View order_status_view = LayoutInflater.from(context).inflate(R.layout.pop_confirm_layout, null);
        // Closing the previous dialog first makes a repeat call replace it rather than stack a
        // second window.
        if (mainPopup!=null){
            if (mainPopup.isShowing()){
                mainPopup.dismiss();
            }
        }
        // The final true makes the popup focusable, so it takes touch and key input, including
        // back, away from the Activity.
        mainPopup = new PopupWindow(order_status_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,true);
        mainPopup.setOutsideTouchable(true);

        TextView btn_zdck = order_status_view.findViewById(R.id.btn_zdck);
        TextView btn_jsdh  = order_status_view.findViewById(R.id.btn_jsdh);
        TextView tv_content  = order_status_view.findViewById(R.id.tv_content);
        tv_content.setText(msg);
        btn_zdck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mainPopup.dismiss();

            }
        });
        btn_jsdh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mainPopup.dismiss();
                // Dismissal comes before the post, so a subscriber that opens another dialog into
                // mainPopup finds this one already closed.
                EventBus.getDefault().post(new MessageEvent(type));
            }
        });

        if ( type.equals("3")){

            btn_zdck.setVisibility(View.GONE);
            btn_jsdh.setText("去申请");
        }else  if (type.equals("5")){
            btn_jsdh.setVisibility(View.GONE);
            btn_zdck.setText("确定");
        }

        //  设置好参数之后再show
        mainPopup.setFocusable(true);
        mainPopup.setClippingEnabled(false);
        mainPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // A non-Activity context, such as the application context, fails the cast with
        // ClassCastException.
        mainPopup.showAtLocation(((Activity)context).<View>findViewById(android.R.id.content), Gravity.CENTER, 0, 0);


    }


    /**
     * Titled variant whose primary button posts RreshDataBean(position, type), so the receiver
     * knows which row and which kind triggered it, and then dismisses. Type "driver" hides the
     * secondary button and relabels the primary as Close. Dimming and showing are handed to
     * showCenteredDimmed.
     */
    @SuppressLint("NewApi")
    public static void showTitledPopup(Context context, String type, String title, String msg , int position) {

        //设置contentView
        View order_status_view = LayoutInflater.from(context).inflate(R.layout.pop_confirm_layout, null);
        if (sharedPopup!=null){
            if (sharedPopup.isShowing()){
                sharedPopup.dismiss();
            }
        }
        sharedPopup = new PopupWindow(order_status_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,true);
        sharedPopup.setOutsideTouchable(true);

        TextView btn_zdck = order_status_view.findViewById(R.id.btn_zdck);
        TextView btn_jsdh  = order_status_view.findViewById(R.id.btn_jsdh);
        TextView tv_content  = order_status_view.findViewById(R.id.tv_content);
        TextView tv_title  = order_status_view.findViewById(R.id.tv_title);

        tv_title.setText(title);
        tv_content.setText(msg);
        btn_zdck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                sharedPopup.dismiss();

            }
        });
        btn_jsdh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The post comes before dismiss here, unlike showConfirmPopup; the dismiss
                // listener from showCenteredDimmed then restores the window alpha.
                EventBus.getDefault().post(new RreshDataBean(position,type));
                sharedPopup.dismiss();
            }
        });


        if (type.equals("driver")){

            btn_zdck.setVisibility(View.GONE);
            btn_jsdh.setText("关闭");
        }

        //  设置好参数之后再show
        showCenteredDimmed(sharedPopup,context);

    }


    /**
     * Shows the code entry dialog and returns its VerificationCodeInput so the caller can drive it
     * further. An entry is accepted only when it equals the last four characters of phone. For
     * phone "12345678", typing "5678" posts MessageEvent("goon") and closes the dialog, while any
     * other entry reveals tv_message and keeps it open. phone needs at least four characters for
     * the substring.
     */
    @SuppressLint("NewApi")
    public VerificationCodeInput showVerificationPopup(Activity context, String phone) {


        //设置contentView
        View order_status_view = LayoutInflater.from(context).inflate(R.layout.popup_pay, null);
        if (payPopup!=null){
            if (payPopup.isShowing()){
                payPopup.dismiss();
            }
        }
        payPopup = new PopupWindow(order_status_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,true);
        VerificationCodeInput codeInput = order_status_view.findViewById(R.id.vci_yzm_input);
        TextView tv_message = order_status_view.findViewById(R.id.tv_message);
        codeInput.setOnCompleteListener(new VerificationCodeInput.OnCompleteListener() {
            @Override
            public void onComplete(String content) {

                // 输入的验证码需与手机号后四位一致
                if (StringUtils.isNotEmpty(phone)&&phone.substring(phone.length()-4).equals(content)){
                    EventBus.getDefault().post(new MessageEvent("goon"));
                    payPopup.dismiss();

                }else {
                    tv_message.setVisibility(View.VISIBLE);
                }
             }
            });

        // Fires on every dismissal, whether the code matched or not, and also when a later call
        // replaces this popup; on success RefreshBean("dh") follows the "goon" event.
        payPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                EventBus.getDefault().post(new RefreshBean("dh"));

            }
        });
        //  设置好参数之后再show
         payPopup.setOutsideTouchable(false);
        // Focus lets the code input receive keyboard input, and with outside touch disabled, taps
        // outside the dialog do not close it.
        payPopup.setFocusable(true);
        payPopup.setClippingEnabled(false);
        payPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        payPopup.showAtLocation(context.<View>findViewById(android.R.id.content), Gravity.CENTER, 0, 0);
        return  codeInput;
    }

    /**
     * Shows an amount entry dialog. A non-empty entry is posted as PayResult and the dialog
     * closes; an empty one shows a toast asking for an amount and keeps it open. The text is
     * posted as typed, so a lone space counts as non-empty.
     */
    @SuppressLint("NewApi")
    public void showPayPopup(Activity context) {

        //设置contentView
        View order_status_view = LayoutInflater.from(context).inflate(R.layout.pop_pay_layout, null);
        if (payPopup!=null){
            if (payPopup.isShowing()){
                payPopup.dismiss();
            }
        }
        payPopup = new PopupWindow(order_status_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,true);
        TextView btn_login = order_status_view.findViewById(R.id.btn_login);
        EditText  et_input = order_status_view.findViewById(R.id.et_input);
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (StringUtils.isNotEmpty(et_input.getText().toString())){
                    EventBus.getDefault().post(new PayResult(et_input.getText().toString()));
                    payPopup.dismiss();
                }else {
                    ToastUtils.showToast("请输入金额");
                }


            }
        });
        // Posts the same refresh event as the verification dialog, on every close of this popup.
        payPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                EventBus.getDefault().post(new RefreshBean("dh"));

            }
        });
        //  设置好参数之后再show
        payPopup.setOutsideTouchable(false);
        payPopup.setFocusable(true);
        payPopup.setClippingEnabled(false);
        payPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        payPopup.showAtLocation(context.<View>findViewById(android.R.id.content), Gravity.CENTER, 0, 0);
    }

    /**
     * Shows a bottom sheet listing data with single selection and returns it. The first item
     * starts selected, and the call button posts the selected item and closes the sheet. data must
     * be non-null; an empty list gives an empty sheet with nothing preselected.
     */
    public  PopupWindow showCarListPopup(Context context, List<CarInfo.DataDTO> data) {

        // Clearing first drops items left over from an earlier call, since the adapter is given
        // this same list.
        carList.clear();
        carList.addAll(data);
        //设置contentView
        View order_status_view = LayoutInflater.from(context).inflate(R.layout.out_in_car_layout, null);
        if (mainPopup!=null){
            if (mainPopup.isShowing()){
                mainPopup.dismiss();
            }
        }
        // WRAP_CONTENT height makes the sheet only as tall as its contents, anchored at the
        // bottom.
        mainPopup = new PopupWindow(order_status_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);
        mainPopup.setOutsideTouchable(true);
        View view =order_status_view.findViewById(R.id.v_main_bg);
        TextView btn_call  = order_status_view.findViewById(R.id.btn_call);
        RecyclerView recyclerView  = order_status_view.findViewById(R.id.car_list_rcv);
        if (data.size() > 0) {

            // Because data and carList share elements, this flag also shows in the adapter, and it
            // stays set on the caller's object after the sheet closes.
            data.get(0).setSelect(true);

        }
        btn_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                    // Posts every item whose flag is set and dismisses once one is found; if none
                    // is set, the sheet stays open and nothing is posted.
                    for (int i = 0; i < carAdapter.getData().size(); i++) {
                        if (carAdapter.getData().get(i).isSelect()){
                            hasSelection=true;
                            EventBus.getDefault().post(carAdapter.getData().get(i));
                            mainPopup.dismiss();

                        }else {
                            hasSelection=false;
                        }

                    }




            }
        });

        if (mainPopup.isShowing()){

            view.setAlpha(0.3f);
        }
        // Tapping the backdrop view closes the sheet and restores the backdrop's alpha.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mainPopup.dismiss();
                view.setAlpha(1f);
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        carAdapter = new BindOutCarAdapter(context);
        carAdapter.bindToRecyclerView(recyclerView);
        carAdapter.setPreLoadNumber(5);
        carAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Clears every other row and toggles the tapped one, so tapping the selected row
                // leaves nothing selected. With row 0 selected, tapping row 2 leaves only row 2
                // selected, and tapping row 2 again leaves none.
                for (int i=0;i<carList.size();i++){
                    if (i!=position){
                        carList.get(i).setSelect(false);
                    }
                }
                carList.get(position).setSelect(!carList.get(position).isSelect());
                // Handing the same list back resets the adapter to it, and the full refresh
                // redraws every row's selection state.
                carAdapter.setNewData(carList);
                carAdapter.notifyDataSetChanged();

            }
        });
        carAdapter.setNewData(carList);
        carAdapter.notifyDataSetChanged();
        //  设置好参数之后再show
        mainPopup.showAtLocation(((Activity)context).<View>findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);///showAtLocation()用于指定PopupWindow的显示位置
        // The same object stored in mainPopup, returned so the caller can dismiss or inspect the
        // sheet.
        return mainPopup;



    }
    /**
     * Callback for the oil type popup: it receives the already dismissed popup, the tapped row
     * position and the type given to showOilTypePopup.
     */
    public interface PopReturnListener {
        void onPopReturn(PopupWindow popupWindow, int position, int type);
    }
    public void setPopReturnListener(PopReturnListener popReturnListener) {
        this.popReturnListener = popReturnListener;
    }
    /**
     * Shows at the bottom, raised by StatusBarUtil.getBottomOffset(context) when needsBottomOffset
     * is true for the top Activity, and flush with the bottom edge otherwise.
     */
    public final void showAtBottom(PopupWindow popViewShow, Context context) {
        if(StatusBarUtil.needsBottomOffset(ActivityUtils.getTopActivity())){
            popViewShow.showAtLocation(((Activity)context).<View>findViewById(android.R.id.content), Gravity.BOTTOM, 0, StatusBarUtil.getBottomOffset(context));
        }else{
            popViewShow.showAtLocation(((Activity)context).<View>findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
        }

    }

    /**
     * Changes the alpha of the whole Activity window to dim what lies behind a popup; a
     * non-Activity context is ignored without error.
     */
    public  static void setWindowAlpha(float alpha, Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.alpha = alpha;
            activity.getWindow().setAttributes(lp);
        }
    }
    /**
     * Shows popViewShow centered with the Activity window dimmed to 0.7 alpha, and restores alpha
     * 1 on dismissal. Its dismiss listener replaces any listener a caller set before this call.
     */
    public  static void showCenteredDimmed(PopupWindow popViewShow, Context context) {
        popViewShow.setFocusable(true);
        popViewShow.setClippingEnabled(false);
        popViewShow.setOutsideTouchable(false);
        popViewShow.setFocusable(true);
        popViewShow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        setWindowAlpha(0.7f,context);

        // 设置动画
        popViewShow.setAnimationStyle(R.style.PopupAnimation);

        // 监听关闭并恢复透明度
        popViewShow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f,context);
            }
        });

        popViewShow.showAtLocation(((Activity)context).<View>findViewById(android.R.id.content), Gravity.CENTER, 0, 0);
    }

    /**
     * Shows a titled list of strings at the bottom. Tapping a row closes the popup and reports the
     * row position and the caller's type through popReturnListener, so one listener can tell
     * several pickers apart by type. The delete icon and the backdrop only close it.
     */
    public void showOilTypePopup(Context context, List<String> dataList, String title, int type) {


        //设置contentView
        View order_status_view = LayoutInflater.from(context).inflate(R.layout.pop_show_select_layout, null);

        if (mainPopup!=null){
            if (mainPopup.isShowing()){
                mainPopup.dismiss();
            }
        }

        mainPopup = new PopupWindow(order_status_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,true);
        ImageView iv_delete  = order_status_view.findViewById(R.id.iv_delete);
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mainPopup.dismiss();
            }
        });
        View view =order_status_view.findViewById(R.id.v_main_bg);
        RecyclerView rv_oilType = order_status_view.findViewById(R.id.rv_oilType);
        TextView tv_select_title = order_status_view.findViewById(R.id.tv_select_title);
        tv_select_title.setText(title);
        OilTypeAdapter oilTypeSelectAdapter = new OilTypeAdapter();
        rv_oilType.setLayoutManager(new LinearLayoutManager(context));
        oilTypeSelectAdapter.bindToRecyclerView(rv_oilType);
        oilTypeSelectAdapter.setNewData(dataList);
        oilTypeSelectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mainPopup.dismiss();
                // Runs after dismiss, so the listener receives a popup that is no longer showing.
                popReturnListener.onPopReturn(mainPopup,position, type);

            }
        });
        if (mainPopup.isShowing()){

            view.setAlpha(0.3f);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mainPopup.dismiss();
                view.setAlpha(1f);
            }
        });

        //  设置好参数之后再show
        mainPopup.setOutsideTouchable(true);
        mainPopup.setFocusable(true);
        mainPopup.setClippingEnabled(false);
        showAtBottom(mainPopup,context);
    }


    /**
     * Binds each string to tv_oil_type in an oil_type_item row.
     */
    public class OilTypeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public OilTypeAdapter() {
            super(R.layout.oil_type_item);
        }

        @Override
        public void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.tv_oil_type, item);
        }
    }

    /**
     * Uses the same layout as showConfirmPopup but has no type handling; the primary button posts
     * the given CarInfo.DataDTO itself, the same event type the car list call button posts.
     */
    @SuppressLint("NewApi")
    public void showItemConfirmPopup(Context context, String msg, CarInfo.DataDTO item) {

        //设置contentView
        View order_status_view = LayoutInflater.from(context).inflate(R.layout.pop_confirm_layout, null);
        if (mainPopup!=null){
            if (mainPopup.isShowing()){
                mainPopup.dismiss();
            }
        }

        mainPopup = new PopupWindow(order_status_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,true);
        mainPopup.setOutsideTouchable(true);

        TextView btn_zdck = order_status_view.findViewById(R.id.btn_zdck);
        TextView btn_jsdh  = order_status_view.findViewById(R.id.btn_jsdh);
        TextView tv_content  = order_status_view.findViewById(R.id.tv_content);
        tv_content.setText(msg);
        btn_zdck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mainPopup.dismiss();

            }
        });
        btn_jsdh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mainPopup.dismiss();
                EventBus.getDefault().post(item);
            }
        });

        //  设置好参数之后再show
        mainPopup.setFocusable(true);
        mainPopup.setClippingEnabled(false);
        mainPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mainPopup.showAtLocation(((Activity)context).<View>findViewById(android.R.id.content), Gravity.CENTER, 0, 0);


    }
}
