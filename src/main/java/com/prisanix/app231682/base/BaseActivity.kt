package com.prisanix.app231682.base

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import app.sociallogin.FacebookLoginListener
import com.facebook.CallbackManager
import com.facebook.login.LoginManager

/** Base of the app's activities: keeps the Facebook login objects and the screen waiting for the login. */
open class BaseActivity : AppCompatActivity() {
    var loginManager: LoginManager? = null
    var callbackManager: CallbackManager? = null
    var facebookLoginListener: FacebookLoginListener? = null

    /**
     * The deprecated override stays because the Facebook callback manager receives its results
     * through it.
     */
    @Deprecated("Forwards results to the Facebook SDK")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Called after super. It does nothing until callbackManager is set.
        callbackManager?.onActivityResult(requestCode, resultCode, data)
    }
}
