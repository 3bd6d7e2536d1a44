// Stand-in for Crashlytics' AnalyticsDeferredProxy (not served): breadcrumb handlers waiting for analytics.
package crash;

import breadcrumbs.BreadcrumbHandler;

import eventlog.BlockingEventLogger;

import java.util.ArrayList;
import java.util.List;

import tasks.EventReceiver;

public final class AnalyticsBridge {
    public final List<BreadcrumbHandler> handlers = new ArrayList<>();
    public EventReceiver receiver;
    public BlockingEventLogger logger;
}
