// Stand-in for maps-compose's MarkerNode (not served): a marker and its info-window handlers.
package fe;

import com.google.android.gms.maps.model.Marker;

import kotlin.jvm.functions.Function1;

import maps.MapItem;

public final class k1_2 implements MapItem {
    public Marker b;
    public Function1 e;
    public Function1 f;
}
