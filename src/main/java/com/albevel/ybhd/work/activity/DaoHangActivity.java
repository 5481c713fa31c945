/*
 * Runs a driver's trip screen for one order, which arrives as a serialized intent extra, and uses
 * orderState to walk it through pickup, arrival, boarding and destination. A slide gesture or a
 * bus event calls postOrderStatus. On success that re-enters handleOrderState, which updates the
 * title, slide hint and stored status, plans the next route and moves orderState forward. Route
 * planning goes through the shared AMapNavi engine, and its results come back through naviHelper's
 * callback. They either draw a static route on one map or start guided navigation on the other.
 * Stage 7 clears the stored order keys and closes the screen.
 */
package com.albevel.ybhd.work.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import app.api.ResultCallback;
import app.api.ApiHelper;
import app.api.JsonBody;
import app.util.ToastUtils;
import common.app.core.util.NaviCallbackHolder;
import common.app.core.util.RouteHelper;
import app.lib.core.util.TipDialogUtil;
import app.util.PopupManager;
import app.util.SpUtil;
import app.util.StatusBarUtil;
import app.util.StringUtils;
import app.util.ActivityUtils;
import app.common.core.screen.ImmersiveUtil;

import butterknife.Bind;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.AMapNaviViewOptions;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.albevel.ybhd.R;
import com.albevel.ybhd.base.MyApp;
import com.albevel.ybhd.base.ThemeActivity;
import com.albevel.ybhd.view.SlideView;
import com.albevel.ybhd.view.TitleBar;
import com.albevel.ybhd.work.bean.BaseResponse;
import com.albevel.ybhd.work.bean.JddtListBean;
import com.albevel.ybhd.work.bean.MessageEvent;
import com.albevel.ybhd.work.bean.PayResult;
import com.albevel.ybhd.work.bean.RefreshBean;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

public class DaoHangActivity extends ThemeActivity implements AMapNaviViewListener {

    @Bind(R.id.title)
    public TitleBar title;
    @Bind(R.id.mapView)
    public AMapNaviView mapView;
    @Bind(R.id.map_view)
    public MapView map_view;

    @Bind(R.id.slideview)
    public SlideView slideview;

    private PopupManager callHelper = new PopupManager();
    /**
     * Holds the status the next report will send, not the stage on screen: handleOrderState shows
     * one stage and then moves this forward (2→3→4→5→7), and postOrderStatus sends it as "start".
     */
    private int orderState = 2;// 2去找乘客（地址）  3到达乘客  4 到达目的（中途） 7已到达目的地
    /**
     * Set from a PayResult event and sent as actualMoney only in a stage-7 report; stays "0" until
     * then.
     */
    private String payMoney = "0";
    private Map<String, Object> requestParams = new HashMap<>();
    /**
     * Total path length from the engine, written only when a route calculation succeeds while
     * orderState is 7, and sent as actualMileage.
     */
    private String routeLength = "0";
    private double currentLat;
    private double currentLng;

    private JddtListBean.RowsDTO orderData;

    private NaviCallbackHolder naviHelper = new NaviCallbackHolder();
    private NaviLatLng startLatLng;
    private NaviLatLng endLatLng;
    /**
     * Reused lists passed to calculateDriveRoute; planRouteTo clears each and refills it with one
     * point, and a non-empty endPoints is what lets a successful calculation start navigation.
     */
    private final List<NaviLatLng> startPoints = new ArrayList<>();
    public final List<NaviLatLng> endPoints = new ArrayList<>();

    private List<NaviLatLng> wayPoints = new ArrayList<>();// 中途点列表
    private int routeStrategy = 10;//路线规划策略

    /**
     * Coordinates of the last calculated path, copied out of the engine for drawing on the
     * planning map.
     */
    private List<LatLng> routeLatLngs = new ArrayList<>();
    private RouteHelper routeDrawer = new RouteHelper();

    private AMapNavi naviEngine;//路线规划引擎

    private AMapNaviViewOptions viewOptions;
    /**
     * naviMap belongs to the navigation view and routeMap to the plain map; stages 2 to 4 clear
     * routeMap and switch which of the two views is visible.
     */
    private AMap naviMap;
    private AMap routeMap;

    @Override
    public int getLayoutId() {
        return R.layout.activity_daohang;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mapView.onCreate(savedInstanceState);
        map_view.onCreate(savedInstanceState);
        naviMap = mapView.getMap();//导航
        routeMap = map_view.getMap();//路径规划

        StatusBarUtil.setTransparent(this);
        if (ImmersiveUtil.hasNotch(this)) {
            ImmersiveUtil.applyPadding(findViewById(android.R.id.content));
        }
        title.setTitle(this, "进行中");

        if (getIntent().hasExtra("dataBean")) {
            orderData = (JddtListBean.RowsDTO) getIntent().getSerializableExtra("dataBean");
        }

        initNavi();//导航初始化
        setNaviCallback();
        SpUtil.put("orderId", orderData.getId());
        SpUtil.put("driverSituation", "3");
        // Integer.parseInt throws NumberFormatException if the stored status is not a plain
        // integer.
        orderState = Integer.parseInt(orderData.getOrderStatus());
        showPlaces();
        initNavi_Listeners();
        handleOrderState();

    }

    private void showPlaces() {
        setViewText(R.id.tv_start, StringUtils.orEmpty(orderData.getExpectStartPlace()));
        setViewText(R.id.tv_end, StringUtils.orNoData(orderData.getExpectEndPlace()));
    }

    @Override
    public void initData(Bundle savedInstanceState) {


    }

    private void initNavi_Listeners() {
        // Every stage other than 5 and 7 is reported as soon as the slide completes. At 7 the pay
        // popup opens instead, and the stage-7 report then waits for a PayResult or "goon" event.
        slideview.setOnSlideListener(new SlideView.OnSlideListener() {
            @Override
            public void onSlideComplete() {
                // orderState is 5 after the 4 branch has run or after a RefreshBean step-back from
                // 7. In that case the slide opens the call popup instead of reporting.
                if (orderState == 5) {
                    callHelper.showVerificationPopup(DaoHangActivity.this, orderData.getPassengerPhone());
                } else if (orderState == 7) {
                    callHelper.showPayPopup(DaoHangActivity.this);
                } else {
                    postOrderStatus();
                }
            }
        });
    }


    @OnClick({R.id.tv_call_kf})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_call_kf:
                cancelOrder();
                break;
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Any other message text is ignored; "goon" reports orderState as it currently stands.
        if (event.getMessage().equals("goon")) {
            postOrderStatus();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PayResult event) {
        // The amount is stored before reporting so that a stage-7 report carries it as
        // actualMoney.
        payMoney = event.getMoney();
        postOrderStatus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshBean event) {
        // The "dh" event steps back one stage and replays it. 7 jumps back to 5 because no state 6
        // exists. For example, with orderState 5, replaying 4 sets it back to 5.
        if (event.getType().equals("dh")) {
            if (orderState == 7) {
                orderState = 5;
            } else {
                orderState--;
            }
            handleOrderState();
        }
    }

    private void handleOrderState() {
        // Each branch shows the stage whose number matches orderState, then overwrites orderState
        // with the next one to report. There is no 6, and any value outside 2 to 5 and 7 does
        // nothing. When the relevant place is empty, each of stages 2 to 5 clears the navigation
        // map, hides its layout and stops navigation.
        switch (orderState) {
            case 2:
                routeMap.clear();
                mapView.setVisibility(View.GONE);
                map_view.setVisibility(View.VISIBLE);
                SpUtil.put("orderStatus", "2");//去找乘客
                if (StringUtils.isNotEmpty(orderData.getExpectStartPlace())) {
                    // orderState is still 2 here, so planRouteTo also adds the pickup point as a
                    // waypoint. A route result arriving after orderState is set to 3 below draws
                    // the path on routeMap instead of navigating.
                    planRouteTo(orderData.getExpectStartLat(), orderData.getExpectStartLng());
                } else {
                    naviMap.clear(true);
                    viewOptions.setLayoutVisible(false);
                    naviEngine.stopNavi();
                }

                setViewText(R.id.tv_title, "已接单");
                showStatusText(orderState);
                orderState = 3;
                break;
            case 3:
                routeMap.clear();
                mapView.setVisibility(View.VISIBLE);
                map_view.setVisibility(View.GONE);
                SpUtil.put("orderStatus", "3");//到达乘客
                setViewText(R.id.tv_title, "去接乘客");
                routeLatLngs.clear();
                // calculateRoute first runs with whatever points the previous stage left in the
                // lists. planRouteTo then replaces them with the driver position and pickup point
                // and calculates again.
                calculateRoute();
                if (StringUtils.isNotEmpty(orderData.getExpectStartPlace())) {
                    planRouteTo(orderData.getExpectStartLat(), orderData.getExpectStartLng());
                } else {
                    naviMap.clear(true);
                    viewOptions.setLayoutVisible(false);
                    naviEngine.stopNavi();
                }
                showStatusText(orderState);
                orderState = 4;
                break;
            case 4:
                routeMap.clear();
                mapView.setVisibility(View.VISIBLE);
                map_view.setVisibility(View.GONE);
                SpUtil.put("orderStatus", "4");//到达目的地（中途）
                setViewText(R.id.tv_title, "到达乘客起点");
                showStatusText(orderState);
                // orderState moves to 5 before planning, so no pickup waypoint is added and the
                // route result starts navigation toward the destination.
                orderState = 5;
                if (StringUtils.isNotEmpty(orderData.getExpectEndPlace())) {
                    planRouteTo(orderData.getExpectEndLat(), orderData.getExpectEndLng());
                } else {
                    naviMap.clear(true);
                    viewOptions.setLayoutVisible(false);
                    naviEngine.stopNavi();
                }
                break;
            case 5:
                SpUtil.put("orderStatus", "5");//最终的目的地 点一键拨打电话
                setViewText(R.id.tv_title, "乘客已上车");
                showStatusText(orderState);
                // Set to 7 before planning so the route result both starts navigation and records
                // routeLength for the final report.
                orderState = 7;
                if (StringUtils.isNotEmpty(orderData.getExpectEndPlace())) {
                    planRouteTo(orderData.getExpectEndLat(), orderData.getExpectEndLng());
                } else {
                    naviMap.clear(true);
                    viewOptions.setLayoutVisible(false);
                    naviEngine.stopNavi();
                }
                break;
            case 7:
                // The stored order keys are emptied before the screen closes, ending the trip.
                SpUtil.put("orderStatus", "");
                SpUtil.put("orderId", "");
                SpUtil.put("driverSituation", "3");
                finish();
                break;
        }
    }

    /**
     * The hint names the action of the stage after the one just shown; for example, after stage 3
     * the slide reads "到达乘客起点", the title stage 4 will show. Values other than 2 to 5 leave the
     * hint unchanged, while driverSituation is reset to "3" on every call.
     */
    private void showStatusText(int orderState) {
        SpUtil.put("driverSituation", "3");
        switch (orderState) {
            case 2:
                slideview.setHintText("去接乘客");
                break;
            case 3:
                slideview.setHintText("到达乘客起点");
                break;
            case 4:
                slideview.setHintText("乘客已上车");
                break;
            case 5:
                slideview.setHintText("到达目的地");
                break;

        }
    }

    /**
     * Builds the request from orderState, the stage being reported, and adds extra fields by
     * stage. For example, reporting 7 sends the id, the driver's actual place and coordinates,
     * routeLength as actualMileage and payMoney as actualMoney. On success handleOrderState shows
     * the reported stage and advances orderState.
     */
    private void postOrderStatus() {
        requestParams.clear();
        requestParams.put("start", orderState);
        requestParams.put("id", orderData.getId());
        if (orderState == 4 || orderState == 5 || orderState == 7) {
            // 4 到达乘客起点  5乘客上车 7到达目的地
            requestParams.put("actualPlace", MyApp.getApplication().getDriverStartMsgBean().getActualStartPlace());
            requestParams.put("actualLng", MyApp.getApplication().getDriverStartMsgBean().getActualStartLng());
            requestParams.put("actualLat", MyApp.getApplication().getDriverStartMsgBean().getActualStartLat());
        }
        if (orderState == 7) {
            requestParams.put("actualMileage", routeLength);
            requestParams.put("actualMoney", payMoney);
        }

        // No loading indicator is shown for the last report, since its success finishes the
        // activity.
        if (orderState != 7) {
            showLoading(ActivityUtils.getTopActivity());
        }

        // requestParams is cleared and refilled on each call, so fields from an earlier stage do
        // not carry into a later request body.
        ApiHelper.applySchedulers(this, ApiHelper.getApiService().updateOrderStatus(JsonBody.toGsonBody(requestParams))).subscribe(new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data) {
                dismissLoading();
                handleOrderState();
            }

            @Override
            public void onError(String errMsg) {
                dismissLoading();
                ToastUtils.showToast(errMsg);
                // The slide hint shows the stage already reached again (5 before 7, as the popup's
                // step-back does). orderState is kept, so the next slide re-sends the one that failed.
                showStatusText(orderState == 7 ? 5 : orderState - 1);
            }
        });
    }

    /**
     * A zero latitude or longitude counts as missing and nothing is planned, which leaves the
     * previous route in place. For example, planning to (30.5, 114.3) gives startPoints [driver
     * position], endPoints [(30.5, 114.3)] and no waypoints unless orderState is 2.
     */
    private void planRouteTo(double lat, double lng) {//传入终点经纬度
        if (lat == 0 || lng == 0) return;
        applyViewOptions();//设置导航界面配置
        startPoints.clear();
        startLatLng = new NaviLatLng(MyApp.getInstances().getDriverStartMsgBean().getActualStartLat(),
                MyApp.getInstances().getDriverStartMsgBean().getActualStartLng());
        startPoints.add(startLatLng);
        endPoints.clear();
        endLatLng = new NaviLatLng(lat, lng);
        endPoints.add(endLatLng);
        wayPoints.clear();
        if (orderState == 2) {
            wayPoints.add(new NaviLatLng(orderData.getExpectStartLat(), orderData.getExpectStartLng()));
        }
        calculateRoute();
    }

    //----------start 初始化导航回调 设置界面，导航、路线规划条件
    private void initNavi() {
        // Any exception is printed and swallowed, which can leave naviEngine or viewOptions null;
        // calculateRoute skips the engine call when naviEngine is null.
        try {
            //初始化导航的监听
            naviEngine = AMapNavi.getInstance(MyApp.getApplication().getApplicationContext());
            // The engine comes from a shared getInstance, and this listener is removed again in
            // onDestroy; setNaviCallback installs the handlers on the same naviHelper.
            naviEngine.addAMapNaviListener(naviHelper.naviListener);
            //初始化导航界面回调-------------
            mapView.setAMapNaviViewListener(this);
            viewOptions = mapView.getViewOptions();//获取导航界面配置项
            applyViewOptions();//设置导航界面配置

        } catch (Exception e) {
            e.printStackTrace();

        }


    }

    /**
     * Runs again before every planning, so the layout that an empty-place stage hid becomes
     * visible again along with the icons.
     */
    private void applyViewOptions() {
        viewOptions.setSettingMenuEnabled(false);//设置导航设置菜单是否显示
        viewOptions.setEndPointBitmap(BitmapFactory.decodeResource(getResources(),
                R.drawable.dingwei));//设置终点图标
        viewOptions.setStartPointBitmap(BitmapFactory.decodeResource(getResources(),
                R.drawable.qidian));//设置起点图标

        viewOptions.setCarBitmap(BitmapFactory.decodeResource(getResources(),
                R.drawable.car));//设置小车图标

        viewOptions.setLayoutVisible(true);//设置是否显示整个界面
        viewOptions.setAutoLockCar(true);//设置自动锁车
        viewOptions.setAutoDrawRoute(true);//设置显示路线
        viewOptions.setAfterRouteAutoGray(true);//设置走过路线是否置灰
        viewOptions.setRouteListButtonShow(false);//是否显示路线全览按钮
        mapView.setViewOptions(viewOptions);
    }

    /**
     * Results are not returned here; they arrive in the onCalculateRouteSuccess handler set in
     * setNaviCallback.
     */
    private void calculateRoute() {//规划路线 回调见 setNaviCallback()
        if (naviEngine != null) {
            //startPoints 起点列表
            //endPoints 终点列表
            //wayPoints  中途点列表
            //routeStrategy 路径计算策略
            naviEngine.calculateDriveRoute(startPoints, endPoints, wayPoints, routeStrategy);
        }
    }

    private void setNaviCallback() {
        naviHelper.setCallback(new NaviCallbackHolder.NaviCallback() {
            @Override
            public void onInitNaviSuccess() {//初始化导航路线出来

            }

            @Override
            public void onCalculateRouteSuccess(AMapCalcRouteResult aMapCalcRouteResult) {
                //路线规划好了
                if (orderState==3){
                    routeLatLngs.clear();
                    map_view.setVisibility(View.VISIBLE);
                    for (int i = 0; i < naviEngine.getNaviPath().getCoordList().size(); i++) {
                        routeLatLngs.add(new LatLng(naviEngine.getNaviPath().getCoordList().get(i).getLatitude(), naviEngine.getNaviPath().getCoordList().get(i).getLongitude()));
                    }
                    routeDrawer.drawRoute(routeLatLngs, routeMap);//把路径全额画在map上
                    routeDrawer.addStartMarker(routeLatLngs.get(0), routeMap, DaoHangActivity.this);
                    routeDrawer.addEndMarker(routeLatLngs.get(routeLatLngs.size() - 1), routeMap, DaoHangActivity.this);
                }else {
                    if (endPoints.size() > 0) {
                        startNavi();
                        if (orderState == 7) {
                            // The engine's total path length, kept as a string for the
                            // actualMileage field.
                            routeLength = "" + naviEngine.getNaviPath().getAllLength();
                        }
                    }
                }
            }

            @Override
            public void onCalculateRouteSuccess(int[] ints) {

            }

            @Override
            public void onCalculateRouteFailure(int i) {

            }

            @Override
            public void onLocationChange(AMapNaviLocation aMapNaviLocation) {
                //定位到变化了
                currentLat = aMapNaviLocation.getCoord().getLatitude();
                currentLng = aMapNaviLocation.getCoord().getLongitude();
            }

            @Override
            public void onNaviInfoUpdate(NaviInfo naviInfo) {


            }
        });
    }


    //----------end 初始化导航设置，导航、路线规划条件

    private void cancelOrder() {
        // On success a tip dialog shows the server message, or an empty string if there is none;
        // on error a toast shows. Neither path changes orderState or the stored keys.
        showLoading(DaoHangActivity.this);
        ApiHelper.applySchedulers(DaoHangActivity.this, ApiHelper.getApiService().cancelOrder(orderData.getId()))
                .subscribe(new ResultCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse data) {
                        dismissLoading();
                        TipDialogUtil.show(DaoHangActivity.this, StringUtils.orEmpty(data.getMsg()));
                    }

                    @Override
                    public void onError(String errMsg) {

                        dismissLoading();
                        ToastUtils.showToast(errMsg);
                    }
                });

    }

    //生命周期
    @Override
    public void onResume() {
        super.onResume();
        // Both map views receive the lifecycle calls because both stay inflated even while one is
        // hidden.
        mapView.onResume();
        map_view.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
        map_view.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // All cleanup sits in one try block whose exceptions are ignored, so a failure in an
        // earlier step skips the later ones; map_view is destroyed only when mapView is non-null.
        try {
            if (mapView != null) {
                mapView.onDestroy();
                map_view.onDestroy();
            }


            naviEngine.removeAMapNaviListener(naviHelper.naviListener);
            naviEngine.stopNavi();
            AmapNaviPage.getInstance().exitRouteActivity();
        } catch (Exception e) {

        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
        map_view.onSaveInstanceState(outState);
    }

    /**
     * 退出界面
     */
    @Override
    public boolean onNaviBackClick() {
        // Back in the navigation view stops navigation, hides its layout and closes the screen
        // without reporting any stage; nothing happens if the engine never initialized.
        if (naviEngine != null) {
            naviEngine.stopNavi();
            viewOptions.setLayoutVisible(false);
            finish();
        }
        return false;
    }

    @Override
    public void onNaviMapMode(int i) {


    }

    @Override
    public void onNaviCancel() {


    }

    @Override
    public void onNaviTurnClick() {


    }

    @Override
    public void onNextRoadClick() {

    }

    @Override
    public void onScanViewButtonClick() {

    }

    @Override
    public void onLockMap(boolean b) {

    }

    @Override
    public void onNaviViewLoaded() {

    }

    @Override
    public void onMapTypeChanged(int i) {


    }

    @Override
    public void onNaviSetting() {


    }

    @Override
    public void onNaviViewShowMode(int i) {

    }
    //----------------end 导航界面回调函数------------------

    private void startNavi() {
        // Rereads the options from the view and also sets the traffic layer and compass, which
        // applyViewOptions leaves untouched.
        viewOptions = mapView.getViewOptions();//获取导航界面配置项
        viewOptions.setEndPointBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.dingwei));//设置终点图标
        viewOptions.setStartPointBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.qidian));//设置起点图标
        viewOptions.setCarBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.car));//设置小车图标
        viewOptions.setSettingMenuEnabled(false);//设置导航设置菜单是否显示
        viewOptions.setLayoutVisible(true);//设置是否显示整个界面
        viewOptions.setAutoDrawRoute(true);//设置显示路线
        viewOptions.setAfterRouteAutoGray(true);//设置走过路线是否置灰
        viewOptions.setTrafficLayerEnabled(true);//设置地图没放大时是否显示实时路况
        viewOptions.setCompassEnabled(false);//设置导航界面是否显示指南针
        viewOptions.setRouteListButtonShow(false);//是否显示路线全览按钮
        mapView.setViewOptions(viewOptions);
        if (naviEngine != null) {
            naviEngine.startNavi(1);
            //使用内置语音
            naviEngine.setUseInnerVoice(true);
        }
    }
}
