package com.prisanix.app231682

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import app.cmsdata.CmsSettingsManager
import app.theme.AppUtils
import app.theme.ColorParser
import app.utils.AppSettings
import app.utils.PrefsHelper
import config.ApiConfig

/** The application: holds the app preferences and applies the stored theme and language at start. */
class MainApplication : Application() {

    /** The preferences file shared with the screens; [editor] gives a fresh editor each time. */
    class PreferenceStore(val preferences: SharedPreferences) {
        /**
         * Each read returns a new editor, so hold one instance while making edits and applying
         * them.
         */
        val editor: SharedPreferences.Editor get() = preferences.edit()
    }

    private lateinit var preferenceStore: PreferenceStore

    fun getPreferenceStore() = preferenceStore
    fun getAppPreferences() = preferenceStore
    fun getPrefs() = preferenceStore

    override fun onCreate() {
        super.onCreate()
        // Set first, so that update checks can run at any later point.
        AppSettings.appContext = this
        preferenceStore = PreferenceStore(getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE))
        // The device's night mode, used to resolve a stored "Default".
        val night = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
        // Anything other than "Dark" or "Default", including a value never stored ("0"), gives
        // LIGHT.
        AppUtils.themeMode = when (PrefsHelper.getValue(this, "appTheme")) {
            "Dark" -> AppUtils.ThemeMode.DARK
            "Default" -> if (night) AppUtils.ThemeMode.DARK else AppUtils.ThemeMode.LIGHT
            else -> AppUtils.ThemeMode.LIGHT
        }
        // A language the user picked (langLocal) wins over the CMS default. "0" from both means
        // neither is stored, and the language stays unchanged.
        val language = PrefsHelper.getValue(this, "langLocal").takeIf { it != "0" } ?: PrefsHelper.getValue(this, "defaultLang")
        if (language != "0") AppSettings.defaultLanguage = language
        ColorParser.isOfflineMode = ColorParser.getNetworkStatus(this)
        // A stored login keeps its session token for the calls that need it (logout, delete account).
        CmsSettingsManager.getLoginData(this)?.let { ApiConfig.tokenType = it.token_type ?: ""; ApiConfig.token = it.access_token ?: "" }
    }
}
