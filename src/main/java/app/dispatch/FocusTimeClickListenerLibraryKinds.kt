/*
 * The library kind of FocusTimeClickListener, kept as the first commit wrote it: kind 2, a track chosen in
 * ExoPlayer's StyledPlayerControlView, with its constructor and onClick branch. Left out of the build
 * (pom.xml, README "Left out of the build"): it needs ExoPlayer 2.16 (TrackSelectionOverrides), which no
 * registry serves, and the control view's private members. The other kinds stay in FocusTimeClickListener.
 */
package app.dispatch

import android.view.View
import com.google.android.exoplayer2.source.TrackGroup
import com.google.android.exoplayer2.trackselection.TrackSelectionOverrides
import com.google.android.exoplayer2.ui.StyledPlayerControlView
import com.google.common.collect.ImmutableList

/**
 * The single constructor always sets kind 2, the only branch onClick handles.
 */
class FocusTimeClickListenerLibraryKinds: View.OnClickListener{

    val target: Any
    val source: Any
    val payload: Any
    val kind: Int

    /**
     * The adapter goes into source and the group into target; onClick reads them back from the
     * same fields.
     */
    constructor(adapter: StyledPlayerControlView.TrackSelectionAdapter, group: TrackGroup, trackInfo: StyledPlayerControlView.TrackInformation) {
        this.source = adapter
        this.target = group
        this.payload = trackInfo
        this.kind = 2
    }

    override fun onClick(view: View?) {
        when(kind){
            2 ->{
                val adapter = source as StyledPlayerControlView.TrackSelectionAdapter
                val group = target as TrackGroup
                val trackInfo = payload as StyledPlayerControlView.TrackInformation
                // With no player attached the click does nothing and the settings window stays
                // open.
                val player = adapter.`this$0`.player
                if (player != null) {
                    val parameters = player.getTrackSelectionParameters()
                    val overrides = parameters.trackSelectionOverrides

                    val builder = overrides.buildUpon()
                    // This replaces any existing override for this group's track type with the
                    // single chosen track index.
                    builder.setOverrideForType(TrackSelectionOverrides.TrackSelectionOverride(group, ImmutableList.of(trackInfo.trackIndex)))
                    // A new HashSet copy, so the removal below leaves the current parameters' set
                    // as it was.
                    val disabledTrackTypes = HashSet(parameters.disabledTrackTypes)
                    // The track type is taken out of the disabled set so that choosing a track
                    // re-enables it. Otherwise the override would not take effect while the type
                    // stays disabled.
                    disabledTrackTypes.remove(trackInfo.trackGroupInfo.trackType)
                    // Built from the current parameters, so only the overrides and disabled types
                    // change and every other setting is kept.
                    val overridden =
                            parameters
                                    .buildUpon()
                                    .setTrackSelectionOverrides(builder.build())
                                    .setDisabledTrackTypes(disabledTrackTypes)
                                    .build()
                    // The player gets the new parameters before the label is updated and the
                    // settings window closes.
                    player.setTrackSelectionParameters(overridden)
                    adapter.onTrackSelection(trackInfo.trackName)
                    adapter.`this$0`.settingsWindow.dismiss()
                }
            }
        }
    }
}
