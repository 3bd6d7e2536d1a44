/*
 * Loads all pages through the splash view model's repository and stores the safeApiCall result in
 * pages.
 */
package app.profile.viewmodel

import app.base.BasePresenter
import app.profile.factory.pagesCall

class GetAllPagesTask(private val viewModel: SplashViewModel, private val token: String) {
    
    suspend fun run() {
        viewModel.pages.value = BasePresenter.safeApiCall(pagesCall(viewModel.repository, token))
    }
    
}
