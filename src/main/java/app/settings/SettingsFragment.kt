/*
 * Builds the settings screen by filling one SettingsState from the cached CMS settings, the
 * fragment arguments and stored preferences, then binding that state to the settings view.
 * onViewCreated loads settingsResponse first, and the private helpers and openTermsPage read it
 * afterwards, so they rely on that order. The fragment is also the state's listener, so actions in
 * the view come back to the open* methods, which push the next fragment with addFragment. onResume
 * refreshes only the notification permission before binding again, and postTitle carries the chat
 * label from onViewCreated to openChatPage.
 */
package app.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.NotificationManagerCompat
import app.base.BaseFragment
import app.cmsdata.CmsSettingsManager
import app.cmsdata.RetrofitClient
import config.ApiConfig
import android.util.Log
import utils.NetworkUtils
import app.utils.PrefsHelper
import app.profile.factory.SplashRepository
import app.profile.viewmodel.SplashViewModel
import app.settingsview.SettingsListener
import app.settingsview.SettingsState
import app.theme.ColorParser
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.prisanix.app231682.R
import com.prisanix.app231682.databinding.FragmentSettingsComposeBinding
import com.prisanix.app231682.network.response.settingsResponse.SettingsResponse
import com.prisanix.app231682.ui.activities.HomeActivity

class SettingsFragment : BaseFragment<SplashViewModel, FragmentSettingsComposeBinding, SplashRepository>(),
    SettingsListener {
    /**
     * One state object lives as long as the fragment; onViewCreated fills it, and both
     * onViewCreated and onResume bind it, so a change made to it shows on the next bind.
     */
    val settingsState = SettingsState()
    /**
     * Stays empty until onViewCreated finds a custom chat link label; openChatPage reads it.
     */
    var postTitle = ""



    /**
     * Opens the system notification page for this app, found by its package name; onResume picks
     * up any change when the user comes back.
     */
    override fun openNotificationSettings() {
        val context = requireContext()
        val intent = Intent().apply {
            action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
            }
        context.startActivity(intent)
    }

    /**
     * Stores the given flag, then recomputes the network state that HomeActivity holds: the
     * connection counts as present when the device is connected or when the flag read back through
     * ColorParser is true. For example, status true with no network still sets networkState to
     * true.
     */
    override fun updateNetworkStatus(status: Boolean) {
        val context = requireContext()
        ColorParser.saveNetworkStatus(context, status)

        (requireActivity() as HomeActivity).apply {
            val context = requireContext()
            val offlineStatus = ColorParser.getNetworkStatus(context)
            Log.d("Base Library", "-------------set network status called----------------")
            // Inside apply, this is the HomeActivity, so the activity serves as the context for
            // the check.
            var connected = NetworkUtils.isConnected(this)
            if (offlineStatus) {
                connected = true
            }
            // The value goes to the activity's themeModel, not to settingsState, so this screen's
            // state is left unchanged.
            themeModel.value.networkState.value = (connected)

        }
    }

    /**
     * Reads settingsResponse, so it needs onViewCreated to have run; onViewCreated sets hasTerms
     * only when this URL is non-empty.
     */
    override fun openTermsPage() {
        val webPageFragment = SimpleWebViewFragment()
        addFragment(webPageFragment.apply {
            arguments = Bundle().apply {
                putString("url",settingsResponse?.general1?.website_terms_conditions_page_url!! )
            }
        })
    }

    override fun onClearAction() {}


    override fun openLanguagePage() {
        addFragment(LanguageFragment())
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?,
    ) = FragmentSettingsComposeBinding.inflate(inflater, parent, false)

    override fun getViewModelClass(): Class<SplashViewModel> {
        return SplashViewModel::class.java
    }

    override fun createRepository(): SplashRepository {
        return SplashRepository(RetrofitClient.createApiService() as app.cmsdata.ApiService, null, null)
    }

    override fun onLeftButtonClick(action: AMSTitleBar.LeftButton) {
        addTitleBarFragment(action,this)
    }

    override fun openChatPage() {
        addFragment(ChatWebViewFragment().apply {
            arguments = Bundle().apply {
                putBoolean("fromBottom",false)
                // An empty postTitle is not sent, so the chat page falls back to its own title.
                if (postTitle.isNotEmpty())
                    putString("postTitle", postTitle)
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Whether notifications are enabled is refreshed on every resume so
        // that changes made in system settings show up when the user returns.
        settingsState.notificationsEnabled = NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()
        binding.settingsView.bind(settingsState)
    }
    var settingsResponse: SettingsResponse? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        CmsSettingsManager.getInstance().also {
            // A null result leaves every option driven by the CMS off or blank below: offline
            // mode, terms, chat, language and multisite.
            settingsResponse = it.loadSettings(requireContext())
        }

        // BACK is the default; only a fromBottom argument set to true changes it, to MENU when
        // HomeActivity has a bottom menu and to NONE otherwise.
        var titleBarType = AMSTitleBar.LeftButton.BACK
        var title = getString(R.string.settings)
        try {
            arguments?.let {
                if (it.containsKey("fromBottom") && it.getBoolean("fromBottom")) {
                    val activity = requireActivity() as HomeActivity
                    titleBarType =
                        if (activity.hasBottomMenu()) AMSTitleBar.LeftButton.MENU else AMSTitleBar.LeftButton.NONE
                }
                try {
                    if (it.containsKey("postTitle")) {
                        // This local shadows the postTitle field: the argument renames this
                        // settings screen, while the field holds the label for the chat page.
                        val postTitle = it.getString("postTitle")
                        if (postTitle != null) {
                            title = postTitle
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
        }

        var hasChatModules = false
        var chatLabel = getString(R.string.chat_with_us)
        var chatFailed = false
        try {
            // A null result, meaning there is no support add-on, keeps the defaults: chat off and
            // the chat_with_us label.
            val chatState = loadChatState()
            if (chatState != null) {
                hasChatModules = chatState.first
                // A custom label also becomes postTitle, which openChatPage passes on as the title
                // of the chat page.
                if (chatState.second.isNotEmpty()) {
                    postTitle = chatState.second
                    chatLabel = chatState.second
                }
            }
        } catch (e: Exception) {
            chatFailed = true
            e.printStackTrace()
        }

        var languageEnabled = false
        var languageName = ""
        // A failure while reading the chat settings also leaves the language settings off
        if (!chatFailed) {
            try {
                // Null means the language add-on is missing or inactive; a non-null false still
                // resolves the language name.
                val languageState = loadLanguageEnabled()
                if (languageState != null) {
                    languageEnabled = languageState
                    try {
                        languageName = resolveLanguageName()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Multisite is on only when the add-on's status is 1 and more than one store is connected:
        // one store gives false, two give true.
        val multiSiteFeature = settingsResponse?.billing?.subscription_add_ons
            ?.multisite_support_feature
        var isMultiSiteEnabled = false
        if (multiSiteFeature != null && multiSiteFeature.status == 1) {
            isMultiSiteEnabled =
                multiSiteFeature.data?.multisite_connected_stores?.isNotEmpty() == true &&
                        multiSiteFeature.data?.multisite_connected_stores?.size ?: 0 > 1
        }

        settingsState.apply {
            listener = this@SettingsFragment
            this.titleBarType = titleBarType
            this.title = title
            appVersion = "Version 1.1.21"
            offlineEnabled = settingsResponse?.general1?.enable_offline_mode == 1
            val offlinePrefs =
                requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
            // The value is stored as a string, so any value other than "true" or "0", such as
            // "false", turns offline mode off.
            val offlineModeEnabled =
                "${offlinePrefs.getString("offline_mode_enabled_in_app_settings", "0")}"
            // An unset preference ("0") counts as enabled
            offlineMode = offlineModeEnabled == "true" || offlineModeEnabled == "0"
            isLoaded = true
            notificationsEnabled =
                NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()
            this.hasChatModules = hasChatModules
            this.chatLabel = chatLabel
            hasTerms = !settingsResponse?.general1?.website_terms_conditions_page_url.isNullOrEmpty()
            this.languageEnabled = languageEnabled
            this.languageName = languageName
            this.multisiteEnabled = isMultiSiteEnabled
            siteLabel = getString(R.string.site)
            subtitle = ""
            showSubtitle = false
            footer = ""
            showVersion = true
            pushLabel = getString(R.string.push_notifications)
            offlineLabel = getString(R.string.offline_mode)
            getString(R.string.notifications)
            // The notifications text is left blank
            notificationsText = ""
            languageLabel = getString(R.string.language)
            termsLabel = getString(R.string.terms_condition)
        }
        // This first bind shows the full state; onResume binds the same object again.
        binding.settingsView.bind(settingsState)
    }

    override fun openSitePage() {
        addFragment(MultiSiteFragment().apply {
            arguments = Bundle().apply {
                putBoolean("fromBottom",false)
                putBoolean("fromStart",false)
            }
        })
    }

    override fun openAppearancePage() {
        addFragment(AppearanceFragment())
    }

    /**
     * Returns null when there is no customer support add-on, and (false, "") when the add-on is
     * inactive or the settings link is turned off. Otherwise it returns whether any module has
     * status 1, together with the configured link text, which may be non-empty even when no module
     * is active.
     */
    private fun loadChatState(): Pair<Boolean, String>? {
        val chatSupport = settingsResponse?.billing?.subscription_add_ons
            ?.customer_support_modules ?: return null
        if (chatSupport.status != 1) {
            return Pair(false, "")
        }

        val showChatLinkInSettings = chatSupport.chatSetting?.showChatLinkInSettings == 1
        if (!showChatLinkInSettings) {
            return Pair(false, "")
        }

        val hasChatModules = chatSupport.data?.any { it.module_status == 1 } == true
        val chatLabel = chatSupport.chatSetting?.chatLinkTextInSettings ?: ""
        return Pair(hasChatModules, chatLabel)
    }

    /**
     * Returns null when the language add-on is absent or its status is not 1; otherwise returns
     * whether enable_language_selection is 1.
     */
    private fun loadLanguageEnabled(): Boolean? {
        val languageFeature = settingsResponse?.billing?.subscription_add_ons
            ?.language_support_feature
        if (languageFeature == null || languageFeature.status != 1) {
            return null
        }
        return settingsResponse?.general1?.enable_language_selection == 1
    }

    /**
     * Picks the label for the current language from four stored strings, treating "0" as no value.
     * With a chosen name it returns the chosen title, else that name. Without one it returns the
     * default title, else the default name. Only when the default name is also "0" is
     * resolveDefaultLanguage used, and an empty result from it falls back to the stored default
     * title or ApiConfig.defaultLanguageTitle. Example: languageName "0", defLanguageName
     * "English" and defLanguageTitle "0" return "English".
     */
    private fun resolveLanguageName(): String {
        val context = requireContext()
        var selectedName = PrefsHelper.getString(context, LANGUAGE_NAME_KEY)
        var selectedFallbackName = PrefsHelper.getString(context, DEFAULT_LANGUAGE_NAME_KEY)
        var selectedTitle = PrefsHelper.getString(context, LANGUAGE_TITLE_KEY)
        var selectedFallbackTitle = PrefsHelper.getString(context, DEFAULT_LANGUAGE_TITLE_KEY)

        if (selectedName == "0") {
            if (selectedFallbackName == "0") {
                selectedFallbackName = resolveDefaultLanguage()
                if (selectedFallbackName.isEmpty()) {
                    return if (selectedFallbackTitle != "0") {
                        selectedFallbackTitle
                    } else {
                        ApiConfig.defaultLanguageTitle
                    }
                }
                // The default title is read again after resolveDefaultLanguage has run, instead of
                // reusing the value read at the top.
                selectedFallbackTitle = PrefsHelper.getString(
                    requireContext(),
                    DEFAULT_LANGUAGE_TITLE_KEY,
                )
                return if (selectedFallbackTitle != "0") {
                    selectedFallbackTitle
                } else {
                    selectedFallbackName
                }
            }

            return if (selectedFallbackTitle != "0") {
                selectedFallbackTitle
            } else {
                selectedFallbackName
            }
        }
        return if (selectedTitle != "0") {
            selectedTitle
        } else {
            selectedName
        }
    }

    /**
     * Keys of the language values kept through PrefsHelper; only resolveLanguageName reads them.
     */
    companion object {
        private const val LANGUAGE_NAME_KEY = "languageName"
        private const val DEFAULT_LANGUAGE_NAME_KEY = "defLanguageName"
        private const val LANGUAGE_TITLE_KEY = "languageTitle"
        private const val DEFAULT_LANGUAGE_TITLE_KEY = "defLanguageTitle"
    }
}
