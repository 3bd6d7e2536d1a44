// Stand-in for Room's MultiInstanceInvalidationClient internals: its invalidation tracker.
package androidx.room;

public final class e_2 {
    public final c_2 b;

    public e_2(c_2 tracker) {
        this.b = tracker;
    }
}
