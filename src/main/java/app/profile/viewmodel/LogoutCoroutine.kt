/*
 * Logs out a user in viewModelScope and runs onSuccess only for a Success result. Every result,
 * success or failure, is then posted to logout.
 */
package app.profile.viewmodel

import androidx.lifecycle.viewModelScope
import app.base.BasePresenter
import app.cmsdata.ApiResult
import app.profile.factory.logoutCall
import kotlinx.coroutines.launch

fun ProfileViewModel.logout(userId: String, onSuccess: () -> Unit) = viewModelScope.launch {
    val result = BasePresenter.safeCall(logoutCall(repository, userId))
    if (result is ApiResult.Success) {
        // onSuccess runs before the result is posted.
        onSuccess()
    }
    logout.postValue(result)
}
