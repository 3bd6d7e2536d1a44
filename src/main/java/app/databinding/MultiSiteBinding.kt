/*
 * Binds the multi-site layout's LinearLayout root and its four children: merge view, heading,
 * container and title bar. inflate builds the tree and hands it to bind, which casts the root and
 * finds each child by id.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.appmysite.baselibrary.mergeapp.AMSMergeComposeView
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.prisanix.app231682.R

/** View binding for layout/multi_site.xml. */
class MultiSiteBinding private constructor(
    private val rootView: LinearLayout,
    val amsMergeApp: AMSMergeComposeView,
    val heading: TextView,
    val mergeRel: RelativeLayout,
    val titleBar: AMSTitleBar
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): MultiSiteBinding {
            val root = inflater.inflate(R.layout.multi_site, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * The root must be a LinearLayout or the cast throws. A missing id gives null to a
         * non-null parameter and throws NullPointerException.
         */
        @JvmStatic
        fun bind(root: View): MultiSiteBinding = MultiSiteBinding(
            root as LinearLayout, root.findViewById(R.id.ams_merge_app), root.findViewById(R.id.heading),
            root.findViewById(R.id.merge_rel), root.findViewById(R.id.title_bar)
        )
    }
}
