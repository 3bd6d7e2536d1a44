/*
 * Holds LiveData for profile and logout results and launches profile updates on viewModelScope,
 * where ProfileUpdateTask writes each update's result into profile.
 */
package app.profile.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cmsdata.ApiResult
import app.profile.factory.ProfileRepository
import com.prisanix.app231682.network.models.login.LogoutData
import com.prisanix.app231682.network.models.userProfile.ProfileData
import kotlinx.coroutines.launch

class ProfileViewModel(val repository: ProfileRepository):ViewModel() {
    val profile = MutableLiveData<ApiResult<ProfileData>>()
    /**
     * updateProfile does not write here; its result goes to profile.
     */
    val profileUpdate = MutableLiveData<ApiResult<ProfileData>>()
    val logout = MutableLiveData<ApiResult<LogoutData>>()

    val logoutResult = MutableLiveData<ApiResult<LogoutData>>()
    val profileRefresh = MutableLiveData<ApiResult<ProfileData>>()

    /**
     * Returns the launched Job; clearing the view model cancels it, so an unfinished update then
     * writes nothing.
     */
    fun updateProfile(params: HashMap<String, String>, authorization: String, userId: String) =
        viewModelScope.launch { ProfileUpdateTask(this@ProfileViewModel, params, authorization, userId).run() }
}
