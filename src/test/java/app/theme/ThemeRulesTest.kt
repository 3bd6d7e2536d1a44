/*
 * Checks the appearance state that MainApplication.onCreate sets from values saved with
 * PrefsHelper, and ColorParser's conversion of CMS hex colours with a separate alpha string. The
 * start helper optionally saves an appTheme value, then calls onCreate again on the Robolectric
 * application. The tests then read the static state held in AppUtils, ThemeColors and ColorParser.
 */
package app.theme

import android.graphics.Color
import org.robolectric.RuntimeEnvironment
import app.theme.AppUtils.ThemeMode
import app.utils.PrefsHelper
import com.prisanix.app231682.MainApplication
import com.prisanix.app231682.network.response.settingsResponse.AppData
import com.prisanix.app231682.network.response.settingsResponse.ColorValue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Appearance state the app sets at start from its stored choices, and the CMS colour parsing. */
@RunWith(RobolectricTestRunner::class)
class ThemeRulesTest {
    private val app = RuntimeEnvironment.getApplication() as MainApplication

    /**
     * A null theme saves nothing, so onCreate finds no stored appTheme and the fallback is what
     * gets checked.
     */
    private fun start(theme: String?) {
        if (theme != null) PrefsHelper.saveValue(app, theme, "appTheme")
        app.onCreate()
    }

    @Test fun noStoredThemeStartsLight() {
        start(null)
        assertEquals(ThemeMode.LIGHT, AppUtils.themeMode)
        assertEquals(ThemeColors.lightColor, ThemeColors.getBackgroundColor())
        assertEquals(Color.BLACK, AppUtils.defaultTextColor())
    }

    @Test fun storedDarkThemeStartsDark() {
        start("Dark")
        assertEquals(ThemeMode.DARK, ThemeColors.themeMode)
        assertEquals(ThemeColors.darkColor, ThemeColors.getBackgroundColor())
        assertEquals(Color.WHITE, AppUtils.defaultTextColor())
    }

    /**
     * The night qualifier makes the device report dark mode, so a stored "Default" must resolve to
     * DARK.
     */
    @Config(qualifiers = "night")
    @Test fun defaultThemeFollowsTheDevice() {
        start("Default")
        assertEquals(ThemeMode.DARK, AppUtils.themeMode)
    }

    @Test fun offlineModeSavedInSettingsIsOnAtTheNextStart() {
        // Saves the offline flag through ColorParser and clears the in-memory flag first, so a
        // true result can only come from onCreate reading the saved value.
        ColorParser.saveNetworkStatus(app, true)
        ColorParser.isOfflineMode = false
        app.onCreate()
        assertTrue(ColorParser.isOfflineMode)
    }

    @Test fun cmsColoursTakeTheirAlphaAndSkipUnreadableEntries() {
        // Of the two entries only the hex one parses and "red-ish" is dropped, leaving one colour;
        // #FF0000 with alpha "0.5" gives float channels red 1, green 0 and alpha 0.5.
        val set = ColorParser.fromAppData(AppData(listOf(ColorValue("#FF0000", "0.5"), ColorValue("red-ish", "1"))))
        assertEquals(1, set.colors!!.size)
        val c = set.colors!![0]
        assertEquals(1f, c.red, 0.01f)
        assertEquals(0f, c.green, 0.01f)
        assertEquals(0.5f, c.alpha, 0.01f)
        // With alpha "1", #000000 must equal Compose's opaque Color.Black.
        assertEquals(androidx.compose.ui.graphics.Color.Black, ColorParser.fromHex("#000000", "1").colors!![0])
    }
}
