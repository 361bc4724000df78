package com.dradetra.Tomato.manager.listener;

/**
 * Receives the running timer's text and state from CountManager. Each user overrides only the
 * callback it needs, so both are empty here.
 */
public abstract class CountListener {

    /**
     * @param time  the clock text
     * @param state below 0: no icon; 101: running (pause icon); else paused (play icon)
     */
    public void updateButton(String time, int state) {
    }

    /**
     * @param curText     the clock text
     * @param curValue    the progress value
     * @param isCountDown true for the focus countdown, false for the count-up timer
     */
    public void onCountChanged(String curText, int curValue, boolean isCountDown) {
    }
}
