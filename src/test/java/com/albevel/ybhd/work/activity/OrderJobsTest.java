/*
 * Tests the order jobs as driver D1 against StandInServer. They cover taking a dispatched order
 * from the list after a confirmation and a take the server refuses. They also cover an order's
 * detail with its map markers, route and camera, the trip's slide-driven stages with the passenger
 * code and fare, and the my orders list with its tabs, search, refresh and status-dependent
 * screens. Every test resets the server and reaches the home screen through home(), which grants
 * fine location and feeds a GPS fix. Server records are read and changed through order and status.
 */
package com.albevel.ybhd.work.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.albevel.ybhd.R;
import com.albevel.ybhd.Screen;
import com.albevel.ybhd.view.SlideView;
import com.amap.api.maps.model.LatLng;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 6-9: taking an order, its detail, the trip through its stages, and my orders, as driver D1. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OrderJobsTest {

    @Before
    public void server() {
        StandInServer.reset();
        Screen.leave();
    }

    @After
    public void leave() {
        Screen.leave();
    }

    /** Logs in as D1 from the launcher, with a GPS fix near 武林广场; the home screen, its dispatch list loaded. */
    static HomeActivity home() throws Exception {
        // Location is granted before the home screen starts, so the screen can take the simulated
        // fix that follows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        HomeActivity home = Screen.home();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.27);
        fix.setLongitude(120.16);
        shadowOf((LocationManager) home.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        Screen.await(() -> home.orderAdapter.getItemCount() == 2);
        return home;
    }

    /** Selects a tab of my orders and waits for its list of n orders. */
    static void tab(OrderDetailListActivity list, int tab, int n) throws InterruptedException {
        // An empty orderStatus means the all tab, where any order passes. The "2" tab also accepts
        // statuses 3, 4 and 5; for example, an order at "4" passes because "345" contains "4". The
        // wait ends only when the list has n orders that all match.
        list.tabLayout.getTabAt(tab).select();
        Screen.await(() -> list.orders.size() == n && list.orders.stream().allMatch(o -> list.orderStatus.isEmpty()
                || o.getOrderStatus().equals(list.orderStatus) || list.orderStatus.equals("2") && "345".contains(o.getOrderStatus())));
    }

    static JsonObject order(String id) {
        return StandInServer.item("orders", id);
    }

    static String status(String id) {
        return order(id).get("orderStatus").getAsString();
    }

    /** The row of an order list that shows the place. */
    static View row(RecyclerView list, String place) {
        // Idling 100 ms lets recent list changes lay out. Only laid-out children are searched, and
        // a miss fails with every text the list shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Screen.texts(list.getChildAt(i)).contains(place)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(place + " not in " + Screen.texts(list));
    }

    /** The topmost popup window's view. */
    static View popup(Activity activity) {
        // The last view added to the activity's window manager is taken as the topmost popup.
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
        return views.get(views.size() - 1);
    }

    /** Drags the thumb from the start to the end and lets go. */
    static void slide(SlideView v) {
        // An ACTION_DOWN at x=1 and an ACTION_UP at the view's full width, with no moves between
        // them, count as a complete drag in these tests.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, v.getWidth(), 1, 0));
    }

    static void assertAt(LatLng p, double lat, double lng) {
        // A tolerance of 1e-9 compares coordinates as exact values up to floating-point noise.
        assertEquals(lat, p.latitude, 1e-9);
        assertEquals(lng, p.longitude, 1e-9);
    }

    @Test
    public void aPhoneCalledOrderIsTakenFromTheListAfterConfirmingAndTheTripOpens() throws Exception {
        HomeActivity home = home();
        // O2 is a phone-called order, so tapping take shows a confirmation popup, and the status
        // stays "1" until it is confirmed.
        row(home.ryOrder, "湖滨银泰").findViewById(R.id.tv_help_order_accept_order).performClick();
        View confirm = popup(home);
        assertEquals("[确认信息, 电召订单接单后，请先联系乘客, 取消, 确定]", Screen.texts(confirm).toString());
        assertEquals("1", status("O2"));

        confirm.findViewById(R.id.btn_jsdh).performClick();
        // A refresh replaces the list while the take is under way.
        home.orderList = new ArrayList<>();
        // peekNextStartedActivity checks for the trip's start without consuming it, so Screen.next
        // can still take it.
        Screen.await(() -> status("O2").equals("2") && shadowOf(home).peekNextStartedActivity().getComponent() != null);
        DaoHangActivity trip = Screen.next(home);
        assertEquals("湖滨银泰", ((TextView) trip.findViewById(R.id.tv_start)).getText().toString());
        assertEquals("西溪湿地", ((TextView) trip.findViewById(R.id.tv_end)).getText().toString());
        assertEquals("去接乘客", trip.slideview.hintText);
    }

    @Test
    public void theDetailOfAWaitingOrderShowsItsRouteAndItsButtonTakesItAndCloses() throws Exception {
        HomeActivity home = home();
        row(home.ryOrder, "武林广场").performClick();
        OrderDetailActivity detail = Screen.next(home);
        // The route arrives asynchronously, and the first polyline on the map means the detail has
        // finished drawing.
        Screen.await(() -> detail.aMap.polylines.size() == 1);
        Screen.png(detail, "order-detail");
        assertEquals("[待接单, 2024-06-01 09:30:00, 武林广场, 杭州东站, 预计行驶里程:5.1公里   预计行驶时间:7分38秒, 预计金额：, 25.00元, 接单]",
                Screen.texts(detail.getWindow().getDecorView()).toString());
        // Marker 1 sits at the start and marker 0 at the end. The camera bounds run from start to
        // end because the start is south-west of the end here: 30.2741 < 30.2906 and 120.1633 <
        // 120.2126.
        assertAt(detail.aMap.markers.get(1).getPosition(), 30.2741, 120.1633);
        assertAt(detail.aMap.markers.get(0).getPosition(), 30.2906, 120.2126);
        List<LatLng> route = detail.aMap.polylines.get(0).getPoints();
        assertAt(route.get(0), 30.2741, 120.1633);
        assertAt(route.get(route.size() - 1), 30.2906, 120.2126);
        assertAt(detail.aMap.camera.bounds.southwest, 30.2741, 120.1633);
        assertAt(detail.aMap.camera.bounds.northeast, 30.2906, 120.2126);

        // Taking from the detail closes it after a success toast instead of opening a trip.
        detail.btn_jd.performClick();
        Screen.await(detail::isFinishing);
        assertEquals("2", status("O1"));
        assertEquals("接单成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTakeThatTheServerRefusesOpensNoTripAndLeavesTheDetailOpen() throws Exception {
        HomeActivity home = home();
        // The server marks O1 as already taken behind the list's back. Earlier started activities
        // are cleared so that the null check below sees only what this tap started.
        order("O1").addProperty("orderStatus", "2");
        shadowOf(home).clearNextStartedActivities();
        row(home.ryOrder, "武林广场").findViewById(R.id.tv_help_order_accept_order).performClick();
        Screen.await(() -> "订单已被接走".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(home).getNextStartedActivity());

        row(home.ryOrder, "武林广场").performClick();
        OrderDetailActivity detail = Screen.next(home);
        // The earlier toast is cleared so the wait must see the detail's own refusal, after which
        // the detail stays open.
        ShadowToast.reset();
        detail.btn_jd.performClick();
        Screen.await(() -> "订单已被接走".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(detail.isFinishing());
    }

    @Test
    public void theTripReportsEachStageChecksThePassengersCodeAndEndsWithTheFare() throws Exception {
        HomeActivity home = home();
        row(home.ryOrder, "武林广场").findViewById(R.id.tv_help_order_accept_order).performClick();
        Screen.await(() -> status("O1").equals("2") && shadowOf(home).peekNextStartedActivity().getComponent() != null);
        DaoHangActivity trip = Screen.next(home);
        // Each row gives the server status expected after one slide, the title then shown and the
        // slider's next hint.
        String[][] stages = {{"3", "去接乘客", "到达乘客起点"}, {"4", "到达乘客起点", "乘客已上车"}};
        for (String[] stage : stages) {
            slide(trip.slideview);
            Screen.await(() -> status("O1").equals(stage[0]));
            Screen.await(() -> trip.slideview.hintText.equals(stage[2]));
            assertEquals(stage[1], ((TextView) trip.findViewById(R.id.tv_title)).getText().toString());
        }

        // The third slide asks for the passenger's code. A wrong code shows a message and keeps
        // the status at "4"; the right one advances it to "5", and the server records the GPS fix
        // as the actual start.
        slide(trip.slideview);
        View code = popup(trip);
        ((TextView) code.findViewById(R.id.vci_yzm_input)).setText("1234");
        assertEquals(View.VISIBLE, code.findViewById(R.id.tv_message).getVisibility());
        assertEquals("4", status("O1"));
        ((TextView) code.findViewById(R.id.vci_yzm_input)).setText("0001");
        Screen.await(() -> status("O1").equals("5") && trip.slideview.hintText.equals("到达目的地"));
        assertEquals(30.27, order("O1").get("actualStartLat").getAsDouble(), 1e-9);

        // The last slide asks for the fare, which the server stores as typed, with the order
        // ending at status "7".
        slide(trip.slideview);
        View fare = popup(trip);
        ((TextView) fare.findViewById(R.id.et_input)).setText("26.5");
        fare.findViewById(R.id.btn_login).performClick();
        Screen.await(trip::isFinishing);
        assertEquals("7", status("O1"));
        assertEquals("26.5", order("O1").get("actualMoney").getAsString());
    }

    @Test
    public void myOrdersFilterByTabRefreshAndOpenEachOrderByItsStatus() throws Exception {
        HomeActivity home = home();
        home.findViewById(R.id.ll_powerCheck).performClick();
        OrderDetailListActivity list = Screen.next(home);
        // The all tab holds four of D1's orders.
        Screen.await(() -> list.orders.size() == 4);
        // The search text takes effect on the next refresh, leaving O5 and O8. It is cleared
        // before the tabs are checked so that it does not filter them.
        list.searchInput.setText("西湖");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        list.refreshLayout.autoRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Screen.await(() -> list.orders.size() == 2);
        assertEquals("O5 O8", list.orders.get(0).getId() + " " + list.orders.get(1).getId());
        list.searchInput.setText("");
        // Tab 1 holds in-progress orders, and opening one reopens its trip screen. The
        // customer-service tap ends with the cancelled dialog and O5 at status "8" on the server.
        tab(list, 1, 2);
        row(list.recyclerView, "西湖文化广场").performClick();
        DaoHangActivity trip = Screen.next(list);
        trip.findViewById(R.id.tv_call_kf).performClick();
        Screen.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(Screen.texts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()).contains("订单已取消"));
        assertEquals("8", status("O5"));

        tab(list, 3, 2);
        // Assigning O3 to D1 and cancelling it on the server makes the refreshed cancelled tab
        // grow from 2 to 3.
        order("O3").addProperty("driverId", "D1");
        order("O3").addProperty("orderStatus", "8");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        list.refreshLayout.autoRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Screen.await(() -> list.orders.size() == 3);
        row(list.recyclerView, "黄龙体育中心").performClick();
        OrderDetailActivity cancelled = Screen.next(list);
        assertEquals("已取消", cancelled.title.tvTitle.getText().toString());
        // A cancelled order's detail shows its status as the title and hides the take button.
        assertEquals(View.GONE, cancelled.btn_jd.getVisibility());

        tab(list, 2, 1);
        row(list.recyclerView, "杭州东站西广场").performClick();
        OrderDetailActivity completed = Screen.next(list);
        assertEquals("[已完成, 2024-05-31 18:00:00, 杭州东站西广场, 湖滨银泰in77, 订单已完成, 实际金额：, 28.50元]",
                Screen.texts(completed.getWindow().getDecorView()).toString());
        // A completed order's detail shows the actual fare and keeps both markers.
        assertEquals(2, completed.aMap.markers.size());

        // A server that has lost the login answers with code 500: the refresh ends on the error state.
        StandInServer.reset();
        list.refreshLayout.autoRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Screen.await(() -> Screen.texts(list.loader).equals(Arrays.asList("加载失败，点击重试")));
    }
}
