/*
 * Lists the sites connected to this app, read from cached CMS settings, and when one is picked,
 * switches the stored API credentials to that site and launches MainActivity. onViewCreated sets
 * the title bar, heading and background from the "fromBottom" and "fromStart" arguments, then
 * hands the connected-store list to setupMergeApp. setupMergeApp turns each store into SiteData,
 * builds MergeAppData map markers and passes both to the merge view. The view reports a pick
 * through onSiteSelected, which writes the new client credentials to preferences and ApiConfig.
 * Back presses either detach the fragment from HomeActivity or pop the back stack.
 */
package app.settings

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import com.appmysite.baselibrary.mergeapp.AMSMergeComposeView
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.prisanix.app231682.MainActivity
import com.prisanix.app231682.MainApplication
import com.prisanix.app231682.R
import com.prisanix.app231682.network.response.settingsResponse.MultisiteConnectedStores
import com.prisanix.app231682.network.response.settingsResponse.SettingsResponse
import com.prisanix.app231682.ui.activities.HomeActivity
import app.base.BaseFragment
import app.base.BasePresenter
import com.appmysite.baselibrary.titlebar.AMSTitleBar.TitleBarListener
import app.cmsdata.CmsSettingsManager
import app.profile.factory.SplashRepository
import app.profile.viewmodel.SplashViewModel
import app.theme.AppUtils
import app.theme.ThemeColors
import app.utils.AppSettings
import androidx.compose.ui.graphics.toArgb
import utils.NetworkUtils
import app.utils.PrefsHelper
import config.ApiConfig
import app.databinding.MultiSiteBinding
import androidx.viewbinding.ViewBinding
import app.models.SiteData
import app.mergeapp.MergeAppData
import app.mergeapp.MultiSiteListener
import java.util.Locale

/**
 * Acts as listener for both the merge view and the title bar; createBinding always returns
 * MultiSiteBinding, which is what every later cast of binding relies on.
 */
class MultiSiteFragment : BaseFragment<SplashViewModel, ViewBinding, BasePresenter>(), MultiSiteListener, TitleBarListener {

    /**
     * Assigned in onViewCreated before setMergeAppListener and setupMergeApp use it; reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var amsMergeApp: AMSMergeComposeView

    /**
     * Right buttons and search text are ignored here; the bodies exist only to satisfy
     * TitleBarListener.
     */
    override fun onRightButtonClick(button: AMSTitleBar.RightButton) {
    }

    override fun onSearchTextChanged(textValue: String) {
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        MultiSiteBinding.inflate(inflater, container, false)

    override fun getViewModelClass(): Class<SplashViewModel> = SplashViewModel::class.java

    /**
     * The API service is cast to app.cmsdata.ApiService, so any other type from helper throws
     * ClassCastException here.
     */
    override fun createRepository(): BasePresenter = SplashRepository(helper.createApiService() as app.cmsdata.ApiService, null, null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with the fragment as lifecycle owner, so it intercepts back presses only
        // while the fragment is started and is dropped when it is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                try {
                    // Under HomeActivity the fragment removes itself and restores the navigation
                    // and bottom bar that onViewCreated hid; under any other host the back stack
                    // is popped instead.
                    if (requireActivity() is HomeActivity) {
                        (requireActivity() as HomeActivity).removeFragment(this@MultiSiteFragment)
                        (requireActivity() as HomeActivity).resetNavigation()
                        (requireActivity() as HomeActivity).setBottomNavVisibility(View.VISIBLE)
                    } else
                        requireActivity().supportFragmentManager.popBackStack()
                } catch (e: Exception) {
                    // A failure here, such as requireActivity on a detached fragment, is only
                    // logged, so the back press is consumed without navigating.
                    e.printStackTrace()
                }
            }
        })

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        amsMergeApp = (binding as MultiSiteBinding).amsMergeApp
        (binding as MultiSiteBinding).titleBar.setTitleBarHeading("Site")
        (binding as MultiSiteBinding).titleBar.setTitleBarListener(this)
        // Hidden here and shown again by the back handler, so the two must stay paired.
        if (requireActivity() is HomeActivity) {
            (requireActivity() as HomeActivity).setBottomNavVisibility(View.GONE)
            (requireActivity() as HomeActivity).updateNavigation()
        }
        try {
            // "fromBottom" true gives MENU on a root screen and NONE otherwise; false gives BACK;
            // a missing key leaves the left button as the layout set it.
            arguments?.let { arguments ->
                if (arguments.containsKey("fromBottom")) {
                    val fromBottom = arguments.getBoolean("fromBottom")
                    if (fromBottom) {
                        // Under a host other than HomeActivity this cast throws, and the
                        // surrounding catch leaves the left button unchanged.
                        if ((requireActivity() as HomeActivity).isRootScreen()) {
                            (binding as MultiSiteBinding).titleBar.setLeftButton(AMSTitleBar.LeftButton.MENU)
                        } else {
                            (binding as MultiSiteBinding).titleBar.setLeftButton(AMSTitleBar.LeftButton.NONE)
                        }
                    } else {
                        (binding as MultiSiteBinding).titleBar.setLeftButton(AMSTitleBar.LeftButton.BACK)
                    }
                }
            }
        } catch (e: Exception) {

        }
        // Both branches hide the heading and the title bar; they differ only in the dark-mode
        // background, where "fromStart" true uses the start background and false the regular dark
        // one. Light mode gets the light background either way.
        try {
            arguments?.let { arguments ->
                if (arguments.containsKey("fromStart")) {
                    val fromStart = arguments.getBoolean("fromStart")
                    try {
                        if (fromStart) {
                            (binding as MultiSiteBinding).heading.visibility = View.GONE
                            (binding as MultiSiteBinding).heading.setTextColor(
                                (
                                    ThemeColors.headingTextColor()
                                ).toArgb()
                            )
                            (binding as MultiSiteBinding).mergeRel.setBackgroundColor(
                                (
                                    if (ThemeColors.getThemeMode() == AppUtils.ThemeMode.DARK)
                                        ThemeColors.getDarkStartBackground()
                                    else
                                        ThemeColors.getLightBackground()
                                ).toArgb()
                            )

                            (binding as MultiSiteBinding).titleBar.visibility = View.GONE
                        } else {
                            (binding as MultiSiteBinding).mergeRel.setBackgroundColor(
                                (
                                    if (ThemeColors.getThemeMode() == AppUtils.ThemeMode.DARK)
                                        ThemeColors.getDarkBackground()
                                    else
                                        ThemeColors.getLightBackground()
                                ).toArgb()
                            )
                            (binding as MultiSiteBinding).heading.visibility = View.GONE
                            (binding as MultiSiteBinding).titleBar.visibility = View.GONE
                        }
                    } catch (e: Exception) {
                    }

                }
            }
        } catch (e: Exception) {

        }
        // Registered before the site list is delivered, so a pick made on the first list is
        // already routed to onSiteSelected.
        amsMergeApp.setMergeAppListener(this)

        (activity as? MainActivity)?.getBottomNav()?.visibility = View.GONE

        // Reuses the shared settings manager, or creates one and registers it so later callers get
        // the same instance.
        val settingsManager = CmsSettingsManager.instance ?: CmsSettingsManager().also { CmsSettingsManager.setInstance(it) }
        val settingsJson = settingsManager.loadSettings(requireContext())
        val rawList = settingsJson?.billing?.subscription_add_ons?.multisite_support_feature?.data?.multisite_connected_stores
        // With no saved settings or no connected stores, setupMergeApp is skipped and the merge
        // view gets no list.
        if (settingsJson != null && !rawList.isNullOrEmpty()) {
            setupMergeApp(settingsJson, rawList)
        }
    }

    /**
     * Maps every store to a SiteData with isSelected false, then builds markers from the whole
     * list and pushes both to the merge view.
     */
    private fun setupMergeApp(
        settingsJson: SettingsResponse,
        storeList: List<MultisiteConnectedStores>
    ) {
        val siteList = ArrayList<SiteData>()

        for (i in storeList.indices) {
            val siteData = SiteData()
            siteData.clientId = storeList[i].client_id
            siteData.clientSecret = storeList[i].secret
            siteData.countryIso = storeList[i].country_iso
            siteData.countryName = storeList[i].country_name
            siteData.appName = storeList[i].app_name
            siteData.isParent = storeList[i].is_parent
            siteData.showAppIcon = storeList[i].show_app_icon
            siteData.showAppName = storeList[i].show_app_name
            siteData.showCountryFlag = storeList[i].show_country_flag
            siteData.showCountryName = storeList[i].show_country_name
            siteData.showSiteUrl = storeList[i].show_site_url
            siteData.appId = storeList[i].app_id.toString()
            siteData.isSelected = false
            if (storeList[i].site_url != null) {
                if (storeList[i].site_url!!.isNotEmpty()) {
                    if (storeList[i].site_url!!.startsWith("http")) {
                        siteData.siteUrl = storeList[i].site_url!!.replace("https://", "").replace("http://", "")
                    }
                }
            }
            // The country flag wins over the app icon: a store with country_iso "IN" gets flag_url
            // followed by "in.png". With neither flag set, imageUrl is left as SiteData sets it.
            if (storeList[i].show_country_flag == 1) {
                val flagUrl = settingsJson.aws_directory?.countriesFlagUrl?.flag_url
                siteData.imageUrl = "${flagUrl}${storeList[i].country_iso?.lowercase(Locale.getDefault())}.png"
            } else if (storeList[i].show_app_icon == 1) {
                val display = settingsJson.aws_directory?.appIcon?.display
                // The icon path is built from the store's own user_id and app_id, plus the icon
                // directory and the lowercased icon file name.
                siteData.imageUrl = "${settingsJson.aws_url}/${storeList[i].user_id}/${storeList[i].app_id}/${display}${storeList[i].app_icon_image?.lowercase(Locale.getDefault())}"
            }
            siteList.add(siteData)

            // Markers are rebuilt from all stores and the view refreshed after each added site
            val mergeAppData = MergeAppData()

            // Every call rebuilds MergeAppData from the full store list, independent of the loop
            // index. The parent's location flag is known before any store is checked.
            mergeAppData.setShowLocations(storeList.lastOrNull { it.is_parent == 1 }?.showLocations == 1)
            if (storeList.isNotEmpty()) {
                for (store in storeList) {
                    if (store.is_parent == 1) {
                        if (!store.title.isNullOrEmpty()) {
                            mergeAppData.setTitle(store.title ?: "")
                        }
                        mergeAppData.setShowLocations(store.showLocations == 1)
                        mergeAppData.setShowDistance(store.showDistance == 1)
                        // Only the exact string "layout-1" selects layout 1; any other value,
                        // including null, selects 0.
                        mergeAppData.setLayout(if (store.layout == "layout-1") 1 else 0)
                    }
                    // isShowLocations follows the parent store, for stores before it as well.
                    if (mergeAppData.isShowLocations) {
                        val mapCoordinates = store.mapCoordinates
                        if (mapCoordinates != null) {
                            // A store missing either coordinate gets no marker, even when
                            // locations are shown.
                            if (mapCoordinates.latitude != null && mapCoordinates.longitude != null) {
                                val locationMarkerImage = store.locationMarkerImage
                                // An empty string means no custom marker image; when one is given,
                                // its path uses the settings' user_id and app_id rather than the
                                // store's.
                                var markerImage = ""
                                if (!locationMarkerImage.isNullOrEmpty()) {
                                    val flaticon = settingsJson.aws_directory?.icons?.flaticon
                                    markerImage = "${settingsJson.aws_url}/${settingsJson.user_id}/${settingsJson.app_id}/${flaticon}${store.locationMarkerImage}"
                                }
                                val marker = MergeAppData.MergeAppMarker(
                                    store.is_parent ?: -1,
                                    store.mapCoordinates?.latitude ?: 0.0,
                                    store.mapCoordinates?.longitude ?: 0.0,
                                    store.app_name ?: "",
                                    store.country_name ?: "",
                                    store.app_id.toString(),
                                    markerImage,
                                    store.selectedLocationMarkerColorObject?.app_data?.colors?.get(0)?.hex ?: "#FF4848",
                                    store.locationMarkerColorObject?.app_data?.colors?.get(0)?.hex ?: "#838383",
                                    store.isBlackIcon ?: 0
                                )
                                // markers is nullable; when it is null, the marker is discarded
                                // without error.
                                mergeAppData.markers?.add(marker)
                            }
                        }
                    }
                }
            }

            // toList passes a copy, so the view gets a list of one site, then two, and so on, none
            // of which changes as siteList grows.
            amsMergeApp.updateSiteList(siteList.toList(), mergeAppData)
        }
    }

    /**
     * Online, stores the picked site's credentials and display name, clears the old token and
     * starts MainActivity; offline, it saves nothing and shows a toast.
     */
    override fun onSiteSelected(siteData: SiteData) {

        if (NetworkUtils.isOnline(requireContext())) {
            try {
                // The !! asserts throw into the catch below: a null clientId aborts before
                // anything is saved, while a null clientSecret leaves only client_id written.
                PrefsHelper.saveString(requireContext(),siteData.clientId!!,"client_id")
                PrefsHelper.saveString(requireContext(),siteData.clientSecret!!,"client_secret")
                PrefsHelper.saveString(requireContext(),"1",
                    "multiSite")
                // The stored name is the stripped siteUrl when it is non-empty, else appName, else
                // an empty string.
                val appName = siteData.siteUrl.takeIf { !it.isNullOrEmpty() }
                    ?: (siteData.appName ?: "")
                PrefsHelper.saveString(requireContext(),appName,
                    "MergeAppName")
                (requireActivity().applicationContext as MainApplication).getPrefs().editor.remove("masterToken").apply()
                // Together with removing "masterToken" above, this leaves no token from the
                // previous site in preferences or ApiConfig before the new credentials are set.
                ApiConfig.setToken("")
                ApiConfig.setClientId(siteData.clientId!!)
                ApiConfig.setClientSecret(siteData.clientSecret!!)
                NetworkUtils.siteSelected = true
                startActivity(Intent(requireContext(), MainActivity::class.java))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            // The message reaches the toast through a callback, so AppSettings controls whether it
            // is shown.
            AppSettings.showOffline(getString(R.string.network_offline)) { message ->
                Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Dismissal and settings-clear events from the merge view need no handling here.
     */
    override fun onMergeAppDismissed() {

    }

    override fun onSettingsCleared() {
    }

    override fun onLeftButtonClick(button: AMSTitleBar.LeftButton) {
        // Left-button handling (menu, back) is delegated to the base class helper, with this
        // fragment passed as the caller.
        addTitleBarFragment(button, this)
    }
}
