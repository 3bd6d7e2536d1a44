/*
 * Handles the result of a request made from the login screen. It always hides the progress bar. On
 * success it also stores the returned value as JSON through CmsSettingsManager.saveUserProfile.
 * Success and failure then leave the login screen the same way, chosen by
 * loginFragment.openHomeDirectly: when false, it sets isSuccess on the activity-scoped
 * UiStateViewModel and asks HomeActivity to remove the fragment; when true, it starts HomeActivity
 * in a new task and finishes the current activity.
 */
package app.settings

import android.content.Intent
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.profile.viewmodel.UiStateViewModel
import app.cmsdata.ApiResult
import app.cmsdata.CmsSettingsManager
import com.google.gson.Gson
import com.prisanix.app231682.ui.activities.HomeActivity

/**
 * Observer for handling navigation to home screen after login
 */
class HomeNavigationObserver(private val loginFragment: LoginFragment) : Observer<Any?> {
    override fun onChanged(response: Any?) {
        // A null response matches neither branch below, so only the progress bar is hidden; a
        // value that is not an ApiResult throws ClassCastException here.
        val result = response as ApiResult<*>?
        loginFragment.binding.progressBar.visibility = View.GONE

        if (result is ApiResult.Success<*>) {
            // Save user profile
            CmsSettingsManager.saveUserProfile(
                loginFragment.requireContext(),
                Gson().toJson(result.value)
            )

            // Navigate to home activity
            if (!loginFragment.openHomeDirectly) {
                // The view model comes from the activity's provider, so the activity and its other
                // fragments see the same isSuccess; the cast requires the host activity to be
                // HomeActivity.
                ViewModelProvider(loginFragment.requireActivity())[UiStateViewModel::class.java].isSuccess.setValue(true)
                (loginFragment.requireActivity() as HomeActivity).removeFragment(loginFragment)
            } else {
                val activity = loginFragment.requireActivity()
                val intent = Intent(activity, HomeActivity::class.java)
                // NEW_TASK together with CLEAR_TASK clears every activity in the task first, so
                // Back cannot return to this login screen.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or
                    Intent.FLAG_ACTIVITY_CLEAR_TASK
                activity.startActivity(intent)
                activity.finish()
            }
        } else if (result != null) {
            // Handle error case
            if (!loginFragment.openHomeDirectly) {
                // The failure path shows no message and saves nothing, but leaves the screen
                // exactly as success does.
                ViewModelProvider(loginFragment.requireActivity())[UiStateViewModel::class.java].isSuccess.setValue(true)
                (loginFragment.requireActivity() as HomeActivity).removeFragment(loginFragment)
            } else {
                val activity = loginFragment.requireActivity()
                val intent = Intent(activity, HomeActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or
                    Intent.FLAG_ACTIVITY_CLEAR_TASK
                activity.startActivity(intent)
                activity.finish()
            }
        }
    }
}
