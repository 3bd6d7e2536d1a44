// Stand-in for DataTransport's Uploader internals: its client health metrics store.
package ka;

import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;

public final class k_2 {
    public final ClientHealthMetricsStore i;

    public k_2(ClientHealthMetricsStore store) {
        this.i = store;
    }
}
