// Stand-in for ML Kit translation (not served): the translator: its model download runs through
// JsonTaskWriter and finishes on this machine; translate hands the text back unchanged.
package translate.model;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.common.model.DownloadConditions;
import com.google.mlkit.nl.translate.TranslateRemoteModel;
import com.google.mlkit.nl.translate.Translator;

public final class OnDeviceTranslator implements Translator {
    public final TranslateDownloadManager downloadManager;

    public OnDeviceTranslator(TranslateRemoteModel model) {
        this.downloadManager = new TranslateDownloadManager(model);
    }

    @Override
    public Task<Void> downloadModelIfNeeded(DownloadConditions conditions) {
        return Tasks.forResult((Void) null).continueWithTask(new JsonTaskWriter(this, conditions));
    }

    @Override
    public Task<String> translate(String text) {
        // Returns the text unchanged, unlike ML Kit, which translates it.
        return Tasks.forResult(text);
    }

    @Override
    public void close() {}
}
