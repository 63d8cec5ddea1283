/*
 * Plain stand-in for UMeng share and sign-in (com.umeng.socialize), services that can't be had here:
 * the platforms' app keys, kept for nothing here.
 */
package com.umeng.socialize;

public class PlatformConfig {
    public static void setWeixin(String id, String secret) {
    }

    public static void setSinaWeibo(String key, String secret, String redirectUrl) {
    }

    public static void setQQZone(String id, String key) {
    }
}
