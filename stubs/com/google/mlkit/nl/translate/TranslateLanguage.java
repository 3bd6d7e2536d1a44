// Stand-in for ML Kit translation (not served): language codes.
package com.google.mlkit.nl.translate;

public final class TranslateLanguage {
    public static final String ENGLISH = "en";
}
