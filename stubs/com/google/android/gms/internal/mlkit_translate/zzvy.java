// Stand-in for an obfuscated ML Kit translation internal (not served): the translation config, which holds no rapid-response data here.
package com.google.android.gms.internal.mlkit_translate;

public final class zzvy {
    public String zzf(String name) {
        return "";
    }
}
