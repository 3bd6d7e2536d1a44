/*
 * Acts as an uncaught-exception handler that saves a local crash report only when the exception's
 * cause chain contains a frame matched by isFromFbOrMeta, then always hands the exception to the
 * previous handler. The companion's uploadReports loads the saved report files, keeps the valid
 * ones in sorted order and sends the first five in one batch.
 */
package app.crash

import com.facebook.internal.Utility
import com.facebook.internal.instrument.ExceptionAnalyzer
import com.facebook.internal.instrument.InstrumentData
import com.facebook.internal.instrument.InstrumentUtility
import org.json.JSONArray
import kotlin.math.min

class CrashHandler(val defaultHandler: Thread.UncaughtExceptionHandler?) :
    Thread.UncaughtExceptionHandler {
    companion object {
        var instance: CrashHandler? = null

        fun uploadReports() {
            // Nothing is uploaded while data processing is restricted.
            if (Utility.isDataProcessingRestricted) return
            val dir = InstrumentUtility.getInstrumentReportDir()
            // A missing report directory gives an empty array, so sendReports still runs with an
            // empty JSON array.
            val files = dir?.let { InstrumentUtility.listExceptionReportFiles() } ?: emptyArray()
            val reports = files.map { InstrumentData.Builder.load(it) }.filter { it.isValid }.sortedWith { a, b -> a.compareTo(b) }
            val json = JSONArray()
            // With 8 valid reports, only reports[0] to reports[4] go into the JSON, but the
            // callback still receives all 8.
            for (i in 0 until min(reports.size, 5)) json.put(reports[i])
            InstrumentUtility.sendReports("crash_reports", json, CrashUploadCallback(reports))
        }
    }

    override fun uncaughtException(t: Thread, e: Throwable) {
        var fromSdk = false
        var prev: Throwable? = null
        // Tracking prev stops the walk when a throwable's cause is itself, which would otherwise
        // loop forever.
        var cur: Throwable? = e
        // Walk the cause chain until a Facebook SDK frame is found
        while (!fromSdk && cur != null && cur !== prev) {
            for (elt in cur.stackTrace) {
                if (InstrumentUtility.isFromFbOrMeta(elt)) {
                    fromSdk = true
                    break
                }
            }
            prev = cur
            cur = cur.cause
        }
        // Crashes with no SDK frame anywhere in the chain are passed on without a report.
        if (fromSdk) {
            ExceptionAnalyzer.execute(e)
            InstrumentData.Builder.build(e, InstrumentData.Type.CrashReport).save()
        }
        // This runs whether or not a report was saved; if there is no previous handler, the
        // exception ends here.
        defaultHandler?.uncaughtException(t, e)
    }
}
