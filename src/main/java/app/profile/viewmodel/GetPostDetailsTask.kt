package app.profile.viewmodel

import app.base.BasePresenter
import app.profile.factory.PostFetchContinuation

/**
 * Loads the post with the given id into viewModel.post, replacing any earlier result.
 */
class GetPostDetailsTask(private val viewModel: SplashViewModel, private val headers: String,private val id : String) {
    
    suspend fun run() {
        viewModel.post.value = BasePresenter.safeApiCall(PostFetchContinuation(viewModel.repository, headers,id))
    }
    
}
