// Stand-in for Sentry's PersistingOptionsObserver internals: its options and its store step.
package io.sentry.cache;

import io.sentry.SentryOptions;

public final class f_2 {
    public final SentryOptions a;

    public f_2(SentryOptions options) {
        this.a = options;
    }

    public void i(Object entity, String fileName) {
        c_2.d(a, entity, ".options-cache", fileName);
    }
}
