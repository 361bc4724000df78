/*
 * Keeps the drawer's 常用标签 group in step with label events, updating its sub-item list, its count
 * badge and, when the group is expanded, the matching adapter rows. Sub-items are found by the
 * label's createTime parsed as a long. Throwaway PrimaryDrawerItems that carry only that
 * identifier are used for indexOf and remove, which relies on drawer items comparing equal by
 * identifier. When the group is collapsed, only the group item is refreshed. When it is expanded,
 * a child at sub-index i sits at the group's adapter position plus i plus one.
 */
package com.dradetra.Schedule;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.dradetra.DataBase.schedule.Table_ScheduleLabel;
import com.dradetra.R;
import com.dradetra.Schedule.entity.Schedule_Label;
import com.dradetra.Schedule.fragment.Schedule_display_Fragment;
import com.dradetra.Schedule.manager.listener.ScheduleLabelOnChangeListener;
import com.mikepenz.materialdrawer.model.AbstractDrawerItem;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

import java.util.Collections;
import java.util.List;

import org.litepal.LitePal;

public class ScheduleLabelChangeListener extends ScheduleLabelOnChangeListener
{
	public final ScheduleActivity activity;

	public ScheduleLabelChangeListener(ScheduleActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onAdded(@NonNull Schedule_Label label)
	{
		// 查询label对象对应的db中的tag对象
		Table_ScheduleLabel tableScheduleLabel = LitePal.where("createTime = ?", label.createTime).findFirst(Table_ScheduleLabel.class);

		// The stored row supplies the name; if no row matches this createTime, nothing changes.
		if (tableScheduleLabel != null)
		{
			// 生成抽屉栏子标签
			PrimaryDrawerItem item = new PrimaryDrawerItem();
			item.withName(tableScheduleLabel.getName());
			item.withLevel(2);
			item.withIcon(R.drawable.icon_tag_icon);
			item.withIconTintingEnabled(true);
			item.withIdentifier(Long.parseLong(tableScheduleLabel.getCreateTime()));

			// 添加子标签
			activity.frequentLabelItem.withSubItems(item);

			// The badge is read back from the sub-item list after the append, so it matches the
			// number of children.
			activity.frequentLabelItem.withBadge(String.valueOf(activity.frequentLabelItem.getSubItems().size()));

			// 如果常用标签隐藏子标签，则直接刷新常用标签，否则在常用标签下添加
			if (!activity.frequentLabelItem.isExpanded())
			{
				activity.drawer.updateItem(activity.frequentLabelItem);
			}
			else
			{
				int index = activity.drawer.getPosition(activity.frequentLabelItem);

				// getSubItems().size() already counts the new item, so the item lands right after
				// the last child. With the group at position 5 and three children now, it goes to
				// position 8, after rows 6 and 7. The group row is then notified so its badge
				// redraws.
				activity.drawer.addItemAtPosition(item, activity.frequentLabelItem.getSubItems().size() + index);
				activity.drawer.getAdapter().notifyItemChanged(activity.drawer.getPosition(activity.frequentLabelItem));

			}
		}
	}

	@Override
	public void onUpdated(@NonNull Schedule_Label label)
	{
		Table_ScheduleLabel tableScheduleLabel = LitePal.where("createTime = ?", label.createTime).findFirst(Table_ScheduleLabel.class);

		if (tableScheduleLabel != null)
		{
			// The selection is captured before the list changes, both to match a renamed label
			// against the title and to re-apply the selection at the end.
			long identifier = activity.drawer.getCurrentSelection();
			if (identifier == Long.parseLong(label.createTime))
			{
				activity.toolbar.setTitle(tableScheduleLabel.getName());
			}

			List<IDrawerItem> itemList = activity.frequentLabelItem.getSubItems();

			// A label switched to hidden is taken out of the group in the same way onDeleted does
			// it.
			if (label.hide)
			{
				AbstractDrawerItem item = new PrimaryDrawerItem();
				item.withIdentifier(Long.parseLong(label.createTime));
				itemList.remove(item);

				activity.frequentLabelItem.withBadge(String.valueOf(itemList.size()));

				if (!activity.frequentLabelItem.isExpanded())
				{
					activity.drawer.updateItem(activity.frequentLabelItem);
				}
				else
				{
					activity.drawer.removeItem(Long.parseLong(label.createTime));
					activity.drawer.getAdapter().notifyItemChanged(activity.drawer.getPosition(activity.frequentLabelItem));
				}
			}
			else
			{
				// 在列表中创建新的细目
				PrimaryDrawerItem item = new PrimaryDrawerItem();
				item.withName(label.name);
				item.withLevel(2);
				item.withIcon(R.drawable.icon_tag_icon);
				item.withIconTintingEnabled(true);
				item.withIdentifier(Long.parseLong(label.createTime));

				// 如果是不隐藏
				int index = itemList.indexOf(item);
				if (index >= 0)
				{
					itemList.set(index, item);

					if (activity.frequentLabelItem.isExpanded())
					{
						activity.drawer.updateItem(item);
					}
				}
				// 如果是从隐藏到不隐藏, 需要查到自己在item中的位置
				else
				{
					// A label becoming visible goes right after the label that
					// getVisibleLabelBeforeSeq returns for its seq. If there is no such label, it
					// goes first. If that label has no sub-item, indexOf gives -1, so the new item
					// also goes first.
					Table_ScheduleLabel frontLabel = Table_ScheduleLabel.getVisibleLabelBeforeSeq(label.seq);
					System.out.println("前一个" + Table_ScheduleLabel.getVisibleLabelBeforeSeq(label.seq));
					// 前面没有可见标签时放在最前
					int inx = 0;
					if (frontLabel != null)
					{
						AbstractDrawerItem frontItem = new PrimaryDrawerItem();
						frontItem.withIdentifier(Long.parseLong(frontLabel.getCreateTime()));
						inx = itemList.indexOf(frontItem) + 1;
					}
					// 在前一个的后面添加
					itemList.add(inx, item);


					activity.frequentLabelItem.withBadge(String.valueOf(activity.frequentLabelItem.getSubItems().size()));
					if (!activity.frequentLabelItem.isExpanded())
					{
						activity.drawer.updateItem(activity.frequentLabelItem);
					}
					else
					{
						// The adapter position is the group position plus the sub-index plus one.
						// With the group at 5 and inx 2, the row is inserted at 8.
						int _inx = inx + activity.drawer.getPosition(activity.frequentLabelItem);
						activity.drawer.addItemAtPosition(item, _inx + 1);

						activity.drawer.getAdapter().notifyItemChanged(activity.drawer.getPosition(activity.frequentLabelItem));

					}
				}

				// The selection captured at the start is re-applied without firing the click
				// listener.
				activity.drawer.setSelection(identifier, false);
			}
		}
	}

	@Override
	public void onDeleted(@NonNull Schedule_Label label)
	{

		// 从fragment管理器中查找该标签的fragment
		Fragment search_fragment;
		// A label's fragment is tagged with buildKey(1, createTime), so there is a fragment to
		// remove only if one was added under that key.
		if ((search_fragment = activity.fragmentManager.findFragmentByTag(Schedule_display_Fragment.buildKey(1, label.createTime))) != null)
		{
			Fragment fragment = search_fragment;
			// Removal waits for ON_RESUME so the commit runs while the activity is active;
			// committing after its state is saved throws IllegalStateException. If the activity is
			// already resumed, adding the observer delivers ON_RESUME at once. The observer
			// removes itself after one run.
			activity.getLifecycle().addObserver(new LifecycleEventObserver()
			{
				@Override
				public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event)
				{
					if (event == Lifecycle.Event.ON_RESUME)
					{
						FragmentTransaction transaction;
						// If the deleted label's fragment is on screen, the 全部 fragment from
						// onCreate is shown in its place and the title reset; a hidden one is
						// simply removed.
						if (!fragment.isHidden())
						{
							transaction = activity.fragmentManager.beginTransaction();
							transaction.remove(fragment);
							transaction.show(activity.fragmentManager.findFragmentByTag(Schedule_display_Fragment.buildKey(0, "1")));
							transaction.commit();
							activity.toolbar.setTitle("全部");
						}
						else
						{
							transaction = activity.fragmentManager.beginTransaction();
							transaction.remove(fragment);
							transaction.commit();
						}
						activity.getLifecycle().removeObserver(this);
					}
				}
			});
		}

		List<IDrawerItem> itemList = activity.frequentLabelItem.getSubItems();
		AbstractDrawerItem item = new PrimaryDrawerItem();
		item.withIdentifier(Long.parseLong(label.createTime));
		// Removal matches by identifier, so a label with no sub-item, such as a hidden one, leaves
		// the list unchanged.
		itemList.remove(item);

		activity.frequentLabelItem.withBadge(String.valueOf(activity.frequentLabelItem.getSubItems().size()));

		if (!activity.frequentLabelItem.isExpanded())
		{
			activity.drawer.updateItem(activity.frequentLabelItem);
		}
		else
		{
			activity.drawer.removeItem(Long.parseLong(label.createTime));
			activity.drawer.getAdapter().notifyItemChanged(activity.drawer.getPosition(activity.frequentLabelItem));
		}
	}

	@Override
	public void onStatusChanged(@NonNull Schedule_Label label, int newStatus)
	{
		int parentPos = activity.drawer.getPosition(activity.frequentLabelItem);
		List<IDrawerItem> itemList = activity.frequentLabelItem.getSubItems();

		int pos1;
		// 目标位置之上的节点是第几个
		int pos2;


		AbstractDrawerItem item = new PrimaryDrawerItem();
		item.withIdentifier(Long.parseLong(label.createTime));
		// 找到该节点所在的位置
		pos1 = itemList.indexOf(item);


		// pos2 becomes the sub-index just after the preceding visible label, or 0 when no label
		// precedes it.
		Table_ScheduleLabel tableScheduleLabel = Table_ScheduleLabel.getVisibleLabelBeforeSeq(label.seq);

		// 搜索前一个节点所在的位置
		if (tableScheduleLabel != null)
		{
			AbstractDrawerItem _item = new PrimaryDrawerItem();
			_item.withIdentifier(Long.parseLong(tableScheduleLabel.getCreateTime()));
			pos2 = itemList.indexOf(_item) + 1;
		}
		// 自己之前为顶了
		else
		{
			pos2 = 0;
		}
		// 如果是获得需要从pos1开始往上放
		if (pos1 < pos2)
		{
			// When moving down, taking the item out shifts the later items up by one, so the
			// target drops by one. For example, pos1 1 with the predecessor at 3 gives pos2 4,
			// then 3. Swaps (1,2) and (2,3) leave the item at 3, just after the predecessor, which
			// is now at 2.
			pos2 = pos2 - 1;
			for (int i = pos1; i < pos2; i++)
			{
				Collections.swap(activity.frequentLabelItem.getSubItems(), i, i + 1);
			}
			// Adapter rows move only while the children are shown, using the same group position
			// plus sub-index plus one mapping.
			if (activity.frequentLabelItem.isExpanded())
				activity.drawer.getItemAdapter().move(pos1 + parentPos + 1, pos2 + parentPos + 1);

		}
		else
		{

			// When moving up, adjacent swaps carry the item from pos1 down to pos2. For example,
			// pos1 4 and pos2 1 swap (4,3), (3,2) and (2,1); equal positions swap nothing.
			for (int i = pos1; i > pos2; i--)
			{
				Collections.swap(activity.frequentLabelItem.getSubItems(), i, i - 1);
			}

			if (activity.frequentLabelItem.isExpanded())
				activity.drawer.getItemAdapter().move(pos1 + parentPos + 1, pos2 + parentPos + 1);

		}
	}
}
