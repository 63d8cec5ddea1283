/*
 * Produces one UUID per install and caches it in a static field. The first construction reads it
 * from the device_id.xml preferences. If it is absent, it derives a name-based UUID from
 * ANDROID_ID, or a random one when ANDROID_ID is null, and saves it. Later instances skip all of
 * this and return the cached value.
 */
package com.elsanix.renaiedu.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

/**
 * 设备编号: 由 ANDROID_ID 生成, 取不到时随机生成一个, 存在 device_id.xml 里, 以后都用同一个
 */
public class DeviceUuidFactory {
    private static final String PREFS_FILE = "device_id.xml";
    private static final String PREFS_DEVICE_ID = "device_id";
    /**
     * Shared by all instances; set once, on the first construction that finds it null.
     */
    private static UUID uuid;

    public DeviceUuidFactory(Context context) {
        if (uuid == null) {
            // The check inside the lock stops two threads from both creating and saving different
            // values.
            synchronized (DeviceUuidFactory.class) {
                if (uuid == null) {
                    SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, 0);
                    String id = prefs.getString(PREFS_DEVICE_ID, null);
                    if (id != null) {
                        uuid = UUID.fromString(id);
                    } else {
                        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                        try {
                            // nameUUIDFromBytes is deterministic, so the same ANDROID_ID always
                            // gives the same UUID.
                            uuid = androidId != null ? UUID.nameUUIDFromBytes(androidId.getBytes("utf8")) : UUID.randomUUID();
                        } catch (UnsupportedEncodingException e) {
                            uuid = UUID.randomUUID();
                        }
                        // Saving matters most for the random case, since otherwise a restart would
                        // produce a different id.
                        prefs.edit().putString(PREFS_DEVICE_ID, uuid.toString()).apply();
                    }
                }
            }
        }
    }

    public UUID getDeviceUuid() {
        return uuid;
    }
}
