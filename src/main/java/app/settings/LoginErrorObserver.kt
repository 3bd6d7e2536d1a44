/*
 * Routes a login ApiResult to the fragment. On success the LoginData goes to onLoginSuccess. On
 * failure it shows the server message, or a generic string if there is none, in a short toast, and
 * then hides the progress bar.
 */
package app.settings

import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import app.cmsdata.ApiResult
import com.prisanix.app231682.R
import com.prisanix.app231682.network.models.login.LoginData

class LoginErrorObserver(private val loginFragment: LoginFragment) : Observer<Any?> {
    override fun onChanged(response: Any?) {
        response?.let { data ->
            when (data) {
                is ApiResult.Success<*> -> {
                    // Unchecked cast: a success value that is not LoginData throws
                    // ClassCastException.
                    val loginData = data.value as LoginData
                    // Handle successful login
                    loginFragment.onLoginSuccess(loginData)
                }

                is ApiResult.Failure -> {
                    val errorMessage = data.errorBody?.message
                        ?: loginFragment.getString(R.string.some_error_occured)
                    Toast.makeText(loginFragment.requireContext(), errorMessage, Toast.LENGTH_SHORT).show()
                    loginFragment.binding.progressBar.visibility = View.GONE
                }
            }
        }
    }
}
