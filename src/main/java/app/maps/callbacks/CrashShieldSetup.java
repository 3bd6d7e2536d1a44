/*
 * Gathers several unrelated callbacks in one class. One parses a JSON crash-thread object into a
 * CrashThread, another reports whether a cursor holds rows, and the others are an identity
 * function and a supplier of null. The feature callback depends on mode: mode 1 sets an SDK flag,
 * and any other mode installs the crash handler, sends stored crash-shield reports as one batch of
 * POST requests and turns on crash-shield and thread-check handling. mode is the only state, and
 * only onCompleted reads it.
 */
package app.maps.callbacks;

import androidx.compose.ui.graphics.colorspace.DoubleFunction;

import android.database.Cursor;
import android.util.JsonReader;

import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphRequestAsyncTask;
import com.facebook.GraphRequestBatch;
import com.facebook.UserSettingsManager;
import com.facebook.v_2;
import com.facebook.internal.FeatureManager;
import com.facebook.internal.Utility;
import com.facebook.internal.Validate;
import com.facebook.internal.instrument.ExceptionAnalyzer;
import com.facebook.internal.instrument.InstrumentData;
import com.facebook.internal.instrument.InstrumentUtility;
import com.facebook.internal.instrument.crashshield.CrashShieldHandler;
import com.facebook.internal.instrument.threadcheck.ThreadCheckHandler;
import app.crash.CrashHandler;
import app.crash.CrashUploadCallback;

import crashdata.CrashThread;
import crashdata.FrameList;

import datasource.MapDataSource;

import io.sentry.u0_2;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import json.JsonCodec;

import kotlin.jvm.internal.Intrinsics;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public final class CrashShieldSetup implements DoubleFunction, FeatureManager.Callback, MapDataSource.Callback, JsonCodec.Reader, u0_2.b_2 {
    /**
     * Read only by onCompleted; 1 selects the SDK-flag branch, and every other value selects the
     * crash-handling branch.
     */
    public final int mode;

    public CrashShieldSetup(int i) {
        this.mode = i;
    }

    @Override
    public final Object readCrashReport(JsonReader jsonReader) throws IOException {
        // Keys may arrive in any order; a key that repeats keeps its last value, and unknown keys
        // are skipped so extra fields are tolerated.
        jsonReader.beginObject();
        Integer num = null;
        String str = null;
        FrameList frameList = null;
        while (jsonReader.hasNext()) {
            String nextName = jsonReader.nextName();
            nextName.getClass();
            switch (nextName) {
                case "importance":
                    num = Integer.valueOf(jsonReader.nextInt());
                    break;
                case "name":
                    str = jsonReader.nextString();
                    if (str == null) {
                        throw new NullPointerException("Null name");
                    }
                    break;
                case "frames":
                    // The frames array is read element by element through JsonCodec.readList with
                    // the given element reader.
                    frameList = JsonCodec.readList(jsonReader, new v_2(5));
                    break;
                default:
                    jsonReader.skipValue();
                    break;
            }
        }
        jsonReader.endObject();
        // Collects the name of each missing field, in the order name, importance, frames. For
        // example, an object holding only "name" ends with the message "Missing required
        // properties: importance frames".
        String str2 = "";
        if (str == null) {
            str2 = str2.concat(" name");
        }
        if (num == null) {
            str2 = str2.concat(" importance");
        }
        if (frameList == null) {
            str2 = str2.concat(" frames");
        }
        if (str2.isEmpty()) {
            // num is non-null here, because an empty list of missing fields means all three fields
            // were set.
            return new CrashThread(str, num.intValue(), frameList);
        }
        throw new IllegalStateException("Missing required properties:".concat(str2));
    }

    @Override
    public final double invoke(double d) {
        // Identity: returns the input unchanged.
        return d;
    }

    @Override
    public final Object apply(Object obj) {
        Cursor cursor = (Cursor) obj;
        // True when the cursor has at least one row; the cursor is neither moved nor closed.
        return Boolean.valueOf(cursor.getCount() > 0);
    }

    @Override
    public final Object b() {
        // Always supplies null.
        return null;
    }

    @Override
    public final void onCompleted(boolean z) {
        switch (this.mode) {
            case 1:
                if (z) {
                    // Sets the flag only when the feature is enabled; a disabled result leaves it
                    // unchanged.
                    FacebookSdk.ignoreAppSwitchToLoggedOut = true;
                    return;
                } else {
                    return;
                }
            default:
                if (z) {
                    // Locking on the companion makes the check-and-install atomic for threads
                    // using the same lock, so a second enabled call logs "Already enabled!"
                    // instead of installing a second handler.
                    synchronized (CrashHandler.Companion) {
                        if (UserSettingsManager.getAutoLogAppEventsEnabled()) {
                            // Pending reports are uploaded before the handler is installed, and
                            // only when auto logging is on.
                            CrashHandler.Companion.uploadReports();
                        }
                        if (CrashHandler.Companion.getInstance() != null) {
                            Log.d("p9.c", "Already enabled!");
                        } else {
                            // The new handler receives the current default handler and then
                            // replaces it as the process-wide default.
                            Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
                            CrashHandler crashHandler = new CrashHandler(defaultUncaughtExceptionHandler);
                            CrashHandler.Companion.setInstance(crashHandler);
                            Thread.setDefaultUncaughtExceptionHandler(crashHandler);
                        }
                    }
                    if (FeatureManager.isEnabled(FeatureManager.Feature.CrashShield)) {
                        ExceptionAnalyzer.enable();
                        if (UserSettingsManager.getAutoLogAppEventsEnabled() && !Utility.isDataProcessingRestricted()) {
                            File crashDirectory = InstrumentUtility.getInstrumentReportDir();
                            File[] fileArr;
                            // A missing report directory and a null listing both become an empty
                            // array, so the loop below covers every case.
                            if (crashDirectory == null) {
                                fileArr = new File[0];
                            } else {
                                File[] listFiles = InstrumentUtility.listExceptionAnalysisReportFiles();
                                fileArr = listFiles != null ? listFiles : new File[0];
                            }
                            ArrayList arrayList = new ArrayList();
                            for (File file : fileArr) {
                                Intrinsics.checkNotNullParameter(file, "file");
                                InstrumentData crashReport = InstrumentData.Builder.load(file);
                                // Files that load as invalid are skipped and produce no request.
                                if (crashReport.isValid()) {
                                    JSONObject jSONObject = new JSONObject();
                                    try {
                                        jSONObject.put("crash_shield", crashReport.toString());
                                        // Each valid report gets its own POST to "<app
                                        // id>/instruments"; for app id "abc" the path is
                                        // "abc/instruments". Its callback receives a one-element
                                        // list holding that report.
                                        String format = String.format("%s/instruments", Arrays.copyOf(new Object[]{FacebookSdk.getApplicationId()}, 1));
                                        Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(format, *args)");
                                        arrayList.add(GraphRequest.Companion.newPostRequest(null, format, jSONObject, new CrashUploadCallback(Collections.singletonList(crashReport))));
                                    } catch (JSONException ignored) {
                                    }
                                }
                            }
                            // The batch is sent only when at least one request was built, and it
                            // runs asynchronously on the SDK executor.
                            if (!arrayList.isEmpty()) {
                                GraphRequestBatch graphRequestBatch = new GraphRequestBatch(arrayList);
                                Validate.notEmptyAndContainsNoNulls(graphRequestBatch, "requests");
                                new GraphRequestAsyncTask(graphRequestBatch).executeOnExecutor(FacebookSdk.getExecutor(), new Void[0]);
                            }
                        }
                        // The crash shield is enabled whenever the CrashShield feature is on, even when no
                        // reports were sent.
                        CrashShieldHandler.enable();
                    }
                    // Thread checking is gated by its own feature flag, independent of
                    // CrashShield.
                    if (FeatureManager.isEnabled(FeatureManager.Feature.ThreadCheck)) {
                        ThreadCheckHandler.enable();
                    }
                }
                return;
        }
    }
}
