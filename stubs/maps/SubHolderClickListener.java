// Stand-in for maps-compose's MapApplier (not served): the items attached to one map.
package maps;

import java.util.ArrayList;
import java.util.List;

public final class SubHolderClickListener {
    public final List<MapItem> items = new ArrayList<>();
}
