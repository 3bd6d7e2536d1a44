// Stand-in for ML Kit translation (not served): makes translator clients.
package com.google.mlkit.nl.translate;

import translate.model.OnDeviceTranslator;

public final class Translation {
    public static Translator getClient(TranslatorOptions options) {
        // Only the target language reaches the translator in this stub; the source language in the
        // options is ignored, unlike ML Kit, whose client translates from source to target.
        return new OnDeviceTranslator(new TranslateRemoteModel.Builder(options.getTargetLanguage()).build());
    }
}
