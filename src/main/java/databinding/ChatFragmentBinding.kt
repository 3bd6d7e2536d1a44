/*
 * Typed references to the chat layout's views. inflate creates the layout, and bind looks each
 * view up by id; customChatMainContentLayout is the root itself rather than a child.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.chatlibrary.AMSChatViewImpl
import com.prisanix.app231682.R

/** View binding for layout/chat_fragment.xml. */
class ChatFragmentBinding private constructor(
    private val rootView: LinearLayout,
    val chatwebview: AMSChatViewImpl,
    val customChatMainContentLayout: LinearLayout,
    val noInternet: ImageView,
    val titleBarChat: AMSTitleBar
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ChatFragmentBinding {
            // Inflated without attaching, so the parent only supplies layout params. It is added
            // by hand when asked, and nothing is added when parent is null.
            val root = inflater.inflate(R.layout.chat_fragment, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Throws ClassCastException if the root is not a LinearLayout.
         */
        @JvmStatic
        fun bind(root: View): ChatFragmentBinding = ChatFragmentBinding(
            root as LinearLayout, root.findViewById(R.id.chatwebview), root,
            root.findViewById(R.id.no_internet), root.findViewById(R.id.title_bar_chat)
        )
    }
}
