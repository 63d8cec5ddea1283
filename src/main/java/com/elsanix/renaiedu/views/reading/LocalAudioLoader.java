/*
 * Plays local audio files one at a time through a single MediaPlayer that the constructor creates.
 * playByParagraph resets the player, loads the given path and begins asynchronous preparation,
 * then start registers a prepared callback that begins playback. The callbacks and the public
 * methods record each step in mediaState. stopAndRelease stops the player, releases it and clears
 * the field.
 */
package com.elsanix.renaiedu.views.reading;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.util.Log;

public class LocalAudioLoader implements MediaPlayer.OnPreparedListener,
		MediaPlayer.OnErrorListener {
	private MediaPlayer mediaPlayer;
	private MediaState mediaState;

	public LocalAudioLoader() {
		initMedia();
	}

	private void prepare(String path) {
		try {
			// reset returns the player to its idle state, so a new data source can be set even
			// while an earlier file is loaded or playing.
			mediaPlayer.reset();
			mediaPlayer.setDataSource(path);
			mediaPlayer.prepareAsync();
			mediaState = MediaState.PREPARING;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initMedia() {
		if (null != mediaPlayer) {
			return;
		}
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.setVolume(10, 10);
		mediaPlayer.setOnPreparedListener(this);
		mediaPlayer.setOnErrorListener(this);
		mediaState = MediaState.INVALID;
	}

	public void setCompletionListener(OnCompletionListener listener) {
		mediaPlayer.setOnCompletionListener(listener);
	}

	// Playback begins once the pending asynchronous preparation completes.
	private void start() {
		if (null != mediaPlayer && MediaState.PLAYING != mediaState) {
			if (!mediaPlayer.isPlaying()) {
				// Replaces the listener registered in initMedia, so when preparation finishes the
				// player starts and the state becomes PLAYING instead of PREPARED.
				mediaPlayer.setOnPreparedListener(new OnPreparedListener() {

					@Override
					public void onPrepared(MediaPlayer mp) {
						mediaPlayer.start();
						mediaState = MediaState.PLAYING;
					}
				});
			}
		}
	}

	public void pause() {
		if (null != mediaPlayer && MediaState.PAUSE != mediaState) {
			mediaPlayer.pause();
			mediaState = MediaState.PAUSE;
		}
	}

	public void playByParagraph(String path) {
		try {
			prepare(path);
			if (mediaPlayer.isPlaying()) {
				pause();
			}
			start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		mediaState = MediaState.ERROR;
		Log.i("MediaState", "error");
		// Returning false leaves the error unhandled, so MediaPlayer also calls the completion
		// listener if one is set.
		return false;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		mediaState = MediaState.PREPARED;
	}

	public boolean stopAndRelease() {
		try {
			pause();
			// The null check lets a repeated call return true without touching a released player.
			if (null != mediaPlayer) {
				mediaPlayer.stop();
				mediaPlayer.release();
				mediaPlayer = null;
			}
		} catch (Exception e) {
			return false;
		}
		return true;
	}
}
