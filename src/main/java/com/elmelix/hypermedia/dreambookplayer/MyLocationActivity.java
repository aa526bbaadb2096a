/*
 * Shows one text view with the latitude and longitude of the newest last-known fix among the
 * enabled providers. No location updates are requested, so the text is set once in onCreate. It
 * shows the not-found message when neither location permission is granted or no provider has a
 * stored fix.
 */
package com.elmelix.hypermedia.dreambookplayer;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Shows where the device is, from the last position the location providers know.
 */
public class MyLocationActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tv = new TextView(this);
        tv.setPadding(32, 32, 32, 32);
        tv.setTextSize(18);
        Location location = lastLocation();
        if (location == null) {
            tv.setText("无法获取当前位置");
        } else {
            tv.setText(String.format("当前位置：\n纬度 %.6f\n经度 %.6f", location.getLatitude(), location.getLongitude()));
        }
        setContentView(tv);
    }

    private Location lastLocation() {
        // Either fine or coarse permission is enough; with neither, no provider is asked.
        if (checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        for (String provider : lm.getProviders(true)) {
            Location l = lm.getLastKnownLocation(provider);
            // Keeps the fix with the latest time stamp, so a newer fix from one provider wins over
            // an older one from another.
            if (l != null && (best == null || l.getTime() > best.getTime())) {
                best = l;
            }
        }
        return best;
    }
}
