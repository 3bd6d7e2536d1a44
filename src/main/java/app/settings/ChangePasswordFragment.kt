/*
 * Shows the change-password form and sends the change request. The view is given the labels, error
 * texts, length limit and this fragment as listener, and reports back through
 * submitPasswordChange. That method hides the keyboard, shows the progress bar and asks the view
 * model to change the password using the stored access token. The result comes back through the
 * profileRefresh observer. It hides the bar, then closes the screen on success, raises the logout
 * flag on a 401, or shows the server's error message.
 */
package app.settings

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBinding
import app.base.BaseFragment
import app.base.BasePresenter
import app.changepassword.ChangePasswordConfig
import app.changepassword.TitleBarActions
import app.cmsdata.ApiResult
import app.cmsdata.CmsSettingsManager
import app.cmsdata.RetrofitClient
import config.ApiConfig
import app.profile.factory.ProfileRepository
import app.profile.viewmodel.ProfileViewModel
import app.profile.viewmodel.UiStateViewModel
import app.profile.viewmodel.changePassword
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.prisanix.app231682.R
import com.prisanix.app231682.databinding.FragmentChangePasswordBinding

class ChangePasswordFragment : BaseFragment<ProfileViewModel, ViewBinding, BasePresenter>(), TitleBarActions {
    /**
     * Scoped to the activity, so the logout flag set below is visible to the activity and to any
     * other fragment sharing this view model.
     */
    private val uiStateViewModel: UiStateViewModel by activityViewModels()
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding{
        return FragmentChangePasswordBinding.inflate(inflater,container, false)
    }
    override fun onLeftButtonClick(buttonType: AMSTitleBar.LeftButton) {
        addTitleBarFragment(buttonType, this@ChangePasswordFragment)
    }

    override fun createRepository(): BasePresenter {
        val apiService = RetrofitClient.createApiService()
        return ProfileRepository(apiService)
    }

    override fun getViewModelClass(): Class<ProfileViewModel> {
        return ProfileViewModel::class.java
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding as FragmentChangePasswordBinding
        val configs = ChangePasswordConfig()
        configs.listener = this
        configs.title = getString(R.string.title_change_password)
        configs.oldPasswordLabel = getString(R.string.old_password)
        configs.oldPasswordError = getString(R.string.enter_old_password_error)
        configs.newPasswordLabel = getString(R.string.new_password)
        configs.newPasswordError = getString(R.string.new_password_error)
        // The length in this message and maxLength below are both 8 and must be changed together
        // to stay consistent.
        configs.invalidLengthError = getString(R.string.invalid_password_length, 8)
        configs.oldNewSameError = getString(R.string.old_new_same_password_error)
        configs.reenterPasswordLabel = getString(R.string.re_enter_new_password)
        configs.reenterPasswordError = getString(R.string.re_enter_password_error)
        configs.passwordsMismatchError = getString(R.string.passwords_did_not_match)
        configs.saveLabel = getString(R.string.save)
        configs.maxLength = 8
        binding.changePasswordView.setConfigs(changePasswordConfig = configs)

        // Every response hides the progress bar first, including ones that match neither Success
        // nor Failure.
        viewModel.profileRefresh.observe(viewLifecycleOwner) { response ->
            binding.progressBar.visibility = View.GONE
            when (response) {
                is ApiResult.Success -> {
                    // The toast and the screen removal happen only when the server returns a
                    // message; a null message leaves the screen open with the bar hidden.
                    response.value.message?.let {
                        Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show()
                        removeFragment(this)
                    }
                }
                is ApiResult.Failure -> {
                    when (response.errorCode) {
                        // An unauthorized response closes this screen and raises the shared logout
                        // flag instead of showing an error.
                        401 -> {
                            removeFragment(this@ChangePasswordFragment)
                            uiStateViewModel.isLoggingOut.value = true
                        }

                        else -> {
                            // Other failures show a toast only when both the error body and its
                            // message are present; otherwise nothing is shown.
                            response.errorBody?.let { errorBody ->
                                errorBody.message?.let { errormessage->

                                    Toast.makeText(
                                        requireContext(),
                                        errormessage,
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }
                        }
                    }
                }
                else -> {}
            }
        }
    }

    override fun submitPasswordChange(
        currentPassword: String,
        newPassword: String,
        reenterNewPassword: String
    ) {
        // The view or the activity may already be gone, so the keyboard is hidden only when both
        // exist.
        view?.let { v ->
            activity?.let { act ->
                val imm = act.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(v.windowToken, 0)
            }
        }

        // Makes sure the settings singleton exists before reading the stored login
        CmsSettingsManager.getInstance()
        // Login data can be null, in which case the token falls back below instead of throwing.
        val loginData = CmsSettingsManager.getLoginData(requireContext())
        val binding = binding as FragmentChangePasswordBinding
        binding.progressBar.visibility = View.VISIBLE

        viewModel.let {
            val fieldsMap = HashMap<String, String>()
            fieldsMap["old_password"] = currentPassword
            fieldsMap["new_password"] = newPassword

            it.changePassword(
                fieldsMap = fieldsMap,
                accessToken = loginData?.access_token ?: "",
                websiteId = ApiConfig.websiteId
            )
        }
    }
}
