/*
 * Pairs an integer with a label and renders as the label alone, or as null when the label is
 * missing.
 */
package com.dradetra.Days.entity;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import java.util.Objects;

public class RepeatPair extends Pair<Integer, String> {
    // toString 只返回 second
    public RepeatPair(Integer first, String second) {
        super(first, second);
    }

    @NonNull
    @Override
    public String toString() {
        return Objects.toString(second);
    }
}
