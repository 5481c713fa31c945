/*
 * Runs the driver's main screen. At creation it checks login, asks for permissions, starts
 * location and sets up a pull-to-refresh order list, and on each resume it reloads driver info and
 * the orders of the selected tab. A Handler loop every 5 seconds polls the new-order count,
 * uploads location, refetches dispatch orders while driverSituation is 2, and updates the notice
 * badge. Going online runs through the car-state button, a car-list popup and a CarInfo.DataDTO
 * event that ends in changeCarState. Shared fields tie these together: orderTab decides which
 * fetch may fill orderList, driverSituation drives labels and polling, and a single navIntent
 * serves most navigation.
 */
package com.albevel.ybhd.work.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import common.loading.status.core.RefreshHelper;
import common.loading.status.core.StatusLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import app.api.ResultCallback;
import app.api.ApiHelper;
import app.api.JsonBody;
import app.util.ToastUtils;
import app.util.UpdateManager;
import app.util.ImageLoader;
import app.util.ActivityUtils;
import app.util.AlertPlayer;
import app.util.LocationHelper;
import app.util.OrderNavigator;
import app.util.PermissionHelper;
import app.util.PopupManager;
import app.util.SpUtil;
import app.util.StatusBarUtil;
import app.util.StringUtils;
import app.common.core.screen.ImmersiveUtil;
import app.widget.callback.EmptyCallback;
import app.widget.callback.ErrorCallback;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.navigation.NavigationView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.albevel.ybhd.R;
import com.albevel.ybhd.base.MyApp;
import com.albevel.ybhd.base.ThemeActivity;
import com.albevel.ybhd.view.MyFloatView;
import com.albevel.ybhd.work.adapter.OrderListAdapter;
import com.albevel.ybhd.work.bean.BaseResponse;
import com.albevel.ybhd.work.bean.CarInfo;
import com.albevel.ybhd.work.bean.DriverMsgBean;
import com.albevel.ybhd.work.bean.JdBean;
import com.albevel.ybhd.work.bean.JddtListBean;
import com.albevel.ybhd.work.bean.MessageEvent;
import com.albevel.ybhd.work.bean.NoticListBean;
import com.albevel.ybhd.work.bean.RreshDataBean;
import com.albevel.ybhd.work.bean.WindowBean;
import com.albevel.ybhd.work.service.SocketServices;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

public class HomeActivity extends ThemeActivity {

    /**
     * Created in setupOrderList. It stays null until a logged-in setup has run, and the
     * driver-info and order callbacks switch it between content, empty and error.
     */
    public StatusLayout stateView;

    @Bind(R.id.tv_driverTitle)
    public TextView btnCarState;
    @Bind(R.id.tv_sydxd)
    public Button btnContent;


    /////////////悬浮窗

    public MyFloatView floatView;
    /**
     * floatView and its two child views are created lazily in initFloatView. windowManager and
     * windowParams are filled there too, and onDestroy uses them again to remove the overlay.
     */
    public ImageView floatImage;//展示图片的ImageView
    public TextView floatText;
    public WindowManager windowManager;
    public WindowManager.LayoutParams windowParams;

    //////////end
    @Bind(R.id.ll_title)
    public LinearLayout ll_title;
    @Bind(R.id.drawerlayout)
    public DrawerLayout drawerlayout;
    @Bind(R.id.menu)
    public NavigationView menu;
    /**
     * These helpers are built when the activity object is constructed and keep a reference to it.
     */
    public LocationHelper locationHelper = new LocationHelper(this);
    public PermissionHelper permissionHelper = new PermissionHelper(this);
    public PopupManager dialogHelper = new PopupManager();
    /**
     * Replaced whole by whichever fetch matches orderTab. Item clicks and grabOrders index it by
     * adapter position, so it has to stay the same list the adapter was given.
     */
    public List<JddtListBean.RowsDTO> orderList = new ArrayList<>();
    public OrderListAdapter orderAdapter;
    @Bind(R.id.ry_order)
    public RecyclerView ryOrder;
    /**
     * checkUpdate runs on every resume and again when request 1001 comes back cancelled.
     */
    public UpdateManager sessionHelper = new UpdateManager();
    public Intent serviceIntent;
    @Bind(R.id.srl_order_list)
    public SmartRefreshLayout srl_order_list;

    /**
     * Set in getInfo just after driverMsg. A non-empty cardNumber therefore means driverMsg is
     * non-null, which the car-state click depends on before it calls driverMsg getters.
     */
    public String cardNumber = "";
    public DriverMsgBean driverMsg;
    /**
     * The last count returned by the server. -1 means no baseline yet, so the first poll never
     * plays the alert.
     */
    public int newOrderCount = -1;
    /**
     * Comes from the server in getInfo and is changed locally by changeCarState. Values 1 and 4
     * give one button label and 2 and 3 give the other, and while it is 2 the poll loop refetches
     * dispatch orders.
     */
    public int driverSituation = 0;
    /**
     * Each fetch callback checks this again when its response arrives and drops rows meant for the
     * tab the user has left.
     */
    public int orderTab = 1;   //1. 调度单   2.任意单
    @Bind(R.id.tv_tddt)
    public TextView tv_tddt;
    @Bind(R.id.tv_rldt)
    public TextView tv_rldt;
    @Bind(R.id.iv_head2)
    public ImageView iv_head2;
    @Bind(R.id.tv_name)
    public TextView tv_name;


    @Override
    public int getLayoutId() {

        return R.layout.activity_home;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        // Moves the title bar below a transparent status bar, and on notched devices pads the root
        // content view.
        StatusBarUtil.fitTitleBar(this, ll_title);
        StatusBarUtil.setTransparent(this);
        if (ImmersiveUtil.hasNotch(this)) {
            ImmersiveUtil.applyPadding(findViewById(android.R.id.content));
        }

        // Without a login, outLogin runs and nothing else is set up. The state view, order adapter
        // and poll loop exist only for a logged-in user.
        if (!MyApp.getApplication().isLogin()) {
            MyApp.getApplication().outLogin();
        } else {
            // Opens the overlay settings screen when the permission is missing. The float view is
            // created only after the permission has been granted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestOverlayPermission();
            }

            // Only built here, never started in this class. onDestroy uses it to stop
            // SocketServices.
            serviceIntent = new Intent(HomeActivity.this, SocketServices.class);


            showPermissionDialog();

            // 启动定位
            locationHelper.startLocation();

            // 配置列表
            setupOrderList();
        }
    }

    /**
     * Returns at once when all permissions are granted. Otherwise the popup is posted to tv_name's
     * queue so it opens once the view is attached, and its tag "qx" is the one
     * onEvent(RreshDataBean) reacts to.
     */
    public final void showPermissionDialog() {
        if (permissionHelper.checkPermissions()) return;
        tv_name.post(new Runnable() {
            @Override
            public void run() {
                PopupManager.showTitledPopup(HomeActivity.this,
                        "qx", "通知", "必要权限请选择允许", 1);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RreshDataBean event) {
        // Any type containing "qx" starts the permission request, so other RreshDataBean events
        // are ignored here.
        if (event.getType().contains("qx")) {
            permissionHelper.requestPermissions();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The request codes form a chain. A 10008 result goes on to the location request whatever
        // was granted, a granted 10009 shows a toast and on Android M and later asks for
        // background permission, and a granted 10010 only shows a toast. An empty result array or
        // a denial does nothing.
        if (requestCode == 10008)
            permissionHelper.requestLocationPermission();
        else if (requestCode == 10009) {
            if (grantResults.length != 0 &&
                    grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(HomeActivity.this, "权限开启成功", Toast.LENGTH_LONG).show();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    permissionHelper.requestBackgroundPermission();
                }
            }
        } else if (requestCode == 10010) {
            if (grantResults.length != 0 &&
                    grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(HomeActivity.this, "权限开启成功", Toast.LENGTH_LONG).show();
            }
        }
    }


    @TargetApi(Build.VERSION_CODES.M)
    public final void requestOverlayPermission() {
        // Starts the settings screen without asking for a result. The user comes back through
        // onResume, and the overlay is checked again the next time initFloatView runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                startActivity(intent);
            }
        }
    }

    /**
     * Called once from initView. A second call would post a second pollTask chain, because the
     * loop started at the end is never checked for.
     */
    public final void setupOrderList() {
        srl_order_list.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshData();

            }
        });
        // Wraps the refresh layout in a state view whose retry action reloads everything. The fetch
        // callbacks switch it between content, empty and error.
        stateView = RefreshHelper.getInstance().attach(srl_order_list, view -> refreshData());
        ryOrder.setNestedScrollingEnabled(false);
        ryOrder.setHasFixedSize(true);
        orderAdapter = new OrderListAdapter(getContext());
        ryOrder.setLayoutManager(new LinearLayoutManager(getActivity()));
        orderAdapter.bindToRecyclerView(ryOrder);
        orderAdapter.setPreLoadNumber(5);

        // In tab 2 the row goes to OrderNavigator. In tab 1 it opens OrderDetailActivity with the
        // row and pageType "2". navIntent is shared, so extras put on it by earlier navigations
        // are still attached.
        orderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                if (orderTab == 2) {
                    OrderNavigator.routeOrder(navIntent, orderList.get(position));
                } else {
                    navIntent.setClass( ActivityUtils.getTopActivity(), OrderDetailActivity.class);
                    navIntent.putExtra("dataBean", orderList.get(position));
                    navIntent.putExtra("pageType", "2");

                    startActivity(navIntent);
                }


            }
        });


        // The first poll runs 5000 ms after setup, and from then on pollTask posts itself again.
        handler.postDelayed(pollTask, 5000);
    }


    @Override
    public void onResume() {
        super.onResume();

        sessionHelper.checkUpdate(this);
        // autoRefresh shows the spinner, and refreshData starts the fetches straight away.
        srl_order_list.autoRefresh();
        refreshData();
        if (MyApp.getApplication().isLogin()) {
            updateFloatView();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing pollTask ends the loop. Without this, the Handler would keep running poll
        // requests after the screen is gone.
        handler.removeCallbacks(pollTask);
        if (serviceIntent != null) {
            MyApp.getApplication().stopService(serviceIntent);
        }
        // The float view was added to the window manager, not to this activity's layout, so it has
        // to be removed by hand or it would stay on screen.
        if (windowManager != null && floatView != null) {
            windowManager.removeView(floatView);
        }
    }

    /**
     * Loads driver info first and then the list for orderTab, and asks for a location fix again if
     * MyApp has none yet. The empty catch means a throw in any step silently skips the steps after
     * it.
     */
    public final void refreshData() {
        try {
            getInfo();
            if (orderTab == 1) {
                getOrderByDriverId();
            } else {
                orderListApp();
            }
            if (MyApp.getApplication().getaMapLocation() == null) {
                locationHelper.resumeLocation();
            }
        } catch (Exception exception) {
        }
    }

    public void getInfo() {
        ApiHelper.applySchedulers(HomeActivity.this, ApiHelper.getApiService().getDriverInfo()).subscribe(new ResultCallback<DriverMsgBean>() {
            @Override
            public void onSuccess(DriverMsgBean response) {
                try {
                    driverMsg = response;
                    cardNumber = response.getDriver().getCard();
                    SpUtil.put("card", response.getDriver().getCard());
                    SpUtil.put("allow", response.getDriver().getAllow());
                    SpUtil.put("expire", response.getDriver().getExpire());
                    ImageLoader.loadCircleImage(HomeActivity.this, response.getUser().getAvatar(), iv_head2);
                    setViewText(R.id.tv_name, response.getDriver().getName());
                    // The phone is masked as its first 3 characters, five asterisks and its last
                    // 3, so "12345678901" becomes "123*****901".
                    setViewText(R.id.tv_Phone,
                            response.getDriver().getPhone().substring(0, 3) +
                                    "*****" +
                                    response.getDriver().getPhone().substring(response.getDriver().getPhone().length() - 3));

                    // Everything in onSuccess shares one try. An exception from any getter above
                    // stops these writes, and driverSituation and the button labels then keep
                    // their old values.
                    SpUtil.put("driverId", response.getDriver().getId());
                    SpUtil.put("driverName", response.getDriver().getName());
                    SpUtil.put("phone", response.getDriver().getPhone());
                    driverSituation = response.getDriver().getDriverSituation();
                    updateCarStateButton();
                    // Car values are written only when a car is present. Otherwise the carId
                    // stored earlier stays, and the go-offline click in onClick reads it.
                    if (response.getCar() != null) {
                        SpUtil.put("carId", response.getCar().getId());
                        SpUtil.put("carPlatNumber", response.getCar().getCarPlateNum());
                    }
                } catch (Exception e) {
                }
            }


            @Override
            public void onFailure(String e) {
                // A driver-info failure switches the whole list area to the error view, even when
                // an order fetch succeeds.
                stateView.showState(ErrorCallback.class);
            }
        });
    }

    /**
     * Fetches page 1 of dispatch orders near the driver's actual start point held by MyApp.
     * refreshData, the tv_tddt tab click and the poll loop all call it, the loop only while
     * driverSituation is 2.
     */
    public void getOrderByDriverId() {
        try {
            ApiHelper.applySchedulers(HomeActivity.this, ApiHelper.getApiService().
                    getDispatchOrders(1, MyApp.getApplication().getDriverStartMsgBean().getActualStartLat(),
                            MyApp.getApplication().getDriverStartMsgBean().getActualStartLng())).subscribe(new ResultCallback<JddtListBean>() {
                @Override
                public void onSuccess(JddtListBean response) {
                    // Both paths stop the refresh spinner after 100 ms, so a failed request does
                    // not leave it spinning.
                    srl_order_list.finishRefresh(100);
                    if (response.getCode() == 200) {
                        // The tab may have changed while the request was in flight. Keeping the
                        // rows only for tab 1 stops a late reply from overwriting the tab 2 list.
                        if (orderTab == 1) {
                            orderList = response.getRows();
                            if (orderList != null && orderList.size() > 0) {
                                stateView.showContent();
                            } else {
                                stateView.showState(EmptyCallback.class);
                            }
                            orderAdapter.setNewData(orderList);
                            orderAdapter.notifyDataSetChanged();
                        }
                    }
                }


                @Override
                public void onFailure(String e) {
                    srl_order_list.finishRefresh(100);
                    stateView.showState(ErrorCallback.class);

                }
            });
        } catch (Exception e) {
            // Runs when the request itself cannot be built. The spinner still stops, but the state
            // view is left as it was.
            srl_order_list.finishRefresh(100);
        }
    }


    /**
     * Trace: with the baseline at -1, a reply of "3" plays nothing and sets the baseline to 3. "5"
     * then plays the alert and sets 5. "4" plays nothing but lowers the baseline to 4, so a later
     * "5" alerts again.
     */
    public void isNewOrder() {

        ApiHelper.applySchedulers(HomeActivity.this, ApiHelper.getApiService().getNewOrderCount()).subscribe(new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (newOrderCount != -1) {
                    // The alert fires only when the count rises above a known baseline. A
                    // non-numeric message throws and leaves the baseline unchanged.
                    if (Integer.parseInt(response.getMsg()) > newOrderCount) {
                        AlertPlayer.playAlert(HomeActivity.this, "1");
                    }
                }
                // Every numeric reply replaces the baseline, including a lower count.
                newOrderCount = Integer.parseInt(response.getMsg());
            }


            @Override
            public void onFailure(String e) {
            }
        });
    }


    /**
     * Mirrors getOrderByDriverId for the tab 2 list ("2"), and keeps the rows only while orderTab
     * is still 2.
     */
    public void orderListApp() {

        ApiHelper.applySchedulers(HomeActivity.this, ApiHelper.getApiService().
                getOrderList("2")).subscribe(new ResultCallback<JddtListBean>() {
            @Override
            public void onSuccess(JddtListBean response) {
                srl_order_list.finishRefresh(100);

                if (response.getCode() == 200) {
                    if (orderTab == 2) {
                        orderList = response.getRows();
                        if (orderList != null && orderList.size() > 0) {
                            stateView.showContent();
                        } else {
                            stateView.showState(EmptyCallback.class);
                        }
                        orderAdapter.setNewData(orderList);
                        orderAdapter.notifyDataSetChanged();
                    }
                }
            }
            @Override
            public void onFailure(String e) {
                srl_order_list.finishRefresh(100);
                stateView.showState(ErrorCallback.class);
            }
        });
    }

    @OnClick({R.id.ll_command, R.id.iv_sao, R.id.ll_noticeCenter, R.id.ll_information, R.id.ll_powerCheck, R.id.ll_bindCar, R.id.ll_modifyPhone, R.id.ll_modifyPwd, R.id.ll_orderHall, R.id.tv_driverTitle, R.id.tv_sydxd, R.id.iv_person, R.id.iv_scan, R.id.iv_fx, R.id.tv_tddt, R.id.tv_rldt, R.id.btn_outLogin})
    public void onClick(View view) {
        // Each bound view comes here through the ViewBinder listeners. Most cases point the shared
        // navIntent at a new class, and startActivity uses it as it stands, earlier extras
        // included.
        switch (view.getId()) {
            case R.id.iv_sao:
                navIntent.setClass(HomeActivity.this, HdlbActivity.class);
                startActivity(navIntent);
                break;
            // ll_orderHall and iv_scan open the same list screen.
            case R.id.ll_orderHall:
            case R.id.iv_scan:
                navIntent.setClass(HomeActivity.this, PtggListActivity.class);
                startActivity(navIntent);
                break;
            case R.id.ll_bindCar:
                navIntent.setClass(HomeActivity.this, BindCarActivity.class);
                // This empty intentType extra stays on navIntent and goes along with every later
                // navigation that uses it.
                navIntent.putExtra("intentType", "");
                startActivity(navIntent);
                break;
            case R.id.ll_information:
                navIntent.setClass(HomeActivity.this, GrxxActivity.class);
                startActivity(navIntent);
                break;
            case R.id.ll_noticeCenter:
                navIntent.setClass(HomeActivity.this, YqckActivity.class);
                startActivity(navIntent);
                break;
            case R.id.ll_powerCheck:
                navIntent.setClass(HomeActivity.this, OrderDetailListActivity.class);
                startActivity(navIntent);
                break;
            case R.id.ll_modifyPhone:
                navIntent.setClass(HomeActivity.this, YiJianFanKuiActivity.class);
                startActivity(navIntent);
                break;
            case R.id.ll_modifyPwd:
                navIntent.setClass(HomeActivity.this, XgmmActivity.class);
                startActivity(navIntent);
                break;
            case R.id.tv_driverTitle:
                // Situations 1 and 4 take the go-online path and 2 and 3 the go-offline path. Any
                // other value, including the starting 0, does nothing.
                if (driverSituation == 1 || driverSituation == 4) {
                    // cardNumber is checked first. If it is empty, the && chain stops before any
                    // call on driverMsg, which may still be null.
                    if (StringUtils.isNotEmpty(cardNumber) && StringUtils.isNotEmpty(driverMsg.getDriver().getCardImg()) &&
                            StringUtils.isNotEmpty(driverMsg.getDriver().getPeopleCardImgF()) && StringUtils.
                            isNotEmpty(driverMsg.getDriver().getPeopleCardImgB()) &&
                            StringUtils.isNotEmpty(driverMsg.getDriver().getQualificationImg())) {
                        // Once the required fields are filled, driverState 1 shows popup "5" and
                        // driverState 3 shows popup "4". Any other state loads the car list for
                        // the driver to pick from.
                        if (driverMsg.getDriver().getDriverState() == 1) {
                            dialogHelper.showConfirmPopup(HomeActivity.this, "5", "审核中\n请等待平台审核");
                        } else if (driverMsg.getDriver().getDriverState() == 3) {
                            dialogHelper.showConfirmPopup(HomeActivity.this, "4", "信息未通过\n请重新完善司机信息");
                        } else {
                            loadCarList();
                        }
                    } else {
                        dialogHelper.showConfirmPopup(HomeActivity.this, "4", "请完善信息并审核通过后接单");

                    }
                } else if (driverSituation == 2 || driverSituation == 3) {
                    // Goes offline with the stored carId and an empty plate, so changeCarState
                    // also stores an empty carPlatNumber.
                    changeCarState(2, SpUtil.get("carId", "").toString(), "");
                }
                break;
            case R.id.iv_person:
                drawerlayout.openDrawer(Gravity.LEFT);
                break;
            case R.id.btn_outLogin:
                MyApp.getApplication().outLogin();
                break;
            case R.id.ll_command:
                // Uses its own Intent, so its "type" extra does not stay on the shared navIntent.
                Intent intent = new Intent(HomeActivity.this, YqckActivity.class);
                intent.putExtra("type", "2");
                startActivity(intent);

                break;
            case R.id.iv_fx:
                refreshData();
                break;
            case R.id.tv_rldt:
                // orderTab is set before the fetch so the callback's tab check accepts the reply.
                // The two tab buttons then swap background and text colour.
                orderTab = 2;
                tv_tddt.setBackgroundResource(R.drawable.shape_bg_57cb9c_left);
                tv_rldt.setBackgroundResource(R.drawable.shape_bg_ffffff_right);
                tv_rldt.setTextColor(Color.parseColor("#18BC80"));
                tv_tddt.setTextColor(Color.parseColor("#ffffffff"));
                srl_order_list.autoRefresh();
                orderListApp();
                break;
            case R.id.tv_tddt:
                orderTab = 1;
                tv_tddt.setBackgroundResource(R.drawable.shape_bg_ffffff_left);
                tv_rldt.setBackgroundResource(R.drawable.shape_bg_57cb9c_right);
                tv_tddt.setTextColor(Color.parseColor("#18BC80"));
                tv_rldt.setTextColor(Color.parseColor("#ffffffff"));
                srl_order_list.autoRefresh();
                getOrderByDriverId();
                break;
        }
    }


    /**
     * On success the server message is shown and the plate stored. carState 1 sets driverSituation
     * to 2 and any other value sets it to 1, then the labels and all data reload. For example,
     * picking a car sends 1, so the poll loop begins refetching dispatch orders. On failure only a
     * toast shows and driverSituation stays as it was.
     */
    public final void changeCarState(int carState, String carId, String carPlateNumber) {
        showLoading(this);
        ApiHelper.applySchedulers(HomeActivity.this,
                ApiHelper.getApiService().changeCarState(carState, carId)).
                subscribe(new ResultCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        dismissLoading();
                        ToastUtils.showToast(response.getMsg());
                        SpUtil.put("carPlatNumber", carPlateNumber);
                        if (carState == 1) {
                            driverSituation = 2;
                        } else {
                            driverSituation = 1;
                        }
                        updateCarStateButton();
                        refreshData();
                    }


                    @Override
                    public void onFailure(String e) {
                        dismissLoading();
                        ToastUtils.showToast(e);
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CarInfo.DataDTO car) {
        // Only a row of this screen's car sheet goes online; BindCarActivity's unbind confirm
        // posts its own rows on the same bus.
        if (dialogHelper.carList.contains(car)) {
            changeCarState(1, car.getCarId(), car.getCarInfo().getCarPlateNum());
        }
    }

    /**
     * Both labels follow the state. State 0 or an unknown value leaves both labels unchanged.
     */
    public final void updateCarStateButton() {
        if (driverSituation == 1) {
            btnCarState.setText("点击上线");
            btnContent.setText("点击上线");
        } else if (driverSituation == 2 || driverSituation == 3) {
            btnCarState.setText("点击下线");
            btnContent.setText("点击下线");
        } else if (driverSituation == 4) {
            btnCarState.setText("点击上线");
            btnContent.setText("点击上线");
        }
    }

    public final void loadCarList() {
        showLoading(this);
        // The server's car list is passed straight to the popup. A failure only hides the loading
        // indicator, so no popup opens.
        ApiHelper.applySchedulers(HomeActivity.this, ApiHelper.getApiService().getCarList(1)).subscribe(new ResultCallback<BaseResponse<List<CarInfo.DataDTO>>>() {
            @Override
            public void onSuccess(BaseResponse<List<CarInfo.DataDTO>> response) {
                dismissLoading();
                dialogHelper.showCarListPopup(getContext(), response.getData());
            }

            @Override
            public void onFailure(String e) {
                dismissLoading();
            }
        });
    }


    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        if (event.getMessage().contains("3")) {
            permissionHelper.requestPermissions();
        } else if (event.getMessage().contains("4")) {
            navIntent.setClass(HomeActivity.this, DriverMsgActivity.class);
            startActivity(navIntent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(JdBean jdBean) {
        grabOrders(jdBean.getPosition());
    }

    /**
     * The order is read from orderList when the request starts, so a refresh in between, which
     * replaces the list, does not change which order the status change and navigation hit.
     */
    public void grabOrders(int position) {
        showLoading(this);
        JddtListBean.RowsDTO order = orderList.get(position);
        ApiHelper.applySchedulers(HomeActivity.this, ApiHelper.getApiService().grabOrder(order.getId())).subscribe(new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                dismissLoading();
                // The status is set locally to "2" before routing, so OrderNavigator sees the
                // order as already taken.
                order.setOrderStatus("2");
                OrderNavigator.routeOrder(navIntent, order);
            }
            @Override
            public void onFailure(String e) {
                dismissLoading();
                ToastUtils.showToast(e);
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    ////////////////////////////////////轮训

    public Intent navIntent = new Intent();

    /**
     * Created as the activity is constructed, on the main thread, so pollTask and the callbacks it
     * starts run there.
     */
    public Handler handler = new Handler();
    public Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            // The next run is posted before the body, so an exception caught below cannot stop the
            // loop.
            handler.postDelayed(this, 5000);
            try {
                isNewOrder();
                if (MyApp.getApplication().isLogin()) {
                    if (MyApp.getApplication().getaMapLocation() != null) {
                        uploadLocation();
                    }
                }
                // This fetch runs whichever tab is showing. In tab 2 its callback throws the rows
                // away.
                if (driverSituation == 2) {
                    getOrderByDriverId();
                }
                announcement();
            } catch (Exception e) {

            }
        }
    };


    ////上传司机位置轨迹
    public Map<String, Object> locationParams = new HashMap<>();

    /**
     * Sends the latest fix from MyApp together with driverSituation.
     */
    public final void uploadLocation() {
        try {
            if (MyApp.getApplication().getaMapLocation() != null) {
                // locationParams is reused, so it is cleared first. Without this, the order keys
                // from an earlier upload would stay after the stored situation is no longer "3".
                locationParams.clear();
                locationParams.put("lat", MyApp.getApplication().getaMapLocation().getLatitude());
                locationParams.put("lng", MyApp.getApplication().getaMapLocation().getLongitude());
                locationParams.put("time", MyApp.getApplication().getaMapLocation().getTime());
                locationParams.put("speed", MyApp.getApplication().getaMapLocation().getSpeed());
                locationParams.put("direction", MyApp.getApplication().getaMapLocation().getBearing());
                locationParams.put("driverSituation", driverSituation);
                // Reads the situation saved in SpUtil, not the driverSituation field. Only when
                // that value is "3" does it add a fixed realMileage of 100 and the stored order
                // fields.
                if (SpUtil.get("driverSituation", "").toString().equals("3")) {
                    locationParams.put("realMileage", 100);
                    locationParams.put("orderStatus", SpUtil.get("orderStatus", ""));
                    locationParams.put("orderId", SpUtil.get("orderId", ""));
                }
                ApiHelper.applySchedulers(HomeActivity.this, ApiHelper.getApiService().uploadLocation(JsonBody.toGsonBody(locationParams))).subscribe(new ResultCallback<BaseResponse>() {
                            @Override
                            public void onSuccess(BaseResponse response) {
                            }

                            @Override
                            public void onFailure(String e) {
                            }
                        }
                );
            }
        } catch (Exception e) {
        }
    }


    /////////获取通告
    public void announcement() {
        // Runs on every poll tick. A positive count shows it on tv_dzts, and zero hides the badge.
        ApiHelper.applySchedulers(HomeActivity.this, ApiHelper.getApiService()
                .getNoticeList()).subscribe(new ResultCallback<NoticListBean>() {
            @Override
            public void onSuccess(NoticListBean response) {

                if (response.getCode() == 200) {
                    if (response.getDataCount() > 0) {
                        setViewVisible(R.id.tv_dzts, true);
                        setViewText(R.id.tv_dzts, response.getDataCount());
                    } else {
                        setViewVisible(R.id.tv_dzts, false);
                    }
                }
            }


            @Override
            public void onFailure(String e) {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a cancelled 1001 result is handled. It shows a toast and runs the update check
        // again so the prompt comes back.
        if (resultCode == RESULT_CANCELED) {
            if (requestCode == 1001) {
                ToastUtils.showToast("需要打开允许来自此来源，请去设置中开启此权限");
                sessionHelper.checkUpdate(this);
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WindowBean windowBean) {
        // Posting a WindowBean lets other parts of the app make the overlay check foreground state
        // again.
        updateFloatView();
    }


    /**
     * Creates the overlay if needed, then shows it only while the app is not in the foreground.
     * Without overlay permission floatView stays null and this does nothing.
     */
    public final void updateFloatView() {
        initFloatView();
        if (floatView == null) {
            return;
        }
        if (!MyApp.getApplication().isForeground()) {
            floatView.setVisibility(View.VISIBLE);
        } else {
            floatView.setVisibility(View.GONE);
        }

    }


    /**
     * Creates the overlay at most once. When the permission is missing, floatView stays null and
     * the next call tries again. windowParams is the object MyApp holds, and it is changed in
     * place here.
     */
    @SuppressLint("WrongConstant")
    public final void initFloatView() {
        if (getActivity().isFinishing()) {
            return;
        }
        if (floatView == null) {
            if (Settings.canDrawOverlays(this)) {
                floatView = new MyFloatView(getApplicationContext());
                floatView.setVisibility(View.GONE);
                floatImage = floatView.findViewById(R.id.iv_banner);
                floatText = floatView.findViewById(R.id.tv_count);
                windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
                //获取LayoutParams对象
                windowParams =MyApp.getApplication().getMywmParams();
                // From Android O, app overlays have to use TYPE_APPLICATION_OVERLAY, and
                // TYPE_PHONE is used only on earlier versions.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    windowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                } else {
                    windowParams.type = WindowManager.LayoutParams.TYPE_PHONE;
                }
                windowParams.format = PixelFormat.RGBA_8888; // 背景透明
                // NOT_FOCUSABLE leaves key input with the app underneath, and NOT_TOUCH_MODAL lets
                // touches outside the 50dp square reach the windows behind it.
                windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
                windowParams.gravity = Gravity.TOP | Gravity.LEFT;  // 调整悬浮窗显示的停靠位置为左侧置顶
                // Dimension resources are turned into pixels and truncated to int, placing a 50dp
                // square 5dp from the left and 27dp from the top.
                windowParams.x = (int) getResources().getDimension(R.dimen.dp_5);
                windowParams.y = (int) getResources().getDimension(R.dimen.dp_27);
                windowParams.width = (int) getResources().getDimension(R.dimen.dp_50);
                windowParams.height = (int) getResources().getDimension(R.dimen.dp_50);

                windowManager.addView(floatView, windowParams);
            }
        }

    }

}
