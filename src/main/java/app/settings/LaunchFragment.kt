/*
 * Shows the launch screen and decides where the app goes after settings are cached. It reads the
 * stored settings JSON, applies it through SettingsUtils and then checks the multisite add-on. If
 * that add-on is active, no store has been picked yet and the store flags call for it, the
 * MultiSiteFragment store list opens. Otherwise routeAfterSettings chooses, in order, the consent
 * form, login or home. Navigation is done by replacing R.id.container in the activity, and each
 * step checks isAdded first. Exceptions are printed and leave the launch screen showing. Pressing
 * back closes the whole task affinity.
 */
package app.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout

import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.google.gson.Gson
import com.prisanix.app231682.R
import com.prisanix.app231682.network.response.settingsResponse.MultisiteConnectedStores
import com.prisanix.app231682.network.response.settingsResponse.SettingsResponse
import com.prisanix.app231682.ui.activities.HomeActivity

import app.base.BaseFragment
import app.base.BasePresenter
import app.base.LaunchBinding
import utils.NetworkUtils
import app.cmsdata.ApiService
import app.profile.factory.SplashRepository
import app.profile.viewmodel.SplashViewModel
import app.utils.PrefsHelper as PreferenceUtils
import app.utils.SettingsUtils

class LaunchFragment : BaseFragment<
        SplashViewModel,
        LaunchBinding,
        BasePresenter
        >() {

    companion object {
        const val STATE_IDLE = 0
    }

    override fun getViewModelClass(): Class<SplashViewModel> =
        SplashViewModel::class.java

    // The repository is built with the API service and null for its other two arguments, the same
    // way as in the other splash-flow fragments.
    override fun createRepository(): BasePresenter =
        SplashRepository(helper.createApiService() as ApiService, null, null)

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): LaunchBinding {
        val rootView = inflater.inflate(
            R.layout.fragment_launch_screen,
            container,
            false
        ) ?: throw NullPointerException("rootView")
        return LaunchBinding(rootView as ConstraintLayout)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Because the callback is registered with this fragment as lifecycle owner, it only
        // handles back presses while the fragment's lifecycle is active.
        activity?.onBackPressedDispatcher?.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    try {
                        // finishAffinity closes this activity and the activities below it in the
                        // same task that share its affinity.
                        requireActivity().finishAffinity()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        try {
            // The settings JSON comes from preferences stored earlier in the launch flow. Any
            // error in parsing or applying it ends in the catch below without navigating.
            val settingJson =
                PreferenceUtils.getPreference(requireContext(), "settingsData")
            val settingsResponse =
                Gson().fromJson(settingJson, SettingsResponse::class.java)

            SettingsUtils.applySettings(settingsResponse, requireContext())

            val consentJson =
                PreferenceUtils.getPreference(requireContext(), "consentData")

            if (settingsResponse.billing != null) {
                val multisiteFeature = settingsResponse
                    .billing
                    .subscription_add_ons
                    ?.multisite_support_feature

                // The multisite checks run only when the feature reports a status and no store has
                // been selected yet. Otherwise the flow goes straight to routing.
                if (multisiteFeature?.status != null &&
                    !NetworkUtils.multisiteStoreSelected
                ) {
                    // Only status 1 leads to the store-list checks. Any other value routes
                    // normally.
                    if (settingsResponse
                            .billing
                            .subscription_add_ons
                            .multisite_support_feature
                            .status == 1
                    ) {
                        val storeList: List<MultisiteConnectedStores?>? =
                            settingsResponse
                                .billing
                                .subscription_add_ons
                                .multisite_support_feature
                                .data
                                ?.multisite_connected_stores

                        // The branch depends on whether the "multiSite" preference is "0". For
                        // example, with two stores and a parent store that has showOnFirstLaunch 1
                        // and showOnEveryLaunch 0, the list opens only while the preference is
                        // "0". With any other preference value the flow routes past the list. A
                        // single store never opens the list because more than one store is
                        // required.
                        if (PreferenceUtils.getPreference(
                                requireContext(),
                                "multiSite"
                            ) == "0"
                        ) {
                            // A parent store shown on first or every launch opens the store list
                            val parentShown =
                                !storeList.isNullOrEmpty() &&
                                        storeList.toMutableList().size > 1 &&
                                        storeList.toMutableList()
                                            .any { store ->
                                                store?.is_parent == 1 &&
                                                        (store.showOnFirstLaunch == 1 ||
                                                                store.showOnEveryLaunch == 1)
                                            }

                            if (parentShown) {
                                openSiteList()
                            } else {
                                routeAfterSettings(settingsResponse, consentJson)
                            }
                        } else {
                            // Here a null list fails the check, and an empty list fails the size
                            // check.
                            val showOnEveryLaunch =
                                storeList != null &&
                                        storeList.toMutableList().size > 1 &&
                                        storeList.toMutableList()
                                            .any { store ->
                                                store?.is_parent == 1 &&
                                                        store.showOnEveryLaunch == 1
                                            }

                            if (showOnEveryLaunch) {
                                openSiteList()
                            } else {
                                routeAfterSettings(settingsResponse, consentJson)
                            }
                        }
                    } else {
                        routeAfterSettings(settingsResponse, consentJson)
                    }
                } else {
                    routeAfterSettings(settingsResponse, consentJson)
                }
            } else {
                routeAfterSettings(settingsResponse, consentJson)
            }

        } catch (e: Exception) {
            // On any exception the fragment stays on the launch layout, because no navigation has
            // been started.
            e.printStackTrace()
        }
    }

    // Order of checks: consent form first, then login, then home; each earlier match returns
    // before the later ones.
    fun routeAfterSettings(
        settingsResponse: SettingsResponse,
        consentJson: String
    ) {
        try {
            // A null anywhere along the safe-call chain makes this false, so the consent form is
            // skipped.
            val consentEnabled =
                settingsResponse.billing
                    ?.subscription_add_ons
                    ?.consent_form_feature
                    ?.status == 1

            if (consentEnabled) {
                val dataEnabled =
                    settingsResponse.billing
                        .subscription_add_ons
                        .consent_form_feature
                        .data?.form_bool == 1

                // "0" is the stored value when no consent data has been saved, so the form is
                // shown only until consent has been recorded.
                val consentNotCompleted = consentJson == "0"

                // The consent fragment replaces the container without a back-stack entry. The
                // method returns even if the fragment is detached, so the login and home steps
                // never run in that case.
                if (dataEnabled && consentNotCompleted) {
                    if (isAdded) {
                        val ft = requireActivity()
                            .supportFragmentManager
                            .beginTransaction()
                        ft.replace(
                            R.id.container,
                            ConsentFragment()
                        )
                        ft.commit()
                    }
                    return
                }
            }

            val settingDataPref =
                settingsResponse.general1?.login_settings

            val shouldOpenLogin =
                (settingDataPref?.is_login_first_screen == 1)

            val isLoggedIn =
                requireContext()
                    .getSharedPreferences(
                        "CMS_SHARED_PREFERENCES",
                        Context.MODE_PRIVATE
                    )
                    .getBoolean("isLoggedIn", false)

            // For example, a user who is not logged in, with the module not disabled,
            // is_login_first_screen 0 and guest_browsing_allowed_bool 0, is sent to login. If
            // guest browsing is null or 1 and login-first is off, the user goes to home.
            if (!isLoggedIn &&
                settingDataPref?.disable_login_signup_module != 1 &&
                (shouldOpenLogin || settingDataPref?.guest_browsing_allowed_bool == 0)
            ) {
                if (isAdded) {
                    val ft = requireActivity()
                        .supportFragmentManager
                        .beginTransaction()
                    ft.replace(
                        R.id.container,
                        LoginFragment()
                    )
                    // Unlike the consent screen, login is added to the back stack, so pressing
                    // back returns to this fragment.
                    ft.addToBackStack(null)
                    ft.commit()
                }
                return
            }

            if (activity != null && isAdded) {
                // The 1000 ms delay keeps the launch screen visible for one second; isAdded is
                // checked again because the fragment may be gone by then. As after consent, Home
                // starts in a fresh task.
                Handler().postDelayed({
                    if (isAdded) { startActivity(Intent(requireActivity(), HomeActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)); requireActivity().finish() }
                }, 1000)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Replaces the container with the store list and adds it to the back stack. It does nothing
    // when the fragment is no longer attached.
    fun openSiteList() {
        try {
            if (isAdded) {
                val ft = requireActivity()
                    .supportFragmentManager
                    .beginTransaction()

                val siteList = MultiSiteFragment().apply {
                    arguments = Bundle().apply {
                        // "fromStart" tells the site list it was opened from app launch.
                        putBoolean("fromStart", true)
                    }
                }

                ft.replace(R.id.container, siteList)
                ft.addToBackStack(null)
                ft.commit()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
