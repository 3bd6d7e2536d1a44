// Stand-in for the app maker's UI library (not served anywhere): tag list showing the tags or paged tags it is
// given, with loading and error states; a tap on a tag calls the listener.
package com.appmysite.baselibrary.tags

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import com.appmysite.baselibrary.utils.button
import com.appmysite.baselibrary.utils.text
import com.appmysite.baselibrary.utils.vertical
import tagmodel.TagItem
import tags.TagStyle
import tags.TagsListener

class AMSTagsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    private var listener: TagsListener? = null
    var pagingItems: LazyPagingItems<TagItem>? = null
    private val content = ComposeView(context)
    private val progress = ProgressBar(context)
    private val error = vertical(context)
    private val errorText = error.text(null, 15f)

    init {
        addView(content)
        addView(progress, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        error.gravity = Gravity.CENTER
        error.button("Retry") { listener?.onTimeoutRetry() }
        addView(error, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        progress.visibility = GONE
        error.visibility = GONE
    }

    fun setListener(tagsListener: TagsListener?) { listener = tagsListener }

    fun showLoading(show: Boolean) { progress.visibility = if (show) VISIBLE else GONE; if (show) error.visibility = GONE }

    fun hideLoading(from: String) { progress.visibility = GONE }

    fun showError(message: String, showRetry: Boolean) {
        progress.visibility = GONE
        errorText.text = message
        error.getChildAt(1).visibility = if (showRetry) VISIBLE else GONE
        error.visibility = VISIBLE
    }

    fun setTags(items: List<TagItem>, style: TagStyle) {
        error.visibility = GONE
        content.setContent { LazyColumn(Modifier.background(colorOf(style.backgroundColor, Color.Transparent))) {
            items(items.size) { Tag(items[it], style) }
        } }
    }

    /** Paged tags; composed by the caller so the paging items load as they are shown. */
    @Composable
    fun setPagingTags(items: LazyPagingItems<TagItem>, style: TagStyle) {
        pagingItems = items
        val refresh = items.loadState.refresh
        if (refresh is LoadState.Error && items.itemCount == 0) {
            Text("Could not load tags. Tap to retry.", Modifier.clickable { items.retry(); listener?.onTimeoutRetry() }.padding(16.dp))
            return
        }
        LazyColumn(Modifier.background(colorOf(style.backgroundColor, Color.Transparent))) {
            items(items.itemCount) { i -> items[i]?.let { Tag(it, style) } }
        }
    }

    @Composable
    private fun Tag(item: TagItem, style: TagStyle) = Text(
        "# " + (item.name ?: ""),
        Modifier.fillMaxWidth().padding(8.dp, 4.dp).background(colorOf(style.textBgColor, Color.Transparent))
            .clickable { listener?.onItemSelected(item); listener?.onTagClicked(item) }.padding(12.dp),
        color = colorOf(style.textColor, Color.Unspecified),
    )

    private fun colorOf(value: Any?, default: Color): Color = when (value) {
        is Color -> value
        is Int -> Color(value)
        is String -> try { Color(android.graphics.Color.parseColor(value)) } catch (e: Exception) { default }
        else -> default
    }
}
