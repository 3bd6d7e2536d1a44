/*
 * Holds several callbacks that each cast the shared owner to the type they act on, as
 * AdapterCallbacks does, so an instance only serves the callback that matches its owner. They
 * record cursor rows as dropped events, clear a tracer from a scope, reset client metrics in a
 * critical section, and apply an EOTF. They also complete a task source, report a failed model
 * download as false, route info-window closes, and forward map long-clicks to the view model.
 */
package app.callbacks;

import android.database.Cursor;
import android.graphics.ColorSpace;
import android.util.Log;

import androidx.compose.ui.graphics.colorspace.DoubleFunction;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;

import datasource.MapDataSource;
import fe.k1_2;

import io.sentry.IScope;
import io.sentry.ScopeCallback;
import io.sentry.SentryTracer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import maps.ClickHandlers;
import maps.MapItem;
import maps.MapScreen;
import maps.SubHolderClickListener;


public final class DispatchCallbacks implements DoubleFunction, v9.s_2.c_2, SynchronizationGuard.CriticalSection, OnCompleteListener,
        GoogleMap.OnInfoWindowCloseListener, OnFailureListener, MapDataSource.Callback, GoogleMap.OnMapLongClickListener, ScopeCallback {
    public final Object owner;

    public DispatchCallbacks(Object owner) {
        this.owner = owner;
    }

    @Override
    public Object apply(Object o) {
        MapDataSource dispatcher = (MapDataSource) owner;
        Cursor cursor = (Cursor) o;
        dispatcher.getClass();
        // Reads column 0 as an int id and column 1 as a message, and records each row as dropped
        // with reason MESSAGE_TOO_OLD. Reading starts after the cursor's current position, so
        // earlier rows are skipped, and an empty cursor records nothing.
        while (cursor.moveToNext()) {
            int id = cursor.getInt(0);
            String message = cursor.getString(1);
            dispatcher.recordDropped(id, LogEventDropped.Reason.MESSAGE_TOO_OLD, message);
        }
        return null;
    }

    @Override
    public void run(IScope scope) {
        SentryTracer target = (SentryTracer) owner;
        target.getClass();
        // The check and clearTransaction() both run under the scope's lock, so the transaction
        // cannot change between them.
        synchronized (scope) {
            // Compares by identity: the scope is cleared only when its transaction is this tracer,
            // and any other transaction is left in place.
            if (scope.getTransaction() == target) {
                scope.clearTransaction();
            }
            return;
        }
    }

    @Override
    public Object execute() {
        ((ka.k_2) owner).i.resetClientMetrics();
        return null;
    }

    @Override
    public double invoke(double d) {
        // Decodes to linear with the EOTF, the inverse of AdapterCallbacks.invoke.
        return ((ColorSpace.Rgb) owner).getEotf().applyAsDouble(d);
    }

    @Override
    public void onComplete(Task task) {
        be.l0_2.a_2 source = (be.l0_2.a_2) owner;
        // Sets a null result whatever the task's outcome, so a failed task still completes b;
        // trySetResult just returns false if b is already complete.
        source.b.trySetResult(null);
    }

    @Override
    public void onFailure(Exception e) {
        Function1 callback = (Function1) owner;
        Intrinsics.checkNotNullParameter(callback, "$isDownloaded");
        Intrinsics.checkNotNullParameter(e, "it");
        Log.w("MLKit", "Model download failed: " + e.getMessage());
        // Only the exception's message is logged, not its stack trace, before the callback
        // receives false.
        callback.invoke(Boolean.FALSE);
    }

    @Override
    public void onInfoWindowClose(Marker marker) {
        SubHolderClickListener controller = (SubHolderClickListener) owner;
        Intrinsics.checkNotNullParameter(controller, "this$0");
        Intrinsics.checkNotNullParameter(marker, "marker");
        Function1 listener = null;
        // Same matching as onInfoWindowClick, but with entry.f and ClickHandlers.infoWindowClose.
        for (MapItem item : controller.items) {
            if (item instanceof k1_2) {
                k1_2 entry = (k1_2) item;
                if (Intrinsics.areEqual(entry.b, marker)) {
                    listener = entry.f;
                    break;
                }
            }
            if (item instanceof ClickHandlers) {
                listener = (Function1) ((ClickHandlers) item).infoWindowClose.getValue();
            }
        }
        // listener is null when the matching entry's f is null, or when nothing matched and no
        // ClickHandlers was seen; the close is then ignored.
        if (listener != null) {
            listener.invoke(marker);
        }
    }

    @Override
    public void onMapLongClick(LatLng lng) {
        MapScreen controller = (MapScreen) owner;
        Intrinsics.checkNotNullParameter(controller, "this$0");
        Intrinsics.checkNotNullParameter(lng, "it");
        ((Function1) controller.viewModel.mapLongClick.getValue()).invoke(lng);
    }
}
