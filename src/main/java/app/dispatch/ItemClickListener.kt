/*
 * Forwards a click on a list row, or on a view inside it, to the adapter's item-click or
 * child-click listener with the row's current position. Kind 0 selects the item-click path and any
 * other value selects the child path.
 */
package app.dispatch

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class ItemClickListener(val holder: BaseViewHolder, val adapter: BaseQuickAdapter<*, *>
                        ,val kind:Int): View.OnClickListener {

    override fun onClick(v: View) {
        when(kind){
            0 ->{
                val position = this@ItemClickListener.holder.bindingAdapterPosition
                // Clicks on an unbound holder are dropped, and nothing happens when no listener is
                // set.
                if (position == RecyclerView.NO_POSITION) return
                val listener = adapter.getOnItemClickListener()
                listener?.onItemClick(adapter, v, position)
            }
            else ->{
                val position = this@ItemClickListener.holder.bindingAdapterPosition
                if (position == RecyclerView.NO_POSITION) return

                val listener = adapter.getOnItemChildClickListener()
                listener?.onItemChildClick(adapter, v, position)
            }
        }
    }

}
