/*
 * Shows a password-reset screen whose Compose content is themed from cached CMS settings, and
 * sends the entered email through LoginViewModel. onViewCreated loads the settings first, sets
 * this fragment as listener on the binding's forgotPassword view, builds the UI, then observes
 * forgotPasswordResult. sendResetEmail hides the keyboard, shows the progress bar and starts the
 * request. The observer hides the bar, shows a toast and, on success, leaves the screen. System
 * back and navigateBack both close through HomeActivity.closeFragment when hosted there, and
 * otherwise pop the fragment back stack.
 */
package app.settings

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.viewbinding.ViewBinding
import app.base.BaseFragment
import app.base.BasePresenter
import app.cmsdata.ApiResult
import app.cmsdata.ApiService
import app.cmsdata.CmsSettingsManager
import app.cmsdata.RetrofitClient
import app.theme.ColorParser
import config.ApiConfig
import app.databinding.ForgotPasswordBinding
import app.forgotpassword.ForgotPasswordContent
import app.forgotpassword.ForgotPasswordListener
import app.forgotpassword.ForgotPasswordUiState
import app.profile.factory.LoginRepository
import app.profile.viewmodel.LoginViewModel
import app.profile.viewmodel.sendForgotPassword
import com.prisanix.app231682.R
import com.prisanix.app231682.network.models.login.ForgotPasswordData
import com.prisanix.app231682.network.response.settingsResponse.SettingsResponse
import com.prisanix.app231682.ui.activities.HomeActivity

/**
 * Implements ForgotPasswordListener so that the screen's UI can call navigateBack and
 * sendResetEmail on this fragment.
 */
class ForgotPasswordFragment: BaseFragment<LoginViewModel, ViewBinding, BasePresenter>(), ForgotPasswordListener{

    companion object{

        const val DEFAULT_STATE = 0
    }

    var settings: SettingsResponse? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return ForgotPasswordBinding.inflate(inflater, container, false)
    }

    override fun createRepository(): BasePresenter {
        // The repository wraps a newly created Retrofit API service.
        return LoginRepository(RetrofitClient.createApiService() as ApiService)
    }

    override fun getViewModelClass(): Class<LoginViewModel> {
        return LoginViewModel::class.java
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Enabled from the start, so while this fragment is at least started it takes system back
        // instead of the default behaviour.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                try {
                    if (requireActivity() is HomeActivity)
                        (requireActivity() as HomeActivity).closeFragment(this@ForgotPasswordFragment)
                    else
                        requireActivity().supportFragmentManager.popBackStack()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // Passing this fragment as owner ties the callback to its lifecycle, so the dispatcher
        // drops it when the fragment is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(this, callback)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before showForgotPasswordContent, which reads settings for the image URL,
        // layout and colours.
        settings = CmsSettingsManager.getInstance().loadSettings(requireContext())

        with(binding as ForgotPasswordBinding) {
            forgotPassword.setListener(this@ForgotPasswordFragment)
        }
        showForgotPasswordContent()

        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, so binding
        // is only touched while it exists.
        viewModel.forgotPasswordResult.observe(viewLifecycleOwner){ result ->
            result?.let {
                var state = DEFAULT_STATE

                with(binding as ForgotPasswordBinding) {
                    // Hides the progress bar that sendResetEmail showed, for both success and
                    // failure.
                    progressBar.visibility = View.GONE
                }

                when (it) {
                    is ApiResult.Success -> {
                        // The success value is cast to ForgotPasswordData to read its message.
                        val data = it.value as ForgotPasswordData
                        Toast.makeText(requireContext(), data.message, Toast.LENGTH_SHORT).show()

                        if (requireActivity() is HomeActivity) {
                            (requireActivity() as HomeActivity).closeFragment(this@ForgotPasswordFragment)
                        } else {
                            // Dispatching back here reaches the callback registered in onCreate
                            // when it is the most recent enabled one, and that callback pops the
                            // back stack.
                            requireActivity().onBackPressedDispatcher.onBackPressed()
                        }
                    }
                    is ApiResult.Failure -> {
                        // If errorBody or its message is null, toString() produces the text
                        // "null", which the toast then shows.
                        val errorMsg = it.errorBody?.message.toString()
                        Toast.makeText(requireContext(), errorMsg, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    override fun navigateBack() {
        if (requireActivity() is HomeActivity)
            (requireActivity() as HomeActivity).closeFragment(this@ForgotPasswordFragment)
        else
            requireActivity().supportFragmentManager.popBackStack()
    }

    /**
     * Called from the UI with the entered email; the progress bar stays visible until the observer
     * in onViewCreated receives a result.
     */
    override fun sendResetEmail(email: String) {
        // The keyboard is hidden using the fragment view's window token; this is skipped when the
        // view or activity is null.
        view?.let {
            activity?.apply {
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(it.windowToken, 0)
            }
        }
        with(binding as ForgotPasswordBinding) {
            progressBar.visibility = View.VISIBLE
        }

        viewModel.sendForgotPassword(email, ApiConfig.requestKey)
    }

    /**
     * Builds ForgotPasswordUiState from the settings, using fixed defaults for any setting that is
     * missing.
     */
    private fun showForgotPasswordContent() {

        with(binding as ForgotPasswordBinding) {

            // The background image URL joins aws_url, user_id, app_id, the custom CMS directory
            // and the image name with slashes; with no settings it is the empty string.
            val topImage = settings?.let { current ->
                current.aws_directory?.customCms?.customCms
                    .let { custom ->
                        "${current.aws_url}/${current.user_id}/${current.app_id}/${custom}/${current.appearance?.login_module?.login_screen_bg_image}"
                    }
            } ?: ""

            // Falls back to "center" when the settings have no login layout.
            var layout = settings?.appearance?.login_module?.login_screen_layout ?: "center"

            getString(R.string.email_empty)
            getString(R.string._valid_email)

            var forgotPasswordUiState = ForgotPasswordUiState(
                emailLabel = getString(R.string.email),
                title = getString(R.string._forgot_password),
                info = getString(R.string.resetPassInfo),
                continueText = getString(R.string.continu),
                backgroundImage = topImage,
                layout = layout,
                buttonColor = settings?.appearance?.login_module?.login_screen_button_color_object?.app_data?.let {
                    // The button colour keeps the whole parsed result rather than one colour;
                    // black with opacity "1" is the default.
                    ColorParser.fromAppData(
                        it
                    )
                } ?: ColorParser.fromHex("#000000", "1"),
                buttonTextColor = settings?.appearance?.login_module?.login_screen_button_text_color_object?.app_data?.let {
                    // The text colours take the first parsed colour. The hex default is used when
                    // app_data is missing and also when parsing yields a null or empty list.
                    if (!ColorParser.fromAppData(it).colors.isNullOrEmpty()) {
                        ColorParser.fromAppData(it).colors?.get(0)
                    } else {
                        ColorParser.fromHex("#FFFFFF", "1").colors?.get(0)
                    }
                } ?: ColorParser.fromHex("#FFFFFF", "1").colors?.get(0),
                primaryTextColor = settings?.appearance?.login_module?.login_screen_primary_text_color_object?.app_data?.let {
                    if (!ColorParser.fromAppData(it).colors.isNullOrEmpty()) {
                        // The non-null assertion rests on the isNullOrEmpty check just above.
                        ColorParser.fromAppData(it).colors!!.first()
                    } else {
                        ColorParser.fromHex("#000000", "1F").colors?.get(0)
                    }
                } ?: ColorParser.fromHex("#000000", "1F").colors?.get(0),
                secondaryTextColor = settings?.appearance?.login_module?.login_screen_secondary_text_color_object?.app_data?.let {
                    if (!ColorParser.fromAppData(it).colors.isNullOrEmpty()) {
                        ColorParser.fromAppData(it).colors!!.first()
                    } else {
                        ColorParser.fromHex("#A1A1A1", "1F").colors?.get(0)
                    }
                } ?: ColorParser.fromHex("#A1A1A1", "1F").colors?.get(0),


                )
            settings?.appearance?.login_module?.login_screen_button_color_object?.app_data?.let {
                if (!ColorParser.fromAppData(it).colors.isNullOrEmpty()) {
                    ColorParser.fromAppData(it).colors!!.first()
                } else {
                    ColorParser.fromHex("#A1A1A1", "1").colors?.first()
                }
            } ?: ColorParser.fromHex("#A1A1A1", "1").colors?.first()
            val forgotPasswordView = forgotPassword
            // If composeView is null, nothing is composed. The view passed in is the one that
            // holds this fragment as its listener.
            forgotPasswordView.composeView?.setContent {
                ForgotPasswordContent(
                    forgotPasswordView,
                    state = forgotPasswordUiState
                )
            }

        }
    }
}
