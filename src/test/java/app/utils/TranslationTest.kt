/*
 * Exercises AppSettings' translate, translateText and loadHtml over ML Kit translation, the
 * language MainApplication picks at start, the EmptyActivity language screen, and model downloads
 * through RemoteModelManager recorded by ModelFileHelper. Results are collected in lists, and the
 * main looper is idled so queued callbacks run before the asserts. AppSettings.defaultLanguage is
 * static, so each test sets the value it relies on. The screen controller is kept in a field so
 * tearDown can end it.
 */
package app.utils

import android.content.Context
import android.content.Intent
import org.robolectric.RuntimeEnvironment
import app.maps.callbacks.CursorMapLoader
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.common.model.DownloadConditions
import com.google.mlkit.common.model.RemoteModelManager
import com.google.mlkit.nl.translate.TranslateRemoteModel
import com.prisanix.app231682.MainApplication
import com.prisanix.app231682.ui.activities.EmptyActivity
import com.prisanix.app231682.ui.activities.HomeActivity
import model.ModelFileHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import app.settings.LoginFragment
import app.settings.TranslationToastLambda
import java.util.concurrent.TimeUnit

/** UI text translation (AppSettings over the ML Kit stand-in) and the translation-model download. */
@RunWith(RobolectricTestRunner::class)
class TranslationTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * Runs the main looper ten times so that tasks posted by earlier tasks also get to run.
     */
    private fun idle() = repeat(10) { ShadowLooper.idleMainLooper() }
    private var screen: ActivityController<EmptyActivity>? = null

    // EmptyActivity's progress ticker runs on Compose's main dispatcher, shared by all tests: end it as the system does after finish().
    @After fun tearDown() { screen?.pause()?.stop()?.destroy(); idle() }

    @Test fun translateHandsBackTextAtOnceInEnglishAndThroughTheTranslatorOtherwise() {
        val got = mutableListOf<String>()
        // "0" is handled like English: the callback runs before any idle, which the first
        // assertion checks.
        AppSettings.defaultLanguage = "0"
        AppSettings.translate("Sign in") { got += it }
        assertEquals(listOf("Sign in"), got)
        // Under "fr" the results arrive only after idle, in call order, and equal to the input
        // text, as the later assertion requires.
        AppSettings.defaultLanguage = "fr"
        AppSettings.translateText("Powered by Google Machine Learning") { got += it }
        AppSettings.loadHtml("All posts") { got += it }
        idle()
        assertEquals(listOf("Sign in", "Powered by Google Machine Learning", "All posts"), got)
    }

    @Test fun aTranslatedLoginErrorArrivingAfterTheScreenIsGoneIsDropped() {
        AppSettings.defaultLanguage = "fr"
        // The toast lambda holds a LoginFragment that was never attached, so when the translated
        // text arrives there is no screen and no toast may appear.
        AppSettings.translate("Invalid email address or password.", TranslationToastLambda(LoginFragment()))
        idle()
        assertEquals(null, ShadowToast.getTextOfLatestToast())
    }

    @Test fun appLanguageAtStartIsTheChosenOneElseTheCmsDefault() {
        val app = context as MainApplication
        // defaultLang alone decides the language, but once langLocal is also saved it takes
        // precedence, as the second onCreate shows.
        PrefsHelper.saveValue(app, "de", "defaultLang")
        app.onCreate()
        assertEquals("de", AppSettings.defaultLanguage)
        PrefsHelper.saveValue(app, "fr", "langLocal")
        app.onCreate()
        assertEquals("fr", AppSettings.defaultLanguage)
    }

    @Test fun languageScreenDownloadsTheModelAndMakesItTheAppLanguage() {
        // Extras naming the language to set up; the title is what the next test leaves out.
        val intent = Intent(context, EmptyActivity::class.java).putExtra("langLocal", "fr")
            .putExtra("languageName", "French").putExtra("languageTitle", "Français")
        // setup runs the full lifecycle, and the controller is stored so tearDown can finish it.
        val activity = Robolectric.buildActivity(EmptyActivity::class.java, intent).setup().also { screen = it }.get()
        idle()
        assertEquals("fr", AppSettings.defaultLanguage)
        // After idle, the language is set in memory and saved under langLocal in
        // CMS_SHARED_PREFERENCES, HomeActivity is started, and the stored model hash is
        // "local-fr".
        assertEquals("fr", context.getSharedPreferences("CMS_SHARED_PREFERENCES", 0).getString("langLocal", null))
        assertEquals(HomeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertEquals("local-fr", ModelFileHelper(context).getStoredHash(TranslateRemoteModel.Builder("fr").build()))
    }

    @Test fun languageScreenWithoutATitleOpensHomeOnce() {
        val intent = Intent(context, EmptyActivity::class.java).putExtra("langLocal", "de").putExtra("languageName", "German")
        // Created only: its spinner never ends, so the screen is not drawn.
        val controller = Robolectric.buildActivity(EmptyActivity::class.java, intent).create()
        // Each pass advances the clock by 100 ms, so delayed work posted from onCreate gets one
        // second in total to run.
        repeat(10) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) }
        assertEquals(HomeActivity::class.java.name, shadowOf(controller.get()).nextStartedActivity.component!!.className)
        // A second read returns null, so HomeActivity was started exactly once.
        assertEquals(null, shadowOf(controller.get()).nextStartedActivity)
        controller.destroy()
    }

    @Test fun downloadReplacesAnOutdatedModelAndSucceedsWhenTheModelIsCurrent() {
        val model = TranslateRemoteModel.Builder("de").build()
        val files = ModelFileHelper(context)
        // Seeds an outdated hash "old" so the first download must replace it, while the second
        // round starts with "local-de" already stored.
        files.storeHash(model, "old")
        val results = mutableListOf<Boolean>()
        repeat(2) {
            RemoteModelManager.getInstance().download(model, DownloadConditions.Builder().build())
                .addOnSuccessListener { results += true }.addOnFailureListener { results += false }
            idle()
            assertEquals("local-de", files.getStoredHash(model))
        }
        // Both rounds must succeed: replacing the old model and downloading one that is already
        // current.
        assertEquals(listOf(true, true), results)
    }

    @Test fun splashFailureListenerReportsAFailedDownloadAsFalse() {
        val results = mutableListOf<Any?>()
        // A task that has already failed; the assertion requires the CursorMapLoader failure
        // listener to hand false to the wrapped lambda exactly once.
        Tasks.forException<Void>(IllegalStateException("no network"))
            .addOnFailureListener(CursorMapLoader { r: Any? -> results += r })
        idle()
        assertEquals(listOf<Any?>(false), results)
    }
}
