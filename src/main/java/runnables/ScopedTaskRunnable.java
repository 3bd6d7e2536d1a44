/*
 * Runs one task picked by kind. Kind 1 submits a runnable to an executor's delegate; any other
 * kind ends a time-to-full-display span as past its deadline. The kind is the last constructor
 * argument. The field named callback holds the runnable or the span, and scope holds the future
 * callback.
 */
package runnables;

import futures.TaskExecutor;
import futures.TaskFuture;

import androidx.sqlite.db.SupportSQLiteQuery;

import io.sentry.ISpan;
import io.sentry.SpanStatus;

import kotlin.jvm.internal.Intrinsics;

public final class ScopedTaskRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object callback;
    public final Object scope;

    public ScopedTaskRunnable(Object target, Object callback, Object scope, int kind) {
        this.kind = kind;
        this.target = target;
        this.callback = callback;
        this.scope = scope;
    }

    public final void run() {
        int kind = this.kind;
        Object scope = this.scope;
        Object callback = this.callback;
        Object target = this.target;
        switch (kind) {
            case 0:
                InterceptingDatabase database = (InterceptingDatabase) target;
                SupportSQLiteQuery sqlQuery = (SupportSQLiteQuery) callback;
                InterceptorProgram program = (InterceptorProgram) scope;
                Intrinsics.checkNotNullParameter(database, "this$0");
                Intrinsics.checkNotNullParameter(sqlQuery, "$query");
                Intrinsics.checkNotNullParameter(program, "$queryInterceptorProgram");
                sqlQuery.getSql();
                throw null;
            case 1:
                TaskExecutor executor = (TaskExecutor) target;
                Runnable runnable = (Runnable) callback;
                // Kind 2 selects LoggingTaskRunnable's run-then-complete branch, so the future
                // gets the null sentinel on success or fails with the runnable's exception.
                executor.delegate.execute(new LoggingTaskRunnable(2, runnable, (TaskFuture.Callback) scope));
                return;
            default:
                // A null span, or one that is already finished, is left as it is, so a span that
                // finished earlier keeps its own status.
                ISpan ttfdSpan = (ISpan) callback;
                // The full-display deadline passed: the time-to-full-display span ends as exceeded.
                if (ttfdSpan != null && !ttfdSpan.isFinished()) ttfdSpan.finish(SpanStatus.DEADLINE_EXCEEDED);
                return;
        }
    }
}
