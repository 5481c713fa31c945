/*
 * Checks how the home screen's location helper treats fixes. A good fix is stored on the
 * application as the current AMapLocation. A DriverStartMsgBean with its coordinates is also
 * stored there and posted on the EventBus. A failed fix leaves both stored values and the bus
 * untouched.
 */
package app.util;

import android.location.Location;
import android.location.LocationManager;

import com.albevel.ybhd.Screen;
import com.albevel.ybhd.base.MyApp;
import com.albevel.ybhd.work.activity.HomeActivity;
import com.albevel.ybhd.work.bean.DriverStartMsgBean;
import com.amap.api.location.AMapLocation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLocationManager;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LocationHelperTest {
    /**
     * Holds the last DriverStartMsgBean heard on the bus and stays null until one arrives.
     */
    DriverStartMsgBean posted;

    @Before
    public void setUp() {
        StandInServer.reset();
        Screen.leave();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        Screen.leave();
    }

    @Subscribe
    public void onEvent(DriverStartMsgBean start) {
        posted = start;
    }

    @Test
    public void aGoodFixIsKeptAndPostedAndAFailedOneChangesNothing() throws Exception {
        HomeActivity home = Screen.home();
        // The test registers only after home has started, so beans posted during start-up are not
        // heard.
        EventBus.getDefault().register(this);
        int[] codes = {-1};
        // The client's listener is wrapped so each fix's error code is recorded before the
        // helper's own listener receives it; the starting -1 means no fix has been seen yet.
        home.locationHelper.locationClient.setLocationListener(fix -> {
            codes[0] = fix.getErrorCode();
            home.locationHelper.locationListener.onLocationChanged(fix);
        });
        // Fixes simulated on the system LocationManager's shadow reach the location client.
        ShadowLocationManager gps = shadowOf(home.getSystemService(LocationManager.class));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.2741);
        fix.setLongitude(120.1633);
        gps.simulateLocation(fix);
        Screen.await(() -> posted != null);
        AMapLocation kept = MyApp.getApplication().getaMapLocation();
        assertEquals(30.2741, kept.getLatitude(), 0);
        // The posted bean is the same instance the application keeps.
        assertSame(posted, MyApp.getApplication().getDriverStartMsgBean());
        assertEquals(30.2741, posted.getActualStartLat(), 0);
        assertEquals(120.1633, posted.getActualStartLng(), 0);

        posted = null;
        // Turning GPS off makes the next result carry a non-zero error code, which is awaited
        // through codes.
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        Screen.await(() -> codes[0] != 0);
        // The failed fix replaced neither the stored location nor the bean, and nothing was
        // posted.
        assertSame(kept, MyApp.getApplication().getaMapLocation());
        assertEquals(120.1633, MyApp.getApplication().getDriverStartMsgBean().getActualStartLng(), 0);
        assertNull(posted);
    }
}
