/*
 * Sends email, password and apiUrl through registerCall in viewModelScope and posts the wrapped
 * result to registerResult.
 */
package app.profile.viewmodel

import androidx.lifecycle.viewModelScope
import app.base.BasePresenter
import app.profile.factory.registerCall
import kotlinx.coroutines.launch

fun LoginViewModel.getUserData(email: String, password: String, apiUrl: String) = viewModelScope.launch {
    registerResult.postValue(BasePresenter.safeCall(registerCall(repository, email, password, apiUrl)))
}
