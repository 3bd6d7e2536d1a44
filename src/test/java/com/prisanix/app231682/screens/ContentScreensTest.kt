/*
 * Walks the content screens of HomeActivity through the Ui helpers: tapping labels in the bottom
 * bar and side menu, typing a tag search, and reading what the top fragment shows. Each test gets
 * HomeActivity from Ui.home, and Ui.top gives the fragment in front. Ui.until and Ui.untilDrawn
 * take a condition that must become true, for content that appears later. Ui.network switches
 * connectivity to reach the offline screens.
 */
package com.prisanix.app231682.screens

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.webkit.WebView
import android.widget.LinearLayout
import app.settings.ChatWebViewFragment
import app.settings.EmptyStateFragment
import app.settings.PostBlogListFragment
import app.settings.PostSearchFragment
import app.settings.SimpleWebViewFragment
import app.settings.TagListFragment
import com.prisanix.app231682.R
import com.prisanix.app231682.Start
import com.prisanix.app231682.ui.activities.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class ContentScreensTest {
    /**
     * The bottom bar is a LinearLayout of tab items, which Ui.tap finds by their text.
     */
    private fun nav(home: HomeActivity) = home.findViewById<LinearLayout>(R.id.bottom_nav)

    @Test fun tagsTabListsTagsAndATagOpensItsPosts() {
        val home = Ui.home() as HomeActivity
        Ui.tap(nav(home), "Tags")
        val tags = Ui.top(home) as TagListFragment
        // Compose lays out the loaded rows when the window draws; the first five fit on the screen, by name.
        Ui.untilDrawn(home, 100) { Ui.composeTexts(tags.requireView()).size >= 5 }
        assertEquals(listOf("Apps", "Beginners", "City", "Coffee", "Hiking").map { "# $it" }, Ui.composeTexts(tags.requireView()).take(5))
        // Tapping a tag replaces the top fragment with a post list for that tag, titled with the
        // tag's name.
        Ui.composeTap(tags.requireView(), "# Coffee")
        val list = Ui.top(home) as PostBlogListFragment
        assertTrue(Ui.until { Ui.postTitles(list.requireView()).isNotEmpty() })
        assertTrue(Ui.texts(list.requireView()).contains("Coffee"))
        assertEquals(listOf("A beginner's guide to pour-over coffee", "Brewing cold brew at home", "Coffee farms worth a visit"),
            Ui.postTitles(list.requireView()))
    }

    @Test fun tagSearchFindsMatchingTagsAndOpensTheirPosts() {
        val home = Ui.home() as HomeActivity
        Ui.tap(nav(home), "Tags")
        // The ⌕ text on the tags screen is tapped to open PostSearchFragment.
        Ui.tap(Ui.top(home)!!.requireView(), "\u2315")
        val search = Ui.top(home) as PostSearchFragment
        // Takes the first EditText that is shown, since the view tree can also hold hidden ones.
        val field = Ui.views(search.requireView()).filterIsInstance<EditText>().first { it.isShown }
        field.setText("pho")
        // Submitting with the search action shows the matches in a TagListFragment, where "pho"
        // matches only Photography.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        Ui.idle(3)
        val found = Ui.top(home) as TagListFragment
        assertTrue(Ui.untilDrawn(home, 100) { Ui.composeTexts(found.requireView()).isNotEmpty() })
        assertEquals(listOf("# Photography"), Ui.composeTexts(found.requireView()))
        Ui.composeTap(found.requireView(), "# Photography")
        val list = Ui.top(home) as PostBlogListFragment
        // That tag's list must reach four posts.
        assertTrue(Ui.until { Ui.postTitles(list.requireView()).size == 4 })
    }

    @Test fun pageTabShowsThePageAsAWebPage() {
        val home = Ui.home() as HomeActivity
        Ui.tap(nav(home), "About")
        val page = Ui.top(home) as SimpleWebViewFragment
        // The WebView's last loaded URL is requested over HTTP from the local server, which must
        // answer 200 with HTML containing the page's text.
        val url = shadowOf(Ui.views(page.requireView()).filterIsInstance<WebView>().first()).lastLoadedUrl
        val c = URL(url).openConnection() as HttpURLConnection
        assertEquals(200, c.responseCode)
        assertTrue(c.contentType, c.contentType.startsWith("text/html"))
        assertTrue(c.inputStream.readBytes().decodeToString().contains("Field Notes is a small magazine"))
    }

    @Test fun chatFromTheSideMenuOpensTheSupportPage() {
        val home = Ui.home() as HomeActivity
        // The ☰ text opens the drawer, and untilDrawn repeats the check until it is open.
        Ui.tap(Ui.top(home)!!.requireView(), "\u2630")
        assertTrue(Ui.untilDrawn(home) { home.findViewById<androidx.drawerlayout.widget.DrawerLayout>(R.id.drawer).isDrawerOpen(android.view.Gravity.START) })
        Ui.tap(home.findViewById<View>(R.id.side_menu), "Chat with us")
        val chat = Ui.top(home) as ChatWebViewFragment
        val web = Ui.views(chat.requireView()).filterIsInstance<WebView>().first()
        assertEquals(View.VISIBLE, web.visibility)
        // The chat URL is the API base URL with its trailing "api/" removed, followed by
        // "web/contact".
        assertEquals(config.ApiConfig.baseUrl.removeSuffix("api/") + "web/contact", shadowOf(web).lastLoadedUrl)
    }

    @Test fun firstStartWithoutNetworkShowsTheOfflineScreen() {
        // The network is off before Start.launchApp, so the first screen after the splash must be
        // EmptyStateFragment.
        Ui.network(false)
        val (_, screen) = Start.launchApp()
        assertEquals(EmptyStateFragment::class.java.simpleName, screen)
    }

    @Test fun postListOfflineShowsOfflineStateAndLoadsWhenNetworkReturns() {
        val home = Ui.home() as HomeActivity
        Ui.network(false)
        // Switching to Tags and back rebuilds the home list while offline, so it shows "You are
        // offline".
        Ui.tap(nav(home), "Tags")
        Ui.tap(nav(home), "Home")
        val list = Ui.top(home) as PostBlogListFragment
        assertTrue(Ui.texts(list.requireView()).toString(), Ui.texts(list.requireView()).contains("You are offline"))
        Ui.network(true)
        // When the network returns, the same fragment loads its first 20 posts without another
        // tap, and the offline text goes away.
        assertTrue(Ui.until { Ui.postTitles(list.requireView()).size == 20 })
        assertTrue(!Ui.texts(list.requireView()).contains("You are offline"))
    }
}
