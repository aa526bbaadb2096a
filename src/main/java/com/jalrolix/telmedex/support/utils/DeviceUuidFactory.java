package com.jalrolix.telmedex.support.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * 设备ID: one UUID per install of the app, made from the device's ANDROID_ID when there is a
 * usable one (otherwise random) and kept in preferences, so it stays the same across starts.
 */
public class DeviceUuidFactory {
    private static final String PREFS_FILE = "device_id.xml";
    private static final String PREFS_DEVICE_ID = "device_id";
    /**
     * The ANDROID_ID that some old devices all share, useless as an id.
     */
    private static final String BROKEN_ANDROID_ID = "9774d56d682e549c";

    /**
     * Cached after the first call. synchronized keeps two threads from each making a different id.
     */
    private static UUID uuid;

    public static synchronized UUID getDeviceUuid() {
        if (uuid == null) {
            Context context = AppUtilInit.getContext();
            SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
            String id = prefs.getString(PREFS_DEVICE_ID, null);
            if (id != null) {
                // A saved id always wins, so the value stays fixed even if ANDROID_ID later
                // changes.
                uuid = UUID.fromString(id);
            } else {
                String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                if (androidId != null && !androidId.isEmpty() && !BROKEN_ANDROID_ID.equals(androidId)) {
                    // Name-based UUID: the same ANDROID_ID always gives the same UUID.
                    uuid = UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8));
                } else {
                    uuid = UUID.randomUUID();
                }
                // apply() writes in the background; the cached field answers reads until then.
                prefs.edit().putString(PREFS_DEVICE_ID, uuid.toString()).apply();
            }
        }
        return uuid;
    }
}
