/*
 * Shows a profile form prefilled from the stored user profile and sends edits through
 * ProfileViewModel. onViewCreated reads the profile and login data from CmsSettingsManager. It
 * then builds an EditProfileState with this fragment as listener and passes it to editProfileView.
 * That view calls back into updateProfile or hideKeyboard. The single observer of
 * viewModel.profile handles the response: it persists the new profile or reacts to a 401, and
 * reports the outcome through the activity-scoped UiStateViewModel.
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
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.google.gson.Gson
import com.prisanix.app231682.R
import com.prisanix.app231682.network.models.login.LoginData
import app.base.BaseFragment
import app.base.BasePresenter
import app.cmsdata.ApiResult
import app.cmsdata.CmsSettingsManager
import app.cmsdata.RetrofitClient
import app.profile.factory.ProfileRepository
import app.profile.viewmodel.ProfileViewModel
import app.profile.viewmodel.UiStateViewModel
import config.ApiConfig
import databinding.EditProfileBinding
import editprofile.EditProfileState
import editprofile.ProfileEditListener

class EditProfileFragment : BaseFragment<ProfileViewModel, EditProfileBinding, BasePresenter>(), ProfileEditListener {

    /**
     * Read in onViewCreated and used to build the authorization header in updateProfile, so it
     * must be loaded before the form can submit.
     */
    private var loginData: LoginData? = null
    /**
     * Scoped to the host activity, so flags set here reach observers outside this fragment even
     * after it is removed.
     */
    private val uiStateViewModel: UiStateViewModel by activityViewModels()

    /**
     * Profile requests go through a ProfileRepository built on a new Retrofit API service.
     */
    override fun createRepository(): BasePresenter {
        val apiService = RetrofitClient.createApiService()
        return ProfileRepository(apiService)
    }


    override fun getViewModelClass(): Class<ProfileViewModel> {
        return ProfileViewModel::class.java
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): EditProfileBinding {
        return EditProfileBinding.inflate(inflater, container, false)
    }

    override fun onLeftButtonClick(button: AMSTitleBar.LeftButton) {
        addTitleBarFragment(button, this)
    }

    /**
     * Called by the edit view through ProfileEditListener. First and last names are trimmed and
     * the email is sent unchanged, so " Ana " becomes "Ana". The header joins token type and
     * access token with a space, for example "Bearer abc".
     */
    override fun updateProfile(firstName: String, lastName: String, email: String) {

        // Hide the keyboard
        view?.let { v ->
            activity?.let {
                val inputMethodManager =
                    it.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(v.windowToken, 0)
            }
        }
        // Stays visible until the profile observer gets a result; every branch of that observer
        // hides it again.
        binding.progressBar.visibility = View.VISIBLE
        // Create the request object
        val requestBody = HashMap<String, String>()
        requestBody["first_name"] = firstName.trim()
        requestBody["last_name"] = lastName.trim()
        requestBody["email_address"] = email

        // Call the update profile method in the ViewModel
        viewModel.updateProfile(
            requestBody,
            "${loginData?.token_type} ${loginData?.access_token}",
            ApiConfig.userId
        )

    }

    /**
     * Does nothing when the fragment has no view or is detached from its activity.
     */
    override fun hideKeyboard() {
        // Hide the keyboard
        view?.let { v ->
            activity?.let {
                val inputMethodManager =
                    it.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(v.windowToken, 0)
            }
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Ensures a CmsSettingsManager instance exists before its static getters are called.
        if (CmsSettingsManager.getInstance() == null) {
            CmsSettingsManager.setInstance(CmsSettingsManager())
        }
        val user = CmsSettingsManager.getUserProfile(requireContext())
        if (CmsSettingsManager.getInstance() == null) {
            CmsSettingsManager.setInstance(CmsSettingsManager())
        }
        loginData = CmsSettingsManager.getLoginData(requireContext())

        // Missing profile fields fall back to empty strings, so the form opens with blank inputs
        // instead of failing.
        val state = EditProfileState().apply {
            listener = this@EditProfileFragment
            title = getString(R.string.profile)
            firstNameTitle = getString(R.string.fname_name)
            firstName = user?.user?.firstName ?: ""
            firstNameError = getString(R.string.first_name_empty_error)
            lastNameTitle = getString(R.string.lname_name)
            lastName = user?.user?.lastName ?: ""
            lastNameError = getString(R.string.last_name_empty_error)
            emailTitle = getString(R.string.email)
            email = user?.user?.email_address ?: ""
            saveButtonText = getString(R.string.save)
        }
        binding.editProfileView.setUp(state)

        // Observe LiveData from the ViewModel
        viewModel.profile.observe(viewLifecycleOwner) { it ->
            when (it) {
                is ApiResult.Success -> {
                    // Hide progress bar
                    binding.progressBar.visibility = View.GONE
                    it.value.message?.let { msg ->
                        requireContext().toast(msg)
                    }
                    // The Elvis form calls setInstance only when getInstance returns null.
                    CmsSettingsManager.getInstance() ?: CmsSettingsManager.setInstance(
                        CmsSettingsManager()
                    )
                    // The whole response value is stored as JSON, so the next onViewCreated
                    // prefills the form with the updated names.
                    CmsSettingsManager.saveUserProfile(requireContext(), Gson().toJson(it.value))
                    // Raised before removeFragment, so observers of the shared view model learn of
                    // the success while this fragment closes.
                    uiStateViewModel.isSuccess.value = true
                    removeFragment(this)
                }

                is ApiResult.Failure -> {
                    // Hide progress bar
                    binding.progressBar.visibility = View.GONE
                    it.errorBody?.message?.let { msg ->
                        requireContext().toast(msg)
                    }
                    // A 401 closes the editor and asks the host to log out through isLoggingOut.
                    // Any other code only shows the error message.
                    when (it.errorCode) {
                        401 -> {
                            removeFragment(this)
                            uiStateViewModel.isLoggingOut.value = true
                        }

                        else -> {
                            it.errorBody?.message?.let { msg ->
                                requireContext().toast(msg)
                            }
                        }
                    }
                }
                // Any other state, e.g. loading
                else -> {
                    // Hide progress bar
                    binding.progressBar.visibility = View.GONE
                }
            }
        }

    }


    /**
     * Declared inside the fragment, so this Context extension is usable only within this class;
     * the duration defaults to a short toast.
     */
    fun Context.toast(message: String, duration: Int = Toast.LENGTH_SHORT) {
        Toast.makeText(this, message, duration).show()
    }

}
