/*
 * Holds the language screen's root ConstraintLayout and language view, both passed in already
 * built.
 */
package app.base

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.appmysite.baselibrary.language.AMSLanguageView

/** View binding for layout/fragment_language_compose.xml, built by LanguageFragment.createBinding. */
class LanguageBinding(private val rootView: ConstraintLayout, val amsLanguageView: AMSLanguageView) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
