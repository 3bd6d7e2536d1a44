/*
 * Holds several unrelated callbacks in one class. Each callback method casts the shared owner
 * field to the one type it needs, so an instance only works for the callback that matches the
 * object it was built with; any other method throws ClassCastException. The callbacks reload a web
 * view on pull-to-refresh, apply a color space's OETF, go on to app-open ads after a failure, and
 * route a map info-window click to a listener. They also finish a report-enqueue task by deleting
 * its file, and queue a per-key task for a topic.
 */
package app.callbacks;

import android.graphics.ColorSpace;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import androidx.compose.ui.graphics.colorspace.DoubleFunction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.settings.SplashFragment;

import com.appmysite.baselibrary.webview.AMSSimpleWebView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import fe.k1_2;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import logs.CrashLogger;
import maps.ClickHandlers;
import maps.MapItem;
import maps.SubHolderClickListener;

import java.io.File;
import java.util.ArrayDeque;

public final class AdapterCallbacks implements DoubleFunction, SwipeRefreshLayout.OnRefreshListener, Continuation, SuccessContinuation,
        GoogleMap.OnInfoWindowClickListener, OnFailureListener {
    /**
     * Final, so it is fixed at construction; its runtime type decides which callbacks below can
     * run.
     */
    public final Object owner;

    public AdapterCallbacks(Object owner) {
        this.owner = owner;
    }

    @Override
    public final void onRefresh() {
        // Hides the spinner first and shows loadingView, then reloads the stored url. Each
        // checkNotNull throws NullPointerException on a null field, so a null url leaves the
        // loading view showing with no reload.
        AMSSimpleWebView webView = (AMSSimpleWebView) owner;
        Intrinsics.checkNotNullParameter(webView, "this$0");
        SwipeRefreshLayout swipeRefresh = webView.swipeRefreshLayout;
        Intrinsics.checkNotNull(swipeRefresh);
        swipeRefresh.setRefreshing(false);
        View loadingView = webView.loadingView;
        Intrinsics.checkNotNull(loadingView);
        loadingView.setVisibility(View.VISIBLE);
        WebView webViewWidget = webView.webView;
        Intrinsics.checkNotNull(webViewWidget);
        String url = webView.url;
        Intrinsics.checkNotNull(url);
        webViewWidget.loadUrl(url);
    }

    @Override
    public final double invoke(double d) {
        // Encodes a linear value with the color space's OETF; DispatchCallbacks.invoke is the inverse
        // step.
        return ((ColorSpace.Rgb) owner).getOetf().applyAsDouble(d);
    }

    @Override
    public final void onFailure(Exception e1) {
        SplashFragment fragment = (SplashFragment) owner;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(e1, "it");
        // The exception is only printed; showAppOpenAds still runs, so a failure does not keep the
        // fragment from moving on.
        e1.printStackTrace();
        fragment.showAppOpenAds();
    }

    @Override
    public final void onInfoWindowClick(Marker marker) {
        SubHolderClickListener controller = (SubHolderClickListener) owner;
        Intrinsics.checkNotNullParameter(controller, "this$0");
        Intrinsics.checkNotNullParameter(marker, "marker");
        Function1 listener = null;
        // The first k1_2 whose b equals the marker wins and ends the loop. Every ClickHandlers seen
        // before that overwrites the listener, so with no match the last ClickHandlers is used.
        for (MapItem item : controller.items) {
            // Example: items [ClickHandlers A, k1_2 for another marker, ClickHandlers B] give B's
            // handler. Items [ClickHandlers A, k1_2 for this marker] give that entry's e; if e is
            // null, the call is skipped.
            if (item instanceof k1_2) {
                k1_2 entry = (k1_2) item;
                if (Intrinsics.areEqual(entry.b, marker)) {
                    listener = entry.e;
                    break;
                }
            }
            if (item instanceof ClickHandlers) {
                listener = (Function1) ((ClickHandlers) item).infoWindowClick.getValue();
            }
        }
        // With no match and no ClickHandlers, the click is ignored.
        if (listener != null) {
            listener.invoke(marker);
        }
    }

    @Override
    public final Object then(Task task) {
        ((dd.q0_2) owner).getClass();
        boolean success;
        if (task.isSuccessful()) {
            dd.y_2 result = (dd.y_2) task.getResult();
            CrashLogger logger = CrashLogger.DEFAULT;
            logger.debug("Crashlytics report successfully enqueued to DataTransport: " + result.c());
            File file = result.b();
            // The result is true for any successful task, even if the file cannot be deleted; that
            // case only logs a warning.
            if (file.delete()) {
                logger.debug("Deleted report file: " + file.getPath());
            } else {
                logger.warn("Crashlytics could not delete report file: " + file.getPath(), null);
            }
            success = true;
        } else {
            Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport",
                    task.getException());
            success = false;
        }
        return success;
    }

    // Queues a topic operation for the given topic and returns a task that completes when it has run.
    @Override
    public final Task then(Object o) {
        String topic = (String) owner;
        be.h0_2 store = (be.h0_2) o;
        store.getClass();
        be.e0_2 request = new be.e0_2("S", topic);
        be.f0_2 holder = store.h;
        // A non-empty key that does not contain cache.c is added to the set cache.d under both
        // locks. add() returns false for a key already present, so cache.e runs the job at most
        // once per key while it stays in the set.
        synchronized (holder) {
            be.c0_2 cache = holder.a;
            String sessionKey = request.c;
            cache.getClass();
            if (!TextUtils.isEmpty(sessionKey) && !sessionKey.contains(cache.c)) {
                synchronized (cache.d) {
                    if (cache.d.add(sessionKey)) {
                        t4.b_2 job = new t4.b_2(cache, 4);
                        cache.e.execute(job);
                    }
                }
            }
        }
        // Each call gets its own completion source, appended in call order to the deque kept for
        // this key in store.e.
        TaskCompletionSource source = new TaskCompletionSource<>();
        synchronized (store.e) {
            String sessionKey = request.c;
            ArrayDeque deque;
            if (store.e.containsKey(sessionKey)) {
                deque = store.e.get(sessionKey);
            } else {
                deque = new ArrayDeque<>();
                store.e.put(sessionKey, deque);
            }
            deque.add(source);
        }
        Task task = source.getTask();
        // store.e() runs after the map lock is released and the source is queued. The returned
        // task completes only when that source is set, which this method never does.
        store.e();
        return task;
    }
}
