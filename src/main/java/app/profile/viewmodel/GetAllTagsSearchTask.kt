/*
 * Runs a tag search with the given key map through the splash repository;
 * SplashViewModel.getAllTagsSearch launches it and reads tagsSearch.
 */
package app.profile.viewmodel

import app.base.BasePresenter
import app.profile.factory.tagsSearchCall

class GetAllTagsSearchTask(private val viewModel: SplashViewModel, private val token: String,private val key : Map<String,String>) {
    
    suspend fun run() {
        viewModel.tagsSearch.value = BasePresenter.safeApiCall(tagsSearchCall(viewModel.repository, token,key))
    }
    
}
