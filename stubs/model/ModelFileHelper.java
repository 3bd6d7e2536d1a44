// Stand-in for ML Kit translation (not served): the model directories and the stored hash of each
// downloaded model, under the app's no-backup files.
package model;

import android.content.Context;

import com.google.mlkit.nl.translate.TranslateRemoteModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class ModelFileHelper {
    private final Context context;

    public ModelFileHelper(Context context) {
        this.context = context;
    }

    public static Context appContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public File getModelDirectory(String name, ModelType type, boolean temporary) {
        return new File(context.getNoBackupFilesDir(), "mlkit_models/" + type + (temporary ? "/tmp/" : "/") + name);
    }

    private File hashFile(TranslateRemoteModel model) {
        return new File(getModelDirectory(model.getModelName(), ModelType.TRANSLATE, false), "hash");
    }

    public void resetModel(TranslateRemoteModel model) {
        hashFile(model).delete();
    }

    public String getStoredHash(TranslateRemoteModel model) {
        try {
            return new String(Files.readAllBytes(hashFile(model).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    public void storeHash(TranslateRemoteModel model, String hash) {
        File file = hashFile(model);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(hash.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
