package logging

import android.util.Log

/** Tagged logging used across the app (Kotlin and Java callers). */
object Log2 {
    @JvmStatic fun log(tag: String, message: String) { Log.i(tag, message) }
    @JvmStatic fun debug(tag: String, message: String) { Log.d(tag, message) }
    @JvmStatic fun warn(tag: String, message: String) { Log.w(tag, message) }
    @JvmStatic fun error(tag: String, message: String) { Log.e(tag, message) }
}
