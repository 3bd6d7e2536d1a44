/*
 * Maps a value through a piecewise curve read from TransferParameters, and routes polygon clicks
 * to a handler found among a listener's map items. Both roles read one owner object, cast to
 * TransferParameters or SubHolderClickListener, so an instance serves only the role that matches
 * its owner. MapClickCallbacks.invoke inverts the curve computed here.
 */
package app.maps.callbacks;

import androidx.compose.ui.graphics.colorspace.DoubleFunction;
import androidx.compose.ui.graphics.colorspace.TransferParameters;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Polygon;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import maps.ClickHandlers;
import maps.MapItem;
import maps.PolygonItem;
import maps.SubHolderClickListener;

public final class PolygonClickCallback implements DoubleFunction, GoogleMap.OnPolygonClickListener {
    public final Object owner;

    public PolygonClickCallback(Object obj) {
        this.owner = obj;
    }

    @Override
    public final double invoke(double d) {
        TransferParameters piecewiseCurve = (TransferParameters) this.owner;
        double d2 = piecewiseCurve.getA();
        // At or above d the power branch is used, and below it the linear slope c. With a=1, b=0,
        // c=0.5, d=0.2 and gamma=2, 0.5 gives 0.25 and 0.1 gives 0.05.
        return d >= piecewiseCurve.getD() ? Math.pow((d2 * d) + piecewiseCurve.getB(), piecewiseCurve.getGamma()) : d * piecewiseCurve.getC();
    }

    @Override
    public final void onPolygonClick(Polygon polygon) {
        SubHolderClickListener subHolderClickListener = (SubHolderClickListener) this.owner;
        Intrinsics.checkNotNullParameter(subHolderClickListener, "this$0");
        Intrinsics.checkNotNullParameter(polygon, "polygon");
        // The last registered click handler wins unless a polygon item claims the click.
        Function1 function1 = null;
        for (MapItem mapItem : subHolderClickListener.items) {
            if (mapItem instanceof PolygonItem) {
                ((PolygonItem) mapItem).getClass();
                if (Intrinsics.areEqual(null, polygon)) {
                    return;
                }
            }
            if (mapItem instanceof ClickHandlers) {
                // A later ClickHandlers item replaces the handler taken from an earlier one.
                function1 = (Function1) ((ClickHandlers) mapItem).polygonClick.getValue();
            }
        }
        // With no ClickHandlers item, the click is dropped.
        if (function1 != null) {
            function1.invoke(polygon);
        }
    }
}
