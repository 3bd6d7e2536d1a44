// Stand-in for Crashlytics' Logger (not served): logs under the FirebaseCrashlytics tag.
package logs;

import android.util.Log;

public final class CrashLogger {
    public static final CrashLogger DEFAULT = new CrashLogger();

    /**
     * Debug messages are always written here, unlike Crashlytics' logger, which drops them unless
     * debug logging is enabled for its tag.
     */
    public void debug(String message) {
        Log.d("FirebaseCrashlytics", message);
    }

    public void warn(String message, Throwable t) {
        Log.w("FirebaseCrashlytics", message, t);
    }
}
