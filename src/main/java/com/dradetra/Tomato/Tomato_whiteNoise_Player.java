/*
 * Plays one looping sound at a time through a single shared MediaPlayer, selected by a numeric
 * noise code. playNoise maps the codes 102 to 109 to raw resources, releases the previous player
 * and creates a new one, but does not start it; startLooping must follow. release frees the player
 * and resets the stored code and resource.
 */
package com.dradetra.Tomato;

import android.content.Context;
import android.media.MediaPlayer;

import com.dradetra.R;

public class Tomato_whiteNoise_Player {
	public static Tomato_whiteNoise_Player instance;
	public MediaPlayer mediaPlayer;
	public int noiseType;
	public int noiseResId;

	public Tomato_whiteNoise_Player(Context context, int resId) {
		if (resId != 0)
			mediaPlayer = MediaPlayer.create(context, resId);
	}

	public static Tomato_whiteNoise_Player getInstance(Context context) {
		if (instance == null) {
			// Resource id 0 makes the constructor skip creating a player, so this instance holds
			// none until playNoise.
			instance = new Tomato_whiteNoise_Player(context, 0);
			instance.noiseType = 0;
		}
		return instance;
	}

	public static Tomato_whiteNoise_Player playNoise(Context context, int noiseType) {
		int resId = 0;
		switch (noiseType) {
			case 102:
				resId = R.raw.noise_brown;
				break;
			case 103:
				resId = R.raw.noise_pink;
				break;
			case 104:
				resId = R.raw.noise_white;
				break;
			case 105:
				resId = R.raw.noise_forest;
				break;
			case 106:
				resId = R.raw.broadcast_1;
				break;
			case 107:
				resId = R.raw.broadcast_2;
				break;
			case 108:
				resId = R.raw.piano;
				break;
			case 109:
				resId = R.raw.bowl;
				break;
			default:
				break;
		}
		// The first call builds the shared instance directly with the chosen resource.
		if (instance == null)
			instance = new Tomato_whiteNoise_Player(context, resId);
		else {
			instance.release();
			// Any unmapped code leaves resId 0 and skips creation.
			if (resId != 0)
				instance.mediaPlayer = MediaPlayer.create(context, resId);
		}
		instance.noiseResId = resId;
		instance.noiseType = noiseType;
		return instance;
	}

	public void pause() {
		if (mediaPlayer != null && mediaPlayer.isPlaying())
			mediaPlayer.pause();
	}

	/**
	 * The code and resource are reset to 101 and 0 only when a player existed.
	 */
	public void release() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
			noiseResId = 0;
			noiseType = 101;
		}
	}

	public void startLooping() {
		// Playback starts only when a resource was chosen, so a code outside 102 to 109 leaves it
		// silent.
		if (noiseResId != 0) {
			mediaPlayer.setLooping(true);
			mediaPlayer.start();
		}
	}

	public void stop() {
		if (mediaPlayer != null)
			mediaPlayer.stop();
	}
}
