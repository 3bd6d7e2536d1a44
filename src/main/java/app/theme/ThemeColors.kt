package app.theme

import androidx.compose.ui.graphics.Color
import app.theme.AppUtils.ThemeMode
import com.prisanix.app231682.R

/** The app palette for light and dark mode. */
object ThemeColors {
    val themeMode get() = AppUtils.themeMode
    @JvmName("currentThemeMode") fun getThemeMode() = themeMode

    val lightColor = Color(0xFFFFFFFF)
    val darkColor = Color(0xFF121212)
    val lightPrimary = Color(0xFF1A1A1A)
    val darkPrimary = Color(0xFFF2F2F2)
    val lightSecondary = Color(0xFF6B6B6B)
    val darkSecondary = Color(0xFFB3B3B3)
    val lightTertiary = Color(0xFFE6E6E6)
    val darkTertiary = Color(0xFF2C2C2C)

    fun getLightBackground() = lightColor
    fun getDarkBackground() = darkColor
    fun darkBackground() = darkColor
    fun getDarkStartBackground() = Color(0xFF000000)
    /**
     * Reads AppUtils.themeMode on each call. Only DARK picks the dark colour, so any other mode
     * shows light.
     */
    fun getBackgroundColor() = if (themeMode == ThemeMode.DARK) darkColor else lightColor
    fun headingTextColor() = if (themeMode == ThemeMode.DARK) darkPrimary else lightPrimary

    fun getNoInternetImage() = R.drawable.ic_no_internet
    fun getNoDataImage() = R.drawable.ic_no_data
    fun darkLogo() = R.drawable.ic_logo_dark
    fun lightLogo() = R.drawable.ic_logo_light

    /** A menu icon with a theme key and type is a plain glyph that takes the text colour. */
    fun isThemeSet(themeKey: String?, themeType: String?) = !themeKey.isNullOrEmpty() && !themeType.isNullOrEmpty()
}
