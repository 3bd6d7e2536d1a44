package app.profile.viewmodel

import app.base.BasePresenter
import app.cmsdata.ApiResult
import app.profile.factory.LogoutUserContinuation

suspend fun ProfileViewModel.performLogout(userId: String, onSuccess: () -> Unit) {
    val result = BasePresenter.safeCall(LogoutUserContinuation(repository, userId))
    if (result is ApiResult.Success) {
        // onSuccess runs before observers of logout see the result.
        onSuccess()
    }
    logout.i(result)
}
