package runnables;

import io.sentry.a2_2;
import io.sentry.android.core.AppLifecycleIntegration;
import io.sentry.e0_2;
import io.sentry.e3_2;
import io.sentry.g0_2;

import runtime.Intrinsics;

import settings.SplashFragment;

/**
 * Runs one of several tasks chosen by kind; kind 1 and any kind above 3 both take the default
 * branch.
 */
public final class LifecycleTaskRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public LifecycleTaskRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public final void run() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter((InterceptingStatement) target, "this$0");
                // Kind 0 always throws a NullPointerException after the null check.
                throw null;
            case 2:
                SplashFragment fragment = (SplashFragment) target;
                int initialIndex = SplashFragment.INITIAL_INDEX;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.openHomeFragment();
                return;
            case 3:
                e3_2 options = (e3_2) target;
                ThreadLocal<e0_2> hubs = a2_2.a;
                // Pass the current option values to every observer.
                for (g0_2 observer : options.getOptionsObservers()) {
                    observer.f(options.getRelease());
                    observer.e(options.getProguardUuid());
                    observer.b(options.getSdkVersion());
                    observer.c(options.getDist());
                    observer.d(options.getEnvironment());
                    observer.a(options.getTags());
                }
                return;
            default:
                ((AppLifecycleIntegration) target).g();
                return;
        }
    }
}
