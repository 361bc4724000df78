/*
 * Builds a Material alert dialog around an inflated layout with a title, a notice, a fluid slider
 * and OK and cancel buttons, and keeps an integer range and a clamped progress for that slider.
 * The constructor inflates the layout, wraps it in the dialog, looks up the child views and
 * attaches a slider position listener and button listeners tagged 0 for confirm and 1 for cancel.
 * Callers set min and max before progress, because setProgress turns the value into the slider's 0
 * to 1 position using both bounds.
 */
package com.dradetra.Tomato;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.appcompat.app.AlertDialog;

import com.dradetra.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ramotion.fluidslider.FluidSlider;

import app.tomato.ui.CenterDialogClickListener;
import app.tomato.ui.SeekBarProgressListener;

public class CenterDialog_SeekBar {
	public Context context;
	public View contentView;
	public AlertDialog dialog;
	public TextView titleView;
	public MaterialButton confirmButton;
	public MaterialButton cancelButton;
	public FluidSlider slider;
	public View.OnClickListener confirmListener;
	public View.OnClickListener cancelListener;
	public int minValue;
	public int maxValue;
	public int progress;

	public CenterDialog_SeekBar(Context context) {
		this.context = context;
		contentView = View.inflate(context, R.layout.dialog_center_seekbar, null);
		dialog = new MaterialAlertDialogBuilder(this.context).setView(contentView).create();
		titleView = findView(R.id.tv_title);
		TextView messageView = findView(R.id.tv_notice);
		// 初始化交互事件
		slider = findView(R.id.slider);
		confirmButton = findView(R.id.button_ok);
		cancelButton = findView(R.id.button_cancel);
		slider.setPositionListener(new SeekBarProgressListener(this));
		confirmButton.setOnClickListener(new CenterDialogClickListener(this, 0));
		cancelButton.setOnClickListener(new CenterDialogClickListener(this, 1));
	}

	/**
	 * Searches only the inflated content view; the cast to T happens at the caller's assignment,
	 * so an id whose view has a different type fails there.
	 */
	public <T extends View> T findView(@IdRes int resId) {
		return contentView.findViewById(resId);
	}

	public void setMaxValue(int maxValue) {
		// The bound is shown as the slider's end label as well as stored for clamping.
		slider.setEndText(maxValue + "");
		this.maxValue = maxValue;
	}

	public void setMinValue(int minValue) {
		slider.setStartText(minValue + "");
		this.minValue = minValue;
	}

	public void setProgress(int progress) {
		if (progress < minValue)
			this.progress = minValue;
		else if (progress > maxValue)
			this.progress = maxValue;
		else this.progress = progress;
		// Maps the value onto the slider's 0 to 1 scale: with min 5, max 25 and progress 10 the
		// position is (10 - 5) / 20 = 0.25.
		slider.setPosition((progress - minValue) * 1.0f / (maxValue - minValue));
	}

	public interface ProgressListener {
	}
}
