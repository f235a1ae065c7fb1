/*
 * Resolves one device UUID per process into a static field that every instance and getDeviceUuid
 * share. The first constructor call reads it from preferences, or derives it and stores it there;
 * later calls return at once.
 */
package com.syrilia.web.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.syrilia.web.app.Configs;

import java.util.UUID;

/**
 * A per-device id: built from ANDROID_ID when there is one, else random, and kept in the
 * preferences so it stays the same across launches.
 */
public class DeviceUuidFactory {
    private static final String PREFS_DEVICE_ID = "device_id";
    private static UUID uuid;

    public DeviceUuidFactory(Context context) {
        // Locking on the class keeps two first constructions from deriving and storing different
        // ids.
        synchronized (DeviceUuidFactory.class) {
            if (uuid != null) {
                return;
            }
            SharedPreferences prefs = context.getSharedPreferences(Configs.PREFS_NAME, Context.MODE_PRIVATE);
            String id = prefs.getString(PREFS_DEVICE_ID, null);
            if (id != null) {
                uuid = UUID.fromString(id);
                return;
            }
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (StringHelper.empty(androidId)) {
                uuid = UUID.randomUUID();
            } else {
                // A name-based UUID is deterministic, so the same ANDROID_ID gives the same UUID
                // even after the stored preference is lost.
                uuid = UUID.nameUUIDFromBytes(androidId.getBytes());
            }
            prefs.edit().putString(PREFS_DEVICE_ID, uuid.toString()).commit();
        }
    }

    public UUID getDeviceUuid() {
        return uuid;
    }
}
