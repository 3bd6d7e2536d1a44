// Stand-in for ML Kit translation (not served): the model download manager; the latest model is a
// local one, and downloading it writes its hash into the model directory.
package translate.model;

import android.content.Context;

import com.google.android.gms.common.internal.GmsLogger;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.mlkit.common.MlKitException;
import com.google.mlkit.common.model.DownloadConditions;
import com.google.mlkit.nl.translate.TranslateRemoteModel;

import java.util.ArrayList;
import java.util.List;

import model.ModelFileHelper;
import model.ModelInfo;

public final class TranslateDownloadManager {
    public static final GmsLogger logger = new GmsLogger("TranslateDLManager");
    public final TranslateRemoteModel remoteModel;
    public final Context context = ModelFileHelper.appContext();
    public final ModelFileHelper modelFileHelper = new ModelFileHelper(context);
    public final InfoRetriever modelInfoRetriever = new InfoRetriever();
    public List pendingModels;
    public TaskCompletionSource downloadTask;
    public DownloadConditions downloadConditions;

    public TranslateDownloadManager(TranslateRemoteModel remoteModel) {
        this.remoteModel = remoteModel;
    }

    public boolean isDownloaded() {
        return modelFileHelper.getStoredHash(remoteModel) != null;
    }

    public Task startDownload() {
        // Stores the hash and completes the task at once without checking downloadConditions,
        // whereas ML Kit downloads a model only once the given conditions, such as requiring
        // Wi-Fi, are met.
        modelFileHelper.storeHash(remoteModel, ((ModelInfo) pendingModels.get(0)).hash);
        new TaskResultNotifier(downloadTask).run();
        return downloadTask.getTask();
    }

    public static final class InfoRetriever {
        public ArrayList retrieve(Context context, TranslateRemoteModel model) throws MlKitException {
            ArrayList<ModelInfo> models = new ArrayList<>();
            models.add(new ModelInfo("local-" + model.getLanguage()));
            return models;
        }
    }
}
