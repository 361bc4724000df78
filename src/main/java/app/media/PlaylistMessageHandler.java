/*
 * Handler.Callback that serves one of two targets picked by its constructor: kind 0 for a
 * ConcatenatingMediaSource and kind 1 for a ListenerSet. The target is stored as Object and cast
 * back in handleMessage. For the media source, the method branches on message.what. For the
 * listener set, it walks the holders in listenerSet.d and delivers those with pending flags.
 * Returning true tells Handler that the message was handled.
 */
package app.media;

import android.os.Handler;
import android.os.Message;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.ShuffleOrder;
import com.google.android.exoplayer2.util.FlagSet;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.exoplayer2.util.Util;

import java.util.Iterator;
import java.util.Objects;
import java.util.Set;

/**
 * Handler callback for either a ConcatenatingMediaSource (playlist messages)
 * or a ListenerSet (flushing pending listener events), chosen by kind.
 */
public final class PlaylistMessageHandler implements Handler.Callback {

    public final int kind;
    public final Object target;

    public PlaylistMessageHandler(ConcatenatingMediaSource source) {
        this.kind = 0;
        this.target = source;
    }

    public PlaylistMessageHandler(ListenerSet listenerSet) {
        this.kind = 1;
        this.target = listenerSet;
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (this.kind) {
            case 0:
        ConcatenatingMediaSource concatenatingMediaSource = (ConcatenatingMediaSource) this.target;
        MediaItem mediaItem = ConcatenatingMediaSource.w;
        Objects.requireNonNull(concatenatingMediaSource);
        // Any message.what outside 0 to 5 reaches the IllegalStateException below.
        int i = message.what;
        if (i == 0) {
            Object obj = message.obj;
            int i2 = Util.a;
            Objects.requireNonNull((ConcatenatingMediaSource.MessageData) obj);
            throw null;
        } else if (i == 1) {
            Object obj2 = message.obj;
            int i3 = Util.a;
            Objects.requireNonNull((ConcatenatingMediaSource.MessageData) obj2);
            throw null;
        } else if (i != 2) {
            if (i != 3) {
                if (i != 4) {
                    if (i == 5) {
                        Object obj3 = message.obj;
                        int i4 = Util.a;
                        concatenatingMediaSource.O((Set) obj3);
                        throw null;
                    }
                    throw new IllegalStateException();
                }
                // what 4 calls Q without reading message.obj, then returns true.
                concatenatingMediaSource.Q();
            } else {
                Object obj4 = message.obj;
                int i5 = Util.a;
                Objects.requireNonNull((ConcatenatingMediaSource.MessageData) obj4);
                // what 3 needs message.obj to be a MessageData; a null obj throws
                // NullPointerException and a different type throws ClassCastException before v is
                // cleared and P(null) is called.
                concatenatingMediaSource.v = null;
                concatenatingMediaSource.P(null);
            }
        } else {
            Object obj5 = message.obj;
            int i6 = Util.a;
            ConcatenatingMediaSource.MessageData messageData = (ConcatenatingMediaSource.MessageData) obj5;
            ShuffleOrder shuffleOrder = concatenatingMediaSource.v;
                    Objects.requireNonNull(messageData);
                    concatenatingMediaSource.v = shuffleOrder.a(0, 1);
            throw null;
            }
            return true;
            default: {
                ListenerSet listenerSet = ((ListenerSet) this.target);
                // Holders are visited in the order the d collection's iterator gives them.
                Iterator it = listenerSet.d.iterator();
                while (it.hasNext()) {
                    ListenerSet.ListenerHolder next = (ListenerSet.ListenerHolder) it.next();
                    ListenerSet.IterationFinishedEvent iterationFinishedEvent = listenerSet.c;
                    // Only holders with d false and c true are delivered. Their flags are built
                    // before the builder is replaced and c is cleared, so each pending set is
                    // delivered once, and a later message finds nothing left for that holder.
                    if (!next.d && next.c) {
                        FlagSet flags = next.b.b();
                        next.b = new FlagSet.Builder();
                        next.c = false;
                        iterationFinishedEvent.k(next.a, flags);
                    }
                    // The loop stops as soon as listenerSet.b.b(0) is true, and later holders keep
                    // their pending flags for another message.
                    if (listenerSet.b.b(0)) {
                        break;
                    }
                }
                // The listener-set branch reports every message as handled, whatever its what
                // value is.
                return true;
            }
        }
    }
}
