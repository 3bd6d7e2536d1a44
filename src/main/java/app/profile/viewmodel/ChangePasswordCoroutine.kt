/*
 * Launches a password change in viewModelScope and posts the safeCall-wrapped result to
 * profileRefresh, so observers of that LiveData see the outcome.
 */
package app.profile.viewmodel

import androidx.lifecycle.viewModelScope
import app.base.BasePresenter
import app.profile.factory.changePasswordCall
import kotlinx.coroutines.launch

fun ProfileViewModel.changePassword(
    fieldsMap: HashMap<String, String>,
    accessToken: String,
    websiteId: String
) = viewModelScope.launch {
    profileRefresh.postValue(
        BasePresenter.safeCall(changePasswordCall(repository, accessToken, websiteId, fieldsMap))
    )
}
