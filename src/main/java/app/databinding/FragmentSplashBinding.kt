package app.databinding

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** View binding for layout/fragment_splash.xml, built by SplashFragment.createBinding. */
class FragmentSplashBinding(private val rootView: ConstraintLayout) : ViewBinding {
    /**
     * Returns the ConstraintLayout given at construction.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
