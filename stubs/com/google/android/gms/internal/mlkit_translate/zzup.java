// Stand-in for an obfuscated ML Kit translation internal (not served): a log event ready to send.
package com.google.android.gms.internal.mlkit_translate;

public final class zzup {
    public final zzor event;

    public zzup(zzor event) {
        this.event = event;
    }
}
