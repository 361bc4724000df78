/*
 * Converts a slider fraction into the dialog's integer progress and shows it in the slider bubble.
 */
package app.tomato.ui;

import com.dradetra.Tomato.CenterDialog_SeekBar;

import kotlin.jvm.functions.Function1;

public final class SeekBarProgressListener implements Function1 {
	public final CenterDialog_SeekBar seekBar;

	public SeekBarProgressListener(CenterDialog_SeekBar seekBarDialog) {
		this.seekBar = seekBarDialog;
	}
	
	@Override
	public final Object invoke(Object fraction) {
		CenterDialog_SeekBar tmpSeekBar = this.seekBar;
		float tmpF = (Float)fraction;
		// The fraction must be a Float; with min 5, max 60 and 0.5, round(27.5) gives 28, so
		// progress becomes 33.
		tmpSeekBar.progress = Math.round(tmpF * (tmpSeekBar.maxValue - tmpSeekBar.minValue)) + tmpSeekBar.minValue;
		tmpSeekBar.slider.setBubbleText("" + tmpSeekBar.progress);
		return null;
	}
}
