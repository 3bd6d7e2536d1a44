// Stand-in for Crashlytics' CrashlyticsReportJsonTransform (not served): its JSON encoder and list reader.
package json;

import android.util.JsonReader;

import com.google.firebase.encoders.DataEncoder;
import com.google.firebase.encoders.json.JsonDataEncoderBuilder;

import crashdata.FrameList;

import java.io.IOException;

public final class JsonCodec {
    public static final DataEncoder settings = new JsonDataEncoderBuilder().build();

    public interface Reader {
        Object readCrashReport(JsonReader reader) throws IOException;
    }

    public static FrameList readList(JsonReader reader, Reader element) throws IOException {
        FrameList list = new FrameList();
        reader.beginArray();
        while (reader.hasNext()) list.add(element.readCrashReport(reader));
        reader.endArray();
        return list;
    }
}
