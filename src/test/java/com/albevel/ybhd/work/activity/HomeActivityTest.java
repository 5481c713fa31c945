/*
 * Tests the home screen under Robolectric: the driver header and both dispatch tabs, the list's
 * empty and error states, and the periodic poll with its alert sound, location upload and notice
 * badge. It also covers going online and offline with a car, the profile checks before going
 * online, the permission request chain, logging out and the floating overlay window. Tests change
 * StandInServer records between runs of the main looper's clock. Advancing that clock with idle
 * lets the screen's timed polls and refreshes see those changes. Both setUp and tearDown call
 * Screen.leave so that screens from one test do not carry over into the next.
 */
package com.albevel.ybhd.work.activity;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.albevel.ybhd.R;
import com.albevel.ybhd.Screen;
import com.albevel.ybhd.base.MyApp;
import com.albevel.ybhd.work.bean.JddtListBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.util.AlertPlayer;
import app.util.PopupManager;
import app.utils.AppManager;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 2-5, 20 and 22: the home screen, its poll, going online, permissions, logging out, the overlay. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeActivityTest {

    @Before
    public void setUp() {
        StandInServer.reset();
        Screen.leave();
    }

    @After
    public void tearDown() {
        Screen.leave();
    }

    @Test
    public void homeShowsTheDriverBothTabsRefreshAndTheDrawer() throws Exception {
        HomeActivity home = Screen.home();
        assertEquals("张师傅", home.tv_name.getText().toString());
        // The drawer shows the phone number masked, keeping only its first three and last three
        // digits.
        assertEquals("138*****001", text(home.menu, R.id.tv_Phone));
        // The avatar loads asynchronously and counts as loaded once the ImageView holds a
        // BitmapDrawable.
        Screen.await(() -> home.iv_head2.getDrawable() instanceof BitmapDrawable);
        // The first tab lists only the orders dispatched to D1, O1 and O2 in the seed.
        assertEquals(Arrays.asList("武林广场", "湖滨银泰"), places(home));
        Screen.await(() -> home.ryOrder.getChildCount() == 2);
        Screen.png(home, "home");
        // The tab label must fit on one line in the native-graphics layout.
        assertEquals(1, home.tv_rldt.getLineCount());

        tap(home.tv_rldt);
        Screen.await(() -> places(home).equals(Arrays.asList("黄龙体育中心", "浙大玉泉校区")));
        // O5 becomes a waiting order on the server while this tab is showing, so the
        // pull-to-refresh that follows must add it, growing the list from 2 to 3.
        StandInServer.item("orders", "O5").addProperty("orderStatus", "1");
        // The idles before and after autoRefresh give the refresh header time to start and to
        // finish its request.
        idle(1);
        home.srl_order_list.autoRefresh();
        idle(1);
        Screen.await(() -> places(home).size() == 3);

        tap(home.findViewById(R.id.iv_person));
        idle(1);
        Screen.png(home, "drawer");
        assertTrue(home.drawerlayout.isDrawerVisible(home.menu));
        // Items and screens are paired by index. Two items open YqckActivity and two open
        // PtggListActivity, so the ids, not the screen classes, tell the pairs apart.
        int[] items = {R.id.ll_information, R.id.ll_bindCar, R.id.ll_powerCheck, R.id.ll_orderHall, R.id.ll_noticeCenter,
                R.id.ll_command, R.id.ll_modifyPhone, R.id.ll_modifyPwd, R.id.iv_sao, R.id.iv_scan};
        Class<?>[] screens = {GrxxActivity.class, BindCarActivity.class, OrderDetailListActivity.class, PtggListActivity.class,
                YqckActivity.class, YqckActivity.class, YiJianFanKuiActivity.class, XgmmActivity.class, HdlbActivity.class,
                PtggListActivity.class};
        for (int i = 0; i < items.length; i++) {
            tap(home.findViewById(items[i]));
            assertEquals(screens[i], Screen.next(home).getClass());
        }
    }

    @Test
    public void theListShowsItsEmptyAndErrorStatesAndRetries() throws Exception {
        // Clearing dispatchTo on both seeded orders leaves D1 nothing dispatched, so the first
        // load ends on the empty state.
        StandInServer.item("orders", "O1").addProperty("dispatchTo", "");
        StandInServer.item("orders", "O2").addProperty("dispatchTo", "");
        HomeActivity home = Screen.home();
        Screen.await(() -> Screen.texts(home.stateView).equals(Arrays.asList("暂无数据")));

        // The app.server system property changes the base address the app calls; here it points at
        // an address where the test expects every request to fail.
        System.setProperty("app.server", "http://127.0.0.1:9/");
        tap(home.findViewById(R.id.iv_fx));
        Screen.await(() -> Screen.texts(home.stateView).equals(Arrays.asList("加载失败，点击重试")));
        // A further second of idling shows that the error state stays put rather than being
        // retried or cleared by itself.
        idle(1);
        assertEquals(Arrays.asList("加载失败，点击重试"), Screen.texts(home.stateView));
        Screen.png(home, "home-error");

        // StandInServer.start() is called before the retry, which then reaches the server again.
        // Child 1 of the state view is the retry target.
        StandInServer.start();
        StandInServer.item("orders", "O1").addProperty("dispatchTo", "D1");
        home.stateView.getChildAt(1).performClick();
        Screen.await(() -> places(home).equals(Arrays.asList("武林广场")) && home.ryOrder.isShown());
    }

    @Test
    public void thePollAlertsUploadsTheFixShowsTheBadgeAndReloadsDispatchWhileOnline() throws Exception {
        // ShadowMediaPlayer needs media info for a data source before it can prepare or play, so
        // any source is given empty info.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // A driverSituation of 2 is the online state, which the poll needs before it reloads the
        // dispatch list.
        StandInServer.item("drivers", "D1").addProperty("driverSituation", 2);
        HomeActivity home = Screen.home();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.27);
        fix.setLongitude(120.16);
        shadowOf(home.getSystemService(LocationManager.class)).simulateLocation(fix);
        // Five seconds of idling gives the poll time to run at least once after the GPS fix
        // arrives.
        idle(5);
        TextView badge = home.findViewById(R.id.tv_dzts);
        // Four waiting orders are counted, the badge shows the two unread notices, and the fix has
        // been uploaded to the driver record.
        Screen.await(() -> home.newOrderCount == 4 && badge.isShown() && StandInServer.item("drivers", "D1").has("lat"));
        assertEquals("2", badge.getText().toString());
        assertEquals(30.27, StandInServer.item("drivers", "D1").get("lat").getAsDouble(), 0);

        // A new order dispatched to D1 and a new waiting order raise the counts to 3 and 5.
        // Marking both notices read must hide the badge on the next poll.
        StandInServer.item("orders", "O3").addProperty("dispatchTo", "D1");
        StandInServer.item("orders", "O5").addProperty("orderStatus", "1");
        StandInServer.item("notices", "N1").addProperty("state", 1);
        StandInServer.item("notices", "N2").addProperty("state", 1);
        idle(5);
        Screen.await(() -> home.newOrderCount == 5 && !badge.isShown() && places(home).size() == 3);
        // The waiting count rose from 4 to 5 on this poll, so the alert player has started.
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(AlertPlayer.mediaPlayer).getState());
    }

    @Test
    public void theAlertPlaysOnlyWhenTheCountRisesAboveTheLastKnownOne() throws Exception {
        // The create listener counts every MediaPlayer created, one per alert the screen plays.
        int[] alerts = {0};
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        ShadowMediaPlayer.setCreateListener((player, shadow) -> alerts[0]++);
        HomeActivity home = Screen.home();
        // From 4 waiting orders O1 leaves, comes back, then O2-O4 leave too, and O1 leaves and comes back.
        String[] o1 = {"1", "8", "8", "1", "1", "8", "1"}, others = {"1", "1", "1", "1", "8", "8", "8"};
        // Trace: the first poll finds 4, equal to the starting count, so nothing plays. The count
        // then dips to 3, and the rise back to 4 plays the first alert. Drops to 1 and 0 play
        // nothing, and the rise from 0 to 1 plays the second. The comparison is therefore with the
        // previous poll's count, not with the highest count seen.
        int[] counts = {4, 3, 3, 4, 1, 0, 1}, played = {0, 0, 0, 1, 1, 1, 2};
        for (int i = 0; i < o1.length; i++) {
            StandInServer.item("orders", "O1").addProperty("orderStatus", o1[i]);
            for (String o : new String[]{"O2", "O3", "O4"}) {
                StandInServer.item("orders", o).addProperty("orderStatus", others[i]);
            }
            idle(5);
            int count = counts[i];
            Screen.await(() -> home.newOrderCount == count);
            assertEquals(played[i], alerts[0]);
        }
        // A direct playAlert call here creates no further player, so the creation count stays at
        // 2.
        AlertPlayer.playAlert(home, "2");
        assertEquals(2, alerts[0]);
    }

    @Test
    public void goesOnlineWithThePickedCarAndOfflineAgain() throws Exception {
        // Setting C2's carState before the screen loads leaves two cars in the sheet, and the
        // second row is C2.
        StandInServer.item("cars", "C2").addProperty("carState", "2");
        HomeActivity home = Screen.home();
        assertEquals("点击上线", home.btnCarState.getText().toString());
        tap(home.btnCarState);
        // Tapping the button while offline opens a car picker sheet in the dialog helper's main
        // popup, not a direct request.
        Screen.await(() -> home.dialogHelper.mainPopup != null && home.dialogHelper.mainPopup.isShowing());
        View sheet = home.dialogHelper.mainPopup.getContentView();
        RecyclerView cars = sheet.findViewById(R.id.car_list_rcv);
        Screen.await(() -> cars.getChildCount() == 2);
        cars.getChildAt(1).performClick();
        sheet.findViewById(R.id.btn_call).performClick();
        Screen.await(() -> home.driverSituation == 2 && "点击下线".equals(home.btnCarState.getText().toString()));
        // Going online also records the picked car on the driver's server record.
        assertEquals("C2", StandInServer.item("drivers", "D1").get("carId").getAsString());

        assertEquals("点击下线", home.btnContent.getText().toString());
        // Going offline needs no picker: one tap sends the request and sets the server's
        // driverSituation back to 1.
        tap(home.btnCarState);
        Screen.await(() -> "点击上线".equals(home.btnCarState.getText().toString()));
        assertEquals("点击上线", home.btnContent.getText().toString());
        assertEquals(1, StandInServer.item("drivers", "D1").get("driverSituation").getAsInt());
    }

    @Test
    public void goingOnlineNeedsACompleteApprovedProfile() throws Exception {
        // Each case sets one driver field and names the message expected. An empty card image
        // counts as an incomplete profile, driverState "3" as rejected and "1" as under review.
        // Only the under-review case hides the button that leads to the driver info screen.
        String[][] cases = {{"cardImg", "", "请完善信息并审核通过后接单"}, {"driverState", "3", "信息未通过\n请重新完善司机信息"}, {"driverState", "1", "审核中\n请等待平台审核"}};
        for (String[] c : cases) {
            // Each case resets the server and ends with Screen.leave, because the previous case
            // changed D1 and left a home screen open.
            StandInServer.reset();
            StandInServer.item("drivers", "D1").addProperty(c[0], c[1]);
            HomeActivity home = Screen.home();
            tap(home.btnCarState);
            View popup = home.dialogHelper.mainPopup.getContentView();
            assertEquals(c[2], text(popup, R.id.tv_content));
            View button = popup.findViewById(R.id.btn_jsdh);
            assertEquals(!c[1].equals("1"), button.isShown());
            if (button.isShown()) {
                tap(button);
                assertEquals(DriverMsgActivity.class, Screen.next(home).getClass());
            }
            // In every case the driver stays offline, with driverSituation 1, on the server.
            assertEquals(1, StandInServer.item("drivers", "D1").get("driverSituation").getAsInt());
            Screen.leave();
        }
    }

    @Test
    public void thePermissionPopupStartsTheRequestChain() throws Exception {
        HomeActivity home = Screen.home();
        // The permission popup appears by itself when the home screen starts, with no tap needed.
        Screen.await(() -> PopupManager.sharedPopup != null && PopupManager.sharedPopup.isShowing());
        View popup = PopupManager.sharedPopup.getContentView();
        assertEquals("必要权限请选择允许", text(popup, R.id.tv_content));
        tap(popup.findViewById(R.id.btn_jsdh));
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        assertEquals(10008, asked.requestCode);
        // The first request, code 10008, asks for eight permissions at once.
        assertEquals(8, asked.requestedPermissions.length);

        // Granting them leads to request 10009 for fine location. Granting that shows the success
        // toast and leads to request 10010 for background location, so each step is started from
        // the previous one's result.
        grant(home, 10008, asked.requestedPermissions);
        assertEquals(10009, shadowOf(home).getLastRequestedPermission().requestCode);
        grant(home, 10009, Manifest.permission.ACCESS_FINE_LOCATION);
        assertEquals("权限开启成功", ShadowToast.getTextOfLatestToast());
        asked = shadowOf(home).getLastRequestedPermission();
        assertEquals(10010, asked.requestCode);
        assertEquals(Manifest.permission.ACCESS_BACKGROUND_LOCATION, asked.requestedPermissions[0]);
    }

    @Test
    public void loggingOutClearsTheTokenAndLeavesOnlyTheLoginScreen() throws Exception {
        HomeActivity home = Screen.home();
        tap(home.findViewById(R.id.iv_person));
        tap(home.findViewById(R.id.btn_outLogin));
        // The token is cleared at once, before the login screen's own start.
        assertFalse(MyApp.getApplication().isLogin());
        Activity login = Screen.next(home);
        assertTrue(login instanceof LoginActivity);
        // Every screen still registered with AppManager, other than the new login screen, must be
        // finishing.
        for (Activity a : AppManager.getActivityList()) {
            assertTrue(a == login || a.isFinishing());
        }

        // With no screen alive (a token that ran out in the background), the login screen still opens.
        Screen.leave();
        // With no activity alive, outLogin still starts LoginActivity, and the start is recorded
        // on the application.
        MyApp.getApplication().outLogin();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theOverlayShowsInTheBackgroundAndHidesInFront() throws Exception {
        // Overlay permission must be granted, or the floating view would not be added to the
        // window manager.
        ShadowSettings.setCanDrawOverlays(true);
        LoginActivity login = Screen.login();
        // Home is built from the intent the login screen started, as after a real login, and a
        // controller is kept so the test can drive its lifecycle.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class,
                shadowOf(login).getNextStartedActivity()).setup();
        HomeActivity home = controller.get();
        // The floating view is added once, at creation. Afterwards only its visibility changes:
        // hidden in front, shown after pause and stop, hidden again after restart and resume.
        assertTrue(((ShadowWindowManagerImpl) Shadow.extract(home.windowManager)).getViews().contains(home.floatView));
        assertEquals(View.GONE, home.floatView.getVisibility());
        controller.pause().stop();
        assertEquals(View.VISIBLE, home.floatView.getVisibility());
        controller.restart().resume();
        assertEquals(View.GONE, home.floatView.getVisibility());
    }

    static void tap(View view) {
        view.performClick();
        // idle() runs only the tasks already due on the main looper; delayed tasks need
        // idle(seconds).
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idle(int seconds) {
        // Advancing the looper clock runs every delayed task due within that many seconds, which
        // is how the timed polls fire in these tests.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    static void grant(HomeActivity home, int code, String... permissions) {
        // Robolectric does not call onRequestPermissionsResult by itself. The permissions are
        // granted on the shadow application and the callback is then invoked by hand, with a
        // granted result for every permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        int[] granted = new int[permissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        home.onRequestPermissionsResult(code, permissions, granted);
    }

    static String text(View root, int id) {
        // A view that is missing or is not a TextView fails here with an exception instead of an
        // assertion.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The start places of the orders in the list. */
    static List<String> places(HomeActivity home) {
        // Places come in adapter order, so the comparisons also check the order of the rows.
        List<String> out = new ArrayList<>();
        for (JddtListBean.RowsDTO row : home.orderAdapter.getData()) {
            out.add(row.getExpectStartPlace());
        }
        return out;
    }
}
