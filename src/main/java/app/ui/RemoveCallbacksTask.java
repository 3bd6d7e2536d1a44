/*
 * Keeps a host and one Runnable so that coroutine disposal can later remove that Runnable through
 * host.o.removeCallbacks; it holds no other state.
 */
package app.ui;

import kotlinx.coroutines.DisposableHandle;

/**
 * Unschedules one previously posted Runnable when dispose() runs.
 */
public final class RemoveCallbacksTask implements DisposableHandle {
    public final f_2 host;
    public final Runnable action;

    public RemoveCallbacksTask(f_2 host, Runnable action) {
        this.host = host;
        this.action = action;
    }

    @Override
    public final void dispose() {
        host.o.removeCallbacks(action);
    }
}
