/*
 * Runs one task picked by kind over a target and two values. Kind 1 finishes a native login from a
 * result bundle and reports any SDK error. Any other kind hands a runnable and its future callback
 * to the executor's delegate, wrapped in a CompletingRunnable. The kind is the constructor's last
 * argument.
 */
package runnables;

import android.os.Bundle;

import futures.TaskExecutor;
import futures.TaskFuture;

import com.facebook.FacebookException;
import com.facebook.FacebookRequestError;
import com.facebook.FacebookServiceException;
import com.facebook.login.LoginClient;

import androidx.sqlite.db.SupportSQLiteQuery;

import login.NativeLoginHandler;

import kotlin.jvm.internal.Intrinsics;

import tasks.CompletingRunnable;

public final class MultiTaskRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object query;
    public final Object extras;

    public MultiTaskRunnable(Object target, Object query, Object extras, int kind) {
        this.kind = kind;
        this.target = target;
        this.query = query;
        this.extras = extras;
    }

    public final void run() {
        int kind = this.kind;
        Object extras = this.extras;
        Object query = this.query;
        Object target = this.target;
        Bundle bundle;
        switch (kind) {
            case 0:
                InterceptingDatabase database = (InterceptingDatabase) target;
                SupportSQLiteQuery sqlQuery = (SupportSQLiteQuery) query;
                InterceptorProgram program = (InterceptorProgram) extras;
                Intrinsics.checkNotNullParameter(database, "this$0");
                Intrinsics.checkNotNullParameter(sqlQuery, "$query");
                Intrinsics.checkNotNullParameter(program, "$queryInterceptorProgram");
                sqlQuery.getSql();
                throw null;
            case 1:
                NativeLoginHandler handler = (NativeLoginHandler) target;
                LoginClient.Request request = (LoginClient.Request) query;
                bundle = (Bundle) extras;
                Intrinsics.checkNotNullParameter(handler, "this$0");
                Intrinsics.checkNotNullParameter(request, "$request");
                Intrinsics.checkNotNullParameter(bundle, "$extras");
                // The service exception is caught before FacebookException because it is a subtype
                // of it; any other exception type propagates out of run.
                try {
                    // The extras are checked before the login completes, so a check that throws
                    // skips completeLogin and goes to an error report instead.
                    handler.checkExtras(bundle, request);
                    handler.completeLogin(bundle, request);
                    return;
                } catch (FacebookServiceException e) {
                    // The request error supplies the type, the message and the code, with the code
                    // turned into a string, so a code of 4 is reported as "4".
                    FacebookRequestError error = e.getRequestError();
                    handler.reportError(request, error.getErrorType(), error.getErrorMessage(), String.valueOf(error.getErrorCode()));
                    return;
                } catch (FacebookException e2) {
                    // A general SDK error carries only a message, so the type and code are passed
                    // as null.
                    handler.reportError(request, null, e2.getMessage(), null);
                    return;
                }
            default:
                TaskExecutor executor = (TaskExecutor) target;
                Runnable runnable = (Runnable) query;
                TaskFuture.Callback callback = (TaskFuture.Callback) extras;
                // Only the submission happens here; the wrapped runnable runs on whatever thread
                // the delegate uses.
                executor.delegate.execute(new CompletingRunnable(runnable, callback));
                return;
        }
    }
}
