/*
 * The library kind of MinuteLongClickListener, kept as the first commit wrote it: kind 1, a long click on a
 * BaseRecyclerViewAdapterHelper BaseProviderMultiAdapter row, with its constructor and onLongClick branch.
 * Left out of the build (pom.xml, README "Left out of the build"): it needs BaseProviderMultiAdapter's
 * protected getItemProvider. The other kinds stay in MinuteLongClickListener.
 */
package app.dispatch

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import java.util.Objects

/**
 * Kinds 0 and 1 return false and leave the long click unconsumed. Kind 2 opens the edit dialog and
 * returns true, so no click fires after the long press.
 */
class MinuteLongClickListenerLibraryKinds: View.OnLongClickListener {

    val target: Any
    val source: Any
    val kind: Int

    /**
     * The holder goes into source and the adapter into target.
     */
    constructor(v: BaseViewHolder, adapter: BaseProviderMultiAdapter<*>) {
        this.source = v
        this.target = adapter
        this.kind = 1
    }

    override fun onLongClick(v: View?): Boolean {
        when(kind){
            1 ->{
                val adapter = target as BaseProviderMultiAdapter<*>
                val viewHolder = source as BaseViewHolder
                val position = viewHolder.bindingAdapterPosition
                // Checked before any lookup, so an unbound holder leaves the long click
                // unconsumed.
                if (position == RecyclerView.NO_POSITION) return false
                val viewType = viewHolder.itemViewType
                val provider = adapter.K()[viewType]
                adapter.data[position]
                // This throws a NullPointerException when adapter.K() has no entry for this view
                // type.
                Objects.requireNonNull(provider)
                // Even when the provider is found, this kind returns false and lets other handlers
                // take the long press.
                return false
            }
        }
        // Any kind other than 1 also returns false.
        return false
    }
}
