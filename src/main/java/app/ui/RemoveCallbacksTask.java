package app.ui;

import ij.u0_2;

/**
 * Unschedules one previously posted Runnable when a() runs.
 */
public final class RemoveCallbacksTask implements u0_2 {
    public final f_2 host;
    public final Runnable action;

    public RemoveCallbacksTask(f_2 host, Runnable action) {
        this.host = host;
        this.action = action;
    }

    @Override
    public final void a() {
        // Removes only this exact action instance from host.o; other pending callbacks stay
        // queued.
        host.o.removeCallbacks(action);
    }
}
