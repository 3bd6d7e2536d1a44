// Stand-in for ML Kit translation (not served): downloads translation models; the download
// finishes on this machine (see translate.model).
package com.google.mlkit.common.model;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.nl.translate.TranslateRemoteModel;

import translate.model.OnDeviceTranslator;

public class RemoteModelManager {
    private static final RemoteModelManager INSTANCE = new RemoteModelManager();

    public static RemoteModelManager getInstance() {
        return INSTANCE;
    }

    public Task<Void> download(RemoteModel model, DownloadConditions conditions) {
        // Any model that is not a TranslateRemoteModel throws a ClassCastException here, unlike ML
        // Kit's manager, which downloads other remote model kinds too.
        return new OnDeviceTranslator((TranslateRemoteModel) model).downloadModelIfNeeded(conditions);
    }
}
