package app.profile.viewmodel

import app.base.BasePresenter
import app.profile.factory.PagesContinuation

/**
 * Loads all pages into viewModel.pages; call run from the main thread, as it sets LiveData.value.
 */
class GetAllPagesTask(private val viewModel: SplashViewModel, private val headers: String) {
    
    suspend fun run() {
        viewModel.pages.value = BasePresenter.safeApiCall(PagesContinuation(viewModel.repository, headers))
    }
    
}
