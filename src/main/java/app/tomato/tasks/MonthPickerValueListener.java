/*
 * Keeps the year and month pickers of the month selection dialog consistent. In mode 0 it listens
 * to the year picker. It writes the new year into the dialog's selectedCalendar, pulls the month
 * back so no month after today's can be chosen in the current year, and rebuilds the month
 * picker's labels, min and max. It then moves the picker to the selected month. In any other mode
 * it listens to the month picker and copies the picked month into the same shared Calendar.
 */
package app.tomato.tasks;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.dradetra.Tomato.fragment.Tomato_Statistics_Month_Fragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 月份选择器的值变化监听器
 * 处理月份选择对话框中数字选择器的变化事件
 */
public final class MonthPickerValueListener implements NumberPickerView.OnValueChangeListener {

    // 监听器模式：0：处理年份变化，其他：处理月份变化
    public final int mode;

    // 关联的月份选择对话框
    public final Tomato_Statistics_Month_Fragment.Tomato_dialog_selectMonth dialog;

    /**
     * 构造函数
     *
     * @param dialog 月份选择对话框
     * @param mode 监听器模式(0: 年份, 其他: 月份)
     */
    public MonthPickerValueListener(Tomato_Statistics_Month_Fragment.Tomato_dialog_selectMonth dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    /**
     * 值变化回调
     *
     * @param picker 数字选择器
     * @param oldVal 旧值
     * @param newVal 新值
     */
    @Override
    public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
        switch (this.mode) {
            case 0: {
                // 处理年份变化
                Tomato_Statistics_Month_Fragment.Tomato_dialog_selectMonth dlg = this.dialog;

                // 更新选中日历的年份
                dlg.selectedCalendar.set(Calendar.YEAR, newVal);

                // 如果选择的是当前年份，确保月份不超过当前月
                if (dlg.selectedCalendar.get(Calendar.YEAR) == dlg.today.get(Calendar.YEAR)) {
                    // Calendar months are 0-based: with today in May (4), a selected August (7) in
                    // the current year is pulled back to May.
                    if (dlg.selectedCalendar.get(Calendar.MONTH) > dlg.today.get(Calendar.MONTH)) {
                        dlg.selectedCalendar.set(Calendar.MONTH, dlg.today.get(Calendar.MONTH));
                    }
                }

                // 更新月份选择器显示的值
                NumberPickerView monthPicker = dlg.monthPicker;
                Calendar selectedCalendar = dlg.selectedCalendar;

                // 创建月份显示列表
                List<String> months = new ArrayList<>();

                // 根据不同模式构建月份列表
                if (dlg.isRecentOnly) {
                    // 只显示最近几个月的模式
                    if (selectedCalendar.get(Calendar.YEAR) == dlg.today.get(Calendar.YEAR)) {
                        // 在当前年份内
                        if (dlg.today.get(Calendar.MONTH) <= 1) {
                            // 当前月份靠前，显示从1月到当前月
                            for (int i = 0; i <= dlg.today.get(Calendar.MONTH); ++i) {
                                // With today in January only "1" is listed; in February, "1" and
                                // "2".
                                months.add(String.valueOf(i + 1));
                            }
                        } else {
                            // 显示截至当前月的最近三个月
                            months.add(0, String.valueOf(dlg.today.get(Calendar.MONTH) + 1));
                            // Each insert goes to the front, so with today in May (4) the list
                            // ends up ascending as 3, 4, 5.
                            months.add(0, String.valueOf(dlg.today.get(Calendar.MONTH)));
                            months.add(0, String.valueOf(dlg.today.get(Calendar.MONTH) - 1));
                        }
                    } else {
                        // 不在当前年份内，显示最近几个月
                        for (int i = 0; i < 2 - dlg.today.get(Calendar.MONTH); ++i) {
                            // Fills the end of the previous year: with today in January (0) the
                            // loop runs twice, giving 11, 12; in February (1) it runs once, giving
                            // 12.
                            months.add(0, String.valueOf(12 - i));
                        }
                    }
                } else {
                    // 显示全年月份的模式
                    if (selectedCalendar.get(Calendar.YEAR) == dlg.today.get(Calendar.YEAR)) {
                        // 当前年份，显示到当前月为止
                        for (int i = 0; i <= dlg.today.get(Calendar.MONTH); ++i) {
                            months.add(String.valueOf(i + 1));
                        }
                    } else {
                        // 其他年份，显示1-12月
                        for (int i = 1; i <= 12; ++i) {
                            months.add(String.valueOf(i));
                        }
                    }
                }

                // 更新月份选择器的显示
                String[] monthsArray = months.toArray(new String[months.size()]);

                // 根据新旧范围大小决定更新顺序
                int oldMin = monthPicker.getMinValue();
                int oldRange = monthPicker.getMaxValue() - oldMin + 1;
                // oldRange counts the picker's current values; newRange is the new label count
                // minus the old minimum, e.g. five labels over an old minimum of 0 give 5.
                int newRange = monthsArray.length - 1 - oldMin + 1;

                // A growing list gets its longer label array before the max is raised; a shrinking
                // or equal list has its max lowered before the new array is set.
                if (newRange > oldRange) {
                    // 新范围大于旧范围，先设置显示值，再设置范围
                    monthPicker.setDisplayedValues(monthsArray);
                    monthPicker.setMaxValue(monthsArray.length - 1);
                } else {
                    // 新范围小于等于旧范围，先设置范围，再设置显示值
                    monthPicker.setMaxValue(monthsArray.length - 1);
                    monthPicker.setDisplayedValues(monthsArray);
                }

                // 设置新的范围
                monthPicker.setMinValue(Integer.parseInt(months.get(0)));
                monthPicker.setMaxValue(Integer.parseInt(months.get(months.size() - 1)));

                // 设置选中的月份
                if (selectedCalendar.get(Calendar.MONTH) + 1 < Integer.parseInt(months.get(0))) {
                    selectedCalendar.set(Calendar.MONTH, Integer.parseInt(months.get(0)) - 1);
                }
                monthPicker.setValue(selectedCalendar.get(Calendar.MONTH) + 1);
                break;
            }
            default: {
                // 处理月份变化
                // newVal是1-12的月份值，需要减1转换为0-11的日历月份值
                this.dialog.selectedCalendar.set(Calendar.MONTH, newVal - 1);
                break;
            }
        }
    }
}
