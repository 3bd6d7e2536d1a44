package app.settings

import android.view.View
import app.profile.viewmodel.deleteAccount
import config.ApiConfig
import app.utils.PrefsHelper
import sheets.LanguageSheetCallback

/**
 * Deletes the account once the user confirms: calls deleteAccount for ApiConfig.userId, then clears the saved login state.
 */
class DeleteAccountHandler(private val fragment: ProfileFragment, private val onComplete: () -> Unit) : LanguageSheetCallback {

    /**
     * The sheet hands its confirm answer on through onRetry.
     */
    override fun onRetry() {
        // The spinner is shown before the request starts. ClearSessionAction does not hide it.
        fragment.binding.progressBar.visibility = View.VISIBLE
        fragment.viewModel.deleteAccount(
            ApiConfig.userId,
            ClearSessionAction(fragment, onComplete)
        )
    }

    /**
     * Dismissing the sheet deletes nothing.
     */
    override fun onDismiss() {
    }

    /**
     * Passed to deleteAccount as its completion callback. It clears the three saved login keys,
     * then calls onComplete.
     */
    private class ClearSessionAction(private val fragment: ProfileFragment, private val onComplete: () -> Unit) : () -> Unit {
        override fun invoke() {
            // Needs the fragment still attached when the callback runs, or requireContext throws
            // before onComplete is reached.
            PrefsHelper.remove(fragment.requireContext(), "isLoggedIn")
            PrefsHelper.remove(fragment.requireContext(), "login_data")
            PrefsHelper.remove(fragment.requireContext(), "user_profile_data")

            // Runs only after the keys are removed, so whatever onComplete opens reads a
            // logged-out state.
            onComplete()

        }
    }
}
