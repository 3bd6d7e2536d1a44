package app.theme;

import analytics.Connector;
import analytics.ListenerHandle;

import android.util.Log;

import base.ReportStore;

import breadcrumbs.BreadcrumbHandler;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnSuccessListener;
import com.prisanix.app231682.MainActivity;

import crash.AnalyticsBridge;
import crash.AnalyticsListener;

import deferred.Deferred;
import deferred.Provider;

import eventlog.BlockingEventLogger;

import features.FeatureGate;

import functions.Function1;

import instrument.InstrumentReport;

import io.sentry.a2_2;
import io.sentry.android.core.SentryAndroidOptions;
import io.sentry.e3_2;
import io.sentry.m0_2;
import io.sentry.t1_2;
import io.sentry.u1_2;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import logging.Log2;

import logs.CrashLogger;

import map.MapScreen;

import origin.OriginEventLogger;

import runtime.Intrinsics;
import runtime.ObjectRef;

import scheduling.ContextRescheduler;

import sdk.SdkException;

import sync.SyncGuard;

import tasks.EventReceiver;

import transport.TransportContext;

/**
 * One object backs many unrelated listener interfaces; target has a different type for each
 * callback, so each method may only be used with the matching target.
 */
public final class MultiListener implements OnSuccessListener, FeatureGate.Callback, SyncGuard.CriticalSection, Deferred.Handler, GoogleMap.OnMapClickListener, a2_2.a_2, u1_2 {
    public final Object target;

    public MultiListener(Object target) {
        this.target = target;
    }

    @Override
    public final void onResult(boolean enabled) {
        String str = (String) this.target;
        int state = SdkException.INIT_STATE;
        if (enabled) {
            try {
                InstrumentReport report = new InstrumentReport(str);
                // A report lacking a type or timestamp is not saved; a parse failure is silently
                // ignored.
                if (!(report.type == null || report.timestamp == null)) {
                    ReportStore.save(report.name, report.toString());
                }
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public final void handle(Provider provider) {
        AnalyticsBridge bridge = (AnalyticsBridge) this.target;
        bridge.getClass();
        CrashLogger logger = CrashLogger.DEFAULT;
        logger.debug("AnalyticsConnector now available.");
        Connector connector = (Connector) provider.get();
        OriginEventLogger originLogger = new OriginEventLogger(connector);
        AnalyticsListener listener = new AnalyticsListener();
        // Registration under "clx" is tried first; "crash" is the fallback, and success there logs
        // an update warning.
        ListenerHandle handle = connector.register("clx", listener);
        if (handle == null) {
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", "Could not register AnalyticsConnectorListener with Crashlytics origin.", null);
            }
            handle = connector.register("crash", listener);
            if (handle != null) {
                Log2.warn("FirebaseCrashlytics", "A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.", null);
            }
        }
        if (handle != null) {
            logger.debug("Registered Firebase Analytics listener.");
            EventReceiver receiver = new EventReceiver(3);
            BlockingEventLogger blockingLogger = new BlockingEventLogger(originLogger, TimeUnit.MILLISECONDS);
            // The handlers are moved and the receiver and logger set on both objects under one
            // lock, so none of these is seen half-set.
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
        // Reached only when neither registration returned a handle.
        logger.warn("Could not register Firebase Analytics listener; a listener is already registered.", null);
    }

    @Override
    public final void onMapClick(LatLng latLng) {
        MapScreen screen = (MapScreen) this.target;
        Intrinsics.checkNotNullParameter(screen, "this$0");
        Intrinsics.checkNotNullParameter(latLng, "it");
        ((Function1) screen.state.clickHandler.getValue()).invoke(latLng);
    }

    @Override
    public final void onSuccess(Object obj) {
        Function1 function1 = (Function1) this.target;
        String str = (String) obj;
        Intrinsics.checkNotNullParameter(function1, "$translation");
        Intrinsics.checkNotNullExpressionValue(str, "translatedText");
        function1.invoke(str);
    }

    @Override
    public final void b(e3_2 options) {
        ObjectRef env = (ObjectRef) this.target;
        e3_2 androidOptions = (SentryAndroidOptions) options;
        int state = MainActivity.INIT_STATE;
        Intrinsics.checkNotNullParameter(env, "$env");
        Intrinsics.checkNotNullParameter(androidOptions, "options");
        androidOptions.setEnvironment((String) env.element);
    }

    @Override
    public final void c(t1_2 scope) {
        scope.c((m0_2) this.target);
    }

    @Override
    public final Object execute() {
        ContextRescheduler rescheduler = (ContextRescheduler) this.target;
        List<TransportContext> contexts = rescheduler.store.loadActiveContexts();
        for (TransportContext context : contexts) {
            // Every active context is scheduled again with a value of 1, and null is returned as
            // the section's result.
            rescheduler.scheduler.schedule(context, 1);
        }
        return null;
    }
}
