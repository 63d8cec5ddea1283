/*
 * Playback states for a classroom: INIT_PLAY, PLAY, PAUSE and STOP.
 */
package com.elsanix.renaiedu.enums;

public enum ClassRoomEnums {
   INIT_PLAY,
   PLAY,
   PAUSE,
   STOP
}
