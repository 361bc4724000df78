/*
 * Appends recycler.B() to the builder and returns the builder's whole text, including anything it
 * already held.
 */
package app.recycler;

import de.velbelix.yanndroid.oneui.view.RecyclerView;

public final class RecyclerTextHelper {

    public static String appendViewText(RecyclerView recycler, StringBuilder builder) {
        builder.append(recycler.B());
        return builder.toString();
    }
}
