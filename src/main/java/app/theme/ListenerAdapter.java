/*
 * Adapts one pair of objects to three callback interfaces, and each interface method reads the
 * pair as different types: a stream and a counter for call, a holder and SDK options for run, and
 * a translation callback with its source string for onFailure. The method a caller invokes decides
 * how the two fields are cast, so an instance only works through the interface whose pair it was
 * built with; any other use fails the cast.
 */
package app.theme;

import com.google.android.gms.tasks.OnFailureListener;

import io.sentry.IScope;
import io.sentry.PropagationContext;
import io.sentry.ScopeCallback;
import io.sentry.SentryOptions;
import io.sentry.t0_2;

import java.util.concurrent.atomic.AtomicInteger;

import android.util.Log;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ListenerAdapter implements OnFailureListener, io.sentry.instrumentation.file.a_2.a_3, ScopeCallback {
    public final Object first;
    public final Object second;

    public ListenerAdapter(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object call() {
        try {
            io.sentry.instrumentation.file.f_2 stream = (io.sentry.instrumentation.file.f_2) this.first;
            AtomicInteger atomicInteger = (AtomicInteger) this.second;
            // The int from read() is stored in the counter so the caller can read it, and is
            // mapped to 1, or to 0 when it is -1, the usual end-of-stream value; for example, a
            // read of 65 stores 65 and returns 1.
            int read = stream.m.read();
            atomicInteger.set(read);
            return read != -1 ? 1 : 0;
        } catch (Throwable thrown) {
            // Any failure, checked exceptions included, is rethrown unwrapped by sneakyThrow, so
            // call keeps its signature.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void run(IScope scope) {
        io.sentry.util.i_2.a_2 holder = (io.sentry.util.i_2.a_2) this.first;
        SentryOptions options = (SentryOptions) this.second;
        t0_2 copier = new t0_2(options, scope);
        PropagationContext snapshot;
        // The scope is locked so the copier and the snapshot see the same propagation context; the
        // snapshot is a new PropagationContext built after the copier has run.
        synchronized (scope) {
            copier.a(scope.getPropagationContext());
            snapshot = new PropagationContext(scope.getPropagationContext());
        }
        // The holder gets the snapshot, not the scope's live context object.
        holder.a = snapshot;
    }

    @Override
    public final void onFailure(Exception exception) {
        Function1 function1 = (Function1) this.first;
        String str = (String) this.second;
        Intrinsics.checkNotNullParameter(function1, "$translation");
        Intrinsics.checkNotNullParameter(str, "$string");
        Intrinsics.checkNotNullParameter(exception, "e");
        // On failure the untranslated string goes to the translation callback, so the caller still
        // gets text; the error is then logged under the MLKitError tag.
        function1.invoke(str);
        Log.e("MLKitError", "Translation failed ".concat(String.valueOf(exception)));
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
