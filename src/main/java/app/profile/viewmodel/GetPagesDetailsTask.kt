/*
 * Fetches one page's details by id through the splash repository and stores the wrapped result,
 * whose payload may be null, in page.
 */
package app.profile.viewmodel

import app.base.BasePresenter
import app.profile.factory.pageDetailsCall

class GetPagesDetailsTask(private val viewModel: SplashViewModel, private val token: String,private val id : String) {
    
    suspend fun run() {
        viewModel.page.value = BasePresenter.safeApiCall(pageDetailsCall(viewModel.repository, token,id))
    }
    
}
