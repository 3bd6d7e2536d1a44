package app.profile.viewmodel

import app.base.BasePresenter
import app.cmsdata.ApiResult
import app.profile.factory.LogoutUserContinuation

suspend fun ProfileViewModel.deleteAccount(userId: String, onSuccess: () -> Unit) {
    val result = BasePresenter.safeCall(LogoutUserContinuation(repository, userId))
    if (result is ApiResult.Success) {
        // onSuccess runs before the result is posted, and only on success.
        onSuccess()
    }
    // Uses the same logout continuation as performLogout but posts to logoutResult.
    logoutResult.i(result)
}
