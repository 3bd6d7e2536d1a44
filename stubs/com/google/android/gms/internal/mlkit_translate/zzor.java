// Stand-in for an obfuscated ML Kit translation internal (not served): builds a log event.
package com.google.android.gms.internal.mlkit_translate;

public final class zzor {
    public zzoo kind;
    public Object event;

    public void zze(zzoo kind) {
        this.kind = kind;
    }

    public void zzj(Object event) {
        this.event = event;
    }
}
