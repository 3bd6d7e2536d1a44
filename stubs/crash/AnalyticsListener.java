// Stand-in for Crashlytics' CrashlyticsAnalyticsListener (not served): routes analytics events to the receiver.
package crash;

import android.os.Bundle;

import com.google.firebase.analytics.connector.AnalyticsConnector;

import eventlog.BlockingEventLogger;
import tasks.EventReceiver;

public final class AnalyticsListener implements AnalyticsConnector.AnalyticsConnectorListener {
    public EventReceiver receiver;
    public BlockingEventLogger logger;

    @Override
    public void onMessageTriggered(int id, Bundle extras) {
        String name = extras == null ? null : extras.getString("name");
        if (name != null && receiver != null) receiver.onEvent(name, extras.getBundle("params"));
    }
}
