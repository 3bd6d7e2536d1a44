/*
 * Sends an email and apiUrl through verifyUserCall in viewModelScope and posts the wrapped result
 * to verifyUserResult for observers.
 */
package app.profile.viewmodel

import androidx.lifecycle.viewModelScope
import app.base.BasePresenter
import app.profile.factory.verifyUserCall
import kotlinx.coroutines.launch

fun LoginViewModel.checkUserExists(email: String, apiUrl: String) = viewModelScope.launch {
    // The repository receives apiUrl before email.
    verifyUserResult.postValue(BasePresenter.safeCall(verifyUserCall(repository, apiUrl, email)))
}
