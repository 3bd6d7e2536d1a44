// Stand-in for DataTransport's WorkInitializer internals: its event store and work scheduler.
package scheduling;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;

public final class ContextRescheduler {
    public final EventStore store;
    public final WorkScheduler scheduler;

    public ContextRescheduler(EventStore store, WorkScheduler scheduler) {
        this.store = store;
        this.scheduler = scheduler;
    }
}
