/*
 * Robolectric tests for the data layer against a server started before each test. They cover the
 * master token and settings through SplashViewModel, the post and tag paging sources, and page
 * details. setUp builds a SplashRepository over a Retrofit service, the app database and a
 * NetworkChecker, then a SplashViewModel from ViewModelFactory. Tests that page posts first call
 * masterToken(), so CmsSettingsManager holds a token. The paging sources report back through one
 * listener, which records loaded post ids, the last filter lists and a count of connection errors.
 */
package com.prisanix.app231682.ui.adapters

import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadResult
import app.base.ViewModelFactory
import app.cmsdata.ApiResult
import app.cmsdata.CmsSettingsManager
import app.cmsdata.CmsTestSupport.context
import app.cmsdata.CmsTestSupport.deadApi
import app.cmsdata.CmsTestSupport.message
import app.cmsdata.CmsTestSupport.result
import app.cmsdata.CmsTestSupport.startServer
import app.cmsdata.CmsTestSupport.value
import app.cmsdata.NetworkChecker
import app.cmsdata.RetrofitClient
import app.listeners.SearchListener
import app.profile.factory.SplashRepository
import app.profile.viewmodel.GetInitApiTask
import app.profile.viewmodel.GetPagesDetailsTask
import app.profile.viewmodel.SplashViewModel
import com.prisanix.app231682.MainActivity
import com.prisanix.app231682.base.AppDatabase
import com.prisanix.app231682.network.models.ValueListFilter
import com.prisanix.app231682.network.response.GetAllPagesResponseList
import com.prisanix.app231682.network.response.Tags
import config.ApiConfig
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import postlist.PostItem
import tagmodel.TagItem
import java.util.concurrent.TimeUnit

/** Master token, settings, post and tag paging and page details through SplashViewModel and the paging sources. */
@RunWith(RobolectricTestRunner::class)
class DataLayerContentTest {
    private lateinit var repo: SplashRepository
    private lateinit var vm: SplashViewModel
    /**
     * Post ids passed to onPostLoaded, in call order. The !! throws inside the source if a page
     * comes back null.
     */
    private val loaded = ArrayList<String>()
    /**
     * The last ValueListFilter delivered, which holds the category and tag lists.
     */
    private var filters: ValueListFilter? = null
    /**
     * Counts onConnectionError calls, so postPagingFailures can tell which loads report one.
     */
    private var connectionErrors = 0
    private val listener = object : SearchListener {
        override fun onPostLoaded(page: GetAllPagesResponseList?) { loaded.add(page!!.id) }
        override fun onFiltersLoaded(filter: ValueListFilter) { filters = filter }
        override fun onConnectionError() { connectionErrors++ }
    }
    /**
     * A getter, so every use fetches the preferences anew. Mode 0 is MODE_PRIVATE.
     */
    private val prefs get() = context.getSharedPreferences("CMS_SHARED_PREFERENCES", 0)

    @Before fun setUp() {
        startServer()
        // The server is started before the repository and view model are built on the Retrofit
        // service.
        repo = SplashRepository(RetrofitClient.createApiService(), AppDatabase.getInstance(context), NetworkChecker(context))
        vm = ViewModelFactory(repo).create(SplashViewModel::class.java)
    }

    /** Fetches a master token and keeps it where the splash keeps it, so CmsSettingsManager hands it to the paging sources. */
    private fun masterToken(): String {
        val token = value(result(vm.masterToken) { vm.fetchMasterToken() }).access_token
        // commit() writes synchronously, so loadSettings on the next line sees the new token.
        prefs.edit().putString("masterToken", token).commit()
        CmsSettingsManager.getInstance().loadSettings(context)
        return token
    }

    /** The query PostBlogListFragment builds. */
    private fun posts(key: Int?, vararg q: Pair<String, String>, from: SplashRepository = repo) = runBlocking {
        PostPagingSource(from, hashMapOf("sorting" to "desc", "limit" to "20", "skip" to "0", *q), listener)
            .load(if (key == null) PagingSource.LoadParams.Refresh(null, 20, false) else PagingSource.LoadParams.Append(key, 20, false))
    }

    /**
     * The cast throws if the load returned an Error, which fails the test.
     */
    private fun ids(r: LoadResult<Int, PostItem>) = (r as LoadResult.Page).data.map { it.id }

    @Test fun masterTokenThenSettings() {
        val token = value(result(vm.masterToken) { vm.fetchMasterToken() })
        assertTrue(token.access_token.isNotEmpty())
        val settings = value(result(vm.settings) { vm.getSettings(token.access_token) })
        assertEquals("231682", settings.app_id)
        assertEquals("en", settings.general1?.default_language)
    }

    @Test fun latestTimestampMatchesSettings() {
        val token = masterToken()
        val settings = value(result(vm.settings) { vm.getSettings(token) })
        val init = value(result(vm.initApi) { runBlocking { GetInitApiTask(vm, token).run() } })
        // The init call must report the same id and init_updated_at as the settings.
        assertEquals(settings.get_id() to settings.init_updated_at, init.get_id() to init.init_updated_at)
    }

    @Test fun splashRenewsExpiredMasterToken() {
        // An expired token gets a 419 failure with that message.
        val expired = result(vm.settings) { vm.getSettings("expired-token") } as ApiResult.Failure
        assertEquals(419 to "Unauthenticated. Invalid Master token.", message(expired))
        prefs.edit().putString("masterToken", "expired-token").commit()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        var n = 0
        // Waits up to 300 rounds for the splash to load settings. It can only do so after
        // replacing the expired token, which the final check confirms.
        while (CmsSettingsManager.getInstance().settings == null && n++ < 300) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
        assertEquals("231682", CmsSettingsManager.getInstance().settings?.app_id)
        assertNotEquals("expired-token", prefs.getString("masterToken", ""))
    }

    @Test fun postPagingGivesNextKeyFromLimitAndSkip() {
        masterToken()
        // Keys are page numbers starting at 1. With 22 posts and a limit of 20, page 1 holds ids
        // 101 to 120 and has nextKey 2. Page 2 holds 121 and 122, has prevKey 1, and has no next
        // page.
        val first = posts(null) as LoadResult.Page
        assertEquals(20, first.data.size)
        assertEquals(null to 2, first.prevKey to first.nextKey)
        assertEquals("101", first.data[0].id)
        // The first load also delivers 4 categories and 8 tags to the listener, and reports
        // exactly the ids it returns.
        assertEquals(4 to 8, filters!!.categoriesList.size to filters!!.tagList.size)
        assertEquals(loaded, first.data.map { it.id })
        val second = posts(2) as LoadResult.Page
        assertEquals(listOf("121", "122"), second.data.map { it.id })
        assertEquals(1 to null, second.prevKey to second.nextKey)
    }

    @Test fun postSearchSortAndFilterAreHonoured() {
        masterToken()
        // Search matches 2 posts. "asc" puts the last id first. "featured" puts its own picks
        // first. Category filters take comma-separated ids and combine with a level filter.
        assertEquals(listOf("102", "118"), ids(posts(null, "search" to "coffee")))
        assertEquals("122", ids(posts(null, "sorting" to "asc"))[0])
        assertEquals(listOf("101", "103", "108"), ids(posts(null, "sorting" to "featured")).take(3))
        assertEquals(listOf("103", "111", "114", "118"), ids(posts(null, "filter[category]" to "c3")))
        assertEquals(listOf("105", "107", "111", "114", "117", "121"), ids(posts(null, "filter[category]" to "c2,c3", "filter[level]" to "lv-adv")))
    }

    @Test fun postItemsFollowListingSettings() {
        val token = masterToken()
        val settings = value(result(vm.settings) { vm.getSettings(token) })
        val manager = CmsSettingsManager.getInstance()
        // Installs the fetched settings in the manager, so the paging source builds items from
        // them.
        manager.settings = settings
        val items = (posts(null) as LoadResult.Page).data.associateBy { it.id }
        val aws = settings.aws_url
        // Image and profile addresses are built from aws_url plus a path. Post 104 has neither
        // image, so both come back as "".
        assertEquals("$aws/1001/231682/cms/post-101.jpg", items["101"]!!.imageUrl)
        assertEquals("Mira Holt" to "$aws/1001/profile/mira.png", items["101"]!!.username to items["101"]!!.userProfileImage)
        assertEquals("" to "The northern trails reopen this weekend after the autumn repairs.", items["104"]!!.userProfileImage to items["101"]!!.excerpt)
        assertEquals("", items["104"]!!.imageUrl)
        assertEquals("Pour-over coffee needs only a dripper, a filter and a steady hand. Start with fifteen grams of coffee to two hundred and fifty grams of water.",
            items["102"]!!.excerpt)
        // copy changes only showExcerpt, to 0, and every excerpt in the results then comes back as
        // "".
        manager.settings = settings.copy(post_settings = settings.post_settings!!.copy(showExcerpt = 0))
        assertEquals(setOf(""), (posts(null, "search" to "coffee") as LoadResult.Page).data.map { it.excerpt }.toSet())
    }

    @Test fun configuredMasterTokenWinsUnlessZero() {
        prefs.edit().putString("masterToken", "stored").commit()
        // A configured token of "0" counts as unset, so the stored token is used. Any other value
        // wins over the stored one.
        ApiConfig.defaultMasterToken = "0"
        assertEquals("stored", CmsSettingsManager.getMasterToken(context))
        ApiConfig.defaultMasterToken = "configured"
        // finally sets the configured token back to "", so later tests fall back to the stored
        // token even if the assertion fails.
        try { assertEquals("configured", CmsSettingsManager.getMasterToken(context)) } finally { ApiConfig.defaultMasterToken = "" }
    }

    @Test fun postPagingFailures() {
        CmsSettingsManager.getInstance().masterToken = null
        // With no master token the load returns an Error carrying a NullPointerException, not a
        // thrown exception.
        assertTrue((posts(null) as LoadResult.Error).throwable is NullPointerException)
        CmsSettingsManager.getInstance().masterToken = "expired-token"
        // An expired token gives an Error with this message and reports no connection error.
        assertEquals("Please try again later", (posts(null) as LoadResult.Error).throwable.message)
        assertEquals(0, connectionErrors)
        val dead = SplashRepository(deadApi(), null, null)
        // An append against the unreachable API does not call onConnectionError. A refresh does,
        // so the count rises to 1.
        posts(2, from = dead)
        assertEquals(0, connectionErrors)
        assertTrue(posts(null, from = dead) is LoadResult.Error)
        assertEquals(1, connectionErrors)
    }

    @Test fun tagPagingAndSearch() {
        val token = masterToken()
        fun tags(vararg q: Pair<String, String>) = runBlocking {
            TagsPagingSource(repo, hashMapOf(*q), listener, context).load(PagingSource.LoadParams.Refresh(null, 100, false))
        } as LoadResult.Page<Int, TagItem>
        val all = tags()
        // All 8 tags come back sorted by name in one page with no keys either way. Searching "co"
        // matches only t3.
        assertEquals(listOf("Apps", "Beginners", "City", "Coffee", "Hiking", "Photography", "Recipes", "Weekend"), all.data.map { it.name })
        assertEquals(null to null, all.prevKey to all.nextKey)
        assertEquals(listOf("t3"), tags("search" to "co").data.map { it.id })
        // The view model's tag search is a separate route from the paging source and also filters
        // by substring.
        val found = value(result(vm.tagsSearch) { vm.getAllTagsSearch(token, mapOf("search" to "ph")) })
        assertEquals(listOf("Photography"), found.map(Tags::name))
    }

    @Test fun pageDetails() {
        val token = masterToken()
        // Page 201 has a title, an author and 2 content blocks. An unknown id gives 404 with "Page
        // not found.".
        val page = value(result(vm.page) { runBlocking { GetPagesDetailsTask(vm, token, "201").run() } })!!
        assertEquals("About us" to "Mira Holt", page.title to page.authorData?.name)
        assertEquals(2, page.content.size)
        assertEquals(404 to "Page not found.", message(result(vm.page) { runBlocking { GetPagesDetailsTask(vm, token, "999").run() } }))
    }
}
