/*
 * Builds one device UUID per process and keeps it in a static field that the constructor fills and
 * getDeviceUuid reads, so getDeviceUuid returns null until some instance has been built. The first
 * construction loads a saved id from preferences. Without a saved id it turns ANDROID_ID into a
 * name-based UUID, or takes a random one, and saves it so later runs get the same value.
 */
package android.os;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

/**
 * One id per device: made from ANDROID_ID when there is one, otherwise random, and kept in the
 * app's preferences so it stays the same across runs.
 */
public class DeviceUuidFactory {

    private static final String PREFS_FILE = "device_id.xml";
    private static final String PREFS_DEVICE_ID = "device_id";
    /**
     * Volatile so the double-checked lock in the constructor hands a fully built UUID to other
     * threads.
     */
    private static volatile UUID uuid;

    public DeviceUuidFactory(Context context) {
        if (uuid == null) {
            synchronized (DeviceUuidFactory.class) {
                if (uuid == null) {
                    SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, 0);
                    String id = prefs.getString(PREFS_DEVICE_ID, null);
                    if (id != null) {
                        uuid = UUID.fromString(id);
                    } else {
                        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                        try {
                            // A missing or empty ANDROID_ID gives a random UUID, while the same
                            // ANDROID_ID always gives the same name-based UUID.
                            uuid = androidId != null && androidId.length() > 0
                                    ? UUID.nameUUIDFromBytes(androidId.getBytes("utf8"))
                                    : UUID.randomUUID();
                        } catch (UnsupportedEncodingException e) {
                            uuid = UUID.randomUUID();
                        }
                        prefs.edit().putString(PREFS_DEVICE_ID, uuid.toString()).apply();
                    }
                }
            }
        }
    }

    public static UUID getDeviceUuid() {
        return uuid;
    }
}
