// Stand-in for ML Kit translation (not served): the native translator; only its model files manager.
package com.google.mlkit.nl.translate.internal;

import translate.model.ModelFilesManager;

public final class TranslateJni {
    public final ModelFilesManager d;

    public TranslateJni(ModelFilesManager files) {
        this.d = files;
    }
}
