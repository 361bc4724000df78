/*
 * Persists a shader configuration in one private SharedPreferences file: the fragment shader
 * source, an enable flag, and a map of float parameters stored as a JSON string. getInstance
 * creates one shared instance lazily. Readers fall back to built-in defaults when nothing is
 * stored. initializeDefaultShaderIfNeeded writes a sample shader, the flag and default parameters
 * once, guarded by its own marker key.
 */
package com.example.exercises.WallPaper

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import org.json.JSONObject

/**
 * Simple SharedPreferences-backed config store.
 *
 * Keys:
 *  - shader_source (String): custom fragment shader GLSL source
 *  - shader_enable (Boolean):用户是否启用了自定义 Shader
 *  - shader_params (String): JSON 字符串，表示动态参数更新（r1~r4, g1..）
 */
class ConfigStore private constructor(private val sp: SharedPreferences) {
    companion object {
        /**
         * Volatile makes a write from one thread visible to the unlocked first read in getInstance
         * on other threads.
         */
        @Volatile
        private var INSTANCE: ConfigStore? = null

        fun getInstance(context: Context): ConfigStore {
            // Double-checked locking: the lock is taken only while INSTANCE is null and the check
            // is repeated inside it, so at most one instance is built. The first caller's context
            // picks the preferences, and contexts from later callers are ignored.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: ConfigStore(
                    context.getSharedPreferences("god_wallpaper_config", Context.MODE_PRIVATE)
                ).also { INSTANCE = it }
            }
        }

        private const val KEY_SHADER_SOURCE = "shader_source"
        private const val KEY_SHADER_ENABLE = "shader_enable"
        private const val KEY_SHADER_PARAMS = "shader_params"

    }

    /** 获取当前自定义的 Shader 源码 */
    fun getShaderSource(): String? {
        // 已保存过源码就直接返回
        if (sp.contains(KEY_SHADER_SOURCE)) {
            // getString is reached only when the key exists, so a saved source is returned as
            // stored; the default below is returned but never written.
            return sp.getString(KEY_SHADER_SOURCE, null)
        }
        // 否则返回直接采样纹理的默认 Shader
        return """
            #ifdef GL_ES
            precision mediump float;
            #endif
            varying vec2 vTexCoord;
            uniform sampler2D uTexture;
            void main() {
                gl_FragColor = texture2D(uTexture, vTexCoord);
            }
            """.trimIndent()
    }

    /** Returns a parameter map; ensures keys exist (defaults) */
    fun getShaderParams(): MutableMap<String, Float> {
        val json = sp.getString(KEY_SHADER_PARAMS, null)
        // Defaults are filled first so the six keys are always present, and stored values then
        // overwrite them.
        val map = mutableMapOf<String, Float>().apply {
            // 寄存器
            put("r1", 1.0f)
            put("r2", 0.5f)
            put("r3", 0.0f)
            put("r4", 0.0f)
            // 网格
            put("g1", 0.0f)  // 列数
            put("g2", 0.0f)  // 行数
        }
        if (json.isNullOrEmpty()) return map
        try {
            // Malformed JSON throws here, before anything is overlaid, so the caller gets only the
            // defaults.
            val obj = JSONObject(json)
            val it = obj.keys()
            while (it.hasNext()) {
                val k = it.next()
                // optDouble yields NaN for a value that is not numeric, so such entries are
                // skipped and any default stays; stored keys outside the six defaults are still
                // added.
                val v = obj.optDouble(k, Double.NaN)
                if (!v.isNaN()) map[k] = v.toFloat()
            }
        } catch (e: Exception) {
            // ignore, return defaults
        }
        return map
    }

    fun saveShaderParams(params: Map<String, Float>) {
        val obj = JSONObject()
        // The stored JSON is replaced as a whole, so a key missing from params is dropped from
        // storage, although getShaderParams restores it as a default on the next read.
        for ((k, v) in params) obj.put(k, v.toDouble())
        // edit with its default arguments applies asynchronously, but reads through sp see the new
        // value at once.
        sp.edit { putString(KEY_SHADER_PARAMS, obj.toString()) }
    }

    fun setShaderParam(key: String, value: Float) {
        val current = getShaderParams().toMutableMap()
        // Example: with stored {"r1":0.2}, setting g1 to 8 saves r1 0.2, r2 0.5, r3 0, r4 0, g1 8
        // and g2 0.
        current[key] = value
        saveShaderParams(current)
    }

    // === 是否启用 Shader ===
    fun isShaderEnabled(): Boolean {
        // 如果还没设置过，默认开启样例 Shader
        return sp.getBoolean(KEY_SHADER_ENABLE, true) // 默认 true！
    }

    fun setShaderEnabled(enabled: Boolean) {
        sp.edit { putBoolean(KEY_SHADER_ENABLE, enabled) }
    }


    /**
     * 初始化默认 Shader（仅当用户首次使用时）
     */
    fun initializeDefaultShaderIfNeeded(context: Context) {
        // 用标志位判断是否已初始化
        val hasInitialized = sp.getBoolean("shader_auto_initialized_v2", false)
        // The marker key is separate from the shader keys, so once it is set this block does not
        // run again for this preferences file, even if the shader is later changed.
        if (!hasInitialized) {
            val defaultShader =    """
            #ifdef GL_ES
            #extension GL_OES_standard_derivatives : enable
            precision mediump float;
            #endif
            
            varying vec2 vTexCoord;
            uniform sampler2D uTexture;
            
            uniform vec4 uRegisters;     // r1-r4
            uniform vec2 uGrid;          // [columns, rows]
            
            float saturate(float h) {
                return clamp(h, 0.0, 1.0);
            }
            
            #line 1
            vec4 getColor(vec2 uv) {
                vec4 color;
                color.r = float(uv.x>0.5);
                color.g = float(uv.y>0.5);
                color.b = 0.;
                color.a = 1. ;
                return color;
            }
            
            #line 1
            void main() {
                float eps = 1e-9;
                vec4 c1 = getColor(vTexCoord);
                float luma = 0.2989 * c1.r + 0.5870 * c1.g + 0.1140 * c1.b;
                float dpdx = dFdx(luma);
                float dpdy = dFdy(luma);
                float grad = sqrt(dpdx * dpdx + dpdy * dpdy);
                grad = max(grad, eps);
                float h = min(dpdx / grad, dpdy / grad);
                // h = (h + 1.)/2.;
                h = sin(60.*(h*0.5+0.5));
                h = (h + 1. )/2.;
                // h = 1.-abs(h);
                // float h = 1.;
                gl_FragColor = vec4(vec3(h),1.);
            }
            """.trimIndent()

            // Any source saved before the marker was set is overwritten with the sample.
            putShaderSource(defaultShader)
            setShaderEnabled(true)
            saveShaderParams(mapOf("r1" to 1.0f, "r2" to 0.5f, "r3" to 0.0f, "r4" to 0.0f, "g1" to 0.0f, "g2" to 0.0f))

            // 标记已初始化（关键！保存到磁盘）
            sp.edit { putBoolean("shader_auto_initialized_v2", true) }
        }
    }

    /**
     * Saves the custom shader source.
     */
    fun putShaderSource(source: String) {
        sp.edit { putString(KEY_SHADER_SOURCE, source) }
    }
}
