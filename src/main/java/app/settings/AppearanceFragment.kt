/*
 * Builds the appearance settings screen. It reads the stored theme choice from shared preferences
 * and turns it into a title-bar theme mode. It then hands that config, the three selectable modes
 * with their labels, and two listeners wrapping this fragment to the appearance view. The base
 * fragment gets its repository and view model through the factory hooks overridden here.
 */
package app.settings

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.base.TitleBarConfig
import app.base.BaseFragment
import app.base.BasePresenter
import app.cmsdata.ApiService
import app.cmsdata.RetrofitClient
import app.profile.factory.SplashRepository
import app.profile.viewmodel.SplashViewModel
import app.theme.AppUtils
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.prisanix.app231682.databinding.FragmentAppearanceBinding

class AppearanceFragment : BaseFragment<SplashViewModel, ViewBinding, BasePresenter>() {

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return FragmentAppearanceBinding.inflate(inflater,container, false)
    }

    override fun createRepository(): BasePresenter {
        val apiService = RetrofitClient.createApiService() as ApiService
        return SplashRepository(apiService, null, null)
    }

    override fun getViewModelClass(): Class<SplashViewModel> {
        return SplashViewModel::class.java
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding as FragmentAppearanceBinding

        val configs = TitleBarConfig()
        configs.leftButton = AMSTitleBar.LeftButton.BACK // Left button type
        configs.heading = "Appearance" // Heading
        val sharedPrefs =
            requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
        // A missing key yields "0", which selects LIGHT, as do "Light" and any unrecognised value;
        // only the exact strings "Default" and "Dark" pick the other two modes.
        configs.themeMode = when (sharedPrefs.getString("appTheme", "0").toString()) {
            "0", "Light" -> AppUtils.ThemeMode.LIGHT
            "Default" -> AppUtils.ThemeMode.DEFAULT
            "Dark" -> AppUtils.ThemeMode.DARK
            else -> AppUtils.ThemeMode.LIGHT
        }
        // Modes and labels are paired by position, so both lists must keep the same order and
        // length.
        val themeModes = listOf(
            AppUtils.ThemeMode.LIGHT,
            AppUtils.ThemeMode.DEFAULT,
            AppUtils.ThemeMode.DARK
        )
        val themeLabels =
            listOf("Light", "Use device theme", "Dark")
        val listener =
            AppearanceListener(this)
        val themeListener = ThemeListener(this)


        // All view setup happens in this one call, so the view receives the theme mode already
        // resolved from preferences.
        binding.amsAppearanceView.setConfigs(
            titleBarConfig = configs,
            themeModes = themeModes,
            themeLabels = themeLabels,
            listener = listener,
            themeListener = themeListener
        )


    }
}
