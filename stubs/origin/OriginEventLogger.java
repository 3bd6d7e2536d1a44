// Stand-in for Crashlytics' CrashlyticsOriginAnalyticsEventLogger (not served): logs events under the "clx" origin.
package origin;

import android.os.Bundle;

import com.google.firebase.analytics.connector.AnalyticsConnector;

public final class OriginEventLogger {
    private final AnalyticsConnector connector;

    public OriginEventLogger(AnalyticsConnector connector) {
        this.connector = connector;
    }

    public void logEvent(String name, Bundle params) {
        connector.logEvent("clx", name, params);
    }
}
