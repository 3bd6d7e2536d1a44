/*
 * Checks the repository's Room cache of CMS content: rows are written while online when demo mode
 * is on, and reads fall back to them once the network is removed. setUp starts the server, empties
 * the database, builds a SplashRepository and fetches a master token through SplashViewModel.
 * Tests that expect stored rows call demoMode before their online calls, and call offline before
 * checking cached reads.
 */
package com.prisanix.app231682.base

import android.net.ConnectivityManager
import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadResult
import app.base.BasePresenter
import app.base.ViewModelFactory
import app.cmsdata.CmsSettingsManager
import app.cmsdata.CmsTestSupport.context
import app.cmsdata.CmsTestSupport.result
import app.cmsdata.CmsTestSupport.startServer
import app.cmsdata.CmsTestSupport.value
import app.cmsdata.NetworkChecker
import app.cmsdata.RetrofitClient
import app.listeners.SearchListener
import app.profile.factory.GetAllPostsQuery
import app.profile.factory.tagsQueryCall
import app.profile.factory.pageDetailsCall
import app.profile.factory.postDetailsCall
import app.profile.factory.SplashRepository
import app.profile.factory.tagsSearchCall
import app.profile.viewmodel.SplashViewModel
import app.theme.ColorParser
import com.google.gson.Gson
import com.prisanix.app231682.base.utils.CommonTypeConverter
import com.prisanix.app231682.network.response.GetAllPostResponse
import com.prisanix.app231682.ui.adapters.TagsPagingSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The offline "demo mode" cache: what the repository stores in Room while online and reads back offline. */
@RunWith(RobolectricTestRunner::class)
class DemoModeCacheTest {
    private lateinit var repo: SplashRepository
    private lateinit var token: String
    /**
     * A getter, so each use asks AppDatabase.getInstance again instead of keeping one DAO in a
     * field.
     */
    private val dao get() = AppDatabase.getInstance(context).postDao()

    @Before fun setUp() {
        startServer()
        // Clearing runs on Dispatchers.IO through db, since Room by default refuses database work
        // on the main thread.
        db { AppDatabase.getInstance(context).clearAllTables() }
        repo = SplashRepository(RetrofitClient.createApiService(), AppDatabase.getInstance(context), NetworkChecker(context))
        val vm = ViewModelFactory(repo).create(SplashViewModel::class.java)
        // The token is fetched through the view model as the app does, then saved as masterToken
        // so code reading those preferences finds it.
        token = value(result(vm.masterToken) { vm.fetchMasterToken() }).access_token
        context.getSharedPreferences("CMS_SHARED_PREFERENCES", 0).edit().putString("masterToken", token).commit()
    }

    /** Caches the settings as SettingsObserver does; the data file turns offline mode (demo mode) on. */
    private fun demoMode() {
        val vm = ViewModelFactory(repo).create(SplashViewModel::class.java)
        val settings = value(result(vm.settings) { vm.getSettings(token) })
        // The settings are saved as JSON under settingsData and then loaded by loadSettings, after
        // which the server's data must have turned demo mode on.
        context.getSharedPreferences("CMS_SHARED_PREFERENCES", 0).edit().putString("settingsData", Gson().toJson(settings)).commit()
        CmsSettingsManager.getInstance().loadSettings(context)
        assertTrue(repo.demoMode)
    }

    private fun offline() {
        // Clearing the active network info makes NetworkChecker report no network, as the next
        // line confirms.
        shadowOf(context.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        assertFalse(NetworkChecker(context).isNetworkAvailable())
    }

    /**
     * Runs a suspend call through BasePresenter.safeApiCall on a blocking coroutine and unwraps
     * its result with value.
     */
    private fun <T> call(block: suspend () -> T): T = value(runBlocking { BasePresenter.safeApiCall(block) })
    private fun posts(vararg q: Pair<String, String>): GetAllPostResponse =
        call(GetAllPostsQuery(repo, token, hashMapOf("sorting" to "desc", "limit" to "20", "skip" to "0", *q))::fetch)
    private fun ids(r: GetAllPostResponse) = r.listposts!!.map { it.id }
    /**
     * Runs a block on Dispatchers.IO and blocks until it returns, for Room calls made from the
     * test thread.
     */
    private fun <T> db(block: () -> T) = runBlocking { withContext(Dispatchers.IO) { block() } }

    @Test fun storedPostReadsBackWhole() {
        demoMode()
        val online = posts().listposts!!.first { it.id == "103" }
        // The stored row keeps its creation time and featured flag, and toAllPagesResponse must
        // turn it back into exactly the post returned online.
        val stored = db { dao.getPostRecords("103") }.single()
        assertEquals("2026-11-26T07:15:00.000Z" to true, stored.createdAt to stored.is_featured)
        assertEquals(online, repo.toAllPagesResponse(stored))
    }

    @Test fun offlinePostDetailsFromListOrDetailsCache() {
        demoMode()
        // Listing caches post 103 from the list, while post 121 is only fetched through details,
        // so the two offline reads cover both caches.
        posts()
        val online = call(postDetailsCall(repo, token, "103"))
        val detailOnly = call(postDetailsCall(repo, token, "121"))!!
        offline()
        assertEquals(online, call(postDetailsCall(repo, token, "103")))
        val cached = call(postDetailsCall(repo, token, "121"))!!
        assertEquals(listOf(detailOnly.title, detailOnly.content, detailOnly.tags, detailOnly.categories, detailOnly.authorData?.name),
            listOf(cached.title, cached.content, cached.tags, cached.categories, cached.authorData?.name))
        // An unknown id offline gives a post with an empty id, not null.
        assertEquals("", call(postDetailsCall(repo, token, "999"))!!.id)
    }

    @Test fun offlineListHonoursPagingSortSearchAndFilters() {
        demoMode()
        // Both pages are fetched online so that all posts are cached; offline, skip 20 then yields
        // only 121 and 122.
        posts(); posts("skip" to "20")
        offline()
        assertEquals(20, ids(posts()).size)
        assertEquals(listOf("121", "122"), ids(posts("skip" to "20")))
        // Sorting, search and filters are applied to the cached rows: ascending puts 122 first,
        // and featured puts 101, 103 and 108 in the first three.
        assertEquals("122", ids(posts("sorting" to "asc"))[0])
        assertEquals(setOf("101", "103", "108"), ids(posts("sorting" to "featured")).take(3).toSet())
        assertEquals(listOf("102", "118"), ids(posts("search" to "coffee")))
        assertEquals(listOf("103", "111", "114", "118"), ids(posts("filter[category]" to "c3")))
        // Two filters combine here: categories given as "c2, c3" with a space after the comma,
        // plus level lv-adv.
        assertEquals(listOf("105", "107", "111", "114", "117", "121"), ids(posts("filter[category]" to "c2, c3", "filter[level]" to "lv-adv")))
        // The filter attributes come back offline too, in this order.
        assertEquals(listOf("category", "post_tag", "reading_time", "level"), posts().attributes.map { it.id })
    }

    @Test fun nothingStoredOutsideDemoMode() {
        // Without demoMode an online list still returns 20 posts but stores no row for 101, so
        // offline the list is empty and the tag list is null.
        assertEquals(20, ids(posts()).size)
        assertTrue(db { dao.getPostRecords("101") }.isEmpty())
        offline()
        assertTrue(ids(posts()).isEmpty())
        assertNull(call(tagsQueryCall(repo, token, mapOf())).tagsList)
    }

    @Test fun offlineTagsAndPages() {
        demoMode()
        fun tags(vararg q: Pair<String, String>) = runBlocking {
            // Builds a fresh paging source per call and loads one refresh page with no key and a
            // load size of 100.
            TagsPagingSource(repo, hashMapOf(*q), object : SearchListener {}, context).load(PagingSource.LoadParams.Refresh(null, 100, false))
        }
        assertEquals(8, (tags() as LoadResult.Page).data.size)
        // Fetching page 201 online caches it; page 202 is never fetched, so offline it reads back
        // as null.
        call(pageDetailsCall(repo, token, "201"))
        offline()
        // While ColorParser.isOfflineMode is false the paging source returns an error offline;
        // with the flag set, the search "co" reads the cache.
        assertEquals("Please try again later", (tags() as LoadResult.Error).throwable.message)
        ColorParser.isOfflineMode = true
        try {
            assertEquals(listOf("Coffee"), (tags("search" to "co") as LoadResult.Page).data.map { it.name })
        } finally { ColorParser.isOfflineMode = false }
        // The cached tag query honours limit 3 and skip 2.
        assertEquals(3, call(tagsQueryCall(repo, token, mapOf("limit" to "3", "skip" to "2"))).tagsList!!.size)
        assertEquals(listOf("t5"), call(tagsSearchCall(repo, token, mapOf("search" to "ph"))).map { it.id })
        val page = call(pageDetailsCall(repo, token, "201"))!!
        assertEquals(Triple("About us", "Mira Holt", 2), Triple(page.title, page.authorData?.name, page.content.size))
        assertNull(call(pageDetailsCall(repo, token, "202")))
    }

    @Test fun cmsFlagsReadAsTrueOnlyForOne() {
        // 1, "1", "TRUE" and true read as true, while 0, "0", null, 2 and "yes" read as false.
        assertEquals(listOf(true, true, true, true), listOf(1, "1", "TRUE", true).map(CommonTypeConverter::isTrue))
        assertEquals(listOf(false, false, false, false, false), listOf(0, "0", null, 2, "yes").map(CommonTypeConverter::isTrue))
    }
}
