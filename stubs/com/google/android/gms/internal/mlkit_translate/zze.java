// Stand-in for an obfuscated ML Kit translation internal (not served): the empty task result.
package com.google.android.gms.internal.mlkit_translate;

public final class zze {
    public static Void zzb() {
        return null;
    }
}
