/*
 * Runs the app's main screen. onCreate reads the stored CMS settings into a bottom bar of tab
 * cells and a side-menu list, then opens the first tab on a fresh start. Both menus turn an entry
 * into a screen through screenFor, which maps the CMS item type to a fragment and its arguments. A
 * tab replaces the container after clearing the back stack, while a side-menu entry or addFragment
 * pushes onto it. The public methods open the drawer, pop a given screen, or hide and show the
 * bars and toolbar. From creation until onDestroy, a default-network callback copies connectivity
 * into LibraryConfig and the theme view model.
 */
package com.prisanix.app231682.ui.activities

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cmsdata.CmsSettingsManager
import app.settings.ChatWebViewFragment
import app.settings.FilterFragment
import app.settings.PostBlogListFragment
import app.settings.ProfileFragment
import app.settings.SettingsFragment
import app.settings.SimpleWebViewFragment
import app.settings.TagListFragment
import app.theme.ThemeColors
import app.theme.ThemeViewModel
import app.utils.AppSettings
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.bumptech.glide.Glide
import com.prisanix.app231682.R
import com.prisanix.app231682.base.BaseActivity
import com.prisanix.app231682.network.response.settingsResponse.BottomMenuItem
import common.LibraryConfig
import config.ApiConfig
import androidx.compose.ui.graphics.toArgb
import menu.MenuAdapter
import model.MenuItem
import utils.NetworkUtils

/**
 * The app shell after the start screens: screens stack in the container, the CMS bottom menu switches
 * between root tabs and the CMS side menu opens from the title bar's menu button.
 */
class HomeActivity : BaseActivity() {

    /**
     * Created on the first read of value, from the store, factory and creation extras passed here;
     * postNetworkState reaches it through value.
     */
    val themeModel: Lazy<ThemeViewModel> = ViewModelLazy(
        ThemeViewModel::class, ViewModelStoreGetter(this), DefaultViewModelFactoryGetter(this), CreationExtrasGetter(this)
    )

    private lateinit var drawer: DrawerLayout
    private lateinit var bottomNav: LinearLayout
    private lateinit var toolbar: View
    /**
     * Kept in sorted order, so a tab index is both its position in this list and the child index
     * of its cell in bottomNav.
     */
    private var bottomItems: List<BottomMenuItem> = emptyList()
    private var sideItems: List<BottomMenuItem> = emptyList()
    /**
     * Index of the shown tab; onBottomNavBack compares it with 0.
     */
    private var selectedTab = 0

    /**
     * Both events re-read the state through NetworkUtils rather than using the network that
     * changed.
     */
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) = postNetworkState()
        override fun onLost(network: Network) = postNetworkState()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        drawer = findViewById(R.id.drawer)
        bottomNav = findViewById(R.id.bottom_nav)
        toolbar = findViewById(R.id.top_view)
        // One theme background, converted from a Compose colour to an ARGB int, is shared by the
        // drawer, side menu and bottom bar.
        val background = ThemeColors.getBackgroundColor().toArgb()
        drawer.setBackgroundColor(background)
        findViewById<View>(R.id.side_menu).setBackgroundColor(background)
        bottomNav.setBackgroundColor(background)
        // Menus are built before openHome because selectTab reads bottomItems and the cells in
        // bottomNav.
        buildMenus()
        // Only on a fresh start; after recreation the fragment manager restores the container, and
        // the restored screen is kept.
        if (savedInstanceState == null) openHome()
        (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).registerDefaultNetworkCallback(networkCallback)
        // Sends a first value at once, since with no network there is no onAvailable to do it.
        postNetworkState()
    }

    override fun onDestroy() {
        (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).unregisterNetworkCallback(networkCallback)
        super.onDestroy()
    }

    /**
     * Keeps LibraryConfig.isConnected and the networkState LiveData in step with the same reading.
     */
    private fun postNetworkState() {
        val connected = NetworkUtils.isConnected(this)
        LibraryConfig.isConnected = connected
        themeModel.value.networkState.postValue(connected)
    }

    /** Bottom items in item_position order and the side menu, both from the stored CMS settings. */
    private fun buildMenus() {
        // Null settings give empty menus: no bottom bar, a drawer locked closed, and openHome
        // falls back to the post list.
        val settings = CmsSettingsManager.InstanceProvider.getInstance().loadSettings(this)
        bottomItems = settings?.bottom_menu.orEmpty().sortedWith(ItemPositionComparator())
        sideItems = settings?.side_menu.orEmpty().sortedWith(ItemPositionComparator())
        // Old cells are cleared so a repeated call does not duplicate tabs.
        bottomNav.removeAllViews()
        bottomItems.forEachIndexed { index, item ->
            val cell = LinearLayout(this).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER
                // This padding and the 56 by 56 icon size are raw pixels, not dp.
                setPadding(0, 12, 0, 12)
                // The captured index is the tab's position in bottomItems.
                setOnClickListener { selectTab(index) }
            }
            val icon = ImageView(this)
            Glide.with(this).asDrawable().load(iconUrl(item.item_icon)).into(icon)
            cell.addView(icon, LinearLayout.LayoutParams(56, 56))
            val label = TextView(this).apply { textSize = 11f; gravity = Gravity.CENTER }
            label.text = item.item_name
            // The untranslated name stays visible until the callback supplies the translated text.
            AppSettings.translate(item.item_name.orEmpty()) { label.text = it }
            cell.addView(label)
            // Zero width with weight 1 splits the bar equally; with 4 items, each cell gets a
            // quarter.
            bottomNav.addView(cell, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        }
        // A single tab would have nothing to switch to, so the bar shows only when there are two
        // or more items.
        bottomNav.visibility = if (bottomItems.size > 1) View.VISIBLE else View.GONE
        val list = findViewById<RecyclerView>(R.id.side_menu_list)
        list.layoutManager = LinearLayoutManager(this)
        // Both click callbacks open the item the same way, through openMenuItem.
        list.adapter = MenuAdapter(
            ArrayList(sideItems.map { toMenuItem(it) }), this, true, true, true, null, null,
            { openMenuItem(it) }, { openMenuItem(it) }
        )
        // Locked closed when there are no side items, so a swipe cannot open an empty drawer.
        drawer.setDrawerLockMode(if (sideItems.isEmpty()) DrawerLayout.LOCK_MODE_LOCKED_CLOSED else DrawerLayout.LOCK_MODE_UNLOCKED)
    }

    /**
     * Returns null for a missing or empty icon name, so no lookup is made.
     */
    private fun iconUrl(icon: String?) =
        if (icon.isNullOrEmpty()) null else CmsSettingsManager.InstanceProvider.getInstance().getFlaticonUrl(icon)

    /**
     * Recurses into sub-items, sorting each level the same way as the top. showIcon is true only
     * when an icon name is present.
     */
    private fun toMenuItem(item: BottomMenuItem): MenuItem = MenuItem(
        item.item_name, !item.item_icon.isNullOrEmpty(), iconUrl(item.item_icon), item.theme_key, item.theme_type,
        item.subItems?.sortedWith(ItemPositionComparator())?.map { toMenuItem(it) }?.toMutableList(), item.item_type, item.item_id
    )

    private fun openMenuItem(item: MenuItem) {
        // The drawer closes first so it does not cover the new screen.
        drawer.closeDrawers()
        // A supported type is pushed on the back stack; otherwise the item title goes to a toast
        // instead.
        screenFor(item.type, item.id, item.title, false)?.let { addFragment(it) }
            ?: HomeToastShower(this).invoke(item.title.orEmpty())
    }

    /** The screen a CMS menu entry opens; null for a type the app has no screen for. */
    private fun screenFor(type: String?, id: String?, title: String?, fromBottom: Boolean): Fragment? {
        // Every screen gets fromBottom and postTitle; the branches below add their own keys to the
        // same bundle.
        val args = Bundle()
        args.putBoolean("fromBottom", fromBottom)
        args.putString("postTitle", title)
        val fragment = when (type) {
            "posts" -> PostBlogListFragment().also { args.putBoolean("allPost", true) }
            "category" -> PostBlogListFragment().also { args.putStringArrayList("categoryId", arrayListOf(id.orEmpty())) }
            "tag" -> PostBlogListFragment().also { args.putStringArrayList("tagId", arrayListOf(id.orEmpty())) }
            "tags" -> TagListFragment()
            "profile" -> ProfileFragment()
            "settings" -> SettingsFragment()
            "chat" -> ChatWebViewFragment()
            "page" -> SimpleWebViewFragment().also { args.putString("url", ApiConfig.baseUrl.removeSuffix("api/") + "web/" + id) }
            else -> return null
        }
        fragment.arguments = args
        return fragment
    }

    private fun selectTab(index: Int) {
        // An index outside the list is ignored.
        val item = bottomItems.getOrNull(index) ?: return
        val fragment = screenFor(item.item_type, item.item_id, item.item_name, true)
        // An unsupported tab type leaves the current tab, highlight and back stack unchanged.
        if (fragment == null) {
            HomeErrorToastShower(this).invoke(item.item_name.orEmpty())
            return
        }
        selectedTab = index
        // Clears every pushed screen, the first entry included, so the tab starts as the root.
        supportFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commit()
        // The chosen cell gets full opacity and the rest get half. Child i is tab i because cells
        // were added in list order.
        for (i in 0 until bottomNav.childCount) bottomNav.getChildAt(i).alpha = if (i == index) 1f else 0.5f
    }

    /** Shows the first tab, or the post list when the CMS has no bottom menu. */
    fun openHome() {
        // selectTab returns Unit, so this returns right after showing tab 0.
        if (bottomItems.isNotEmpty()) return selectTab(0)
        // Same root reset as selectTab. The !! holds because posts always maps to a screen.
        supportFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, screenFor("posts", null, "Blogs", true)!!).commit()
    }

    fun addFragment(fragment: Fragment) {
        // Pushed with a back-stack entry so back returns to the screen it replaced.
        supportFragmentManager.beginTransaction().replace(R.id.container, fragment).addToBackStack(null).commit()
    }

    /** Title-bar left button: MENU opens the side menu, BACK closes the screen that showed it. */
    fun addFragmentWithLeftButton(leftButton: AMSTitleBar.LeftButton?, fragment: Fragment) {
        when (leftButton) {
            // Ignored when the side menu is empty, matching the locked drawer.
            AMSTitleBar.LeftButton.MENU -> if (isSideMenuEnabled()) drawer.openDrawer(Gravity.START)
            AMSTitleBar.LeftButton.BACK -> removeFragment(fragment)
            else -> Unit
        }
    }

    fun removeFragment(fragment: Fragment) {
        val fm = supportFragmentManager
        // Pops only when this fragment is on top of the container and there is something to pop.
        // Otherwise an attached fragment is removed directly, and a detached one is left alone.
        if (fm.backStackEntryCount > 0 && fm.findFragmentById(R.id.container) === fragment) fm.popBackStack()
        else if (fragment.isAdded) fm.beginTransaction().remove(fragment).commit()
    }

    fun closeFragment(fragment: Fragment) = removeFragment(fragment)

    /** Back on a root tab: go to the first tab, or leave the app from there. */
    fun onBottomNavBack() {
        // From any other tab, back returns to tab 0; from tab 0, or with fewer than two tabs, the
        // activity finishes.
        if (selectedTab != 0 && bottomItems.size > 1) selectTab(0) else finish()
    }

    fun handleBottomTabBack() = onBottomNavBack()

    fun resetNavigation() {
        // Restores the lock mode chosen in buildMenus, undoing updateNavigation.
        drawer.setDrawerLockMode(if (sideItems.isEmpty()) DrawerLayout.LOCK_MODE_LOCKED_CLOSED else DrawerLayout.LOCK_MODE_UNLOCKED)
    }

    fun updateNavigation() {
        drawer.closeDrawers()
        // Locks the drawer against swipes until resetNavigation runs.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
    }

    fun setBottomNavVisibility(visibility: Int) {
        // The requested visibility applies only with two or more tabs, keeping the rule from
        // buildMenus.
        bottomNav.visibility = if (bottomItems.size > 1) visibility else View.GONE
    }

    fun hideBottomBar() = setBottomNavVisibility(View.GONE)
    fun showBottomBar() = setBottomNavVisibility(View.VISIBLE)

    /** While a login is required the menus are out of reach. */
    fun hideNavigationBar() {
        hideBottomBar()
        updateNavigation()
    }

    fun setToolbarVisibility(visibility: Int) {
        toolbar.visibility = visibility
    }

    /** Root screens show the menu button when the CMS has a side menu. */
    fun isSideMenuEnabled() = sideItems.isNotEmpty()
    fun isRootScreen() = isSideMenuEnabled()
    fun showsMenu() = isSideMenuEnabled()
    fun hasBottomMenu() = isSideMenuEnabled()
    fun isShownAsTab() = isSideMenuEnabled()

    fun beforeFragmentChange(fragment: Fragment) {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the decor view's token when the fragment has no view yet.
        imm.hideSoftInputFromWindow(fragment.view?.windowToken ?: window.decorView.windowToken, 0)
    }

    fun onFilterChanged(fragment: FilterFragment) {
        NetworkUtils.log("Filter changed: ${fragment.javaClass.simpleName}")
    }

    /** A full-screen video hides the shell around it. */
    fun prepareFullView() {
        // Hides the toolbar and bottom bar and locks the drawer; restoreFromFullView undoes each
        // step.
        setToolbarVisibility(View.GONE)
        hideBottomBar()
        updateNavigation()
    }

    fun restoreFromFullView() {
        setToolbarVisibility(View.VISIBLE)
        // With fewer than two tabs, the bar still stays hidden.
        showBottomBar()
        resetNavigation()
    }
}
