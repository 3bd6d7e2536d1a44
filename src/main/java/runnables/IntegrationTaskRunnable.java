/*
 * Holds a Closeable target and two values. In the first-frame case only the second value, an
 * optional span, is used, and target and first are ignored.
 */
package runnables;

import io.sentry.ISpan;

import java.io.Closeable;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Runs the SQL stub for kind 0 and the activity first-frame step for any other kind.
 */
public final class IntegrationTaskRunnable implements Runnable {
    public final int kind;
    public final Closeable target;
    public final Object first;
    public final Object second;

    /**
     * The kind comes last among the constructor arguments, unlike sibling runnables that take it
     * first.
     */
    public IntegrationTaskRunnable(Closeable target, Object first, Object second, int kind) {
        this.kind = kind;
        this.target = target;
        this.first = first;
        this.second = second;
    }

    public final void run() {
        switch (this.kind) {
            case 0:
                InterceptingDatabase database = (InterceptingDatabase) this.target;
                String str = (String) this.first;
                List<Object> list = (List) this.second;
                Intrinsics.checkNotNullParameter(database, "this$0");
                Intrinsics.checkNotNullParameter(str, "$sql");
                Intrinsics.checkNotNullParameter(list, "$inputArguments");
                throw null;
            default:
                // A null span, or one that is already finished, is left alone, so running this
                // twice or after another path ended the span does not finish it again.
                ISpan ttidSpan = (ISpan) this.second;
                // The first frame was drawn: the time-to-initial-display span ends now.
                if (ttidSpan != null && !ttidSpan.isFinished()) ttidSpan.finish();
                return;
        }
    }
}
