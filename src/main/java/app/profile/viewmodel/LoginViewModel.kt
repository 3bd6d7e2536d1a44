/*
 * Holds a LoginRepository and one LiveData per login-flow request. This class launches login
 * itself, while extension functions in the same package launch the verify, register, profile and
 * forgot-password requests. Each request posts a safeCall-wrapped result to its own LiveData.
 */
package app.profile.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.base.BasePresenter
import app.cmsdata.ApiResult
import app.profile.factory.LoginRepository
import app.profile.factory.loginCall
import com.prisanix.app231682.network.models.login.ForgotPasswordData
import com.prisanix.app231682.network.models.login.LoginData
import com.prisanix.app231682.network.models.login.VerifyUserData
import com.prisanix.app231682.network.models.userProfile.ProfileData
import kotlinx.coroutines.launch

class LoginViewModel(val repository: LoginRepository) : ViewModel() {
    /**
     * These four are var, so an observer attached before a reassignment stays on the old object
     * and misses later posts.
     */
    var verifyUserResult = MutableLiveData<ApiResult<VerifyUserData>>()
    var loginResult = MutableLiveData<ApiResult<LoginData>>()
    /**
     * Register returns the same LoginData type as login but reports through this separate
     * LiveData.
     */
    var registerResult = MutableLiveData<ApiResult<LoginData>>()
    var profileResult = MutableLiveData<ApiResult<ProfileData>>()
    val forgotPasswordResult = MutableLiveData<ApiResult<ForgotPasswordData>>()

    fun performLogin(payload: HashMap<String, Any?>, ver: String) {
        viewModelScope.launch {
            // The ver argument goes before payload in loginCall; failures reach loginResult
            // as a wrapped result instead of a thrown error.
            loginResult.postValue(BasePresenter.safeCall(loginCall(repository, ver, payload)))
        }
    }
}
