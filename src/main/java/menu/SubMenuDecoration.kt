package menu

import androidx.recyclerview.widget.RecyclerView

/** Item decoration shared by the nested menu lists. */
typealias SubMenuDecoration = RecyclerView.ItemDecoration
