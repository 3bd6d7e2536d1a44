/*
 * Holds five Boolean LiveData flags for screen state. Only isDeleting and isError have setters,
 * and these set value directly, so they must be called on the main thread.
 */
package app.profile.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class UiStateViewModel : ViewModel() {
    val isLoading = MutableLiveData<Boolean>()
    val isSuccess = MutableLiveData<Boolean>()

    val isError = MutableLiveData<Boolean>()
    val isDeleting = MutableLiveData<Boolean>()
    val isLoggingOut = MutableLiveData<Boolean>()

    fun setIsDeleting(value: Boolean) { isDeleting.value = value }
    fun setError(value: Boolean) { isError.value = value }
}
