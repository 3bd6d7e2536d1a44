/*
 * Drives the sign-in screen: it loads the stored CMS settings once in onCreate, then onViewCreated
 * turns them into a LoginViewSettings object for the login view and registers this fragment as
 * that view's listener and the host activity's Facebook listener. User actions arrive through the
 * listener overrides, which hide the keyboard, show the progress bar and send an email, password,
 * user-check, Google or Facebook request through the view model with ApiConfig.apiUrl. Results
 * come back through LiveData observed on the view lifecycle. onLoginSuccess stores the login state
 * and token and asks for the profile, and onLoginComplete leaves the screen. The settings field,
 * openHomeDirectly and the view model's result streams are the state these paths share.
 */
package app.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.commit
import androidx.lifecycle.MutableLiveData
import androidx.viewbinding.ViewBinding
import app.base.BaseFragment
import app.base.BasePresenter
import app.base.FacebookLoginCallback
import app.cmsdata.CmsSettingsManager
import app.cmsdata.RetrofitClient
import config.ApiConfig
import utils.NetworkUtils
import app.databinding.LoginBinding
import android.util.Log
import app.loginview.LoginViewListener
import app.loginview.LoginViewSettings
import app.profile.factory.LoginRepository
import app.profile.viewmodel.LoginViewModel
import app.profile.viewmodel.checkUserExists
import app.profile.viewmodel.getUserData
import app.profile.viewmodel.getUserProfileData
import app.profile.viewmodel.UiStateViewModel
import app.sociallogin.FacebookLoginListener
import app.theme.ColorParser
import app.utils.AppSettings
import com.facebook.CallbackManager
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.ApiException
import com.google.gson.Gson
import com.prisanix.app231682.MainActivity
import com.prisanix.app231682.R
import com.prisanix.app231682.base.BaseActivity
import com.prisanix.app231682.base.utils.CommonTypeConverter
import com.prisanix.app231682.network.models.facebook.FacebookLogin
import com.prisanix.app231682.network.models.login.LoginData
import com.prisanix.app231682.network.response.settingsResponse.SettingsResponse
import com.prisanix.app231682.ui.activities.HomeActivity
import java.util.regex.Pattern

class LoginFragment : BaseFragment<LoginViewModel, LoginBinding, BasePresenter>(), LoginViewListener, FacebookLoginListener {

    /**
     * Created in onViewCreated and handed each activity result first, so the Facebook SDK sees a
     * result before the Google request code is checked.
     */
    private var callbackManager: CallbackManager? = null
    /**
     * Loaded in onCreate; when it is null, every setting worked out in onViewCreated falls back to
     * its default.
     */
    var settings: SettingsResponse? = null

    private val uiStateViewModel: UiStateViewModel by activityViewModels()


    /**
     * Chooses how onLoginComplete leaves the screen; starts true and is then overwritten by each
     * value of the shared isError state observed in onViewCreated.
     */
    var openHomeDirectly = true
    /**
     * Marks the user as logged in and keeps the whole login response as JSON under login_data in
     * the same preferences file. It then requests the profile with an authorization string made of
     * token type, a space and access token, so token_type Bearer and access_token abc give Bearer
     * abc. The settings singleton is created first when absent, so later getInstance calls find
     * one.
     */
    fun onLoginSuccess(response: LoginData) {
        val sharedPreferences = requireContext().getSharedPreferences(
            "CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE
        )
        with(sharedPreferences.edit()){
            putBoolean("isLoggedIn", true)
            apply()
        }
        if (CmsSettingsManager.getInstance() == null) {
            CmsSettingsManager.setInstance(CmsSettingsManager())
        }

        CmsSettingsManager.getInstance()!!
        val loginPrefs = requireContext().getSharedPreferences(
            "CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE
        )
        val gson = Gson()
        val jsonStoredData = gson.toJson(response)
        loginPrefs.edit().putString("login_data", jsonStoredData).apply()
        viewModel.getUserProfileData(
            response.token_type + " " + response.access_token, ApiConfig.apiUrl
        )
    }





    /**
     * Inside HomeActivity the fragment goes through the base addFragment; in any other host it is
     * added over R.id.container and put on the back stack, so Back removes it and shows this
     * screen again.
     */
    private fun openFragment(fragment: Fragment) {
        if (requireActivity() is HomeActivity) {
            addFragment(fragment)

        } else {
            requireActivity().supportFragmentManager.commit {
                add(R.id.container, fragment, null)
                addToBackStack(null)
            }

        }
    }

    override fun onNoAction() {
    }

    /**
     * Opens a web view on the terms and conditions page from the settings; the url argument is
     * null when the settings or that field are missing.
     */
    override fun showSignUp() {
        val termsFragment = SimpleWebViewFragment()
        termsFragment.arguments = Bundle().apply { putString("url", settings?.general1?.website_terms_conditions_page_url) }
        openFragment(termsFragment)
    }

    /**
     * Email login sends login_type 0 with empty social fields. The same performLogin call serves
     * Google (1) and Facebook (3), which differ in keys: Facebook sends the address as username,
     * and Google adds google_social_id.
     */
    override fun loginWithEmail(email: String, password: String) {
        hideSoftInput()

        binding.progressBar.visibility = View.VISIBLE
        val params: HashMap<String, Any?> = HashMap()
        params["email_address"] = email
        params["password"] = password
        params["login_type"] = 0
        params["social_access_token"] = ""
        params["social_id"] = ""
        viewModel.performLogin(
            params, ApiConfig.apiUrl
        )
    }

    /**
     * Accepts a password of at least eight characters with no whitespace anywhere: the lookahead
     * requires the whole string to be non-space, and the rest requires a length of eight or more.
     * For example abcdefgh passes, abc12 fails on length and abcd 1234 fails on the space.
     */
    private fun checkPassword(password: String?): Boolean {
        val pattern = Pattern.compile("^(?=\\S+$).{8,}$")
        return pattern.matcher(password).matches()
    }

    override fun loginWithPassword(email: String, password: String) {
        hideSoftInput()
        // Only a valid password shows the progress bar and calls the server; otherwise the length
        // message is translated and shown as a short toast, and nothing is sent.
        if (checkPassword(password)) {
            binding.progressBar.visibility = View.VISIBLE
            viewModel.getUserData(
                email,
                password, ApiConfig.apiUrl
            )
        } else AppSettings.translate(
            resources.getString(R.string.password_eight_character)
        ) { errorMessage: String ->
            Toast.makeText(
                requireContext(), errorMessage, Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * With openHomeDirectly true, HomeActivity starts as a new task and the flags clear every
     * activity of the old task, login included, so Back cannot return here. Otherwise the host
     * must be HomeActivity, and this fragment is removed from it.
     */
    override fun onLoginComplete() {
        hideSoftInput()
        if (openHomeDirectly) {
            val intent = Intent(requireActivity(), HomeActivity::class.java)
            intent.flags =
                Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            requireActivity().startActivity(intent)
        } else {
            (requireActivity() as HomeActivity).removeFragment(this)
        }
    }

    /**
     * Returns without effect when the view or activity is already gone, so the login actions can
     * call it at any point in the lifecycle.
     */
    private fun hideSoftInput() {
        val currentView = view ?: return
        val currentActivity = activity ?: return
        val imm = currentActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(currentView.windowToken, 0)
    }

    /**
     * Asks the server whether the address is registered; the answer arrives on verifyUserResult.
     */
    override fun verifyUser(email: String) {
        hideSoftInput()
        binding.progressBar.visibility = View.VISIBLE
        viewModel.checkUserExists(
            email, ApiConfig.apiUrl
        )
    }

    /**
     * Opens ForgotPasswordFragment, using the same host rule as openFragment.
     */
    override fun openRegistration() {
        hideSoftInput()
        val forgotPasswordFragment = ForgotPasswordFragment()
        if (requireActivity() is HomeActivity) {
            addFragment(forgotPasswordFragment)
        } else {
            requireActivity().supportFragmentManager.commit {
                add(R.id.container, forgotPasswordFragment, null)
                addToBackStack(null)
            }
        }
    }

    /**
     * Skipped when the fragment is detached, because requireActivity would throw. It uses the
     * login manager set on the activity in onViewCreated, and the call does nothing if that was
     * never set.
     */
    override fun startFacebookLogin() {
        if (isAdded) {
            val baseActivity = requireActivity() as BaseActivity
            baseActivity.loginManager?.logInWithReadPermissions(
                baseActivity, listOf(
                    "email", "public_profile"
                )
            )
        }
    }

    /**
     * Forwards the user's email, token and id from the Facebook result as a type 3 login with an
     * empty password.
     */
    override fun onFacebookLogin(login: FacebookLogin) {
        try {
            binding.progressBar.visibility = View.VISIBLE
            viewModel.performLogin(
                HashMap<String, Any?>().also {
                    it["username"] = login.email
                    it["password"] = ""
                    it["login_type"] = 3
                    it["social_access_token"] = login.token
                    it["social_id"] = login.id
                }, ApiConfig.apiUrl
            )
        } catch (e: ApiException) {
            e.printStackTrace()
            Log.d(
                "Fb Issue",
                "signInResult:failed code=" + e.statusCode
            )
        }
    }

    /**
     * Handles both social sign-ins: the Facebook callback manager gets the result first, then
     * request code 102 is read as a Google sign-in result.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        intent: Intent?,
    ) {
        callbackManager?.onActivityResult(requestCode, resultCode, intent)
        super.onActivityResult(requestCode, resultCode, intent)
        if (requestCode == 102) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(intent)
            try {
                // getResult throws ApiException when Google sign-in did not succeed. The catch
                // only logs the status code, and the progress bar stays hidden because it is shown
                // only after a result is obtained.
                val account = task.getResult(
                    ApiException::class.java
                )
                binding.progressBar.visibility = View.VISIBLE
                viewModel.performLogin(
                    HashMap<String, Any?>().also {
                        // A missing email, token or id is sent as an empty string rather than
                        // null.
                        it["email_address"] = account.email ?: ""
                        it["password"] = ""
                        it["login_type"] = 1
                        it["social_access_token"] = account.idToken ?: ""
                        it["google_social_id"] = account.id ?: ""
                    },
                    ApiConfig.apiUrl
                )
            } catch (e: ApiException) {
                e.printStackTrace()
                Log.d(
                    "Google Sign in Failure",
                    "signInResult:failed code=" + e.statusCode,
                )
            }
        }
    }

    override fun getViewModelClass(): Class<LoginViewModel> {
        return LoginViewModel::class.java
    }

    override fun createRepository(): BasePresenter {
        // Builds the repository on a fresh Retrofit service, cast to the cmsdata ApiService type
        // that LoginRepository takes.
        return LoginRepository(
            RetrofitClient.createApiService() as app.cmsdata.ApiService,
        )
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): LoginBinding {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        return LoginBinding.inflate(inflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Creates and registers the settings singleton when none exists, so loadSettings always
        // has a manager; the settings are read once here, so the back handler and onViewCreated
        // share the same object.
        val manager = CmsSettingsManager.getInstance() ?: CmsSettingsManager().also {
            CmsSettingsManager.setInstance(it)
        }

        settings = manager.loadSettings(requireContext())

        // The callback is tied to this fragment's lifecycle, so it only intercepts Back while the
        // fragment exists. In HomeActivity with guest browsing set to 1, the login screen is
        // closed and the user stays in the app; in every other case finishAffinity closes this
        // activity and those below it in the task.
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                try {
                    val isHome = requireActivity() is HomeActivity

                    val isGuestBrowsingAllowed = settings?.general1?.login_settings?.guest_browsing_allowed_bool == 1
                    // Inside the anonymous callback this is the callback itself, hence
                    // this@LoginFragment when removing the fragment.
                    if (isHome && isGuestBrowsingAllowed) {
                        (requireActivity() as HomeActivity).removeFragment(this@LoginFragment)
                    } else {
                        requireActivity().finishAffinity()
                    }
                } catch (exception: Exception) {
                    exception.printStackTrace()
                }
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Hides the MainActivity overlay once the login view exists.
        if (requireActivity() is MainActivity){
            (requireActivity() as MainActivity).getOverlayView().visibility = View.GONE
        }

        val setting = settings

        if (requireActivity() is HomeActivity) {
            val allowed = setting?.general1?.login_settings?.guest_browsing_allowed_bool == 1
            // Without guest browsing the navigation bar is hidden, so the user cannot move to
            // other screens before logging in.
            if (!allowed) {
                (requireActivity() as HomeActivity).hideNavigationBar()
            }
        }

        // Each isError value becomes openHomeDirectly, which decides the exit path in
        // onLoginComplete.
        uiStateViewModel.isError.observe(viewLifecycleOwner
        ) { isError ->
            openHomeDirectly = isError}

        try {
            // Lets the activity's Facebook handling reach onFacebookLogin on this fragment.
            if (requireActivity() is BaseActivity) {
                (requireActivity() as BaseActivity).facebookLoginListener = this
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        /* ---------------- HEADER IMAGE URL ---------------- */

        val loginHeaderImageUrl = setting?.let {
            // The header URL is aws_url/user_id/app_id/background, then a slash is added if
            // missing, then the image name is appended. For example base, 7, 9, bg and img.png
            // give base/7/9/bg/img.png. Without settings the URL is empty.
            var imageUrl = it.aws_url + "/" + it.user_id + "/" + it.app_id + "/" + it.aws_directory?.login_screen?.background
            if (!imageUrl.endsWith("/")) {
                imageUrl += "/"
            }
            val url = imageUrl + it.appearance?.login_module?.login_screen_bg_image
            Log.d("Base Library", "Url for loading image is -------$url")
            url
        } ?: ""

        /* ---------------- LAYOUT ---------------- */

        val loginScreenLayout = when (setting?.appearance?.login_module?.login_screen_layout) {
            "up" -> 1
            "center" -> 2
            "down", "bottom" -> 3
            else -> 2
        }

        /* ---------------- SOCIAL ICON SHAPE ---------------- */

        val socialIconShape = when (setting?.appearance?.login_module?.login_screen_social_icons_shape) {
            "rectangle" -> 4
            "oval" -> 3
            "square" -> 2
            "circle" -> 1
            else -> 1
        }

        /* ---------------- SOCIAL ICON STACK ---------------- */

        val socialStackStatus = CommonTypeConverter.isTrue(setting?.appearance?.login_module?.login_screen_social_icons_stack_status)

        /* ---------------- LOGIN SETTINGS ---------------- */

        var isGoogleSocialLoginAllowed = false
        var isFacebookSocialLoginAllowed = false

        // Defaults used when login_settings is missing: continue button shown, email title and
        // password input hidden, both social buttons hidden.
        var showContinueButton = true
        var isEmailVisible = false
        var isPasswordInputVisible = false

        setting?.general1?.login_settings?.let { loginSettings ->
            isGoogleSocialLoginAllowed = CommonTypeConverter.isTrue(loginSettings.social_login_google_allowed_bool)
            isFacebookSocialLoginAllowed = CommonTypeConverter.isTrue(loginSettings.social_login_fb_allowed_bool)

            // The continue button shows when no layout is configured or when email login is
            // enabled.
            showContinueButton =
                setting.appearance?.login_module?.login_screen_layout.isNullOrEmpty() ||
                        CommonTypeConverter.isTrue(loginSettings.enable_login_with_email)

            // The email title follows the social flags: it is shown when either flag is anything
            // other than 0.
            isEmailVisible =
                loginSettings.social_login_fb_allowed_bool != 0 ||
                        loginSettings.social_login_google_allowed_bool != 0

            // The password input needs both conditions. For example, email login on with Google on
            // shows it, and email login on with both social flags at 0 hides it.
            isPasswordInputVisible = showContinueButton && isEmailVisible
        }

        /* ---------------- OFFLINE MESSAGE ---------------- */

        var offlineText = getString(R.string.network_offline)
        // offlineText is read when LoginViewSettings is built below, so only a translation
        // delivered before then replaces the untranslated string.
        AppSettings.translate(getString(R.string.network_offline)) { message ->
            offlineText = message
        }

        /* ---------------- GUEST MODE ---------------- */

        val isGuestModeAllowed =
            if (!NetworkUtils.isOnline(requireContext())) {
                // Offline, guest mode needs enable_offline_mode and then follows the guest flag;
                // online, it follows the guest flag alone. A missing flag counts as allowed in
                // both cases: offline with offline mode on and no flag gives true, while offline
                // with offline mode off gives false.
                val offlineModeEnabled =
                    CommonTypeConverter.isTrue(setting?.general1?.enable_offline_mode)

                if (offlineModeEnabled) {
                    setting?.general1?.login_settings?.guest_browsing_allowed_bool?.let {
                        CommonTypeConverter.isTrue(it)
                    } ?: true
                } else false
            } else {
                setting?.general1?.login_settings?.guest_browsing_allowed_bool?.let {
                    CommonTypeConverter.isTrue(it)
                } ?: true
            }

        /* ---------------- COMPOSE SETTINGS ---------------- */

        val loginBinding = binding
        // The view reports taps back to this fragment's LoginViewListener overrides.
        loginBinding.amsLoginView.setListener(this)

        // Texts come from string resources; visibility, layout, icon and color choices come from
        // the values worked out above.
        val loginViewSettings = LoginViewSettings().apply {

            headerUrl = loginHeaderImageUrl
            imageStackAddition = getString(R.string.and)
            buttonTitle = getString(R.string.continu)
            emailHint = getString(R.string.email)
            forgotSubtitle = getString(R.string._forgot_password)
            isFacebookVisible = isFacebookSocialLoginAllowed
            isGoogleVisible = isGoogleSocialLoginAllowed
            shouldShowContinueBtn = showContinueButton
            shouldShowEmailTitle = isEmailVisible
            shouldShowPasswordInput = isPasswordInputVisible
            shouldShowOrText = false
            shouldShowSignUpText = false
            // 1 for up, 3 for down or bottom, and 2 for center and for any unknown or missing
            // value.
            layoutType = loginScreenLayout
            passwordHint = getString(R.string.password)
            passwordTitle = getString(R.string.password)
            privacyText = getString(R.string.privacy)
            isGuestMode = isGuestModeAllowed
            // 1 for circle and also the default, 2 for square, 3 for oval, 4 for rectangle.
            socialIconType = socialIconShape
            shouldShowIconsInStack = socialStackStatus
            termText = getString(R.string.terms_condition)
            userCheckText = getString(R.string.byCreating)
            emailBlankAlert = getString(R.string.email_empty)
            emailWrongAlert = getString(R.string._valid_email)
            passwordBlankAlert = getString(R.string.empty_password)
            passwordHint = getString(R.string.new_password)
            passwordTitle = getString(R.string.password)
            offlineMessage = offlineText

            // Each color uses the configured app_data when present. Text colors take the first
            // parsed color and fall back to a fixed hex when the list is empty or the data is
            // missing: no button text color gives white, and no secondary color gives #A1A1A1.
            val buttonColorData = setting?.appearance?.login_module?.login_screen_button_color_object?.app_data
            buttonBackGroundColor = buttonColorData?.let {
                ColorParser.fromAppData(it)
            } ?: ColorParser.fromHex("#000000","1")

            val buttonTextColorData = setting?.appearance?.login_module?.login_screen_button_text_color_object?.app_data
            buttonTextColor = buttonTextColorData?.let {
                if (CommonTypeConverter.hasItems(ColorParser.fromAppData(it).colors)) {
                    ColorParser.fromAppData(it).colors?.get(0)
                } else {
                    ColorParser.fromHex("#FFFFFF","1").colors?.get(0)
                }
            } ?: ColorParser.fromHex("#FFFFFF","1").colors?.get(0)

            val primaryTextColorData = setting?.appearance?.login_module?.login_screen_primary_text_color_object?.app_data
            primaryTextColor = primaryTextColorData?.let {
                if (CommonTypeConverter.hasItems(ColorParser.fromAppData(it).colors)) {
                    ColorParser.fromAppData(it).colors!!.first()
                } else {
                    ColorParser.fromHex("#000000","1F").colors?.get(0)
                }
            } ?: ColorParser.fromHex("#000000","1F").colors?.get(0)

            val secondaryTextColorData = setting?.appearance?.login_module?.login_screen_secondary_text_color_object?.app_data
            secondaryTextColor = secondaryTextColorData?.let {
                if (CommonTypeConverter.hasItems(ColorParser.fromAppData(it).colors)) {
                    ColorParser.fromAppData(it).colors!!.first()
                } else {
                    ColorParser.fromHex("#A1A1A1","1F").colors?.get(0)
                }
            } ?: ColorParser.fromHex("#A1A1A1","1F").colors?.get(0)

            buttonColorData?.let {
                if (CommonTypeConverter.hasItems(ColorParser.fromAppData(it).colors)) {
                    ColorParser.fromAppData(it).colors!!.first()
                } else {
                    ColorParser.fromHex("#A1A1A1","1").colors?.first()
                }
            } ?: ColorParser.fromHex("#A1A1A1","1").colors?.first()
        }

        loginBinding.amsLoginView.loginViewSettings = loginViewSettings
        // refreshView is called after the settings are assigned, so the view redraws with them.
        loginBinding.amsLoginView.refreshView()

        /* ---------------- GOOGLE LOGIN CHECK ---------------- */

        val googleLoginStatus =
            CommonTypeConverter.isTrue(setting?.general1?.login_settings?.social_login_google_allowed_bool)

        /* ---------------- FACEBOOK SDK ---------------- */

        com.facebook.FacebookSdk.sdkInitialize(requireActivity())
        // onActivityResult forwards to this callback manager; the activity gets a separate one
        // below.
        callbackManager = CallbackManager.Factory.create()

        /* ---------------- BASE ACTIVITY FACEBOOK SETUP ---------------- */

        if (requireActivity() is BaseActivity && isAdded) {
            val baseActivity = requireActivity() as BaseActivity
            // The activity's login manager is registered with FacebookLoginCallback on the
            // activity's own callback manager; startFacebookLogin later uses this login manager.
            baseActivity.loginManager = LoginManager.getInstance()
            baseActivity.callbackManager = CallbackManager.Factory.create()
            baseActivity.loginManager!!.registerCallback(
                baseActivity.callbackManager, FacebookLoginCallback(baseActivity)
            )
        }

        /* ---------------- VIEW MODEL OBSERVERS ---------------- */

        viewModel.verifyUserResult.observe(
            viewLifecycleOwner, LoginStatusObserver(this))

        // All result observers use viewLifecycleOwner, so they stop when the view is destroyed and
        // are registered again on the next onViewCreated.
        viewModel.registerResult.observe(
            viewLifecycleOwner, LoginErrorObserver(this))

        viewModel.loginResult.observe(
            viewLifecycleOwner, TranslatedErrorObserver(this)
        )

        viewModel.profileResult.observe(
            viewLifecycleOwner, HomeNavigationObserver(this)
        )

        uiStateViewModel.isDeleting.observe(viewLifecycleOwner
        ) { isDeleting ->
            if (isDeleting) {
                // When isDeleting is true, the four result streams are replaced by new empty ones,
                // so an observer attached later sees no earlier value. The observers added above
                // stay on the replaced instances.
                viewModel.verifyUserResult =
                    MutableLiveData()
                viewModel.registerResult =
                    MutableLiveData()
                viewModel.loginResult =
                    MutableLiveData()
                viewModel.profileResult =
                    MutableLiveData()
            }
        }
    }

}
