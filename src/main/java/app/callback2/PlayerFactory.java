/*
 * Supplies one of four default ExoPlayer components built from a context, selected by kind. Kinds
 * 0 to 2 create a new object on every get call, while any other kind returns the shared instance
 * from DefaultBandwidthMeter.getSingletonInstance.
 */
package app.callback2;

import android.content.Context;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.common.base.Supplier;

public final class PlayerFactory implements Supplier{
    public final Context context;
    public final int kind;

    @Override
     public final Object get() {
         switch (kind) {
             case 0: {
                 return new DefaultRenderersFactory(context);
             }
             case 1: {
                 // Pairs the media source factory with a fresh DefaultExtractorsFactory, so each
                 // supplied factory gets its own extractors factory.
                 return new DefaultMediaSourceFactory(context, new DefaultExtractorsFactory());
             }
             case 2: {
                 return new DefaultTrackSelector(context);
             }
             default: {
                 return DefaultBandwidthMeter.getSingletonInstance(context);
             }
         }
     }
    public PlayerFactory(Context context,int kind) {
             this.kind=kind;
         // Each branch stores the same context, so kind affects only what get returns.
         switch (kind) {
             case 0: {
                 this.context= context;
                break;
             }
             case 1: {
                this.context= context;
                break;
             }
             case 2: {
                this.context=context;
                 break;
             }
             default: {
                 this.context=context;
                break;
             }
         }
     }
         }
