/*
 * Sits between the settings UI and the renderer: a toggle is saved to ConfigStore and pushed to
 * GodRenderer, parameter reads fall back to local defaults, and seek-bar progress is mapped to
 * column counts.
 */
package com.example.exercises.WallPaper

import kotlin.math.roundToInt

/**
 * 独立的 Shader 设置管理器
 * 负责 Shader 参数的解析、校验和应用
 */
class SettingsManager(private val renderer: GodRenderer, private val store: ConfigStore) {
    companion object {
        // 参数范围定义
        const val MIN_COLUMN = 1f
        const val MAX_COLUMN = 64f

        // 默认参数
        val DEFAULT_PARAMS = mapOf(
            "r1" to 1.0f,  // Color channel
            "r2" to 0.5f,
            "r3" to 0.0f,
            "r4" to 0.0f,
            "g1" to 0.0f,  // Grid columns
        )
    }

    /**
     * 设置 Shader 开关
     */
    fun setShaderEnabled(enabled: Boolean) {
        store.setShaderEnabled(enabled)
        // The store is written before the renderer is told, so the saved flag already matches when
        // rendering switches.
        renderer.setUseShader(enabled)
    }

    /**
     * 获取参数范围（用于 UI SeekBar）
     */
    fun getParameterRange(key: String): Pair<Float, Float> {
        return when (key) {
            "g1" -> Pair(MIN_COLUMN, MAX_COLUMN)  // 列数: 1-64
            "g2" -> Pair(MIN_COLUMN, MAX_COLUMN)  // 行数: 1-64
            "r1", "r2", "r3", "r4" -> Pair(0f, 1f)  // 颜色通道: 0-1
            else -> Pair(0f, 1f)
        }
    }

    /** 获取列数（0=自动，1-64=手动）  */
    fun getColumnCount(): Int {
        val params = store.getShaderParams()
        val value = params["g1"] ?: DEFAULT_PARAMS["g1"]!!
        // toInt truncates, so a stored 7.9 reads as 7 columns.
        return value.toInt()
    }

    /**
     * 将进度值映射到实际的列数
     * 0-4 → 自动（返回 0）
     * 5 及以上 → 10 × 1.5^((progress - 5) × 0.16)，四舍五入（指数平滑增长）
     */
    fun mapProgressToColumns(progress: Int): Int {
        if (progress <= 4) return 0

        // Example: progress 5 gives 10 × 1.5^0 = 10, and progress 30 gives 10 × 1.5^4 = 50.625,
        // rounded to 51. Any progress of 5 or more therefore gives at least 10.
        val rawColumns = 10.0 * Math.pow(1.5, (progress - 5) * 0.16)
        return rawColumns.roundToInt()
    }

    /**
     * 获取显示列数（自动模式返回 -1）
     */
    fun getDisplayColumnCount(): Int {
        val n = getColumnCount()
        if (n == 0) return -1
        return n
    }

    fun getRegisterValue(key: String): Float {
        val params = store.getShaderParams()
        // A key found in neither map reads as 0f.
        return params[key] ?: DEFAULT_PARAMS[key] ?: 0f
    }
}
