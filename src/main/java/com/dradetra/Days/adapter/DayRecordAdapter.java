/*
 * Shows the records of one day, keyed by dayCreateTime, as a newest-first list in which a year
 * header item (type 0) comes before each year's records (type 1). The constructor loads the
 * records from LitePal and builds that grouped list, then registers a RecordChangeListener with
 * DayRecordManager. The listener reads each changed record again by createTime and inserts, moves,
 * replaces or removes items so the date order and the headers stay correct. convert binds both
 * kinds and hides a record's date group when the item above is a record of the same day, so every
 * insertion or removal must also rebind the item that follows it.
 */
package com.dradetra.Days.adapter;

import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import app.dispatch.ClickDispatcher;

import com.dradetra.DataBase.day.Table_DayRecord;
import com.dradetra.Days.entity.Day_Record;
import com.dradetra.Days.manager.DayRecordManager;
import com.dradetra.Days.manager.listener.DayRecordOnChangeListener;
import com.dradetra.Days.viewHolder.VH_DayRecord;
import com.dradetra.Util.ArrayUtils;
import com.dradetra.Util.DateUtil;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lxj.xpopup.core.ImageViewerPopupView;

import app.callback2.ScrollToItem;

import java.util.Calendar;
import java.util.List;
import java.util.Objects;

import org.litepal.LitePal;

public class DayRecordAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, VH_DayRecord> {
    /**
     * Key of the owning day; every listener callback returns early for records whose dayCreateTime
     * differs from it.
     */
    public String dayCreateTime;
    public DayRecordOnChangeListener changeListener;
    /**
     * Weekday characters indexed Sunday-first, matching Calendar.DAY_OF_WEEK minus one in convert.
     */
    public final String[] weekNames = new String[]{"日","一","二","三","四","五","六"};

    public DayRecordAdapter(@NonNull String dayCreateTime, List<MultiItemEntity> data) {
        super(data);
        this.dayCreateTime = dayCreateTime;

        //年份项布局
        addItemType(0, 2131558506);
        //记录项布局
        addItemType(1, 2131558505);

        // Adding 0 makes the database compare date and updateTime as numbers; the list comes back
        // newest date first, and on equal dates the most recently updated record comes first.
        List<Table_DayRecord> list = LitePal.where("day_createTime = ?", this.dayCreateTime)
                .order("(date + 0) desc, (updateTime + 0) desc")
                .find(Table_DayRecord.class);
        //获取所有Record，对其进行分组
        Table_DayRecord last = null;
        for (Table_DayRecord record : list) {
            // Date.getYear() counts from 1900, so headers store getYear() + 1900. A header is
            // added each time the year differs from the previous record's, e.g. records from 2024,
            // 2024 and 2023 give a 2024 header, two records, a 2023 header and one record.
            if (last == null || last.getDate().getYear() != record.getDate().getYear()
            ) {
                //添加Record_Year到list
                DayRecord_Year recordYear = new DayRecord_Year(record.getDate().getYear() + 1900);
                addData(recordYear);
            }
            addData(new Day_Record(record));

            last = record;
        }

        // Registered only after the grouped list is built, so every callback works on a list that
        // already has its headers.
        changeListener = new RecordChangeListener();
        //注册记录变化监听器
        DayRecordManager.getInstance().listeners.add(changeListener);

    }

    /**
     * Keeps this adapter's list in step with record changes; named because app.callback2.ScrollToItem
     * takes it as its target.
     */
    public class RecordChangeListener extends DayRecordOnChangeListener {
        /**
         * Lets code that holds only the listener reach the enclosing adapter.
         */
        public final DayRecordAdapter adapter = DayRecordAdapter.this;

            /**
             * 按日期顺序插入新记录，必要时插入年份项
             * @param record
             */
            @Override
            public void onRecordInserted(@NonNull Day_Record record) {
                // Scans the descending list for the first record that is not newer than the new
                // one and puts the new record in front of it, adding a year header when its year
                // has none. Example with [2024, R 2024-05-03, R 2024-01-01]: a 2024-03-01 record
                // passes index 1, meets the 2024-01-01 record at index 2 in the same year, and
                // goes in at index 2.
                Log.i("DayRecordAdapter", "onAdd: 调用");

                //检查范围是否符合
                if (!record.dayCreateTime.equals(dayCreateTime)) {
                    Log.i("DayRecordAdapter", "onAdd: 不符合");
                    //该事件不属于该Day_Record的时光记录
                    return;
                }

                //从数据库获取完整的记录
                Day_Record new_record = new Day_Record(LitePal.where("createTime = ?", record.createTime)
                        .findFirst(Table_DayRecord.class));

                //当日光记录为空时直接添加，不用排列顺序了
                if (getData().isEmpty()){
                    // An empty list has no order to keep, but the record still needs its own
                    // header.
                    addData(new DayRecord_Year(new_record.date.getYear() + 1900));
                    addData(new_record);
                }else {
                    for (int i = 0; i < getData().size(); i++) {
                        // Headers are skipped; only records are compared by date.
                        if (getData().get(i) instanceof Day_Record) {

                            Day_Record item = (Day_Record) getData().get(i);

                            //插入的记录
                            if (new_record.date.getTime() >= item.date.getTime()) {
                                // Same year: the new record takes the found record's position and
                                // pushes it down by one.
                                if (new_record.date.getYear() == item.date.getYear()) {
                                /*
                                不添加年份
                                 */
                                    boolean same = DateUtil.isSameDay(new_record.date, item.date);
                                    addData(i, new_record);
                                    //通知后一个item更新组视图
                                    //有可能是当前记录的年份是第一个，那后面一定大于当前时间
                                    if (same) {
                                        // The pushed record is now at i + 1 under a record of the
                                        // same day, so it is rebound to hide its date group.
                                        notifyItemChanged(i + 1);
                                    }
                                    return;
                                } else if (--i == 0) {
                                /*
                                退回到年份项，若位置为0
                                插入年份
                                 */
                                    addData(i, new DayRecord_Year(new_record.date.getYear() + 1900));
                                    // Reached when the found record is from an earlier year, so it
                                    // opens its own year group and --i stepped back onto that
                                    // group's header. At index 0 the new header goes first and the
                                    // record after it, e.g. a 2025 record added to a list that
                                    // starts with the 2024 header.
                                    addData(i + 1, new_record);

                                    return;
                                } else {

                                /*
                                不是第一个，若与前一项不同年就添加年份
                                 */
                                    item = (Day_Record) getData().get(i - 1);
                                    // Here i is the found record's header and i - 1 is the last
                                    // record of the group above. The new record joins that group
                                    // when the years match; otherwise it gets its own header
                                    // between the two groups. For example, 2024-12-01 added to
                                    // [2025, R 2025, 2023, R 2023] puts a 2024 header at 2 and the
                                    // record at 3.
                                    if (item.date.getYear() != new_record.date.getYear()) {
                                        addData(i, new DayRecord_Year(new_record.date.getYear() + 1900));
                                        addData(i + 1, new_record);
                                    } else {
                                        //同一年就直接插入
                                        addData(i, new_record);
                                    }

                                    return;
                                }

                            } else if (i == getData().size() - 1) {
                            /*
                            新记录排在最后，需要比较年份
                             */
                                if (item.date.getYear() != new_record.date.getYear()) {
                                    //添加年份
                                    addData(new DayRecord_Year(new_record.date.getYear() + 1900));
                                }
                                // Reached only at the last record when that record is newer, so
                                // the new record goes to the end; the header added just above
                                // covers a year the last record doesn't share.
                                addData(new_record);
                                return;

                            }
                        }
                    }

                }
            }

            /**
             * 更新记录，日期变化导致位置不对时删除后重新插入
             * @param record
             */

            @Override
            public void onRecordUpdated(@NonNull Day_Record record) {
                //检查范围是否符合
                if (!record.dayCreateTime.equals(dayCreateTime)) {
                    //该事件不属于该Day_Record的时光记录
                    return;
                }

                //获取最新数据
                System.out.println("更改时光创建时间为："+record.createTime);

                // Reads the stored record again; Day_Record equality uses createTime, so indexOf
                // finds the old copy still in the list. If the day hasn't changed, the item keeps
                // its position and is only replaced and rebound.
                Day_Record new_record = new Day_Record(LitePal.where("createTime = ?", record.createTime)
                        .findFirst(Table_DayRecord.class));

                //更新前项在集合中的位置
                int k_index = getData().indexOf(new_record);

                //日期未更改，直接获取位置比较
                if (DateUtil.isSameDay(((Day_Record) getData().get(k_index)).date, new_record.date)) {
                    getData().set(k_index, new_record);
                    notifyItemChanged(k_index);
                } else {
                    //检查新的位置是否正常
                    MultiItemEntity beforeItem = getData().get(k_index - 1);

                    //获取后一个项目
                    MultiItemEntity next = null;
                    // The last item has no next neighbour.
                    if (k_index + 1 < getData().size()) {
                        next = getData().get(k_index + 1);
                    }

                    //if beforeItem >= new_record
                    if (((beforeItem instanceof Day_Record
                            && ((Day_Record) beforeItem).date.getTime() >= new_record.date.getTime())
                            || (beforeItem instanceof DayRecord_Year
                            && ((DayRecord_Year) beforeItem).year == new_record.date.getYear()))
                        //if next != null and new_record >= next
                            && (next != null
                            && ((next instanceof Day_Record
                            && new_record.date.getTime() >= ((Day_Record) next).date.getTime())
                            || (next instanceof DayRecord_Year
                            && new_record.date.getYear() == ((DayRecord_Year) next).year)))
                    ) {
                        // The item stays in place only when the checks above find it still in
                        // order against both neighbours. A record at the end of the list has no
                        // next item, so the check fails and the record is removed and inserted
                        // again.
                        getData().set(k_index, new_record);
                        notifyItemChanged(k_index);
                    } else {
                        //删除旧项目，插入新项目
                        // Removed as a deletion is, so a year header left without records goes too.
                        this.onRecordDeleted(new_record);
                        // Insertion reads the record again and places it by its new date.
                        this.onRecordInserted(new_record);
                    }
                }
            }

            /**
             * 删除记录，年份下已无记录时一并删除年份项
             * @param record
             */
            @Override
            public void onRecordDeleted(@NonNull Day_Record record) {
                //检查范围是否符合
                if (!record.dayCreateTime.equals(dayCreateTime)) {
                    //该事件不属于该Day_Record的时光记录
                    return;
                }

                //获取原项目在集合中的位置
                int k_index = getData().indexOf(record);

                //删除
                removeAt(k_index);

                // After removeAt, the item at k_index is the one that followed the removed record.
                // If nothing follows or a header follows, the removed record was the last of its
                // year group; when the item before it is that year's header, the group is empty
                // and the header goes too. For example, deleting the only record from [2024, R]
                // leaves [2024], k_index steps from 1 to 0 and the header is removed. Otherwise
                // the follower is rebound, because its neighbour above changed and its date group
                // may now need to show.
                if (k_index >= getData().size() || !(getData().get(k_index) instanceof Day_Record)) {
                    k_index -= 1;
                    if (getData().get(k_index) instanceof DayRecord_Year) {
                        removeAt(k_index);
                    }
                } else {
                    //刷新后一项的日期组
                    notifyItemChanged(k_index);
                }
            }

            @Override
            public void onRecordChanged(@NonNull Day_Record record) {
                // Acts only on records already in the list; contains and indexOf match by
                // createTime.
                if (getData().contains(record)) {
                    //从LitePal重新获取最新数据
                    Day_Record new_record = new Day_Record(LitePal.where("createTime = ?", record.createTime)
                            .findFirst(Table_DayRecord.class));

                    int k_index = getData().indexOf(new_record);

                    //替换
                    getData().set(k_index, new_record);
                    getRecyclerView();

                    // Puts the freshly read record in place, then posts a ScrollToItem for its
                    // position, so it runs later on the RecyclerView's thread.
                    getRecyclerView().post(new ScrollToItem(this, k_index));
                }
            }
    }

    @Override
    public void convert(@NonNull VH_DayRecord holder, MultiItemEntity multiItemEntity) {
        // Headers show the full year followed by 年.
        if (multiItemEntity.getItemType() == 0) {
            DayRecord_Year recordYear = (DayRecord_Year) multiItemEntity;
            holder.tv_year.setText(recordYear.year+"年");
        }else {
            Day_Record dayRecord = (Day_Record)multiItemEntity;
            //把时间转为Calendar
            Calendar today = DateUtil.toCalendar(dayRecord.date);

            //当前位置
            int k_index = getData().indexOf(multiItemEntity);
            //前一个位置
            int beforeIndex = k_index - 1;

            //前一个项目
            MultiItemEntity beforeItem = getData().get(beforeIndex);

            // A record always follows either its header or another record, so beforeIndex is at
            // least 0. Its date group (day of month, month and weekday) shows only when the item
            // above is not a record of the same day.
            if (beforeItem instanceof Day_Record
                    && DateUtil.isSameDay(((Day_Record) beforeItem).date, dayRecord.date)){
                //同属于一天
                holder.group_date.setVisibility(View.GONE);
            }else {
                //不是同一天，补齐日期组
                holder.group_date.setVisibility(View.VISIBLE);
            }

            holder.tv_dayOfMonth.setText(String.valueOf(today.get(Calendar.DATE)));
            // Calendar.MONTH starts at 0 and DAY_OF_WEEK runs from 1 for Sunday to 7; a Wednesday
            // in March shows 3月/周三.
            holder.tv_month.setText(String.format("%d月/周%s",
                    today.get(Calendar.MONTH) + 1,
                    weekNames[today.get(Calendar.DAY_OF_WEEK) - 1]));

            //判断是显示单纯的文字还是图文
            if (ArrayUtils.isEmpty(dayRecord.imageList)){
                //文字赋值
                holder.group_imageText.setVisibility(View.GONE);
                // A record without images shows only its text.
                holder.tv_content.setVisibility(View.VISIBLE);
                holder.tv_content.setText(dayRecord.content);
            }else{
                //图片
                holder.group_imageText.setVisibility(View.VISIBLE);
                holder.tv_content.setVisibility(View.GONE);
                //图片赋值
                //只显示合并的单图
                Glide.with(getContext()).load(dayRecord.mergeImgUri).into(holder.iv_image);
                // Only the merged image is loaded; the content becomes its description, and the
                // count shows the number of images in the list.
                holder.tv_describe.setText(dayRecord.content);
                holder.tv_count.setText(String.format("共%d张", dayRecord.imageList.size()));
                //点击图片查看大图
                holder.iv_image.setOnClickListener(new ClickDispatcher(this, dayRecord));
            }

        }


    }

    /**
     * Year header item of view type 0; year holds the full year, and equality and hashing use only
     * that value.
     */
    public class DayRecord_Year implements MultiItemEntity {
        public int year;

        public DayRecord_Year(int year) {
            this.year = year;
        }

        @Override
        public int getItemType() {
            return 0;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            DayRecord_Year that = (DayRecord_Year) obj;
            return year == that.year;
        }

        @Override
        public int hashCode() {
            return Objects.hash(year);
        }

        @Override
        public String toString() {
            return "DayRecord_Year{" +
                    "year=" + year +
                    '}';
        }
    }

    /**
     * XPopup image viewer popup that changes only the layout returned by getImplLayoutId.
     */
    public class DayRecord_dialog_previewImg extends ImageViewerPopupView {

        protected DayRecord_dialog_previewImg() {
            super(null);
        }

        //预览图片弹窗布局
        @Override
        public int getImplLayoutId() {
            return 2131558526;
        }


    };
}
