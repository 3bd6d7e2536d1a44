// Stand-in for an obfuscated ML Kit translation internal (not served): the logging config; only the type is used.
package com.google.android.gms.internal.mlkit_translate;

public final class zzva {}
