/*
 * Feeds the dashboard three locations and watches which latitudes reach the server's device
 * records. A small move must send nothing, while a larger one is sent.
 */
package com.elnenia.reusablesmobilev2.functional;

import static org.junit.Assert.assertEquals;

import android.location.Location;

import com.elnenia.reusablesmobilev2.AppDriver;

import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The dashboard reports the device's place again when it moves more than 100 m. */
@RunWith(RobolectricTestRunner.class)
public class LocationTest {

    @Rule
    public final AppDriver.Backend backend = new AppDriver.Backend();

    /**
     * Longitude stays fixed, so each distance comes from latitude alone, about 111 km per degree.
     */
    private static Location at(double latitude) {
        Location location = new Location("fused");
        location.setLatitude(latitude);
        location.setLongitude(-83.05);
        return location;
    }

    @Test
    public void aMoveOfMoreThan100mReachesTheServerAndOneOfLessDoesNot() throws Exception {
        DashboardActivity dashboard = (DashboardActivity) AppDriver.logInToDashboard("admin", "Admin#1", "ACME");
        dashboard.onLocationChanged(at(42.33));
        AppDriver.waitUntil(() -> AppDriver.devices(backend, "xCoordinate").contains("42.33"));

        // 0.0005 degrees of latitude is about 56 m, below the 100 m limit.
        dashboard.onLocationChanged(at(42.3305)); // about 56 m north
        // Nothing can be awaited to prove that no request was sent, so the test sleeps 300 ms and
        // then checks that the list still holds only the first point.
        Thread.sleep(300);
        assertEquals(Collections.singletonList("42.33"), AppDriver.devices(backend, "xCoordinate"));

        // 0.0015 degrees below 42.33 is about 167 m, and 0.002 degrees below 42.3305 is about 222
        // m, so the move is over 100 m from either point.
        dashboard.onLocationChanged(at(42.3285)); // about 167 m south
        AppDriver.waitUntil(() -> AppDriver.devices(backend, "xCoordinate").contains("42.3285"));
    }
}
