// Stand-in for Crashlytics' CrashlyticsReportWithSessionId (not served): a session id and its report file.
package dd;

import java.io.File;

public final class y_2 {
    private final String sessionId;
    private final File file;

    public y_2(String sessionId, File file) {
        this.sessionId = sessionId;
        this.file = file;
    }

    public String c() {
        return sessionId;
    }

    public File b() {
        return file;
    }
}
