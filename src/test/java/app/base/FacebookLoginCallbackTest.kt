/*
 * Builds the login activity without running its lifecycle, plugs in a listener that records each
 * FacebookLogin, and feeds FacebookProfileCallback two Graph answers for the same access token.
 */
package app.base

import app.sociallogin.FacebookLoginListener
import com.facebook.AccessToken
import com.facebook.login.LoginResult
import com.prisanix.app231682.MainActivity
import com.prisanix.app231682.network.models.facebook.FacebookLogin
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The Graph "me" answer after a Facebook sign-in reaching the login screen's listener. */
@RunWith(RobolectricTestRunner::class)
class FacebookLoginCallbackTest {
    @Test fun profileGoesToTheWaitingScreenWithOrWithoutAnEmail() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).get()
        val got = mutableListOf<FacebookLogin>()
        activity.facebookLoginListener = object : FacebookLoginListener {
            override fun onFacebookLogin(login: FacebookLogin) { got += login }
        }
        // The token string fb-token and user id 42 are what the expected results read back as
        // token and id.
        val accessToken = AccessToken("fb-token", "app-id", "42", null, null, null, null, null, null, null)
        val callback = FacebookLoginCallback.FacebookProfileCallback(LoginResult(accessToken, null, setOf<String>(), setOf<String>()), activity)
        // This answer has no email key, and its expected result carries an empty email, not null.
        callback.onCompleted(JSONObject().put("id", "42").put("name", "Ann"), null)
        callback.onCompleted(JSONObject().put("id", "42").put("name", "Ann").put("email", "ann@example.com"), null)
        // The list order follows the call order, so the answer without an email comes first; the
        // Graph name field appears as username.
        assertEquals(listOf(listOf("", "Ann", "42", "fb-token"), listOf("ann@example.com", "Ann", "42", "fb-token")),
            got.map { listOf(it.email, it.username, it.id, it.token) })
    }
}
