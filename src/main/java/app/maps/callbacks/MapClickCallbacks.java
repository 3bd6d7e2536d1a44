/*
 * Implements several unrelated callbacks over one stored object, and each callback casts owner to
 * its own type. Cursor rows are recorded as dropped events, an index's entries are supplied, the
 * curve used in PolygonClickCallback is inverted, a pull-to-refresh updates an error image, and
 * circle clicks are routed to a handler. An instance only works for the callback matching its
 * owner's type.
 */
package app.maps.callbacks;

import androidx.compose.ui.graphics.colorspace.DoubleFunction;
import androidx.compose.ui.graphics.colorspace.TransferParameters;
import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.ImageView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.appmysite.baselibrary.custompages.AMSCustomCategoryListView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Circle;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;

import utils.NetworkUtils;
import datasource.MapDataSource;
import datasource.MapIndex;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import maps.CircleItem;
import maps.ClickHandlers;
import maps.MapItem;
import maps.SubHolderClickListener;

import refresh.Refresher;

import app.theme.ThemeColors;


public final class MapClickCallbacks implements DoubleFunction, SwipeRefreshLayout.OnRefreshListener, Refresher.Callback, MapDataSource.Callback, GoogleMap.OnCircleClickListener {
    public final Object owner;

    public MapClickCallbacks(Object obj) {
        this.owner = obj;
    }

    @Override
    public final Object apply(Object obj) {
        MapDataSource mapDataSource = (MapDataSource) this.owner;
        Cursor cursor = (Cursor) obj;
        // Fails with an exception when owner is null, even if the cursor has no rows.
        mapDataSource.getClass();
        while (cursor.moveToNext()) {
            int i = cursor.getInt(0);
            String string = cursor.getString(1);
            // Each row's id (column 0) and text (column 1) is recorded as dropped with reason
            // MAX_RETRIES_REACHED.
            mapDataSource.recordDropped(i, LogEventDropped.Reason.MAX_RETRIES_REACHED, string);
        }
        return null;
    }

    @Override
    public final Object getValue() {
        // Supplies whatever entries() returns on the owning index.
        return ((MapIndex) this.owner).entries();
    }

    @Override
    public final double invoke(double d) {
        TransferParameters piecewiseCurve = (TransferParameters) this.owner;
        double d2 = piecewiseCurve.getA();
        double d3 = piecewiseCurve.getD();
        double d4 = piecewiseCurve.getC();
        // Inverse of the curve in PolygonClickCallback: the break point is d times c,
        // the forward curve's output at d. Below it the linear part is
        // undone.
        if (d >= d3 * d4) {
            // With a=1, b=0, c=0.5, d=0.2 and gamma=2, the break point is 0.1; an input of 0.25
            // gives (sqrt(0.25) - 0) / 1 = 0.5, matching the forward value of 0.25 at 0.5.
            return (Math.pow(d, 1.0d / piecewiseCurve.getGamma()) - piecewiseCurve.getB()) / d2;
        }
        // With the same parameters, an input of 0.05 gives 0.05 / 0.5 = 0.1.
        return d / d4;
    }

    @Override
    public final void onRefresh() {
        AMSCustomCategoryListView aMSCustomCategoryListView = (AMSCustomCategoryListView) this.owner;
        Intrinsics.checkNotNullParameter(aMSCustomCategoryListView, "this$0");
        SwipeRefreshLayout swipeRefreshLayout = aMSCustomCategoryListView.swipeRefreshLayout;
        Intrinsics.checkNotNull(swipeRefreshLayout);
        // The spinner is stopped at once, before the network check; swipeRefreshLayout and context
        // must be non-null or the checks throw.
        swipeRefreshLayout.setRefreshing(false);
        Context context = aMSCustomCategoryListView.context;
        Intrinsics.checkNotNull(context);
        // When the network is available, the error image is hidden; otherwise it is switched to
        // the no-internet image and shown. Both branches tolerate a null image view.
        if (NetworkUtils.isNetworkAvailable(context)) {
            ImageView imageView = aMSCustomCategoryListView.errorImageView;
            if (imageView != null) {
                imageView.setVisibility(View.GONE);
                return;
            }
            return;
        }
        ImageView imageView2 = aMSCustomCategoryListView.errorImageView;
        if (imageView2 != null) {
            imageView2.setImageResource(ThemeColors.INSTANCE.getNoInternetImage());
        }
        ImageView imageView3 = aMSCustomCategoryListView.errorImageView;
        if (imageView3 != null) {
            imageView3.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onCircleClick(Circle circle) {
        SubHolderClickListener subHolderClickListener = (SubHolderClickListener) this.owner;
        Intrinsics.checkNotNullParameter(subHolderClickListener, "this$0");
        Intrinsics.checkNotNullParameter(circle, "circle");
        // The last registered click handler wins unless a circle item claims the click.
        Function1 function1 = null;
        for (MapItem mapItem : subHolderClickListener.items) {
            if (mapItem instanceof CircleItem) {
                ((CircleItem) mapItem).getClass();
                if (Intrinsics.areEqual(null, circle)) {
                    return;
                }
            }
            if (mapItem instanceof ClickHandlers) {
                // A later ClickHandlers item overwrites the handler taken from an earlier one.
                function1 = (Function1) ((ClickHandlers) mapItem).circleClick.getValue();
            }
        }
        // When no ClickHandlers item exists, the click is ignored.
        if (function1 != null) {
            function1.invoke(circle);
        }
    }
}
