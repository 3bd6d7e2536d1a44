/*
 * Shows a consent screen built from locally loaded CMS settings, then sends the user on once they
 * accept. onViewCreated loads the settings, keeps them in settingsResponse, and uses the consent
 * feature's form_bool and headingText to choose between showConsentForm and
 * showDefaultConsentForm. Each of those fills a ConsentFormConfig and passes it to the bound
 * consent view. The view reports back through the ConsentListener callbacks: onConsentAccepted
 * saves a flag and, from the stored settings, either opens LoginFragment or starts HomeActivity in
 * a fresh task. A back press or finishApp closes every activity in the task's affinity.
 */
package app.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.commit
import androidx.viewbinding.ViewBinding
import com.prisanix.app231682.MainActivity
import com.prisanix.app231682.R
import com.prisanix.app231682.network.response.settingsResponse.SettingsResponse
import com.prisanix.app231682.ui.activities.HomeActivity
import app.base.BaseFragment
import app.base.BasePresenter
import app.cmsdata.CmsSettingsManager
import app.cmsdata.RetrofitClient
import app.consent.ConsentFormConfig
import app.consent.ConsentListener
import app.databinding.FragmentConsentBinding
import app.profile.factory.SplashRepository
import app.profile.viewmodel.SplashViewModel

/**
 * Registers itself as the consent view's listener. settingsResponse must be set in onViewCreated
 * before onConsentAccepted runs. If it is null, every login setting reads as absent and routing
 * always goes to HomeActivity.
 */
class ConsentFragment : BaseFragment<SplashViewModel, ViewBinding, BasePresenter>(), ConsentListener {
    /**
     * Set in onViewCreated. It stays null when loadSettings returns null or throws.
     */
    var settingsResponse: SettingsResponse? = null
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): ViewBinding = FragmentConsentBinding.inflate(inflater, container, false)

    /**
     * Builds a new API service on each call and passes null for the last two SplashRepository
     * arguments.
     */
    override fun createRepository(): BasePresenter {
        val apiService = RetrofitClient.createApiService()
        return SplashRepository(apiService, null, null)
    }

    override fun getViewModelClass(): Class<SplashViewModel> = SplashViewModel::class.java

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)

        // The callback is tied to this fragment's lifecycle, so it only handles back while the
        // fragment is started and is removed when the fragment is destroyed. Passing true enables
        // it at once.
        activity?.onBackPressedDispatcher?.addCallback(
            this, // LifecycleOwner
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    try {
                        // finishAffinity finishes this activity and those below it with the same
                        // affinity, so back leaves the app instead of showing an earlier screen.
                        requireActivity().finishAffinity() // ✅ sabhi activities close hongi
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }
            },
        )
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: android.os.Bundle?,
    ) {
        // The cast assumes the host is MainActivity. It sits outside the try block, so any other
        // host throws a ClassCastException here.
        super.onViewCreated(view, savedInstanceState)
        (activity as MainActivity).getTopView().visibility = View.GONE

        (binding as FragmentConsentBinding).consentView.setConsentListener(this)

        // A failure while loading or choosing the form is only printed, which leaves the consent
        // view with no data.
        try {
            val settingsResponse = CmsSettingsManager.getInstance().loadSettings(requireContext())
            this.settingsResponse = settingsResponse

            // If any link in this chain is null, neither form is shown.
            settingsResponse?.billing?.subscription_add_ons?.consent_form_feature?.let { consentFeature ->
                (binding as FragmentConsentBinding).consentView.setConsentListener(this) // Ensure listener is set again
                // A null form_bool counts as not zero. For example, form_bool 1 with headingText
                // "Terms" leads to showConsentForm, while form_bool 0 leads to the default form
                // even when a heading is present.
                if (consentFeature.data?.form_bool != 0 && consentFeature.data?.headingText != null) {
                    showConsentForm()
                } else {
                    showDefaultConsentForm()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reloads the settings instead of using the field. Only the background image, button colour,
     * form_title and form_description come from the CMS; the layout, button labels and text
     * colours are fixed.
     */
    fun showDefaultConsentForm() {
        val config = ConsentFormConfig()

        // Retrieve settings from CMS
        val cmsSettings = CmsSettingsManager.getInstance().loadSettings(requireContext())
        val consentFeature =
            cmsSettings
                ?.billing
                ?.subscription_add_ons
                ?.consent_form_feature

        if (cmsSettings != null && consentFeature != null) {
            val consentFormData = consentFeature.data
            config.apply {
                // --- Populate config from CMS Data ---

                // Check for background image
                val bgImage = consentFormData?.bgImage ?: ""
                // The URL is aws_url/user_id/app_id/ with the background directory value followed
                // directly by bgImage. No slash is added between those two parts, so any separator
                // must come from the CMS value.
                if (bgImage.isNotEmpty()) {
                    val fullImageUrl =
                        "${cmsSettings.aws_url}/${cmsSettings.user_id}/${cmsSettings.app_id}/${cmsSettings.aws_directory?.consent_screen?.background}$bgImage"
                    this.backgroundImageUrl = fullImageUrl
                }

                // Button background must be provided by the CMS
                this.buttonBackgroundColor =
                    consentFormData
                        ?.buttonBgColourObject
                        ?.app_data
                        ?.colors
                        ?.getOrNull(0)
                        ?.hex ?: "#000000"

                // Set layout
                this.layout = "center"

                // Set texts from CMS
                this.mainTitle = consentFormData?.form_title ?: "" // Use CMS title
                // Both title and body become empty strings when the CMS leaves them out.
                this.mainBody =
                    consentFormData?.form_description ?: "" // Use CMS description
                this.agreeButtonText = "Accept"
                this.closeButtonText = "Close"

                // Fixed text colors
                this.primaryTextColor = "#000000"
                this.primaryTextAlpha = 1.0f
                this.secondaryTextColor = "#000000"
                this.secondaryTextAlpha = 1.0f
                // --- End of population ---
            }

            (binding as FragmentConsentBinding).consentView.setData(config)
        }
    }

    /**
     * Every colour falls back to a default when the CMS leaves it out or gives an empty colours list.
     */
    fun showConsentForm() {
        // Unlike the default form, the layout, heading, disclaimer, button labels and every colour
        // and alpha are read from the CMS, each with its own fallback.
        val config = ConsentFormConfig()

        // Retrieve settings from CMS
        val cmsSettings = CmsSettingsManager.getInstance().loadSettings(requireContext())
        val consentFeature =
            cmsSettings
                ?.billing
                ?.subscription_add_ons
                ?.consent_form_feature

        if (cmsSettings != null && consentFeature != null) {
            val consentFormData = consentFeature.data
            config.apply {
                // --- Populate config from CMS Data ---

                // Check for background image
                val bgImage = consentFormData?.bgImage ?: ""
                if (bgImage.isNotEmpty()) {
                    val fullImageUrl =
                        "${cmsSettings.aws_url}/${cmsSettings.user_id}/${cmsSettings.app_id}/${cmsSettings.aws_directory?.consent_screen?.background}$bgImage"
                    this.backgroundImageUrl = fullImageUrl
                }

                // Set layout
                this.layout = consentFormData?.layout ?: "center"

                // Set texts from CMS
                this.mainTitle = consentFormData?.headingText ?: "" // Use CMS title
                this.mainBody =
                    consentFormData?.disclaimerText ?: "" // Use CMS description
                // These fall back to the same fixed labels the default form always uses.
                this.agreeButtonText = consentFormData?.acceptButtonText ?: "Accept" // Default button text
                this.closeButtonText = consentFormData?.closeButtonText ?: "Close"

                // Populate colors
                this.primaryTextColor =
                    consentFormData?.primaryTextColourObject?.app_data?.colors?.getOrNull(0)?.hex
                        ?: "#000000"
                // The alpha comes from the first colour entry and is converted to Float. When it
                // is missing, the fallback 1.0 draws the text fully opaque.
                this.primaryTextAlpha =
                    consentFormData?.primaryTextColourObject?.app_data?.colors
                        ?.getOrNull(
                            0,
                        )?.alpha
                        ?.toFloat()
                        ?: 1.0f
                this.secondaryTextColor =
                    consentFormData?.secondaryTextColourObject?.app_data?.colors?.getOrNull(0)?.hex
                        ?: "#000000"
                this.secondaryTextAlpha =
                    consentFormData?.secondaryTextColourObject?.app_data?.colors
                        ?.getOrNull(
                            0,
                        )?.alpha
                        ?.toFloat()
                        ?: 1.0f
                // As in the default form, a missing button colour falls back to black.
                this.buttonBackgroundColor =
                    consentFormData?.buttonBgColourObject?.app_data?.colors
                        ?.getOrNull(0)
                        ?.hex ?: "#000000"
                this.buttonBackgroundAlpha =
                    consentFormData?.buttonBgColourObject?.app_data?.colors
                        ?.getOrNull(
                            0,
                        )?.alpha
                        ?.toFloat()
                        ?: 1.0f
                // Button text falls back to white while the other colours fall back to black, so
                // the default button's label stays readable on its black background.
                this.buttonTextColor =
                    consentFormData?.buttonTextColourObject?.app_data?.colors?.getOrNull(0)?.hex
                        ?: "#ffffff"
                this.buttonTextAlpha =
                    consentFormData?.buttonTextColourObject?.app_data?.colors
                        ?.getOrNull(
                            0,
                        )?.alpha
                        ?.toFloat()
                        ?: 1.0f
                // --- End of population ---
            }

            (binding as FragmentConsentBinding).consentView.setData(config)
        }
    }

    /**
     * Called by the consent view when the user agrees. It records consent, then uses the settings
     * stored in onViewCreated to choose between login and home.
     */
    override fun onConsentAccepted() {
        val sharedPref = requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
        val editor = sharedPref.edit()
        // Records consent as the string "1" under "consentData". apply() writes the change in the
        // background.
        editor.putString("consentData", "1")
        editor.apply()

        val settingsResponse = settingsResponse

        // Login comes first only when the login module is not disabled, the user is not logged in,
        // and either login is the first screen or guest browsing is off. For example, with
        // is_login_first_screen 0, guest_browsing_allowed_bool 1 and no isLoggedIn flag, the
        // result is false, so HomeActivity opens.
        val shouldShowLoginFirst = settingsResponse?.general1?.login_settings?.disable_login_signup_module != 1 && !requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).getBoolean("isLoggedIn", false) && (settingsResponse?.general1?.login_settings?.is_login_first_screen == 1 || settingsResponse?.general1?.login_settings?.guest_browsing_allowed_bool == 0) // 0 = disallowed guest browsing

        if (shouldShowLoginFirst) {
            // The transaction is committed only while the fragment is still attached to its
            // activity.
            if (isAdded) {
                // Show LoginFragment first
                requireActivity().supportFragmentManager.commit {
                    replace(R.id.container, LoginFragment())
                    // Because the replace is added to the back stack, popping it brings back this
                    // consent screen.
                    addToBackStack(null)
                }
            }
        } else {
            val intent =
                Intent(requireActivity(), HomeActivity::class.java).apply {
                    // NEW_TASK together with CLEAR_TASK clears the current task, so HomeActivity
                    // becomes its only root activity.
                    flags =
                        (
                            Intent.FLAG_ACTIVITY_NEW_TASK
                                or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        )
                }
            requireActivity().startActivity(intent)
            // Finishing the current activity as well makes sure it does not stay behind
            // HomeActivity.
            requireActivity().finish()
        }
    }

    /**
     * Called from the consent view's close action. Like the back handler, it finishes every
     * activity in the task's affinity.
     */
    override fun finishApp() {
        requireActivity().finishAffinity()
    }
}
