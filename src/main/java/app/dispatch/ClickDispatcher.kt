/*
 * Routes click events from many screens through one View.OnClickListener class. Each public
 * constructor pairs a target with an argument of fixed types and stores an integer action code,
 * and onClick switches on that code, casts both values back to those types and runs the matching
 * action. The actions open detail or focus screens with Intent extras, preview images, move an
 * icon picker's selection and tint, swap one dialog for another, or dismiss a Snackbar before
 * forwarding the click. The dispatcher keeps only the three constructor values; everything it
 * changes lives on the target, its outer object or the argument.
 */
package app.dispatch

import android.content.Intent
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.RecyclerView
import cc.shinichi.library.ImagePreview
import com.dradetra.Days.activity.DayDetailActivity
import com.dradetra.Days.adapter.DayRVAdapter
import com.dradetra.Days.adapter.DayRecordAdapter
import com.dradetra.Days.entity.Day
import com.dradetra.Days.entity.Day_Record
import com.dradetra.HabitFormation.activity.HabitAddActivity
import com.dradetra.HabitFormation.activity.HabitDetailActivity
import com.dradetra.HabitFormation.activity.HabitEditActivity
import com.dradetra.HabitFormation.activity.HabitStoreActivity
import com.dradetra.HabitFormation.adapter.HabitArchiveRVAdapter
import com.dradetra.HabitFormation.adapter.HabitInsistRVAdapter
import com.dradetra.HabitFormation.dialog.Habit_dialog_sign
import com.dradetra.HabitFormation.entity.Habit
import com.dradetra.MainActivity
import com.dradetra.R
import com.dradetra.Schedule.Schedule_ChildRVAdapter
import com.dradetra.Tomato.CommonFocusItem
import com.dradetra.Tomato.activity.TomatoChronoActivity
import com.dradetra.Tomato.activity.TomatoChronoActivityListener
import com.dradetra.Tomato.activity.TomatoFocusActivity
import com.dradetra.Tomato.activity.TomatoFocusActivityListener
import com.dradetra.Tomato.dialog.Tomato_dialog_commonFocus
import com.dradetra.Tomato.dialog.Tomato_dialog_relate
import com.dradetra.Tomato.dialog.Tomato_dialog_relate_schedule
import com.dradetra.Util.Utils
import com.chad.library.adapter.base.BaseBinderAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.snackbar.Snackbar

/** 点击事件调度分发器：按目标类型静态类型分发,直接调用目标方法。 */
class ClickDispatcher private constructor(val actionType: Int, val target: Any, val argument: Any) : View.OnClickListener {
    /**
     * The casts in each branch hold because the primary constructor is private, so only the typed
     * secondary constructors below can choose actionType. A code therefore always arrives with the
     * types its branch expects. Every code those constructors use has a branch, so the missing
     * else is never reached.
     */
    override fun onClick(v: View) {
        when (actionType) {
            0 -> { // BaseBinderAdapter item click
                val holder = target as BaseViewHolder
                val adapter = argument as BaseBinderAdapter
                val adapterPosition = holder.bindingAdapterPosition
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    adapter.getItemBinder(holder.itemViewType)
                    adapter.data[adapterPosition]
                }
            }
            // Only the day's createTime is passed, under the key "dayCreateTime", so whatever
            // reads this Intent must use the same key string. The adapter's context both builds
            // the Intent and starts the activity.
            2 -> { // DayRVAdapter: open the day's detail
                val outerClass = target as DayRVAdapter
                val makeDay = argument as Day
                val intent = Intent(outerClass.context, DayDetailActivity::class.java)
                intent.putExtra("dayCreateTime", makeDay.createTime)
                outerClass.context.startActivity(intent)
            }
            3 -> { // DayRecordAdapter: preview the record's images
                val outerClass = target as DayRecordAdapter
                val day_record = argument as Day_Record
                val imageList = day_record.imageList
                // The image list is handed over on every click so one record's images never carry
                // over into another record's preview. A record with an empty image list makes
                // start() throw, so callers must only attach this listener when the record has
                // images; clicks within 1500 ms of the last successful open are ignored.
                ImagePreview.getInstance()
                    .setContext(outerClass.context)
                    .setImageList(imageList)
                    .setShowCloseButton(false)
                    .setShowDownButton(false)
                    .setEnableDragClose(true)
                    .setEnableUpDragClose(true)
                    .start()
            }
            // Moves the selection highlight. First the previous item's selected-background view is
            // cleared; the safe calls skip this on the first pick, while selectedItem is still
            // null. Then the clicked item becomes selectedItem and is marked, and both the icon
            // background and the preview are tinted with its color. For example, picking a red
            // item after a blue one un-highlights blue and tints both views red. Clicking the item
            // that is already selected clears it and marks it again, so it stays selected.
            4 -> { // HabitAddActivity.Habit_dialog_iconChange.ColorRVAdapter: select a color
                val outerClass = target as HabitAddActivity.Habit_dialog_iconChange.ColorRVAdapter
                val colorItem = argument as HabitAddActivity.Habit_dialog_iconChange.ColorItem
                outerClass.selectedItem?.holder?.getView<View>(R.id.iconChange_item_bg_selected)?.isSelected = false
                outerClass.selectedItem = colorItem
                colorItem.holder.getView<View>(R.id.iconChange_item_bg_selected).isSelected = true
                outerClass.outer.iconBackground.backgroundTintList = ColorStateList.valueOf(colorItem.color)
                outerClass.outer.iconPreview.backgroundTintList = ColorStateList.valueOf(colorItem.color)
            }
            // Uses the same selection swap as the color branch, but the chosen emoji replaces the
            // preview's text and no tint changes.
            5 -> { // HabitAddActivity.Habit_dialog_iconChange.EmojiRVAdapter: select an emoji
                val outerClass = target as HabitAddActivity.Habit_dialog_iconChange.EmojiRVAdapter
                val emojiItem = argument as HabitAddActivity.Habit_dialog_iconChange.EmojiItem
                outerClass.selectedItem?.holder?.getView<View>(R.id.iconChange_item_bg_selected)?.isSelected = false
                outerClass.selectedItem = emojiItem
                emojiItem.holder.getView<View>(R.id.iconChange_item_bg_selected).isSelected = true
                outerClass.outer.iconPreview.text = emojiItem.emoji
            }
            // Mirrors code 4 for the edit screen's picker, so any change to the selection
            // behaviour has to be made in both branches.
            6 -> { // HabitEditActivity.Habit_dialog_iconChange.ColorRVAdapter: select a color
                val outerClass = target as HabitEditActivity.Habit_dialog_iconChange.ColorRVAdapter
                val colorItem = argument as HabitEditActivity.Habit_dialog_iconChange.ColorItem
                outerClass.selectedItem?.holder?.getView<View>(R.id.iconChange_item_bg_selected)?.isSelected = false
                outerClass.selectedItem = colorItem
                colorItem.holder.getView<View>(R.id.iconChange_item_bg_selected).isSelected = true
                outerClass.outer.iconBackground.backgroundTintList = ColorStateList.valueOf(colorItem.color)
                outerClass.outer.iconPreview.backgroundTintList = ColorStateList.valueOf(colorItem.color)
            }
            // Mirrors code 5 for the edit screen's emoji picker.
            7 -> { // HabitEditActivity.Habit_dialog_iconChange.EmojiRVAdapter: select an emoji
                val outerClass = target as HabitEditActivity.Habit_dialog_iconChange.EmojiRVAdapter
                val emojiItem = argument as HabitEditActivity.Habit_dialog_iconChange.EmojiItem
                outerClass.selectedItem?.holder?.getView<View>(R.id.iconChange_item_bg_selected)?.isSelected = false
                outerClass.selectedItem = emojiItem
                emojiItem.holder.getView<View>(R.id.iconChange_item_bg_selected).isSelected = true
                outerClass.outer.iconPreview.text = emojiItem.emoji
            }
            // The Intent goes through the ActivityResultLauncher rather than startActivity, so the
            // add screen's result comes back to the callback the store activity registered. The
            // null second argument passes no launch options.
            8 -> {//HabitStoreActivity: add a new habit
                val outerClass = target as HabitStoreActivity
                val launcher_createFire = argument as ActivityResultLauncher<Intent>
                val intent = Intent(outerClass, HabitAddActivity::class.java)
                launcher_createFire.launch(intent, null)
            }
            // Opens the detail screen with only the habit's createTime under "habit_createTime".
            // Code 10 sends the same key, so both habit lists lead to one detail screen that reads
            // a single extra.
            9 -> { //HabitArchiveRVAdapter: open the habit's detail
                val outerClass = target as HabitArchiveRVAdapter
                val makeHabit = argument as Habit
                val intent = Intent(outerClass.context, HabitDetailActivity::class.java)
                intent.putExtra("habit_createTime", makeHabit.createTime)
                outerClass.context.startActivity(intent)
            }
            // Same as code 9, for the list of habits still being kept up.
            10 -> { //HabitInsistRVAdapter: open the habit's detail
                val outerClass = target as HabitInsistRVAdapter
                val makeHabit = argument as Habit
                val intent = Intent(outerClass.context, HabitDetailActivity::class.java)
                intent.putExtra("habit_createTime", makeHabit.createTime)
                outerClass.context.startActivity(intent)
            }
            // On the first tab the countdown needs a duration. The loop takes the key of the first
            // value that focusAdapter.selectedItems yields, in that map's iteration order, and
            // converts it with toInt(). If nothing is selected, a 1500 ms snackbar asks the user
            // to choose a focus length first. Otherwise the duration is saved as
            // "defaultCommonFocus" and passed as the "FocusTime" extra: a selected item whose key
            // converts to 25 stores 25 and starts TomatoFocusActivity with FocusTime 25. Any other
            // tab starts the chronometer screen with no extras.
            11 -> { // MainActivity: start focusing
                val outerClass = target as MainActivity
                val sp = argument as SharedPreferences
                if (outerClass.tabLayout.getSelectedTabPosition() == 0) {
                    var firstSelectItem: Int? = null
                    for (selectItem in outerClass.focusAdapter.selectedItems.values) {
                        firstSelectItem = selectItem.key.toInt()
                        break
                    }
                    if (firstSelectItem == null) {
                        Utils.showSnackbar(v, "请先选择选择专注时长", 1500, "知道了")
                    }
                    else{
                        // apply() updates the in-memory preferences at once and writes to disk in
                        // the background. The new default is therefore readable right away without
                        // blocking the click.
                        sp.edit().putInt("defaultCommonFocus", firstSelectItem).apply()
                        //跳转到专注界面
                        val intent = Intent(outerClass, TomatoFocusActivity::class.java)
                        intent.putExtra("FocusTime", firstSelectItem)
                        outerClass.startActivity(intent)
                    }
                } else {
                    //跳转到正记时界面
                    outerClass.startActivity(Intent(outerClass, TomatoChronoActivity::class.java))
                }
            }
            12 -> { //Schedule_ChildRVAdapter: add item click
                val outerClass = target as Schedule_ChildRVAdapter
                val vh = argument as Schedule_ChildRVAdapter.VH_Child_add
                outerClass.removeAt(vh.layoutPosition)
            }
            // Closes the schedule dialog through its dialog field first. It then shows a new
            // relate dialog built from the activity's relateInfo pair, added to the activity's
            // fragment manager and tagged with the relate dialog's class name. Codes 14, 15 and 16
            // repeat this swap and differ only in which dialog is closed and whether the activity
            // is reached directly or through a listener's activity field.
            13 -> { //TomatoChronoActivity.dialog_relate_schedule
                val outerClass = target as TomatoChronoActivity
                val builder = argument as Tomato_dialog_relate_schedule
                builder.dialog.dismiss()
                val dialog = Tomato_dialog_relate.newInstance(outerClass.relateInfo.first, outerClass.relateInfo.second)
                dialog.show(outerClass.supportFragmentManager, Tomato_dialog_relate::class.java.name)
            }
            14 -> { //TomatoChronoActivityListener.dialog_relate_habit
                val outerClass = target as TomatoChronoActivityListener
                val habit_dialog_sign = argument as Habit_dialog_sign
                // The sign dialog is closed through dismiss() before the relate dialog opens.
                habit_dialog_sign.dismiss()
                // relateInfo is read when the click happens, so the relate dialog gets whatever
                // pair the activity holds at that moment, not the pair it held when this listener
                // was built.
                val dialog = Tomato_dialog_relate.newInstance(outerClass.activity.relateInfo.first, outerClass.activity.relateInfo.second)
                dialog.show(outerClass.activity.supportFragmentManager, Tomato_dialog_relate::class.java.name)
            }
            // Same as code 13, on the focus screen.
            15 -> { //TomatoFocusActivity.dialog_relate_schedule
                val outerClass = target as TomatoFocusActivity
                val builder = argument as Tomato_dialog_relate_schedule
                builder.dialog.dismiss()
                val dialog = Tomato_dialog_relate.newInstance(outerClass.relateInfo.first, outerClass.relateInfo.second)
                dialog.show(outerClass.supportFragmentManager, Tomato_dialog_relate::class.java.name)
            }
            // Same as code 14, reached through TomatoFocusActivityListener; here the sign dialog
            // is named builder.
            16 -> { //TomatoFocusActivityListener.dialog_relate_habit
                val outerClass = target as TomatoFocusActivityListener
                val builder = argument as Habit_dialog_sign
                builder.dismiss()
                val dialog = Tomato_dialog_relate.newInstance(outerClass.activity.relateInfo.first, outerClass.activity.relateInfo.second)
                dialog.show(outerClass.activity.supportFragmentManager, Tomato_dialog_relate::class.java.name)
            }
            // Saves the picked duration as "FocusTime" through the dialog's editor and calls
            // selectListener only when one is set. The dialog is closed last, so the listener runs
            // while the dialog is still showing. For an item with duration 30, FocusTime becomes
            // 30 and onSelect(30) is called before the dismiss.
            17 -> { //Tomato_dialog_commonFocus: pick a common focus time
                val outerClass = target as Tomato_dialog_commonFocus.CommonFocusRVAdapter
                val item = argument as CommonFocusItem
                outerClass.outer.editor.putInt("FocusTime", item.duration).apply()
                if (outerClass.outer.selectListener != null) {
                    outerClass.outer.selectListener!!.onSelect(item.duration)
                }
                outerClass.outer.dialog.dismiss()
            }
            // The Snackbar is dismissed before the wrapped listener runs. The listener receives
            // the same clicked view v, so it sees the action button just as if it were attached
            // directly.
            18 -> { //Snackbar action: dismiss, then run the listener
                val outerClass = target as Snackbar
                val listener = argument as View.OnClickListener
                outerClass.dismiss()
                listener.onClick(v)
            }
        }
    }
    /**
     * Each secondary constructor fixes the action code for its pair of types, and that code must
     * match the onClick branch whose casts use those types. Adding an action therefore takes a new
     * code, a new constructor and a new branch together.
     */
    constructor(target: DayRVAdapter, argument: Day) : this(2, target, argument)
    constructor(target: DayRecordAdapter, argument: Day_Record) : this(3, target, argument)
    constructor(target: HabitAddActivity.Habit_dialog_iconChange.ColorRVAdapter, argument: HabitAddActivity.Habit_dialog_iconChange.ColorItem) : this(4, target, argument)
    constructor(target: HabitAddActivity.Habit_dialog_iconChange.EmojiRVAdapter, argument: HabitAddActivity.Habit_dialog_iconChange.EmojiItem) : this(5, target, argument)
    constructor(target: HabitEditActivity.Habit_dialog_iconChange.ColorRVAdapter, argument: HabitEditActivity.Habit_dialog_iconChange.ColorItem) : this(6, target, argument)
    constructor(target: HabitEditActivity.Habit_dialog_iconChange.EmojiRVAdapter, argument: HabitEditActivity.Habit_dialog_iconChange.EmojiItem) : this(7, target, argument)
    /**
     * onClick casts the launcher back with an unchecked generic cast. Only this constructor's
     * parameter type guarantees that the launcher takes an Intent.
     */
    constructor(target: HabitStoreActivity, argument: ActivityResultLauncher<Intent>) : this(8, target, argument)
    constructor(target: HabitArchiveRVAdapter, argument: Habit) : this(9, target, argument)
    constructor(target: HabitInsistRVAdapter, argument: Habit) : this(10, target, argument)
    /**
     * MainActivity is paired with its SharedPreferences so the focus branch can store the chosen
     * default duration.
     */
    constructor(target: MainActivity, argument: SharedPreferences) : this(11, target, argument)
    constructor(target: Schedule_ChildRVAdapter, argument: Schedule_ChildRVAdapter.VH_Child_add) : this(12, target, argument)
    /**
     * Codes 14 and 13 appear out of numeric order here; the code number, not the position, selects
     * the branch.
     */
    constructor(target: TomatoChronoActivityListener, argument: Habit_dialog_sign) : this(14, target, argument)
    constructor(target: TomatoChronoActivity, argument: Tomato_dialog_relate_schedule) : this(13, target, argument)
    constructor(target: TomatoFocusActivityListener, argument: Habit_dialog_sign) : this(16, target, argument)
    constructor(target: TomatoFocusActivity, argument: Tomato_dialog_relate_schedule) : this(15, target, argument)
    constructor(target: Tomato_dialog_commonFocus.CommonFocusRVAdapter, argument: CommonFocusItem) : this(17, target, argument)
    /**
     * Code 0 is the only pairing whose target is a view holder rather than the owning adapter,
     * screen or dialog.
     */
    constructor(target: BaseViewHolder, argument: BaseBinderAdapter) : this(0, target, argument)
    constructor(target: Snackbar, argument: View.OnClickListener) : this(18, target, argument)
}
