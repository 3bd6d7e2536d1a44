/*
 * Holds the getting-started screen's root layout and its continue and skip text views, all passed
 * in already found with no lookup here.
 */
package app.databinding

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** View binding for layout/fragment_getting_started.xml, built by GettingStartedFragment.createBinding. */
class FragmentGettingStartedBinding(
    private val rootView: ConstraintLayout,
    val btnContinue: TextView,
    val txtSkip: TextView
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
