/*
 * Exposes the app-defined JPUSH_MESSAGE permission name as a string constant.
 */
package com.elsanix.renaiedu;

public final class Manifest {

  public static final class permission {
    public static final String JPUSH_MESSAGE ="com.elsanix.renaiedu.permission.JPUSH_MESSAGE";
  }
}
