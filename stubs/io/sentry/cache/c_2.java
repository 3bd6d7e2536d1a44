// Stand-in for Sentry's package-private CacheUtils: stores a value as JSON in a cache file and deletes it.
package io.sentry.cache;

import io.sentry.SentryOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

public final class c_2 {
    public static void a(SentryOptions options, String dirName, String fileName) {
        File dir = dir(options, dirName);
        if (dir != null) new File(dir, fileName).delete();
    }

    public static void d(SentryOptions options, Object value, String dirName, String fileName) {
        File dir = dir(options, dirName);
        if (dir == null) return;
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(new File(dir, fileName)), StandardCharsets.UTF_8)) {
            options.getSerializer().serialize(value, writer);
        } catch (Throwable t) {
            options.getLogger().log(io.sentry.SentryLevel.ERROR, t, "Error persisting entity: %s", fileName);
        }
    }

    private static File dir(SentryOptions options, String dirName) {
        String cacheDir = options.getCacheDirPath();
        if (cacheDir == null) return null;
        File dir = new File(cacheDir, dirName);
        dir.mkdirs();
        return dir;
    }
}
