/*
 * Displays one order on an AMap map and, for orders still open to drivers, lets the driver grab
 * it. initView reads the order from the "dataBean" extra and an optional "pageType" extra, then
 * takes one of two branches. Pending or cancelled orders show the expected places, expected price
 * and a grab button, and plan a driving route with AMapNavi when an expected destination exists.
 * Other orders show the actual places and price with both markers and no route. Every shown point
 * goes into boundsBuilder so the camera can frame them, the MapView is driven through the
 * activity's lifecycle callbacks, and the navigation listener is removed on destroy.
 */
package com.albevel.ybhd.work.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import app.api.ApiHelper;
import app.api.ResultCallback;
import app.util.DistanceUtils;
import common.app.core.util.NaviCallbackHolder;
import common.app.core.util.RouteHelper;
import app.util.TimeUtils;
import app.util.ToastUtils;

import butterknife.Bind;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.albevel.ybhd.R;
import com.albevel.ybhd.base.MyApp;
import com.albevel.ybhd.base.ThemeActivity;
import com.albevel.ybhd.view.TitleBar;
import com.albevel.ybhd.work.bean.BaseResponse;
import com.albevel.ybhd.work.bean.JddtListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单详情
 */
public class OrderDetailActivity extends ThemeActivity {
    @Bind(R.id.mapView)
    public MapView mapView;
    /**
     * Obtained once from mapView in initMap; null until then.
     */
    public AMap aMap;
    @Bind(R.id.title)
    public TitleBar title;
    public JddtListBean.RowsDTO order;
    /**
     * Collects each marker position; built once at the end of initView to fit the camera.
     */
    public LatLngBounds.Builder boundsBuilder;
    @Bind(R.id.btn_jd)
    public Button btn_jd;
    public LatLng startLatLng, endLatLng;

    /**
     * Empty unless the intent carries "pageType"; the value "2" selects the pending title and
     * branch whatever the order status.
     */
    public String pageType = "";
    public RouteHelper routeHelper;
    public AMapNavi aMapNavi;
    /**
     * Filled with one start point and one end point, only in the route branch; wayPoints stays
     * empty, so the route runs direct from start to end.
     */
    public final List<NaviLatLng> startPoints = new ArrayList<>();
    public final List<NaviLatLng> endPoints = new ArrayList<>();
    public List<NaviLatLng> wayPoints = new ArrayList<>();
    public NaviCallbackHolder naviCallbackHolder = new NaviCallbackHolder();

    /**
     * Passed unchanged to calculateDriveRoute as its strategy argument.
     */
    public int routeStrategy = 10;
    public List<LatLng> routePoints = new ArrayList<>();
    private Map<String, Object> params = new HashMap<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The MapView must receive onCreate before its map is used, so this call precedes initMap;
        // it also restores map state saved in onSaveInstanceState.
        mapView.onCreate(savedInstanceState);
        // initMap also creates routeHelper, which the marker calls below depend on.
        initMap();
        boundsBuilder = LatLngBounds.builder();
        order = (JddtListBean.RowsDTO) getIntent().getSerializableExtra("dataBean");
        if (getIntent().hasExtra("pageType")) {
            pageType = getIntent().getStringExtra("pageType");
        }
        // Titles: pageType "2" gives 待接单 (awaiting pickup); otherwise status "8" gives 已取消
        // (cancelled), and any other status gives 已完成 (completed).
        if (pageType.equals("2")) {
            title.setTitle(this, "待接单");
        } else {
            if (order.getOrderStatus().equals("8")) {
                title.setTitle(this, "已取消");

            } else {
                title.setTitle(this, "已完成");
            }
        }

        if (pageType.equals("2") || order.getOrderStatus().equals("8")) {
            //待接单或者已取消
            setViewText(R.id.tv_startName, order.getExpectStartPlace());
            setViewText(R.id.tv_endName, order.getExpectEndPlace());
            startLatLng = new LatLng(order.getExpectStartLat(), order.getExpectStartLng());
            // A zero expected latitude counts as no destination: for example an order with
            // expectEndLat 0 gets only a start marker, no route row and no route calculation, and
            // the camera frames the start point alone.
            if (order.getExpectEndLat() != 0) {
                endLatLng = new LatLng(order.getExpectEndLat(), order.getExpectEndLng());
                boundsBuilder.include(endLatLng);
                routeHelper.addEndMarker(endLatLng, aMap, this);
                setViewVisible(R.id.rl_route, true);
                setViewText(R.id.tv_route, "预计行驶里程:" + order.getExpectMileage());
                setViewText(R.id.tv_cost_label, "预计金额：");
                setViewText(R.id.tv_price, order.getExpectMoney() + "元");
                setViewVisible(R.id.rl_actual, false);

                // The order is initNavi, then registerRouteCallback, then calculateRoute, so the
                // callback is already set on the holder before the asynchronous route result
                // arrives.
                startPoints.add(new NaviLatLng(order.getExpectStartLat(), order.getExpectStartLng()));
                endPoints.add(new NaviLatLng(order.getExpectEndLat(), order.getExpectEndLng()));
                initNavi();
                registerRouteCallback();
                calculateRoute();
            } else {
                setViewVisible(R.id.rl_actual, false);
                setViewVisible(R.id.rl_route, false);
            }

            routeHelper.addStartMarker(startLatLng, aMap, this);

            btn_jd.setVisibility(View.VISIBLE);
            // The listener is attached in this branch, but the button is hidden just below for
            // status "8", so it stays visible only when pageType is "2" and the status is not "8".
            btn_jd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    grabOrders(order.getId());
                }
            });
            if (order.getOrderStatus().equals("8")) {
                btn_jd.setVisibility(View.GONE);

            }

        } else {
            setViewVisible(R.id.rl_actual, true);
            setViewText(R.id.tv_startName, order.getActualStartPlace());
            setViewText(R.id.tv_endName, order.getActualEndPlace());
            setViewText(R.id.tv_price, order.getActualMoney() + "元");
            startLatLng = new LatLng(order.getActualStartLat(), order.getActualStartLng());
            endLatLng = new LatLng(order.getActualEndLat(), order.getActualEndLng());
            routeHelper.addStartMarker(startLatLng, aMap, this);
            routeHelper.addEndMarker(endLatLng, aMap, this);
            boundsBuilder.include(endLatLng);
        }
        // The start point is added in both branches, so the bounds are never empty when built.
        boundsBuilder.include(startLatLng);
        setViewText(R.id.tv_startTime, order.getExpectStartTime());

        LatLngBounds bounds = boundsBuilder.build();
        // 150 is the padding, in pixels, kept between the framed points and the map edge.
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 150));
    }

    /**
     * Sends the grab request for this order id; on success it shows the server's message and
     * closes the page, on failure it shows the error text and leaves the page open so the driver
     * can try again.
     */
    public void grabOrders(String id) {
        ApiHelper.applySchedulers(this, ApiHelper.getApiService().grabOrder(id))
                .subscribe(new ResultCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        ToastUtils.showToast(response.getMsg());

                        finish();
                    }

                    @Override
                    public void onError(String e) {
                        ToastUtils.showToast(e);
                    }
                });
    }

    public final void initMap() {
        // Caches the map so repeated calls reuse the same AMap; routeHelper, however, is recreated
        // on each call.
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        routeHelper = new RouteHelper();
    }

    public final void initNavi() {
        // AMapNavi.getInstance returns a shared instance built with the application context; any
        // exception is only printed, leaving aMapNavi null so calculateRoute then does nothing and
        // no route is drawn.
        try {
            aMapNavi = AMapNavi.getInstance(MyApp.getApplication().getApplicationContext());
            aMapNavi.addAMapNaviListener(naviCallbackHolder.naviListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void calculateRoute() {
        if (aMapNavi != null) {
            aMapNavi.calculateDriveRoute(startPoints, endPoints, wayPoints, routeStrategy);
        }
    }

    public final void registerRouteCallback() {
        naviCallbackHolder.setCallback(new NaviCallbackHolder.NaviCallback() {
            @Override
            public void onInitNaviSuccess() {

            }

            @Override
            public void onCalculateRouteSuccess(AMapCalcRouteResult aMapCalcRouteResult) {

            }

            @Override
            public void onCalculateRouteSuccess(int[] ways) {
                // Clears earlier points so a repeated result does not append to an old route, then
                // converts each navigation coordinate into a map LatLng before drawing.
                routePoints.clear();
                for (int i = 0; i < aMapNavi.getNaviPath().getCoordList().size(); i++) {
                    routePoints.add(new LatLng(aMapNavi.getNaviPath().getCoordList().get(i).getLatitude(), aMapNavi.getNaviPath().getCoordList().get(i).getLongitude()));
                }
                routeHelper.drawRoute(routePoints, aMap);
                // Replaces the expected-mileage text set in initView with the calculated path
                // length and travel time.
                setViewText(R.id.tv_route, "预计行驶里程:" + DistanceUtils.formatDistance(String.valueOf(aMapNavi.getNaviPath().getAllLength())) + "   预计行驶时间:" + TimeUtils.formatDuration(aMapNavi.getNaviPath().getAllTime()));

            }

            @Override
            public void onCalculateRouteFailure(int errorInfo) {

            }

            @Override
            public void onLocationChange(AMapNaviLocation naviLocation) {

            }

            @Override
            public void onNaviInfoUpdate(NaviInfo naviInfo) {

            }
        });

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }
        // AMapNavi is a shared instance that outlives this activity, so the listener is removed
        // here to stop it calling into the destroyed page's callback.
        if (aMapNavi != null) {
            aMapNavi.removeAMapNaviListener(naviCallbackHolder.naviListener);
        }
        AmapNaviPage.getInstance().exitRouteActivity();
    }

    /**
     * The MapView needs each lifecycle event forwarded; saving its state lets mapView.onCreate
     * restore it later.
     */
    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }
}
