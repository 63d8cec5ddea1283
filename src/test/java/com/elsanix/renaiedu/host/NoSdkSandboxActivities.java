package com.elsanix.renaiedu.host;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The real LocalActivityManager asks this SDK 35 helper, which fails under Robolectric: no intent is a sandbox one. */
@Implements(value = android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority.class, isInAndroidSdk = false)
public class NoSdkSandboxActivities {
    @Implementation
    protected static boolean isSdkSandboxActivityIntent(Context c, Intent i) {
        return false;
    }
}
