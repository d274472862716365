/*
 * Tests a location helper under Robolectric by starting updates until the shadow manager shows a
 * gps request, stopping until it is gone, then restarting and feeding a simulated fix until the
 * callback records it.
 */
package com.velvaria.location;

import android.app.Application;
import android.location.*;
import android.os.Bundle;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class LocationUtilsTest {
    /**
     * Set only by the callbacks; stays null until a fix arrives, which ends the last loop.
     */
    Location fix;

    @Test(timeout = 30000)
    public void stopRemovesRequestAndStartDeliversFix() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions("android.permission.ACCESS_COARSE_LOCATION");
        ShadowLocationManager manager = Shadows.shadowOf(app.getSystemService(LocationManager.class));
        Location gps = new Location("gps");
        gps.setLatitude(30);
        gps.setAltitude(10);
        gps.setExtras(new Bundle());
        gps.getExtras().putInt("satellites", 8);
        LocationUtils utils = new LocationUtils(app);
        utils.StartLocation(location -> fix = location);
        // Requests register asynchronously, so each loop polls with idle; the 30-second timeout
        // bounds a wait that never ends.
        while (manager.getLocationRequests("gps").isEmpty()) {
            idle();
        }
        utils.StopLocation();
        while (!manager.getLocationRequests("gps").isEmpty()) {
            idle();
        }
        utils.StartLocation(location -> fix = location);
        while (fix == null) {
            // Re-sent each pass in case the restarted request had not registered yet.
            manager.simulateLocation(gps);
            idle();
        }
        Assert.assertEquals(30, fix.getLatitude(), 0.01);
    }

    void idle() throws Exception {
        // Runs main-looper tasks due within 100 ms, then sleeps so other threads can progress.
        ShadowLooper.idleMainLooper(100);
        Thread.sleep(100);
    }
}
