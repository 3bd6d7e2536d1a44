/*
 * Starts the replacement server with consent_form_feature status set to 1, launches MainActivity
 * and expects the splash flow to stop on ConsentFragment showing its heading, body, Accept and
 * Close. Accept stores "1" under consentData. It then opens HomeActivity, or LoginFragment inside
 * the same activity when login is the first screen. Close finishes the activity and stores
 * nothing. Each test stops the server it started in @After.
 */
package app.settings

import app.settings.AccountScreens.all
import app.settings.AccountScreens.follow
import app.settings.AccountScreens.launchMain
import app.settings.AccountScreens.loginSettings
import app.settings.AccountScreens.prefs
import app.settings.AccountScreens.startServer
import app.settings.AccountScreens.tap
import app.settings.AccountScreens.top
import app.settings.AccountScreens.until
import com.google.gson.JsonObject
import com.prisanix.app231682.MainActivity
import com.prisanix.app231682.ui.activities.HomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The consent form the splash flow shows when the CMS turns the consent feature on (status 1). */
@RunWith(RobolectricTestRunner::class)
class ConsentScreenTest {
    @After fun stop() = AccountScreens.server.stop()

    /**
     * [body] is the body text the form must show; [edit] runs after the status is set, so it can
     * change more of the same settings.
     */
    private fun consent(body: String = "You can change this later in the settings.", edit: (JsonObject) -> Unit = {}): MainActivity {
        startServer {
            it.getAsJsonObject("billing").getAsJsonObject("subscription_add_ons").getAsJsonObject("consent_form_feature").addProperty("status", 1)
            edit(it)
        }
        val main = launchMain()
        assertTrue(top(main) is ConsentFragment)
        val shown = all(top(main)!!.requireView()).filterIsInstance<android.widget.TextView>().map { it.text.toString() }
        assertTrue(shown.toString(), shown.containsAll(listOf("Your privacy", body, "Accept", "Close")))
        return main
    }

    @Test fun acceptingIsKeptAndOpensHome() {
        val main = consent()
        tap(top(main)!!.requireView(), "Accept")
        assertEquals("1", prefs(main).getString("consentData", null))
        follow(main, HomeActivity::class.java)
        assertTrue(main.isFinishing)
    }

    @Test fun defaultFormShowsWithoutAButtonColour() {
        val main = consent("We store your reading settings on this device.") {
            // Without headingText and with an empty button colour list, the form must still show
            // "Your privacy", the body and both buttons, and Accept must still work.
            val data = it.getAsJsonObject("billing").getAsJsonObject("subscription_add_ons").getAsJsonObject("consent_form_feature").getAsJsonObject("data")
            data.remove("headingText")
            data.getAsJsonObject("buttonBgColourObject").getAsJsonObject("app_data").add("colors", com.google.gson.JsonArray())
        }
        tap(top(main)!!.requireView(), "Accept")
        assertEquals("1", prefs(main).getString("consentData", null))
    }

    @Test fun acceptingOpensLoginWhenLoginIsTheFirstScreen() {
        val main = consent { loginSettings(it).addProperty("is_login_first_screen", 1) }
        tap(top(main)!!.requireView(), "Accept")
        assertTrue(until { top(main) is LoginFragment })
        // Login opens inside MainActivity, so no activity is started.
        assertNull(shadowOf(main).peekNextStartedActivity())
    }

    @Test fun closeLeavesTheApp() {
        val main = consent()
        tap(top(main)!!.requireView(), "Close")
        assertTrue(main.isFinishing)
        // Close leaves consentData unset, so no consent is recorded.
        assertNull(prefs(main).getString("consentData", null))
    }
}
