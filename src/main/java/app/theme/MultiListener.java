/*
 * Bundles seven single-method callbacks behind one class whose only field, target, is cast to a
 * different type in each method: a string for an error report, an analytics bridge, a map screen,
 * a translation callback, an environment reference, a transaction or a rescheduler. Each method
 * works on its own and none shares state with another. The caller must pass the target type the
 * chosen interface expects, or the cast fails. The analytics handler is the one ordered flow: it
 * registers a listener, falls back to a second origin, then installs a shared receiver and logger
 * into both the listener and the bridge.
 */
package app.theme;

import android.util.Log;

import breadcrumbs.BreadcrumbHandler;

import com.facebook.internal.FeatureManager;
import com.facebook.internal.instrument.errorreport.ErrorReportData;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnSuccessListener;

import crash.AnalyticsBridge;
import crash.AnalyticsListener;

import com.google.firebase.analytics.connector.AnalyticsConnector;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import eventlog.BlockingEventLogger;

import io.sentry.IScope;
import io.sentry.ITransaction;
import io.sentry.ScopeCallback;
import io.sentry.Sentry;
import io.sentry.SentryOptions;
import io.sentry.android.core.SentryAndroidOptions;

import java.util.Iterator;
import java.util.concurrent.TimeUnit;


import logs.CrashLogger;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

import maps.MapScreen;

import origin.OriginEventLogger;

import scheduling.ContextRescheduler;

import tasks.EventReceiver;

public final class MultiListener implements OnSuccessListener, FeatureManager.Callback, SynchronizationGuard.CriticalSection, Deferred.DeferredHandler, GoogleMap.OnMapClickListener, Sentry.OptionsConfiguration, ScopeCallback {
    public final Object target;

    public MultiListener(Object target) {
        this.target = target;
    }

    @Override
    public final void onCompleted(boolean enabled) {
        String str = (String) this.target;
        // Only an enabled feature turns the string into a report, and only a valid report is
        // saved; any exception while building or saving it is swallowed, so this callback never
        // throws.
        if (enabled) {
            try {
                ErrorReportData report = new ErrorReportData(str);
                if (report.isValid()) {
                    report.save();
                }
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public final void handle(Provider provider) {
        AnalyticsBridge bridge = (AnalyticsBridge) this.target;
        // getClass() here only forces a null check on the bridge before any work starts.
        bridge.getClass();
        CrashLogger logger = CrashLogger.DEFAULT;
        logger.debug("AnalyticsConnector now available.");
        AnalyticsConnector connector = (AnalyticsConnector) provider.get();
        OriginEventLogger originLogger = new OriginEventLogger(connector);
        AnalyticsListener listener = new AnalyticsListener();
        // Registration first tries the clx origin; a null handle means it failed.
        AnalyticsConnector.AnalyticsConnectorHandle handle = connector.registerAnalyticsConnectorListener("clx", listener);
        if (handle == null) {
            if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                Log.d("FirebaseCrashlytics", "Could not register AnalyticsConnectorListener with Crashlytics origin.", null);
            }
            // The crash origin is the fallback; success there only adds a warning about the
            // analytics library's version.
            handle = connector.registerAnalyticsConnectorListener("crash", listener);
            if (handle != null) {
                Log.w("FirebaseCrashlytics", "A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.");
            }
        }
        // With a handle from either origin, the receiver and logger are built and installed; with
        // neither, the method only logs a warning.
        if (handle != null) {
            logger.debug("Registered Firebase Analytics listener.");
            EventReceiver receiver = new EventReceiver(3);
            BlockingEventLogger blockingLogger = new BlockingEventLogger(originLogger, TimeUnit.MILLISECONDS);
            // Holding the bridge's lock keeps its handler list steady while every existing
            // breadcrumb handler is registered with the receiver. The four assignments happen in
            // the same block, so code that also locks the bridge never sees the listener and the
            // bridge holding different receiver or logger objects.
            synchronized (bridge) {
                Iterator it = bridge.handlers.iterator();
                while (it.hasNext()) {
                    receiver.register((BreadcrumbHandler) it.next());
                }
                listener.receiver = receiver;
                listener.logger = blockingLogger;
                bridge.receiver = receiver;
                bridge.logger = blockingLogger;
            }
            return;
        }
        logger.warn("Could not register Firebase Analytics listener; a listener is already registered.", null);
    }

    @Override
    public final void onMapClick(LatLng latLng) {
        MapScreen screen = (MapScreen) this.target;
        // Each click is forwarded to the function read through getValue() on the view model's
        // mapClick at the moment of the click.
        Intrinsics.checkNotNullParameter(screen, "this$0");
        Intrinsics.checkNotNullParameter(latLng, "it");
        ((Function1) screen.viewModel.mapClick.getValue()).invoke(latLng);
    }

    @Override
    public final void onSuccess(Object obj) {
        Function1 function1 = (Function1) this.target;
        // The success value is the translated text and is passed on unchanged. It goes to the same
        // kind of $translation callback that ListenerAdapter's failure path feeds with the source
        // text.
        String str = (String) obj;
        Intrinsics.checkNotNullParameter(function1, "$translation");
        Intrinsics.checkNotNullExpressionValue(str, "translatedText");
        function1.invoke(str);
    }

    @Override
    public final void configure(SentryOptions options) {
        ObjectRef env = (ObjectRef) this.target;
        // The options are cast to the Android subtype, so other option types fail here. The
        // environment is read from the shared reference when configuration runs, not when this
        // listener was built.
        SentryOptions androidOptions = (SentryAndroidOptions) options;
        Intrinsics.checkNotNullParameter(env, "$env");
        Intrinsics.checkNotNullParameter(androidOptions, "options");
        androidOptions.setEnvironment((String) env.element);
    }

    @Override
    public final void run(IScope scope) {
        // Makes the held transaction the scope's current one.
        scope.setTransaction((ITransaction) this.target);
    }

    @Override
    public final Object execute() {
        ContextRescheduler rescheduler = (ContextRescheduler) this.target;
        // Each active transport context is scheduled again with the value 1. The critical section
        // returns null because it produces no result.
        Iterable<TransportContext> contexts = rescheduler.store.loadActiveContexts();
        for (TransportContext context : contexts) {
            rescheduler.scheduler.schedule(context, 1);
        }
        return null;
    }
}
