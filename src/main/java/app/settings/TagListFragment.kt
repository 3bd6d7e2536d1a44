/*
 * Shows a list of tags whose look and loading path come from the cached CMS settings. refreshTags
 * writes tagsSettings into styleConfig, then takes one of two paths: it binds a paged Compose flow
 * (layout type 0), or it calls getAllTagsSearch with the master token and queryMap. The search
 * path returns results through LiveData observers registered in onViewCreated. Those observers
 * turn the value back into JSON, and loadTagsFromJson rebuilds the tag maps before handing
 * tagItems to the tags view. onViewCreated does its setup only when the master token is non-empty
 * and not "0". Network-return, retry and timeout callbacks each call refreshTags again.
 */
package app.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.paging.compose.collectAsLazyPagingItems
import app.base.BaseFragment
import app.base.BasePresenter
import app.cmsdata.ApiResult
import app.cmsdata.CmsSettingsManager
import app.cmsdata.RetrofitClient
import app.profile.factory.SplashRepository
import app.profile.viewmodel.SplashViewModel
import model.ColorItem
import app.theme.ColorParser
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.prisanix.app231682.network.models.ValueListFilter
import com.prisanix.app231682.network.response.GetAllPagesResponseList
import com.prisanix.app231682.network.response.Tags
import com.prisanix.app231682.network.response.settingsResponse.SettingsResponse
import com.prisanix.app231682.ui.activities.HomeActivity
import common.ErrorStates
import common.LibraryConfig
import databinding.FragmentTagsBinding
import android.util.Log
import app.listeners.SearchListener
import tagmodel.TagItem
import tags.TagStyle
import tags.TagsListener
import com.appmysite.baselibrary.titlebar.AMSTitleBar.TitleBarListener
import utils.NetworkUtils

/**
 * Lists tags and reloads them on network return or retry; opening a tag pushes PostBlogListFragment,
 * and the search button pushes PostSearchFragment.
 */
class TagListFragment : BaseFragment<SplashViewModel, FragmentTagsBinding, BasePresenter>(), TagsListener,
    SearchListener, TitleBarListener {

    /**
     * Read from CmsSettingsManager; an empty value or "0" counts as no token, which skips all
     * setup in onViewCreated and the search request in refreshTags.
     */
    private var masterToken: String = ""
    /**
     * Keyed by tag id and replaced with a new map on every successful parse in loadTagsFromJson.
     */
    private var tagsById: HashMap<String, Tags> = hashMapOf()
    /**
     * The list actually shown; it keeps every tag with an id, in response order, duplicates
     * included.
     */
    private var tagItems: ArrayList<TagItem> = arrayListOf()
    /**
     * Same keys as tagsById, but maps to the TagItem built for the view.
     */
    private var itemsById: HashMap<String, TagItem> = hashMapOf()

    /**
     * Holds only a "search" key, filled from the "searchValue" argument; it is passed to the view
     * model as searchParams and to getAllTagsSearch.
     */
    private val queryMap = HashMap<String, String>()
    /**
     * One shared TagStyle that refreshTags changes in place and then passes to both setPagingTags
     * and setTags; its layoutType picks the loading path.
     */
    private val styleConfig = TagStyle(0)

    override fun getViewModelClass(): Class<SplashViewModel> = SplashViewModel::class.java

    /**
     * Opens PostBlogListFragment with a one-element tag id list and the tag name as title; a
     * TagItem with a null id throws at the !! conversion.
     */
    override fun onTagClicked(positionItem: TagItem) {
        val tagId = positionItem.id
        val tagIds = arrayListOf(tagId!!)
        val fragment = PostBlogListFragment().apply {
            arguments = Bundle().apply {
                putStringArrayList("tagId", tagIds)
                putString("postTitle", positionItem.name)
            }
        }
        addFragment(fragment)
    }

    override fun onItemSelected(positionItem: TagItem) {
    }

    /**
     * Reports the LibraryConfig flag instead of asking the system for the connection state.
     */
    override fun hasConnection(): Boolean {
        return LibraryConfig.isConnected
    }

    /**
     * Passes showProgress as true so that, in the paged layout, the existing paging items are
     * refreshed.
     */
    override fun onNetworkAvailable() {
        Log.d("Base Library", "--------Tag List Network monitor")
        refreshTags(showProgress = true)
    }

    override fun onSearchTextChanged(textValue: String) {

    }

    override fun onNetworkRetry() {
        refreshTags(showProgress = true)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentTagsBinding {
        return FragmentTagsBinding.inflate(inflater, container, false)
    }

    override fun createRepository(): BasePresenter {
        return SplashRepository(RetrofitClient.createApiService() as app.cmsdata.ApiService, getDatabase(), getNetworkManager())
    }

    override fun onEmptyAction() {
    }

    /**
     * Unlike the network callbacks, this passes false, so the paged layout re-binds its content
     * without refreshing the current paging items.
     */
    override fun onTimeoutRetry() {
        NetworkUtils.log("On Time out clicked")
        refreshTags(showProgress = false)
    }

    override fun onLoadMore() {
    }

    override fun onPauseAction() {
    }

    override fun onFilterChanged(filter: ValueListFilter) {
    }

    override fun onAllPagesLoaded(pages: GetAllPagesResponseList?) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The instance is created lazily here so that the !! on the next line cannot fail on a
        // null instance.
        if (CmsSettingsManager.instance == null) {
            CmsSettingsManager.instance = CmsSettingsManager()
        }
        masterToken = CmsSettingsManager.instance!!.getMasterToken(requireContext())
        // `and` evaluates both sides, which is harmless here because both are plain comparisons.
        if (((masterToken.isNotEmpty()) and (masterToken != "0"))) {
            binding.titleBarPage.setTitleBarHeading("Tags")
            binding.titleBarPage.setTitleBarListener(this)
            var query: String? = null
            try {
                val args = arguments
                try {
                    binding.titleBarPage.setTitleBarHeading("Tags")
                    // The "Tags" heading stays unless a non-null "postTitle" argument replaces it.
                    if (args != null && args.containsKey("postTitle")) {
                        val posttitle = args.getString("postTitle")
                        if (posttitle != null) {
                            binding.titleBarPage.setTitleBarHeading(posttitle)
                        }
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
                if (args != null && args.containsKey("fromBottom") && args.getBoolean("fromBottom")) {
                    binding.titleBarPage.setLeftButton(AMSTitleBar.LeftButton.MENU)
                    // The cast assumes the host activity is HomeActivity; if it is not, the outer
                    // catch swallows the exception and skips the settings and search-argument
                    // reading below.
                    if ((requireActivity() as HomeActivity).isSideMenuEnabled()) {
                        binding.titleBarPage.setLeftButton(AMSTitleBar.LeftButton.MENU)
                    } else {
                        binding.titleBarPage.setLeftButton(AMSTitleBar.LeftButton.NONE)
                    }
                }
                if (CmsSettingsManager.instance == null) {
                    CmsSettingsManager.instance = CmsSettingsManager()
                }
                val settingsManager = CmsSettingsManager.instance ?: CmsSettingsManager()
                val responseSettings: SettingsResponse? = settingsManager.loadSettings(requireContext())
                if (responseSettings != null) {
                    if (responseSettings.tagsSettings != null) {
                        if (responseSettings.tagsSettings?.showSearchInHeader != null) {
                            // Only the value 1 shows the search button; null or any other value
                            // hides it, and a missing tagsSettings leaves the right button as it
                            // was.
                            if (responseSettings.tagsSettings?.showSearchInHeader == 1) {
                                binding.titleBarPage.setRightButton(AMSTitleBar.RightButton.SEARCH)
                            } else {
                                binding.titleBarPage.setRightButton(AMSTitleBar.RightButton.NONE)
                            }
                        } else {
                            binding.titleBarPage.setRightButton(AMSTitleBar.RightButton.NONE)
                        }
                    }
                    try {
                        if (args != null && args.containsKey("fromSearch")) {
                            args.getBoolean("fromSearch")
                        }
                        // This is read only when a settings response exists; a stored null string
                        // turns into the text "null" through toString.
                        if (args != null && args.containsKey("searchValue")) {
                            query = args.getString("searchValue")
                            queryMap["search"] = query.toString()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }


            } catch (ex: Exception) {
                ex.printStackTrace()
            }

            // The first load runs without a progress refresh, before the observers below are
            // attached.
            binding.custAllTagsView.setListener(this)
            refreshTags(showProgress = false)
            // Receives the results of getAllTagsSearch. A success is serialized back to JSON so
            // that Gson can parse it as Tags, and any non-success shows the general error.
            viewModel.tagsSearch.observe(viewLifecycleOwner, object : Observer<Any?> {
                override fun onChanged(value: Any?) {
                    when (val apiResult = value as ApiResult<*>) {
                        is ApiResult.Success<*> -> {
                            // Gson serializes whatever the success value holds; loadTagsFromJson
                            // decides whether it parses as a tag collection.
                            val jsonTags = Gson().toJson(apiResult.value)
                            // Parse JSON into HashMap<String, Tags> + List<TagItem>
                            loadTagsFromJson(jsonTags)
                            binding.custAllTagsView.hideLoading("From Main")
                        }

                        is ApiResult.Failure -> {
                            binding.custAllTagsView.showError(ErrorStates.generalError(), true)
                        }

                        else -> {
                            binding.custAllTagsView.showError(ErrorStates.generalError(), true)
                        }
                    }
                }
            })


            // Handled like tagsSearch, but loading is hidden only by loadTagsFromJson, so a parse
            // failure leaves the loading state in place.
            viewModel.tags.observe(viewLifecycleOwner, object : Observer<Any?> {
                override fun onChanged(value: Any?) {
                    when (val apiResult = value as ApiResult<*>) {
                        is ApiResult.Success<*> -> {
                            val jsonTags = Gson().toJson(apiResult.value)
                            // Parse JSON into HashMap<String, Tags> + List<TagItem>
                            loadTagsFromJson(jsonTags)
                        }

                        is ApiResult.Failure -> {
                            binding.custAllTagsView.showError(ErrorStates.generalError(), true)
                        }

                        else -> {
                            binding.custAllTagsView.showError(ErrorStates.generalError(), true)
                        }
                    }
                }
            })
        }
    }

    /**
     * Re-reads the settings each time, so style changes take effect on every refresh and not only
     * on the first one.
     */
    private fun refreshTags(showProgress: Boolean = false) {
        NetworkUtils.log("- " + showProgress)
        viewModel.listener = this
        if (CmsSettingsManager.instance == null) {
            CmsSettingsManager.instance = CmsSettingsManager()
        }
        val settingsManager = CmsSettingsManager.instance ?: CmsSettingsManager()
        val responseSettings: SettingsResponse? = settingsManager.loadSettings(requireContext())
        // Example: a layout of "layout-2" gives type 1, while "layout-1" or an unknown value gives
        // 0. A missing tagsSettings gives 2 with black text. A null settings response leaves
        // styleConfig as it was, starting from TagStyle(0).
        run {
            val style = styleConfig
            if (responseSettings != null) {
                if (responseSettings.tagsSettings != null) {
                    style.layoutType = when (responseSettings.tagsSettings?.layout) {
                        "layout-1" -> {
                            0
                        }

                        "layout-2" -> {
                            1
                        }
                        else -> {
                            0
                        }
                    }
                    style.backgroundColor = ColorParser.toColor(responseSettings.tagsSettings?.backgroundColorObject?.app_data)
                    val items = ColorParser.toColorSet(responseSettings.tagsSettings?.textColorObject?.app_data)?.items
                    // Only the first color of the text color set is used; an empty or unparsable
                    // set falls back to a default ColorItem.
                    style.textColor = items?.getOrNull(0) ?: ColorItem()
                    style.textBgColor = ColorParser.toColor(responseSettings.tagsSettings?.textBgColorObject?.app_data)
                } else {
                    style.layoutType = 2
                    style.textColor = ColorParser.colorSetOf("#000000", "1").items?.get(0) ?: ColorItem()
                }
            }
        }

        // Type 0 uses paging, and types 1 and 2 both take the one-shot search request in the else
        // branch.
        when (styleConfig.layoutType) {
            0 -> {
                viewModel.searchParams = queryMap
                // pagingItems may still be null before the first composition, in which case the
                // safe call skips the refresh.
                if (showProgress) {
                    // Reload the paged tags
                    binding.custAllTagsView.pagingItems?.refresh()
                }
                viewModel.context = requireContext()
                // Each call replaces the Compose content; the composable collects tagsFlow and
                // hands it to the tags view together with the current style.
                binding.custView.setContent {
                    val pagingTags = viewModel.tagsFlow.collectAsLazyPagingItems()
                    binding.custAllTagsView.setPagingTags(pagingTags, styleConfig)
                }
            }
            else -> {
                // The error is shown only when both checks report offline; if either one says
                // connected, the request goes ahead.
                if (!NetworkUtils.isOnline(requireContext()) && !LibraryConfig.isConnected) {
                    // Show error if network or connection check fails
                    binding.custAllTagsView.showError(ErrorStates.noInternet(), true)
                } else {
                    if (CmsSettingsManager.instance == null) {
                        CmsSettingsManager.instance = CmsSettingsManager()
                    }
                    // Load user ID and validate; trigger tag search if valid
                    masterToken = CmsSettingsManager.instance!!.getMasterToken(requireContext())
                    if (((masterToken.isNotEmpty()) and (masterToken != "0"))) {
                        // The result arrives later through the tagsSearch observer, which hides
                        // the loading state.
                        binding.custAllTagsView.showLoading(true)
                        viewModel.getAllTagsSearch(masterToken, queryMap)
                    }

                    // Always ensure search params are updated
                    viewModel.searchParams = queryMap

                }
            }
        }
    }

    /**
     * Parsing happens before the fields are reset. A failed parse or a null result throws inside
     * the try, leaving the previous tags and view unchanged.
     */
    private fun loadTagsFromJson(json: String) {
        try {
            val gson = Gson()
            val type = object : TypeToken<Collection<Tags?>?>() {}.type
            val tagsList: List<Tags> = gson.fromJson(json, type)
            tagsById = hashMapOf()
            ArrayList<Any>()
            tagItems = arrayListOf()
            itemsById = hashMapOf()

            for (t in tagsList) {
                // A tag without an id is skipped; duplicate ids keep the last entry in the maps,
                // while tagItems keeps every copy.
                if (t.id == null) continue
                // Example: ids 5, null and 5 give one map entry, holding the second tag 5, and two
                // entries in tagItems.
                tagsById[t.id!!] = t
                val item = TagItem()
                item.name = t.name
                item.id = t.id

                tagItems.add(item)
                try {
                    itemsById[t.id!!] = item
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }

            // Reached only if the whole loop completes, so the view never receives a partly built
            // list.
            binding.custAllTagsView.setTags(tagItems, styleConfig)
            binding.custAllTagsView.hideLoading("From Main")
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }

    /**
     * Only the search button acts here; any other right button is ignored.
     */
    override fun onRightButtonClick(button: AMSTitleBar.RightButton) {
        if (button == AMSTitleBar.RightButton.SEARCH) {
            val fragment = PostSearchFragment()
            val args = Bundle()
            // Both flags are set so PostSearchFragment can tell the search was opened from the tag
            // list.
            args.putBoolean("fromTags", true)
            args.putBoolean("fromSearch", true)
            fragment.arguments = args
            addFragment(fragment)
        }
    }

    /**
     * Left-button handling, such as menu or back, is passed to the base class together with this
     * fragment.
     */
    override fun onLeftButtonClick(button: AMSTitleBar.LeftButton) {
        addTitleBarFragment(button, this)
    }
}
