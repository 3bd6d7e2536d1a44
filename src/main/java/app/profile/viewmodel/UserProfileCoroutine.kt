package app.profile.viewmodel

import app.base.BasePresenter
import app.profile.factory.UserProfileContinuation

suspend fun LoginViewModel.getUserProfile(userId: String, clientId: String) {
    val profile = profileResult
    // The wrapped result is posted to profileResult whether it succeeds or fails.
    profile.i(
        BasePresenter.safeCall(UserProfileContinuation(repository, userId, clientId))
    )
}
