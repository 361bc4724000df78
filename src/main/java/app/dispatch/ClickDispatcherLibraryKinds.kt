/*
 * The library kinds of app.dispatch.ClickDispatcher, kept as the first commit wrote them: kind 1
 * (BaseRecyclerViewAdapterHelper's BaseProviderMultiAdapter item click, through its protected item providers)
 * and kind 19 (the OneUI ToolbarLayout menu), with their constructors and onClick branches. Left out of the
 * build (pom.xml, README "Left out of the build"): they need BaseProviderMultiAdapter's protected
 * getItemProvider and the OneUI library, which no registry serves. The other kinds stay in ClickDispatcher.
 */
package app.dispatch

import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import de.velbelix.yanndroid.oneui.layout.ToolbarLayout

/**
 * The public constructors only set 1 or 19, so onClick ignores every other actionType.
 */
class ClickDispatcherLibraryKinds private constructor(val actionType: Int, val target: Any, val argument: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        when (actionType) {
            1 -> { // BaseProviderMultiAdapter item click, forwarded to the item's provider
                val holder = target as BaseViewHolder
                // The element type is erased, so this cast checks only that the adapter is a
                // BaseProviderMultiAdapter.
                val adapter = argument as BaseProviderMultiAdapter<Any>
                val adapterPosition = holder.bindingAdapterPosition
                // NO_POSITION (-1) means the holder has no current adapter position; the click is
                // dropped rather than indexing with -1.
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    val itemPosition = adapterPosition
                    val itemViewType = holder.itemViewType
                    // The provider is chosen by the holder's view type and receives the holder,
                    // the clicked view, the item at that position and the position itself.
                    adapter.K()[itemViewType].h(holder, v, adapter.k[itemPosition], itemPosition)
                }
            }
            19 -> { //oneUI弹出菜单
                val outerClass = target as ToolbarLayout
                val item = argument as MenuItem
                // Menu clicks are forwarded to the toolbar's own listener in O.
                outerClass.O.onMenuItemClick(item)
            }
        }
    }
    /**
     * This overload and the BaseBinderAdapter one differ only by the adapter type, which alone
     * selects branch 0 or 1.
     */
    constructor(target: BaseViewHolder, argument: BaseProviderMultiAdapter<*>) : this(1, target, argument)
    /**
     * A MenuItem second argument is what selects kind 19 over kind 1.
     */
    constructor(target: ToolbarLayout, argument: MenuItem) : this(19, target, argument)
}
