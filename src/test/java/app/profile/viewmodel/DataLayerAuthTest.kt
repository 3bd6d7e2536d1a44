/*
 * Exercises LoginViewModel and ProfileViewModel, built through ViewModelFactory on repositories
 * from RetrofitClient, against the local replacement server from CmsTestSupport. Every call goes
 * through CmsTestSupport.result, which nulls the LiveData, runs the call and idles the main looper
 * until an ApiResult is posted. value() then unwraps a Success, and message() turns a Failure into
 * its code and server message. Accounts that are signed up use System.nanoTime addresses because
 * the server is never stopped between tests and keeps its state.
 */
package app.profile.viewmodel

import app.base.ViewModelFactory
import app.cmsdata.ApiResult
import app.cmsdata.CmsSettingsManager
import app.cmsdata.CmsTestSupport.context
import app.cmsdata.CmsTestSupport.deadApi
import app.cmsdata.CmsTestSupport.message
import app.cmsdata.CmsTestSupport.result
import app.cmsdata.CmsTestSupport.startServer
import app.cmsdata.CmsTestSupport.value
import app.cmsdata.RetrofitClient
import app.profile.factory.ProfileRepository
import app.profile.factory.LoginRepository
import com.google.gson.Gson
import com.prisanix.app231682.network.models.login.LoginData
import config.ApiConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Sign-in, sign-up, password and profile jobs through the screens' view models against the replacement server. */
@RunWith(RobolectricTestRunner::class)
class DataLayerAuthTest {
    private lateinit var login: LoginViewModel
    private lateinit var profile: ProfileViewModel

    @Before fun setUp() {
        startServer()
        // Each test starts without a session; tests that need one log in, which sets
        // ApiConfig.token (checked in the first test).
        ApiConfig.token = ""
        // Fresh view models for each test, so a result posted in one test cannot satisfy another
        // test's wait.
        login = ViewModelFactory(LoginRepository(RetrofitClient.createApiService())).create(LoginViewModel::class.java)
        profile = ViewModelFactory(ProfileRepository(RetrofitClient.createApiService())).create(ProfileViewModel::class.java)
    }

    /** The payload LoginFragment.loginWithEmail sends. */
    private fun emailLogin(email: String, password: String) = result(login.loginResult) {
        // login_type 0 with empty social fields is the email-and-password form of the request.
        login.performLogin(hashMapOf("email_address" to email, "password" to password, "login_type" to 0,
            "social_access_token" to "", "social_id" to ""), ApiConfig.apiUrl)
    }

    private fun newUser(): Pair<String, String> {
        val email = "reader${System.nanoTime()}@example.com"
        // Returns the address and an Authorization value such as "Bearer abc", built by bearer
        // from the registration's LoginData.
        return email to bearer(value(result(login.registerResult) { login.getUserData(email, "secret123", ApiConfig.apiUrl) }))
    }

    private fun bearer(data: LoginData) = "${data.token_type} ${data.access_token}"
    private fun fetchProfile(auth: String) = result(login.profileResult) { login.getUserProfileData(auth, ApiConfig.apiUrl) }

    @Test fun emailLoginGivesSessionTokenForProfileCalls() {
        val data = value(emailLogin("demo@example.com", "password123"))
        assertEquals("Bearer", data.token_type)
        // Logging in stores the access token in ApiConfig.token as a side effect, and the logout
        // tests below rely on it.
        assertEquals(data.access_token, ApiConfig.token)
        val user = value(fetchProfile(bearer(data))).user!!
        assertEquals("demo@example.com" to "Demo", user.email_address to user.firstName)
    }

    @Test fun refusedLoginSurfacesServersMessage() {
        val wrong = emailLogin("demo@example.com", "wrong-password") as ApiResult.Failure
        // The server refused the login, so the result is a Failure with a code and a body, not a
        // network error.
        assertFalse(wrong.isNetworkError)
        assertEquals(401 to "Invalid email address or password.", message(wrong))
        assertEquals(404 to "No account found with this email address.", message(emailLogin("nobody@example.com", "password123")))
    }

    @Test fun registerThenVerifyUser() {
        val email = "new${System.nanoTime()}@example.com"
        // status is false before registration and true after it, and a second registration with
        // the same address is rejected with 422.
        assertFalse(value(result(login.verifyUserResult) { login.checkUserExists(email, ApiConfig.apiUrl) }).status)
        val session = value(result(login.registerResult) { login.getUserData(email, "secret123", ApiConfig.apiUrl) })
        assertEquals(email, value(fetchProfile(bearer(session))).user?.email_address)
        assertTrue(value(result(login.verifyUserResult) { login.checkUserExists(email, ApiConfig.apiUrl) }).status)
        assertEquals(422 to "The email address has already been taken.",
            message(result(login.registerResult) { login.getUserData(email, "secret123", ApiConfig.apiUrl) }))
        // The new account's password also works through the plain email login.
        value(emailLogin(email, "secret123"))
    }

    @Test fun forgotPasswordForKnownAndUnknownEmail() {
        assertEquals("We have emailed your password reset link.",
            value(result(login.forgotPasswordResult) { login.sendForgotPassword("demo@example.com", ApiConfig.requestKey) }).message)
        assertEquals(404 to "We can't find a user with that email address.",
            message(result(login.forgotPasswordResult) { login.sendForgotPassword("ghost@example.com", ApiConfig.requestKey) }))
    }

    @Test fun profileUpdateIsKeptByServer() {
        val (email, auth) = newUser()
        val body = hashMapOf("first_name" to "Dana", "last_name" to "Reader", "email_address" to email)
        val updated = value(result(profile.profile) { profile.updateProfile(body, auth, ApiConfig.userId) })
        assertEquals("Profile updated successfully.", updated.message)
        assertEquals("Dana", value(fetchProfile(auth)).user?.firstName)
        // Reusing the same map means only first_name differs in the rejected request.
        body["first_name"] = ""
        assertEquals(422 to "The first name field is required.",
            message(result(profile.profile) { profile.updateProfile(body, auth, ApiConfig.userId) }))
    }

    @Test fun changePasswordWithStoredLogin() {
        val email = newUser().first
        val data = value(emailLogin(email, "secret123"))
        // Stores the login in the preference file so that the token is read back through
        // CmsSettingsManager.getLoginData.
        context.getSharedPreferences("CMS_SHARED_PREFERENCES", 0).edit().putString("login_data", Gson().toJson(data)).commit()
        val token = CmsSettingsManager.getLoginData(context)?.access_token ?: ""
        fun change(old: String) = result(profile.profileRefresh) {
            profile.changePassword(hashMapOf("old_password" to old, "new_password" to "newpass456"), token, ApiConfig.websiteId)
        }
        assertEquals(422 to "The old password is incorrect.", message(change("not-it")))
        assertEquals("Password changed successfully.", value(change("secret123")).message)
        // After the change, the old password gives 401 and only the new one logs in.
        assertEquals(401, message(emailLogin(email, "secret123")).first)
        value(emailLogin(email, "newpass456"))
    }

    @Test fun logoutEndsServerSession() {
        val auth = bearer(value(emailLogin("demo@example.com", "password123")))
        var cleared = false
        // The callback passed to logout runs only on success; cleared records whether it ran.
        assertEquals("Successfully logged out.", value(result(profile.logout) { profile.logout(ApiConfig.userId) { cleared = true } }).message)
        assertTrue(cleared)
        // The bearer value from before the logout is now refused, so the session ended on the
        // server as well.
        assertEquals(401 to "Unauthenticated.", message(fetchProfile(auth)))
    }

    @Test fun logoutAfterSignUpEndsThatSession() {
        val auth = newUser().second
        value(result(profile.logout) { profile.logout(ApiConfig.userId) {} })
        assertEquals(401, message(fetchProfile(auth)).first)
    }

    @Test fun failedLogoutKeepsSession() {
        // The server does not know this token, so logout fails with 401 and the clearing callback
        // must not run.
        ApiConfig.token = "stale"
        var cleared = false
        assertEquals(401, message(result(profile.logout) { profile.logout(ApiConfig.userId) { cleared = true } }).first)
        assertFalse(cleared)
    }

    @Test fun storedLoginAndProfileReadBackOrNull() {
        // With nothing stored, both readers return null.
        assertNull(CmsSettingsManager.getLoginData(context))
        assertNull(CmsSettingsManager.getUserProfile(context))
        val data = LoginData("Bearer", "abc")
        context.getSharedPreferences("CMS_SHARED_PREFERENCES", 0).edit().putString("login_data", Gson().toJson(data)).commit()
        assertEquals(data, CmsSettingsManager.getLoginData(context))
    }

    @Test fun unreachableServerIsNetworkError() {
        // deadApi points at port 1, where nothing listens, so the call fails without any HTTP
        // response: it is a network error with no code and no body.
        val dead = LoginViewModel(LoginRepository(deadApi()))
        val r = result(dead.loginResult) { dead.performLogin(hashMapOf("email_address" to "demo@example.com"), "") } as ApiResult.Failure
        assertEquals(Triple(true, null, null), Triple(r.isNetworkError, r.errorCode, r.errorBody))
    }
}
