// Stand-in for the app maker's UI library (not served anywhere): paged post list (grid or list) showing the
// PagingData it is given, with sort and filter buttons, pull-to-refresh and a retry button.
package com.appmysite.baselibrary.custompost

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.appmysite.baselibrary.utils.button
import com.appmysite.baselibrary.utils.dp
import com.appmysite.baselibrary.utils.html
import com.appmysite.baselibrary.utils.text
import com.appmysite.baselibrary.utils.vertical
import com.bumptech.glide.Glide
import postlist.PostItem
import postlist.PostListListener
import postlist.UIState

class AMSPostListComposeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    var listener: PostListListener? = null
    var gridLayout = true
    var isSortApplied = false
    var isFilterApplied = false
    val topAdView = LinearLayout(context)
    val bottomAdView = LinearLayout(context)
    private val header = LinearLayout(context)
    private val stateText: TextView
    private val retry: View
    private val swipe = SwipeRefreshLayout(context)
    private val recycler = RecyclerView(context)
    private val adapter = PostAdapter()
    private var submitted = false

    /** Shows a list state (offline, empty, error) in place of the items. */
    inner class StateContent { fun setContent(state: UIState) = showState(state) }
    val composeView: StateContent? = StateContent()

    init {
        orientation = VERTICAL
        addView(topAdView)
        addView(header)
        stateText = text(null, 16f)
        retry = button("Retry") { listener?.onErrorRetry() }
        swipe.addView(recycler)
        swipe.setOnRefreshListener { listener?.refreshPosts() }
        addView(swipe, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        addView(bottomAdView)
        recycler.adapter = adapter
        adapter.addLoadStateListener { s ->
            when {
                s.refresh is LoadState.Loading -> if (adapter.itemCount == 0) showState(UIState.Loading)
                s.refresh is LoadState.Error -> { showState(UIState.Error); setRetry() }
                adapter.itemCount == 0 && s.append.endOfPaginationReached -> { showState(UIState.Empty); listener?.onDataEmpty() }
                else -> showState(null)
            }
            if (s.refresh !is LoadState.Loading) swipe.isRefreshing = false
        }
        recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(rv: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) listener?.onListIdle()
                if (!rv.canScrollVertically(1)) listener?.onLoadMore()
            }
        })
        showState(null)
        build()
        setUpGrid()
    }

    /** Rebuilds the sort and filter buttons; a dot marks an applied sort or filter. */
    fun build() {
        header.removeAllViews()
        header.text("Sort" + if (isSortApplied) " \u2022" else "", bold = true) { listener?.showSortDialog() }
        header.text("Filter" + if (isFilterApplied) " \u2022" else "", bold = true) { listener?.showFilterFragment() }
    }

    fun setUpGrid() {
        recycler.layoutManager = if (gridLayout) GridLayoutManager(context, 2) else LinearLayoutManager(context)
    }

    fun setRetry() { retry.visibility = VISIBLE }

    fun setRefresh(refresh: Boolean) { swipe.isRefreshing = refresh; if (refresh) adapter.refresh() }

    fun reload() {
        retry.visibility = GONE
        if (submitted) adapter.refresh() else listener?.refreshPosts()
    }

    suspend fun submitPagingData(data: PagingData<PostItem>) { submitted = true; adapter.submitData(data) }

    suspend fun submitListData(data: PagingData<PostItem>) = submitPagingData(data)

    private fun showState(state: UIState?) {
        stateText.text = when (state) {
            UIState.Loading -> "Loading\u2026"
            UIState.Empty -> "Nothing to show"
            UIState.Error -> "Something went wrong"
            UIState.OfflineEmpty -> "You are offline"
            null -> ""
        }
        stateText.visibility = if (state == null) GONE else VISIBLE
        if (state == null || state == UIState.Loading) retry.visibility = GONE
    }

    private inner class PostAdapter : PagingDataAdapter<PostItem, Holder>(object : DiffUtil.ItemCallback<PostItem>() {
        override fun areItemsTheSame(a: PostItem, b: PostItem) = a.id == b.id
        override fun areContentsTheSame(a: PostItem, b: PostItem) = a.id == b.id && a.title == b.title
    }) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(vertical(parent.context))
        override fun onBindViewHolder(holder: Holder, position: Int) { getItem(position)?.let { holder.bind(it) } }
    }

    private inner class Holder(val root: LinearLayout) : RecyclerView.ViewHolder(root) {
        val image = ImageView(root.context).also {
            root.addView(it, LayoutParams(LayoutParams.MATCH_PARENT, root.context.dp(150)))
        }
        val title = root.text(null, 16f, true)
        val meta = root.text(null, 12f)
        val excerpt = root.text(null, 14f)

        fun bind(item: PostItem) {
            val featured = item.isFeatured == true || item.isFeatured == 1 || item.isFeatured == "1"
            title.text = html((if (featured) "\u2605 " else "") + (item.title ?: ""))
            meta.text = listOfNotNull(item.formattedDate, item.username.takeIf { item.showUsername }).joinToString(" \u00b7 ")
            excerpt.text = html(item.excerptPreview ?: item.excerpt)
            image.scaleType = if (item.showCenterCrop) ImageView.ScaleType.CENTER_CROP else ImageView.ScaleType.FIT_CENTER
            image.visibility = if (item.imageUrl.isNullOrEmpty()) GONE else VISIBLE
            if (!item.imageUrl.isNullOrEmpty()) Glide.with(image).load(item.imageUrl).into(image)
            root.setOnClickListener { listener?.onItemSelected(item); listener?.openPost(item) }
        }
    }
}
