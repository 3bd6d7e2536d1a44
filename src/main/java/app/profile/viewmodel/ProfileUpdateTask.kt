package app.profile.viewmodel

import app.base.BasePresenter
import app.profile.factory.ProfileUpdateContinuation

/**
 * Runs the profile update call and publishes its result; run must be called on the main thread,
 * since it sets LiveData.value directly.
 */
class ProfileUpdateTask(private val viewModel: ProfileViewModel, private val params: HashMap<String, String>,  private val oldPassword: String, private val newPassword:String) {
    
    
    suspend fun run() {
        // The result lands in profile, so observers of profile see update outcomes.
        viewModel.profile.value = BasePresenter.safeApiCall(ProfileUpdateContinuation(viewModel.repository,oldPassword,newPassword,params))
        
    }
}
