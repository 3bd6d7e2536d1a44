package app.settings

import android.view.View
import app.profile.viewmodel.ProfileViewModel
import app.profile.viewmodel.deleteAccount
import config.ApiConfig
import app.databinding.FragmentProfileBinding
import app.utils.PrefsHelper
import sheets.LanguageSheetCallback

/**
 * Retry handler that calls deleteAccount for ApiConfig.userId, then clears the saved login state.
 */
class FetchRetryHandler(private val fragment: ProfileFragment, private val onComplete: () -> Unit) : LanguageSheetCallback {

    /**
     * Assumes the fragment's binding is a FragmentProfileBinding and its view model a ProfileViewModel;
     * otherwise the cast throws.
     */
    override fun onRetry() {
        (fragment.binding as FragmentProfileBinding).progressBar.visibility = View.VISIBLE
        (fragment.viewModel as ProfileViewModel).deleteAccount(
            ApiConfig.userId,
            ClearSessionAction(fragment, onComplete)
        )
    }

    override fun onDismiss() {
    }

    private class ClearSessionAction(private val fragment: ProfileFragment, private val onComplete: () -> Unit) : () -> Unit {
        override fun invoke() {
            // Needs the fragment still attached when the callback runs, or requireContext throws
            // before onComplete is reached.
            PrefsHelper.remove(fragment.requireContext(), "isLoggedIn")
            PrefsHelper.remove(fragment.requireContext(), "login_data")
            PrefsHelper.remove(fragment.requireContext(), "user_profile_data")

            onComplete()

        }
    }
}
