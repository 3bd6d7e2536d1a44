// Stand-in for maps-compose's MapPropertiesNode (not served): the click listeners of one map, held as Compose state.
package maps;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class MapScreen {
    public final Listeners viewModel = new Listeners();

    public static final class Listeners {
        public final MutableState<Function1> mapClick = state();
        public final MutableState<Function1> mapLongClick = state();
        public final MutableState<Function1> myLocationClick = state();
        public final MutableState<Function0> myLocationButtonClick = state();
    }

    static <T> MutableState<T> state() {
        return SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
    }
}
