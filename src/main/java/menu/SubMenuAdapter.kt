/*
 * Binds the rows of a sub-menu list, each with an HTML-stripped title, the default text color, a
 * Glide icon when a URL is present, and down or up arrows for rows that have their own sub-items.
 * bindNestedMenu builds a child SubMenuAdapter for a row's subItems, so nesting can go to any
 * depth. Each child forwards its clicks through its parent's onItemClicked up to the callback
 * given to the first level. subDecoration is handed down to each child that is built after it is
 * set.
 */
package menu

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.prisanix.app231682.R
import model.MenuItem
import app.theme.AppUtils
import app.theme.ThemeColors
import app.utils.AppSettings

class SubMenuAdapter(private val itemList: List<MenuItem>, private val context: Context,
                     val onItemClicked: (MenuItem) -> Unit): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds only the child built by the latest bindNestedMenu call.
     */
    var nestedAdapter: SubMenuAdapter? = null
    var subDecoration: SubMenuDecoration? = null

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only returns SubMenuViewHolder.
        val holder = viewHolder as SubMenuViewHolder
        val item = itemList[position]

        val defaultColor = AppUtils.defaultTextColor()
        val html = Html.fromHtml(item.title.orEmpty(), Html.FROM_HTML_MODE_COMPACT).toString()

        holder.title.text = html
        // The parsed text is shown at once, and SubMenuTitleSetter replaces it whenever loadHtml
        // invokes it with a result.
        AppSettings.loadHtml(
            Html.fromHtml(item.title.orEmpty(), Html.FROM_HTML_MODE_COMPACT).toString(),
            SubMenuTitleSetter(holder)
        )

            // Sub-rows always use the default color; there are no typeface or theme overrides at
            // this level.
            holder.title.setTextColor(defaultColor)
            holder.downArrow.setColorFilter(defaultColor)
            holder.upArrow.setColorFilter(defaultColor)

            // Unlike the top level, no showIcon check is made here, so a load starts whenever
            // iconUrl is non-null.
            item.iconUrl?.let {
                Glide.with(context)
                    .asDrawable()
                    .load(it)
                    .into(holder.iconView)
            }

        // If theme is set, modify the tint
        if (ThemeColors.isThemeSet(item.theme_key, item.theme_type)) {

            holder.iconView.setColorFilter(defaultColor)
        }

        //------- Sub Menu
        if (!item.subItems.isNullOrEmpty()) {

            // The arrow is chosen from the child list's visibility, which bindNestedMenu sets to
            // VISIBLE, so an expanded row shows the up arrow.
            if (holder.subRecycler.visibility == View.VISIBLE){
                holder.downArrow.visibility = View.GONE
                holder.upArrow.visibility = View.VISIBLE
            }else{
                holder.downArrow.visibility = View.VISIBLE
                holder.upArrow.visibility = View.GONE
            }
            
        }else{
            holder.downArrow.visibility = View.GONE
            holder.upArrow.visibility = View.GONE
        }

        holder.title.setOnClickListener (SubItemClickListener(this, item));
        // The arrow layout listener gets the holder and position, the same pair that
        // bindNestedMenu takes.
        holder.arrowLayout.setOnClickListener(SubHolderClickListener(holder, this, position, item))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.ams_menu_sub_item_recycler, parent, false)
        return SubMenuViewHolder(view)
    }

    class SubMenuViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = itemView.findViewById(R.id.tv_menu_item_name)
        val iconView: ImageView = itemView.findViewById(R.id.img_icon)
        val downArrow:ImageView = itemView.findViewById(R.id.dataItemdownArrow)
        val upArrow:ImageView = itemView.findViewById(R.id.dataItemupArrow)
        val arrowLayout: LinearLayout = itemView.findViewById(R.id.arrow_linear)
        val subRecycler: RecyclerView = itemView.findViewById(R.id.menu_sub_recycler)
    }


    /**
     * subItems must be non-null at position, or the cast fails. A click three levels deep runs
     * that level's lambda, which calls the second level's onItemClicked, whose lambda calls the
     * first level's onItemClicked, ending in MenuAdapter's onRecyclerItemClicked.
     */
    fun bindNestedMenu(holder: SubMenuViewHolder, position: Int){
        val item = itemList[position]

        val subList  = item.subItems as MutableList<MenuItem>
        nestedAdapter = SubMenuAdapter(subList,context){
            onItemClicked(it)

        }
        if (subDecoration != null){
            nestedAdapter!!.subDecoration = subDecoration
        }
        holder.subRecycler.visibility = View.VISIBLE
        holder.subRecycler.apply {
            layoutManager = LinearLayoutManager(context)
            isNestedScrollingEnabled = true
            adapter = nestedAdapter
        }
    }


}
