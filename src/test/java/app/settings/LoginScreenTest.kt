/*
 * Each test starts the replacement server with is_login_first_screen set to 1, launches
 * MainActivity and takes the LoginFragment that the splash flow leaves on top. Login has two
 * steps: first the email field alone, then a second password field after Continue;
 * AccountScreens.logIn drives both. Success means HomeActivity is started and the session is kept
 * in preferences and in CmsSettingsManager. Failure means the server's message shows as a toast,
 * the progress bar is hidden and no activity starts. serverLogin checks from outside the app what
 * the server accepts afterwards.
 */
package app.settings

import android.app.Activity
import android.view.View
import app.cmsdata.CmsSettingsManager
import app.settings.AccountScreens.composeTap
import app.settings.AccountScreens.composeType
import app.settings.AccountScreens.fields
import app.settings.AccountScreens.follow
import app.settings.AccountScreens.launchMain
import app.settings.AccountScreens.logIn
import app.settings.AccountScreens.loginSettings
import app.settings.AccountScreens.prefs
import app.settings.AccountScreens.serverLogin
import app.settings.AccountScreens.startServer
import app.settings.AccountScreens.tap
import app.settings.AccountScreens.toast
import app.settings.AccountScreens.top
import app.settings.AccountScreens.until
import com.prisanix.app231682.MainActivity
import com.prisanix.app231682.R
import com.prisanix.app231682.ui.activities.HomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** The login screen as the first screen (is_login_first_screen 1): log in, sign up, forgot password, social sign-in. */
@RunWith(RobolectricTestRunner::class)
class LoginScreenTest {
    @After fun stop() = AccountScreens.server.stop()

    /**
     * [edit] runs after the login-first flag is set, so a test can add settings on top of it.
     */
    private fun loginFirst(edit: (com.google.gson.JsonObject) -> Unit = {}): Pair<MainActivity, LoginFragment> {
        startServer { loginSettings(it).addProperty("is_login_first_screen", 1); edit(it) }
        val main = launchMain()
        return main to top(main) as LoginFragment
    }

    private fun opensHome(main: MainActivity) {
        // Waits for any started activity; follow then checks that it is HomeActivity and builds
        // it.
        assertTrue("home not opened; toast ${toast()}", until { shadowOf(main).peekNextStartedActivity() != null })
        follow(main, HomeActivity::class.java)
    }

    @Test fun logInWithPasswordOpensHomeAndKeepsTheSession() {
        val (main, login) = loginFirst()
        logIn(login, "demo@example.com", "password123")
        opensHome(main)
        assertTrue(prefs(main).getBoolean("isLoggedIn", false))
        val user = CmsSettingsManager.getUserProfile(main)?.user
        assertEquals("Demo" to "demo@example.com", user?.firstName to user?.email_address)
    }

    @Test fun wrongPasswordShowsTheServersMessageAndStays() {
        val (main, login) = loginFirst()
        logIn(login, "demo@example.com", "wrong-password")
        assertTrue(until { toast() == "Invalid email address or password." })
        // The progress bar is hidden again after the refused request.
        assertEquals(View.GONE, login.binding.progressBar.visibility)
        assertNull(shadowOf(main).peekNextStartedActivity())
        assertFalse(prefs(main).getBoolean("isLoggedIn", false))
    }

    @Test fun newEmailSignsUpWithAnEightCharacterPassword() {
        val (main, login) = loginFirst()
        // An unknown email leads to sign-up; "short1" has six characters, below the eight
        // required, so the app refuses it before calling the server.
        logIn(login, "new.reader@example.com", "short1")
        assertEquals(main.getString(R.string.password_eight_character), toast())
        // 404 shows that the short password never reached the server as a sign-up.
        assertEquals(404, serverLogin("new.reader@example.com", "short1"))
        // The second field is still the password step; "longpassword1" has thirteen characters and
        // passes.
        fields(login.requireView())[1].setText("longpassword1")
        tap(login.requireView(), main.getString(R.string.continu))
        opensHome(main)
        assertEquals("new.reader@example.com", CmsSettingsManager.getUserProfile(main)?.user?.email_address)
        assertEquals(200, serverLogin("new.reader@example.com", "longpassword1"))
    }

    @Test fun unknownEmailWithRegistrationOffShowsTheDisabledMessage() {
        val (main, login) = loginFirst { loginSettings(it).addProperty("user_registration_allowed_bool", 0) }
        fields(login.requireView())[0].setText("nobody@example.com")
        tap(login.requireView(), main.getString(R.string.continu))
        assertTrue(until { toast() == main.getString(R.string.user_registration_disabled_message) })
        // Still one field, so the password step never appeared.
        assertEquals(1, fields(login.requireView()).size)
    }

    @Test fun forgotPasswordSendsTheResetMailAndReturnsToLogin() {
        val (main, login) = loginFirst()
        fields(login.requireView())[0].setText("demo@example.com")
        tap(login.requireView(), main.getString(R.string.continu))
        assertTrue(until { fields(login.requireView()).size == 2 })
        tap(login.requireView(), main.getString(R.string._forgot_password))
        assertTrue(until { top(main) is ForgotPasswordFragment })
        val forgot = top(main) as ForgotPasswordFragment
        // The forgot-password form is Compose content and is driven through its semantics nodes.
        val compose = (forgot.binding as app.databinding.ForgotPasswordBinding).forgotPassword.composeView!!
        composeType(compose, "nobody@example.com")
        composeTap(compose, main.getString(R.string.continu))
        // For an unknown address, the server's 404 message is shown and the screen stays open.
        assertTrue(until { toast() == "We can't find a user with that email address." })
        assertTrue(top(main) is ForgotPasswordFragment)
        composeType(compose, "demo@example.com")
        composeTap(compose, main.getString(R.string.continu))
        assertTrue(until { toast() == "We have emailed your password reset link." })
        // On success the screen returns to the same LoginFragment instance.
        assertTrue(until { top(main) === login })
    }

    @Test fun facebookAndGoogleSignInFailuresLeaveTheUserOnLogin() {
        val (main, login) = loginFirst()
        tap(login.requireView(), "Facebook")
        // Each social button starts an activity for a result; cancelling it must leave the login
        // screen as it was.
        val fb = shadowOf(main).nextStartedActivityForResult
        assertTrue(fb.intent.component!!.className.startsWith("com.facebook."))
        shadowOf(main).receiveResult(fb.intent, Activity.RESULT_CANCELED, null)
        tap(login.requireView(), "Google")
        val google = shadowOf(main).nextStartedActivityForResult
        assertTrue(google.intent.toString(), google.intent.component!!.className.startsWith("com.google.android.gms.auth."))
        shadowOf(main).receiveResult(google.intent, Activity.RESULT_CANCELED, null)
        AccountScreens.idle(5)
        // The cancelled Google sign-in is logged exactly once under this tag.
        assertEquals(1, ShadowLog.getLogsForTag("Google Sign in Failure").size)
        assertTrue(top(main) === login)
        assertEquals(View.GONE, login.binding.progressBar.visibility)
        assertFalse(prefs(main).getBoolean("isLoggedIn", false))
        // The for-result lookups leave the intents in the started list, which is read newest
        // first, so Google comes before Facebook; nothing after them means home never opened.
        assertEquals(listOf(google.intent, fb.intent), listOf(shadowOf(main).nextStartedActivity, shadowOf(main).nextStartedActivity))
        assertNull(shadowOf(main).peekNextStartedActivity())
    }
}
