/*
 * Binds a list of menu rows for a RecyclerView: each row shows an HTML-stripped title, an optional
 * icon loaded by Glide, and arrows that mark rows with sub-items. The constructor flags pick the
 * mode. An app-bar list expands sub-items inline with down and up arrows. Any other list shows a
 * right arrow and uses typefaceColor and iconColor when they are given. bindSubMenu fills a row's
 * inner RecyclerView with a SubMenuAdapter whose clicks go to onRecyclerItemClicked, and it makes
 * that inner list visible, which the next bind reads to choose the arrow. colorTheme and
 * subDecoration are public vars read on later binds and sub-adapter builds.
 */
package menu

import android.content.Context
import android.graphics.Color
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.prisanix.app231682.R
import model.ColorItem
import model.MenuItem
import app.theme.AppUtils
import app.theme.ThemeColors
import app.utils.AppSettings

class MenuAdapter(items: ArrayList<MenuItem>, private val context: Context,
                  val isAppBarRecycler: Boolean,
                  private val app_display_data_load_icon: Boolean,
                  private val app_display_data_load_title:Boolean,
                  private val typefaceColor:Int?,
                  private val iconColor:Int?,
                  val onRecyclerItemClicked: (MenuItem) -> Unit,
                  val onItemSelected: (MenuItem) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * getItemCount and every bind read this list, so assigning a new list does not redraw rows by
     * itself; RecyclerView still needs a notify call.
     */
    var items: List<MenuItem> = items
    /**
     * Read only when the row is in an app-bar list or typefaceColor is null, and then only the
     * title takes its hexColor.
     */
    var colorTheme: ColorItem? = null
    /**
     * Holds only the sub-adapter built by the latest bindSubMenu call; each call replaces it.
     */
    var subAdapter: SubMenuAdapter?=null
    /**
     * Copied into each sub-adapter that bindSubMenu builds after it is set; sub-adapters built
     * earlier keep what they had.
     */
    var subDecoration:SubMenuDecoration?=null

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever returns MenuViewHolder.
        val holder = viewHolder as MenuViewHolder
        val item = items[position]

        val defaultColor = AppUtils.defaultTextColor()

        if (app_display_data_load_title) {
            holder.title.visibility = View.VISIBLE
        } else {
            holder.title.visibility = View.GONE
        }
        // Only the last row loses its bottom margin; other rows get back the layout's 4dp.
        if (position == items.size - 1){
            (holder.rootLayout.layoutParams as LinearLayout.LayoutParams).bottomMargin = 0
        } else {
            (holder.rootLayout.layoutParams as LinearLayout.LayoutParams).bottomMargin =
                (4 * context.resources.displayMetrics.density).toInt()
        }
        // The HTML is parsed to plain text so that tags never show in the row. The same text is
        // then handed to AppSettings.loadHtml, and the row title is replaced whenever the
        // MenuTitleSetter is invoked with a result.
        val html = Html.fromHtml(item.title.orEmpty(), Html.FROM_HTML_MODE_COMPACT).toString()
        holder.title.text = html
        AppSettings.loadHtml(
            Html.fromHtml(item.title.orEmpty(), Html.FROM_HTML_MODE_COMPACT).toString(),
            MenuTitleSetter(holder)
        )


        // Color choice: a non-app-bar list with typefaceColor paints the title and all three
        // arrows in it. Otherwise a colorTheme hexColor colors only the title, and if there is
        // none, the default color is used. For example, an app-bar list given typefaceColor still
        // falls through to the colorTheme or default branch.
        if (!isAppBarRecycler && typefaceColor != null) {
            holder.title.setTextColor(typefaceColor)
            holder.downArrow.setColorFilter(typefaceColor)
            holder.upArrow.setColorFilter(typefaceColor)
            holder.rightArrow.setColorFilter(typefaceColor)

        } else  {

            if(colorTheme != null  && colorTheme!!.hexColor != null){
                // Color.parseColor throws IllegalArgumentException if the string is not a color it
                // can parse.
                holder.title.setTextColor(Color.parseColor(colorTheme!!.hexColor.toString()))
            }else{
                holder.title.setTextColor(defaultColor)
                holder.downArrow.setColorFilter(defaultColor)
                holder.upArrow.setColorFilter(defaultColor)
                holder.rightArrow.setColorFilter(defaultColor)
            }
        }

        // The icon is shown only when both the adapter flag and item.showIcon are true. With a
        // null iconUrl no load starts, so the view keeps the drawable it already has.
        if (app_display_data_load_icon) {
            if (!item.showIcon){
                holder.iconView.visibility = View.GONE
            }else{
                holder.iconView.visibility = View.VISIBLE
                // Load the icon using Glide asynchronously
                item.iconUrl?.let {
                    Glide.with(context)
                        .asDrawable()
                        .load(it)
                        .into(holder.iconView)
                }
            }

        } else {
            holder.iconView.visibility = View.GONE
        }
        // If theme is set, modify the tint
        if (ThemeColors.isThemeSet(item.theme_key, item.theme_type)) {
            // App-bar icons are tinted with the default text color. Other lists use iconColor only
            // when it is non-null, and otherwise the tint is left as it is.
            if (isAppBarRecycler) {
                holder.iconView.setColorFilter(defaultColor)
            } else if (!isAppBarRecycler && iconColor != null) {
                holder.iconView.setColorFilter(iconColor)
            }
        }




        //------- Sub Menu
        if (!item.subItems.isNullOrEmpty()) {
            // The arrow state comes from the inner list's visibility, which bindSubMenu sets to
            // VISIBLE. So a row that has been expanded shows the up arrow on its next bind, and a
            // collapsed one shows the down arrow.
            if (isAppBarRecycler) {
                if (holder.subRecycler.visibility == View.VISIBLE){
                    holder.downArrow.visibility = View.GONE
                    holder.upArrow.visibility = View.VISIBLE
                }else{
                    holder.downArrow.visibility = View.VISIBLE
                    holder.upArrow.visibility = View.GONE
                }
            }
            else {
                // Outside the app bar, sub-items are shown by the right arrow alone. It is turned
                // 180 degrees for right-to-left layouts so that it points toward the reading end.
                holder.downArrow.visibility = View.GONE
                holder.upArrow.visibility = View.GONE
                holder.rightArrow.visibility = View.VISIBLE
                if (AppUtils.isRtl){
                    holder.rightArrow.rotation = 180F
                }

            }
        } else {
            holder.downArrow.visibility = View.GONE
            holder.upArrow.visibility = View.GONE
            holder.rightArrow.visibility = View.GONE
        }


        // The title and icon listeners get the adapter and the item. The arrow layout listener
        // also gets the holder and position, the same pair that bindSubMenu takes.
        holder.title.setOnClickListener (ItemClickListener(this, item));
        holder.iconView.setOnClickListener(ArrowClickListener(this, item))
        //---for holder layout only
        holder.arrowLayout.setOnClickListener(HolderClickListener(this, holder, position,item))
    }

    /**
     * attachToRoot is false because RecyclerView attaches the row view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.ams_menu_item_recycler, parent, false)
        return MenuViewHolder(view)
    }

    /**
     * Finds each row view once per holder, so binding a recycled holder does no lookups.
     */
    class MenuViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = itemView.findViewById(R.id.tv_menu_item_name)
        val iconView: ImageView = itemView.findViewById(R.id.img_icon)
        val downArrow:ImageView = itemView.findViewById(R.id.dataItemdownArrow)
        val upArrow:ImageView = itemView.findViewById(R.id.dataItemupArrow)
        val rightArrow:ImageView = itemView.findViewById(R.id.dataItemRightArrow)
        val arrowLayout: LinearLayout = itemView.findViewById(R.id.arrow_linear)

        val subRecycler: RecyclerView = itemView.findViewById(R.id.menu_sub_recycler)
        val rootLayout: RelativeLayout = itemView.findViewById(R.id.rootMenu)
    }


    /**
     * Precondition: the item at position must have non-null subItems, since the cast to
     * MutableList fails on null. Each call builds a fresh SubMenuAdapter and layout manager, so
     * earlier nested state is discarded. Sub-item clicks go to onRecyclerItemClicked, not
     * onItemSelected.
     */
    fun bindSubMenu(holder: MenuViewHolder, position: Int){
        val item = items[position]

        val subList  = item.subItems as MutableList<MenuItem>
        subAdapter = SubMenuAdapter(subList,context){
            onRecyclerItemClicked(it)

        }
        if (subDecoration != null){
            subAdapter!!.subDecoration = subDecoration
        }
        // Setting this before the adapter is attached is what makes onBindViewHolder show the up
        // arrow on the next bind.
        holder.subRecycler.visibility = View.VISIBLE
        holder.subRecycler.apply {
            layoutManager = LinearLayoutManager(context)
            isNestedScrollingEnabled = true
            adapter = subAdapter
        }
    }


}
