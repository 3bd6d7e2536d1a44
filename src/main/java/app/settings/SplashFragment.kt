/*
 * Runs startup from the splash screen. onViewCreated reads the stored master token and subscribes
 * to a push topic. Depending on cached settings and connectivity, it then refreshes settings,
 * fetches settings, fetches a master token, or falls back after a three-second delay. View-model
 * results reach observers bound to the view lifecycle. checkForceUpdate reads stored settings to
 * choose between a Play in-app update check and showAppOpenAds, which sorts, persists and filters
 * monetization entries and walks active app-open ads through showAdAt, AdSequenceStarter and
 * AdSequenceStep until navigateToHome. The companion's setLocale downloads the ML Kit translation
 * model for a language and applies that locale and layout direction.
 */
package app.settings

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import app.ads.AdLoader
import app.base.BaseFragment
import app.base.BasePresenter
import app.cmsdata.AdPositionComparator
import app.cmsdata.ApiService
import app.cmsdata.CmsSettingsManager
import app.cmsdata.RetrofitClient
import app.theme.ColorParser
import app.theme.AppUtils
import config.ApiConfig
import app.databinding.FragmentSplashBinding
import com.google.mlkit.common.model.DownloadConditions
import com.google.mlkit.common.model.RemoteModelManager
import app.install.UpdateSuccessListener
import app.maps.callbacks.CursorMapLoader
import com.google.mlkit.nl.translate.TranslateRemoteModel
import app.profile.factory.SplashRepository
import app.profile.viewmodel.SplashViewModel
import app.callbacks.AdapterCallbacks
import app.update.ResumeListener
import utils.NetworkUtils
import com.google.android.gms.tasks.Task
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.prisanix.app231682.MainActivity
import com.prisanix.app231682.network.response.settingsResponse.AppMonetizationData
import com.prisanix.app231682.network.response.settingsResponse.SettingsResponse
import com.prisanix.app231682.R
import java.util.Locale

class SplashFragment : BaseFragment<SplashViewModel, ViewBinding, BasePresenter>() {
    companion object {
        /**
         * First position in the filtered app-open list handed to showAdAt.
         */
        const val INITIAL_INDEX: Int = 0

        fun splashViewModel(f: SplashFragment) =
            f.getViewModel()
        /**
         * Picks appLanguages unless it is empty or "0", else the stored defaultLang (default "0").
         * For example, appLanguages "0" with stored "fr" gives lang "fr". onResult gets false at
         * once when offline.
         */
        fun setLocale(splashFragment: SplashFragment, appLanguages: String,onResult: (Boolean) -> Unit) {
            // The loader is always shown here; only ModelDownloadCallback hides it again, and this
            // flag is never set to true inside this method.
            var isLoaderHidden = false
            // requireActivity is evaluated before isAdded, so this call needs a fragment that is
            // already attached.
            if (splashFragment.requireActivity() is MainActivity && splashFragment.isAdded) {
                if (!isLoaderHidden) {(splashFragment.requireActivity() as MainActivity).showLoader(true)}
            }
            val sharedPrefs =
                splashFragment.requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
            val storedLanguage = sharedPrefs.getString("defaultLang", "0").toString()
            val lang = when {
                appLanguages.isEmpty() || appLanguages == "0" -> storedLanguage
                else -> appLanguages
            }
            // With no usable language neither the fetch nor the locale change happens;
            // ModelDownloadCallback hides the loader and hands false to onResult.
            if (lang.isNotEmpty() && lang != "0") {
                if (NetworkUtils.isNetworkAvailable(splashFragment.requireContext())) {
                    // booleanArrayOf copies the current flag into a new one-element array, so the
                    // callback's write never reaches the local isLoaderHidden. The same callback
                    // goes to both the success and failure listeners.
                    val callbackOnce = ModelDownloadCallback(splashFragment, booleanArrayOf(isLoaderHidden), onResult)
                    val model = TranslateRemoteModel.Builder(lang).build()
                    RemoteModelManager.getInstance().download(model, DownloadConditions.Builder().build())
                        .addOnSuccessListener(io.sentry.t0_2(lang, callbackOnce))
                        .addOnFailureListener(CursorMapLoader(callbackOnce))
                } else onResult.invoke(false)
                // The locale change is applied right away, without waiting for the download, and
                // also when offline.
                val locale = Locale(lang)
                val resources = splashFragment.resources
                val config = resources.configuration
                val dm = resources.displayMetrics
                Locale.setDefault(locale)
                config.setLayoutDirection(locale)
                config.setLocale(locale)
                // The direction read back from the updated configuration decides RTL. For example,
                // a locale such as "ar" yields LAYOUT_DIRECTION_RTL, so both static isRtl flags
                // become true.
                resources.updateConfiguration(config, dm)
                if (config.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                    // The decor view is changed only while attached, but the static RTL flags are
                    // set either way.
                    if (splashFragment.isAdded) {splashFragment.requireActivity().window.decorView.layoutDirection =
                        View.LAYOUT_DIRECTION_RTL}
                    ColorParser.isRtl = true
                    AppUtils.isRtl = true
                } else {
                    if (splashFragment.isAdded) {splashFragment.requireActivity().window.decorView.layoutDirection =
                        View.LAYOUT_DIRECTION_LTR}
                    ColorParser.isRtl = false
                    AppUtils.isRtl = false
                }
            } else ModelDownloadCallback(splashFragment, booleanArrayOf(isLoaderHidden), onResult).invoke(false)
        }
    }

    /**
     * Constant true, so both onResume and checkForceUpdate always take their update-check branch.
     */
    val shouldCheckUpdate: Boolean = true

    /**
     * The elvis guard turns a null inflate result into an exception naming rootView. The root must
     * be a ConstraintLayout for the binding cast.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        val view = inflater.inflate(R.layout.fragment_splash, container, false)
            ?: throw NullPointerException("rootView")
        return FragmentSplashBinding(view as ConstraintLayout)
    }

    override fun createRepository(): BasePresenter {
        val api = RetrofitClient.createApiService() as ApiService
        // Unlike GettingStartedFragment, this repository receives the database and network
        // manager.
        return SplashRepository(api, getDatabase(), getNetworkManager())
    }

    override fun getViewModelClass(): Class<SplashViewModel> = SplashViewModel::class.java

    override fun onBindingCreated() {
        NetworkUtils.log("Inside Splash Fragment")
        NetworkUtils.logObject(ApiConfig.config)
    }

    override fun onResume() {
        super.onResume()
        // Queries Play for update info on every resume; ResumeListener receives the result on
        // success.
        if (shouldCheckUpdate) {
            val appUpdateManager = AppUpdateManagerFactory.create(requireContext())
            val updateInfoTask: Task<AppUpdateInfo> = appUpdateManager.appUpdateInfo
            updateInfoTask.addOnSuccessListener(ResumeListener(appUpdateManager, this))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val clientId = requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
            .getString("client_id", "0")
        val clientSecret = requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
            .getString("client_secret", "0")
        CmsSettingsManager.getInstance()
        val token = CmsSettingsManager.getMasterToken(requireContext())
        // Subscribes to a topic named after the package, e.g. "com.example" becomes
        // "com.example-android". Any exception is only printed, so startup continues.
        try {
            val packageId = requireActivity().applicationContext.packageName + "-android"
            val messaging = FirebaseMessaging.getInstance()
            messaging.subscribeToTopic(packageId)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Published before any fetch below is started.
        ApiConfig.masterToken = token


        CmsSettingsManager.getInstance().settings = null
        // With a token: cached settings lead to refresh when online, else checkForceUpdate; no
        // cache leads to fetch when online, else checkForceUpdate after 3 s. Without a token, or
        // with "0", it fetches one when online, else opens EmptyStateFragment after 3 s.
        if (token.isNotEmpty() && token != "0") {
            val settingsData =
                requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
                    .getString("settingsData", "0").toString()

            if (settingsData.isNotEmpty() && settingsData != "0") {
                val cm = requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val network = cm.activeNetwork
                // Only Wi-Fi or cellular transports count, so another transport such as Ethernet
                // takes the offline branch.
                val hasInternet = network != null && (cm.getNetworkCapabilities(network)?.let {
                    it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || it.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                } ?: false)
                if (hasInternet) {
                    getViewModel().refreshSettings(token)
                } else {
                    checkForceUpdate()
                }
            } else {
                if (NetworkUtils.isNetworkAvailable(requireContext())) {
                    getViewModel().fetchSettings(token)
                } else Handler(Looper.getMainLooper()).postDelayed({ if (isAdded) checkForceUpdate() }, 3000)
            }
        } else {
            if (NetworkUtils.isNetworkAvailable(requireContext())) {
                getViewModel().fetchMasterToken()
            } else Handler(Looper.getMainLooper()).postDelayed({ openHomeFragment() }, 3000)
        }
        // Observers are registered after the requests start; LiveData still delivers the latest
        // value once the view lifecycle is active.
        getViewModel().masterToken.observe(
            viewLifecycleOwner,
            MasterTokenObserver(this)
        )
        getViewModel().initApi.observe(viewLifecycleOwner, InitResponseObserver(this))
        getViewModel().settings.observe(
            viewLifecycleOwner,
            SettingsObserver(this)
        )

    }

     /**
      * Replaces the container with an EmptyStateFragment flagged fromSplash. When the manager's
      * state is already saved, nothing is committed and the screen stays.
      */
     fun openHomeFragment() {
        val fragment = EmptyStateFragment()
        val bundle = Bundle()
        bundle.putBoolean("fromSplash", true)
        fragment.arguments = bundle
        if (isAdded) {
            val fragmentManager = requireActivity().supportFragmentManager
            fragmentManager.beginTransaction().apply {
                replace(R.id.container, fragment)
                disallowAddToBackStack()
                if (!fragmentManager.isStateSaved) commit()
            }
        }
    }

    

    val adLoader = AdLoader()

    /**
     * If stored settings are missing it opens EmptyStateFragment; without monetization data it
     * goes home. Otherwise it shows active app-open ads. For example, [banner active, app_open
     * inactive, app_open active] filters to one entry, shown at index 0.
     */
    fun showAppOpenAds() {
        if(isAdded) {
            val settings = CmsSettingsManager.getInstance().loadSettings(requireContext())
            if (settings != null) {
                if (settings.appMonetizationData != null) {
                    val cmsSettingsManager = CmsSettingsManager.getInstance()
                    val ctx = requireContext()

                    val sharedPref = ctx.getSharedPreferences(
                        "CMS_SHARED_PREFERENCES",
                        Context.MODE_PRIVATE
                    )

                    // The sorted copy is what gets persisted, and the app-open filter below reads it
                    // too.
                    var sortedData: List<AppMonetizationData> = settings.appMonetizationData!!
                    try {
                        // If sorting throws, the exception is printed and the unsorted list is
                        // kept and persisted.
                        sortedData = sortedData.sortedWith(AdPositionComparator())
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    val dataString = Gson().toJson(sortedData)

                    with(sharedPref.edit()) {
                        putString("app_monetization_data", dataString)
                        apply()
                    }

                    val list: MutableList<AppMonetizationData> = mutableListOf()

                    sortedData.let {
                        if (!it.isEmpty()) {
                            for (data in it) {
                                // Both checks are exact string matches; a null entry fails the
                                // safe call and is skipped.
                                if (data?.adStatus == "active" && data.type == "app_open") {
                                    list.add(data)
                                }
                            }
                        }
                    }

                    NetworkUtils.log("Ads Size === ${list.size}")
                    if (list.isNotEmpty()) {
                        showAdAt(INITIAL_INDEX, list, settings)
                    } else {
                        navigateToHome()
                    }
                } else navigateToHome()
            } else openHomeFragment()
        }
    }

     /**
      * Unlike openHomeFragment, this checks the fragment's own isStateSaved rather than the
      * manager's before committing.
      */
     fun navigateToHome() {
        if (isAdded) {
            val fragment = LaunchFragment()
            val fragmentManager = requireActivity().supportFragmentManager
            val transaction = fragmentManager.beginTransaction()
            transaction.replace(R.id.container, fragment)
            transaction.disallowAddToBackStack()
            if (!isStateSaved)transaction.commit()
        }
    }

     /**
      * index must lie inside ads, or ads[index] throws. For example, with two ads, index 1 and no
      * unit id, AdSequenceStep sees the last index and calls navigateToHome.
      */
     fun showAdAt(
        index: Int,
        ads: List<AppMonetizationData>,
        response: SettingsResponse
    ) {
        val currentAd = ads[index]
        // An entry without an Android ad unit id is skipped: the sequence moves on at once.
        val adUnitId: String = currentAd?.androidAdUnitId ?: return AdSequenceStep(index, response, this, ads).invoke()
        // Fails when the fragment is no longer attached to an activity.
        requireActivity()
        AdSequenceStarter(index, response, this, ads).invoke()
    }

    /**
     * Registered as a property initializer because registerForActivityResult must be called before
     * the fragment is created. A non-OK result finishes the activity; OK continues to the ads.
     */
    val resultLauncher: ActivityResultLauncher<IntentSenderRequest> =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
            if (result.resultCode != Activity.RESULT_OK) {
                requireActivity().finish()
            } else showAppOpenAds()
        }


     /**
      * The update path runs only when general1's force flag converts to the Int 1. For example, 1
      * checks Play for updates, while 0 or a missing general1 goes straight to showAppOpenAds.
      */
     fun checkForceUpdate() {
        if (shouldCheckUpdate) {
            val response = CmsSettingsManager.getInstance().loadSettings(requireContext())
            val force =
                if (response != null && response.general1 != null) response.general1.force_app_to_update_latest_version
                else null
            if (force != null && response!!.general1.force_app_to_update_latest_version?.toInt() == 1) {
                try {
                    // An exception while building the manager or its task is only printed, and
                    // this branch then calls neither listener nor showAppOpenAds.
                    val appUpdateManager: AppUpdateManager =
                        AppUpdateManagerFactory.create(requireContext())
                    val updateInfoTask: Task<AppUpdateInfo> = appUpdateManager.appUpdateInfo
                    NetworkUtils.log("Checking for updates")
                    updateInfoTask.addOnSuccessListener(UpdateSuccessListener(appUpdateManager, this))
                    // A failed update-info lookup is only logged by this listener, which then goes on
                    // to the ad flow.
                    updateInfoTask.addOnFailureListener(AdapterCallbacks(this))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else showAppOpenAds()
        } else showAppOpenAds()
    }

    /**
     * Requires an attached activity, since requireActivity throws otherwise, then hands the same
     * index to AdSequenceStep.
     */
    class AdSequenceStarter(
        private val index: Int,
        private val response: SettingsResponse,
        private val fragment: SplashFragment,
        private val ads: List<AppMonetizationData>
    ) : () -> Unit {
        override fun invoke() {
            fragment.requireActivity()
            AdSequenceStep(index, response, fragment, ads).invoke()
        }
    }
}
