/*
 * Runs one of two tasks by kind. Kind 1 logs an app event with its parameters, guarded by the
 * crash shield for the codeless logging listener. Kind 2, and any other kind not listed, runs a
 * plain Runnable and then completes its future with the null sentinel. The second constructor
 * builds the event case directly.
 */
package runnables;

import android.content.Context;
import android.os.Bundle;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.appevents.codeless.CodelessLoggingEventListener;
import com.facebook.internal.instrument.crashshield.CrashShieldHandler;

import futurebase.FutureSupport;

import futures.TaskFuture;

import kotlin.jvm.internal.Intrinsics;

public final class LoggingTaskRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    public LoggingTaskRunnable(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Sets kind to 1 and stores the event name in payload and the bundle in target, the same slots
     * run reads them back from.
     */
    public LoggingTaskRunnable(String eventName, Bundle parameters) {
        this.kind = 1;
        this.payload = eventName;
        this.target = parameters;
    }

    public final void run() {
        int kind = this.kind;
        Object payload = this.payload;
        Object target = this.target;
        String str;
        switch (kind) {
            case 0:
                InterceptingDatabase database = (InterceptingDatabase) target;
                str = (String) payload;
                Intrinsics.checkNotNullParameter(database, "this$0");
                Intrinsics.checkNotNullParameter(str, "$sql");
                throw null;
            case 1:
                String eventName = (String) payload;
                Bundle bundle = (Bundle) target;
                // When the shield has disabled the listener, the event is dropped without
                // logging.
                if (!CrashShieldHandler.isObjectCrashing(CodelessLoggingEventListener.class)) {
                    try {
                        Intrinsics.checkNotNullParameter(eventName, "$eventName");
                        Intrinsics.checkNotNullParameter(bundle, "$parameters");
                        // A logger is created from the SDK's application context for each event.
                        Context context = FacebookSdk.getApplicationContext();
                        AppEventsLogger.newLogger(context).logEvent(eventName, bundle);
                        return;
                    } catch (Throwable th) {
                        // Any throwable, not only exceptions, is handed to the shield under the
                        // listener class and is not rethrown.
                        CrashShieldHandler.handleThrowable(th, CodelessLoggingEventListener.class);
                        return;
                    }
                } else {
                    return;
                }
            default:
                Runnable runnable = (Runnable) target;
                TaskFuture.Callback callback = (TaskFuture.Callback) payload;
                // An Exception from the runnable fails the future through the callback instead of
                // escaping run; an Error still propagates.
                try {
                    // The runnable has no result, so success always stores the null sentinel. The
                    // compare-and-set from null lets only the first completion win, and complete
                    // runs only for that one.
                    runnable.run();
                    TaskFuture.Completion completion = (TaskFuture.Completion) callback;
                    TaskFuture future = completion.future;
                    // getClass() only forces a null check on the future before it is used.
                    future.getClass();
                    // The future completes with the null sentinel.
                    Object nullValue = FutureSupport.NULL_VALUE;
                    if (FutureSupport.ATOMIC.casValue(future, null, nullValue)) {
                        FutureSupport.complete(future);
                    }
                } catch (Exception e) {
                    ((TaskFuture.Completion) callback).fail(e);
                }
                return;
        }
    }
}
