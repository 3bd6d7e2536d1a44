/*
 * Robolectric tests for the settings tab and the choices that last across restarts: offline mode,
 * the terms page, dark appearance, language and the site list at start. settings() reaches the tab
 * by tapping "Settings" in the home activity's bottom navigation. Restarts are followed by
 * building the next activity from the intent the previous one started, via its shadow. Tests write
 * to the "CMS_SHARED_PREFERENCES" file and to app-wide statics. tearDown puts those statics and
 * the cms.data property back, so later tests in the same sandbox start from the defaults.
 */
package com.prisanix.app231682.screens

import android.app.AlertDialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.Switch
import app.settings.AppearanceFragment
import app.settings.LanguageFragment
import app.settings.MultiSiteFragment
import app.settings.SettingsFragment
import app.settings.SimpleWebViewFragment
import app.theme.AppUtils
import app.theme.ColorParser
import app.utils.AppSettings
import config.ApiConfig
import utils.NetworkUtils
import com.prisanix.app231682.MainActivity
import com.prisanix.app231682.R
import com.prisanix.app231682.Start
import com.prisanix.app231682.ui.activities.EmptyActivity
import com.prisanix.app231682.ui.activities.HomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {
    /**
     * Holds the EmptyActivity controller from the language test so tearDown can end it. It stays
     * null in the other tests, and the safe calls then do nothing.
     */
    private var loading: ActivityController<EmptyActivity>? = null

    @After fun tearDown() {
        // The app's statics outlive a test in Robolectric's shared sandbox: put back what these jobs change.
        // EmptyActivity's progress ticker runs on Compose's shared main dispatcher: end it as the system does after finish().
        loading?.pause()?.stop()?.destroy(); Ui.idle(3)
        // Removes the property Ui.serverData sets, so the next server reads its default data.
        System.clearProperty("cms.data")
        AppUtils.themeMode = AppUtils.ThemeMode.LIGHT
        AppSettings.defaultLanguage = ""
        ApiConfig.setClientId(""); ApiConfig.setClientSecret(""); ApiConfig.languageName = ""
        NetworkUtils.siteSelected = false
        ColorParser.isOfflineMode = false
    }

    /**
     * The preference file the assertions read the app's saved choices from.
     */
    private fun prefs() = RuntimeEnvironment.getApplication().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)

    private fun settings(): Pair<HomeActivity, SettingsFragment> {
        val home = Ui.home() as HomeActivity
        // Each call builds a new HomeActivity. The cast fails if the tab does not show
        // SettingsFragment.
        Ui.tap(home.findViewById<LinearLayout>(R.id.bottom_nav), "Settings")
        return home to Ui.top(home) as SettingsFragment
    }

    @Test fun offlineModeChoiceIsKeptWhenSettingsReopen() {
        val (home, screen) = settings()
        // single() fails if the screen has no Switch or more than one. The switch starts checked.
        val switch = Ui.views(screen.requireView()).filterIsInstance<Switch>().single()
        assertTrue(switch.isChecked)
        switch.performClick()
        Ui.idle(2)
        Ui.tap(home.findViewById<LinearLayout>(R.id.bottom_nav), "Home")
        // Leaving for Home and coming back builds the screen anew. The switch now reading
        // unchecked shows the choice was stored, not just held by the old view.
        Ui.tap(home.findViewById<LinearLayout>(R.id.bottom_nav), "Settings")
        val again = Ui.views(Ui.top(home)!!.requireView()).filterIsInstance<Switch>().single()
        assertFalse(again.isChecked)
    }

    @Test fun termsRowOpensTheTermsPage() {
        val (home, screen) = settings()
        Ui.tap(screen.requireView(), "Terms & Conditions")
        val page = Ui.top(home) as SimpleWebViewFragment
        val web = Ui.views(page.requireView()).filterIsInstance<WebView>().first()
        // The expected address is baseUrl with a trailing "api/" removed and
        // "web/terms-and-conditions" appended. A base ending in ".../api/" gives
        // ".../web/terms-and-conditions". removeSuffix leaves a base without that ending as it is.
        assertEquals(ApiConfig.baseUrl.removeSuffix("api/") + "web/terms-and-conditions", shadowOf(web).lastLoadedUrl)
    }

    @Test fun appearanceDarkIsSavedAndApplied() {
        val (home, screen) = settings()
        Ui.tap(screen.requireView(), "Appearance")
        val appearance = Ui.top(home) as AppearanceFragment
        Ui.tap(appearance.requireView(), "Dark")
        Ui.idle(5)
        // Choosing Dark both stores "Dark" under appTheme and sets AppUtils.themeMode.
        assertEquals("Dark", prefs().getString("appTheme", null))
        assertEquals(AppUtils.ThemeMode.DARK, AppUtils.themeMode)
        // A HomeActivity built afterwards must paint its drawer in the asserted colour, so the
        // theme is applied when activities are created. The cast fails if the background is not a
        // plain ColorDrawable.
        val next = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        Ui.idle(5)
        assertEquals(0xFF121212.toInt(), (next.findViewById<android.view.View>(R.id.drawer).background as ColorDrawable).color)
    }

    @Test fun languageChangeDownloadsTheModelAndReopensHomeInThatLanguage() {
        val (home, screen) = settings()
        // The row text has two spaces before the language name. find matches trimmed text exactly,
        // so the spaces matter.
        Ui.tap(screen.requireView(), "Language  English")
        val language = Ui.top(home) as LanguageFragment
        // The result is not asserted. If the list never fills, composeType fails on the next line.
        Ui.until(30) { Ui.composeTexts(language.requireView()).isNotEmpty() }
        // Typing narrows the language list before the entry is tapped.
        Ui.composeType(language.requireView(), "fren")
        Ui.composeTap(language.requireView(), "Fran\u00e7ais")
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Confirming the dialog makes home start EmptyActivity with langLocal set to "fr".
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        Ui.idle(3)
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(EmptyActivity::class.java.name, intent.component!!.className)
        assertEquals("fr", intent.getStringExtra("langLocal"))
        // Kept in loading so tearDown can stop its progress ticker.
        val empty = Robolectric.buildActivity(EmptyActivity::class.java, intent).setup().also { loading = it }.get()
        var next: android.content.Intent? = null
        // The also inside the lambda captures the intent on the round it first appears. By then
        // EmptyActivity has saved the language code and name.
        assertTrue(Ui.until { shadowOf(empty).nextStartedActivity?.also { next = it } != null })
        assertEquals(HomeActivity::class.java.name, next!!.component!!.className)
        assertEquals("fr", prefs().getString("langLocal", null))
        assertEquals("French", prefs().getString("languageName", null))
        val reopened = Robolectric.buildActivity(HomeActivity::class.java, next).setup().get()
        Ui.idle(10)
        Ui.tap(reopened.findViewById<LinearLayout>(R.id.bottom_nav), "Settings")
        // The home activity built from that intent lists "Français" on its settings screen.
        assertTrue(Ui.texts(Ui.top(reopened)!!.requireView()).toString(), Ui.texts(Ui.top(reopened)!!.requireView()).any { it.contains("Fran\u00e7ais") })
    }

    @Test fun siteListAtStartSwitchesToTheChosenSite() {
        // Turns the multisite status from 0 to 1 in the server data, so the app opens on the site
        // list.
        Ui.serverData { it.replace("\"multisite_support_feature\": {\"status\": 0", "\"multisite_support_feature\": {\"status\": 1") }
        val (main, screen) = Start.launchApp()
        assertEquals(MultiSiteFragment::class.java.simpleName, screen)
        val sites = Ui.top(main as MainActivity)!!.requireView()
        assertTrue(Ui.texts(sites).toString(), Ui.texts(sites).containsAll(listOf("Field Notes North", "Field Notes South")))
        Ui.tap(sites, "Field Notes South")
        // Tapping a site stores its client id and restarts MainActivity.
        assertEquals("3002", prefs().getString("client_id", null))
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        // The restarted app takes a master token with the chosen site's client credentials and reaches Home.
        val again = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        var next: android.content.Intent? = null
        // This waits up to 300 rounds instead of the default 150, because the restarted app must
        // fetch a token and settings before it reaches Home.
        assertTrue(Ui.until(300) { shadowOf(again).nextStartedActivity?.also { next = it } != null })
        assertEquals(HomeActivity::class.java.name, next!!.component!!.className)
    }
}
