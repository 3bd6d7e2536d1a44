/*
 * Binds the consent layout, whose root is itself the consent view, so both properties refer to the
 * same object.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.prisanix.app231682.R
import com.appmysite.baselibrary.consent.AMSConsentView

/** View binding for layout/fragment_consent.xml. */
class FragmentConsentBinding private constructor(private val rootView: AMSConsentView, val consentView: AMSConsentView) : ViewBinding {
    override fun getRoot(): AMSConsentView = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentConsentBinding {
            // Inflates without attaching so the parent only supplies layout params. The root is
            // added to the parent only on request.
            val root = inflater.inflate(R.layout.fragment_consent, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * The root must be an AMSConsentView; any other view makes the cast throw.
         */
        @JvmStatic
        fun bind(root: View): FragmentConsentBinding = FragmentConsentBinding(root as AMSConsentView, root)
    }
}
