// Stand-in for an obfuscated ML Kit translation internal (not served): the event logger; events go to the Android log.
package com.google.android.gms.internal.mlkit_translate;

import android.util.Log;

public final class zzvd {
    public static zzup zzf(zzor event) {
        return new zzup(event);
    }

    public void zzd(zzup event, zzoq kind) {
        Log.w("MLKitTranslate", kind + ": " + event.event.kind + " " + event.event.event);
    }
}
