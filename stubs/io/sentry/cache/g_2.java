// Stand-in for Sentry's PersistingScopeObserver internals: its options.
package io.sentry.cache;

import io.sentry.SentryOptions;

public final class g_2 {
    public final SentryOptions a;

    public g_2(SentryOptions options) {
        this.a = options;
    }
}
