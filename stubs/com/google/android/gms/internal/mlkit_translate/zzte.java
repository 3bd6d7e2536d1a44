// Stand-in for an obfuscated ML Kit translation internal (not served): a language pair.
package com.google.android.gms.internal.mlkit_translate;

public final class zzte {
    public final String source;
    public final String target;

    public zzte(String source, String target) {
        this.source = source;
        this.target = target;
    }

    @Override
    public String toString() {
        return source + "_" + target;
    }
}
