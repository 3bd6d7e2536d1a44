/*
 * Shows each error string it receives as a short toast on the home activity.
 */
package com.prisanix.app231682.ui.activities

import android.widget.Toast

class HomeErrorToastShower(private val activity: HomeActivity) : Function1<String, Unit> {
    override fun invoke(error: String) {
        Toast.makeText(activity, error, Toast.LENGTH_SHORT).show()
    }
}
