package util;

import java.util.List;

/**
 * 列表取值工具
 */
public final class ListAccessor {

    private ListAccessor() {
    }

    /** The n-th element counted from the end of list: n = 1 gives the last one. */
    public static Object getFromEnd(List<?> list, int n) {
        // n must be 1 to size: for size 5, n = 1 reads index 4. n = 0 or n > size throws
        // IndexOutOfBoundsException.
        return list.get(list.size() - n);
    }
}
