// Stand-in for maps-compose's InputHandlerNode (not served): the map-wide click handlers, held as Compose state.
package maps;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function1;

public final class ClickHandlers implements MapItem {
    public final MutableState<Function1> polygonClick = MapScreen.state();
    public final MutableState<Function1> circleClick = MapScreen.state();
    public final MutableState<Function1> infoWindowClick = MapScreen.state();
    public final MutableState<Function1> infoWindowClose = MapScreen.state();
}
