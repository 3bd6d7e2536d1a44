package app.utils

import android.content.Context
import app.cmsdata.CmsSettingsManager
import app.version.VersionCheckCallback
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.mlkit.nl.translate.TranslateLanguage
import com.google.mlkit.nl.translate.Translation
import com.google.mlkit.nl.translate.TranslatorOptions

/** UI text translation into the app language (ML Kit, from English) and the app language itself. */
object AppSettings {
    /** Short code of the app language, e.g. "fr"; empty or "0" means untranslated English. */
    var defaultLanguage: String = ""
    /**
     * Another name for defaultLanguage. Both read and write the same value.
     */
    var defaultLang: String
        get() = defaultLanguage
        set(value) { defaultLanguage = value }

    /** Hands [callback] the text in the app language, or the text itself when it can't be translated. */
    fun translate(text: String, callback: (String) -> Unit) {
        val target = defaultLanguage
        // No language set, "0", or English needs no translation. The text is handed back at once,
        // synchronously.
        if (target.isEmpty() || target == "0" || target == TranslateLanguage.ENGLISH) {
            callback(text)
            return
        }
        // target must be an ML Kit language code. A new translator client is built for each call.
        val options = TranslatorOptions.Builder()
            .setSourceLanguage(TranslateLanguage.ENGLISH).setTargetLanguage(target).build()
        // The callback runs later. On failure it gets the original English text.
        Translation.getClient(options).translate(text)
            .addOnSuccessListener { callback(it) }
            .addOnFailureListener { callback(text) }
    }
    /**
     * These are other names for translate and behave identically.
     */
    fun translateText(text: String, callback: (String) -> Unit) = translate(text, callback)
    fun loadHtml(text: String, callback: (String) -> Unit) = translate(text, callback)
    fun showOffline(text: String, callback: (String) -> Unit) = translate(text, callback)
    fun showToast(text: String, callback: (String) -> Unit) = translate(text, callback)

    /** The application, set at start; the app store's update info is read through it. */
    var appContext: Context? = null

    /**
     * Tells [callback] of an update only when the app store's update info says one is available; it is required
     * when the CMS forces the latest version. No notice when the info fails or says none.
     */
    fun checkForUpdate(versionText: String, callback: VersionCheckCallback) {
        // Before MainApplication sets appContext, the check is skipped and the callback is never
        // called.
        val context = appContext ?: return
        try {
            // The update info arrives asynchronously. A failed task gives no callback, because
            // only success is listened for.
            AppUpdateManagerFactory.create(context).appUpdateInfo.addOnSuccessListener { info ->
                if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                    val settings = CmsSettingsManager.InstanceProvider.getInstance().settings
                    // The update is required only when the setting is exactly 1. A missing setting
                    // makes it optional.
                    callback.versionExceeded(settings?.general1?.force_app_to_update_latest_version == 1)
                }
            }
        } catch (e: Exception) {
            // Catches only errors thrown while setting up the request, not a later failure of the
            // task.
            e.printStackTrace()
        }
    }
}
