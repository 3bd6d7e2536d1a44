/*
 * Returns the wrapped activity's default view-model creation extras each time it is invoked as a
 * zero-argument function.
 */
package com.prisanix.app231682.ui.activities

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasGetter(private val activity: ComponentActivity) :
    Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        return activity.defaultViewModelCreationExtras
    }
}
