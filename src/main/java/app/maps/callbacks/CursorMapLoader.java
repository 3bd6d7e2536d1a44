/*
 * Implements several unrelated callbacks over one stored object. Each callback casts source to a
 * different type: a Function1, an AtomicReference, a MapScreen, a Map or a RangeTransform. An
 * instance therefore only works for the callback that matches what it was built with, and any
 * other callback throws ClassCastException. The callbacks share no state besides source.
 */
package app.maps.callbacks;

import androidx.compose.ui.graphics.colorspace.DoubleFunction;

import android.database.Cursor;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.tasks.OnFailureListener;

import datasource.MapDataSource;


import io.sentry.IScope;
import io.sentry.ScopeCallback;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import android.util.Log;
import maps.MapScreen;
import kotlin.ranges.RangesKt;

public final class CursorMapLoader implements DoubleFunction, OnFailureListener, MapDataSource.Callback, GoogleMap.OnMyLocationButtonClickListener, ScopeCallback {

    /**
     * Its type decides which callback of this instance can be used.
     */
    public final Object source;

    public CursorMapLoader(Object obj) {
        this.source = obj;
    }

    @Override
    public final void onFailure(Exception exc) {
        Function1 function1 = (Function1) this.source;
        Intrinsics.checkNotNullParameter(function1, "$isDownloaded");
        Intrinsics.checkNotNullParameter(exc, "it");
        // Logs the failure, then reports false to the callback; no exception is rethrown.
        Log.w("MLKitDownload", "Model download failed: " + exc.getMessage());
        function1.invoke(false);
    }

    @Override
    public final void run(IScope scope) {
        ((AtomicReference) this.source).set(scope.getUser());
    }

    // Forwards "my location" button taps to the handler held by the screen's view model.
    @Override
    public final boolean onMyLocationButtonClick() {
        MapScreen mapScreen = (MapScreen) this.source;
        Intrinsics.checkNotNullParameter(mapScreen, "this$0");
        // The boolean returned by the view model's handler is passed straight back to the map.
        return ((Boolean) ((Function0) mapScreen.viewModel.myLocationButtonClick.getValue()).invoke()).booleanValue();
    }

    @Override
    public final Object apply(Object obj) {
        // Groups rows by the long in column 0, creating a set the first time a key is seen. For
        // example, rows (7,a,b) and (7,c,d) give 7 mapped to a set holding Entry(a,b) and
        // Entry(c,d). The cursor is left past its last row and is not closed.
        Map map = (Map) this.source;
        Cursor cursor = (Cursor) obj;
        while (cursor.moveToNext()) {
            long j = cursor.getLong(0);
            Set set = (Set) map.get(Long.valueOf(j));
            if (set == null) {
                set = new HashSet();
                map.put(Long.valueOf(j), set);
            }
            set.add(new MapDataSource.Entry(cursor.getString(1), cursor.getString(2)));
        }
        return null;
    }

    @Override
    public final double invoke(double d) {
        RangeTransform rangeTransform = (RangeTransform) this.source;
        // Applies forward first, then clamps to [min, max]; with min 0, max 1 and a forward result
        // of 1.3, the output is 1.0. coerceIn throws when min exceeds max.
        return RangesKt.coerceIn(rangeTransform.forward.invoke(d), rangeTransform.min, rangeTransform.max);
    }
}
