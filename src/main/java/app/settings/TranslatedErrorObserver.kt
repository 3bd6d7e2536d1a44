/*
 * Handles a login result the same way as LoginErrorObserver, except that a failure message first
 * goes through AppSettings.translate. TranslationToastLambda then shows the translated text in a
 * short toast. The progress bar is hidden after translate is called.
 */
package app.settings

import android.view.View
import androidx.lifecycle.Observer
import app.cmsdata.ApiResult
import app.utils.AppSettings
import com.prisanix.app231682.R
import com.prisanix.app231682.network.models.login.LoginData

class TranslatedErrorObserver(private val loginFragment: LoginFragment) : Observer<Any?> {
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
                    AppSettings.translate(errorMessage, TranslationToastLambda(loginFragment))
                    loginFragment.binding.progressBar.visibility = View.GONE
                }
            }
        }
    }
}
