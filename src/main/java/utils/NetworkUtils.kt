package utils

import android.content.Context
import android.util.Log
import app.cmsdata.NetworkChecker
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/** Network checks and debug logging shared by the screens and the data layer. */
object NetworkUtils {
    const val TAG = "Base Library"

    /** Set once a multisite store has been picked, so the store list is not shown again. */
    var siteSelected = false
    /**
     * An alias of siteSelected; reads and writes go to the same flag.
     */
    var multisiteStoreSelected: Boolean
        get() = siteSelected
        set(value) { siteSelected = value }

    @JvmStatic fun log(message: String) { Log.d(TAG, message) }
    fun logDebug(message: String) = log(message)
    fun printLog(message: String) = log(message)
    fun logObject(value: Any?) = log(value.toString())
    fun logUrl(url: String) = log("Url: $url")
    fun logEnvironment(environment: Any?) = log("Environment: $environment")

    /**
     * A null context counts as offline, without consulting NetworkChecker.
     */
    @JvmStatic fun isNetworkAvailable(context: Context?) = context != null && NetworkChecker(context).isNetworkAvailable()
    fun isOnline(context: Context) = isNetworkAvailable(context)
    fun isConnected(context: Context) = isNetworkAvailable(context)

    /** Turns a CMS timestamp such as 2026-10-01T08:00:00.000Z into "Oct 01, 2026"; null if it can't be read. */
    fun formatDate(date: String?): String? {
        // Only the first 19 characters are parsed, so fractional seconds and any zone suffix are
        // dropped and the time is read as UTC.
        if (date.isNullOrEmpty()) return null
        return try {
            val parser = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
            // The output month name follows the device locale, while parsing always uses
            // Locale.US.
            SimpleDateFormat("MMM dd, yyyy", Locale.getDefault()).format(parser.parse(date.take(19))!!)
        } catch (e: Exception) {
            null
        }
    }
}
