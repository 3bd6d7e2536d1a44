package app.profile.viewmodel

import androidx.lifecycle.viewModelScope
import app.base.BasePresenter
import app.cmsdata.ApiResult
import app.profile.factory.logoutCall
import kotlinx.coroutines.launch

fun ProfileViewModel.deleteAccount(userId: String, onSuccess: () -> Unit) = viewModelScope.launch {
    val result = BasePresenter.safeCall(logoutCall(repository, userId))
    if (result is ApiResult.Success) {
        // onSuccess runs before the result is posted, and only on success.
        onSuccess()
    }
    // Uses the same logout call as logout() but posts to logoutResult.
    logoutResult.postValue(result)
}
