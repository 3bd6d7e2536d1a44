// Stand-in for firebase-common's package-private DelegatingScheduledFuture: a value set once, then done.
package futures;

import futurebase.FutureSupport;

import java.util.concurrent.CountDownLatch;

public class TaskFuture {
    public volatile Object value;
    public final CountDownLatch done = new CountDownLatch(1);

    public interface Callback {}

    // The completer that DelegatingScheduledFuture hands its task.
    public static final class Completion implements Callback {
        public final TaskFuture future;

        public Completion(TaskFuture future) {
            this.future = future;
        }

        public void fail(Exception e) {
            if (FutureSupport.ATOMIC.casValue(future, null, e)) FutureSupport.complete(future);
        }
    }
}
