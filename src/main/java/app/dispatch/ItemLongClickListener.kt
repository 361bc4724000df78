/*
 * Long-click handler attached per view holder for two adapter families. The constructor records
 * which family through kind, so onLongClick can cast the untyped adapter field back. Both paths
 * return false, so the long press is left unconsumed.
 */
package app.dispatch

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseBinderAdapter
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.binder.BaseItemBinder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class ItemLongClickListener: View.OnLongClickListener {

    val holder: BaseViewHolder
    /**
     * Holds a BaseBinderAdapter when kind is 0 and a BaseProviderMultiAdapter otherwise; the
     * provider field follows the same split.
     */
    val adapter: Any
    val provider: Any
    val kind: Int

    constructor(holder: BaseViewHolder, adapter: BaseBinderAdapter, provider: BaseItemBinder<*, *>) {
        this.holder = holder
        this.adapter = adapter
        this.provider = provider
        this.kind = 0
    }

    constructor(holder: BaseViewHolder, adapter: BaseProviderMultiAdapter<*>, provider: BaseItemProvider<*>) {
        this.holder = holder
        this.adapter = adapter
        this.provider = provider
        this.kind = 1
    }

    override fun onLongClick(v: View?): Boolean {
        when(kind){
            0 ->{
                val adapter = adapter as BaseBinderAdapter
                val position = this@ItemLongClickListener.holder.bindingAdapterPosition
                // An unbound holder returns false at once without touching the data.
                if (position == RecyclerView.NO_POSITION) return false
                adapter.data[position]
                return false
            }
            else ->{
                val adapter = adapter as BaseProviderMultiAdapter<*>
                val position = this@ItemLongClickListener.holder.bindingAdapterPosition
                if (position == RecyclerView.NO_POSITION) return false
                adapter.data[position]
                return false
            }
        }
    }
}
