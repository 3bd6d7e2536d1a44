package app.theme

import android.content.Context
import android.content.res.Resources
import androidx.compose.ui.graphics.Color
import com.prisanix.app231682.network.response.settingsResponse.AppData

/** Colours parsed from the CMS ("#RRGGBB" plus an alpha such as "1" or "0.5F"). */
class ColorSet(val colors: List<Color>?) {
    val items get() = colors
}

/** CMS colour parsing and the display state screens read with it (offline mode, direction, mode). */
object ColorParser {
    /**
     * The value is stored as the string "true" or "false", not as a boolean preference.
     */
    private const val OFFLINE_KEY = "offline_mode_enabled_in_app_settings"

    /** Offline ("demo") mode chosen in the app settings: cached content is shown without a network. */
    var isOfflineMode = false
    var isRtl: Boolean
        get() = AppUtils.isRtl
        set(value) { AppUtils.isRtl = value }
    val themeMode get() = AppUtils.themeMode

    /** Height in px of the system navigation bar. */
    val navigationBarHeight: Int
        get() = Resources.getSystem().run {
            // getIdentifier returns 0 when the system has no such dimen, and the height is then 0.
            getIdentifier("navigation_bar_height", "dimen", "android").let { if (it > 0) getDimensionPixelSize(it) else 0 }
        }

    fun saveNetworkStatus(context: Context, offlineMode: Boolean) {
        isOfflineMode = offlineMode
        context.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).edit()
            .putString(OFFLINE_KEY, offlineMode.toString()).apply()
    }

    /**
     * A value never stored reads as "0", which is not "true", so offline mode defaults to off.
     */
    fun getNetworkStatus(context: Context) =
        context.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).getString(OFFLINE_KEY, "0") == "true"

    fun fromHex(hex: String?, alpha: String?) = ColorSet(listOfNotNull(parse(hex, alpha)))
    fun colorSetOf(hex: String?, alpha: String?) = fromHex(hex, alpha)
    /**
     * Entries that fail to parse are dropped, so the list can be shorter than appData.colors. A
     * null colors list gives a null list.
     */
    fun fromAppData(appData: AppData) = ColorSet(appData.colors?.mapNotNull { parse(it.hex, it.alpha) })
    fun toColorSet(appData: AppData?) = appData?.let { fromAppData(it) }
    fun toColor(appData: AppData?) = toColorSet(appData)?.colors?.firstOrNull()

    /**
     * A null or malformed hex gives null instead of throwing. For alpha, "0.5F" trims to 0.5, "2"
     * is clamped to 1, and an unreadable value gives 1.
     */
    private fun parse(hex: String?, alpha: String?): Color? = try {
        val argb = android.graphics.Color.parseColor(hex)
        Color(argb).copy(alpha = alpha?.trimEnd('F', 'f')?.toFloatOrNull()?.coerceIn(0f, 1f) ?: 1f)
    } catch (e: Exception) {
        null
    }
}
