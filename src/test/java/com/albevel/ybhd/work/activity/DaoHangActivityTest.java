/*
 * Drives the trip screen of seeded orders through its stages by sliding, with the server made
 * unreachable for single reports. Each test starts from a reset server and no leftover screens.
 * trip opens the order list from home, then the row at a given place. withoutServer points the app
 * at a closed port until the failure toast appears, then starts the server again. Stage checks
 * read the order status held by the server, so they show what was actually reported.
 */
package com.albevel.ybhd.work.activity;

import android.widget.TextView;

import com.albevel.ybhd.R;
import com.albevel.ybhd.Screen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

import static com.albevel.ybhd.work.activity.OrderJobsTest.popup;
import static com.albevel.ybhd.work.activity.OrderJobsTest.row;
import static com.albevel.ybhd.work.activity.OrderJobsTest.slide;
import static com.albevel.ybhd.work.activity.OrderJobsTest.status;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A report that fails is sent again by the next slide; a closed trip or detail screen hears no more routes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DaoHangActivityTest {

    @Before
    public void server() {
        StandInServer.reset();
        Screen.leave();
    }

    /**
     * The server is restarted after each test so that one failing inside withoutServer does not
     * leave later tests pointed at the closed port.
     */
    @After
    public void serverBack() {
        StandInServer.start();
        Screen.leave();
    }

    /** The trip of the under-way order that starts at the place, opened from my orders. */
    static DaoHangActivity trip(String place) throws Exception {
        HomeActivity home = OrderJobsTest.home();
        // This home view opens the order list, and tab then shows the tab that holds the trip
        // rows.
        home.findViewById(R.id.ll_powerCheck).performClick();
        OrderDetailListActivity list = Screen.next(home);
        OrderJobsTest.tab(list, 1, 2);
        row(list.recyclerView, place).performClick();
        return Screen.next(list);
    }

    /** Does what reports a stage while the server cannot be reached, and waits for the failure's toast. */
    static void withoutServer(Runnable report) throws InterruptedException {
        // Port 1 on the loopback address normally has no listener, so the report fails quickly
        // with a connection error.
        System.setProperty("app.server", "http://127.0.0.1:1/");
        // The toast is cleared first so the await ends only on a toast raised by this report.
        ShadowToast.reset();
        report.run();
        Screen.await(() -> ShadowToast.getTextOfLatestToast() != null);
        StandInServer.start();
    }

    @Test
    public void aFailedReportIsSentAgainByTheNextSlide() throws Exception {
        DaoHangActivity trip = trip("西湖文化广场");
        withoutServer(() -> slide(trip.slideview));
        // The failed report leaves O5 at status 2 and the slider still asks for the same stage, so
        // the next slide sends it again.
        assertEquals("2", status("O5"));
        assertEquals("去接乘客", trip.slideview.hintText);

        slide(trip.slideview);
        Screen.await(() -> status("O5").equals("3"));
    }

    @Test
    public void aTripReopenedAtItsThirdStageShowsAndReportsTheNext() throws Exception {
        // Seeding status 3 on the server makes the reopened trip resume with the matching stage's
        // hint.
        StandInServer.item("orders", "O5").addProperty("orderStatus", "3");
        DaoHangActivity trip = trip("西湖文化广场");
        assertEquals("到达乘客起点", trip.slideview.hintText);
        slide(trip.slideview);
        Screen.await(() -> status("O5").equals("4"));
    }

    @Test
    public void aFailedFinalReportAsksForTheFareAgainAndIsSentAgain() throws Exception {
        DaoHangActivity trip = trip("杭州城站");
        // On this order the slide opens a fare popup, and its confirm button sends the final
        // report with the typed fare of 20.
        slide(trip.slideview);
        ((TextView) popup(trip).findViewById(R.id.et_input)).setText("20");
        withoutServer(() -> popup(trip).findViewById(R.id.btn_login).performClick());
        assertEquals("到达目的地", trip.slideview.hintText);
        // A failed confirm keeps status 5 and the arrival hint, so sliding again reopens the
        // popup.
        assertEquals("5", status("O6"));

        slide(trip.slideview);
        ((TextView) popup(trip).findViewById(R.id.et_input)).setText("20");
        popup(trip).findViewById(R.id.btn_login).performClick();
        // A successful confirm finishes the trip screen and moves O6 from status 5 straight to 7.
        Screen.await(trip::isFinishing);
        assertEquals("7", status("O6"));
    }

    @Test
    public void closedTripAndDetailScreensHearNoMoreRoutes() throws Exception {
        HomeActivity home = OrderJobsTest.home();
        row(home.ryOrder, "武林广场").performClick();
        // Detail and trip screens are built by hand through controllers so they can be destroyed
        // while the test keeps references to them.
        ActivityController<OrderDetailActivity> detail = Robolectric.buildActivity(OrderDetailActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        // Each screen waits until its route line is drawn and is then destroyed.
        Screen.await(() -> detail.get().aMap.polylines.size() == 1);
        detail.pause().stop().destroy();

        home.findViewById(R.id.ll_powerCheck).performClick();
        OrderDetailListActivity list = Screen.next(home);
        OrderJobsTest.tab(list, 1, 2);
        row(list.recyclerView, "西湖文化广场").performClick();
        ActivityController<DaoHangActivity> first = Robolectric.buildActivity(DaoHangActivity.class,
                shadowOf(list).getNextStartedActivity()).setup();
        Screen.await(() -> first.get().map_view.getMap().polylines.size() == 1);
        first.pause().stop().destroy();

        row(list.recyclerView, "西湖文化广场").performClick();
        DaoHangActivity second = Screen.next(list);
        Screen.await(() -> second.map_view.getMap().polylines.size() == 1);
        // After a new trip screen draws its route, the maps of both destroyed screens hold no
        // lines, though each had drawn one before it closed.
        assertEquals(0, first.get().map_view.getMap().polylines.size());
        assertEquals(0, detail.get().aMap.polylines.size());
    }
}
