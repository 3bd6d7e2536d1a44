package app.profile.viewmodel

import app.base.BasePresenter
import app.profile.factory.ForgotPasswordContinuation

suspend fun LoginViewModel.forgotPassword(email: String, otp: String) {
    val forgotReq = forgotPasswordResult
    // The repository receives otp before email, unlike this function's own parameter order.
    forgotReq.i(BasePresenter.safeCall(ForgotPasswordContinuation(repository, otp, email)))
}
