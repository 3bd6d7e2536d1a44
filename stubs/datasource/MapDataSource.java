// Stand-in for DataTransport's SQLiteEventStore parts that are not public: its cursor callback,
// its metadata entry, and the dropped-event counts.
package datasource;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public final class MapDataSource {
    public final Map<String, Long> dropped = new HashMap<>();

    /**
     * Sums counts per source and reason in memory, whereas SQLiteEventStore records dropped counts
     * in its SQLite database.
     */
    public synchronized void recordDropped(long count, LogEventDropped.Reason reason, String source) {
        String key = source + "/" + reason;
        Long old = dropped.get(key);
        dropped.put(key, (old == null ? 0L : old) + count);
    }

    public interface Callback {
        Object apply(Object value);
    }

    public static final class Entry {
        public final String key;
        public final String value;

        public Entry(String key, String value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Entry && Objects.equals(key, ((Entry) o).key) && Objects.equals(value, ((Entry) o).value);
        }

        @Override
        public int hashCode() {
            return Objects.hash(key, value);
        }
    }
}
