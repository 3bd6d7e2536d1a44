/*
 * Shows a themed logo-and-background empty screen in one of two modes, chosen by whether the
 * arguments carry a "fromSplash" key. Pressing back finishes the host activity. In splash mode the
 * navigation bar and title are hidden and logo taps go to onRetry. Otherwise the title bar shows a
 * menu button wired to this fragment.
 */
package app.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.ui.graphics.toArgb
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.prisanix.app231682.MainActivity
import app.base.BaseFragment
import app.base.BasePresenter
import app.cmsdata.RetrofitClient
import app.profile.factory.SplashRepository
import app.profile.viewmodel.SplashViewModel
import app.theme.AppUtils
import app.theme.ThemeColors
import app.theme.ColorParser
import databinding.EmptyStateBinding
import utils.NetworkUtils
import com.appmysite.baselibrary.titlebar.AMSTitleBar.TitleBarListener

class EmptyStateFragment : BaseFragment<SplashViewModel, EmptyStateBinding, BasePresenter>(), TitleBarListener {

    override fun createRepository(): BasePresenter {
        val apiService = RetrofitClient.createApiService()
        return SplashRepository(apiService, null, null)
    }

    override fun getViewModelClass(): Class<SplashViewModel> {
        return SplashViewModel::class.java
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered with this fragment as lifecycle owner, so it handles back only while the
        // fragment is started. It closes the whole activity instead of popping the back stack.
        activity?.onBackPressedDispatcher?.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // requireActivity throws IllegalStateException when the fragment is detached;
                    // that case is caught and printed.
                    try {
                        requireActivity().finish()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        )
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): EmptyStateBinding {
        return EmptyStateBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val arguments = arguments
        // In dark mode both the logo and the background colour switch to their dark variants.
        if (ColorParser.themeMode == AppUtils.ThemeMode.DARK) {
            binding.image.setImageResource(ThemeColors.darkLogo())
            binding.background.setBackgroundColor(
                ThemeColors.darkBackground().toArgb()
            )
        }

        // When offline, the light logo replaces whichever logo was set, so in dark mode without
        // network the dark background shows the light logo.
        if (!NetworkUtils.isNetworkAvailable(requireContext())) {
            binding.image.setImageResource(ThemeColors.lightLogo())
        }

        // Only the presence of the key is checked; its value is ignored.
        if (arguments != null && arguments.containsKey("fromSplash")) {
            (activity as MainActivity).getNavigationBar().visibility = View.GONE
            binding.titleBar.setTitleVisibility(View.GONE)
            binding.image.setOnClickListener {
                onRetry()
            }
        } else {
            binding.titleBar.setLeftButton(
                AMSTitleBar.LeftButton.MENU
            )
            binding.titleBar.setTitleBarListener(this)
        }
    }

    /**
     * Delegates to the base class with this fragment as the origin of the title-bar action.
     */
    override fun onLeftButtonClick(button: AMSTitleBar.LeftButton) {
        addTitleBarFragment(button, this)
    }

    override fun onRightButtonClick(button: AMSTitleBar.RightButton) {
    }

    override fun onRetry() {
    }

    override fun onEmptyAction() {

    }

    override fun onTextChanged(textValue: String) {
    }

}
