/*
 * Returns the wrapped activity's view-model store on every call, serving as a zero-argument
 * function.
 */
package com.prisanix.app231682.ui.activities

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreGetter(private val activity: ComponentActivity) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
