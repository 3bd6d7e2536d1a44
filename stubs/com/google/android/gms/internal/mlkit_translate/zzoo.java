// Stand-in for an obfuscated ML Kit translation internal (not served): logged model kinds.
package com.google.android.gms.internal.mlkit_translate;

public enum zzoo { TYPE_THICK }
