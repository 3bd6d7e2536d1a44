// Stand-in for Sentry's package-private TracingUtils.PropagationContextHolder.
package io.sentry.util;

import io.sentry.PropagationContext;

public final class i_2 {
    public static final class a_2 {
        public PropagationContext a;
    }
}
