// Stand-in for an obfuscated merged lambda; here the parser of one stack frame object of a crash report.
package com.facebook;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import json.JsonCodec;

public final class v_2 implements JsonCodec.Reader {
    public final int kind;

    public v_2(int kind) {
        this.kind = kind;
    }

    @Override
    public Object readCrashReport(JsonReader reader) throws IOException {
        Map<String, Object> frame = new LinkedHashMap<>();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            frame.put(name, reader.peek() == JsonToken.NUMBER ? (Object) reader.nextLong() : reader.nextString());
        }
        reader.endObject();
        return frame;
    }
}
