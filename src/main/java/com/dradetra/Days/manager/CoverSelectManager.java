/*
 * Keeps one lazily created instance with a set of cover listeners and broadcasts each chosen cover
 * to them.
 */
package com.dradetra.Days.manager;

import com.dradetra.Days.manager.listener.CoverSelectListener;

import java.util.HashSet;
import java.util.Set;

public class CoverSelectManager {

    public static CoverSelectManager instance;
    public Set<CoverSelectListener> listeners = new HashSet<>();

    public static CoverSelectManager getInstance() {
        if (instance == null) {
            instance = new CoverSelectManager();
        }
        return instance;
    }

    /**
     * Passes the same image URL and gradient colour to every listener, in HashSet order, which is
     * undefined.
     */
    public void notifyCoverSelected(String imageUrl, String gradientColor) {
        for (CoverSelectListener listener : listeners) {
            listener.onCoverSelected(imageUrl, gradientColor);
        }
    }

}
