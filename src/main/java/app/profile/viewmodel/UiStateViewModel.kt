package app.profile.viewmodel

import androidx.lifecycle.h0_2
import androidx.lifecycle.t

class UiStateViewModel : h0_2() {
    val isLoading = t<Boolean>()
    val isSuccess = t<Boolean>()

    init {
        // This instance is created and discarded; no field keeps it.
        t<Boolean>()
    }

    val isError = t<Boolean>()
    val isDeleting = t<Boolean>()
    val isLoggingOut = t<Boolean>()
}
