/*
 * Sends one user's profile changes through the profile repository and stores the wrapped result in
 * profile.
 */
package app.profile.viewmodel

import app.base.BasePresenter
import app.profile.factory.profileUpdateCall

class ProfileUpdateTask(private val viewModel: ProfileViewModel, private val params: HashMap<String, String>,  private val authorization: String, private val userId: String) {
    
    
    suspend fun run() {
        // The call takes authorization and userId before params, unlike the constructor's order.
        viewModel.profile.value = BasePresenter.safeApiCall(profileUpdateCall(viewModel.repository, authorization, userId, params))
        
    }
}
