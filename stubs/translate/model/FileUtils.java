// Stand-in for ML Kit translation (not served): file helper.
package translate.model;

import java.io.File;
import java.io.IOException;

public final class FileUtils {
    public static void ensureDirectory(File dir) throws IOException {
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("Cannot create " + dir);
    }
}
