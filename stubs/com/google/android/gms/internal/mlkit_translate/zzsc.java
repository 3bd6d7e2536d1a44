// Stand-in for an obfuscated ML Kit translation internal (not served): model load errors.
package com.google.android.gms.internal.mlkit_translate;

public enum zzsc { RAPID_RESPONSE_COULD_NOT_BE_WRITTEN }
