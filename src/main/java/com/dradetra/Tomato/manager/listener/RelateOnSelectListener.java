package com.dradetra.Tomato.manager.listener;

/**
 * A focus was related to an item, or the relation was cleared.
 */
public interface RelateOnSelectListener {
    /**
     * @param type       0 none, 1 schedule, 2 habit
     * @param createTime the item's createTime, null for none
     */
    void onSelect(int type, String createTime);
}
