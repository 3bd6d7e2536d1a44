// Stand-in for the package-private parts of androidx.concurrent's AbstractResolvableFuture: the null marker,
// the atomic value swap and completion.
package futurebase;

import futures.TaskFuture;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class FutureSupport {
    public static final Object NULL_VALUE = new Object();
    public static final FutureSupport ATOMIC = new FutureSupport();
    private static final AtomicReferenceFieldUpdater<TaskFuture, Object> VALUE =
            AtomicReferenceFieldUpdater.newUpdater(TaskFuture.class, Object.class, "value");

    public boolean casValue(TaskFuture future, Object expect, Object update) {
        return VALUE.compareAndSet(future, expect, update);
    }

    public static void complete(TaskFuture future) {
        future.done.countDown();
    }
}
