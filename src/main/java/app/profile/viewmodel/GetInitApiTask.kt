package app.profile.viewmodel

import app.base.BasePresenter
import app.profile.factory.InitApiContinuation

/**
 * Fills viewModel.initApi with the init call result; run must run on the main thread.
 */
class GetInitApiTask(private val viewModel: SplashViewModel, private val headers: String) {
    
    suspend fun run() {
        viewModel.initApi.value = BasePresenter.safeApiCall(InitApiContinuation(viewModel.repository, headers))
    }
    
}
