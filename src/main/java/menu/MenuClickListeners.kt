package menu

import android.view.View
import model.MenuItem

/** Title tap: opens the item. */
class ItemClickListener(private val adapter: MenuAdapter, private val item: MenuItem) : View.OnClickListener {
    override fun onClick(v: View?) = adapter.onRecyclerItemClicked(item)
}

/** Icon tap: shows the sub-menu of an item that has one, else opens the item. */
class ArrowClickListener(private val adapter: MenuAdapter, private val item: MenuItem) : View.OnClickListener {
    override fun onClick(v: View?) =
        if (item.subItems.isNullOrEmpty()) adapter.onRecyclerItemClicked(item) else adapter.onItemSelected(item)
}

/** Arrow tap: in the app bar list the sub-items fold open or shut in place; elsewhere the sub-menu is shown. */
class HolderClickListener(
    private val adapter: MenuAdapter, private val holder: MenuAdapter.MenuViewHolder,
    private val position: Int, private val item: MenuItem
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Items without children open directly, in whichever list they appear.
        if (item.subItems.isNullOrEmpty()) return adapter.onRecyclerItemClicked(item)
        if (!adapter.isAppBarRecycler) return adapter.onItemSelected(item)
        // Folding shut only hides the sub-list. Opening rebuilds it through bindSubMenu each time.
        if (holder.subRecycler.visibility == View.VISIBLE) holder.subRecycler.visibility = View.GONE
        else adapter.bindSubMenu(holder, position)
        // Redraws the row, with the item as payload, after either change.
        adapter.notifyItemChanged(position, item)
    }
}

/** Sub-row title tap: opens the item. */
class SubItemClickListener(private val adapter: SubMenuAdapter, private val item: MenuItem) : View.OnClickListener {
    override fun onClick(v: View?) = adapter.onItemClicked(item)
}

/** Sub-row arrow tap: folds the row's children open or shut. */
class SubHolderClickListener(
    private val holder: SubMenuAdapter.SubMenuViewHolder, private val adapter: SubMenuAdapter,
    private val position: Int, private val item: MenuItem
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (item.subItems.isNullOrEmpty()) return adapter.onItemClicked(item)
        // Works like the top-level fold, but nested rows fold in place in every list.
        if (holder.subRecycler.visibility == View.VISIBLE) holder.subRecycler.visibility = View.GONE
        else adapter.bindNestedMenu(holder, position)
        adapter.notifyItemChanged(position, item)
    }
}
