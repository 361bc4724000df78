/*
 * A cover choice holding either web and local image URIs or a gradient color array, depending on
 * which constructor built it, with type kept as given.
 */
package com.dradetra.Days.entity;

import java.util.Arrays;

public class Day_coverItem {
    public int type;
    public String webUri;
    public String localUri;
    public String[] colors;

    public Day_coverItem(int type, String webUri, String localUri) {
        this.type = type;
        this.webUri = webUri;
        this.localUri = localUri;
    }

    public Day_coverItem(int type, String[] colors) {
        this.type = type;
        this.colors = colors;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("Day_coverItem{");
        sb.append("type=").append(type);
        sb.append(", webUri='").append(webUri).append('\'');
        sb.append(", localUri='").append(localUri).append('\'');
        // Arrays.toString prints null for the colors of an item built from URIs.
        sb.append(", colors=").append(Arrays.toString(colors));
        sb.append('}');
        return sb.toString();
    }
}
