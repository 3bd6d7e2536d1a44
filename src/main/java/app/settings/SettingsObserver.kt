/*
 * Decides how the splash screen continues after a settings request. On success it replaces the
 * stored settings JSON and reloads settings. If no langLocal value is stored, it sets the default
 * language from the settings before applying the locale. On failure, an invalid master token
 * starts a new token fetch. Any other error continues from the cached settings if there are any,
 * or else opens the home fragment.
 */
package app.settings

import android.content.Context
import androidx.lifecycle.Observer
import app.cmsdata.ApiResult
import app.cmsdata.CmsSettingsManager
import app.utils.AppSettings
import utils.NetworkUtils
import app.utils.PrefsHelper
import com.google.gson.Gson

class SettingsObserver(private val splashFragment: SplashFragment) : Observer<Any?> {
    override fun onChanged(settingsResult: Any?) {
        when (settingsResult) {
            is ApiResult.Success<*> -> {
                PrefsHelper.removeValue(splashFragment.requireContext(), "settingsData")
                CmsSettingsManager.getInstance().settings = null

                val jsonData = Gson().toJson(settingsResult.value)
                // Saved under settingsData; the failure branch later reads this key to tell
                // whether a cached copy exists.
                PrefsHelper.saveValue(splashFragment.requireContext(), jsonData, "settingsData")

                val currentLangKey = PrefsHelper.getValue(splashFragment.requireContext(), "langLocal")

                val settings = CmsSettingsManager.getInstance().loadSettings(splashFragment.requireContext())
                // A stored "0" counts the same as empty, meaning no language has been chosen.
                if (currentLangKey.isNotEmpty() && currentLangKey != "0") {
                    NetworkUtils.log("Language set")
                    splashFragment.checkForceUpdate()
                } else {
                    try {
                        if (settings != null && settings.general1?.default_language != null) {
                            val longLangName = settings.general1!!.default_language!!
                            // Keeps only the part before the first underscore, e.g. "de_DE" gives
                            // "de"; a value with no underscore is kept whole.
                            val langShortName = longLangName.split("_")[0]
                            val defaultLange =
                                PrefsHelper.getValue(splashFragment.requireContext(), "defaultLang")

                            // The stored default is rewritten only when it is "0" or differs, e.g.
                            // stored "fr" with settings "de_DE" stores "de".
                            if (defaultLange == "0" || langShortName != defaultLange) {
                                NetworkUtils.log("Default Language set -- $langShortName")

                                PrefsHelper.removeValue(splashFragment.requireContext(), "defaultLang")
                                PrefsHelper.removeValue(splashFragment.requireContext(), "defLanguageName")

                                PrefsHelper.saveValue(
                                    splashFragment.requireContext(),
                                    langShortName,
                                    "defaultLang"
                                )
                                AppSettings.defaultLanguage = langShortName

                                val langName = splashFragment.resolveDefaultLanguage()

                                // An empty name leaves defLanguageName removed, because it was
                                // cleared above.
                                if (langName.isNotEmpty()) {
                                    PrefsHelper.saveValue(
                                        splashFragment.requireContext(),
                                        langName,
                                        "defLanguageName"
                                    )
                                }
                            }
                            // Apply the locale, then continue with the force-update check
                            SplashFragment.setLocale(splashFragment, langShortName, SettingsFetchCallback(splashFragment))
                        } else {
                            splashFragment.checkForceUpdate()
                        }
                    } catch (e: Exception) {
                        // Any exception in the language setup still moves on to the force-update
                        // check, so startup goes on.
                        splashFragment.checkForceUpdate()
                        e.printStackTrace()
                    }
                }
            }

            is ApiResult.Failure -> {
                // The token fetch runs only for code 419 with this message, compared ignoring
                // case; a null message becomes "null" and does not match.
                if (settingsResult.errorCode == 419 &&
                    settingsResult.errorBody?.message.toString()
                        .equals("Unauthenticated. Invalid Master token.", true)
                ) {
                    SplashFragment.splashViewModel(splashFragment).fetchMasterToken()
                } else {
                    val cachedValue = splashFragment.requireContext()
                        .getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
                        .getString("settingsData", "0").toString()

                    // "0" is the lookup default, so "0" or empty means there are no cached
                    // settings.
                    if (cachedValue != "0" && cachedValue.isNotEmpty()) {
                        splashFragment.checkForceUpdate()
                    } else {
                        splashFragment.openHomeFragment()
                    }
                }
            }

            else -> {
                // Any other value, including null, opens the home fragment.
                splashFragment.openHomeFragment()
            }
        }
    }
}
