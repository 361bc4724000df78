/*
 * Handles clicks for several list screens, with the constructor used setting kind and onClick
 * branching on it: forward a row click to its item provider, remove or add an entry in the
 * common-focus duration list, or select a white-noise sound. The three untyped fields hold
 * different objects per kind and each branch casts them back, so a branch only works with the
 * constructor that set its kind. The duration branches keep the adapter list and the saved
 * "commonFocusDuration" string in step, then dismiss the dialog that raised the click.
 */
package app.dispatch

import android.graphics.Typeface
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dradetra.Tomato.CenterDialog_SeekBar
import com.dradetra.Tomato.CommonFocusItem
import com.dradetra.Tomato.Tomato_whiteNoise_Player
import com.dradetra.Tomato.dialog.Tomato_dialog_commonFocus
import com.dradetra.Tomato.dialog.Tomato_dialog_commonFocus.CommonFocusRVAdapter
import com.dradetra.Tomato.dialog.Tomato_dialog_whiteNoise.WhiteNoiseItem
import com.dradetra.Tomato.dialog.Tomato_dialog_whiteNoise.WhiteNoiseRVAdapter
import com.dradetra.Tomato.viewHolder.VH_whiteNoise
import com.dradetra.Util.ArrayUtils
import com.dradetra.Util.Utils
import com.chad.library.adapter.base.BaseBinderAdapter
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.binder.BaseItemBinder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class FocusTimeClickListener: View.OnClickListener{

    /**
     * Roles vary by kind: source is the view holder for kinds 0 and 1 but the adapter for kinds 3,
     * 4 and 5, and target is the dialog for kind 4.
     */
    val target: Any
    val source: Any
    val payload: Any
    val kind: Int

    constructor(adapter: WhiteNoiseRVAdapter, item: WhiteNoiseItem, viewHolder: VH_whiteNoise) {
        this.source = adapter
        this.target = item
        this.payload = viewHolder
        this.kind = 5
    }

    constructor(viewHolder: BaseViewHolder, adapter: BaseBinderAdapter, provider: BaseItemBinder<*, *>) {
        this.source = viewHolder
        this.target = adapter
        this.payload = provider
        this.kind = 0
    }

    constructor(viewHolder: BaseViewHolder, adapter: BaseProviderMultiAdapter<*>, provider: BaseItemProvider<*>) {
        this.source = viewHolder
        this.target = adapter
        this.payload = provider
        this.kind = 1
    }

    constructor(adapter: Tomato_dialog_commonFocus.CommonFocusRVAdapter, commonFocusItem: CommonFocusItem, editCommonFocusDialog: CenterDialog_SeekBar) {
        this.source = adapter
        this.target = commonFocusItem
        this.payload = editCommonFocusDialog
        this.kind = 3
    }

    constructor(adapter: Tomato_dialog_commonFocus.CommonFocusRVAdapter, addCommonFocusDialog: CenterDialog_SeekBar, addBtnView: View) {
        this.source = adapter
        this.target = addCommonFocusDialog
        this.payload = addBtnView
        this.kind = 4
    }

    override fun onClick(view: View?) {
        when(kind){
            0 ->{
                val viewHolder = source as BaseViewHolder
                val adapter = target as BaseBinderAdapter
                val position = viewHolder.bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    adapter.data[position]
                }
            }
            1 ->{
                val viewHolder = source as BaseViewHolder
                val adapter = target as BaseProviderMultiAdapter<*>
                @Suppress("UNCHECKED_CAST")
                val provider = payload as BaseItemProvider<Any?>
                // NO_POSITION means the holder is unbound or an update is pending, so the click is
                // dropped instead of indexing with -1.
                val position = viewHolder.bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    provider.onClick(viewHolder, view!!, adapter.data[position], position)
                }
            }
            3 ->{
                val adapter = source as CommonFocusRVAdapter
                val item = target as CommonFocusItem
                val editCommonFocusDialog = payload as CenterDialog_SeekBar
                // Removal needs more than two entries; otherwise only the dialog closes, matching
                // the confirm label chosen in MinuteLongClickListener.
                if (adapter.data.size > 2) {
                    // indexOf runs before remove so the adapter is told which row vanished.
                    val deleteIndex = adapter.data.indexOf(item)
                    adapter.data.remove(item)
                    adapter.notifyItemRemoved(deleteIndex)
                    //add addBtn if not added
                    val addBtn = CommonFocusItem(null)
                    // The button is expected last, so only the first dataListSize items are
                    // durations: [25, 60, button] gives the array [25, 60], stored joined by "|".
                    val dataListSize = if (adapter.data.contains(addBtn)) {adapter.data.size-1} else {adapter.data.size}
                    val commonFocusStringList = IntArray(dataListSize)
                    for (i in 0 until dataListSize) {
                        val minute = adapter.data[i].duration
                        if (minute != null) {
                            commonFocusStringList[i] = minute
                        }
                    }
                    adapter.outer.editor.putString("commonFocusDuration", ArrayUtils.join(commonFocusStringList,"|")).apply()
                    if (!adapter.data.contains(addBtn)) {
                        adapter.data.add(addBtn)
                        adapter.notifyItemInserted(adapter.data.size - 1)
                    }
                }
                editCommonFocusDialog.dialog.dismiss()
            }
            4 ->{
                val adapter = source as CommonFocusRVAdapter
                val editCommonFocusDialog = target as CenterDialog_SeekBar
                val addBtnView = payload as View
                // The entry takes the seek bar's progress; an equal entry already in the list
                // sends control to the snackbar branch instead.
                val addedItem = CommonFocusItem(editCommonFocusDialog.progress)
                if (!adapter.data.contains(addedItem)) {
                    var addIndex = 0
                    // Insertion keeps ascending order with the button last: the item goes before
                    // the first entry that is the button or longer. [25, 60, button] with progress
                    // 45 becomes [25, 45, 60, button].
                    for (i in adapter.data.indices) {
                        val dataItem = adapter.data[i]
                        if (dataItem.duration == null || dataItem.duration!! > editCommonFocusDialog.progress) {
                            adapter.data.add(i, addedItem)
                            addIndex = i
                            break
                        }
                    }
                    adapter.notifyItemInserted(addIndex)
                    // Caps the list at ten rows: with nine durations plus the button, adding one
                    // pushes the button to index 10, where it is removed, so a full list shows no
                    // add button.
                    if (adapter.data.size > 10) {
                        adapter.data.removeAt(10)
                        adapter.notifyItemRemoved(10)
                    }
                    val addBtn = CommonFocusItem(null)
                    val dataListSize = if (adapter.data.contains(addBtn)) { adapter.data.size - 1} else { adapter.data.size }
                    val commonFocusStringList = IntArray(dataListSize)
                    for (i in 0 until dataListSize) {
                        val minute = adapter.data[i].duration
                        if (minute != null) {
                            commonFocusStringList[i] = minute
                        }
                    }
                    adapter.outer.editor.putString("commonFocusDuration", ArrayUtils.join(commonFocusStringList,"|")).apply()
                } else {
                    Utils.showSnackbar(addBtnView, "你已经添加过这个常用时间啦:)", 2000, "知道了")
                }
                editCommonFocusDialog.dialog.dismiss()
            }
            else ->{
                val adapter = source as WhiteNoiseRVAdapter
                val item = target as WhiteNoiseItem
                val viewHolder = payload as VH_whiteNoise
                // Only a changed choice restyles the old row, which is found by the index of an
                // item built from selectedType.
                if (adapter.selectedType != item.type) {
                    // This returns null when that row is not laid out, e.g. scrolled off screen,
                    // and its styling is then left as is.
                    val noiseViewHolder = adapter.recyclerView.findViewHolderForLayoutPosition(adapter.data.indexOf(adapter.whiteNoiseDialog.WhiteNoiseItem(adapter.selectedType))) as VH_whiteNoise?
                    if (noiseViewHolder != null) {
                        noiseViewHolder.btn_icon.isSelected = false
                        noiseViewHolder.tv_title.isSelected = false
                        noiseViewHolder.tv_title.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL)
                    }
                }
                // Clicking the current sound still reapplies styling, saves the type and restarts
                // looping playback.
                adapter.selectedType = item.type
                viewHolder.btn_icon.isSelected = true
                viewHolder.tv_title.isSelected = true
                viewHolder.tv_title.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD)
                adapter.whiteNoiseDialog.prefsEditor.putInt("whiteNoise_type", item.type).apply()
                Tomato_whiteNoise_Player.playNoise(adapter.context,item.type).startLooping()
                val noiseListener = adapter.whiteNoiseDialog.noiseListener
                // The listener is optional and, when set, gets the new type.
                if (noiseListener!= null) {
                    noiseListener.onSelect2(item.type)
                }
            }
        }
    }


}
