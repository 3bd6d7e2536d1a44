// Stand-in for ML Kit translation (not served): the model files of a language pair.
package translate.model;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import model.ModelFileHelper;

public final class ModelFilesManager {
    public final androidx.lifecycle.s_2 configHolder;
    public final ModelFileHelper fileManager;
    public final TranslateLogger logger;

    public ModelFilesManager(androidx.lifecycle.s_2 configHolder, ModelFileHelper fileManager, TranslateLogger logger) {
        this.configHolder = configHolder;
        this.fileManager = fileManager;
        this.logger = logger;
    }

    public static String languagePair(String source, String target) {
        return source + "_" + target;
    }

    public static void writeFile(File dir, String name, String content) throws IOException {
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        }
    }
}
