package com.dradetra.Tomato;

import java.util.Objects;

/**
 * One common focus duration of the common-focus dialog. Items are equal when their minutes are.
 */
public class CommonFocusItem {
    /** Minutes; null marks the "add" button at the end of the list. */
    public Integer duration;

    public CommonFocusItem(Integer duration) {
        this.duration = duration;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof CommonFocusItem)) return false;
        // Objects.equals makes two "add" items, both null, equal to each other.
        return Objects.equals(duration, ((CommonFocusItem) obj).duration);
    }

    @Override
    public int hashCode() {
        // Matches equals, so null hashes to 0 like any other null duration.
        return Objects.hashCode(duration);
    }
}
