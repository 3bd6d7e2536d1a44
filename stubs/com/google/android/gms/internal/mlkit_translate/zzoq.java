// Stand-in for an obfuscated ML Kit translation internal (not served): logged event kinds.
package com.google.android.gms.internal.mlkit_translate;

public enum zzoq { ON_DEVICE_TRANSLATOR_LOAD }
