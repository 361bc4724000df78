package app.listeners

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.chad.library.adapter.base.module.BaseLoadMoreModule

/** 加载更多滚动检测 */
class LoadMoreScrollCheck private constructor(
    val kind: Int,
    val manager: RecyclerView.LayoutManager,
    val loadMore: BaseLoadMoreModule,
) : Runnable {

    // kind 0: LinearLayoutManager；kind 1: StaggeredGridLayoutManager
    constructor(
        loadMoreModule: BaseLoadMoreModule,
        layoutManager: RecyclerView.LayoutManager,
    ) : this(0, layoutManager, loadMoreModule)

    constructor(
        layoutManager: RecyclerView.LayoutManager,
        loadMoreModule: BaseLoadMoreModule,
    ) : this(1, layoutManager, loadMoreModule)

    override fun run() {
        when (kind) {
            0 -> {
                // 列表内容未在一屏内完整显示时置 c = true
                val loadMoreModule = loadMore
                val layoutManager = manager
                val lastItemPosition: Int
                val firstItemPosition: Int
                val linearLayoutManager = layoutManager as LinearLayoutManager
                // Scans children from last to first for the first fully visible one; null yields
                // NO_POSITION (-1), so the check becomes 0 == itemCount.
                val view = linearLayoutManager.e1(
                    linearLayoutManager.A() - 1,
                    -1,
                    true,
                    false
                )
                lastItemPosition = if (view == null) RecyclerView.NO_POSITION
                else linearLayoutManager.T(view)

                // Compares against the adapter's itemCount, so a last visible position of
                // itemCount - 1 means the list end is on screen; e.g. 20 items with position 19
                // visible gives 19 + 1 == 20.
                if (lastItemPosition + 1 == loadMoreModule.a
                        .itemCount
                ) {
                    firstItemPosition = linearLayoutManager.e1(
                        0, linearLayoutManager.A(),
                        true, false
                    )?.let { linearLayoutManager.T(it) }
                        ?: RecyclerView.NO_POSITION

                    // End is visible; c is set only when the first item is not also fully visible,
                    // i.e. the list does not fit in one screen.
                    if (firstItemPosition != 0) {
                        loadMoreModule.c = true
                    }
                } else {
                    // Last item not fully visible, so content overflows the screen and c is set.
                    loadMoreModule.c = true
                }
            }
            1 -> {
                // 取各列最后可见位置的最大值，未到末尾时置 c = true
                val layoutManager = manager
                val loadMoreModule = loadMore
                val lastItemPositions: IntArray
                val staggeredLayoutManager = layoutManager as StaggeredGridLayoutManager
                val spanCount: Int
                var index: Int
                spanCount = staggeredLayoutManager.r
                lastItemPositions = IntArray(spanCount)
                index = 0
                while (index < staggeredLayoutManager.r) {
                    val span: StaggeredGridLayoutManager.Span = staggeredLayoutManager.s[index]

                    // Reverse layout flips the scan direction so each span reports its last fully
                    // visible position.
                    if (span.`this$0`.y) {
                        lastItemPositions[index] = span.i(
                            0, span.a.size,
                            true
                        )
                    } else {
                        lastItemPositions[index] = span.i(
                            span.a.size - 1, -1,
                            true
                        )
                    }

                    index++
                }

                val lastItemPosition2: Int

                // No spans means no visible position; -1 + 1 only equals itemCount when the
                // adapter is empty.
                if (spanCount == 0) {
                    lastItemPosition2 = RecyclerView.NO_POSITION
                } else {
                    var maxPosition = RecyclerView.NO_POSITION
                    index = 0

                    while (index < spanCount) {
                        val position: Int = lastItemPositions[index]
                        if (position > maxPosition) {
                            maxPosition = position
                        }

                        ++index
                    }

                    lastItemPosition2 = maxPosition
                }

                // The largest per-span position decides; e.g. spans ending at 17 and 19 with 20
                // items count as at the end, so c stays unchanged.
                if (lastItemPosition2 + 1 != loadMoreModule.a
                        .itemCount
                ) {
                    loadMoreModule.c = true
                }
            }
        }
    }
}
