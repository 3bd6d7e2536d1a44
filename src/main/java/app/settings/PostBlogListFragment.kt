/*
 * Shows a paged list of posts, reading layout switches from cached CMS settings and from the
 * launch arguments. It then builds query parameters for sorting, search, paging, categories, tags
 * and attribute filters, hands them to the view model, and collects the posts flow into the
 * compose list view. A sort choice from the dialog, or attributes loaded while the filter screen
 * is open, sets needsRefresh and calls reloadPosts. From then on, each reload cancels the previous
 * refresh collector before starting a new one. The filter screen reads editingFilter through
 * getFilterSnapshot and writes back through onFilterApplied, which also publishes an attribute map
 * to the settings manager. postsById keeps pages reported through cachePost, so openPost can hand
 * the chosen page to the detail screen.
 */
package app.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingData
import app.base.BaseFragment
import app.cmsdata.CmsSettingsManager
import app.profile.factory.SplashRepository
import app.profile.viewmodel.SplashViewModel
import com.appmysite.baselibrary.custompost.AMSPostListComposeView
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.prisanix.app231682.network.models.AttributeValues
import com.prisanix.app231682.network.models.ValueListFilter
import com.prisanix.app231682.network.response.GetAllPagesResponseList
import com.prisanix.app231682.network.response.settingsResponse.SettingsResponse
import com.prisanix.app231682.network.response.settingsResponse.WebViewAds
import com.prisanix.app231682.ui.activities.HomeActivity
import app.theme.ColorParser
import databinding.FragmentPostBlogListBinding
import filter.FilterProvider
import app.listeners.SearchListener
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import android.util.Log
import postlist.PostItem
import postlist.PostListListener
import postlist.UIState
import sort.SortDialog
import sort.SortItemListener
import sort.SortList
import sort.SortOption
import com.appmysite.baselibrary.titlebar.AMSTitleBar.TitleBarListener
import utils.NetworkUtils
import java.util.ArrayList
import java.util.HashMap

/**
 * Acts as the listener for its own title bar, list view, filter screen and sort dialog, and also
 * for the view model once setListener is called.
 */
class PostBlogListFragment : BaseFragment<SplashViewModel, FragmentPostBlogListBinding, SplashRepository>(),
    TitleBarListener, SearchListener, PostListListener, FilterProvider, SortItemListener {

    // Order requested from the API through the "sorting" parameter
    private enum class SortOrder { ASC, DESC, FEATURED }

    /**
     * When the "allPost" argument is true, the category, tag and search arguments are never read,
     * so reloads send none of them.
     */
    private var allPost: Boolean = false
    // Set while the filter screen is open; loaded attributes are applied only then
    private var loadPending = false
    /**
     * Recomputed on each accepted attribute load and pushed to the list view as isFilterApplied.
     */
    private var hasActiveFilter: Boolean = false
    /**
     * DESC matches the "Latest" option, which setupSortOptions preselects with id 0.
     */
    private var sortOrder: SortOrder = SortOrder.DESC
    /**
     * Stays empty unless a "searchValue" argument is read; if getString returns null, reloadPosts
     * puts no "search" key at all.
     */
    private var searchText: String? = ""
    /**
     * Replaced with a new map on every reload that has network and an API key; refreshPosts
     * resends the last one before reloading.
     */
    private var queryParams = hashMapOf<String, String>()

    /**
     * Never reassigned; onFilterApplied and onViewCreated change its contents in place, so
     * getAppliedFilter always returns the same instance.
     */
    private val appliedFilter: ValueListFilter = ValueListFilter()

    private var editingFilter: ValueListFilter = ValueListFilter()
    /**
     * Once editingFilter holds attributes, the same object is returned, so edits made on the
     * filter screen carry over between openings. Otherwise editingFilter is replaced by a deep
     * copy of appliedFilter, so edits to the snapshot do not reach appliedFilter.
     */
    override fun getFilterSnapshot(): ValueListFilter {
        if (editingFilter.getAttributeList().isNotEmpty()) {
            return editingFilter
        }

        editingFilter = ValueListFilter()
        editingFilter = appliedFilter.deepCopy()
        return editingFilter
    }

    override fun getAppliedFilter(): ValueListFilter = appliedFilter

    override fun showFilterFragment() {
        // Must be set before the filter screen is added, because onAttributesLoaded ignores every
        // callback while this flag is false.
        loadPending = true
        val listFragment = FilterFragment().apply {
            filterSource = this@PostBlogListFragment
        }
        addFragment(listFragment)
    }

    /**
     * Copies the category, tag and attribute lists from the filter screen's result into
     * appliedFilter.
     */
    override fun onFilterApplied(filter: ValueListFilter) {


        val categories = filter.getCategoriesList()
        appliedFilter.setCategoriesList(categories)
        appliedFilter.setTagList(filter.getTagList())
        appliedFilter.setAttributeList(filter.getAttributeList())

        // The map is rebuilt on every apply, so an empty applied list pushes an empty map.
        attributesById = HashMap()
        // The map is keyed by each attribute's aId as text, so two attributes with the same aId
        // leave only the later one.
        if (!appliedFilter.getAttributeList().isNullOrEmpty()) {
            appliedFilter.getAttributeList().forEach { attribute ->
                attributesById[attribute.aId.toString()] = attribute
            }
        }
        CmsSettingsManager.getInstance().setAttributesById(attributesById)
    }

    /**
     * Filled once by setupSortOptions and given to every dialog as the same instance, so the
     * selected flags set in onSortItemClicked show up the next time the dialog opens.
     */
    private val sortOptions: SortList = SortList()
    private var sortDialog: SortDialog? = null

    private var postListView: AMSPostListComposeView? = null
    /**
     * Keyed by page id and emptied in onViewCreated and on each networked reload, so only pages
     * reported since the latest reload can be opened with cached data.
     */
    private var postsById: HashMap<String?, GetAllPagesResponseList?> = hashMapOf()
    private var attributesById: HashMap<String, AttributeValues> = HashMap()

    /**
     * False only until the first sort, filter load or refresh; nothing here sets it back, so every
     * later reload takes the refresh branch.
     */
    private var needsRefresh :Boolean = false
    /**
     * Holds only the refresh collector; the two collectors started on the first load are not kept
     * here.
     */
    private var refreshJob: Job? = null
    /**
     * Both lists come from the launch arguments and stay null when allPost is true or the keys are
     * absent.
     */
    private var categoryIds: ArrayList<String>? = null
    private var tagIds: ArrayList<String>? = null

    /**
     * Kept as true unless the settings give a postsViewStyle.
     */
    private var gridLayout:Boolean = true
    private var title : String?="Blogs"

    /**
     * Bound in onViewCreated before setupAds runs, which reads both.
     */
    private lateinit var adTopView: LinearLayout
    private lateinit var adBottomView: LinearLayout

    override fun getViewModelClass() = SplashViewModel::class.java
    override fun createRepository() = SplashRepository(helper().createApiService() as app.cmsdata.ApiService, database , networkManager)

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentPostBlogListBinding {
        return FragmentPostBlogListBinding.inflate(inflater, container, false)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val arguments = arguments
        // Drops cached pages, so a recreated view starts without stale entries.
        postsById = HashMap()
        postListView = binding.postView
//adding listener to view
        if(postListView != null) {
            postListView!!.listener = this
        }

        // When no settings are cached, the defaults for grid, author and date stay, and setupAds
        // receives null.
        val layoutSettings = CmsSettingsManager.getInstance().loadSettings(requireContext())
        if(layoutSettings != null){
            if(layoutSettings.post_settings != null){
                // A missing value falls back to 0 for both the publish-date and author switches.
                CmsSettingsManager.getInstance().showPublishDateListing = layoutSettings.post_settings?.showPublishDateListing ?: 0

                CmsSettingsManager.getInstance().showAuthor = layoutSettings.post_settings?.showAuthor ?: 0

                if(layoutSettings.post_settings?.postsViewStyle != null) {
                    // The comparison is case-sensitive, so only exactly "grid" keeps the grid;
                    // "Grid" or "list" switches to a list.
                    gridLayout = layoutSettings.post_settings?.postsViewStyle.equals("grid", false)
                }

                // The search button appears only when enablePostSearch is exactly 1.
                if(layoutSettings.post_settings?.enablePostSearch != null && layoutSettings.post_settings?.enablePostSearch == 1){
                    binding.titleBarPosts.setRightButton(AMSTitleBar.RightButton.SEARCH)
                }

            }
        }

        adTopView = binding.postView.topAdView
        adBottomView = binding.postView.bottomAdView

        // Registers this fragment before any load, so view-model callbacks such as cachePost and
        // onAttributesLoaded reach it.
        viewModel.setListener(this)

        // Any failure while reading the flag falls back to showing filtered posts, with allPost
        // false.
        try {
            if (arguments != null) {
                if (arguments.containsKey("allPost")) {
                    allPost = arguments.getBoolean("allPost")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            allPost = false
        }
        try {

            if (arguments != null) {
                if (arguments.containsKey("postTitle")) {
                    title = arguments.getString("postTitle")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (!allPost) {
            try {
                if (arguments != null) {
                    if (arguments.containsKey("categoryId")) {
                        categoryIds = arguments.getStringArrayList("categoryId")
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            try {
                if (arguments != null) {
                    if (arguments.containsKey("tagId")) {
                        tagIds = arguments.getStringArrayList("tagId")
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            var fromSearch = false
            try {
                if (arguments != null){
                    if (arguments.containsKey("fromSearch")){
                        fromSearch = arguments.getBoolean("fromSearch")
                    }

                    if (arguments.containsKey("searchValue")){
                        searchText = arguments.getString("searchValue")
                    }
                }
            }catch (e:Exception){e.printStackTrace()}


            // Categories take precedence: the filter is marked as tag-based only when no category
            // ids were passed but tag ids were.
            val hasCategories = categoryIds?.isNotEmpty() == true
            if (hasCategories) {
                appliedFilter.setFormCategory(true)
            } else {
                val hasTags = tagIds?.isNotEmpty() == true
                if (hasTags) {
                    appliedFilter.setFormTags(true)
                }
            }

        }
        // gridLayout must be set before build and setUpGrid so that the first layout uses it.
        postListView?.apply {
            this.gridLayout = this@PostBlogListFragment.gridLayout
            build()
            setUpGrid()
        }


        // With no network and offline mode off, the list shows the offline-empty state with a
        // retry action, and no query is built.
        if (NetworkUtils.isNetworkAvailable(requireContext())|| ColorParser.isOfflineMode) {
            reloadPosts()
        } else {
            binding.postView.composeView?.setContent(UIState.OfflineEmpty)
            binding.postView.setRetry()
        }

        // These run after the first load has started; the sort list is filled last, so the dialog
        // has options only after onViewCreated finishes.
        setupTitleBar()

        setupAds(layoutSettings)
        setupSortOptions()
    }

    /**
     * Submitted text is not used here; search instead opens PostSearchFragment from the title bar.
     */
    override fun onSearchSubmitted(textValue: String) {
    }

    override fun onLoadMore() {
    }

    override fun onListIdle() {
    }

    /**
     * Marks only the option whose id matches as selected, then maps the id to an order. For
     * example, id 2 gives ASC, which reloadPosts sends as "asc". An unknown id keeps the current
     * order but still reloads. If the list has no items, nothing changes.
     */
    override fun onSortItemClicked(name: String, id: Int) {
        Log.i("Base Library","ItemClicked")

        val items = sortOptions.items
        if (items != null) {
            items.forEach {
                it.selected = id == it.id
            }
            sortOrder = when (id) {
                0 -> {
                    SortOrder.DESC
                }

                1 -> {
                    SortOrder.FEATURED
                }

                2 -> {
                    SortOrder.ASC
                }

                else -> {
                    sortOrder
                }
            }
            // Forces the refresh branch, so the previous refresh collector is cancelled instead of
            // new ones piling up.
            needsRefresh=true
            NetworkUtils.printLog("Latest Sort Called")
            reloadPosts()

            postListView?.apply {
                // Rebuilds the list view so that it can show that a sort is active.
                isSortApplied = true
                build()
            }
        }
    }

    override fun onItemSelected(itemId: PostItem) {
    }

    /**
     * The left-button action is delegated to the base fragment.
     */
    override fun onLeftButtonClick(button: AMSTitleBar.LeftButton) {
        addTitleBarFragment(button, this)
    }
    override fun onRightButtonClick(action: AMSTitleBar.RightButton) {
        // Only the search button is handled; PostSearchFragment gets "fromSearch" set to true.
        if (action == AMSTitleBar.RightButton.SEARCH) {
            addFragment(PostSearchFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("fromSearch", true)
                }
            })
        }

    }

    private fun setupTitleBar(){
        // A null title, from a "postTitle" argument without a value, shows an empty heading.
        binding.titleBarPosts.setTitleBarHeading(title?:"")
        binding.titleBarPosts.setTitleBarListener(this)

        arguments?.let {
            try {
                // The left button changes only when opened from the bottom bar: MENU when
                // HomeActivity is shown as a tab, NONE otherwise. A failed activity cast is
                // printed and the button is left alone.
                if (it.containsKey("fromBottom") && it.getBoolean("fromBottom")) {
                    if ((requireActivity() as HomeActivity).isShownAsTab()) {
                        binding.titleBarPosts.setLeftButton(AMSTitleBar.LeftButton.MENU)
                    } else {
                        binding.titleBarPosts.setLeftButton(AMSTitleBar.LeftButton.NONE)
                    }
                }
            }catch (e:Exception){e.printStackTrace()}
        }
    }

    /**
     * Any exception, including a null settingsResponse, is printed and ignored. The monetization
     * settings are read only when implementationVersion is null or "1".
     */
    private fun setupAds(response: SettingsResponse?) {
        try {
            requireActivity()
            val implementationVersion = CmsSettingsManager.getInstance().settingsResponse!!.implementationVersion
            if (implementationVersion != null && implementationVersion != "1") {
                // Both ad containers must have been bound by now
                adTopView
                adBottomView
            } else if (response != null) {
                val blogListsPageToggle = response.app_monetization?.android?.blogListsPageToggle
                if (blogListsPageToggle != null) {
                    // Continues only when the toggle is non-zero and the first ad in the list has
                    // a non-empty unit id; this path only logs that ad's unit id and position.
                    if (response.app_monetization?.android?.blogListsPageToggle != 0) {
                        val blogListsPageAds: ArrayList<WebViewAds>? = response.app_monetization?.android?.blogListsPageAds
                        if (blogListsPageAds != null && blogListsPageAds.size > 0) {
                            val adUnitId = response.app_monetization?.android?.blogListsPageAds?.get(0)?.ad_unit_id
                            if (!adUnitId.isNullOrEmpty()) {
                                val ad = blogListsPageAds[0]
                                val unitId = ad.ad_unit_id ?: ""
                                val position = ad.ad_position ?: ""
                                val topView = postListView?.topAdView
                                val bottomView = postListView?.bottomAdView
                                requireContext()
                                NetworkUtils.printLog("No Ad---- $unitId ---- $position,$topView,$bottomView ")
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    
    /**
     * The ids 0, 1 and 2 must match the cases in onSortItemClicked; "Latest" starts selected to
     * match the DESC default.
     */
    private fun setupSortOptions() {
        val list : ArrayList<SortOption> = ArrayList()
        list.add(SortOption("Latest", 0, true))
        list.add(SortOption("Featured", 1, false))
        list.add(SortOption("Oldest", 2, false))

        sortOptions.items = list.toList()
    }

    override fun showSortDialog() {
        sortDialog = SortDialog().apply {
            this.sortList = sortOptions

            // A separate fallback list is used only when the shared list has no items, so
            // selections made in that dialog do not reach sortOptions.
            if (sortList?.items.isNullOrEmpty()) {
                sortList = SortList()

                val list : ArrayList<SortOption> = ArrayList()
                list.add(SortOption("Latest", 0, false))
                list.add(SortOption("Latest", 1, false))
                list.add(SortOption("Price low to high",2, false))
                list.add(SortOption("Price high to low",3, false))

                sortList?.items = list.toList()
            }

            // Indexes the options by id inside the dialog.
            if (!sortList?.items.isNullOrEmpty()) {
                sortList?.items?.forEach {
                    optionsById[it.id] = it
                }
            }
        }
        // Receives the selected sort option
        sortDialog?.listener = this@PostBlogListFragment

        sortDialog?.also {
            // Shown through the activity's fragment manager, so the dialog does not depend on this
            // fragment's child fragments.
            it.show(requireActivity().supportFragmentManager, it.tag)
        }

    }

    /**
     * Collected only on the first load; it passes each paging snapshot to submitPagingData.
     */
    class PostsSubmitCallback(private val fragment: PostBlogListFragment) : FlowCollector<PagingData<PostItem>> {
        override suspend fun emit(value: PagingData<PostItem>) {
            NetworkUtils.printLog("submit Data called")
            fragment.postListView?.submitPagingData(value)

        }
    }

    /**
     * Collected alongside PostsSubmitCallback on the first load, on the same flow, but it sends
     * each snapshot to submitListData.
     */
    class SubmitListCallback(private val fragment: PostBlogListFragment) : FlowCollector<PagingData<PostItem>> {
        override suspend fun emit(value: PagingData<PostItem>) {
//submit the page to the list adapter
            fragment.postListView?.submitListData(value)
        }
    }

    /**
     * Used for every reload after the first; each reload replaces the previous one's collector.
     */
    class RefreshSubmitCallback(private val fragment: PostBlogListFragment) : FlowCollector<PagingData<PostItem>> {
        /**
         * Does the same as PostsSubmitCallback; refreshJob is what limits this one to a single
         * live collector.
         */
        override suspend fun emit(value: PagingData<PostItem>) {
            NetworkUtils.printLog("submit Data called refresh")
            fragment.postListView?.submitPagingData(value)
        }
    }

    private fun reloadPosts(){
        // The same network check as in onViewCreated; without a connection the list shows
        // offline-empty again instead of reloading.
        if(NetworkUtils.isNetworkAvailable(requireContext())|| ColorParser.isOfflineMode) {
            postsById = HashMap()
            NetworkUtils.printLog("Inside Post")

            val apiKey: String = CmsSettingsManager.getInstance()
                .getApiKey(requireContext())
            // Without an API key, no query is sent and nothing is collected, but setRefresh is
            // still called below.
            if (apiKey.length != 0) {
                val sort = when (sortOrder) {
                    SortOrder.ASC -> "asc"
                    SortOrder.DESC -> "desc"
                    SortOrder.FEATURED -> "featured"
                }

                val categeries = categoryIds
                // Ids are joined with commas, so ["4", "9"] becomes "4,9"; a null or empty list
                // gives "".
                val categoryIds = if (categeries != null && categeries.size > 0) {
                    categeries.joinToString(separator = ",")
                }else{
                    ""
                }

                val tag = tagIds
                val tagId = if (tag != null && tag.size > 0) {
                    tag.joinToString(separator = ",")
                }else{
                    ""
                }

                queryParams = HashMap()
                queryParams["sorting"] = sort
                searchText?.let { queryParams["search"] = it }
                // Each reload asks for the first page of 20 posts.
                queryParams["limit"] = 20.toString()
                queryParams["skip"] = "0"

                // Add attribute filters
                editingFilter.getAttributeList().forEach { attribute ->
                    val selectedAttributes = attribute.getSelectedAttributeList()
                    // Attributes come from editingFilter, not appliedFilter; an attribute with no
                    // selected values adds no key.
                    if (selectedAttributes.isNotEmpty()) {
                        // A missing first id is sent as empty text
                        val attrId = selectedAttributes.withIndex().joinToString(",") { (index, value) ->
                            if (index == 0) value.id ?: "" else value.id.toString()
                        }
                        queryParams["filter[${attribute.aId}]"] = attrId
                    }
                }

                // Add tags
                if (tag != null && !tag.isEmpty()) {
                    // Tags and categories are sent under fixed keys, and only when their lists are
                    // non-empty.
                    queryParams["filter[post_tag]"]=tagId
                }
                // Add categories
                if (categeries != null && !categeries.isEmpty()) {
                    queryParams["filter[category]"]=categoryIds
                }

                viewModel.setListener(this)
                // The parameters must reach the view model before getPostsFlow is collected below;
                // the shared searchQuery is cleared at the same time.
                viewModel.updateSearchParams(queryParams)
                CmsSettingsManager.getInstance().searchQuery = ""

                // The first load starts two untracked collectors, one for paging data and one for
                // list data, and both run until the lifecycle scope ends.
                if (!needsRefresh) {
                    lifecycleScope.launch {
                        viewModel.getPostsFlow().collect(PostsSubmitCallback(this@PostBlogListFragment))
                    }
                    lifecycleScope.launch {
                        viewModel.getPostsFlow().collect(SubmitListCallback(this@PostBlogListFragment))
                    }
                } else {
                    // The collector of the previous reload is cancelled, so only one refresh collector runs.
                    refreshJob?.cancel()
                    refreshJob = lifecycleScope.launch {
                        viewModel.getPostsFlow().collect(RefreshSubmitCallback(this@PostBlogListFragment))
                    }
                }
            }

            // Tells the list view whether this load replaces earlier content; it is false only on
            // the first load.
            postListView?.setRefresh(needsRefresh)

        }else {
            binding.postView.composeView?.setContent(UIState.OfflineEmpty)
            binding.postView.setRetry()
        }
    }

    /**
     * Sends the last built parameters at once, then reloadPosts rebuilds and sends them again with
     * needsRefresh set.
     */
    override fun refreshPosts() {
        CmsSettingsManager.getInstance().searchQuery = ""
        viewModel.updateSearchParams(queryParams)
        needsRefresh=true
        reloadPosts()
    }

    override fun onDataEmpty() {
    }

    override fun getPostResponse() {
    }

    /**
     * A null page or a page without an id is ignored; the same id overwrites the earlier entry.
     */
    override fun cachePost(page: GetAllPagesResponseList?) {
        page?.id?.let { postsById[it] = page }
    }

    override fun onAttributesLoaded(attributes: ArrayList<AttributeValues>) {
        // Acts only while the filter screen is open. It first clears the list with empty paging
        // data, stores the attributes in editingFilter, and reloads with refresh. loadPending is
        // cleared after the reload, so later callbacks are ignored until showFilterFragment runs
        // again.
        if(loadPending){
            Log.i("Base Library", "-----"+ attributes.size)
            lifecycleScope.launch {
                postListView?.submitPagingData(PagingData.empty())
            }


            editingFilter.setAttributeList(attributes)

            needsRefresh = true

            reloadPosts()
            loadPending = false
//reset filter flag
            hasActiveFilter = false


            // For example, with two attributes where only one has a selected value, the flag
            // becomes true and the list view is rebuilt showing a filter.
            attributes.forEach { attribute ->
                if (attribute.selectedAttributeList.size > 0) {
                    hasActiveFilter = true
                }
            }
            postListView?.apply {
                isFilterApplied = hasActiveFilter
                build()
            }
        }

    }

    /**
     * Merges the chosen page into the settings manager's pages map under its id. If the page was
     * not cached, the map is stored unchanged, and the detail screen still gets "postId". Any
     * exception is printed, and no screen opens.
     */
    override fun openPost(itemId: PostItem) {
        try {
            val fragment: Fragment = PostDetailFragment()
            val postArg = Bundle()
            val oldMap: HashMap<String?, GetAllPagesResponseList?> = CmsSettingsManager.getInstance()
                .getPagesById()
            val single: GetAllPagesResponseList? = postsById[itemId.id]
            // An empty shared map is replaced by a new one, so the chosen page is written to a
            // fresh map.
            val newMap = if(oldMap.size == 0) HashMap() else oldMap
            if (single != null) {
                itemId.id?.let { newMap.put(it, single) }
            }
            CmsSettingsManager.getInstance().setPagesById(newMap)
            postArg.putString("postId", itemId.id)
            postArg.putBoolean("fromPost", true)
            fragment.setArguments(postArg)
            addFragment(fragment)
        }catch (e:Exception){e.printStackTrace()}
    }

    override fun onErrorRetry() {
        // A retry after an error is left to the list view's own reload.
        binding.postView.reload()
    }

    /**
     * Regaining the network triggers the same refresh as pull-to-refresh.
     */
    override fun onNetworkAvailable() {
        Log.i("Base Library","-------Post List Network monitor")
        refreshPosts()
    }

}
