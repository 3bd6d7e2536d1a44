// Stand-in for the Facebook SDK lambda that clears uploaded instrument reports once the server accepts them.
package app.crash;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.internal.instrument.InstrumentData;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public final class CrashUploadCallback implements GraphRequest.Callback {
    private final List<InstrumentData> reports;

    public CrashUploadCallback(List<InstrumentData> reports) {
        this.reports = reports;
    }

    @Override
    public void onCompleted(GraphResponse response) {
        try {
            JSONObject body = response.getJSONObject();
            if (response.getError() == null && body != null && body.getBoolean("success")) {
                for (InstrumentData report : reports) report.clear();
            }
        } catch (JSONException ignored) {
        }
    }
}
