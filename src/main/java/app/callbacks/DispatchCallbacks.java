package app.callbacks;

import android.database.Cursor;
import android.graphics.ColorSpace;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.prisanix.app231682.ui.activities.EmptyActivity;

import fe.k1_2;

import io.sentry.j3_2;
import io.sentry.t1_2;
import io.sentry.u1_2;

import java.util.ArrayList;

/**
 * Like AdapterCallbacks, each method casts owner to the type it needs, so the owner must match the
 * callback that fires.
 */
public final class DispatchCallbacks implements l1.h_2, v9.s_2.c_2, ma.b_2.a_2, OnCompleteListener,
        GoogleMap.OnInfoWindowCloseListener, OnFailureListener, la.s_2.a_2, GoogleMap.OnMapLongClickListener, u1_2 {
    public final Object owner;

    public DispatchCallbacks(Object owner) {
        this.owner = owner;
    }

    @Override
    public Object apply(Object o) {
        la.s_2 dispatcher = (la.s_2) owner;
        Cursor cursor = (Cursor) o;
        dispatcher.getClass();
        // Column 0 is read as the id and column 1 as the message. Every row is reported as
        // MESSAGE_TOO_OLD, and an empty cursor reports nothing.
        while (cursor.moveToNext()) {
            int id = cursor.getInt(0);
            String message = cursor.getString(1);
            dispatcher.b(id, ha.c_2.a_2.MESSAGE_TOO_OLD, message);
        }
        return null;
    }

    @Override
    public void c(t1_2 event) {
        j3_2 target = (j3_2) owner;
        target.getClass();
        // The ownership check and event.a() both run under event.n, so b cannot change between
        // them.
        synchronized (event.n) {
            if (event.b == target) {
                event.a();
            }
            return;
        }
    }

    @Override
    public Object e() {
        ((ka.k_2) owner).i.e();
        return null;
    }

    @Override
    public double f(double d) {
        // Decodes to linear with the EOTF, the inverse of AdapterCallbacks.f.
        return ((ColorSpace.Rgb) (ColorSpace) owner).getEotf().applyAsDouble(d);
    }

    @Override
    public void onComplete(Task task) {
        be.l0_2.a_2 source = (be.l0_2.a_2) owner;
        int value = be.k0_2.f;
        // The task's outcome is not inspected; even a failed task resolves the source with null.
        // trySetResult makes a second completion a no-op instead of throwing.
        source.b.trySetResult(null);
    }

    @Override
    public void onFailure(Exception e) {
        qg.l_2 callback = (qg.l_2) owner;
        int defaultValue = EmptyActivity.DEFAULT_VALUE;
        rg.l_2.f(callback, "$isDownloaded");
        rg.l_2.f(e, "it");
        h1.n_2.r("MLKit", "Model download failed: " + e.getMessage());
        // A download failure is reported to the callback as FALSE.
        callback.invoke(Boolean.FALSE);
    }

    @Override
    public void onInfoWindowClose(Marker marker) {
        fe.x_2 controller = (fe.x_2) owner;
        rg.l_2.f(controller, "this$0");
        rg.l_2.f(marker, "marker");
        qg.l_2 listener = null;
        // Same matching as onInfoWindowClick, but with entry.f and the u_2's g.
        for (fe.a0_2 item : (ArrayList<fe.a0_2>) controller.e) {
            if (item instanceof k1_2) {
                k1_2 entry = (k1_2) item;
                if (rg.l_2.a(entry.b, marker)) {
                    listener = entry.f;
                    break;
                }
            }
            if (item instanceof fe.u_2) {
                listener = (qg.l_2) ((fe.u_2) item).g.getValue();
            }
        }
        if (listener != null) {
            listener.invoke(marker);
        }
    }

    @Override
    public void onMapLongClick(LatLng lng) {
        fe.e0_2 controller = (fe.e0_2) owner;
        rg.l_2.f(controller, "this$0");
        rg.l_2.f(lng, "it");
        ((qg.l_2) controller.b.c_4.getValue()).invoke(lng);
    }
}
