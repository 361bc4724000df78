/*
 * Binds a top-level schedule row in a BaseNodeAdapter tree. The first convert fills the whole row
 * from a Schedule_Parent, while the payload overload refreshes only the parts named by integer
 * payloads. A tap on the expand button calls expandOrCollapse with payload 101, which comes back
 * through the payload convert to animate the arrow and reshape the card; a tap elsewhere on the
 * row opens ScheduleEditActivity. Both convert paths use updateExpandState and updateDate, so full
 * and partial binds render the same way.
 */
package com.dradetra.Schedule.provider

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.InsetDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.dradetra.R
import com.dradetra.Schedule.activity.ScheduleEditActivity
import com.dradetra.Schedule.entity.Schedule_Parent
import com.dradetra.Schedule.viewHolder.VH_Parent
import com.dradetra.Util.ArrayUtils
import com.dradetra.Util.DateUtil
import com.dradetra.Util.Utils
import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import app.effect.FocusScheduleCheckListener
import java.text.SimpleDateFormat
import java.util.Date
import org.litepal.LitePalApplication

open class ParentProvider:BaseNodeProvider() {
    /**
     * Each background is one instance built when the class loads, using the LitePal application
     * context for dp conversion, and it is assigned to the itemView of every row that needs it.
     */
    companion object{
        @JvmField
        val topCornersBackground=InsetDrawable(GradientDrawable().apply {
            setTintList(ColorStateList.valueOf(Color.WHITE))
            shape=GradientDrawable.RECTANGLE
            // cornerRadii takes x/y pairs for top-left, top-right, bottom-right and bottom-left,
            // so only the top two corners get an 8dp radius; the InsetDrawable then insets the
            // card by 16dp on the left and right.
            cornerRadii= floatArrayOf(Utils.dp2px(LitePalApplication.getContext(),8f).toFloat(),Utils.dp2px(LitePalApplication.getContext(),8f).toFloat(),Utils.dp2px(LitePalApplication.getContext(),8f).toFloat(),Utils.dp2px(LitePalApplication.getContext(),8f).toFloat(),0f,0f,0f,0f)
        },Utils.dp2px(LitePalApplication.getContext(),16f),0,Utils.dp2px(LitePalApplication.getContext(),16f),0)
        @JvmField
        val allCornersBackground=InsetDrawable(GradientDrawable().apply {
            setTintList(ColorStateList.valueOf(Color.WHITE))
            shape=GradientDrawable.RECTANGLE
            // All eight radii are 8dp, which rounds every corner of the card.
            cornerRadii= floatArrayOf(Utils.dp2px(LitePalApplication.getContext(),8f).toFloat(),Utils.dp2px(LitePalApplication.getContext(),8f).toFloat(),Utils.dp2px(LitePalApplication.getContext(),8f).toFloat(),Utils.dp2px(LitePalApplication.getContext(),8f).toFloat(),Utils.dp2px(LitePalApplication.getContext(),8f).toFloat(),Utils.dp2px(LitePalApplication.getContext(),8f).toFloat(),Utils.dp2px(LitePalApplication.getContext(),8f).toFloat(),Utils.dp2px(LitePalApplication.getContext(),8f).toFloat())
        },Utils.dp2px(LitePalApplication.getContext(),16f),0,Utils.dp2px(LitePalApplication.getContext(),16f),0)
    }

    init {
        // Registering this id routes taps on the expand button to onChildClick instead of onClick.
        addChildClickViewIds(R.id.btn_expand)
    }

    override val itemViewType: Int
        get() {
            // The adapter compares this value with the item type it reports for a node to pick
            // this provider.
            return 2
        }

    override val layoutId: Int
        get() {
            return R.layout.layout_schedule_parent
        }

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        val vh_parent=helper as VH_Parent
        val schedule_parent=item as Schedule_Parent

        // A full bind sets the arrow without animation, so a recycled or newly shown row jumps
        // straight to its current state.
        updateExpandState(vh_parent,schedule_parent,false)
        // With no children there is nothing to expand, so the button is removed and its space is
        // freed, not just hidden.
        vh_parent.btn_expand.visibility=if(ArrayUtils.isEmpty(schedule_parent.scheduleChildren)) View.GONE else View.VISIBLE
        vh_parent.ck_finish.setOnCheckedChangeListener(FocusScheduleCheckListener(this, vh_parent, schedule_parent))
        vh_parent.ck_finish.isChecked=schedule_parent.finish
        // Priority 1 gives the low color and 2 the middle one; any other value, including 0 or
        // negatives, gives the high color.
        vh_parent.ck_finish.buttonTintList= ColorStateList.valueOf(context.resources.getColor(
                when(schedule_parent.priority){
                    1->R.color.priority_low
                    2->R.color.priority_midd
                    else->R.color.priority_high
                }))
        // Only the strike-through bit is toggled; other paint flags such as anti-aliasing are kept.
        vh_parent.tv_content.paint.isStrikeThruText=schedule_parent.finish
        vh_parent.tv_content.text=schedule_parent.content
        updateDate(vh_parent,schedule_parent)
        // The reminder label needs both a deadline and at least one remind, because the remind
        // time is computed from the deadline; only the first remind is shown, formatted as 24-hour
        // HH:mm.
        vh_parent.tv_remind.visibility=if(schedule_parent.deadline!=null&&!ArrayUtils.isEmpty(schedule_parent.reminds)) View.VISIBLE else View.GONE
        if(schedule_parent.deadline!=null&&!ArrayUtils.isEmpty(schedule_parent.reminds)){
            vh_parent.tv_remind.text=SimpleDateFormat("HH:mm").format(schedule_parent.reminds[0].getRemindTime(schedule_parent.deadline))
        }
    }

    /**
     * Handles partial updates: each Int payload refreshes one part and leaves the rest of the row
     * as it was bound. Payloads that are not Int, or not 101, 104, 105 or 106, are ignored.
     * Payload 104 replaces only the text, leaving the strike-through and checkbox unchanged.
     */
    override fun convert(helper: BaseViewHolder, item: BaseNode, payloads: List<Any>) {
        val vh_parent=helper as VH_Parent
        val schedule_parent=item as Schedule_Parent

        for(payload in payloads){
            if(payload is Int&&payload==101){
                // 101 is the payload onChildClick passes to expandOrCollapse, so this path
                // animates the arrow after a user toggle.
                updateExpandState(vh_parent,schedule_parent,true)
            }else if(payload is Int&&payload==104){
                vh_parent.tv_content.text=schedule_parent.content
            }else if(payload is Int&&payload==105){
                // 105 and 106 both recompute the date label and its color.
                updateDate(vh_parent,schedule_parent)
            }else if(payload is Int&& payload==106){
                updateDate(vh_parent,schedule_parent)
            }
        }
    }

    /**
     * Expanded rows show the arrow at 0 degrees and collapsed rows at 180; the animated path
     * rotates over 200 ms from whatever angle the view has now.
     */
    fun updateExpandState(vh_parent: VH_Parent,schedule_parent: Schedule_Parent,useAnimation: Boolean){
        if(schedule_parent.isExpanded){
            if(useAnimation){
                ViewCompat.animate(vh_parent.btn_expand).apply {
                    setDuration(200)
                    setInterpolator(DecelerateInterpolator())
                    rotation(0f)
                    start()
                }
            }else{
                vh_parent.btn_expand.rotation=0f
            }
        }else{
            if(useAnimation){
                ViewCompat.animate(vh_parent.btn_expand).apply {
                    setDuration(200)
                    setInterpolator(DecelerateInterpolator())
                    rotation(180f)
                    start()
                }
            }else{
                vh_parent.btn_expand.rotation=180f
            }
        }
        // When expanded, only the top corners are rounded and the bottom margin drops to 0, so the
        // child rows below read as a continuation of the same card; collapsed rows get full
        // rounding and an 8dp gap.
        vh_parent.itemView.background=if(schedule_parent.isExpanded) topCornersBackground else allCornersBackground
        (vh_parent.itemView.layoutParams as RecyclerView.LayoutParams).bottomMargin=if(schedule_parent.isExpanded) 0 else Utils.dp2px(context,8f)
        vh_parent.tv_divider.visibility=if(schedule_parent.isExpanded) View.VISIBLE else View.GONE
    }

    /**
     * The label is hidden when there is no deadline. Otherwise a deadline on today's date shows a
     * fixed label, one in the current year shows month and day, and one in any other year adds the
     * year.
     */
    fun updateDate(vh_parent: VH_Parent,schedule_parent: Schedule_Parent){
        vh_parent.tv_date.visibility=if(schedule_parent.deadline!=null) View.VISIBLE else View.GONE
        if(schedule_parent.deadline!=null){
            if(DateUtil.isSameDay(Date(),schedule_parent.deadline!!)){
                vh_parent.tv_date.text="今天"
            }else{
                vh_parent.tv_date.text=if(Date().year==schedule_parent.deadline!!.year){
                    SimpleDateFormat("M月d日").format(schedule_parent.deadline)
                }else{
                    SimpleDateFormat("yyyy年M月d日").format(schedule_parent.deadline)
                }
            }
            vh_parent.tv_date.setTextColor(
                    if(DateUtil.getTodayStart().timeInMillis>schedule_parent.deadline!!.time){
                        context.resources.getColor(R.color.colorEverySelectButton)
                    }else{
                        context.resources.getColor(R.color.colorTextDescription)
                    })
        }
    }

    override fun onChildClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        when(view.id){
            // expandOrCollapse is called with animation and notification on and parent payload
            // 101, which the adapter delivers back to the payload convert for this row.
            R.id.btn_expand->{
                (getAdapter() as BaseNodeAdapter).expandOrCollapse(position,true,true,101)
            }
        }
    }

    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        val intent= Intent(context, ScheduleEditActivity::class.java)
        // The edit screen receives the item's createTime under the key schedule_createTime; the
        // cast assumes every node handled here is a Schedule_Parent.
        intent.putExtra("schedule_createTime",(data as Schedule_Parent).createTime)
        context.startActivity(intent)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // Creating a VH_Parent here is what makes the casts in both convert methods hold.
        return VH_Parent(LayoutInflater.from(context).inflate(R.layout.layout_schedule_parent,parent,false))
    }
}
