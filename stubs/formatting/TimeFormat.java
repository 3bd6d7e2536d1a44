// Stand-in for an obfuscated time formatter: a millisecond time as hours, minutes, seconds and milliseconds.
package formatting;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class TimeFormat {
    public static String format(long millis) {
        return new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(millis);
    }
}
