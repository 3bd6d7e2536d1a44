/*
 * Turns a confirmation sheet's callbacks into a logout. Confirming shows the ProfileFragment's
 * progress bar and calls logout for ApiConfig.userId. Its completion removes three stored session
 * keys, then invokes onFinished.
 */
package app.settings

import android.view.View
import config.ApiConfig
import app.utils.PrefsHelper
import app.profile.viewmodel.logout
import sheets.LanguageSheetCallback

class LogoutActionHandler(
    private val fragment: ProfileFragment,
    private val onFinished: () -> Unit
) : LanguageSheetCallback {

    override fun onSuccess() {
        fragment.binding.progressBar.visibility = View.VISIBLE

        fragment.viewModel.logout(
            ApiConfig.userId
        ) {

            // Clear the stored session data
                PrefsHelper.remove(fragment.requireContext(), "isLoggedIn")
                PrefsHelper.remove(fragment.requireContext(), "login_data")
                PrefsHelper.remove(fragment.requireContext(), "user_profile_data")
            // Runs after the preferences are cleared, so the caller sees a logged-out state.
            onFinished()

        }
    }

    /**
     * Cancelling leaves the session and progress bar untouched.
     */
    override fun onCancel() {}
}
