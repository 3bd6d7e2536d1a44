/*
 * Shows a stored list of past search terms for posts, tags or categories, stores each new term and
 * opens a results fragment for it. onViewCreated reads the fromSearch, fromTags and fromCategory
 * flags from the arguments and styles the title bar. It then calls loadSearchList, which reads the
 * history for the chosen kind from shared preferences into searchHistory and binds it to a
 * SearchAdapter. A term typed in the title bar reaches submitSearch, which updates and saves
 * searchHistory before navigating. A tapped list item goes straight to openResultFragment. If
 * submitSearch runs before loadSearchList has filled searchHistory, the saved history is a new
 * list holding only that term.
 */
package app.settings

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import app.base.BaseFragment
import app.base.BasePresenter
import app.cmsdata.CmsSettingsManager
import app.cmsdata.RetrofitClient
import app.profile.factory.SplashRepository
import app.profile.viewmodel.SplashViewModel
import app.theme.AppUtils
import app.theme.ThemeColors
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.google.gson.Gson
import com.prisanix.app231682.ui.activities.HomeActivity
import databinding.FragmentPostSearchBinding
import androidx.compose.ui.graphics.toArgb
import adapters.SearchAdapter
import com.appmysite.baselibrary.titlebar.AMSTitleBar.TitleBarListener

class PostSearchFragment : BaseFragment<SplashViewModel, FragmentPostSearchBinding, BasePresenter>(), TitleBarListener {

    @JvmField
    var searchText: String = ""
    /**
     * These flags are set only from the arguments in onViewCreated; with fromTags and fromCategory
     * both false, the fragment works on post searches.
     */
    private var fromSearch = false
    private var fromTags = false
    private var fromCategory = false


    override fun getViewModelClass(): Class<SplashViewModel> = SplashViewModel::class.java

    // Create ViewBinding
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentPostSearchBinding {
        return FragmentPostSearchBinding.inflate(inflater, container, false)
    }

    // Create appropriate event handler (Presenter)
    override fun createRepository(): BasePresenter {
        val apiService = RetrofitClient.createApiService() as app.cmsdata.ApiService
        return SplashRepository(apiService, null, null)
    }

    /**
     * Newest term first; stays null until loadSearchList or submitSearch assigns it.
     */
    private var searchHistory: ArrayList<String>? = null

    // Puts the text at the top of the history, saves the history for the current search type and opens the results
    override fun submitSearch(textValue: String) {
        searchText = textValue.toString()
        // A term already in the list keeps its old place and is not moved up. For example, with
        // ["shoes","hats"], submitting "hats" leaves the list unchanged, while submitting "bags"
        // gives ["bags","shoes","hats"]. A null or empty list is replaced by a new list holding
        // only the term.
        if (searchHistory!=null && !searchHistory!!.isEmpty()) {
            if (!searchHistory!!.contains(searchText)) {
                searchHistory?.add(0, searchText)
            }
        } else {
            searchHistory = ArrayList()
            searchHistory!!.add(searchText)
        }
        // Tags are checked before category here, so the tag history is saved if both flags are
        // set; each branch creates the CmsSettingsManager singleton on first use before saving.
        if (fromTags) {
            if (CmsSettingsManager.instance == null) {
                CmsSettingsManager.instance = CmsSettingsManager()
            }
            CmsSettingsManager.instance!!.saveTagsSearch(requireContext(), searchHistory!!)
        } else if (fromCategory) {
            if (CmsSettingsManager.instance == null) {
                CmsSettingsManager.instance = CmsSettingsManager()
            }
            CmsSettingsManager.instance!!.saveCategorySearch(requireContext(), searchHistory!!)
        } else {
            if (CmsSettingsManager.instance == null) {
                CmsSettingsManager.instance = CmsSettingsManager()
            }
            CmsSettingsManager.instance!!.savePostSearch(requireContext(), searchHistory!!)
        }


        // Navigation happens only after the history has been handed to CmsSettingsManager.
        openResultFragment()
    }

    /**
     * Calls beforeFragmentChange on the host first, so the host activity must be a HomeActivity or
     * the cast throws. Every branch passes the same three arguments; category and post searches
     * open PostBlogListFragment, and tag searches open TagListFragment.
     */
    fun openResultFragment() {
        if (searchText != null) {
            (requireActivity() as HomeActivity).beforeFragmentChange(this)
            // Category is checked before tags here, the reverse of the order in submitSearch.
            if (fromCategory) {
                val fragment = PostBlogListFragment()
                val args = Bundle()
                args.putString("searchValue", searchText)
                args.putBoolean("fromSearch", true)
                args.putString("postTitle", searchText)
                fragment.arguments = args
                addFragment(fragment)
            } else if (fromTags) {
                val fragment = TagListFragment()
                val args = Bundle()
                args.putString("searchValue", searchText)
                args.putBoolean("fromSearch", true)
                args.putString("postTitle", searchText)
                fragment.arguments = args
                addFragment(fragment)
            } else {
                val fragment = PostBlogListFragment()
                val args = Bundle()
                args.putString("searchValue", searchText)
                args.putBoolean("fromSearch", true)
                args.putString("postTitle", searchText)
                fragment.arguments = args
                addFragment(fragment)
            }
        }
    }

    // Initialize data loading after fragment setup complete
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = arguments
        // Each flag is read in its own try block, so a failure on one key does not stop the
        // others, and a missing key keeps the default of false.
        try {
            if (args != null) {
                if (args.containsKey("fromSearch")) {
                    fromSearch = args.getBoolean("fromSearch")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            if (args != null) {
                if (args.containsKey("fromTags")) {
                    fromTags = args.getBoolean("fromTags")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            if (args != null) {
                if (args.containsKey("fromCategory")) {
                    fromCategory = args.getBoolean("fromCategory")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


        // In search mode the title bar shows a search field and no right button; the typed text
        // comes back through submitSearch.
        if (fromSearch) {
            binding()?.titleBar?.setRightButton(AMSTitleBar.RightButton.NONE)
            binding()?.titleBar?.setCenterType(AMSTitleBar.CenterType.SEARCH)
        }


        binding()?.titleBar?.setTitleBarListener(this)
        // The background follows the theme mode and is converted from a Compose Color to an ARGB
        // int for the View API.
        binding()?.container?.setBackgroundColor(
            (
                if (ThemeColors.themeMode == AppUtils.ThemeMode.DARK)
                    ThemeColors.darkColor
                else ThemeColors.lightColor
            ).toArgb()
        )

        loadSearchList()



    }

    /**
     * Each kind has its own key in CMS_SHARED_PREFERENCES, and the default "0" means nothing has
     * been saved yet. Gson parses the JSON into a raw ArrayList, so a stored ["red","blue"]
     * becomes a two-element list of strings.
     */
    fun loadSearchList() {
        binding()?.recycler?.visibility = View.VISIBLE

        var listData: ArrayList<String>? = null
        var searchType: String

        if (fromTags) {
            searchType = "tag"

            if (CmsSettingsManager.instance == null) {
                CmsSettingsManager.instance = CmsSettingsManager()
            }
            val pref = requireContext().getSharedPreferences(
                "CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE
            )
            val postsearch = pref.getString("tagsSearch", "0")

            val gson = Gson()
            val json = postsearch.toString()

            if (json != "0") {
                listData = gson.fromJson<ArrayList<String>>(
                    json,
                    ArrayList::class.java
                )
            }
        } else if (fromCategory) {
            searchType = "category"

            if (CmsSettingsManager.instance == null) {
                CmsSettingsManager.instance = CmsSettingsManager()
            }
            val pref = requireContext().getSharedPreferences(
                "CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE
            )
            val postsearch = pref.getString("CategorySearch", "0")

            val gson = Gson()
            val json = postsearch.toString()

            if (json != "0") {
                listData = gson.fromJson<ArrayList<String>>(
                    json,
                    ArrayList::class.java
                )
            }
        } else {
            // For posts the parsed list is stored on the singleton's recentSearches and read back
            // from there, so when nothing is saved the list already held in recentSearches is
            // shown.
            searchType = "post"

            if (CmsSettingsManager.instance == null) {
                CmsSettingsManager.instance = CmsSettingsManager()
            }
            val cmsManager: CmsSettingsManager =
                CmsSettingsManager.instance ?: CmsSettingsManager()

            val pref = requireContext().getSharedPreferences(
                "CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE
            )
            val postsearch = pref.getString("postSearch", "0")

            val gson = Gson()
            val json = postsearch.toString()

            if (json != "0") {
                cmsManager.recentSearches = gson.fromJson<ArrayList<String>>(
                    json,
                    ArrayList::class.java
                )
            }

            listData = cmsManager.recentSearches
        }

        // A missing history becomes an empty list, so both the adapter and submitSearch work with
        // a non-null searchHistory.
        searchHistory = listData
        if (listData == null) {
            searchHistory = ArrayList()
        }



        // The adapter is given the searchHistory object itself. A tapped term opens results
        // without being moved or saved in the history.
        val adapter: SearchAdapter = SearchAdapter(
            searchHistory ?: ArrayList(), requireContext(), searchType
        ) { search ->
            Log.i("Base Library","Inside on search click")
            searchText=search.toString()
            openResultFragment()
        }

        // A new layout manager and adapter are set on each call, so a reload replaces the whole
        // list.
        binding()?.recycler?.layoutManager=LinearLayoutManager(requireContext())
        binding()?.recycler?.adapter = adapter

    }



    /**
     * Rebuilds the list from the stored preferences, picking up anything saved since the last
     * load.
     */
    override fun onReload() {
        loadSearchList()
    }

    /**
     * Navigation for the left title-bar button is handled by the base fragment's
     * addTitleBarFragment.
     */
    override fun onLeftButtonClick(titleBarAction: AMSTitleBar.LeftButton) {
        addTitleBarFragment(titleBarAction, this)
        // Handle AMSTitleBar button actions
    }

    override fun onTitleBarRefresh() {
        loadSearchList()
    }

    override fun onRightButtonClick(rightButton: AMSTitleBar.RightButton) {

    }
}
