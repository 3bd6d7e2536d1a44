// Stand-in for the app maker's UI library (not served anywhere): the login view's settings and listener.
package app.loginview

class LoginViewSettings {
    var headerUrl = ""
    var imageStackAddition = ""
    var buttonTitle = ""
    var emailHint = ""
    var forgotSubtitle = ""
    var isFacebookVisible = false
    var isGoogleVisible = false
    var shouldShowContinueBtn = true
    var shouldShowEmailTitle = false
    var shouldShowPasswordInput = false
    var shouldShowOrText = false
    var shouldShowSignUpText = false
    var layoutType = 2
    var passwordHint = ""
    var passwordTitle = ""
    var privacyText = ""
    var isGuestMode = false
    var socialIconType = 1
    var shouldShowIconsInStack = false
    var termText = ""
    var userCheckText = ""
    var emailBlankAlert = ""
    var emailWrongAlert = ""
    var passwordBlankAlert = ""
    var offlineMessage = ""
    var buttonBackGroundColor: Any? = null
    var buttonTextColor: Any? = null
    var primaryTextColor: Any? = null
    var secondaryTextColor: Any? = null
}

interface LoginViewListener {
    fun verifyUser(email: String)
    fun loginWithEmail(email: String, password: String)
    fun loginWithPassword(email: String, password: String)
    fun openRegistration()
    fun showSignUp()
    fun startFacebookLogin()
    fun onLoginComplete()
    fun onNoAction()
}
