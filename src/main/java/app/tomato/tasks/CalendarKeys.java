package app.tomato.tasks;

import java.util.Calendar;

/**
 * 日历键值生成工具类
 * 将日历时间戳与后缀拼接为字符串
 */
public final class CalendarKeys {

    /**
     * 将日历的时间戳和分隔符追加到构建器并返回结果
     *
     * @param calendar 日历对象
     * @param builder String构建器
     * @param separator 分隔符
     * @return 生成的键值字符串
     */
    public static String buildKey(Calendar calendar, StringBuilder builder, String separator) {
        // 追加时间戳
        builder.append(calendar.getTimeInMillis());
        // 添加分隔符
        builder.append(separator);
        // 返回最终拼接结果
        return builder.toString();
    }
}
