/*
 * Hosts a chat view whose provider is picked from the customer support modules in the locally
 * loaded CMS settings. onViewCreated sets up the title bar and reads the fragment arguments, then
 * checkNetworkAndLoad either shows the no-internet image or calls loadChatConfig. loadChatConfig
 * builds a ChatConfig and hands it, with this fragment as the events listener, to the chat view
 * before loadChat starts it. The toolbar, bottom bar and back navigation are driven through casts
 * to HomeActivity. setLoadingState switches between the chat view and the placeholder image.
 */
package app.settings

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import app.base.BaseFragment
import app.base.BasePresenter
import app.cmsdata.ApiService
import app.cmsdata.CmsSettingsManager
import app.cmsdata.RetrofitClient
import app.profile.factory.SplashRepository
import app.profile.viewmodel.SplashViewModel
import app.theme.ThemeColors
import chat.ChatConfig
import chat.ChatConfig.ChatConfigDefaults
import chat.ChatEventsListener
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.chatlibrary.AMSChatViewImpl
import com.prisanix.app231682.R
import com.prisanix.app231682.network.response.settingsResponse.CustomerSupportModules
import com.prisanix.app231682.ui.activities.HomeActivity
import databinding.ChatFragmentBinding
import androidx.compose.ui.graphics.toArgb
import android.util.Log
import com.appmysite.baselibrary.titlebar.AMSTitleBar.TitleBarListener
import app.theme.ColorParser
import utils.CommonUtils

class ChatWebViewFragment: BaseFragment<SplashViewModel, ChatFragmentBinding, BasePresenter>(),
    View.OnKeyListener, ChatEventsListener,
    TitleBarListener {

    /**
     * Stays null until onViewCreated assigns the bound chat view. loadChatConfig and
     * onActivityResult dereference it with !!, so they must run after the view exists.
     */
    var mWebview: AMSChatViewImpl? = null
    /**
     * Holds the modules list from the most recent loadChatConfig run.
     */
    var modulesData: CustomerSupportModules? = null
    /**
     * Stays false unless the arguments carry a "fromBottom" key. It decides whether back removes
     * this fragment or goes to the activity's bottom-tab handling.
     */
    var fromBottom: Boolean = false

    /**
     * Starts at 1 and is not reset between loads. loadChatConfig overwrites it for every enabled
     * module it matches, so a later load can start from an earlier provider's value.
     */
    var chatType: Int= 1

    override fun getViewModelClass(): Class<SplashViewModel> {
        return SplashViewModel::class.java
    }

    override fun onChatReady() {
    }

    override fun onChatError(error: String?) {
        // Any chat error hides the chat view and shows the no-data image.
        CommonUtils.log("Inside error")
        setLoadingState(false)
    }

    override fun onChatFinished() {
    }

    override fun onChatSessionReset() {
    }

    override fun onTextSubmitted(textValue: String) {
    }

    override fun openIntent(chatIntent: Intent?) {
        // Request code 32 routes the result back to onActivityResult, which passes the returned
        // data to the chat view. A null intent throws here.
        startActivityForResult(chatIntent!!, 32)
    }

    override fun onChatClosed() {
    }

    override fun onTitleBarAction(type: AMSTitleBar.ActionType?) {
    }

    override fun onLeftButtonClick(button: AMSTitleBar.LeftButton) {
        // When the left button is BACK, the toolbar is shown again (0 is View.VISIBLE) before the
        // base class handles the button.
        if (button == AMSTitleBar.LeftButton.BACK) {
            (requireActivity() as HomeActivity).setToolbarVisibility(0)
        }
        this.addTitleBarFragment(button, this)
    }


    override fun hideBottomBar() {
        try {
            // isAdded guards requireActivity, which throws when the fragment is detached. The try
            // also catches a host that is not a HomeActivity.
            if (isAdded) {
                (requireActivity() as HomeActivity).hideBottomBar()
            }
        } catch (e: Exception) {
            CommonUtils.logE(e)
        }
    }

    override fun showBottomBar() {
        try {
            if (isAdded) {
                (requireActivity() as HomeActivity).showBottomBar()
            }
        } catch (e: Exception) {
            CommonUtils.logE(e)
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ChatFragmentBinding {
        return ChatFragmentBinding.inflate(inflater, container, false)
    }

    override fun createRepository(): BasePresenter {
        // The repository is built with only an API service; its other two arguments are null.
        return SplashRepository(RetrofitClient.createApiService() as ApiService, null, null)
    }

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        // Returning false leaves every key event unconsumed.
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        // The callback is tied to this fragment's lifecycle, so it only intercepts back while the
        // fragment is started. It is enabled from creation.
        activity?.onBackPressedDispatcher?.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    try {
                        // The chat view handles back first, and its result is not checked. The
                        // fragment then also navigates.
                        mWebview?.handleBackPressed();
                        // When opened normally, back restores the toolbar and removes this
                        // fragment. When opened from the bottom bar, the activity handles the tab
                        // back instead.
                        if (!fromBottom) {
                            (requireActivity() as HomeActivity).setToolbarVisibility(0)
                            (requireActivity() as HomeActivity).removeFragment(this@ChatWebViewFragment);
                        } else {
                            (requireActivity() as HomeActivity).handleBottomTabBack()
                        }
                    } catch (e: Exception) {
                        CommonUtils.logE(e)
                    }
                }
            },
        );
    }

    override fun onResume() {
        super.onResume()
        Log.d("ChatWebView", "OnResume")
        (requireActivity() as HomeActivity).setToolbarVisibility(View.GONE)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mWebview = binding.chatwebview
        // The content background takes the theme background colour, converted to an ARGB int.
        val color: Int = ThemeColors.getBackgroundColor().toArgb()
        binding.customChatMainContentLayout.setBackgroundColor(color)
        try {
            Log.d("ChatWebView", "OnViewCreate")
            binding.titleBarChat.setTitleBarHeading(getString(R.string.chat_with_us))
            binding.titleBarChat.setTitleBarListener(this)
            try {
                if (isAdded) {(requireActivity() as HomeActivity).setToolbarVisibility(View.GONE)}
                if (arguments != null && requireArguments().containsKey("fromBottom")) {
                    fromBottom = requireArguments().getBoolean("fromBottom")
                }
                // The left button is only changed for the bottom-bar case: MENU with a side menu,
                // otherwise NONE. Other entries keep the title bar's default button.
                if (arguments != null && requireArguments().containsKey("fromBottom") && fromBottom) {
                    if (isAdded) {
                        if ((requireActivity() as HomeActivity).isSideMenuEnabled()) {
                            binding.titleBarChat.setLeftButton(AMSTitleBar.LeftButton.MENU)
                        } else {
                            binding.titleBarChat.setLeftButton(AMSTitleBar.LeftButton.NONE)
                        }
                    }
                }

                // A non-empty "postTitle" argument replaces the default "chat with us" heading. An
                // empty or null one leaves it in place.
                if (arguments != null && requireArguments().containsKey("postTitle")) {
                    val titlePost = requireArguments().getString("postTitle");
                    if (!titlePost.isNullOrEmpty())
                        binding.titleBarChat.setTitleBarHeading(titlePost);
                }
            } catch (e: java.lang.Exception) {
                CommonUtils.logE(e)
            }

            try {
                // With adjust-pan, the window shifts so the focused input stays visible above the
                // keyboard, instead of resizing the layout.
                requireActivity().window.setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN,
                );
                checkNetworkAndLoad();
            } catch (e: java.lang.Exception) {
                CommonUtils.logE(e)
                setLoadingState(false)
            }
        } catch (e: Exception) {
            CommonUtils.logE(e)
            setLoadingState(false)
        }
    }


    fun checkNetworkAndLoad() {
        try {
            if (CommonUtils.isNetworkAvailable(requireContext())) {
                loadChatConfig();
            } else {
                // The order matters here. setLoadingState(false) first sets the no-data image, and
                // the next line replaces it with the no-internet image.
                setLoadingState(false)
                binding.noInternet.setImageResource(ThemeColors.getNoInternetImage())
            }
        } catch (e: Exception) {
            e.printStackTrace()
            setLoadingState(false)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        CommonUtils.log("Inside the Activity Chat ----------------")
        // Throws if the chat view was never created. The exception is not caught here.
        mWebview!!.handleActivityResult(data)
    }

    fun loadChatConfig() {
        try {
            setLoadingState(true)

            // A singleton is created if none exists, so the elvis fallback below only applies if
            // getInstance still returns null.
            if (CmsSettingsManager.getInstance() == null) {
                CmsSettingsManager.setInstance(CmsSettingsManager())
            }

            val cmsManager = CmsSettingsManager.getInstance() ?: CmsSettingsManager()
            // A null settings result makes apiData!! throw. The catch then shows the placeholder
            // instead of the chat.
            val apiData = cmsManager.loadSettings(requireContext())

            var licenceId: String? = null
            var accountKey: String? = null

            var baseUrl: String? = null
            var appId: String? = null
            var apiKey: String? = null

            // Pick the chat provider from the enabled customer support modules
            modulesData = apiData!!.billing?.subscription_add_ons?.customer_support_modules
            // The loop does not stop at the first match. Each enabled module with a name and data
            // overwrites chatType and its own fields, while fields from earlier modules stay set.
            // For example, with tawkto then livechat both enabled, chatType ends as 4, licenceId
            // is set, and baseUrl still holds the tawkto URL.
            if (modulesData != null && modulesData?.data != null && modulesData?.data!!.size > 0) {
                for (index in 0 ..< modulesData?.data!!.size) {
                    if (modulesData?.data!![index].module_status == 1) {
                        if (!modulesData?.data!![index].module.isNullOrEmpty() && modulesData?.data!![index].module_data != null) {
                            val item = modulesData?.data!![index].module_data
                            when (modulesData?.data!![index].module) {
                                "tawkto", "custom_url" -> {
                                    chatType = 1
                                    baseUrl = item?.module_url.toString()
                                }

                                "livechat" -> {
                                    chatType = 4
                                    licenceId = item?.module_licence_id
                                }

                                "zendesk" -> {
                                    accountKey = item?.module_account_key
                                    chatType = 5
                                }

                                "custom_script" -> {
                                    // For type 3, baseUrl carries the script text rather than a
                                    // URL.
                                    chatType = 3
                                    baseUrl = item?.module_script.toString()
                                }

                                "intercom" -> {
                                    apiKey = item!!.android_api_key
                                    appId = item.android_app_id
                                    chatType = 6
                                }

                                else -> {
                                    chatType = 1
                                    baseUrl = item?.module_url.toString()
                                }
                            }
                        }
                    }
                }
            }

            // A chatType of 0 leaves the shared default type unchanged. Any other value replaces
            // it.
            if (chatType != 0) {
                ChatConfigDefaults.chatType = chatType
            }

            // The shared defaults are overwritten on every load, including with null for fields no
            // module set. The same baseUrl goes to both url and script.
            ChatConfigDefaults.licenceId = licenceId
            ChatConfigDefaults.accountKey = accountKey
            ChatConfigDefaults.script = baseUrl
            ChatConfigDefaults.url = baseUrl

            // apiKey and appId go straight into the config and are not stored in
            // ChatConfigDefaults.
            val chatConfig = ChatConfig(
                chatType = ChatConfigDefaults.chatType,
                url = ChatConfigDefaults.url,
                script = ChatConfigDefaults.script,
                licenceId = ChatConfigDefaults.licenceId,
                accountKey = ChatConfigDefaults.accountKey,
                apiKey = apiKey,
                appId = appId
            )

            // The config, listener and navigation-bar height are all set before loadChat, so the
            // load sees them.
            mWebview!!.setChatConfig(chatConfig)
            mWebview!!.setChatEventsListener(this)
            mWebview!!.setNavigationHeight(ColorParser.navigationBarHeight)
            mWebview!!.loadChat(requireContext(), requireActivity())

        } catch (e: Exception) {
            setLoadingState(false)
            CommonUtils.logE(e)
        }
    }

    /**
     * Reloads the chat with whatever config the view already holds. Does nothing if the view has
     * not been created.
     */
    fun resumeChat() {
        try {
            if (mWebview != null) {
                mWebview!!.loadChat(requireContext(), requireActivity());
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Despite its name, true shows the chat view and hides the placeholder. false hides the chat
     * view and shows the no-data image.
     */
    fun setLoadingState(loading: Boolean) {
        if (loading) {
            binding.chatwebview.visibility = View.VISIBLE
            binding.noInternet.visibility = View.GONE
        } else {
            binding.chatwebview.visibility = View.GONE
            binding.noInternet.visibility = View.VISIBLE
            binding.noInternet.setImageResource(ThemeColors.getNoDataImage())
        }
    }
}
