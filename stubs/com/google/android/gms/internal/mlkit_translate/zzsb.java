// Stand-in for an obfuscated ML Kit translation internal (not served): builds a model load event.
package com.google.android.gms.internal.mlkit_translate;

public final class zzsb {
    private zzte pair;
    private zzsc error;

    public void zze(zzte pair) {
        this.pair = pair;
    }

    public void zzg(zzsc error) {
        this.error = error;
    }

    public String zzj() {
        return error + " " + pair;
    }
}
