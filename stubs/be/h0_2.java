// Stand-in for firebase-messaging's package-private TopicsSubscriber: its store and pending topic operations.
package be;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;

public final class h0_2 {
    public final f0_2 h;
    public final Map<String, ArrayDeque<TaskCompletionSource<Void>>> e = new HashMap<>();

    public h0_2(f0_2 store) {
        this.h = store;
    }

    // Topic sync needs the FCM server, which is not reachable here: every pending operation fails; the
    // operations stay queued in the store for a later sync.
    public void e() {
        synchronized (e) {
            for (ArrayDeque<TaskCompletionSource<Void>> deque : e.values()) {
                for (TaskCompletionSource<Void> source : deque) {
                    source.trySetException(new IOException("SERVICE_NOT_AVAILABLE"));
                }
            }
            e.clear();
        }
    }
}
