package app.crash

import com.prisanix.app231682.base.utils.CommonTypeConverter
import crashutil.CrashFiles
import org.json.JSONArray
import report.CrashFileFilter
import report.CrashReport
import util.AppState
import kotlin.math.min

class CrashHandler(val defaultHandler: Thread.UncaughtExceptionHandler?) :
    Thread.UncaughtExceptionHandler {
    companion object {
        var instance: CrashHandler? = null

        fun uploadReports() {
            // Debug builds never upload.
            if (AppState.isDebug()) return
            val dir = CrashFiles.reportDir()
            // A missing report directory gives an empty array, so nothing is read.
            val files = dir?.listFiles(CrashFileFilter()) ?: emptyArray()
            val reports = files.map { CrashReport(it) }.filter { it.isValid() }.sortedWith(CrashReportComparator(0))
            val json = JSONArray()
            // Only the first five reports after sorting go into one upload; the full list is
            // handed to the callback.
            for (i in 0 until min(reports.size, 5)) json.put(reports[i])
            CrashFiles.sendReports("crash_reports", json, CrashUploadCallback(reports))
        }
    }

    override fun uncaughtException(t: Thread, e: Throwable) {
        var fromApp = false
        var prev: Throwable? = null
        var cur: Throwable? = e
        // Walk the cause chain until a frame recognized by CrashFiles is found
        while (!fromApp && cur != null && cur !== prev) {
            for (elt in cur.stackTrace) {
                if (CrashFiles.isAppFrame(elt)) {
                    fromApp = true
                    break
                }
            }
            prev = cur
            cur = cur.cause
        }
        // Crashes with no app frame anywhere in the chain are passed on without a report.
        if (fromApp) {
            CommonTypeConverter.handleException(e)
            CrashReport(e, CrashReport.Kind.CrashReport).send()
        }
        // The previous handler always runs last, even after a report is sent.
        defaultHandler?.uncaughtException(t, e)
    }
}
