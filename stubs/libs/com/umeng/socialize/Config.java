/*
 * Plain stand-in for UMeng share and sign-in (com.umeng.socialize), services that can't be had here.
 */
package com.umeng.socialize;

public class Config {
    public static boolean DEBUG;
}
