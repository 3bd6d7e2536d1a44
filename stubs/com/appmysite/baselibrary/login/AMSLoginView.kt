// Stand-in for the app maker's UI library (not served anywhere): login view with an email field, a password
// field once the account is known (log in) or new (register), and its buttons, reported to the listener; the Google
// button starts Google's sign-in for request code 102 from the fragment that hosts the view.
package com.appmysite.baselibrary.login

import android.content.Context
import android.net.ConnectivityManager
import android.util.AttributeSet
import android.util.Patterns
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.loginview.LoginViewListener
import app.loginview.LoginViewSettings
import com.appmysite.baselibrary.utils.button
import com.appmysite.baselibrary.utils.dp
import com.appmysite.baselibrary.utils.field
import com.appmysite.baselibrary.utils.text
import com.appmysite.baselibrary.utils.vertical
import com.bumptech.glide.Glide
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions

class AMSLoginView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ScrollView(context, attrs) {
    var loginViewSettings = LoginViewSettings()
    var showLogin = false
    var showRegister = false
    private var listener: LoginViewListener? = null
    private val content = vertical(context)
    private var email = ""

    init { isFillViewport = true; addView(content); refreshView() }

    fun setListener(loginViewListener: LoginViewListener?) { listener = loginViewListener }

    fun invalidateAll() = refreshView()

    fun refreshView() {
        val s = loginViewSettings
        content.removeAllViews()
        content.gravity = when (s.layoutType) { 1 -> Gravity.TOP; 3 -> Gravity.BOTTOM; else -> Gravity.CENTER_VERTICAL }
        if (s.headerUrl.isNotEmpty()) {
            val header = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
            content.addView(header, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, context.dp(180)))
            Glide.with(header).load(s.headerUrl).into(header)
        }
        val emailField = content.field(s.emailHint, email)
        val passwordField = if (showLogin || showRegister) {
            if (s.passwordTitle.isNotEmpty()) content.text(s.passwordTitle, 13f)
            content.field(s.passwordHint, password = true)
        } else null
        if (s.shouldShowContinueBtn) content.button(s.buttonTitle.ifEmpty { "Continue" }) {
            email = emailField.text.toString().trim()
            val password = passwordField?.text?.toString() ?: ""
            when {
                email.isEmpty() -> toast(s.emailBlankAlert)
                !Patterns.EMAIL_ADDRESS.matcher(email).matches() -> toast(s.emailWrongAlert)
                !online() -> toast(s.offlineMessage)
                passwordField == null -> listener?.verifyUser(email)
                password.isEmpty() -> toast(s.passwordBlankAlert)
                showRegister -> listener?.loginWithPassword(email, password)
                else -> listener?.loginWithEmail(email, password)
            }
        }
        if (showLogin && !showRegister) content.text(s.forgotSubtitle, 14f) { listener?.openRegistration() }
        if (s.isFacebookVisible) content.button("Facebook") { listener?.startFacebookLogin() }
        if (s.isGoogleVisible) content.button("Google") { startGoogleLogin() }
        if (s.isGuestMode) content.text("Skip", 14f, true) { listener?.onLoginComplete() }
        content.text("${s.userCheckText} ${s.termText} ${s.imageStackAddition} ${s.privacyText}".trim(), 12f) { listener?.showSignUp() }
    }

    @Suppress("DEPRECATION")
    private fun startGoogleLogin() {
        val fragment = FragmentManager.findFragment<Fragment>(this)
        val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build()
        fragment.startActivityForResult(GoogleSignIn.getClient(fragment.requireActivity(), options).signInIntent, 102)
    }

    private fun online() = (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetwork != null

    private fun toast(message: String) { if (message.isNotEmpty()) Toast.makeText(context, message, Toast.LENGTH_SHORT).show() }
}
