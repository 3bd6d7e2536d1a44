package app.sociallogin

import com.prisanix.app231682.network.models.facebook.FacebookLogin

/** The screen waiting for a Facebook sign-in result. */
interface FacebookLoginListener {
    /**
     * Receives the sign-in result. BaseActivity keeps the waiting screen in facebookLoginListener.
     */
    fun onFacebookLogin(login: FacebookLogin)
}
