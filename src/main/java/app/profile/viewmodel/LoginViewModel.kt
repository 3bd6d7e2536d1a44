package app.profile.viewmodel

import androidx.lifecycle.h0_2
import androidx.lifecycle.t
import app.base.BasePresenter
import app.cmsdata.ApiResult
import app.profile.factory.LoginRepository
import app.profile.factory.UserLoginContinuation
import com.prisanix.app231682.network.models.login.ForgotPasswordData
import com.prisanix.app231682.network.models.login.LoginData
import com.prisanix.app231682.network.models.login.VerifyUserData
import com.prisanix.app231682.network.models.userProfile.ProfileData
import coroutines.CoroutineLauncher
import ktx.AppSettings

class LoginViewModel(val repository: LoginRepository) : h0_2() {
    val verifyUserResult = t<ApiResult<VerifyUserData>>()
    val loginResult = t<ApiResult<LoginData>>()
    val registerResult = t<ApiResult<LoginData>>()
    val profileResult = t<ApiResult<ProfileData>>()
    val forgotPasswordResult = t<ApiResult<ForgotPasswordData>>()

    /**
     * Runs in the view-model scope, so the call is dropped if the view model is cleared first.
     */
    fun performLogin(payload: HashMap<String, Any>, ver: String) {
        CoroutineLauncher.launch(AppSettings.viewModelScope(this)) {
            val loginReq = loginResult
            // The ver argument goes before payload in the continuation; failures reach loginResult
            // as a wrapped result instead of a thrown error.
            loginReq.i(BasePresenter.safeCall(UserLoginContinuation(repository, ver, payload)))
        }
    }
}
