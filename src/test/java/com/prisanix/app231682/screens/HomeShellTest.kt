/*
 * Checks the home shell: the bottom bar built from the CMS settings and the side-menu drawer with
 * its categories. Ui.serverData rewrites the server's JSON before Ui.home starts the app, and
 * tearDown clears the cms.data system property after each test. Back presses are checked for where
 * they lead: the first tab, or the all-posts list.
 */
package com.prisanix.app231682.screens

import android.view.View
import android.widget.LinearLayout
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import app.settings.PostBlogListFragment
import app.settings.SettingsFragment
import app.settings.TagListFragment
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.prisanix.app231682.R
import com.prisanix.app231682.ui.activities.HomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeShellTest {
    @After fun tearDown() { System.clearProperty("cms.data") }

    /**
     * One string per bottom-bar child, made by joining with ", " all the texts found inside it.
     */
    private fun labels(nav: LinearLayout) = (0 until nav.childCount).map { Ui.texts(nav.getChildAt(it)).joinToString() }

    @Test fun bottomMenuFollowsItemPositionAndSwitchesTabs() {
        // The CMS sends the bottom items out of order; the bar must still show them by item_position.
        Ui.serverData { s ->
            val o = JsonParser.parseString(s).asJsonObject
            val menu = o.getAsJsonObject("settings").getAsJsonArray("bottom_menu")
            // Rebuilds bottom_menu in reverse order; the bar must still read Home, Tags, About,
            // Profile, Settings.
            o.getAsJsonObject("settings").add("bottom_menu", JsonArray().also { a -> menu.reversed().forEach { a.add(it) } })
            o.toString()
        }
        val home = Ui.home() as HomeActivity
        val nav = home.findViewById<LinearLayout>(R.id.bottom_nav)
        assertEquals(listOf("Home", "Tags", "About", "Profile", "Settings"), labels(nav))
        assertTrue(Ui.top(home) is PostBlogListFragment)
        Ui.tap(nav, "Tags")
        assertTrue(Ui.top(home) is TagListFragment)
        Ui.tap(nav, "Settings")
        assertTrue(Ui.top(home) is SettingsFragment)
        // Back on another tab returns to the first tab rather than leaving the app.
        home.onBackPressedDispatcher.onBackPressed()
        Ui.idle(3)
        assertTrue(Ui.top(home) is PostBlogListFragment)
        assertFalse(home.isFinishing)
    }

    @Test fun sideMenuOpensFromTheMenuButtonAndOpensACategory() {
        val home = Ui.home() as HomeActivity
        val drawer = home.findViewById<DrawerLayout>(R.id.drawer)
        Ui.tap(Ui.top(home)!!.requireView(), "\u2630")
        assertTrue(Ui.untilDrawn(home) { drawer.isDrawerOpen(GravityCompat.START) })
        val menu = home.findViewById<View>(R.id.side_menu)
        var row: View = Ui.find(menu, "All posts")!!
        // Climbs from the "All posts" text through its parents until a view contains arrow_linear,
        // the expand control of that row.
        while (row.findViewById<View>(R.id.arrow_linear) == null) row = row.parent as View
        row.findViewById<View>(R.id.arrow_linear).performClick()
        // Expanding the row reveals its child categories, "Guides" among them.
        assertTrue(Ui.texts(menu).toString(), Ui.untilDrawn(home) { Ui.find(menu, "Guides") != null })
        Ui.tap(menu, "Guides")
        val list = Ui.top(home) as PostBlogListFragment
        // Choosing a category must close the drawer and open its post list, titled "Guides", with
        // six posts.
        assertTrue(Ui.untilDrawn(home) { !drawer.isDrawerVisible(GravityCompat.START) })
        assertTrue(Ui.until { Ui.postTitles(list.requireView()).isNotEmpty() })
        assertTrue(Ui.texts(list.requireView()).contains("Guides"))
        assertEquals(listOf("A beginner's guide to pour-over coffee", "How to take sharp photos with a phone",
            "Packing light for a week of hiking", "Setting up your first reading list app",
            "Choosing a camera bag that lasts", "Reading maps without a signal"), Ui.postTitles(list.requireView()))
        home.onBackPressedDispatcher.onBackPressed()
        Ui.idle(3)
        // Back from the category list returns to a fragment whose arguments have allPost set to
        // true.
        assertTrue((Ui.top(home)?.arguments?.getBoolean("allPost")) == true)
    }
}
