/*
 * Stores the chosen theme, resolves it into AppUtils.themeMode, and recreates the activity so the
 * new mode is drawn.
 */
package app.settings

import android.content.Context
import android.content.res.Configuration
import app.theme.AppUtils

/** Theme chosen on the appearance screen: stored as "appTheme" (read again at start) and applied at once. */
class ThemeListener(private val fragment: AppearanceFragment) : (AppUtils.ThemeMode) -> Unit {
    override fun invoke(mode: AppUtils.ThemeMode) {
        val value = when (mode) { AppUtils.ThemeMode.DARK -> "Dark"; AppUtils.ThemeMode.DEFAULT -> "Default"; else -> "Light" }
        fragment.requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
            .edit().putString("appTheme", value).apply()
        val night = fragment.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
        // DEFAULT is stored as is but resolved here against the device's current night mode: night
        // gives DARK, otherwise LIGHT.
        AppUtils.themeMode = if (mode == AppUtils.ThemeMode.DEFAULT) { if (night) AppUtils.ThemeMode.DARK else AppUtils.ThemeMode.LIGHT } else mode
        fragment.requireActivity().recreate()
    }
}
