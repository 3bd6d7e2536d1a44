package app.profile.viewmodel

import app.base.BasePresenter
import app.profile.factory.ChangePasswordContinuation

suspend fun ProfileViewModel.changePassword(
    queryParams: HashMap<String, String>,
    oldPass: String,
    newPass: String
) {
    // The change-password result is posted to profileRefresh, not to a dedicated field.
    profileRefresh.i(
        BasePresenter.safeCall(ChangePasswordContinuation(repository, oldPass, newPass, queryParams))
    )
}
