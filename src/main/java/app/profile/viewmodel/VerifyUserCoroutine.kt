package app.profile.viewmodel

import app.base.BasePresenter
import app.profile.factory.VerifyUserContinuation

suspend fun LoginViewModel.verifyUser(otp: String, userId: String) {
    val verify = verifyUserResult
    // The repository receives userId before otp.
    verify.i(BasePresenter.safeCall(VerifyUserContinuation(repository, userId, otp)))
}
