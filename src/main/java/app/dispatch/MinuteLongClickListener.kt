/*
 * Long-click handler for list rows. For the common-focus duration list, it opens a seek-bar dialog
 * to edit the pressed entry. The dialog's confirm button is wired to FocusTimeClickListener's
 * removal path and its cancel button to CommonFocusClickListener.
 */
package app.dispatch

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dradetra.Tomato.CenterDialog_SeekBar
import com.dradetra.Tomato.CommonFocusItem
import com.dradetra.Tomato.dialog.Tomato_dialog_commonFocus.CommonFocusRVAdapter
import com.chad.library.adapter.base.BaseBinderAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import app.ui.listeners.CommonFocusClickListener

/**
 * Kind 0 returns false and leaves the long click unconsumed. Kind 2 opens the edit dialog and
 * returns true, so no click fires after the long press.
 */
class MinuteLongClickListener: View.OnLongClickListener {

    val target: Any
    val source: Any
    val kind: Int

    constructor(viewHolder: BaseViewHolder, adapter: BaseBinderAdapter) {
        this.source = viewHolder
        this.target = adapter
        this.kind = 0
    }

    constructor(adapter: CommonFocusRVAdapter, item: CommonFocusItem) {
        this.source = adapter
        this.target = item
        this.kind = 2
    }

    override fun onLongClick(v: View?): Boolean {
        when(kind){
            0 ->{
                val adapter = target as BaseBinderAdapter
                val viewHolder = source as BaseViewHolder
                val position = viewHolder.bindingAdapterPosition
                if (position == RecyclerView.NO_POSITION) return false
                adapter.getItemBinder(viewHolder.itemViewType)
                adapter.data[position]
                return false
            }
            else ->{
                val adapter = source as CommonFocusRVAdapter
                val item = target as CommonFocusItem
                val editCommonFocusDialog = CenterDialog_SeekBar(adapter.context)
                editCommonFocusDialog.titleView.setText("编辑常用星光时间")
                // The label uses the same more-than-two-entries test that FocusTimeClickListener
                // applies before removing, so it changes exactly when removal would be refused.
                editCommonFocusDialog.confirmButton.setText(if (adapter.data.size > 2) "移除" else "取消")
                // v!! requires the long click to carry its view, which is handed to the cancel
                // handler.
                editCommonFocusDialog.cancelListener = CommonFocusClickListener(adapter,editCommonFocusDialog,item,v!!)
                editCommonFocusDialog.confirmListener = FocusTimeClickListener(adapter,item,editCommonFocusDialog)
                // The seek bar spans 5 to 180 and starts at the pressed entry's duration.
                editCommonFocusDialog.setMinValue(5)
                editCommonFocusDialog.setMaxValue(180)
                // duration!! throws for an item with null duration, so this listener must not be
                // set on the add-button row.
                editCommonFocusDialog.setProgress(item.duration!!)
                editCommonFocusDialog.dialog.show()
                return true
            }
        }

    }

}
