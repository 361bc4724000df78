/*
 * Callbacks that EmojiManager invokes with a primary type, on selection or apply.
 */
package com.dradetra.HabitFormation.manager.listener;

public interface EmojiOnchangeListener {
    /**
     * 当用户选择好emoji后，进行该操作。
     */
    void onSelected(int primaryType);
    void apply(int primaryType);
}
