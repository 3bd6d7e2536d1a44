package app.settings

import com.appmysite.baselibrary.titlebar.AMSTitleBar

/** Title-bar listener of the appearance screen: the left button goes through the base navigation. */
class AppearanceListener(private val fragment: AppearanceFragment) : AMSTitleBar.TitleBarListener {
    /**
     * Back navigation goes to the fragment's addTitleBarFragment, which is given both the pressed
     * button and the fragment.
     */
    override fun onLeftButtonClick(button: AMSTitleBar.LeftButton) {
        fragment.addTitleBarFragment(button, fragment)
    }
}
