/*
 * Fetches one post's details by id through the splash repository and stores the wrapped result,
 * whose payload may be null, in post.
 */
package app.profile.viewmodel

import app.base.BasePresenter
import app.profile.factory.postDetailsCall

class GetPostDetailsTask(private val viewModel: SplashViewModel, private val token: String,private val id : String) {
    
    suspend fun run() {
        viewModel.post.value = BasePresenter.safeApiCall(postDetailsCall(viewModel.repository, token,id))
    }
    
}
