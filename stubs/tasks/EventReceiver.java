// Stand-in for Crashlytics' BreadcrumbAnalyticsEventReceiver (not served): hands each analytics event to the
// registered breadcrumb handlers.
package tasks;

import android.os.Bundle;

import breadcrumbs.BreadcrumbHandler;

import java.util.ArrayList;
import java.util.List;

public final class EventReceiver {
    private final List<BreadcrumbHandler> handlers = new ArrayList<>();

    public EventReceiver(int kind) {}

    public synchronized void register(BreadcrumbHandler handler) {
        handlers.add(handler);
    }

    public synchronized void onEvent(String name, Bundle params) {
        for (BreadcrumbHandler handler : handlers) handler.handleBreadcrumb("$A$:" + name + " " + params);
    }
}
