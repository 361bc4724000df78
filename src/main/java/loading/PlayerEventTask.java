/*
 * Runnable that carries one of two player event deliveries, picked by type, which each constructor
 * fixes. Type 3 comes from the DrmSessionEventListener constructor; it calls the listener's B and
 * then c0 with the dispatcher's a and b, and c0 also gets index. The other constructor sets type
 * 4, which the default branch handles by walking a CopyOnWriteArraySet of ListenerSet holders and
 * handing the event to each holder whose d flag is false.
 */
package loading;

import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.FlagSet;
import com.google.android.exoplayer2.util.ListenerSet;

import java.util.concurrent.CopyOnWriteArraySet;

public final class PlayerEventTask implements Runnable {
    public final int type;
    public final Object source;
    public final Object payload;
    public final int index;

    @Override
    public final void run() {
        switch (this.type) {
            case 3: {
                DrmSessionEventListener.EventDispatcher eventDispatcher = (DrmSessionEventListener.EventDispatcher) this.source;
                DrmSessionEventListener queue = (DrmSessionEventListener) this.payload;
                int event = this.index;

                queue.B(eventDispatcher.a, eventDispatcher.b);
                queue.c0(eventDispatcher.a, eventDispatcher.b, event);
                break;
            }
            default: {
                CopyOnWriteArraySet<ListenerSet.ListenerHolder> eventDispatcher = (CopyOnWriteArraySet<ListenerSet.ListenerHolder>) this.source;
                int queue = this.index;
                ListenerSet.Event event = (ListenerSet.Event) this.payload;

                // Iterating a CopyOnWriteArraySet reads a snapshot, so holders added or removed
                // while the event is being delivered do not disturb this loop.
                for (ListenerSet.ListenerHolder listenerHolder : eventDispatcher) {
                    if (!listenerHolder.d) {
                        // An index of -1 records nothing in the holder's FlagSet builder; any
                        // other value, for example 5, is appended with true before the event
                        // reaches that holder.
                        if (queue != -1) {
                            FlagSet.Builder builder = listenerHolder.b;
                            Assertions.d(!builder.b);
                            builder.a.append(queue, true);
                        }

                        listenerHolder.c = true;
                        event.d(listenerHolder.a);
                    }
                }
            }
        }
    }

    public PlayerEventTask(DrmSessionEventListener.EventDispatcher eventDispatcher, DrmSessionEventListener playerEventTask, int event) {
        this.type = 3;
        this.source = eventDispatcher;
        this.payload = playerEventTask;
        this.index = event;
    }

    public PlayerEventTask(CopyOnWriteArraySet listenerSet, int event, ListenerSet.Event queue) {
        this.type = 4;
        this.source = listenerSet;
        this.index = event;
        this.payload = queue;
    }
}
