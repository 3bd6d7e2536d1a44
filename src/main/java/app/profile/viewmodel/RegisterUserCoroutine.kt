package app.profile.viewmodel

import app.base.BasePresenter
import app.profile.factory.RegisterUserContinuation

suspend fun LoginViewModel.registerUser(phone: String, name: String, email: String) {
    val register = registerResult
    // Arguments go in the order email, phone, name, not in this function's parameter order.
    register.i(BasePresenter.safeCall(RegisterUserContinuation(repository, email, phone, name)))
}
