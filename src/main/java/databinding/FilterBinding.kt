/*
 * Typed references to the filter layout's list view and title bar, looked up by id under a
 * LinearLayout root.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.appmysite.baselibrary.filter.AMSFilterListView
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.prisanix.app231682.R

/** View binding for layout/filter.xml. */
class FilterBinding private constructor(
    private val rootView: LinearLayout,
    val categoryItems: AMSFilterListView,
    val titleBar: AMSTitleBar
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FilterBinding {
            // Inflated with the parent's layout params but detached; it joins the parent only when
            // attachToParent is true and parent is non-null.
            val root = inflater.inflate(R.layout.filter, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Casting the root throws if the layout's top view is not a LinearLayout.
         */
        @JvmStatic
        fun bind(root: View): FilterBinding =
            FilterBinding(root as LinearLayout, root.findViewById(R.id.category_items), root.findViewById(R.id.title_bar))
    }
}
