package com.elsanix.renaiedu.impl;

/**
 * 权限的回调
 */

public interface PerCallback {
    /**
     * 申请权限成功的回调
     *
     * @param requestCode
     * @param perms
     */
    void onPerSuccess(int requestCode, String[] perms);

    /**
     * 申请权限失败的回调
     *
     * @param requestCode
     * @param perms
     */
    void onPerError(int requestCode, String[] perms);
}
