// Stand-in for firebase-common's DelegatingScheduledExecutorService internals: the executor tasks run on.
package futures;

import java.util.concurrent.Executor;

public final class TaskExecutor {
    public final Executor delegate;

    public TaskExecutor(Executor delegate) {
        this.delegate = delegate;
    }
}
