// Stand-in for the private delegate stream of Sentry's SentryFileInputStream.
package io.sentry.instrumentation.file;

import java.io.InputStream;

public final class f_2 {
    public final InputStream m;

    public f_2(InputStream delegate) {
        this.m = delegate;
    }
}
