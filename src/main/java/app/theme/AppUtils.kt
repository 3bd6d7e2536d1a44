package app.theme

import android.graphics.Color

/** App-wide appearance state: colour mode and layout direction. */
object AppUtils {
    /**
     * DEFAULT means follow the device. MainApplication and ThemeListener resolve it to LIGHT or
     * DARK before storing it in themeMode.
     */
    enum class ThemeMode { LIGHT, DEFAULT, DARK }

    /** The mode in effect (DEFAULT is resolved against the device at start). */
    var themeMode = ThemeMode.LIGHT
    var isRtl = false

    fun defaultTextColor(): Int = if (themeMode == ThemeMode.DARK) Color.WHITE else Color.BLACK
}
