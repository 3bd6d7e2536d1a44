/*
 * Calls the init API through the splash view model's repository and stores the wrapped result in
 * initApi.
 */
package app.profile.viewmodel

import app.base.BasePresenter
import app.profile.factory.initApiCall

class GetInitApiTask(private val viewModel: SplashViewModel, private val token: String) {
    
    suspend fun run() {
        viewModel.initApi.value = BasePresenter.safeApiCall(initApiCall(viewModel.repository, token))
    }
    
}
