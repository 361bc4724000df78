/*
 * Packages one deferred action and the object it acts on into a Runnable, so a caller can hand it
 * to a Handler or thread and run it later. Each constructor overload stores its argument as target
 * and fixes a numeric taskId. run() switches on that id and casts target back to the matching type
 * before acting. The overload is picked from the argument's declared type at the call site, so an
 * object passed through a Context-typed variable gets id 18 whatever activity it is. The actions
 * cover menu refreshes, ending a HandlerThread, saving or resetting images, label chips,
 * palette-based tinting, adapters and animations.
 */
package app.anim

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.HandlerThread
import android.view.MenuItem
import android.view.View
import android.widget.CheckBox
import androidx.activity.ComponentActivity
import androidx.appcompat.widget.Toolbar
import androidx.palette.graphics.Palette
import androidx.palette.graphics.Target
import com.dradetra.R
import com.dradetra.DataBase.Table_Image
import com.dradetra.DataBase.day.Table_DayLabel
import com.dradetra.Days.DaysActivity
import com.dradetra.Days.activity.DayAddActivity
import com.dradetra.Days.activity.DayDetailActivity
import com.dradetra.Days.activity.DayEditActivity
import com.dradetra.Days.activity.DayRecordAddActivity
import com.dradetra.Days.activity.DayRecordEditActivity
import com.dradetra.Days.adapter.DayRVAdapter
import com.dradetra.Days.fragment.DaysDisplayLabelListener
import com.dradetra.Days.fragment.DaysDisplayPreDrawListener
import com.dradetra.HabitFormation.viewHolder.VH_habit
import com.dradetra.Home.viewHolder.VH_Habit_Home
import com.dradetra.Util.Utils
import com.google.android.material.chip.Chip
import app.media.DeferredMediaAction
import loading.ChipAdder
import org.litepal.LitePal

class DispatchRunnable : Runnable {
    /**
     * Set only by the constructors. Ids run 0 to 29, with 2 to 9 and 11 to 15 unused; add new ids
     * by value, not by position.
     */
    val taskId: Int
    /**
     * Holds the constructor argument as Any?, and run() relies on taskId alone to know which cast
     * is valid. Only the Runnable? overload can store null here.
     */
    val target: Any?

    constructor(target: ComponentActivity) {
        taskId = 0
        this.target = target
    }

    constructor(target: Toolbar) {
        taskId = 1
        this.target = target
    }

    constructor(target: HandlerThread) {
        taskId = 10
        this.target = target
    }

    constructor(target: Runnable?) {
        taskId = 16
        this.target = target
    }

    constructor(target: List<*>) {
        taskId = 17
        this.target = target
    }

    constructor(target: Context) {
        taskId = 18
        this.target = target
    }

    constructor(target: DaysActivity) {
        taskId = 19
        this.target = target
    }

    constructor(target: DayAddActivity) {
        taskId = 20
        this.target = target
    }

    constructor(target: DayDetailActivity) {
        taskId = 21
        this.target = target
    }

    constructor(target: DayEditActivity) {
        taskId = 22
        this.target = target
    }

    constructor(target: DayRecordAddActivity) {
        taskId = 23
        this.target = target
    }

    constructor(target: DayRecordEditActivity) {
        taskId = 24
        this.target = target
    }

    constructor(target: DayRVAdapter) {
        taskId = 25
        this.target = target
    }

    constructor(target: DaysDisplayPreDrawListener) {
        taskId = 26
        this.target = target
    }

    constructor(target: DaysDisplayLabelListener) {
        taskId = 27
        this.target = target
    }

    constructor(target: VH_habit) {
        taskId = 28
        this.target = target
    }

    constructor(target: VH_Habit_Home) {
        taskId = 29
        this.target = target
    }

    /**
     * Does no thread switching of its own, so every action runs on whichever thread invokes run().
     * The view work in most ids must therefore happen on the thread that owns those views.
     */
    override fun run() {
        // The else arm catches every id not listed. Because taskId is only set by the
        // constructors, the else arm is reached only for 29, the VH_Habit_Home overload.
        when (taskId) {
            0 -> (target as ComponentActivity).invalidateOptionsMenu()
            1 -> (target as Toolbar).invalidateMenu()
            10 -> {
                val handlerThread: HandlerThread = target as HandlerThread
                // quit() stops the thread's looper without delivering messages still queued on it.
                handlerThread.quit()
            }
            16 -> {
                // A null target makes this case do nothing.
                val runnableRunnable: Runnable? =
                    target as Runnable?
                runnableRunnable?.run()
            }
            17 -> {
                val target1: List<*> = target as List<*>
                // Each element must be a String, otherwise the cast throws ClassCastException
                // partway through, after earlier elements were already passed to saveToDB. An
                // empty list saves nothing, and duplicates are passed once each.
                for (uri in target1) Table_Image.saveToDB(uri as String)
            }
            18 -> {
                val context: Context = target as Context
                // Hands the stored context to Table_Image.resetWebImg.
                Table_Image.resetWebImg(context)
            }
            19 -> {
                (target as DaysActivity).drawer.closeDrawer()
            }
            20 -> {
                (target as DayAddActivity).run {
                    // Null when the extra is absent; it is handed unchanged to every
                    // DeferredMediaAction below.
                    val labelCreateTime = getIntent().getStringExtra("label_createTime")
                    // Loads every Table_DayLabel row through LitePal on the current thread. The !!
                    // below throws if the result is null, and an empty table creates no chips.
                    val labelListOut: MutableList<Table_DayLabel>? =
                        org.litepal.LitePal.findAll(
                            Table_DayLabel::class.java
                        )
                    for (label in labelListOut!!) {
                        // View.inflate reached through CheckBox, with no parent, so the chip is
                        // not attached yet. The cast to Chip requires the layout's root to be a
                        // Chip.
                        val baseView: View =
                            CheckBox.inflate(
                                this,
                                R.layout.activity_whim_chip,
                                null
                            )
                        val chip: Chip = baseView as Chip
                        chip.text = label.name
                        chip.tag = label.createTime
                        // Each chip is posted separately to the activity's handler, so adding
                        // happens later, one chip per message, in label order.
                        handler.post(
                            DeferredMediaAction(
                                this,
                                chip,
                                label,
                                labelCreateTime
                            )
                        )
                    }
                }
            }
            21 -> {
                (target as DayDetailActivity).run {
                    // A non-null palette selects colors derived from the image; otherwise fixed
                    // resource colors are used.
                    val palette: Palette? = this.palette
                    if (palette != null) {
                        val defaultDayColor = getResources().getColor(R.color.MD3_primary40)
                        // getDominantColor falls back to its argument only when the palette has no
                        // dominant swatch. That argument is the vibrant swatch's color, or
                        // MD3_primary40 when there is no vibrant swatch either.
                        val mainPrimary =
                            palette.getDominantColor(palette.getColorForTarget(Target.VIBRANT, defaultDayColor))
                        //文字
                        titleView.setTextColor(mainPrimary)
                        stateView.setTextColor(mainPrimary)
                        //toolbar及menu
                        val dom: Float = 0.85f
                        val refColor = getResources().getColor(R.color.orange)
                        // The dominant swatch's color again, this time with orange as the
                        // fallback. Without a dominant swatch, curColor therefore starts out equal
                        // to refColor.
                        var curColor = palette.getDominantColor(
                            getResources().getColor(R.color.orange)
                        )
                        // Passes the start color, orange and weight 0.85 to Utils.blendColor. The
                        // result tints the three buttons, the menu icons, the navigation icon, the
                        // title, the subtitle and the overflow icon.
                        curColor = Utils.blendColor(curColor, refColor, dom)
                        //按钮
                        button1.setTextColor(curColor)
                        button1.iconTint = ColorStateList.valueOf(curColor)
                        button2.setTextColor(curColor)
                        button2.iconTint = ColorStateList.valueOf(curColor)
                        button3.setTextColor(curColor)
                        button3.iconTint = ColorStateList.valueOf(curColor)
                        // button1 (edit) is coloured twice with the same value; the second pair has no
                        // extra effect.
                        button1.setTextColor(curColor)
                        button1.iconTint = ColorStateList.valueOf(curColor)
                        //menu
                        val num = toolbar.menu!!.size() - (if (toolbar.overflowIcon == null) 0 else 1) //去掉溢出按钮
                        for (i in 0 until num) {
                            val item: MenuItem = toolbar.menu!!.getItem(i)
                            // Every counted item must have an icon, or the !! throws.
                            item.icon!!.setTint(curColor)
                        }
                        if (toolbar.navigationIcon != null) {
                            toolbar.navigationIcon!!.setTint(curColor)
                        }
                        //color
                        toolbar.setTitleTextColor(curColor)
                        toolbar.setSubtitleTextColor(curColor)
                        toolbar.overflowIcon!!.setTint(curColor)
                    } else {
                        // Without a palette, the title and state text use MD3_dark90 and the menu
                        // items are left untinted.
                        val defaultColor =
                            getResources().getColor(R.color.MD3_dark90)
                        //文字
                        titleView.setTextColor(defaultColor)
                        stateView.setTextColor(defaultColor)
                        //toolbar及menu
                        val dom: Float = 0.85f
                        val refColor = getResources().getColor(R.color.orange)
                        // Same call as the palette branch, but with orange first and the fixed
                        // color #515151 second, so every screen without a palette gets the same
                        // tint.
                        val curColor =
                            Utils.blendColor(refColor, Color.parseColor("#515151"), dom)
                        //按钮
                        button1.setTextColor(curColor)
                        button1.iconTint = ColorStateList.valueOf(curColor)
                        button2.setTextColor(curColor)
                        button2.iconTint = ColorStateList.valueOf(curColor)
                        button3.setTextColor(curColor)
                        button3.iconTint = ColorStateList.valueOf(curColor)
                        button1.setTextColor(curColor)
                        button1.iconTint = ColorStateList.valueOf(curColor)
                        //menu
                        //没有
                        if (toolbar.navigationIcon != null) {
                            toolbar.navigationIcon!!.setTint(curColor)
                        }
                        //color
                        toolbar.setTitleTextColor(curColor)
                        toolbar.setSubtitleTextColor(curColor)
                        // Tinted only when an overflow icon is present.
                        if (toolbar.overflowIcon != null) toolbar.overflowIcon!!.setTint(
                            curColor
                        )
                    }
                }

            }
            22 -> {
                (target as DayEditActivity).run {
                    getIntent().getStringExtra("label_createTime")
                    val labelList: MutableList<Table_DayLabel>? =
                        org.litepal.LitePal.findAll(
                            Table_DayLabel::class.java
                        )
                    // Same loading and inflating as id 20, but each chip is posted through
                    // ChipAdder, which gets only the activity, the chip and the label.
                    for (label in labelList!!) {
                        val baseView: View =
                            CheckBox.inflate(
                                this,
                                R.layout.activity_whim_chip,
                                null
                            )
                        val chip: Chip = baseView as Chip
                        chip.text = label.name
                        chip.tag = label.createTime
                        handler.post(ChipAdder(this, chip, label))
                    }
                }
            }
            23 -> {
                (target as DayRecordAddActivity).run {
                    // Installs a fresh GridImageAdapter over an empty list and keeps it in
                    // imageAdapter, so later code reaches the same adapter through that field. Ids
                    // 23 and 24 do this identically for the add and edit record screens.
                    val adapter =
                        GridImageAdapter(R.layout.item_img_button, ArrayList())
                    imageAdapter = adapter
                    imageRecyclerView.setAdapter(adapter)
                }
            }
            24 -> {
                (target as DayRecordEditActivity).run {
                    val adapter = GridImageAdapter(R.layout.item_img_button, ArrayList())
                    imageAdapter = adapter
                    imageRecyclerView.setAdapter(adapter)
                }
            }
            25 -> {
                (target as DayRVAdapter).run {
                    try {
                        // Blocks the calling thread for 200 ms before animation is enabled again; if interrupted,
                        // it stays off and only the stack trace is printed.
                        Thread.sleep(200)
                        animationEnable = true
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    }
                }
            }
            26 -> {
                (target as DaysDisplayPreDrawListener).run {
                    (fragment.activity as DaysActivity).drawer.let {
                        // Assumes activity is a DaysActivity; the cast throws otherwise, and the
                        // drawer may be null, in which case nothing is called.
                        if (it != null) it.closeDrawer()
                    }
                }
            }
            27 -> {
                (target as DaysDisplayLabelListener).run {
                    // Asks the fragment's adapter to reload its data.
                    fragment.adapter.reloadData()
                }
            }
            // Both this arm and the else arm start the lav_finish animation, on a VH_habit here
            // and on a VH_Habit_Home there.
            28 -> {
                (target as VH_habit).lav_finish.playAnimation()
            }
            else -> {
                (target as VH_Habit_Home).lav_finish.playAnimation()
            }
        }
    }
}
