/*
 * Builds an AdminViewModel around the given UserApi whenever the requested class is AdminViewModel
 * or one of its supertypes, and throws IllegalArgumentException for any other class.
 */
package app.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.cmsdata.UserApi
import app.profile.viewmodel.AdminViewModel

class AdminViewModelFactory(private val userApi: UserApi) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return if (modelClass.isAssignableFrom(AdminViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            AdminViewModel(userApi) as T
        } else {
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
