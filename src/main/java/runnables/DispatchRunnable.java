/*
 * Dispatches one of three tasks by kind. Kind 0 passes a set of table names to each observer
 * wrapper in the client's b tracker, except the client's own observer. Kind 1 forwards int results
 * to the permissions activity. Any other kind writes or deletes the cached environment value.
 */
package runnables;

import androidx.room.e_2$a;

import com.onesignal.core.activities.PermissionsActivity;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public DispatchRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    public final void run() {
        switch (this.kind) {
            case 0:
                androidx.room.e_2 client = (androidx.room.e_2) this.target;
                String[] tables = (String[]) this.argument;
                Intrinsics.checkNotNullParameter(client, "this$0");
                Intrinsics.checkNotNullParameter(tables, "$tables");
                androidx.room.c_2 tracker = client.b;
                // Arrays.copyOf gives the observers their own array, so later changes to the
                // caller's array do not reach them.
                String[] tableNames = Arrays.copyOf(tables, tables.length);
                Intrinsics.checkNotNullParameter(tableNames, "tables");
                // The observer map j is both the lock and the collection being walked, which holds
                // off any other code that locks it while the wrappers are notified.
                synchronized (tracker.j) {
                    Iterator<Map.Entry<androidx.room.c_2.c_3, androidx.room.c_2.d_2>> iterator = tracker.j.iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<androidx.room.c_2.c_3, androidx.room.c_2.d_2> entry = iterator.next();
                        Intrinsics.checkNotNullExpressionValue(entry, "(observer, wrapper)");
                        androidx.room.c_2.c_3 observer = entry.getKey();
                        androidx.room.c_2.d_2 wrapper = entry.getValue();
                        // The client's own observer is skipped.
                        if (!(observer instanceof e_2$a)) {
                            wrapper.b(tableNames);
                        }
                    }
                    return;
                }
            case 1:
                // Here target is the int array and argument is the activity, the reverse of the
                // order the other cases read.
                PermissionsActivity.a((int[]) this.target, (PermissionsActivity) this.argument);
                return;
            default:
                io.sentry.cache.f_2 cache = (io.sentry.cache.f_2) this.target;
                String environment = (String) this.argument;
                // A missing environment removes the cached file.
                if (environment == null) {
                    io.sentry.cache.c_2.a(cache.a, ".options-cache", "environment.json");
                } else {
                    // A present value is written through the cache's i method under
                    // environment.json, while removal calls the helper directly with the
                    // .options-cache folder.
                    cache.i(environment, "environment.json");
                }
                return;
        }
    }
}
