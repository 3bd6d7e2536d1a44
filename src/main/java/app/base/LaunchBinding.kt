package app.base

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** View binding for layout/fragment_launch_screen.xml, built by LaunchFragment.createBinding. */
class LaunchBinding(private val rootView: ConstraintLayout) : ViewBinding {
    /**
     * Returns the ConstraintLayout given at construction.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
