/*
 * Each test starts the server, launches the app as a guest, follows it into HomeActivity and opens
 * the fourth bottom-navigation item. That item's ProfileFragment holds Compose content, which is
 * read through its semantics texts. logInFromProfile taps Login there, signs in or up through
 * LoginFragment and returns the stored access token. The tests then use that token against the
 * server directly to tell whether the session ended there. Logout and account deletion go through
 * an AlertDialog confirmed with its positive button. Editing the profile and changing the password
 * go through their own fragments and are checked both on screen and on the server.
 */
package app.settings

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.cmsdata.CmsSettingsManager
import app.settings.AccountScreens.composeTap
import app.settings.AccountScreens.fields
import app.settings.AccountScreens.follow
import app.settings.AccountScreens.idle
import app.settings.AccountScreens.launchMain
import app.settings.AccountScreens.logIn
import app.settings.AccountScreens.prefs
import app.settings.AccountScreens.serverLogin
import app.settings.AccountScreens.serverProfile
import app.settings.AccountScreens.startServer
import app.settings.AccountScreens.tap
import app.settings.AccountScreens.texts
import app.settings.AccountScreens.toast
import app.settings.AccountScreens.top
import app.settings.AccountScreens.until
import com.prisanix.app231682.R
import com.prisanix.app231682.ui.activities.HomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The Profile tab of HomeActivity: log in from it, see the user, log out, delete the account, edit the profile, change the password. */
@RunWith(RobolectricTestRunner::class)
class ProfileScreenTest {
    private lateinit var home: HomeActivity

    @After fun stop() = AccountScreens.server.stop()

    private fun profile() = top(home) as ProfileFragment
    private fun compose(): ComposeView = profile().binding.profileView.composeView
    private fun label(id: Int) = home.getString(id)
    /**
     * Gives false instead of throwing when another fragment is on top, so it can be polled with
     * until.
     */
    private fun shows(text: String) = (top(home) as? ProfileFragment)?.let { text in texts(it.binding.profileView.composeView) } == true

    /** Starts the app as a guest, opens the Profile tab, taps Login there and logs in (or signs up with a new [email]). */
    private fun logInFromProfile(email: String = "demo@example.com", password: String = "password123", name: String = "Demo Reader"): String {
        startServer()
        home = follow(launchMain(), HomeActivity::class.java)
        // Child index 3 of the bottom navigation is the Profile tab.
        home.findViewById<ViewGroup>(R.id.bottom_nav).getChildAt(3).performClick()
        assertTrue(until { shows(label(R.string.guest)) })
        composeTap(compose(), label(R.string.login))
        assertTrue(until { top(home) is LoginFragment })
        logIn(top(home)!!, email, password)
        // [name] is the display name expected after login; for a fresh sign-up the test passes the
        // part of the address before the @.
        assertTrue("toast ${toast()}", until { shows(name) })
        assertTrue(email in texts(compose()))
        // The token comes from the stored login data, so a missing login fails the test here.
        return CmsSettingsManager.getLoginData(home)!!.access_token!!
    }

    private fun confirm() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    private fun assertSessionEnded(token: String) {
        // Both conditions must hold together: the guest view is back, and the server answers 401
        // for the old token.
        assertTrue(until { shows(label(R.string.guest)) && serverProfile(token).first == 401 })
        assertFalse(prefs(home).getBoolean("isLoggedIn", false))
        // The stored login data is removed too, not only the flag.
        assertFalse(prefs(home).contains("login_data"))
    }

    @Test fun logoutEndsTheSessionOnTheServerAndShowsTheGuest() {
        val token = logInFromProfile()
        composeTap(compose(), label(R.string.logout))
        confirm()
        assertSessionEnded(token)
    }

    @Test fun signedInProfileShowsNoUpdateNoticeWhenNoUpdateIsKnown() {
        logInFromProfile()
        idle(10)
        assertFalse(shows("A new version is available") || shows("Please update the app"))
    }

    @Test fun deleteAccountAfterSignUpEndsTheSessionAndShowsTheGuest() {
        val token = logInFromProfile("new.reader@example.com", "longpassword1", "new.reader")
        composeTap(compose(), label(R.string._deleteAccount))
        confirm()
        assertSessionEnded(token)
    }

    @Test fun editProfileSavesTheNewNameOnTheServerAndShowsIt() {
        val token = logInFromProfile()
        composeTap(compose(), label(R.string.address))
        assertTrue(until { top(home) is EditProfileFragment })
        val form = top(home)!!.requireView()
        fields(form)[0].setText("Dana")
        // The trailing space is typed on purpose: the screen must show "Dana Writer" and the
        // server must hold lastName exactly "Writer".
        fields(form)[1].setText("Writer ")
        tap(form, label(R.string.save))
        assertTrue(until { shows("Dana Writer") })
        assertEquals("Profile updated successfully.", toast())
        assertTrue(serverProfile(token).second.contains("\"lastName\":\"Writer\""))
    }

    @Test fun editProfileWithAnEndedSessionLogsOutAndTheUserCanLogInAgain() {
        val token = logInFromProfile()
        composeTap(compose(), label(R.string.address))
        assertTrue(until { top(home) is EditProfileFragment })
        val form = top(home)!!.requireView()
        assertEquals("Demo", fields(form)[0].text.toString())
        // Ends the session on the server without the app knowing, so the save meets a token that
        // is no longer valid.
        assertEquals(200, AccountScreens.http("POST", "logout", token).first)
        tap(form, label(R.string.save))
        // The app answers the refused save by logging out locally to the guest view.
        assertSessionEnded(token)
        composeTap(compose(), label(R.string.login))
        assertTrue(until { top(home) is LoginFragment })
        logIn(top(home)!!, "demo@example.com", "password123")
        assertTrue(until { shows("Demo Reader") })
        // Idling further, then checking again, shows the new login still holds after any queued
        // work from the earlier logout has run.
        idle(10)
        assertTrue(shows("Demo Reader") && prefs(home).getBoolean("isLoggedIn", false))
    }

    @Test fun changePasswordChecksTheOldOneOnTheServer() {
        logInFromProfile()
        composeTap(compose(), label(R.string.title_change_password))
        assertTrue(until { top(home) is ChangePasswordFragment })
        val form = top(home)!!.requireView()
        fun submit(old: String) {
            // zip fills the old, new and confirm fields in their on-screen order.
            fields(form).zip(listOf(old, "newpassword9", "newpassword9")).forEach { (f, s) -> f.setText(s) }
            tap(form, label(R.string.save))
        }
        submit("not-my-password")
        assertTrue(until { toast() == "The old password is incorrect." })
        assertTrue(top(home) is ChangePasswordFragment)
        submit("password123")
        assertTrue(until { toast() == "Password changed successfully." && top(home) is ProfileFragment })
        // After the change, the old password gets 401 from the server and the new one gets 200.
        assertEquals(401 to 200, serverLogin("demo@example.com", "password123") to serverLogin("demo@example.com", "newpassword9"))
    }
}
