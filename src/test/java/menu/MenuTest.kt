/*
 * Robolectric test that the home activity builds its bottom navigation and side menu from CMS
 * settings, and that tapping a side-menu sub item opens a post list for it. It launches the app so
 * CmsSettingsManager holds settings. It then swaps in copies whose menu lists and sub lists are
 * reversed, and builds a fresh HomeActivity that reads them. The asserted order therefore has to
 * come from the items themselves, not from the order of the lists.
 */
package menu

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.cmsdata.CmsSettingsManager
import com.prisanix.app231682.R
import com.prisanix.app231682.Start
import com.prisanix.app231682.network.response.settingsResponse.BottomMenuItem
import com.prisanix.app231682.ui.activities.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The home shell's side and bottom menus built from the CMS settings (MenuAdapter, SubMenuAdapter). */
@RunWith(RobolectricTestRunner::class)
class MenuTest {
    /**
     * Ten rounds of 100 ms on the main looper, with a short sleep between them for background
     * work.
     */
    private fun idle() = repeat(10) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(20) }

    /**
     * Reads only rows already laid out, taking each row's tv_menu_item_name text.
     */
    private fun titles(list: RecyclerView) =
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_menu_item_name).text.toString() }

    @Test fun menusFollowItemPositionAndASubItemTapOpensThatSubItem() {
        Start.launchApp()
        val manager = CmsSettingsManager.getInstance()
        val s = manager.settings!!
        // Reverses each level, sub items included. A null list stays null.
        fun reversed(items: List<BottomMenuItem>?): List<BottomMenuItem>? = items?.reversed()?.map { it.copy(subItems = reversed(it.subItems)) }
        manager.settings = s.copy(side_menu = reversed(s.side_menu), bottom_menu = reversed(s.bottom_menu))
        // Built after the swap, so this activity reads the reversed settings.
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        idle()
        val bottom = home.findViewById<LinearLayout>(R.id.bottom_nav)
        // Each bottom entry is a LinearLayout whose second child holds its label.
        assertEquals(listOf("Home", "Tags", "About", "Profile", "Settings"),
            (0 until bottom.childCount).map { ((bottom.getChildAt(it) as LinearLayout).getChildAt(1) as TextView).text.toString() })
        val list = home.findViewById<RecyclerView>(R.id.side_menu_list)
        assertEquals(listOf("All posts", "About us", "Contact", "Chat with us"), titles(list))

        (list.findViewHolderForAdapterPosition(0) as MenuAdapter.MenuViewHolder).arrowLayout.performClick()
        idle()
        // The holder is fetched again after idling, because the arrow tap rebinds the row.
        val sub = (list.findViewHolderForAdapterPosition(0) as MenuAdapter.MenuViewHolder).subRecycler
        assertEquals(View.VISIBLE, sub.visibility)
        assertEquals(listOf("News", "Guides"), titles(sub))
        // Taps the label of the second sub item, "Guides".
        sub.getChildAt(1).findViewById<TextView>(R.id.tv_menu_item_name).performClick()
        idle()
        // The fragment now in the container carries the sub item's title and a category list
        // holding just "c2".
        val args = home.supportFragmentManager.findFragmentById(R.id.container)!!.requireArguments()
        assertEquals("Guides", args.getString("postTitle"))
        assertEquals(arrayListOf("c2"), args.getStringArrayList("categoryId"))
    }
}
