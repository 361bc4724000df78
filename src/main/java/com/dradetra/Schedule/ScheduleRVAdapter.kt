/*
 * Shows schedule items as a three-level tree of boxes, parents and children, where each parent
 * sits in one of five date boxes: overdue, today, future, no date or completed. On construction it
 * fills the five parent lists on five worker threads, waits for all of them, wraps the non-empty
 * lists in boxes and then registers listeners with the parent and child managers. Later changes
 * arrive through parentListener, which reloads the parent by createTime, works out its box with
 * getBoxType and moves rows between boxes. Boxes are added when they gain their first parent and
 * dropped when they lose their last. parentBoxType records which box each shown parent is in, and
 * boxesByType maps each type to its box object, so listener calls can find the rows to change.
 */
package com.dradetra.Schedule

import android.annotation.SuppressLint
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Build
import android.view.View
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.mapper.ParentLoader
import com.dradetra.DataBase.schedule.Table_Link_Schedule_Label
import com.dradetra.Schedule.entity.Schedule_Box
import com.dradetra.Schedule.entity.Schedule_Child
import com.dradetra.Schedule.entity.Schedule_Parent
import com.dradetra.Schedule.manager.ScheduleManager_child
import com.dradetra.Schedule.manager.ScheduleManager_parent
import com.dradetra.Schedule.manager.listener.ScheduleOnChangeListener_child
import com.dradetra.Schedule.manager.listener.ScheduleOnChangeListener_parent
import com.dradetra.Schedule.provider.BoxProvider
import com.dradetra.Schedule.provider.ChildProvider
import com.dradetra.Schedule.provider.ParentProvider
import com.dradetra.Util.ArrayUtils
import com.dradetra.Util.DateUtil
import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseNode
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import org.litepal.LitePal

/**
 * mode and labelCreateTime pick which loader runs in init and, through filteredOut, which changed
 * parents the listener shows: mode 1 limits the list to one label, and mode 0 with "2" limits it
 * to unlabelled parents.
 */
class ScheduleRVAdapter(@JvmField val mode : Int,@JvmField var labelCreateTime: String) : BaseNodeAdapter() {

    // 缓存：记录每个 parent 最后一次出现的 box 类型
    // The five loader threads write it at the same time, so it must be a concurrent map.
    @JvmField val parentBoxType = ConcurrentHashMap<String, Int>(200)

    /**
     * Set by buildBoxes; each call replaces all five boxes and their entries in boxesByType.
     */
    private lateinit var overdueBox: Schedule_Box
    private lateinit var todayBox: Schedule_Box
    private lateinit var futureBox: Schedule_Box
    private lateinit var noDateBox: Schedule_Box
    private lateinit var completedBox: Schedule_Box
    /**
     * One entry per box type, overwritten on every buildBoxes call; the listeners read it with !!,
     * so they need buildBoxes to have run first.
     */
    private val boxesByType = HashMap<Int, Schedule_Box>(5, 1f)

    override fun getItemType(
        data: List<BaseNode>,
        position: Int
    ): Int {
        // The numbers 3, 2 and 1 let BaseNodeAdapter pick the registered provider for a box,
        // parent or child row; any other node gets -1.
        val baseNode = data[position];
        return if (baseNode is Schedule_Box){3}
        else if (baseNode is Schedule_Parent){2}
        else if (baseNode is Schedule_Child){1}
        else{-1};
    }

    /**
     * Gives every row zero offsets and draws nothing, so attaching it leaves the layout unchanged.
     */
    inner class ScheduleItemDecoration : RecyclerView.ItemDecoration(){
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val layoutParams = view.layoutParams as RecyclerView.LayoutParams
            layoutParams.viewLayoutPosition
            outRect.set(0,0,0,0);
            val position = parent.getChildAdapterPosition(view)
            // 通过外部 adapter 取条目
            val nodeAdapter: ScheduleRVAdapter? = this@ScheduleRVAdapter
            nodeAdapter!!.getItem(position)
        }

        override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {}

        override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {}
    }

    /**
     * Creates all five boxes, so a listener can later insert into one that is still empty, but
     * returns only those with parents, in the fixed order overdue, today, future, no date,
     * completed; if all lists are empty the result is empty.
     */
    fun buildBoxes(
        overs: List<Schedule_Parent>,
        todays: List<Schedule_Parent>,
        futures: List<Schedule_Parent>,
        noDates: List<Schedule_Parent>,
        completeds: List<Schedule_Parent>
    ): List<Schedule_Box> {
        val boxes = ArrayList<Schedule_Box>()
        overdueBox = Schedule_Box(Box_Type_Overdue, "已逾期", overs)
        todayBox = Schedule_Box(Box_Type_Today, "今天", todays)
        futureBox = Schedule_Box(Box_Type_Future, "将来", futures)
        noDateBox = Schedule_Box(Box_Type_NoData, "无日期", noDates)
        completedBox = Schedule_Box(Box_Type_Completed, "已完成", completeds)
        boxesByType[Box_Type_Overdue] = overdueBox
        boxesByType[Box_Type_Today] = todayBox
        boxesByType[Box_Type_Future] = futureBox
        boxesByType[Box_Type_NoData] = noDateBox
        boxesByType[Box_Type_Completed] = completedBox
        if (overdueBox.hasChildren()) boxes.add(overdueBox)
        if (todayBox.hasChildren()) boxes.add(todayBox)
        if (futureBox.hasChildren()) boxes.add(futureBox)
        if (noDateBox.hasChildren()) boxes.add(noDateBox)
        if (completedBox.hasChildren()) boxes.add(completedBox)
        return boxes
    }
    /**
     * Same as loadBoxes except the loaders get the numbers 10 to 14; init uses it in mode 0 when
     * labelCreateTime is "1".
     */
    fun loadBoxesOffset10(type: Int): List<Schedule_Box> {
        val latch = CountDownLatch(5)
        val overs = ArrayList<Schedule_Parent>()
        val todays = ArrayList<Schedule_Parent>()
        val futures = ArrayList<Schedule_Parent>()
        val noDates = ArrayList<Schedule_Parent>()
        val completeds = ArrayList<Schedule_Parent>()

        Thread(ParentLoader(this,type, overs, latch,10)).start()
        Thread(ParentLoader(this,type, todays, latch,11)).start()
        Thread(ParentLoader(this,type, futures, latch,12)).start()
        Thread(ParentLoader(this,type, noDates, latch,13)).start()
        Thread(ParentLoader(this,type, completeds, latch,14)).start()

        try { latch.await() } catch (e: InterruptedException) { e.printStackTrace() }
        return buildBoxes(overs,todays,futures,noDates,completeds)
    }

    // ====== 列表初加载 ======
    fun loadBoxes(type: Int): List<Schedule_Box> {
        // Counted down once by each of the five loaders; await blocks the calling thread until all
        // of them have counted down.
        val latch = CountDownLatch(5)
        val overs = ArrayList<Schedule_Parent>()
        val todays = ArrayList<Schedule_Parent>()
        val futures = ArrayList<Schedule_Parent>()
        val noDates = ArrayList<Schedule_Parent>()
        val completeds = ArrayList<Schedule_Parent>()
        // Each list gets its own thread and a distinct number, 0 to 4 here, which is passed to
        // ParentLoader along with the adapter and the type.
        Thread(ParentLoader(this,type, overs, latch,0)).start()
        Thread(ParentLoader(this,type, todays, latch,1)).start()
        Thread(ParentLoader(this,type, futures, latch,2)).start()
        Thread(ParentLoader(this,type, noDates, latch,3)).start()
        Thread(ParentLoader(this,type, completeds, latch,4)).start()

        // If the wait is interrupted, the stack trace is printed and the boxes are built from
        // whatever the lists hold at that moment.
        try { latch.await() } catch (e: InterruptedException) { e.printStackTrace() }
        return buildBoxes(overs,todays,futures,noDates,completeds)
    }
    /**
     * Loader numbers 5 to 9; init uses this in mode 1.
     */
    fun loadBoxesOffset5(type: Int): List<Schedule_Box> {
        val latch = CountDownLatch(5)
        val overs = ArrayList<Schedule_Parent>()
        val todays = ArrayList<Schedule_Parent>()
        val futures = ArrayList<Schedule_Parent>()
        val noDates = ArrayList<Schedule_Parent>()
        val completeds = ArrayList<Schedule_Parent>()

        Thread(ParentLoader(this, type, overs, latch,5)).start()
        Thread(ParentLoader(this, type, todays, latch,6)).start()
        Thread(ParentLoader(this, type, futures, latch,7)).start()
        Thread(ParentLoader(this, type, noDates, latch,8)).start()
        Thread(ParentLoader(this, type, completeds, latch,9)).start()

        try { latch.await() } catch (e: InterruptedException) { e.printStackTrace() }
        return buildBoxes(overs,todays,futures,noDates,completeds)
    }

    /**
     * Decides row identity for the diffs run after setDiffCallback: boxes never match, parents
     * match when they hold the same children, and children match by equality.
     */
    inner class DiffCallBack : DiffUtil.ItemCallback<BaseNode>(){
        @SuppressLint("DiffUtilEquals")
        override fun areItemsTheSame(oldItem: BaseNode, newItem: BaseNode): Boolean {
            // Any box in the new list counts as a new item, so a diff always rebuilds box rows.
            if (newItem is Schedule_Box) return false
            if (newItem is Schedule_Parent && oldItem is Schedule_Parent) {
                // 每个分支都沿用旧节点的展开状态
                val newNode = newItem.scheduleChildren
                val oldNode = oldItem.scheduleChildren
                // A different child count ends the check at once, and the two parents count as
                // different items.
                return if (oldNode.size != newNode.size){
                    newItem.isExpanded = oldItem.isExpanded;
                    false
                }else{
                    if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
                        // Sorted copies of both lists are compared by toString so the comparison
                        // ignores the original order. The parents' actual child lists keep their
                        // order.
                        val old = oldNode.sortedBy { it.hashCode() }.toString();
                        val new = newNode.sortedBy { it.hashCode() }.toString();
                        newItem.isExpanded = oldItem.isExpanded;
                        old == new
                    }else{
                        // Before API 24 the check uses retainAll, which returns true when it
                        // removes an element. With equal sizes, both calls returning false means
                        // every child of each list appears in the other. Example: old [a,b] and
                        // new [b,a] remove nothing and match; new [a,c] drops c and fails. Because
                        // && short-circuits, the second call runs only when the first removed
                        // nothing.
                        val old = ArrayList<BaseNode>(
                            oldNode
                        )
                        val new = ArrayList<BaseNode>(
                            newNode
                        )
                        newItem.isExpanded = oldItem.isExpanded;
                        !new.retainAll(old) && !oldNode.retainAll(newNode)
                    }
                }
            }
            // A new child matches only an old item equal to it.
            if (newItem is Schedule_Child){
                return newItem == oldItem
            }
            return false;
        }

        /**
         * Equality decides whether a matched row must be rebound; getChangePayload returns null,
         * so any change rebinds the whole row.
         */
        override fun areContentsTheSame(oldItem: BaseNode, newItem: BaseNode): Boolean {
            return oldItem == newItem
        }

        override fun getChangePayload(oldItem: BaseNode, newItem: BaseNode): Any? {
            return null;
        }

    }

    private companion object{
        const val Box_Type_Overdue = 1
        const val Box_Type_Today = 2
        const val Box_Type_Future = 3
        const val Box_Type_NoData = 4
        const val Box_Type_Completed = 5

        /**
         * Checked in order: finish wins over any deadline, then a missing deadline, then deadlines
         * before the start of today are overdue and those before its end are today. Example: an
         * unfinished parent due at noon today is not before the day's start but is before its end,
         * so it gets Box_Type_Today; one due tomorrow fails both checks and gets Box_Type_Future.
         */
        fun getBoxType(parent: Schedule_Parent): Int {
            return when {
                parent.finish -> Box_Type_Completed
                parent.deadline==null -> Box_Type_NoData
                DateUtil.getTodayStart().timeInMillis > parent.deadline!!.time -> Box_Type_Overdue
                DateUtil.getTodayEnd().timeInMillis > parent.deadline!!.time -> Box_Type_Today
                else -> Box_Type_Future
            }
        }
        /**
         * Adds a box that isn't listed yet just before the first listed box with a larger type,
         * which keeps boxes in type order, or appends it when there is no such box.
         */
        fun ScheduleRVAdapter.insertBox(box: Schedule_Box){
            if (data.indexOf(box)<0){
                if (data.size!=0){
                    // Example: data holds [today box (2), its parent, completed box (5)] and the
                    // new box is future (3). Index 0 has type 2, index 1 is not a box, and index 2
                    // has type 5 > 3, so the future box goes in at index 2, ahead of the completed
                    // box.
                    for (i in data.indices){
                        val item = getItem(i);
                        if (item is Schedule_Box){
                            if (item.boxType > box.boxType){
                                addData(i,box);
                                break;
                            }
                        }
                        // Reached only when no break has happened yet and i is the last index, so
                        // the box ends up after every row.
                        if (i==data.size-1)addData(listOf(box))
                    }
                    // When the new box became the first row and another row follows it, that next
                    // row is notified with payload 103.
                    if (data[0] == box && data.size>=2){
                        notifyItemChanged(1, 103);
                    }
                }else{
                    addData(listOf(box));
                }
            }
        }
    }
    /**
     * Registered with ScheduleManager_parent in init; each callback edits the node tree through
     * BaseNodeAdapter's node methods, so rows are inserted, replaced or removed in place.
     */
    @JvmField val parentListener = object : ScheduleOnChangeListener_parent(){
        // In mode 1, only parents linked to this label are shown. In mode 0 with "2", only
        // parents without labels are shown. Both read the stored links, since a parent built
        // from its createTime alone (finish change, restore) carries no labels.
        private fun filteredOut(parent: Schedule_Parent): Boolean {
            if (mode==1 && !LitePal.isExist(Table_Link_Schedule_Label::class.java, "schedule_createTime = ? and label_createTime = ?", parent.createTime, labelCreateTime)) return true;
            if (mode==0 && labelCreateTime=="2" && LitePal.isExist(Table_Link_Schedule_Label::class.java, "schedule_createTime = ?", parent.createTime)) return true;
            return false
        }

        override fun onAdded(parent: Schedule_Parent) {
            if (filteredOut(parent)) return
            // Reloaded by createTime, so the box type comes from stored data and not from the
            // possibly bare object passed in.
            val new = Schedule_Parent.findByCreateTime(parent.createTime)
            val newBoxType = getBoxType(new)
            // Recorded before any row changes, so later onUpdated and onDeleted calls can find
            // this parent's box.
            parentBoxType[new.createTime] = newBoxType
            val box = boxesByType[newBoxType]
            // The box is listed before the parent goes in, so an open box gets the row inside it.
            if (data.indexOf(boxesByType[newBoxType]!!)<0){
                insertBox(box!!)
            } else{
                (data.indexOf(boxesByType[newBoxType]!!)).apply{
                    // A box that is already listed gets payload 102 on its own row when a parent
                    // joins it.
                    notifyItemChanged(this + 0, 102)
                }
            }
            nodeAddData(box!!, new)
        }

        override fun onUpdated(parent: Schedule_Parent) {
            // A label change takes a parent out of, or into, a label's list or the inbox.
            if (filteredOut(parent)) return onDeleted(parent)
            // In the filtered modes, a parent that now passes the filter but was never recorded is
            // handled as a new addition.
            if (!parentBoxType.containsKey(parent.createTime) && (mode==1 || (mode==0 && labelCreateTime=="2"))) return onAdded(parent)
            // Elsewhere a parent that was never recorded, because it was never added, is ignored.
            val oldBoxType = parentBoxType[parent.createTime]?:return
            val new = Schedule_Parent.findByCreateTime(parent.createTime)
            val newBoxType = getBoxType(new)

            if (newBoxType==oldBoxType){
                // The reloaded parent is found in its box by equality and replaced at that index.
                val indexOf = boxesByType[oldBoxType]!!.scheduleParents.indexOf(new)
                nodeSetData(boxesByType[oldBoxType]!!, indexOf, new)
            }else{
                // The box changed, so the parent moves: it is removed from the old box, the map is
                // updated, the new box is listed if it wasn't, the parent is added to it, and the
                // old box is dropped from the list once it is empty.
                nodeRemoveData(boxesByType[oldBoxType]!!, new)
                parentBoxType[new.createTime] = newBoxType
                val indexOf = data.indexOf(boxesByType[newBoxType]!!)
                if (indexOf >= 0){
                    notifyItemChanged(indexOf + 0,102)
                }else{
                    insertBox(boxesByType[newBoxType]!!)
                }
                nodeAddData(boxesByType[newBoxType]!!, new)

                // The old box row is removed only after the parent has left it and the new box
                // holds the parent.
                if (!boxesByType[oldBoxType]!!.hasChildren()){
                        remove(boxesByType[oldBoxType]!!);
                }
            }
        }

        override fun onDeleted(parent: Schedule_Parent) {
            // Parents that were never recorded, such as ones kept out by the filters, are ignored.
            val oldBoxType: Int = parentBoxType[parent.createTime]?:return
            nodeRemoveData(boxesByType[oldBoxType]!!, parent)
            parentBoxType.remove(parent.createTime)
            // An emptied box row is removed and row 0 is notified with payload 103; otherwise the
            // box row is notified with payload 102.
            if (boxesByType[oldBoxType]!!.scheduleParents.isEmpty()){
                remove(boxesByType[oldBoxType]!!)
                notifyItemChanged(0,103)
            } else{
                data.indexOf(boxesByType[oldBoxType]!!).apply {
                    notifyItemChanged(this + 0,102)
                }
            }

        }

        // Moves the parent by removing it and adding it again from its createTime alone. Removing
        // first clears its old entry in parentBoxType and its row in the old box; onAdded then
        // reloads the parent, so the stored finish state picks the new box.
        override fun onFinishChanged(s: String, b: Boolean) {
            onDeleted(Schedule_Parent(s))
            onAdded(Schedule_Parent(s))
        }
    }
    /**
     * Overrides nothing; it exists so that ScheduleManager_child has a listener registered from
     * this adapter.
     */
    @JvmField val childListener = object :ScheduleOnChangeListener_child(){
    }

    /**
     * Providers are added before the first setList so rows can be bound. In mode 0 with a
     * labelCreateTime other than "1" or "2", and in any mode other than 0 or 1, no boxes are
     * loaded. Each load blocks this thread until its five loaders finish.
     */
    init {
        addItemProvider(BoxProvider());
        addItemProvider(ParentProvider());
        addItemProvider(ChildProvider());
        if (mode==0){
            if (labelCreateTime=="1"){
                setList(loadBoxesOffset10(0));
            }else if (labelCreateTime=="2"){
                setList(loadBoxes(0))
            }
        }else if (mode==1){
            setList(loadBoxesOffset5(0));
        }
        setDiffCallback(DiffCallBack());
        // Listeners are registered last, after the first list and the box map are in place.
        ScheduleManager_parent.getInstance().addListener(parentListener);
        ScheduleManager_child.getInstance().addListener(childListener)
    }
}
