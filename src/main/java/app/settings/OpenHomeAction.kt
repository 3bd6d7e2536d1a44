/*
 * Asks the hosting HomeActivity to open home, then removes the given fragment through that
 * fragment's own removeFragment.
 */
package app.settings

import com.prisanix.app231682.ui.activities.HomeActivity

class OpenHomeAction(private val fragment: EmptyStateFragment) : () -> Unit {
    override fun invoke() {
        (fragment.requireActivity() as HomeActivity).openHome()
        fragment.removeFragment(fragment)
    }
}
