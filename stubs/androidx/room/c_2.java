// Stand-in for Room's InvalidationTracker internals: the observer map whose wrappers notify observers of
// invalidated tables.
package androidx.room;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class c_2 {
    public final ObserverMap j = new ObserverMap();

    public static final class ObserverMap extends LinkedHashMap<c_3, d_2> implements Iterable<Map.Entry<c_3, d_2>> {
        @Override
        public Iterator<Map.Entry<c_3, d_2>> iterator() {
            return entrySet().iterator();
        }
    }

    public interface c_3 {
        void onInvalidated(Set<String> tables);
    }

    public static final class d_2 {
        public final c_3 observer;
        public final Set<String> tables;

        public d_2(c_3 observer, String... tables) {
            this.observer = observer;
            this.tables = new HashSet<>(Arrays.asList(tables));
        }

        public void b(String[] invalidated) {
            Set<String> hit = new HashSet<>();
            for (String table : invalidated) {
                // The match here is exact; Room's observer wrapper compares table names ignoring
                // case.
                if (tables.contains(table)) hit.add(table);
            }
            if (!hit.isEmpty()) observer.onInvalidated(hit);
        }
    }
}
