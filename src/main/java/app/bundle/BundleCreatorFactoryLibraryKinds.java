/*
 * The library kinds of BundleCreatorFactory, kept as the first commit wrote them: kinds 0 to 7 and 15
 * (ExoPlayer's Bundleable.Creator for cues, track selection, colour info and video sizes, on Guava internals),
 * the CacheKeyFactory, and kinds 13 and 14 (the OneUI ToolbarLayout and PopupMenu menu listeners), with their
 * static instances. Left out of the build (pom.xml, README "Left out of the build"): they need ExoPlayer 2.16
 * and the OneUI library, which no registry serves, and ExoPlayer's and Guava's obfuscated members. The app
 * kinds stay in BundleCreatorFactory; the constructor and instances keep that class's name, as written, to go
 * back into it.
 */
package app.bundle;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Layout;
import android.view.MenuItem;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionOverrides;
import com.google.android.exoplayer2.trackselection.TrackSelectionOverrides.TrackSelectionOverride;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.cache.CacheKeyFactory;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.BundleableUtil;
import com.google.android.exoplayer2.video.ColorInfo;
import com.google.android.exoplayer2.video.VideoSize;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.RegularImmutableList;
import com.google.common.primitives.Ints;

import de.velbelix.yanndroid.oneui.layout.ToolbarLayout;
import de.velbelix.yanndroid.oneui.view.PopupMenu;

import app.player.cache.CacheKeyUtil;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * fromBundle and onMenuItemClick switch on kind, while buildCacheKey gives the same answer for
 * every instance.
 */
public final class BundleCreatorFactoryLibraryKinds implements Bundleable.Creator, CacheKeyFactory, ToolbarLayout.OnMenuItemClickListener, PopupMenu.OnMenuItemClickListener {
    public static final BundleCreatorFactory cueCreator, defaultCreator, selectionOverrideCreator, trackSelectionOverridesCreator, trackSelectionOverrideCreator, videoSizeCreator, colorInfoCreator;
    public static final BundleCreatorFactory menuClickListener;
    static {
        // Shared instances by kind: cueCreator 0, selectionOverrideCreator 2,
        // trackSelectionOverridesCreator 3, trackSelectionOverrideCreator 4, videoSizeCreator 6,
        // colorInfoCreator 7, menuClickListener 13, defaultCreator 15; no instance here uses kind
        // 1 or 5.
        videoSizeCreator = new BundleCreatorFactory(6);
        selectionOverrideCreator = new BundleCreatorFactory(2);
        cueCreator = new BundleCreatorFactory(0);
        colorInfoCreator = new BundleCreatorFactory(7);
        trackSelectionOverridesCreator = new BundleCreatorFactory(3);
        trackSelectionOverrideCreator = new BundleCreatorFactory(4);
        menuClickListener = new BundleCreatorFactory(13);
        defaultCreator = new BundleCreatorFactory(15);
    }

    // Selects which of the implemented callbacks this instance serves
    public final int kind;

    /**
     * kind is not range-checked; a value without its own case in fromBundle reaches the default
     * branch.
     */
    public BundleCreatorFactory(int kind) {
        this.kind = kind;
    }

    /**
     * Kinds 6 and 15, and any other value without a case, end in the default branch and build a
     * VideoSize.
     */
    @Override
    public Bundleable fromBundle(Bundle bundle) {
        switch (kind) {
            // Each Cue field is copied only when its key, Cue.keyForField of the field index, is
            // present or non-null, so absent entries keep the Builder's defaults.
            case 0:
                Cue.Builder builder = new Cue.Builder();
                CharSequence text = bundle.getCharSequence(Cue.keyForField(0));
                if (text != null) {
                    builder.a = text;
                }
                Layout.Alignment textAlignment = (Layout.Alignment) bundle.getSerializable(Cue.keyForField(1));
                if (textAlignment != null) {
                    builder.c = textAlignment;
                }
                Layout.Alignment multiRowAlignment = (Layout.Alignment) bundle.getSerializable(Cue.keyForField(2));
                if (multiRowAlignment != null) {
                    builder.d = multiRowAlignment;
                }
                Bitmap bitmap = (Bitmap) bundle.getParcelable(Cue.keyForField(3));
                if (bitmap != null) {
                    builder.b = bitmap;
                }
                // Line and line type travel together: unless keys 4 and 5 are both present,
                // neither is set.
                if (bundle.containsKey(Cue.keyForField(4)) && bundle.containsKey(Cue.keyForField(5))) {
                    float line =
                            bundle.getFloat(Cue.keyForField(4));
                    int lineType = bundle.getInt(Cue.keyForField(5));
                    builder.e = line;
                    builder.f = lineType;
                }
                if (bundle.containsKey(Cue.keyForField(6))) {
                    builder.g = bundle.getInt(Cue.keyForField(6));
                }
                if (bundle.containsKey(Cue.keyForField(7))) {
                    builder.h = bundle.getFloat(Cue.keyForField(7));
                }
                if (bundle.containsKey(Cue.keyForField(8))) {
                    builder.i = bundle.getInt(Cue.keyForField(8));
                }
                // Size (key 10) and size type (key 9) are paired the same way, so a lone one is
                // dropped.
                if (bundle.containsKey(Cue.keyForField(10)) && bundle.containsKey(Cue.keyForField(9))) {
                    float size =
                            bundle.getFloat(Cue.keyForField(10));
                    int sizeType = bundle.getInt(Cue.keyForField(9));
                    builder.k = size;
                    builder.j = sizeType;
                }
                if (bundle.containsKey(Cue.keyForField(11))) {
                    builder.l = bundle.getFloat(Cue.keyForField(11));
                }
                if (bundle.containsKey(Cue.keyForField(12))) {
                    builder.m = bundle.getFloat(Cue.keyForField(12));
                }
                // Key 13 sets o and n, but key 14 has the last word on n: with key 13 = 3 and no
                // key 14, o ends as 3 and n as false; with key 14 true as well, n stays true.
                if (bundle.containsKey(Cue.keyForField(13))) {
                    builder.o = bundle.getInt(Cue.keyForField(13));
                    builder.n = true;
                }
                if (!bundle.getBoolean(Cue.keyForField(14), false)) {
                    builder.n = false;
                }
                if (bundle.containsKey(Cue.keyForField(15))) {
                    builder.p = bundle.getInt(Cue.keyForField(15));
                }
                if (bundle.containsKey(Cue.keyForField(16))) {
                    builder.q = bundle.getFloat(Cue.keyForField(16));
                }
                return builder.a();
            case 1:
                // Kinds 1 and 5 hand the whole bundle to a builder, which reads its own keys from
                // it.
                return new DefaultTrackSelector.ParametersBuilder(bundle, null).a();
            case 2:
                // A missing index or type reads as -1 and so fails the >= 0 condition given to
                // Assertions.a, while missing tracks make requireNonNull throw
                // NullPointerException; index 2, type 0 and tracks {0, 1} pass both.
                int trackGroupIndex = bundle.getInt(DefaultTrackSelector.SelectionOverride.keyForField(0), -1);
                int[] tracks = bundle.getIntArray(DefaultTrackSelector.SelectionOverride.keyForField(1));
                int type = bundle.getInt(DefaultTrackSelector.SelectionOverride.keyForField(2), -1);
                Assertions.a(trackGroupIndex >= 0 && type >= 0);
                Objects.requireNonNull(tracks);
                return new DefaultTrackSelector.SelectionOverride(trackGroupIndex, tracks, type);
            case 3:
                // The list is read from key Integer.toString(0, 36), which is the string "0", and
                // each entry is then cast to TrackSelectionOverride.
                List trackSelectionOverrides =
                        BundleableUtil.fromBundleNullableList(TrackSelectionOverride.l,
                                bundle.getParcelableArrayList(Integer.toString(0, 36)), RegularImmutableList.n);
                ImmutableMap.Builder mapBuilder = new ImmutableMap.Builder<>(4);
                for (int i = 0; i < trackSelectionOverrides.size(); i++) {
                    TrackSelectionOverride override =
                            (TrackSelectionOverride) trackSelectionOverrides.get(i);
                    // Each override goes into the map under its own j.
                    mapBuilder.put(override.j, override);
                }
                return new TrackSelectionOverrides(mapBuilder.a());
            case 4:
                // A missing track group bundle throws NullPointerException at requireNonNull
                // before any track group is read.
                Bundle trackGroupBundle = bundle.getBundle(TrackSelectionOverride.keyForField(0));
                Objects.requireNonNull(trackGroupBundle);
                TrackGroup trackGroup = (TrackGroup) TrackGroup.m.fromBundle(trackGroupBundle);
                int[] trackGroupIndices = bundle.getIntArray(TrackSelectionOverride.keyForField(1));
                // The int array picks the constructor: null gives the group-only override, an
                // empty array gives an empty list, and any other array gives its ints as a List,
                // so {1, 3} gives a two-element list.
                return trackGroupIndices == null
                            ? new TrackSelectionOverride(trackGroup)
                            : new TrackSelectionOverride(trackGroup, trackGroupIndices.length == 0
                                ? Collections.emptyList()
                                : new Ints.IntArrayAsList(trackGroupIndices));
            case 5:
                return new TrackSelectionParameters(new TrackSelectionParameters.Builder(bundle));
            case 7:
                // Integer fields missing from the bundle default to -1, and a missing byte array
                // is passed on as null.
                return new ColorInfo(bundle.getInt(ColorInfo.keyForField(0), -1), bundle.getInt(ColorInfo.keyForField(1), -1), bundle.getInt(ColorInfo.keyForField(2), -1), bundle.getByteArray(ColorInfo.keyForField(3)));
            default:
                // An empty bundle gives VideoSize(0, 0, 0, 1f).
                return new VideoSize(bundle.getInt(VideoSize.keyForField(0), 0), bundle.getInt(VideoSize.keyForField(1), 0), bundle.getInt(VideoSize.keyForField(2), 0), bundle.getFloat(VideoSize.keyForField(3), 1f));
        }
    }

    @Override
    public String buildCacheKey(DataSpec dataSpec) {
        // The key depends only on dataSpec, through CacheKeyUtil.getCacheKey.
        return CacheKeyUtil.getCacheKey(dataSpec);
    }

    @Override
    public void onMenuItemClick(MenuItem menuItem) {
        switch (kind) {
            case 13:
                break;
            case 14:
                break;
            default:
                break;
        }
    }
}
