/*
 * Shows any message string passed in as a short toast on the home activity.
 */
package com.prisanix.app231682.ui.activities

import android.widget.Toast

class HomeToastShower(private val activity: HomeActivity) : Function1<String, Unit> {
    override fun invoke(s: String) {
        Toast.makeText(activity, s, Toast.LENGTH_SHORT).show()
    }
}
