/*
 * Base for flow operators that wrap an upstream flow. Subclasses implement flowCollect, and
 * collect either runs it directly in the caller's coroutine or falls back to ChannelFlow's channel
 * path. The direct routes apply only when no buffering is requested. Otherwise, and also when the
 * dispatcher differs, super.collect runs flowCollect inside produceImpl, where it feeds the
 * producer channel.
 */
package kotlinx.coroutines.flow.internal

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.jvm.JvmField
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.internal.threadContextElements

abstract class ChannelFlowOperator<S, T>(
    @JvmField val upstream: Flow<S>,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow
) : ChannelFlow<T>(context, capacity, onBufferOverflow)  {
    /**
     * Must emit values derived from upstream to collector; every route of collect ends in this
     * call.
     */
    abstract suspend fun flowCollect(collector: FlowCollector<T>)

    // Changes collecting context upstream to the specified newContext, while collecting in the original context
    private suspend fun collectWithContextUndispatched(collector: FlowCollector<T>, newContext: CoroutineContext) {
        // 发送/空收集器无需再包装，其余收集器在原上下文中接收
        val originalContextCollector = when (collector) {
            is SendingCollector, is NopCollector -> collector
            else -> UndispatchedContextCollector(collector, coroutineContext)
        }
        // The thread context elements of newContext are installed while flowCollect runs, and the
        // wrapped collector switches each emission back to the caller's context.
        return withContextUndispatched(newContext, originalContextCollector, threadContextElements(newContext)) { flowCollect(it) }
    }

    override suspend fun collect(collector: FlowCollector<T>) {
        // fast path when only collecting is fused, but not buffering/conflating/flowOn 在不使用缓冲/合并/flowOn 时使用快速路径
        if (capacity == Channel.OPTIONAL_CHANNEL) {
            val collectContext = coroutineContext
            val newContext = collectContext + context // compute resulting collect context 计算最终的收集上下文
            if (newContext == collectContext) { // 同一个上下文直接执行收集，不走新协程
                return flowCollect(collector)
            }
            if (newContext[ContinuationInterceptor] == collectContext[ContinuationInterceptor]) { // 调度器相同的话，直接收集在当前协程，只切换上下文，不重新调度
                return collectWithContextUndispatched(collector, newContext)
            }
        }
        super.collect(collector) // 开/切协程后再收集
    }



    // ChannelFlow implementation
//    将发射器包装为 SendingCollector（一个 FlowCollector 到 Channel 的适配器）
//    调用抽象方法 flowCollect(SendingCollector(scope))
    public override suspend fun produceImpl(scope: ProducerScope<T>) = flowCollect(SendingCollector(scope))

    /**
     * Shows the upstream followed by ChannelFlow's own description.
     */
    override fun toString(): String = "$upstream -> ${super.toString()}"
}
