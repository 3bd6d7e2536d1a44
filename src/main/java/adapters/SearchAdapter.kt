/*
 * Shows a list of strings as padded, full-width text rows and passes the tapped row's string to
 * onClick. Each row is a plain TextView built in code rather than from a layout file.
 */
package adapters

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** Lists the saved searches of one type ("post", "tag" or "category"); tapping a row hands its text back. */
class SearchAdapter(
    private val items: ArrayList<String>,
    private val context: Context,
    searchType: String,
    private val onClick: (Any) -> Unit
) : RecyclerView.Adapter<SearchAdapter.Holder>() {

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(TextView(context).apply {
        /**
         * Converts 16 dp to pixels for this screen's density. For example, a density of 2.0 gives
         * 32 px on each side.
         */
        val pad = (16 * context.resources.displayMetrics.density).toInt()
        setPadding(pad, pad, pad, pad)
        textSize = 16f
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.text.text = items[position]
        // The position is read at tap time, not at bind time, so a row that has moved since it was
        // bound still reports its current item.
        holder.text.setOnClickListener { onClick(items[holder.bindingAdapterPosition]) }
    }

    override fun getItemCount() = items.size
}
