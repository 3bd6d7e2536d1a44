// Stand-in for Sentry's package-private FileIOSpanManager.FileIOCallable.
package io.sentry.instrumentation.file;

import java.io.IOException;

public final class a_2 {
    public interface a_3 {
        Object call() throws IOException;
    }
}
