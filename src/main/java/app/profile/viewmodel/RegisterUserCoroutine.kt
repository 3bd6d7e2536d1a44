package app.profile.viewmodel

import androidx.lifecycle.viewModelScope
import app.base.BasePresenter
import app.profile.factory.RegisterUserContinuation
import kotlinx.coroutines.launch

fun LoginViewModel.getUserData(email: String, password: String, apiUrl: String) = viewModelScope.launch {
    val register = registerResult
    register.postValue(BasePresenter.safeCall(RegisterUserContinuation(repository, email, password, apiUrl)))
}
