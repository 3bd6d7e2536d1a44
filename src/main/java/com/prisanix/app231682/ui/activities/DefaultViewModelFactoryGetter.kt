/*
 * Returns the wrapped activity's default view-model provider factory on each call, so it can be
 * passed as a zero-argument function.
 */
package com.prisanix.app231682.ui.activities

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultViewModelFactoryGetter(private val activity: ComponentActivity) :
    Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
