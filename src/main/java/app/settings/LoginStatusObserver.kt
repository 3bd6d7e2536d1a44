/*
 * Handles a user-verification result and picks which forms the login view shows. A true status
 * shows login only. A false status shows login and register when the settings allow registration;
 * otherwise a long toast says registration is disabled. Failures show the server message, if there
 * is one, in a toast.
 */
package app.settings

import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import app.cmsdata.ApiResult
import com.prisanix.app231682.R
import com.prisanix.app231682.network.models.login.VerifyUserData

class LoginStatusObserver(private val loginFragment: LoginFragment) : Observer<Any?> {
    override fun onChanged(response: Any?) {
        // A null response returns here, before the progress bar is touched.
        val result = response as ApiResult<*>? ?: return
        loginFragment.binding.progressBar.visibility = View.GONE

        if (result is ApiResult.Success<*>) {
            val userData = result.value as VerifyUserData
            if (userData.status) {
                // User exists, show login
                loginFragment.binding.amsLoginView.showLogin = true
                loginFragment.binding.amsLoginView.showRegister = false
                // invalidateAll makes the binding rebind at once, so both flag changes show
                // together.
                loginFragment.binding.amsLoginView.invalidateAll()
            } else {
                // User doesn't exist, show register if registration allowed
                val registrationAllowed =
                    loginFragment.settings?.general1?.login_settings?.user_registration_allowed_bool == 1
                if (registrationAllowed) {
                    loginFragment.binding.amsLoginView.showLogin = true
                    loginFragment.binding.amsLoginView.showRegister = true
                    loginFragment.binding.amsLoginView.invalidateAll()
                } else {
                    // Show disabled message
                    val disableMessage =
                        loginFragment.getString(R.string.user_registration_disabled_message)

                    Toast.makeText(
                        loginFragment.requireContext(),
                        disableMessage,
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        } else if (result is ApiResult.Failure) {
            // A failure with no message shows nothing.
            result.errorBody?.message?.let {
                Toast.makeText(loginFragment.requireContext(), it, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
