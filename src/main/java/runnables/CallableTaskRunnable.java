/*
 * Runs one task picked by kind, casting target and value to the types that task needs. Kind 1 runs
 * a callable and completes its future, kind 2 stops performance collection for a transaction, and
 * any other kind not listed updates the cached trace context. The fields are final and set once,
 * so an instance performs the same task each time it runs.
 */
package runnables;

import futurebase.FutureSupport;

import futures.TaskFuture;

import io.sentry.ITransaction;
import io.sentry.SpanContext;
import io.sentry.TransactionPerformanceCollector;

import java.util.concurrent.Callable;

import kotlin.jvm.internal.Intrinsics;

public final class CallableTaskRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object value;

    public CallableTaskRunnable(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    public final void run() {
        int kind = this.kind;
        Object value = this.value;
        Object target = this.target;
        switch (kind) {
            case 0:
                InterceptingDatabase database = (InterceptingDatabase) target;
                String query = (String) value;
                Intrinsics.checkNotNullParameter(database, "this$0");
                Intrinsics.checkNotNullParameter(query, "$query");
                throw null;
            case 1:
                Callable callable = (Callable) target;
                TaskFuture.Callback callback = (TaskFuture.Callback) value;
                // The callable runs on the current thread. An Exception from it fails the future
                // through the callback instead of escaping run, while an Error still propagates.
                try {
                    Object result = callable.call();
                    TaskFuture future = ((TaskFuture.Completion) callback).future;
                    // A null result is stored as the shared null sentinel.
                    Object stored = result == null ? FutureSupport.NULL_VALUE : result;
                    // The compare-and-set moves the future from null to the stored value, so only
                    // the first completion wins; if the future already holds a value, this result
                    // is dropped and complete is not called.
                    if (FutureSupport.ATOMIC.casValue(future, null, stored)) {
                        FutureSupport.complete(future);
                    }
                } catch (Exception e) {
                    ((TaskFuture.Completion) callback).fail(e);
                }
                return;
            case 2:
                ((TransactionPerformanceCollector) target).stop((ITransaction) value);
                return;
            default:
                // Both branches address trace.json in the .scope-cache folder under the cache's a
                // value, so the file holds the latest trace or is absent.
                io.sentry.cache.g_2 cache = (io.sentry.cache.g_2) target;
                SpanContext trace = (SpanContext) value;
                // A missing trace context removes the cached file.
                if (trace == null) {
                    io.sentry.cache.c_2.a(cache.a, ".scope-cache", "trace.json");
                } else {
                    io.sentry.cache.c_2.d(cache.a, trace, ".scope-cache", "trace.json");
                }
                return;
        }
    }
}
