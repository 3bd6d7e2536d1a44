/*
 * Base for fragments that pair a ViewBinding with a ViewModel built from a repository that the
 * subclass supplies. onCreate registers a back-press handler and opens the database and network
 * checker. onCreateView then inflates the binding, calls onBindingCreated and creates the
 * ViewModel, in that order. onViewCreated mirrors the activity's layout direction and, under
 * HomeActivity, watches the shared network state to call onNetworkAvailable. Navigation is handed
 * to HomeActivity, and the helpers do nothing under any other host.
 */
package app.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.prisanix.app231682.base.AppDatabase
import com.prisanix.app231682.ui.activities.HomeActivity
import com.prisanix.app231682.MainActivity
import app.cmsdata.CmsSettingsManager
import app.cmsdata.NetworkChecker
import app.cmsdata.RetrofitClient
import utils.NetworkUtils
import android.util.Log
import app.theme.ThemeViewModel
import app.config.LanguageItem
import app.config.LanguageList
import java.util.ArrayList

abstract class BaseFragment<VM : ViewModel, B : ViewBinding, R : BasePresenter> :
    Fragment() {

    val helper = RetrofitClient
    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): B
    abstract fun createRepository(): R
    abstract fun getViewModelClass(): Class<VM>

    lateinit var binding: B
    lateinit var viewModel: VM
    lateinit var database:AppDatabase
    lateinit var networkManager: NetworkChecker
    var shouldRefreshOnNetwork = false
    /**
     * These accessors carry distinct JVM names so they do not clash with the getters Kotlin
     * generates for the properties.
     */
    @JvmName("viewBinding") fun getBinding(): B = binding
    fun binding(): B = binding
    @JvmName("fragmentViewModel") fun getViewModel(): VM = viewModel
    @JvmName("appDatabase") fun getDatabase(): AppDatabase = database
    @JvmName("networkChecker") fun getNetworkManager(): NetworkChecker = networkManager
    fun helper() = helper

    companion object {
        val defaultIndex = 0
    }
    open fun onBindingCreated() {
        // Default implementation
    }
    /**
     * Matches the CMS default language against LanguageList. When a match is found, it stores the
     * language's name and title in shared preferences. It returns the matched name, or an empty
     * string when nothing matches.
     */
    fun resolveDefaultLanguage():String{
        var defaultLanguageName = ""
        var defaultLanguageTitle = ""
        try {
            val languagesList: ArrayList<LanguageItem> = LanguageList.getLanguages()
            val data = CmsSettingsManager.getInstance().loadSettings(requireContext())

            // Underscores are dropped, so a code like en_US becomes enUS, the same form as a list
            // code with its hyphen removed.
            val defaultLangCode = data?.getGeneral1()?.getDefault_language()?.let {
                it.replace("_", "")

            }
            if (defaultLangCode != null) {
                for (language in languagesList) {
                    val splitCode = language.code.split("-")
                    val compSplitCode = splitCode[0]

                    val compGETCode = language.code.replace("-", "")

                    // A code longer than two characters is compared whole, so enUS matches en-US
                    // but not en-GB. A two-letter code like en is compared only with the part
                    // before the hyphen, so it matches en-US and en-GB alike. The last match in
                    // list order wins.
                    if (defaultLangCode.length > 2) {
                        if (compGETCode.equals(defaultLangCode, true)) {
                            defaultLanguageTitle = language.title
                            defaultLanguageName = language.name
                        }
                    } else {
                        if (compSplitCode.equals(defaultLangCode, true)) {
                            defaultLanguageTitle = language.title
                            defaultLanguageName = language.name
                        }

                    }
                }
            }
        }catch (e:Exception){
            e.printStackTrace()
            // On failure, the name found so far is returned without being saved to preferences.
            return defaultLanguageName
        }

        try {
            // Both values are written only for a non-empty match, so an unmatched lookup leaves
            // earlier stored values untouched.
            if (defaultLanguageName.isNotEmpty()) {
                // Currently Selected Default LanguageName
                requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
                    .edit().putString("defLanguageName", defaultLanguageName).apply()
                // Currently Selected Default Language Title
                requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
                    .edit().putString("defLanguageTitle", defaultLanguageTitle).apply()
            }

        }catch (e:Exception){
            e.printStackTrace()
        }
        return defaultLanguageName
    }

    open fun onNetworkAvailable() {
        // Default implementation - subclasses can override
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        // The callback is bound to this fragment's lifecycle, so it intercepts back presses only
        // while the fragment is at least started.
        activity?.onBackPressedDispatcher?.addCallback(
            this,
            BackPressHandler(bundle, this)
        )

        // Both are set here, before onCreateView, so createRepository and onBindingCreated can
        // already use them.
        database = AppDatabase.getInstance(requireContext())
        networkManager = NetworkChecker(requireContext())
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = createBinding(inflater, container)
        // This runs before viewModel is assigned. An override that reads viewModel hits an
        // uninitialized lateinit and throws.
        onBindingCreated()
        val factory = ViewModelFactory(createRepository())

        // The provider uses this fragment's ViewModelStore, so a later onCreateView for the same
        // fragment gets the existing instance rather than a new one from the factory.
        viewModel = ViewModelProvider(this, factory)[getViewModelClass()]


        binding.root.layoutDirection =
            requireActivity().window.decorView.layoutDirection
        return binding.root
    }



    /**
     * Decides by the fromBottom argument. If the argument is absent or false, this fragment is
     * popped from HomeActivity. If it is true, HomeActivity handles bottom-navigation back. When
     * the host is not a HomeActivity, that cast fails and a MainActivity host calls finishAffinity
     * instead. With fromBottom present, nothing happens while the fragment is not added.
     */
    class BackPressHandler(private val arguments:Bundle?,private val fragment: BaseFragment<*, *, *>) :
        OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            try{
                if (arguments != null && arguments.containsKey("fromBottom")){
                    val fromBottom = arguments.getBoolean("fromBottom")
                    NetworkUtils.log("Inside acitvity back base")
                    if(fragment.isAdded){
                        if(!fromBottom){
                            NetworkUtils.log("Inside acitvity back base 2")
                            fragment.popFragment()
                        }else{
                            try {
                                (fragment.requireActivity() as HomeActivity).onBottomNavBack()
                            }catch (e:Exception){
                                (fragment.requireActivity() as MainActivity).finishAffinity()
                            }
                        }
                    }
                }else{
                    fragment.popFragment()
                }
            }catch (e:Exception){
                // Any exception, including a failed MainActivity cast, is only printed, so the
                // back press is consumed with no navigation.
                e.printStackTrace()
            }

        }
    }
    fun addFragment(fragment: Fragment) {
        try {
            if (isAdded) {
                NetworkUtils.log("Inside add Fragment")
                if (requireActivity() is HomeActivity) {
                    (requireActivity() as HomeActivity).addFragment(
                        fragment
                    )
                }
            }
        }catch (e:Exception){
            e.printStackTrace()
        }

    }
    fun addTitleBarFragment(leftButton: AMSTitleBar.LeftButton?, fragment: Fragment) {
        try {
            if (isAdded) {
                if (requireActivity() is HomeActivity) {
                    (requireActivity() as HomeActivity).addFragmentWithLeftButton(
                        leftButton,
                        fragment
                    )
                }
            }
        }catch (e:Exception){
            e.printStackTrace()
        }

    }

    /**
     * Unlike the other navigation helpers, this one has no catch, so exceptions reach the caller.
     * BackPressHandler wraps its own calls.
     */
    fun popFragment() {

        if (isAdded) {
            if (requireActivity() is HomeActivity) {
                (requireActivity() as HomeActivity).removeFragment(
                    this
                )
            }
        }

    }

    fun removeFragment(fragment: BaseFragment<*, *, *>) {
        try {
            if (isAdded) {
                NetworkUtils.log("Inside Remove")
                if (requireActivity() is HomeActivity) {

                    (requireActivity() as HomeActivity).removeFragment(
                        fragment
                    )
                }
            }
        }catch (e:Exception){
            e.printStackTrace()
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().layoutDirection =
            requireActivity().window.decorView.layoutDirection

        NetworkUtils.log("layout in Fragment - ${requireView().layoutDirection}")

        Log.i(javaClass.name, "VIEW CREATED")
        if (isAdded) {
            if (requireActivity() is HomeActivity) {

                val vm = ViewModelProvider(requireActivity())[ThemeViewModel::class.java]
                // The ThemeViewModel is activity-scoped, so every fragment in HomeActivity
                // observes the same network state. Updates arrive only while this view's lifecycle
                // is active.
                vm.networkState.observe(viewLifecycleOwner, Observer { isNetworkAvailable ->
                    isNetworkAvailable?.let {
                        if (it && isAdded && shouldRefreshOnNetwork) {
                            Log.i("Base Library", "------- Network monitor")
                            onNetworkAvailable()
                        }
                    }
                })
                // The flag turns on only after the posted runnable runs, so a network value
                // delivered before then does not trigger onNetworkAvailable.
                view.post {
                    shouldRefreshOnNetwork = true
                }

            }
        }

    }

    override fun onStart() {
        super.onStart()

        Log.i(javaClass.name, "STARTED")
    }

    override fun onResume() {
        super.onResume()

        Log.i(javaClass.name, "RESUMED")
    }

    override fun onPause() {
        super.onPause()
        Log.i(javaClass.name, "PAUSED")
    }

    override fun onStop() {
        super.onStop()
        Log.i(javaClass.name, "STOPPED")
    }

    /**
     * onDetach and onDestroy are final, so subclasses cannot hook them and must use earlier
     * callbacks such as onStop or onDestroyView.
     */
    final override fun onDetach() {
        super.onDetach()

        Log.i(javaClass.name, "DETACHED")
    }

    final override fun onDestroy() {
        super.onDestroy()

        Log.i(javaClass.name, "DESTROYED")
    }
}
