/*
 * Shows the user's profile as a Compose screen and wires its taps to navigation, logout and
 * account deletion. onViewCreated loads the CMS settings once into settingsResponse, draws the
 * screen, then attaches observers that redraw it when the profile is updated, when the shared view
 * model's success or loading flags emit, or after a logout. bindProfileState reads the stored user
 * profile and the login flag each time, so a redraw always reflects what is saved at that moment.
 * Logout and delete confirmations use a bottom sheet whose OK button hands off to handler objects.
 * After logout, guest_browsing_allowed_bool decides whether the user goes to LoginFragment or
 * stays here.
 */
package app.settings

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBinding
import app.base.BaseFragment
import app.base.BasePresenter
import app.cmsdata.ApiResult
import app.cmsdata.CmsSettingsManager
import app.cmsdata.RetrofitClient
import app.databinding.FragmentProfileBinding
import app.utils.PrefsHelper
import app.profile.factory.ProfileRepository
import app.profile.viewmodel.ProfileViewModel
import app.profile.viewmodel.UiStateViewModel
import app.profileview.DeleteAccountCallback
import app.profileview.GenericComposeTheme
import app.profileview.OnLogoutFinished
import app.profileview.ProfileActions
import app.profileview.ProfileScreen
import app.profileview.ProfileState
import app.sheets.LanguageBottomSheet
import sheets.LanguageSheetCallback
import app.sheet.SheetConfig
import app.utils.AppSettings
import app.version.VersionCheckCallback
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.google.gson.Gson
import com.prisanix.app231682.R
import com.prisanix.app231682.base.utils.CommonTypeConverter
import com.prisanix.app231682.network.response.settingsResponse.SettingsResponse
import com.prisanix.app231682.ui.activities.HomeActivity

class ProfileFragment : BaseFragment<ProfileViewModel, FragmentProfileBinding, BasePresenter>(), ProfileActions {

    /**
     * Stays null until onViewCreated loads it. Every check below compares a field with 1, so null
     * counts the same as any value other than 1.
     */
    private var settingsResponse: SettingsResponse? = null
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentProfileBinding {
        return FragmentProfileBinding.inflate(inflater, container, false)


    }


    override fun getViewModelClass(): Class<ProfileViewModel> {
        return ProfileViewModel::class.java
    }

    // Shared with the hosting activity
    private val viewModelDelegate = activityViewModels<UiStateViewModel>()


    /**
     * Builds a new API service on each call and returns ProfileRepository as the BasePresenter
     * type.
     */
    override fun createRepository(): BasePresenter {
        val apiService = RetrofitClient.createApiService() as app.cmsdata.ApiService

        return ProfileRepository(apiService)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (CmsSettingsManager.getInstance() ?: CmsSettingsManager()).run {
            this@ProfileFragment.settingsResponse = loadSettings(requireContext())
        }


        // Draws the screen once before any observer is attached, so it shows up even if no
        // LiveData emits.
        bindProfileState()
        // On a successful logout this hides the progress bar and raises the shared deleting flag.
        // It then opens LoginFragment unless guest browsing is exactly 1. For example, 0 or
        // missing settings open login, while 1 stays here without a redraw.
        getViewModel().logout.observe(viewLifecycleOwner) { apiResult ->
            when (apiResult) {
                is ApiResult.Success -> {
                    getBinding().progressBar.isGone = true
                    getSharedViewModel().setIsDeleting(true)
                    if (settingsResponse?.general1?.login_settings?.guest_browsing_allowed_bool != 1) addFragment(
                        LoginFragment()
                    )

                }

                else -> {}
            }
        }
        // Only success changes anything here, and all it does is hide the progress bar.
        getViewModel().logoutResult.observe(viewLifecycleOwner) { apiResult ->
            when (apiResult) {
                is ApiResult.Success -> {
                    getBinding().progressBar.isGone = true
                }

                else -> {}
            }
        }
        // A successful update with a user saves that user as JSON and then redraws, so
        // bindProfileState reads the new data back from storage. A null user is ignored.
        getViewModel().profileUpdate.observe(viewLifecycleOwner) { apiResult ->
            when (apiResult) {
                is ApiResult.Success -> {
                    val user = apiResult.value.user
                    if (user != null) {
                        CmsSettingsManager.getInstance()!!.saveUserProfile(
                            requireContext(), Gson().toJson(user)
                        )
                        bindProfileState()
                    }
                }

                else -> {}
            }
        }
        // The value is ignored and any emission triggers a redraw. LiveData also delivers its
        // current value to a new observer, so an existing value causes an extra redraw when the
        // view is created.
        getSharedViewModel().isSuccess.observe(viewLifecycleOwner) { _ ->
            bindProfileState()
        }
        getSharedViewModel().isLoading.observe(viewLifecycleOwner) { _ ->
            bindProfileState()
        }
        // Runs when isLoggingOut is raised and lowers it, so a recreated view does not log out again;
        // removes the stored login flag, login data and profile before choosing where to go.
        getSharedViewModel().isLoggingOut.observe(viewLifecycleOwner) { isLoggedOut ->
            if (isLoggedOut != true) return@observe
            getSharedViewModel().isLoggingOut.value = false
            PrefsHelper.remove(requireContext(), "isLoggedIn")
            PrefsHelper.remove(requireContext(), "login_data")
            PrefsHelper.remove(requireContext(), "user_profile_data")
            // With guest browsing equal to 1 the user stays here, and the redraw rebuilds the
            // state after the stored profile has been removed.
            if (settingsResponse?.general1?.login_settings?.guest_browsing_allowed_bool != 1) addFragment(
                LoginFragment()
            ) else {
                bindProfileState()
            }
        }

    }

    /**
     * Resolves the activity-scoped view model, so it is the same instance the hosting activity and
     * its other fragments see.
     */
    fun getSharedViewModel(): UiStateViewModel {
        return viewModelDelegate.value
    }

    /**
     * Builds a new ProfileState each call and replaces the title bar heading, button, listener and
     * Compose content. Nothing is kept from an earlier call. It needs a live view and context,
     * which holds because the callers are viewLifecycleOwner observers.
     */
    fun bindProfileState() {
        val data = CmsSettingsManager.getInstance()!!.getUserProfile(requireContext())
        val user = data?.user
        // A missing argument counts as false and gives BACK. When true, the cast assumes the host
        // is HomeActivity: MENU if it shows a menu, otherwise NONE.
        val fromBottom = arguments?.getBoolean("fromBottom") ?: false
        val leftButton = if (fromBottom) {
            if ((requireActivity() as HomeActivity).showsMenu()) AMSTitleBar.LeftButton.MENU else AMSTitleBar.LeftButton.NONE
        } else AMSTitleBar.LeftButton.BACK
        val binding = getBinding()


        val state = ProfileState().apply {
            fragment = this@ProfileFragment
            this.leftButton = leftButton
            loginSignupEnabled = !CommonTypeConverter.isFlagDisabled(
                settingsResponse?.general1?.login_settings?.disable_login_signup_module
            )
            // Read straight from the CMS_SHARED_PREFERENCES file, with false when the key is
            // absent.
            isLoggedIn = requireContext().getSharedPreferences(
                "CMS_SHARED_PREFERENCES",
                Context.MODE_PRIVATE
            ).getBoolean("isLoggedIn", false)
            avatarUrl = CommonTypeConverter.getAvatar(requireContext())
            // These three are set to false on every redraw rather than taken from the settings.
            showAvatar = false
            showRewards = false
            showWishlist = false
            // registerType 0 gives true. A missing user gives false, because null never equals 0.
            isEmailRegistered = user?.registerType == 0
            profileTitle = getString(R.string.profile_title_bar)
            guestLabel = getString(R.string.guest)
            loginLabel = getString(R.string.login)
            // Missing parts become empty strings around the space. A first name "Ann" with no last
            // name gives "Ann ", and no user at all gives " ".
            fullName = (user?.firstName ?: "") + " " + (user?.lastName ?: "")
            email = user?.email_address ?: ""
            rewardsLabel = getString(R.string.rewards)
            points = "250 pts"
            wishlistLabel = getString(R.string.wishlist)
            ordersLabel = getString(R.string.orders)
            addressLabel = getString(R.string.address)
            changePasswordLabel = getString(R.string.title_change_password)
            logoutLabel = getString(R.string.logout)
            deleteLabel = getString(R.string._deleteAccount)
            settingsLabel = getString(R.string.settings)
            chatLabel = getString(R.string.chat_with_us)
            subtitle = ""
            // This fixed string is also what checkForUpdate receives below.
            versionText = "Version 1.1.21"
        }
        binding.profileView.titleBar.setTitleBarHeading(state.profileTitle)
        binding.profileView.titleBar.setLeftButton(state.leftButton)

        // The listener goes through state.fragment, and that is this fragment, so title-bar taps
        // reach onLeftButtonClick.
        binding.profileView.titleBar.setTitleBarListener(object : AMSTitleBar.TitleBarListener {
            override fun onLeftButtonClick(button: AMSTitleBar.LeftButton) {
                state.fragment?.onLeftButtonClick(button)
            }
        })
        // Each call replaces the composition with one built from the new state object.
        binding.profileView.composeView.setContent {
            GenericComposeTheme {
                ProfileScreen(
                    profileView = binding.profileView,
                    state = state
                )
            }
        }
        // When the check reports versionExceeded, the profile view adds the minimum-version notice
        // and passes isRequired through unchanged.
        AppSettings.checkForUpdate(
            state.versionText,
            object : VersionCheckCallback {
                override fun versionExceeded(isRequired: Boolean) {
                    binding.profileView.addMinimumVersionUpdate(isRequired)
                }
            }
        )

    }

    /**
     * Hands the tapped button and this fragment to the base class's title-bar navigation.
     */
    override fun onLeftButtonClick(button: AMSTitleBar.LeftButton) {
        addTitleBarFragment(button, this)
    }

    override fun openSettings() {
        addFragment(SettingsFragment())
    }

    override fun onLoginClicked() {

    }

    override fun onRewardsClicked() {

    }

    override fun onWishlistClicked() {
    }

    override fun navigateToAddress() {
        addFragment(EditProfileFragment())
    }

    override fun navigateToChangePassword() {

        addFragment(ChangePasswordFragment())
    }

    /**
     * The sheet is put in "delete" mode through its arguments. config and callback are assigned
     * after show(), because show() only commits a transaction that runs later. Confirming wraps
     * callback.onOkClicked in DeleteAccountHandler and starts it through onRetry. Cancelling
     * forwards to onCancelClicked.
     */
    override fun showDeleteAccountDialog(callback: DeleteAccountCallback) {
        val languageBottomSheet = LanguageBottomSheet()
        val args = Bundle()
        args.putString("bottom_sheet", "delete")
        languageBottomSheet.arguments = args
        languageBottomSheet.show(
            requireActivity().supportFragmentManager,
            languageBottomSheet.tag
        )
        languageBottomSheet.config = SheetConfig().apply {
            title = getString(R.string._deleteAccount)
            message = getString(R.string._deletemessage)
            cancel = getString(R.string.cancel)
            ok = getString(R.string.delete)
        }
        languageBottomSheet.callback =
            object : LanguageSheetCallback {
                override fun onRetry() {
                    DeleteAccountHandler(this@ProfileFragment) { callback.onOkClicked() }.onRetry()
                }

                override fun onCancel() {
                    callback.onCancelClicked()
                }
            }
    }

    override fun openChat() {
        addFragment(ChatWebViewFragment())
    }

    /**
     * Works the same way as the delete sheet, using the "logout" mode and the logout texts.
     */
    override fun showLogoutDialog(callback: OnLogoutFinished) {
        val languageBottomSheet = LanguageBottomSheet()
        val args = Bundle()
        args.putString("bottom_sheet", "logout")
        languageBottomSheet.arguments = args
        languageBottomSheet.show(
            requireActivity().supportFragmentManager,
            languageBottomSheet.tag
        )
        languageBottomSheet.config = SheetConfig().apply {
            title = getString(R.string.logout_title)
            message = getString(R.string.want_to_logout)
            cancel = getString(R.string.cancel)
            ok = getString(R.string.ok)
        }
        languageBottomSheet.callback =
            object : LanguageSheetCallback {
                // Confirming logout sends it through LogoutActionHandler. Cancelling does nothing.
                override fun onRetry() {
                    LogoutActionHandler(this@ProfileFragment) { callback.onLogoutFinished() }.onSuccess()
                }

                override fun onCancel() {
                }
            }


    }

    /**
     * Clears the shared error flag and opens login unless the disable flag is exactly 1. For
     * example, 0 or missing settings redirect, while 1 leaves the user here.
     */
    override fun redirectIfLoginDisabled() {
        if (settingsResponse?.general1?.login_settings?.disable_login_signup_module != 1) {
            getSharedViewModel().setError(false)
            addFragment(LoginFragment())
        }
    }

}
