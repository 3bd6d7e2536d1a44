// Stand-in for the completer that DelegatingScheduledFuture hands its task.
package futures;

import futurebase.FutureSupport;

public final class TaskFuture$Completion implements TaskFuture.Callback {
    public final TaskFuture this$0;

    public TaskFuture$Completion(TaskFuture future) {
        this.this$0 = future;
    }

    public void fail(Exception e) {
        if (FutureSupport.ATOMIC.casValue(this$0, null, e)) FutureSupport.complete(this$0);
    }
}
