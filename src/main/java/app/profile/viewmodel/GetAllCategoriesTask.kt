/*
 * Fetches categories through the splash view model's repository and stores the wrapped result in
 * its categories LiveData.
 */
package app.profile.viewmodel

import app.base.BasePresenter
import app.profile.factory.categoriesCall

class GetAllCategoriesTask(private val viewModel: SplashViewModel, private val token: String) {
    
    suspend fun run() {
        viewModel.categories.value = BasePresenter.safeApiCall(categoriesCall(viewModel.repository, token))
    }
    
}
