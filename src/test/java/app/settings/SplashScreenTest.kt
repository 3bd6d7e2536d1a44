/*
 * Drives MainActivity through the splash on Robolectric against the local CMS server that
 * AccountScreens starts. Before launch, the settings payload is edited or the network is removed.
 * Each test calls startServer, and the @After hook stops AccountScreens.server, so that server is
 * shared state each test must set up first.
 */
package app.settings

import android.net.ConnectivityManager
import android.view.View
import app.settings.AccountScreens.launchMain
import app.settings.AccountScreens.prefs
import app.settings.AccountScreens.startServer
import app.settings.AccountScreens.top
import app.settings.AccountScreens.until
import com.google.gson.JsonObject
import com.prisanix.app231682.MainActivity
import com.prisanix.app231682.ui.activities.HomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The splash always moves on: with settings it can't apply, and offline with none stored. */
@RunWith(RobolectricTestRunner::class)
class SplashScreenTest {
    @After fun stop() = AccountScreens.server.stop()

    @Test fun splashMovesOnWithoutADefaultLanguageOrAnAdUnitId() {
        startServer {
            // The lambda edits the settings JSON the server will return. It sets an empty
            // default_language and marks the first monetization entry active while removing its
            // androidAdUnitId, leaving two values the splash cannot apply.
            it.getAsJsonObject("general1").addProperty("default_language", "")
            (it.getAsJsonArray("appMonetizationData")[0] as JsonObject).apply { addProperty("adStatus", "active"); remove("androidAdUnitId") }
        }
        val main = launchMain()
        // The splash must still request HomeActivity despite those gaps, and its overlay view must
        // end hidden (GONE).
        assertEquals(HomeActivity::class.java.name, shadowOf(main).nextStartedActivity?.component?.className)
        assertEquals(View.GONE, main.getOverlayView().visibility)
    }

    @Test fun offlineWithATokenButNoStoredSettingsGoesHomeAndALeftSplashStaysQuiet() {
        startServer()
        val app = RuntimeEnvironment.getApplication()
        // A stored masterToken with no stored settings data, plus no active network, is the
        // offline case checked here.
        prefs(app).edit().putString("masterToken", "stored-token").commit()
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        // A first MainActivity is taken through its whole lifecycle and destroyed before the
        // second one is built, so anything the first left queued must not disturb the screen that
        // is checked.
        Robolectric.buildActivity(MainActivity::class.java).setup().pause().stop().destroy()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Waits through until, with 60 as its limit, for EmptyStateFragment to become the top
        // fragment, since the offline screen is chosen after queued work runs.
        assertTrue(until(60) { top(main) is EmptyStateFragment })
    }
}
