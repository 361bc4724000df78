/*
 * The library kinds of app.listeners.ClickDispatcher, kept as the first commit wrote them: kinds 1 to 3
 * (ExoPlayer's StyledPlayerControlView audio-track, settings and text-track clicks), with their constructors
 * and onClick branches. Left out of the build (pom.xml, README "Left out of the build"): they need ExoPlayer
 * 2.16, which no registry serves, its private members and Guava's obfuscated builder. The other kinds stay in
 * ClickDispatcher.
 */
package app.listeners

import android.view.View

import com.google.android.exoplayer2.trackselection.TrackSelectionOverrides
import com.google.android.exoplayer2.ui.StyledPlayerControlView
import com.google.android.exoplayer2.util.Util
import com.google.common.collect.ImmutableSet

import java.util.HashSet

class ClickDispatcherLibraryKinds private constructor(
    val kind: Int,
    val target: Any,
) : View.OnClickListener {

    // ===== 构造 1 =====================================================================
    constructor(t: StyledPlayerControlView.AudioTrackSelectionAdapter) : this(1, t)
    // ===== 构造 2 =====================================================================
    constructor(t: StyledPlayerControlView.SettingViewHolder) : this(2, t)
    // ===== 构造 3 =====================================================================
    constructor(t: StyledPlayerControlView.TextTrackSelectionAdapter) : this(3, t)

    override fun onClick(v: View) {
        when (kind) {
            1 -> {
                // 音轨选择项
                val audioTrackSelectionAdapter = target as StyledPlayerControlView.AudioTrackSelectionAdapter
                val player = audioTrackSelectionAdapter.`this$0$`.a0
                if (player != null) {
                    val parameters = player.R()
                    val overrides = parameters.F
                    val builder = TrackSelectionOverrides.Builder(overrides.j, null)
                    builder.a(1)
                    val override: TrackSelectionOverrides =
                        TrackSelectionOverrides(builder.a, null)
                    val disabledTrackTypes: MutableSet<Int> =
                        HashSet(parameters.G)
                    disabledTrackTypes.remove(1)
                    val flag: Int = Util.a
                    audioTrackSelectionAdapter.`this$0$`.a0
                        .w(
                            parameters.b()
                                .f(override)
                                .d(disabledTrackTypes)
                                .a()
                        )
                    audioTrackSelectionAdapter.`this$0$`
                        .t0.b[1] =
                        audioTrackSelectionAdapter.`this$0$`.getResources()
                            .getString(2131886177)
                    audioTrackSelectionAdapter.`this$0$`.v0.dismiss()
                }
            }
            2 -> {
                // 设置菜单项
                val settingViewHolder = target as StyledPlayerControlView.SettingViewHolder
                val view = settingViewHolder.`this$0`
                val position = settingViewHolder.getAdapterPosition()
                if (position == 0) {
                    view.f(view.u0)
                } else if (position == 1) {
                    view.f(view.z0)
                } else {
                    view.v0.dismiss()
                }
            }
            3 -> {
                // 文本轨道：将轨道类型 3 加入禁用集合
                val textTrackSelectionAdapter = target as StyledPlayerControlView.TextTrackSelectionAdapter
                val player = textTrackSelectionAdapter.`this$0$`.a0
                if (player != null) {
                    val parameters = player.R()
                    val disabledTrackTypes: ImmutableSet<Int> =
                        ImmutableSet.Builder<Int>()
                            .f(parameters.G)
                            .e(3)
                            .h()
                    textTrackSelectionAdapter.`this$0$`.a0
                        .w(
                            parameters.b()
                                .d(disabledTrackTypes)
                                .a()
                        )
                    textTrackSelectionAdapter.`this$0$`.v0.dismiss()
                }
            }
        }
    }
}
