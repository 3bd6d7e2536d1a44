/*
 * Fetches the profile with an authorization value and apiUrl in viewModelScope and posts the
 * wrapped result to profileResult.
 */
package app.profile.viewmodel

import androidx.lifecycle.viewModelScope
import app.base.BasePresenter
import app.profile.factory.userProfileCall
import kotlinx.coroutines.launch

fun LoginViewModel.getUserProfileData(authorization: String, apiUrl: String) = viewModelScope.launch {
    profileResult.postValue(
        BasePresenter.safeCall(userProfileCall(repository, authorization, apiUrl))
    )
}
