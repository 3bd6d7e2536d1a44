// Stand-in for Crashlytics' BlockingAnalyticsEventLogger (not served): passes events to the origin logger.
package eventlog;

import android.os.Bundle;

import java.util.concurrent.TimeUnit;

import origin.OriginEventLogger;

public final class BlockingEventLogger {
    private final OriginEventLogger logger;

    /**
     * The time unit is ignored and logEvent never waits, unlike Crashlytics' blocking logger,
     * which can wait up to its timeout for the event to arrive.
     */
    public BlockingEventLogger(OriginEventLogger logger, TimeUnit unit) {
        this.logger = logger;
    }

    public void logEvent(String name, Bundle params) {
        logger.logEvent(name, params);
    }
}
