/*
 * Lifecycle stages that LocalAudioLoader records for its media player.
 */
package com.elsanix.renaiedu.views.reading;

enum MediaState {
	INVALID, ERROR, PREPARING, PREPARED, PLAYING, SEEK_TO_ING, PAUSE
}
