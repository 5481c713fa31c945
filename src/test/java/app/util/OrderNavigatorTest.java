/*
 * Passes orders with statuses 1 to 8 to routeOrder and checks which screen, if any, each one
 * starts from the launched activity. It also checks that the started intent carries the order as
 * its "dataBean" extra.
 */
package app.util;

import android.app.Activity;
import android.content.Intent;

import com.albevel.ybhd.Screen;
import com.albevel.ybhd.work.bean.JddtListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderNavigatorTest {

    @Test
    public void anOrderOpensTheTripWhileUnderWayTheDetailWhenEndedAndNothingWhenWaitingOrBad() throws Exception {
        StandInServer.start();
        Screen.leave();
        Activity top = Screen.launch();
        // The entries are indexed by status minus one: statuses 1 and 6 start nothing, 2 to 5
        // start DaoHangActivity, and 7 and 8 start OrderDetailActivity.
        String[] opens = {"", "DaoHangActivity", "DaoHangActivity", "DaoHangActivity", "DaoHangActivity", "",
                "OrderDetailActivity", "OrderDetailActivity"};
        for (int status = 1; status <= 8; status++) {
            JddtListBean.RowsDTO order = new JddtListBean.RowsDTO();
            order.orderStatus = String.valueOf(status);
            OrderNavigator.routeOrder(new Intent(), order);
            Intent started = shadowOf(top).getNextStartedActivity();
            // The short class name is compared with its package part removed, and when nothing was
            // started the expected entry is blank.
            assertEquals("status " + status, opens[status - 1], started == null ? "" : started.getComponent().getShortClassName().replace(".work.activity.", ""));
            if (started != null) {
                assertEquals(order, started.getSerializableExtra("dataBean"));
            }
        }
    }
}
