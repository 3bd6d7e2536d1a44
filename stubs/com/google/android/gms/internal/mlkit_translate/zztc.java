// Stand-in for an obfuscated ML Kit translation internal (not served): builds a language pair.
package com.google.android.gms.internal.mlkit_translate;

public final class zztc {
    private String source;
    private String target;

    public void zza(String language) {
        source = language;
    }

    public void zzb(String language) {
        target = language;
    }

    public zzte zzc() {
        return new zzte(source, target);
    }
}
