/*
 * The library ids of DispatchRunnable, kept as the first commit wrote them: ids 2 (ConstraintLayout's
 * Carousel), 3 (BaseRecyclerViewAdapterHelper's BaseLoadMoreModule), 4 to 7, 9 and 11 to 14 (ExoPlayer) and 15
 * (XPopup's InputConfirmPopupView), with their constructors and run() branches. Left out of the build
 * (pom.xml, README "Left out of the build"): they need ExoPlayer 2.16, which no registry serves, and private
 * members of Carousel, BaseLoadMoreModule, ExoPlayer and XPopup. The app ids stay in DispatchRunnable.
 */
package app.anim

import android.graphics.SurfaceTexture
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.StateListDrawable
import android.view.Surface
import android.widget.EditText
import androidx.constraintlayout.helper.widget.Carousel
import com.chad.library.adapter.base.module.BaseLoadMoreModule
import com.google.android.exoplayer2.StreamVolumeManager
import com.google.android.exoplayer2.analytics.AnalyticsCollector
import com.google.android.exoplayer2.drm.DefaultDrmSession
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager
import com.google.android.exoplayer2.drm.DrmSession
import com.google.android.exoplayer2.source.hls.HlsSampleStreamWrapper
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.google.android.exoplayer2.ui.StyledPlayerControlView
import com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.impl.InputConfirmPopupView
import com.lxj.xpopup.util.XPopupUtils
import player.events.EventTimeEvent

/**
 * Each constructor stores its argument in target and fixes taskId from the argument's type; run()
 * switches on taskId and casts target back to that same type, so each id and target always arrive
 * as a matching pair.
 */
class DispatchRunnableLibraryKinds : Runnable {
    /**
     * Only 2 to 7, 9 and 11 to 15 are ever assigned, and run() has no else branch, so any other
     * value would do nothing.
     */
    val taskId: Int
    val target: Any?

    constructor(target: Carousel) {
        taskId = 2
        this.target = target
    }

    constructor(target: BaseLoadMoreModule) {
        taskId = 3
        this.target = target
    }

    constructor(target: StreamVolumeManager) {
        taskId = 4
        this.target = target
    }

    constructor(target: AnalyticsCollector) {
        taskId = 5
        this.target = target
    }

    /**
     * Ids don't follow declaration order: this constructor sets 7 and the next one sets 6, and the
     * branches in run() use these same values.
     */
    constructor(target: DefaultDrmSession) {
        taskId = 7
        this.target = target
    }

    constructor(target: DefaultDrmSessionManager.PreacquiredSessionReference) {
        taskId = 6
        this.target = target
    }

    constructor(target: HlsSampleStreamWrapper.Callback) {
        taskId = 9
        this.target = target
    }

    constructor(target: SsMediaSource) {
        taskId = 11
        this.target = target
    }

    constructor(target: DefaultTimeBar) {
        taskId = 12
        this.target = target
    }

    constructor(target: StyledPlayerControlView) {
        taskId = 13
        this.target = target
    }

    constructor(target: SphericalGLSurfaceView) {
        taskId = 14
        this.target = target
    }

    constructor(target: InputConfirmPopupView) {
        taskId = 15
        this.target = target
    }

    override fun run() {
        when (taskId) {
            // M is set as the transition duration before the call on z, and the same M is passed
            // to that call; L below y selects E as the first argument, otherwise F.
            2 -> {
                val carousel: Carousel = target as Carousel
                carousel.z.setTransitionDuration(carousel.M)
                if (carousel.L < carousel.y) {
                    carousel.z.M(carousel.E, carousel.M)
                } else {
                    carousel.z.M(carousel.F, carousel.M)
                }
            }
            // b may be null, in which case this run does nothing.
            3 -> {
                val baseLoadMoreModule: BaseLoadMoreModule = target as BaseLoadMoreModule
                val requestLoadMoreListener =
                    baseLoadMoreModule.b
                if (requestLoadMoreListener != null) {
                    requestLoadMoreListener.l()
                }
            }
            4 -> {
                val streamVolumeManager: StreamVolumeManager = target as StreamVolumeManager
                streamVolumeManager.c()
            }
            // The time from n0() is used twice: it goes into the event, and it is stored in n
            // under key 1036 before the event is handed to the listener set under the same key.
            5 -> {
                val analyticsCollector: AnalyticsCollector = target as AnalyticsCollector
                val eventTime = analyticsCollector.n0()
                val event = EventTimeEvent(eventTime, 2)
                analyticsCollector.n.put(1036, eventTime)
                // listenerSet and analyticsCollector.o are the same object, so b, a and c are
                // called on one listener set in that order.
                val listenerSet = analyticsCollector.o
                listenerSet.b(1036, event)
                listenerSet.a()
                analyticsCollector.o.c()
            }
            // Flag l makes this run at most once per reference: the first run calls c(j) on the
            // session if there is one, removes the reference from the outer manager's n and sets
            // l, so a second run finds l true and skips all of it.
            6 -> {
                val preacquiredSessionReference: DefaultDrmSessionManager.PreacquiredSessionReference =
                    target as DefaultDrmSessionManager.PreacquiredSessionReference
                if (!preacquiredSessionReference.l) {
                    val drmSession: DrmSession? =
                        preacquiredSessionReference.k
                    if (drmSession != null) {
                        drmSession.c(preacquiredSessionReference.j)
                    }
                    preacquiredSessionReference.`this$0`.n.remove(
                        preacquiredSessionReference
                    )
                    preacquiredSessionReference.l = true
                }
            }
            7 -> (target as DefaultDrmSession).c(null)
            9 -> (target as HlsSampleStreamWrapper.Callback).a()
            11 -> {
                val ssMediaSource: SsMediaSource = target as SsMediaSource
                ssMediaSource.H()
            }
            12 -> {
                val defaultTimeBar: DefaultTimeBar = target as DefaultTimeBar
                defaultTimeBar.h(false)
            }
            13 -> {
                val styledPlayerControlView: StyledPlayerControlView =
                    target as StyledPlayerControlView
                styledPlayerControlView.q()
            }
            // The surface listeners in j each get r(surface) only while a surface exists, and
            // before that surface is released.
            14 -> {
                val sphericalGLSurfaceView: SphericalGLSurfaceView =
                    target as SphericalGLSurfaceView
                val surface: Surface? =
                    sphericalGLSurfaceView.q
                if (surface != null) {
                    val listeners: Iterator<SphericalGLSurfaceView.VideoSurfaceListener> =
                        sphericalGLSurfaceView.j.iterator()
                    while (listeners.hasNext()) {
                        listeners.next()
                            .r(surface)
                    }
                }
                // Texture p and surface q are released and then both fields are nulled, so a later
                // run finds nulls and, through the safe calls, releases nothing a second time.
                val surfaceTexture: SurfaceTexture? =
                    sphericalGLSurfaceView.p
                surfaceTexture?.release()
                surface?.release()
                sphericalGLSurfaceView.p = null
                sphericalGLSurfaceView.q = null
            }
            // Nothing happens until N has a positive measured width, since both drawables are made
            // with that width.
            15 -> {
                val inputConfirmPopupView: InputConfirmPopupView =
                    target as InputConfirmPopupView
                if (inputConfirmPopupView.N.measuredWidth > 0) {
                    // Two drawables of the same width come from XPopupUtils.f: a grey #888888 one
                    // for the normal state, and one built with XPopup.a in place of the grey for
                    // focus.
                    val drawableNor: BitmapDrawable? = XPopupUtils.f(
                        inputConfirmPopupView.getResources(),
                        inputConfirmPopupView.N.measuredWidth,
                        Color.parseColor("#888888")
                    )
                    val drawableFoc: BitmapDrawable? = XPopupUtils.f(
                        inputConfirmPopupView.getResources(),
                        inputConfirmPopupView.N.measuredWidth,
                        XPopup.a
                    )
                    val editText: EditText? = inputConfirmPopupView.N
                    val stateListDrawable = StateListDrawable()
                    // A StateListDrawable uses the first entry whose state set matches, and the
                    // empty set matches every state, so the focused entry has to be added first or
                    // it would never show.
                    stateListDrawable.addState(intArrayOf(android.R.attr.state_focused), drawableFoc)
                    stateListDrawable.addState(intArrayOf(), drawableNor)
                    editText!!.setBackgroundDrawable(stateListDrawable)
                }
            }
        }
    }
}
