/*
 * Launches a forgot-password request for an email in viewModelScope and posts the wrapped result
 * to forgotPasswordResult.
 */
package app.profile.viewmodel

import androidx.lifecycle.viewModelScope
import app.base.BasePresenter
import app.profile.factory.forgotPasswordCall
import kotlinx.coroutines.launch

fun LoginViewModel.sendForgotPassword(email: String, requestKey: String) = viewModelScope.launch {
    // The repository receives requestKey before email.
    forgotPasswordResult.postValue(BasePresenter.safeCall(forgotPasswordCall(repository, requestKey, email)))
}
