package utils

import android.content.Context

/** Logging and network helpers used by the chat screen. */
object CommonUtils {
    fun log(message: String) = NetworkUtils.log(message)
    /**
     * Logs at error level under NetworkUtils.TAG, with the stack trace.
     */
    fun logE(e: Exception) = android.util.Log.e(NetworkUtils.TAG, e.message, e)
    fun isNetworkAvailable(context: Context) = NetworkUtils.isNetworkAvailable(context)
}
