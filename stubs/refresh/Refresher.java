// Stand-in for DataTransport's package-private SQLiteEventStore.Producer.
package refresh;

public final class Refresher {
    public interface Callback {
        Object getValue();
    }
}
