/*
 * Hosts the start screens in one container and places the splash fragment there on a first start.
 * It also gives the hosted screens the layout's top view, overlay, navigation bar and bottom nav.
 */
package com.prisanix.app231682

import android.os.Bundle
import android.view.View
import app.settings.SplashFragment
import com.prisanix.app231682.base.BaseActivity

/** The launcher: runs the start screens (splash, launch, consent, login, site picker) in its container. */
class MainActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Skipped after recreation, when the fragment manager has already restored the current
        // screen.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.container, SplashFragment()).commit()
        }
    }

    fun showLoader(show: Boolean) {
        getOverlayView().visibility = if (show) View.VISIBLE else View.GONE
    }

    fun getTopView(): View = findViewById(R.id.top_view)
    fun getOverlayView(): View = findViewById(R.id.overlay_view)
    fun getNavigationBar(): View = findViewById(R.id.navigation_bar)
    fun getBottomNav(): View? = findViewById(R.id.bottom_nav)
}
