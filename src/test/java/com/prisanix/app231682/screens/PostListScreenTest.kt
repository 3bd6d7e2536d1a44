/*
 * Robolectric tests that use the post list screen as a person would: they launch home, wait for
 * the first page, then scroll, sort, filter, open a post and search. Each test starts with open(),
 * which returns only once the list fragment on top holds titles. Later steps use Ui.tap and
 * Ui.idle so the main looper can run fragment changes and loads. Titles come from the paging
 * adapter's snapshot, not from laid-out rows, so they include items that are off screen. The
 * expected titles and counts come from the server data the app loads.
 */
package com.prisanix.app231682.screens

import android.app.AlertDialog
import android.view.inputmethod.EditorInfo
import android.webkit.WebView
import android.widget.EditText
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.settings.FilterFragment
import app.settings.PostBlogListFragment
import app.settings.PostDetailFragment
import app.settings.PostSearchFragment
import com.prisanix.app231682.ui.activities.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PostListScreenTest {
    /**
     * Ui.home launches the app as far as HomeActivity. The cast fails the test if the post list is
     * not the top fragment. Waiting for titles stops later steps from reading an empty snapshot.
     */
    private fun open(): Pair<HomeActivity, PostBlogListFragment> {
        val home = Ui.home() as HomeActivity
        val list = Ui.top(home) as PostBlogListFragment
        assertTrue(Ui.until { Ui.postTitles(list.requireView()).isNotEmpty() })
        return home to list
    }

    /**
     * Picks the RecyclerView whose adapter is the very instance Ui.postList returns, by identity.
     * first() throws if no view matches.
     */
    private fun recycler(list: PostBlogListFragment) =
        Ui.views(list.requireView()).filterIsInstance<RecyclerView>().first { it.adapter === Ui.postList(list.requireView()) }

    /**
     * The first page holds 20 titles, newest first. Scrolling to position 19, the last row of that
     * page, makes the adapter append the next page, which brings the total to 22. The 22 distinct
     * titles show that the append added no duplicates. No title starting with "Draft" shows that
     * unpublished posts stay out.
     */
    @Test fun listShowsNewestPublishedPostsPageByPageInTheCmsStyle() {
        val (_, list) = open()
        val titles = Ui.postTitles(list.requireView())
        assertEquals(20, titles.size)
        assertEquals("Trail season opens in the northern hills", titles[0])
        // post_settings.postsViewStyle is "list": one column.
        val rv = recycler(list)
        // GridLayoutManager extends LinearLayoutManager, so the second check is what rules out a
        // grid.
        assertTrue(rv.layoutManager is LinearLayoutManager && rv.layoutManager !is GridLayoutManager)
        rv.scrollToPosition(19)
        assertTrue(Ui.until { Ui.postTitles(list.requireView()).size == 22 })
        val all = Ui.postTitles(list.requireView())
        assertEquals(22, all.toSet().size)
        assertEquals("An autumn picnic by the lake", all.last())
        assertFalse(all.any { it!!.startsWith("Draft") })
    }

    @Test fun sortChoicesReorderTheList() {
        val (_, list) = open()
        // The first tap finds the button as "Sort". The test expects the label to read "Sort •"
        // once option 2 has been chosen.
        fun choose(option: Int) {
            Ui.tap(list.requireView(), if (option == 2) "Sort" else "Sort \u2022")
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            // Clicks the dialog row at index option, as if it were tapped. Idling afterwards lets
            // the list reload in the new order.
            dialog.listView.performItemClick(null, option, option.toLong())
            Ui.idle(5)
        }
        choose(2)
        // Option 2 puts first the title that comes last in the default order, so the order is
        // reversed.
        assertTrue(Ui.until { Ui.postTitles(list.requireView()).firstOrNull() == "An autumn picnic by the lake" })
        choose(1)
        // Option 1 gives back the newest-first order seen in the first test.
        assertTrue(Ui.until { Ui.postTitles(list.requireView()).take(3) == listOf("Trail season opens in the northern hills",
            "Weekend in the old harbour town", "Street food tour of the river quarter") })
    }

    @Test fun filterByACategoryNarrowsTheList() {
        val (home, list) = open()
        Ui.tap(list.requireView(), "Filter")
        val filter = Ui.top(home) as FilterFragment
        val groups = Ui.texts(filter.requireView())
        assertTrue(groups.toString(), groups.containsAll(listOf("Categories", "Guides", "Tags", "Reading time", "Level")))
        Ui.tap(filter.requireView(), "Guides")
        Ui.tap(filter.requireView(), "Apply")
        // The back press pops the filter screen. The list only drops from 20 titles to 6 if the
        // applied "Guides" choice reaches it.
        home.onBackPressedDispatcher.onBackPressed()
        Ui.idle(3)
        val back = Ui.top(home) as PostBlogListFragment
        assertTrue(Ui.until { Ui.postTitles(back.requireView()).size == 6 })
        assertEquals("A beginner's guide to pour-over coffee", Ui.postTitles(back.requireView())[0])
        // The choice made on the filter screen is still there when it opens again.
        Ui.tap(back.requireView(), "Filter")
        // Reopening the filter screen must show only the "Guides" checkbox checked, so the choice
        // was kept.
        val again = Ui.views(Ui.top(home)!!.requireView()).filterIsInstance<android.widget.CheckBox>()
        assertEquals(listOf("Guides"), again.filter { it.isChecked }.map { it.text.toString() })
    }

    @Test fun tappingAPostOpensItsPage() {
        val (home, list) = open()
        val rv = recycler(list)
        // childCount stays 0 until layout has run, so the test waits before clicking a row.
        assertTrue(Ui.until { rv.childCount > 0 })
        rv.getChildAt(0).performClick()
        Ui.idle(5)
        val detail = Ui.top(home) as PostDetailFragment
        val web = Ui.views(detail.requireView()).filterIsInstance<WebView>().first()
        // The post page loads HTML through loadDataWithBaseURL, which the WebView shadow records.
        // The page holds the first post's title and part of its body.
        assertTrue(Ui.until { shadowOf(web).lastLoadDataWithBaseURL != null })
        val html = shadowOf(web).lastLoadDataWithBaseURL.data
        assertTrue(html, html.contains("Trail season opens in the northern hills"))
        assertTrue(html, html.contains("Three bridges were rebuilt"))
    }

    @Test fun searchFindsPostsAndKeepsTheQueryInHistory() {
        val (home, list) = open()
        Ui.tap(list.requireView(), "\u2315")
        val search = Ui.top(home) as PostSearchFragment
        val field = Ui.views(search.requireView()).filterIsInstance<EditText>().first { it.isShown }
        field.setText("coffee")
        // Fires the keyboard's search action on the visible field, which opens the results in a
        // new list fragment.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        Ui.idle(3)
        val results = Ui.top(home) as PostBlogListFragment
        assertTrue(Ui.until { Ui.postTitles(results.requireView()).isNotEmpty() })
        assertEquals(listOf("A beginner's guide to pour-over coffee", "Coffee farms worth a visit"), Ui.postTitles(results.requireView()))
        // The first back press leaves the results and the second leaves the search screen.
        home.onBackPressedDispatcher.onBackPressed(); Ui.idle(3)
        home.onBackPressedDispatcher.onBackPressed(); Ui.idle(3)
        Ui.tap((Ui.top(home) as PostBlogListFragment).requireView(), "\u2315")
        val again = Ui.top(home) as PostSearchFragment
        // "coffee" now shows on the search screen as a saved query. Tapping it runs the search
        // again and gives the same 2 posts.
        Ui.tap(again.requireView(), "coffee")
        val repeat = Ui.top(home) as PostBlogListFragment
        assertTrue(Ui.until { Ui.postTitles(repeat.requireView()).size == 2 })
    }
}
