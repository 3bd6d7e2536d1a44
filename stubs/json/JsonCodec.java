// Stand-in for Crashlytics' CrashlyticsReportJsonTransform (not served): its list reader.
package json;

import android.util.JsonReader;

import crashdata.FrameList;

import java.io.IOException;

public final class JsonCodec {
    public interface Reader {
        Object readCrashReport(JsonReader reader) throws IOException;
    }

    /**
     * Stays modifiable, unlike Crashlytics' parsed lists, which are immutable.
     */
    public static FrameList readList(JsonReader reader, Reader element) throws IOException {
        FrameList list = new FrameList();
        reader.beginArray();
        while (reader.hasNext()) list.add(element.readCrashReport(reader));
        reader.endArray();
        return list;
    }
}
