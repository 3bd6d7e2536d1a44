// Stand-in for the multi-instance client's own observer, which reports to other processes (none here).
package androidx.room;

import java.util.Set;

public final class e_2$a implements c_2.c_3 {
    /**
     * Ignores every invalidation, while Room's client passes them on to its invalidation service.
     */
    @Override
    public void onInvalidated(Set<String> tables) {}
}
