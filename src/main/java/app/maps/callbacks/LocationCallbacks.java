/*
 * Implements several callbacks over one stored object, and each callback casts owner to its own
 * expected type. An instance can only serve the callback that matches what it was built with; any
 * other callback fails with ClassCastException. invoke clamps before applying the inverse, the
 * opposite order from the forward mapping in CursorMapLoader.
 */
package app.maps.callbacks;

import androidx.compose.ui.graphics.colorspace.DoubleFunction;

import android.location.Location;

import com.google.android.gms.maps.GoogleMap;

import io.sentry.IScope;
import io.sentry.ScopeCallback;
import io.sentry.u0_2;
import io.sentry.v0_2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import maps.MapScreen;
import observers.ValueNotifier;
import kotlin.ranges.RangesKt;

public final class LocationCallbacks implements DoubleFunction, GoogleMap.OnMyLocationClickListener, u0_2.b_2, ScopeCallback, ValueNotifier.Observer {
    public final Object owner;

    public LocationCallbacks(Object obj) {
        this.owner = obj;
    }

    @Override
    public final Object b() {
        // Delegates entirely to the owner's y().
        return ((v0_2) this.owner).y();
    }

    @Override
    public final void run(IScope scope) {
        Ref.ObjectRef objectRef = (Ref.ObjectRef) this.owner;
        Intrinsics.checkNotNullParameter(objectRef, "$transaction");
        Intrinsics.checkNotNullParameter(scope, "it");
        // Stores the scope's transaction in the shared reference so the caller can read it after the
        // callback returns.
        objectRef.element = scope.getTransaction();
    }

    @Override
    public final double invoke(double d) {
        RangeTransform rangeTransform = (RangeTransform) this.owner;
        // Clamps the input first, then applies inverse. With min 0 and max 1, an input of -0.2
        // becomes inverse(0).
        return rangeTransform.inverse.invoke(RangesKt.coerceIn(d, rangeTransform.min, rangeTransform.max));
    }

    // Forwards "my location" taps to the handler held by the screen's view model.
    @Override
    public final void onMyLocationClick(Location location) {
        MapScreen mapScreen = (MapScreen) this.owner;
        Intrinsics.checkNotNullParameter(mapScreen, "this$0");
        // Both arguments are checked non-null before the view model's handler is fetched and
        // called.
        Intrinsics.checkNotNullParameter(location, "it");
        ((Function1) mapScreen.viewModel.myLocationClick.getValue()).invoke(location);
    }
}
