// Stand-in for firebase-messaging's package-private SharedPreferencesQueue: a queue persisted to preferences.
package be;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public final class c0_2 {
    public final SharedPreferences prefs;
    public final String key;
    public final String c;
    public final ArrayDeque<String> d = new ArrayDeque<>();
    public final Executor e;

    public c0_2(SharedPreferences prefs, String key, String separator, Executor executor) {
        this.prefs = prefs;
        this.key = key;
        this.c = separator;
        this.e = executor;
        for (String item : prefs.getString(key, "").split(separator, -1)) {
            if (!TextUtils.isEmpty(item)) d.add(item);
        }
    }

    public void syncState() {
        synchronized (d) {
            // Firebase ends every item with the separator, but this join leaves the last item
            // bare.
            prefs.edit().putString(key, TextUtils.join(c, d)).commit();
        }
    }
}
