// Stand-in for firebase-common's package-private DelegatingScheduledFuture: a value set once, then done.
package futures;

import java.util.concurrent.CountDownLatch;

public class TaskFuture {
    public volatile Object value;
    public final CountDownLatch done = new CountDownLatch(1);

    public interface Callback {}
}
