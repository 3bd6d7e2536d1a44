/*
 * Runs one task picked by kind on a single target. Kind 2 opens the home screen from the splash
 * fragment, kind 3 pushes the current Sentry option values to their observers, and any other kind,
 * including 1, closes the app lifecycle integration.
 */
package runnables;

import io.sentry.IOptionsObserver;
import io.sentry.SentryOptions;
import io.sentry.android.core.AppLifecycleIntegration;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

import app.settings.SplashFragment;

public final class LifecycleTaskRunnable implements Runnable {
    public final int kind;
    public final Object target;

    /**
     * The constructor takes the target first and the kind second.
     */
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
                throw null;
            case 2:
                SplashFragment fragment = (SplashFragment) target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.openHomeFragment();
                return;
            case 3:
                // The getters are read again for each observer, so every observer gets the values
                // current when this runs; with no observers, nothing happens.
                SentryOptions options = (SentryOptions) target;
                // Pass the current option values to every observer.
                for (IOptionsObserver observer : options.getOptionsObservers()) {
                    observer.setRelease(options.getRelease());
                    observer.setProguardUuid(options.getProguardUuid());
                    observer.setSdkVersion(options.getSdkVersion());
                    observer.setDist(options.getDist());
                    observer.setEnvironment(options.getEnvironment());
                    observer.setTags(options.getTags());
                }
                return;
            // An IOException from close is ignored, so this task never fails on it.
            default:
                // Closing removes the integration's lifecycle observer.
                try { ((AppLifecycleIntegration) target).close(); } catch (IOException ignored) { }
                return;
        }
    }
}
